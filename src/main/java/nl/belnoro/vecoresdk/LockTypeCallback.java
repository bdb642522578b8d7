/*
 * Finishes a vehicle connection once the resource's lock type is known. The ids given to the
 * constructor wait for the lock-type response. A service for that type is then created, stored as
 * the SDK's vehicleService and asked to connect.
 */
package nl.belnoro.vecoresdk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LockTypeCallback implements Callback<VecoreApi.LockTypeResponse> {

    public final VecoreSDK sdk;
    public final int resourceId;
    public final int reservationId;
    public final int userId;


    @Override
    public void onResponse(Call<VecoreApi.LockTypeResponse> call, Response<VecoreApi.LockTypeResponse> response) {
        VecoreApi.LockTypeResponse res = response.body();
        // Any missing or unsuccessful part of the response is only logged. vehicleService keeps
        // its old value and no connection is attempted.
        if (res == null || res.success != 1 || res.data == null || res.data.lockType == null) {
            VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.E, String.format("Invalid response from API while fetching lock type"));
            return;
        }

        // Lock type fetched, call it now

        sdk.vehicleService = sdk.createService(res.data.lockType, false);

        if (sdk.vehicleService == null) {
            return;
        }

        sdk.vehicleService.connectToVehicle(resourceId, reservationId, userId);

    }

    @Override
    public void onFailure(Call<VecoreApi.LockTypeResponse> call, Throwable t) {
        // Network failures are only logged, with no retry and no host callback.
        VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.E, String.format("API call failed: %s", t.getMessage()));
    }

    public LockTypeCallback(VecoreSDK sdk, int resourceId, int reservationId, int userId) {
        this.sdk = sdk;
        this.resourceId = resourceId;
        this.reservationId = reservationId;
        this.userId = userId;
    }
}
