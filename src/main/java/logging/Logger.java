/*
 * Thin static front over android.util.Log: every method writes one entry under the shared TAG,
 * except debug(tag, message), which uses the caller's tag. The message-only methods wrap their
 * text in String.valueOf, so a null message is logged as the text null. The Throwable variants
 * pass the message unchanged and add the stack trace. The private constructor keeps the class from
 * being instantiated.
 */
package logging;

import android.util.Log;

import retrofit2.Response;

/**
 * The app's log: one tag, the android.util.Log levels under the names the callers use.
 */
public final class Logger {
    private static final String TAG = "Stapp";

    private Logger() {
    }

    /**
     * Same Info level as info; two names for one call.
     */
    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void verbose(Object message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String message, Throwable e) {
        Log.d(TAG, message, e);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable e, String message) {
        Log.e(TAG, message, e);
    }

    public static void e(Throwable e, String message) {
        error(e, message);
    }

    // One line per response: the request, the status code and the message.
    public static void logResponse(Response<?> response) {
        Log.i(TAG, response.raw().request().url() + " -> " + response.code() + " " + response.message());
    }
}
