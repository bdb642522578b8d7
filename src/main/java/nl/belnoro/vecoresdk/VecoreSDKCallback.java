/*
 * Host-side listener that receives command results and numeric states, such as 13 and 14 from the
 * license check.
 */
package nl.belnoro.vecoresdk;

import androidx.annotation.Keep;

@Keep
public interface VecoreSDKCallback {
    void onCommandResult(int command, boolean result);

    void onStateChanged(int status);
}
