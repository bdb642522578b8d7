/*
 * Handles the license validation answer and pushes the outcome into the owning VecoreSDK. A body
 * with success 1 marks the license valid, resets the stored attempts counter to 0 and reports
 * state 13. Any other body logs its msg and reports state 14. Both paths end by clearing the SDK's
 * license-checking flag.
 */
package nl.belnoro.vecoresdk;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseCheckCallback implements Callback<VecoreApi.BaseResponse> {

    public final VecoreSDK sdk;

    @Override
    public void onResponse(Call<VecoreApi.BaseResponse> call, Response<VecoreApi.BaseResponse> response) {
        VecoreApi.BaseResponse res = response.body();
        if (res != null) {
            if (res.success == 1) {
                VecoreSDK.setLicenseValid(sdk, true);
                
                sdk.context.getSharedPreferences("api", Context.MODE_PRIVATE)
                        .edit()
                        .putInt("attempts", 0)
                        .apply();
                VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.D, "License validated");

                if (sdk.callback != null)
                    sdk.callback.onStateChanged(13);
            } else {
                if (sdk.debugHandler != null)
                    sdk.debugHandler.SDKLog(VecoreSDKDebugHandler.E, res.msg);

                if (sdk.callback != null)
                    sdk.callback.onStateChanged(14);
            }
        } else {
            // With no parseable body, as after a non-2xx status, a grace pass is granted only when
            // a host callback is set and consumeAttempt returns true. Otherwise nothing is
            // reported.
            if (sdk.callback != null) {
                if (sdk.consumeAttempt()) {
                    VecoreSDK.setLicenseValid(sdk, true);
                    VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.D, "License validated (grace)");
                    sdk.callback.onStateChanged(13);
                }
            }
        }

        VecoreSDK.setLicenseChecking(sdk, false);
    }

    @Override
    public void onFailure(Call<VecoreApi.BaseResponse> call, Throwable t) {
        VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.E, "Could not check license due to error");
        VecoreSDK.setLicenseChecking(sdk, false);
        // A transport error clears the flag first, then starts a fresh validation.
        sdk.validateLicense();
    }

    public LicenseCheckCallback(VecoreSDK sdk) {
        this.sdk = sdk;
    }
}
