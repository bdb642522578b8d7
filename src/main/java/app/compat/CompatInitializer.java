/*
 * Holds a deprecated initialize entry point that does nothing with its context.
 */
package app.compat;

import android.content.Context;

public final class CompatInitializer {

    @Deprecated
    public static void initialize(Context context) {
        // No-op
    }
}
