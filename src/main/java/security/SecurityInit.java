/*
 * Registers Tink's deterministic AEAD wrapper and, outside FIPS-only mode, the AES-SIV key
 * manager. This runs once on its own when the class loads, and callers can run it again through
 * initialize().
 */
package security;

import com.google.crypto.tink.config.TinkFips;
import com.google.crypto.tink.daead.AesSivKeyManager;
import com.google.crypto.tink.daead.DeterministicAeadWrapper;
import com.google.crypto.tink.proto.RegistryConfig;

import java.security.GeneralSecurityException;

public final class SecurityInit {

    public static final String AES_SIV_TYPE_URL = AesSivKeyManager.aes256SivTemplate().getTypeUrl();

    @Deprecated
    public static final RegistryConfig emptyOptions = RegistryConfig.getDefaultInstance();

    @Deprecated
    public static final RegistryConfig emptyParams = RegistryConfig.getDefaultInstance();

    static {
        try {
            initialize();
        } catch (GeneralSecurityException e) {
            // A failed registration at class load becomes ExceptionInInitializerError, so later
            // uses of the class fail instead of running without the primitives registered.
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void initialize() throws GeneralSecurityException {
        DeterministicAeadWrapper.register();

        // AES-SIV is not FIPS-approved, so it is left unregistered in FIPS-only mode.
        if (TinkFips.useOnlyFips()) {
            return;
        }

        AesSivKeyManager.register(true);
    }
}
