/*
 * Tests the terminal client of a binary protocol against a platform started once for the whole
 * class, so all four tests share it and read its address from system properties. Two tests run the
 * full cycle of connect, wait for login, send and disconnect, and poll lists that the listeners
 * and callbacks fill. One test checks how a client without an address reports that each time. The
 * last test feeds one framed packet to the connection's reader in two pieces.
 */
package com.obnoria.lmkj_808x;

import com.obnoria.handler.SendHandler;
import com.obnoria.lmkj_808x.protocol.L808xPackage;
import com.obnoria.lmkj_808x.protocol.implementCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.melsavan.icfw.host.Screens;
import platform.TerminalPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The socket client is a library that no class of the app calls: this test is the example that
 * does its caller's part. It takes the platform's address from the setting (icar.server.ip and
 * icar.server.port, which the stand-in platform on this machine publishes), logs a terminal in and
 * sends a location report, which the platform answers with its general reply.
 */
@RunWith(RobolectricTestRunner.class)
public class IcarServiceClientTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        // Runs before any test, so the address properties that the tests read are in place by the
        // time each test builds its client.
        TerminalPlatform.start(0);
    }

    @AfterClass
    public static void stopPlatform() {
        TerminalPlatform.stop();
    }

    @Test
    public void terminalLogsInAndItsReportIsAnswered() throws Exception {
        ServerAddr addr = new ServerAddr(System.getProperty("icar.server.ip"), Integer.getInteger("icar.server.port"));
        IcarServiceClient client = new IcarServiceClient(addr, "13800000001");
        // Listener calls are recorded in order, and the last assertion expects exactly login then
        // logout, so any extra entry fails the test, including a refusal added by the send
        // callback.
        List<String> events = new ArrayList<>();
        client.setOnLoginIcarServerListener(new OnLoginIcarServerListener() {
            @Override
            public void onLogin() {
                events.add("login");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }
        });
        // A true result only means the attempt was made: the no-address test also gets true, so
        // login is awaited on its own.
        assertTrue(client.connect());
        Screens.waitFor("the platform accepts the terminal's authentication code", client::isLogin);

        // a location report: alarm, status, latitude, longitude, altitude, speed, direction, time;
        // the 0x7E and 0x7D in it travel escaped
        byte[] report = new byte[28];
        // The body is 4+4+4+4+2+2+2+6 = 28 bytes, so indices 8 and 9 are the first bytes of the
        // latitude, just after alarm and status; they hold the frame's flag and escape values.
        report[8] = 0x7e;
        report[9] = 0x7d;
        List<L808xPackage> replies = new ArrayList<>();
        // The package is built with no terminal number; the reply is still expected to carry the
        // client's 11-digit number, padded with one leading zero to 12 digits.
        client.sendPackage(new L808xPackage(0x0200, null, report), new implementCallback() {
            @Override
            public void onFailure(Throwable t) {
                events.add("refused: " + t.getMessage());
            }

            @Override
            public void onSuccess(L808xPackage reply) {
                replies.add(reply);
            }
        });
        // The wait also ends on a second event, which after "login" can only be a refusal or a
        // logout, so a failed send stops it early; replies.get(0) then throws.
        Screens.waitFor("the platform answers the report", () -> !replies.isEmpty() || events.size() > 1);
        L808xPackage reply = replies.get(0);
        assertEquals(IcarServiceClient.MSG_PLATFORM_GENERAL_REPLY, reply.getMsgId());
        assertEquals("013800000001", reply.getTerminalNo());
        byte[] body = reply.getBody();
        // Bytes 2 and 3 of the general reply are the answered id, big-endian: 0x02 and 0x00 give
        // (2 << 8) | 0 = 0x0200; the & 0xff stops a byte above 0x7F from turning negative.
        assertEquals("answers the report's message id", 0x0200, ((body[2] & 0xff) << 8) | (body[3] & 0xff));
        assertEquals("result: accepted", 0, body[4]);

        client.disconnect();
        // Checked with no wait after disconnect, so logout has to be reported by the time
        // disconnect returns.
        assertEquals("[login, logout]", events.toString());
    }

    @Test
    public void disconnectEndsTheSendingThread() throws Exception {
        ServerAddr addr = new ServerAddr(System.getProperty("icar.server.ip"), Integer.getInteger("icar.server.port"));
        IcarServiceClient client = new IcarServiceClient(addr, "13800000002");
        assertTrue(client.connect());
        Screens.waitFor("the terminal logs in", client::isLogin);
        client.disconnect();
        // Passes once no live thread has a stack frame from SendHandler or from any class whose
        // name begins with it, such as its nested classes; a sending thread that outlives
        // disconnect keeps the wait going until its limit.
        Screens.waitFor("no thread is left to send the client's packets", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(trace -> Arrays.stream(trace).anyMatch(frame -> frame.getClassName().startsWith(SendHandler.class.getName()))));
    }

    @Test
    public void aClientWithNoAddressReportsItEachTimeAndDisconnects() {
        IcarServiceClient client = new IcarServiceClient(null, "13800000003");
        List<Integer> errors = new ArrayList<>();
        client.setOnConnectStatusListener(new OnConnectStatusListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onError(int err) {
                errors.add(err);
            }
        });
        // It is called twice on purpose: each call reports INCOMPLETE_PARAMETER again, and each
        // still returns true.
        assertTrue(client.connect());
        assertTrue(client.connect());
        // Disconnect must add no error of its own, since exactly two entries are expected.
        client.disconnect();
        assertEquals(Arrays.asList(SocketHelper.INCOMPLETE_PARAMETER, SocketHelper.INCOMPLETE_PARAMETER), errors);
    }

    @Test
    public void aPacketSplitOverTwoReadsIsRead() {
        // The connection is driven without a socket: onReceive gets the bytes that a socket read
        // would deliver.
        IcarServerClientConnection connection = new IcarServerClientConnection();
        List<L808xPackage> read = new ArrayList<>();
        connection.setIReader(read::add);
        byte[] reply = new L808xPackage(IcarServiceClient.MSG_PLATFORM_GENERAL_REPLY, "13800000001", new byte[5]).WriteToBytes();
        // The first seven bytes end in the middle of the frame, so nothing may be delivered yet;
        // size 1 after the second piece also rules out a half packet counted as a packet.
        connection.onReceive(Arrays.copyOf(reply, 7));
        connection.onReceive(Arrays.copyOfRange(reply, 7, reply.length));
        assertEquals(1, read.size());
        assertEquals("013800000001", read.get(0).getTerminalNo());
    }
}
