/*
 * Holds the context given at construction; the field is package-private, so code in this package
 * reads it directly.
 */
package app.factory;

import android.content.Context;

/** Built by ContextFactory from a context. */
public class ApiCallback {
    final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }
}
