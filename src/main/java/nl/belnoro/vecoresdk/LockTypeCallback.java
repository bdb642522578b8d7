package nl.belnoro.vecoresdk;

import y5.E_2;
import y5.b_2;
import y5.d_2;

public class LockTypeCallback implements d_2<VecoreApi.LockTypeResponse> {

    public final VecoreSDK sdk;
    public final int resourceId;
    public final int lockId;
    public final int connectFlags;


    @Override
    public void x(b_2<VecoreApi.LockTypeResponse> call, E_2<VecoreApi.LockTypeResponse> response) {
        VecoreApi.LockTypeResponse res = response.a();
        if (res == null || res.success != 1 || res.data == null || res.data.lockType == null) {
            VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.E, String.format("Invalid response from API while fetching lock type"));
            return;
        }

        // Lock type fetched, call it now

        sdk.vehicleService = sdk.createService(res.data.lockType, false);

        if (sdk.vehicleService == null) {
            return;
        }

        sdk.vehicleService.connectToVehicle(resourceId, lockId, connectFlags);

    }

    @Override
    public void l(b_2<VecoreApi.LockTypeResponse> call, Throwable t) {
        VecoreSDK.logFor(sdk, VecoreSDKDebugHandler.E, String.format("API call failed: %s", t.getMessage()));
    }

    public LockTypeCallback(VecoreSDK sdk, int resourceId, int lockId, int connectFlags) {
        this.sdk = sdk;
        this.resourceId = resourceId;
        this.lockId = lockId;
        this.connectFlags = connectFlags;
    }
}
