/*
 * Builds an ApiCallback on each get call from a fresh Context taken from the injected provider.
 * Nothing is cached, so every call yields a separate instance.
 */
package app.factory;

import app.inject.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class ContextFactory implements Factory<ApiCallback> {

    private final Provider<Context> contextProvider;

    public ContextFactory(final Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(final Provider<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context and need no provider.
     */
    public static ApiCallback newInstance(final Context context) {
        return new ApiCallback(context);
    }

    @Override
    public ApiCallback get() {
        return ContextFactory.newInstance(contextProvider.get());
    }

}
