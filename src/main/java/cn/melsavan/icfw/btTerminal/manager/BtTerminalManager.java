/*
 * Keeps one registered Bluetooth terminal for the whole process and drives its serial link on a
 * background thread. register checks its arguments, builds a TboxTerminal or ObdiiTerminal, then
 * calls connectToTerminal. That call replaces any running LinkThread with a new one. The thread
 * opens an RFCOMM socket, hands it to the terminal's attach, then calls the terminal's run in a
 * loop with a short pause. The manager's public methods lock the manager. The link thread and
 * cancel coordinate through the volatile cancelled flag and the thread's own lock.
 */
package cn.melsavan.icfw.btTerminal.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.btTerminal.terminal.BtTerminal;
import cn.melsavan.icfw.btTerminal.terminal.ObdiiTerminal;
import cn.melsavan.icfw.btTerminal.terminal.TboxTerminal;

import com.melsavan.frame.utils.ContextHolder;

import java.io.IOException;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the one registered Bluetooth terminal and its serial link. Outcomes are posted on the
 * EventBus as ManagerStateCode values.
 */
public class BtTerminalManager {

    public enum ManagerStateCode {
        /** A terminal is registered already; unregister it first. */
        REG_REGISTERED,
        /** Registration needs a known type, an id and a valid Bluetooth address. */
        REG_PARAMS_ERROR,
        CNT_CONNECTED,
        CNT_FAILED,
        /** An established link broke. */
        CNT_LOST,
        /** Bluetooth is missing or switched off. */
        BT_DISABLE
    }

    /**
     * The serial port profile the terminals speak.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Pause in milliseconds between two protocol steps.
     */
    private static final long STEP_PAUSE = 5;

    /**
     * Created on the first getInstance call; getInstance locks the class, so two threads cannot
     * create two managers.
     */
    private static BtTerminalManager instance;

    private BtTerminal currentTerminal;
    private LinkThread linkThread;

    private BtTerminalManager() {
    }

    public static synchronized BtTerminalManager getInstance() {
        if (instance == null) {
            instance = new BtTerminalManager();
        }
        return instance;
    }

    public synchronized BtTerminal getCurrentTerminal() {
        return currentTerminal;
    }

    /**
     * Registers the terminal and starts connecting to it.
     */
    public synchronized void register(BtTerminal.TerminalType type, String id, String address) {
        // A second register call is refused, even for the same terminal; call unregister first to
        // switch terminals.
        if (currentTerminal != null) {
            post(ManagerStateCode.REG_REGISTERED);
            return;
        }
        if (type == null || type == BtTerminal.TerminalType.UNKNOWN || TextUtils.isEmpty(id)
                || !BluetoothAdapter.checkBluetoothAddress(address)) {
            post(ManagerStateCode.REG_PARAMS_ERROR);
            return;
        }
        Context context = ContextHolder.getContext();
        // Every accepted type other than TBOX gets an ObdiiTerminal.
        if (type == BtTerminal.TerminalType.TBOX) {
            currentTerminal = new TboxTerminal(context, id, address);
        } else {
            currentTerminal = new ObdiiTerminal(context, id, address);
        }
        // If Bluetooth is off, the terminal stays registered and only BT_DISABLE is posted; a
        // later connectToTerminal call tries again.
        connectToTerminal();
    }

    /**
     * Drops the link and the registered terminal.
     */
    public synchronized void unregister() {
        // cancel already marks the terminal disconnected. Once the terminal is dropped,
        // connectToTerminal does nothing until the next register.
        stopLink();
        currentTerminal = null;
    }

    /**
     * (Re)connects the registered terminal; nothing happens without one.
     */
    public synchronized void connectToTerminal() {
        if (currentTerminal == null) {
            return;
        }
        BluetoothAdapter adapter = adapter();
        if (adapter == null || !adapter.isEnabled()) {
            post(ManagerStateCode.BT_DISABLE);
            return;
        }
        // The old link is cancelled before the new thread starts, so only one thread drives the
        // terminal. Its cancelled flag keeps it from posting CNT_FAILED or CNT_LOST afterwards.
        stopLink();
        linkThread = new LinkThread(currentTerminal, adapter.getRemoteDevice(currentTerminal.getTerminalAddr()));
        linkThread.start();
    }

    private void stopLink() {
        if (linkThread != null) {
            linkThread.cancel();
            linkThread = null;
        }
    }

    private static BluetoothAdapter adapter() {
        Context context = ContextHolder.getContext();
        // A missing context or service gives null, which connectToTerminal reports as BT_DISABLE.
        BluetoothManager manager = context == null ? null : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private static void post(ManagerStateCode code) {
        EventBus.getDefault().post(code);
    }

    /**
     * Opens the serial link, then keeps calling the terminal's run() until the link breaks or is
     * cancelled.
     */
    private static class LinkThread extends Thread {
        private final BtTerminal terminal;
        private final BluetoothDevice device;
        /**
         * It is set from the caller's thread and read by the link loop without a lock, so it must
         * be volatile.
         */
        private volatile boolean cancelled;
        private BluetoothSocket socket;

        LinkThread(BtTerminal terminal, BluetoothDevice device) {
            super("BtTerminalLink");
            this.terminal = terminal;
            this.device = device;
        }

        /**
         * The flag is set before the interrupt, so a sleeping loop and a failing connect both see
         * the cancel. Closing the socket makes a blocked connect or read fail with IOException,
         * which ends run.
         */
        void cancel() {
            cancelled = true;
            interrupt();
            synchronized (this) {
                terminal.setTerminalState(BtTerminal.TerminalState.STATE_DISCONNECT);
                closeSocket();
            }
        }

        private synchronized void closeSocket() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                    // closing a broken link
                }
                socket = null;
            }
        }

        @Override
        public void run() {
            terminal.setTerminalState(BtTerminal.TerminalState.STATE_CONNECTING);
            try {
                BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                // The socket is stored and the flag checked under the same lock cancel takes.
                // Either cancel finds the socket and closes it, or this code sees the flag and
                // stops before connect blocks.
                synchronized (this) {
                    socket = s;
                    if (cancelled) {
                        throw new IOException("cancelled");
                    }
                }
                s.connect();
                terminal.attach(s);
            } catch (IOException | RuntimeException e) {
                closeSocket();
                if (!cancelled) {
                    terminal.setTerminalState(BtTerminal.TerminalState.STATE_DISCONNECT);
                    post(ManagerStateCode.CNT_FAILED);
                }
                return;
            }
            boolean connected;
            // The check runs under the lock, so CONNECTED cannot overwrite the DISCONNECT that a
            // concurrent cancel sets.
            synchronized (this) {
                connected = !cancelled;
                if (connected) {
                    terminal.setTerminalState(BtTerminal.TerminalState.STATE_CONNECTED);
                }
            }
            if (connected) {
                post(ManagerStateCode.CNT_CONNECTED);
            }
            try {
                while (!cancelled) {
                    terminal.run();
                    // a step with nothing to do returns at once; leave the CPU to others
                    Thread.sleep(STEP_PAUSE);
                }
            } catch (InterruptedException e) {
                // cancelled
            } catch (IOException e) {
                // When a cancel closes the socket, run fails with IOException as well; the flag
                // keeps that from being reported as a lost link.
                if (!cancelled) {
                    post(ManagerStateCode.CNT_LOST);
                }
            } finally {
                // This runs on every way out of the loop, including a RuntimeException from run,
                // which still ends the thread afterwards.
                terminal.detach();
                closeSocket();
                // After a cancel, cancel itself has already set DISCONNECT.
                if (!cancelled) {
                    terminal.setTerminalState(BtTerminal.TerminalState.STATE_DISCONNECT);
                }
            }
        }
    }
}
