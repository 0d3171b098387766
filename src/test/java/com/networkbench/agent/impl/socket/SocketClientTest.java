package com.networkbench.agent.impl.socket;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SocketClientTest {
    // a frame: length 3, then flags 0 and status 1001
    private static final byte[] FRAME_OK = {0, 3, 0, 0x03, (byte) 0xE9};

    // A reply that stops partway times the exchange out; the next exchange still reads its own whole reply.
    @Test
    public void exchangeAfterTimedOutReplyReadsItsOwnFrame() throws Exception {
        try (ServerSocket server = new ServerSocket(40026, 5, InetAddress.getLoopbackAddress())) {
            Thread peer = new Thread(() -> {
                try {
                    Socket first = server.accept();
                    OutputStream out = first.getOutputStream();
                    out.write(FRAME_OK, 0, 3);
                    out.flush();
                    Thread.sleep(21000);
                    try {
                        out.write(FRAME_OK, 3, 2);
                    } catch (Exception e) {
                        // the client may have closed the connection by now
                    }
                    server.setSoTimeout(5000);
                    try {
                        server.accept().getOutputStream().write(FRAME_OK);
                    } catch (java.net.SocketTimeoutException e) {
                        // no new connection: the client kept the old one, answer there
                        out.write(FRAME_OK);
                    }
                    Thread.sleep(25000);
                } catch (Exception e) {
                }
            });
            peer.start();
            SocketClient.setHost("127.0.0.1");
            try {
                assertEquals(SocketClient.STATUS_FAILED, SocketClient.parseStatus(SocketClient.sendPacket(new byte[]{1}, 1, "", "")));
                Thread.sleep(3000);
                assertEquals(SocketClient.STATUS_OK, SocketClient.parseStatus(SocketClient.sendPacket(new byte[]{1}, 1, "", "")));
            } finally {
                SocketClient.close();
                SocketClient.setHost(null);
                peer.interrupt();
            }
        }
    }
}
