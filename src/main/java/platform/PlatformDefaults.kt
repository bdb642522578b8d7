package platform

import util.throwable.SuppressionStrategy
import util.throwable.android.AndroidSuppressionStrategy

/**
 * The strategy this platform uses for suppressed exceptions and default limits.
 */
object PlatformDefaults {
    val current: SuppressionStrategy = AndroidSuppressionStrategy()
}
