package cn.melsavan.icfw.btTerminal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import device.CarBox;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's Bluetooth radio: Robolectric's Bluetooth shadows, wired to the stand-in devices of
 * stubs/device as a phone's radio would reach them. An LE device advertises to the scans the app
 * runs and serves one GATT service (a writable and a notifying characteristic); a serial (RFCOMM)
 * device gets what the app writes to its socket and its answers come back on the socket.
 */
final class BtRadio {
    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BtRadio() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static BluetoothManager manager() {
        return (BluetoothManager) context().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /** A phone with Bluetooth LE, switched on. */
    static BluetoothAdapter on() {
        shadowOf(context().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = manager().getAdapter();
        shadowOf(adapter).setEnabled(true);
        return adapter;
    }

    /** No network: the phone's connectivity reports no active network. */
    static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The car box in range at the address: its GATT link goes to the box. */
    static BluetoothDevice le(CarBox box, String address) {
        BluetoothDevice device = manager().getAdapter().getRemoteDevice(address);
        shadowOf(device).setName(box.getName());
        shadowOf(device).setGattConnectionInterceptor(gatt -> wire(gatt, device, box));
        return device;
    }

    /** The device's advertisement reaches the scans running now. */
    static void advertise(BluetoothDevice device) {
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(manager().getAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(device, -50, new byte[0]);
        }
    }

    private static void wire(BluetoothGatt gatt, BluetoothDevice device, CarBox box) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic writer = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notifier = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifier.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writer);
        service.addCharacteristic(notifier);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifier);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                app.onDescriptorWrite(g, d, status);
                notify(g, box.subscribed());
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // the box has the piece before the phone hears the write is done
                List<byte[]> answers = box.write(c.getValue());
                app.onCharacteristicWrite(g, c, status);
                for (byte[] answer : answers) {
                    notify(g, answer);
                }
            }

            private void notify(BluetoothGatt g, byte[] value) {
                notifier.setValue(value);
                app.onCharacteristicChanged(g, notifier);
            }
        });
        // the link comes up after connectGatt has returned, as on a phone
        new Handler(Looper.getMainLooper()).post(() -> {
            shadowOf(manager()).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
            shadow.notifyConnection(device.getAddress());
        });
    }

    /**
     * The serial device at the address: what the app writes on the RFCOMM socket goes to answer,
     * and its answers go back to the app. The link breaks (as when the device is switched off)
     * when answer returns null.
     */
    static BluetoothDevice serial(String address, Function<byte[], List<byte[]>> answer) throws IOException {
        BluetoothDevice device = manager().getAdapter().getRemoteDevice(address);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ShadowBluetoothSocket shadow = shadowOf(socket);
        InputStream fromApp = shadow.getOutputStreamSink();
        OutputStream toApp = shadow.getInputStreamFeeder();
        Thread pump = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                int n;
                while ((n = fromApp.read(buffer)) != -1) {
                    List<byte[]> answers = answer.apply(Arrays.copyOf(buffer, n));
                    if (answers == null) {
                        break;
                    }
                    for (byte[] a : answers) {
                        toApp.write(a);
                    }
                    toApp.flush();
                }
            } catch (IOException e) {
                // the app closed the link
            }
            try {
                toApp.close();
            } catch (IOException ignored) {
            }
        }, "bt-serial-" + address);
        pump.setDaemon(true);
        pump.start();
        return device;
    }
}
