/*
 * Implements ResultFallback with only an empty constructor.
 */
package app.invoke;

final class NoopCallback implements ResultFallback {
    NoopCallback() {
    }
}
