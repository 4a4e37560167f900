// Stand-in for vilyever SocketClient: a TCP client over java.net.Socket; reads and writes run on their own threads and the delegates are called on the main thread.
package com.vilyever.socketclient;

import android.os.Handler;
import android.os.Looper;

import com.vilyever.socketclient.helper.SocketClientAddress;
import com.vilyever.socketclient.helper.SocketClientDelegate;
import com.vilyever.socketclient.helper.SocketResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * connect moves the client from Disconnected to Connecting, and a thread opens the socket. That
 * thread sets Connected only if the state is still Connecting, so a disconnect in between wins.
 * After that, each read reaches the delegates as one packet. disconnect only closes the socket,
 * which ends the read loop. That loop's cleanup closes the socket, stops the single-thread writer
 * and sets Disconnected before posting onDisconnected. Writes keep their order, and delegates are
 * called on the main thread in the order they registered.
 */
public class SocketClient {
    private enum State { Disconnected, Connecting, Connected, Disconnecting }

    private final SocketClientAddress address = new SocketClientAddress();
    private final List<SocketClientDelegate> delegates = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile State state = State.Disconnected;
    private Socket socket;
    private ExecutorService sender;

    public SocketClientAddress getAddress() {
        return address;
    }

    public void registerSocketClientDelegate(SocketClientDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public boolean isConnected() {
        return state == State.Connected;
    }

    public boolean isDisconnected() {
        return state == State.Disconnected;
    }

    public boolean isConnecting() {
        return state == State.Connecting;
    }

    /**
     * Connects in the background; does nothing unless disconnected. A failed attempt reports
     * onDisconnected.
     */
    public synchronized void connect() {
        if (state != State.Disconnected) {
            return;
        }
        state = State.Connecting;
        new Thread(this::run, "SocketClient-" + address.getRemoteIP()).start();
    }

    public synchronized void disconnect() {
        if (state == State.Disconnected) {
            return;
        }
        state = State.Disconnecting;
        closeSocket();
    }

    /**
     * Queues the bytes to be written in order; ignored while not connected.
     */
    public synchronized void sendData(byte[] data) {
        if (state != State.Connected) {
            return;
        }
        final Socket target = socket;
        sender.execute(() -> {
            try {
                OutputStream out = target.getOutputStream();
                out.write(data);
                out.flush();
            } catch (IOException e) {
                // A broken connection ends the read loop too, which reports the disconnection.
                try {
                    target.close();
                } catch (IOException ignored) {
                }
            }
        });
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.getRemoteIP(), address.getRemotePort()), address.getConnectionTimeout());
            synchronized (this) {
                if (state != State.Connecting) {
                    throw new IOException("disconnected while connecting");
                }
                socket = s;
                sender = Executors.newSingleThreadExecutor();
                state = State.Connected;
            }
            notifyDelegates(delegate -> delegate.onConnected(this));
            InputStream in = s.getInputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                SocketResponsePacket packet = new SocketResponsePacket(Arrays.copyOf(buffer, count));
                notifyDelegates(delegate -> delegate.onResponse(this, packet));
            }
        } catch (IOException | IllegalArgumentException e) {
            // The connection failed (also for a bad address) or was closed; either way it is over.
        }
        synchronized (this) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
            if (sender != null) {
                sender.shutdown();
                sender = null;
            }
            socket = null;
            state = State.Disconnected;
        }
        notifyDelegates(delegate -> delegate.onDisconnected(this));
    }

    private void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private interface Call {
        void on(SocketClientDelegate delegate);
    }

    private void notifyDelegates(Call call) {
        mainHandler.post(() -> {
            for (SocketClientDelegate delegate : delegates) {
                call.on(delegate);
            }
        });
    }
}
