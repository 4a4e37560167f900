package cn.melsavan.icfw.btTerminal.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.melsavan.frame.utils.ContextHolder;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Talks to the Bluetooth LE terminals through the Android Bluetooth stack. Each connected device
 * keeps its GATT link; once its services are found, the first notifying characteristic is
 * listened to and the first writable one is used for send. Events go out as local broadcasts:
 * services found (the link is ready), connect timeout, connect error and received data (bytes in
 * EXTRA_DATA, device in EXTRA_ADDRESS).
 */
public class LeProxy {
    private static final String TAG = "LeProxy";

    public static final String ACTION_GATT_SERVICES_DISCOVERED = ".LeProxy.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_CONNECT_TIMEOUT = ".LeProxy.ACTION_CONNECT_TIMEOUT";
    public static final String ACTION_CONNECT_ERROR = ".LeProxy.ACTION_CONNECT_ERROR";
    public static final String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = ".LeProxy.EXTRA_DATA";
    public static final String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";

    /**
     * Time a connection may take until its services are found.
     */
    private static final long CONNECT_TIMEOUT = 15000;
    /**
     * Bytes per write: the payload of one packet at the default ATT MTU.
     */
    private static final int PACKET_SIZE = 20;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static LeProxy instance;

    private final Map<String, Link> links = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LeType type = LeType.LE;

    private LeProxy() {
    }

    public static synchronized LeProxy getInstance() {
        if (instance == null) {
            instance = new LeProxy();
        }
        return instance;
    }

    /**
     * The kind of terminal the next connections are made to.
     */
    public synchronized void setType(LeType type) {
        this.type = type;
    }

    /**
     * Starts connecting to the device with this address. true only means the attempt started; the
     * outcome arrives as a broadcast. false when Bluetooth is missing or off, or the address is
     * not valid.
     */
    public synchronized boolean connect(String address, boolean autoConnect) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled() || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        Link old = links.remove(address);
        if (old != null) {
            old.close();
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        Link link = new Link(address);
        BluetoothGatt gatt = device.connectGatt(context(), autoConnect, link);
        if (gatt == null) {
            return false;
        }
        link.gatt = gatt;
        links.put(address, link);
        handler.postDelayed(link.timeout, CONNECT_TIMEOUT);
        Log.d(TAG, "connect " + address + " as " + type);
        return true;
    }

    public synchronized void disconnect(String address) {
        Link link = links.remove(address);
        if (link != null) {
            link.close();
        }
    }

    /**
     * The devices the phone holds a GATT connection to; empty without Bluetooth.
     */
    public List<BluetoothDevice> getConnectedDevices() {
        BluetoothManager manager = manager();
        if (manager == null || adapter() == null) {
            return new ArrayList<>();
        }
        return manager.getConnectedDevices(BluetoothProfile.GATT);
    }

    /**
     * Queues the bytes for the device, in packets of PACKET_SIZE written one after another.
     * false when the device is not connected or has no writable characteristic.
     */
    public synchronized boolean send(String address, byte[] data) {
        Link link = address == null ? null : links.get(address);
        if (link == null || link.writer == null || data == null) {
            return false;
        }
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            link.pending.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        if (!link.writing) {
            link.writeNext();
        }
        return true;
    }

    private Context context() {
        return ContextHolder.getContext();
    }

    private BluetoothManager manager() {
        Context context = context();
        return context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = manager();
        return manager == null ? null : manager.getAdapter();
    }

    private void broadcast(String action, String address, byte[] data) {
        Context context = context();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ADDRESS, address);
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * One GATT connection and its write queue.
     */
    private class Link extends BluetoothGattCallback {
        final String address;
        BluetoothGatt gatt;
        BluetoothGattCharacteristic writer;
        final Deque<byte[]> pending = new ArrayDeque<>();
        boolean writing;
        boolean ready;

        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (LeProxy.this) {
                    if (!ready && links.get(address) == Link.this) {
                        links.remove(address);
                        close();
                        broadcast(ACTION_CONNECT_TIMEOUT, address, null);
                    }
                }
            }
        };

        Link(String address) {
            this.address = address;
        }

        void close() {
            handler.removeCallbacks(timeout);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
            pending.clear();
            writing = false;
        }

        /**
         * Writes the next queued packet; called under the LeProxy lock.
         */
        void writeNext() {
            byte[] packet = pending.poll();
            if (packet == null || gatt == null || writer == null) {
                writing = false;
                return;
            }
            // set before the write: its callback may come within writeCharacteristic and write the
            // next packet
            writing = true;
            writer.setValue(packet);
            if (!gatt.writeCharacteristic(writer)) {
                writing = false;
                pending.clear();
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
                return;
            }
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean wasOurs;
                synchronized (LeProxy.this) {
                    wasOurs = links.get(address) == this;
                    if (wasOurs) {
                        links.remove(address);
                        close();
                    }
                }
                if (wasOurs && !ready) {
                    broadcast(ACTION_CONNECT_ERROR, address, null);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                synchronized (LeProxy.this) {
                    links.remove(address);
                    close();
                }
                broadcast(ACTION_CONNECT_ERROR, address, null);
                return;
            }
            BluetoothGattCharacteristic notifier = null;
            synchronized (LeProxy.this) {
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        if (writer == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                            writer = c;
                        }
                        if (notifier == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            notifier = c;
                        }
                    }
                }
                ready = true;
                handler.removeCallbacks(timeout);
            }
            if (notifier != null) {
                g.setCharacteristicNotification(notifier, true);
                BluetoothGattDescriptor config = notifier.getDescriptor(CLIENT_CONFIG);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    synchronized (LeProxy.this) {
                        // packets sent meanwhile stay queued until the descriptor write completes
                        writing = true;
                        if (!g.writeDescriptor(config)) {
                            writing = false;
                        }
                    }
                }
            }
            broadcast(ACTION_GATT_SERVICES_DISCOVERED, address, null);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            synchronized (LeProxy.this) {
                writeNext();
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            synchronized (LeProxy.this) {
                writeNext();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            broadcast(ACTION_DATA_AVAILABLE, address, c.getValue());
        }
    }
}
