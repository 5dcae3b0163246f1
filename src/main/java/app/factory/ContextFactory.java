package app.factory;

import android.content.Context;

/**
 * Builds a new ApiCallback on every get() call, reading the context from the provider each time.
 */
public final class ContextFactory implements D4.b_2<ApiCallback> {

    private final J5.a_2<Context> contextProvider;

    public ContextFactory(final J5.a_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ContextFactory create(final J5.a_2<Context> contextProvider) {
        return new ContextFactory(contextProvider);
    }

    /**
     * Lets callers build an ApiCallback directly from a context without a provider.
     */
    public static ApiCallback newInstance(final Context context) {
        return new ApiCallback(context);
    }

    @Override
    public ApiCallback get() {
        return ContextFactory.newInstance(contextProvider.get());
    }

}
