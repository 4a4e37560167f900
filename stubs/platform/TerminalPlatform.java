// Stand-in for the terminal platform (the server that the cars' terminals log in to and that commands them): a local TCP server speaking JT/T 808 frames.
package platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames are 0x7E, message id (2), body properties (2, body length in the low 10 bits), BCD
 * terminal number (6), serial (2), body, XOR check code, 0x7E, with 0x7E sent as 7D 02 and 0x7D as
 * 7D 01 inside. A terminal registers (0x0100) and gets an authentication code (0x8100: serial,
 * result, code); it logs in with that code (0x0102). Every other message is answered with the
 * general reply 0x8001 (serial, message id, result): 0 for a logged-in terminal, 1 otherwise, 2
 * for a frame whose check code is wrong. start publishes the address as the system properties
 * icar.server.ip and icar.server.port, the setting that a client of the platform reads.
 */
public final class TerminalPlatform {
    private static ServerSocket server;
    private static final Map<String, String> authCodes = new ConcurrentHashMap<>();
    private static final Set<Socket> sockets = ConcurrentHashMap.newKeySet();
    private static int serial;

    private TerminalPlatform() {
    }

    /** Listens on 127.0.0.1:port (0 takes a free one) and publishes the address; returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        authCodes.clear();
        ServerSocket listening = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        server = listening;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    sockets.add(client);
                    Thread t = new Thread(() -> serve(client), "platform-terminal");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "platform");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("icar.server.ip", listening.getInetAddress().getHostAddress());
        System.setProperty("icar.server.port", String.valueOf(listening.getLocalPort()));
        return listening.getLocalPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            for (Socket s : sockets) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            sockets.clear();
            server = null;
        }
    }

    private static void serve(Socket client) {
        boolean loggedIn = false;
        try (InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
            ByteArrayOutputStream frame = null;
            int b;
            while ((b = in.read()) != -1) {
                if (b != 0x7e) {
                    if (frame != null) {
                        frame.write(b);
                    }
                    continue;
                }
                if (frame == null || frame.size() == 0) {
                    frame = new ByteArrayOutputStream();
                    continue;
                }
                byte[] content = unescape(frame.toByteArray());
                frame = null;
                if (content.length < 13) {
                    continue;
                }
                int msgId = number(content, 0);
                String terminal = bcd(content, 4);
                int msgSerial = number(content, 10);
                byte check = 0;
                for (int i = 0; i < content.length - 1; i++) {
                    check ^= content[i];
                }
                int length = Math.min(number(content, 2) & 0x3ff, content.length - 13);
                byte[] body = new byte[length];
                System.arraycopy(content, 12, body, 0, length);
                if (check != content[content.length - 1]) {
                    out.write(generalReply(content, msgSerial, msgId, 2));
                } else if (msgId == 0x0100) {
                    String code = "AC" + terminal.substring(terminal.length() - 6);
                    authCodes.put(terminal, code);
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    reply.write(msgSerial >> 8);
                    reply.write(msgSerial);
                    reply.write(0);
                    byte[] c = code.getBytes(StandardCharsets.US_ASCII);
                    reply.write(c, 0, c.length);
                    out.write(frame(0x8100, content, reply.toByteArray()));
                } else if (msgId == 0x0102) {
                    loggedIn = new String(body, StandardCharsets.US_ASCII).equals(authCodes.get(terminal));
                    out.write(generalReply(content, msgSerial, msgId, loggedIn ? 0 : 1));
                } else {
                    out.write(generalReply(content, msgSerial, msgId, loggedIn ? 0 : 1));
                }
                out.flush();
            }
        } catch (IOException e) {
            // the terminal went away
        } finally {
            sockets.remove(client);
        }
    }

    private static byte[] generalReply(byte[] header, int msgSerial, int msgId, int result) {
        return frame(0x8001, header, new byte[]{(byte) (msgSerial >> 8), (byte) msgSerial,
                (byte) (msgId >> 8), (byte) msgId, (byte) result});
    }

    /** A platform message to the terminal whose number is in header[4..9]. */
    private static synchronized byte[] frame(int msgId, byte[] header, byte[] body) {
        int s = serial++;
        byte[] content = new byte[12 + body.length + 1];
        content[0] = (byte) (msgId >> 8);
        content[1] = (byte) msgId;
        content[2] = (byte) ((body.length >> 8) & 0x03);
        content[3] = (byte) body.length;
        System.arraycopy(header, 4, content, 4, 6);
        content[10] = (byte) (s >> 8);
        content[11] = (byte) s;
        System.arraycopy(body, 0, content, 12, body.length);
        byte check = 0;
        for (int i = 0; i < content.length - 1; i++) {
            check ^= content[i];
        }
        content[content.length - 1] = check;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7e);
        for (byte c : content) {
            if (c == 0x7e || c == 0x7d) {
                out.write(0x7d);
                out.write(c == 0x7e ? 0x02 : 0x01);
            } else {
                out.write(c);
            }
        }
        out.write(0x7e);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i++) {
            if (data[i] == 0x7d && i + 1 < data.length && (data[i + 1] == 0x01 || data[i + 1] == 0x02)) {
                out.write(data[i + 1] == 0x01 ? 0x7d : 0x7e);
                i++;
            } else {
                out.write(data[i]);
            }
        }
        return out.toByteArray();
    }

    private static int number(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static String bcd(byte[] data, int offset) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + 6; i++) {
            sb.append((data[i] >> 4) & 0x0f).append(data[i] & 0x0f);
        }
        return sb.toString();
    }
}
