package app.invoke;

/**
 * Marks what StatusResultCallback keeps beside its converter; it declares no members.
 */
interface ResultFallback {
}
