package util.throwable.android

import android.os.Build
import util.throwable.SuppressionStrategy

open class AndroidSuppressionStrategy : SuppressionStrategy() {

    // An unknown SDK level counts as new enough.
    private fun sdkAtLeast(atLeast: Int): Boolean =
        SdkVersion.sdkInt == null || SdkVersion.sdkInt >= atLeast

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19; older levels use the reflective lookup
        // instead.
        if (sdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object SdkVersion {
        /** The SDK level read from `Build.VERSION`, or null if it can't be read or isn't positive. */
        val sdkInt: Int? =
            runCatching {
                // Read reflectively so this loads off Android too; any failure gives null, treated
                // as new enough.
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            }
                .getOrNull()
                ?.takeIf { it > 0 }
    }
}
