/*
 * Abstract base for vehicle connection services, holding shared connection and scan state, the
 * bound BluetoothLeService and the listener callbacks. The constructor registers the instance on
 * the event bus that BluetoothLeService posts its events to. Subclasses implement connecting,
 * opening, closing, disconnecting and cleanup, and call notifyStateChange to report the state
 * field to the listener.
 */
package nl.belnoro.vecoresdk;

import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.content.ServiceConnection;

import events.EventBusProvider;

public abstract class GenericBluetoothService {
    public boolean connected;
    public boolean scanActive;
    public int lastError;
    public int userId;
    public int lockId;
    public VecoreSDKDebugHandler debugHandler;

    public BluetoothLeService bluetoothService;
    public Context context;
    /**
     * The state of the last ConnectionStateEvent: VecoreSDK.State.STATE_CONNECTED,
     * STATE_DISCONNECTING or STATE_DISCONNECTED.
     */
    public int connectionState = 0;
    public ScanCallback scanCallback;
    public ServiceConnection serviceConnection;
    public VecoreSDKCallback callback;

    public boolean authFailed = false;
    public boolean disconnectIntended = false;
    public int state = 0;
    public boolean scanning = false;

    public GenericBluetoothService(Context context) {
        this.context = context;
        EventBusProvider.getInstance().register(this);
    }

    public abstract void disconnectFromVehicle();

    public abstract void closeVehicle();


    @Deprecated
    public abstract void connectToVehicle(int vehicleId, int reservationId, int userId);

    /**
     * Reports state, not connectionState, so subclasses must update state before calling this.
     * Does nothing when no listener is set.
     */
    public void notifyStateChange() {
        if (callback != null) {
            callback.onStateChanged(this.state);
        }

    }
    public abstract void cleanup();

    public abstract void connectToVehicle(String identifier);

    public abstract void openVehicle();

    public void setDebugHandler(VecoreSDKDebugHandler handler) {
        this.debugHandler = handler;
    }

    /**
     * Replaces any earlier listener; passing null turns notifyStateChange into a no-op.
     */
    public void setListener(VecoreSDKCallback vecoreSDKCallback) {
        this.callback = vecoreSDKCallback;
    }

}
