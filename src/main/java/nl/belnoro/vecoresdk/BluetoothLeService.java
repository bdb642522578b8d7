/*
 * Android bound service that holds one BLE GATT client and turns its callbacks into events posted
 * on a shared event bus. A client binds, gets the service through LocalBinder, calls initialize to
 * obtain the adapter, then calls connect with a device address. On connection the callback starts
 * service discovery and posts connection, discovery, read, write and change events. Descriptor
 * writes and characteristic reads go through two queues whose head is the operation in flight.
 * Each head is removed when its callback arrives and the next operation is started, with pending
 * descriptor writes going before reads.
 */
package nl.belnoro.vecoresdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import org.joda.time.DateTime;

import events.EventBusProvider;

public class BluetoothLeService extends Service {
    public static final int DEFAULT_VALUE;
    public final IBinder binder;

    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Address that connect last used to create a client; calling connect again with the same
     * address reuses that client.
     */
    public String bluetoothDeviceAddress;

    public BluetoothGatt bluetoothGatt;
    /**
     * Descriptors waiting to be written; the head is the write in flight and stays queued until
     * onDescriptorWrite removes it.
     */
    public Queue<BluetoothGattDescriptor> descriptorQueue;
    /**
     * Characteristics waiting to be read; the head is the read in flight and stays queued until
     * onCharacteristicRead removes it.
     */
    public Queue<BluetoothGattCharacteristic> characteristicQueue;

    public final BluetoothGattCallback gattCallback;

    public BluetoothLeService() {
        binder = new LocalBinder();
        descriptorQueue = new LinkedList<>();
        characteristicQueue = new LinkedList<>();

        gattCallback = new BluetoothGattCallback() {

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    EventBusProvider.getInstance().post(new ServicesDiscoveredEvent());
                } else {
                    Log.d("BLESERVICE", "onServicesDiscovered received: " + status);
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Notified values use the same CharacteristicEvent as read results, so subscribers
                // handle both alike.
                EventBusProvider.getInstance().post(new CharacteristicEvent(characteristic));
            }

            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e("BLESERVICE", "Callback: Error writing GATT Characteristic: " + status);
                } else {
                    EventBusProvider.getInstance().post(new CharacteristicWriteEvent());
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                EventBusProvider.getInstance().post(new DescriptorWriteEvent(gatt, descriptor, status));
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e("BLESERVICE", "Callback: Error writing GATT Descriptor: " + status);
                }

                // Removes the write that just completed, even on failure, so the writes behind it
                // still start.
                descriptorQueue.remove();

                // Pending descriptor writes go first; characteristic reads start only once the
                // descriptor queue is empty.
                if (descriptorQueue.size() > 0) {
                    bluetoothGatt.writeDescriptor(descriptorQueue.element());
                } else if (characteristicQueue.size() > 0) {
                    bluetoothGatt.readCharacteristic(characteristicQueue.element());
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // The finished read is removed whether or not it succeeded; a failed read posts no
                // event.
                characteristicQueue.remove();

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    EventBusProvider.getInstance().post(new CharacteristicEvent(characteristic));
                }
                // The next read starts only after the previous one has reported back.
                if (characteristicQueue.size() > 0)
                    bluetoothGatt.readCharacteristic(characteristicQueue.element());
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // A write left pending by an earlier link never completes; it must not hold
                    // back this link's writes.
                    descriptorQueue.clear();
                    EventBusProvider.getInstance().post(new ConnectionStateEvent(VecoreSDK.State.STATE_CONNECTED));

                    Log.d("BLESERVICE", "Connected to GATT server.");
                    // discoverServices is called inside the log message. Its boolean says whether
                    // discovery started, and the outcome arrives later in onServicesDiscovered.
                    Log.d("BLESERVICE", "Attempting to start service discovery:" + bluetoothGatt.discoverServices());

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.d("BLESERVICE", "Disconnected from GATT server.");
                    EventBusProvider.getInstance().post(new ConnectionStateEvent(VecoreSDK.State.STATE_DISCONNECTED));

                } else if (newState == BluetoothProfile.STATE_DISCONNECTING) {
                    EventBusProvider.getInstance().post(new ConnectionStateEvent(VecoreSDK.State.STATE_DISCONNECTING));
                }
            }
        };
    }

    public boolean enableNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        // Returns false and queues nothing until initialize has set the adapter and connect has
        // created a client.
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            bluetoothGatt.setCharacteristicNotification(characteristic, enable);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(BleUuids.clientConfigUuid));
            // Disabling writes {0, 0}; enabling writes the platform's notification value.
            descriptor.setValue(!enable ? new byte[]{0, 0} : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

            // Descriptor writes are queued; only the first one is written right away
            descriptorQueue.add(descriptor);
            // A size of 1 means no write was in flight, so this one starts now. With a size of 3,
            // onDescriptorWrite starts it after the two ahead of it.
            if (descriptorQueue.size() == 1) {
                bluetoothGatt.writeDescriptor(descriptor);
            }
            return true;
        } else {
            Log.d("BLESERVICE", "BluetoothAdapter not initialized");
            return false;
        }
    }

    public boolean connect(String address) {
        DateTime.now().getMillis();
        BluetoothDevice device;
        // connect needs initialize to have run first, and it needs a non-null address.
        if (bluetoothAdapter == null || address == null) {
            Log.w("BLESERVICE", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        } else if (bluetoothDeviceAddress != null && address.equals(bluetoothDeviceAddress) && bluetoothGatt != null) {
            return bluetoothGatt.connect();
        } else {
            device = bluetoothAdapter.getRemoteDevice(address);
            if (device != null) {
                // The client of an earlier device is released before this one replaces it.
                if (bluetoothGatt != null) {
                    bluetoothGatt.close();
                }
                // autoConnect is false, so this is a direct connection attempt. Returning true
                // only means the attempt started; the outcome comes through
                // onConnectionStateChange.
                bluetoothGatt = device.connectGatt(this, false, gattCallback);
                Log.d("BLESERVICE", "Trying to create a new connection.");
                // The address is recorded only after a client exists, so the reuse check above
                // pairs it with this client.
                bluetoothDeviceAddress = address;

                return true;
            } else {
                Log.w("BLESERVICE", "Device not found.  Unable to connect.");
                return false;
            }
        }
    }

    /**
     * Must succeed before connect, enableNotification or disconnect can act, since each of them
     * checks bluetoothAdapter. The manager is fetched once and kept, while the adapter is fetched
     * again on every call.
     */
    public boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.d("BLESERVICE", "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.d("BLESERVICE", "Unable to obtain a BluetoothAdapter.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Unbinding closes the client but keeps bluetoothDeviceAddress. Because bluetoothGatt is now
     * null, the next connect creates a new client.
     */
    public boolean onUnbind(Intent intent) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }

        return super.onUnbind(intent);
    }

    /**
     * Only disconnects; the client stays open so connect to the same address can reuse it, and the
     * result arrives as STATE_DISCONNECTED.
     */
    public void disconnect() {
        if (bluetoothAdapter != null && bluetoothGatt != null) {
            bluetoothGatt.disconnect();
        } else {
            Log.d("BLESERVICE", "BluetoothAdapter not initialized");
        }
    }

    public IBinder onBind(Intent intent) {
        Log.d("BLESERVICE", "Service bound");
        return binder;
    }

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Returned from onBind so that clients in the same process can call the service directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }
}
