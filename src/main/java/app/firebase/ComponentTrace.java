/*
 * Marks named sections in the system trace through android.os.Trace; sections nest, and each end()
 * closes the latest begin().
 */
package app.firebase;

import android.os.Trace;

final class ComponentTrace {
    /**
     * Opens a trace section; every begin() needs a matching end() on the same thread.
     */
    static void begin(String name) {
        Trace.beginSection(name);
    }

    static void end() {
        Trace.endSection();
    }
}
