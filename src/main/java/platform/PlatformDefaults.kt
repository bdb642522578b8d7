/*
 * Holds the single SuppressionStrategy this platform uses, created once when the object is first
 * used.
 */
package platform

import util.throwable.SuppressionStrategy
import util.throwable.android.AndroidSuppressionStrategy

/**
 * The strategy this platform uses for suppressed exceptions and its default source of random numbers.
 */
object PlatformDefaults {
    val current: SuppressionStrategy = AndroidSuppressionStrategy()
}
