package security;

import config.Config;

import setup.SetupChecker;

import java.security.GeneralSecurityException;

public final class SecurityInit {

    public static final String defaultTag = new TagRegistry().createTag();

    @Deprecated
    public static final Config emptyOptions = Config.create();

    @Deprecated
    public static final Config emptyParams = Config.create();

    static {
        // A static initializer cannot throw a checked exception, so a failure is wrapped and
        // loading this class fails.
        try {
            initialize();
        } catch (GeneralSecurityException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void initialize() throws GeneralSecurityException {
        SecurityProvider.ensureProvider();

        // Once setup is ready, tag support is left unchanged.
        if (SetupChecker.isReady()) {
            return;
        }

        TagRegistry.setEnabled(true);
    }
}
