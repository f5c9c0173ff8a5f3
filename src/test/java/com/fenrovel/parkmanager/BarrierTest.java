/*
 * Drives a barrier page end to end under Robolectric. addBarrier adds a barrier through the CONFIG
 * form, pointed at a local port, and press clicks the open button. A Device thread plays the
 * barrier's side of the TCP exchange, and its latch lets a test check the received frame and the
 * "connecting" label before any reply is sent. TestApp.ticks advances main one timer step at a
 * time, and the tests read progress from the alert label, the barrier image and the log.
 */
package com.fenrovel.parkmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** APRI VARCO on a "Barriera Ingresso" page: the command over TCP, the reply and the barrier's steps. */
@RunWith(RobolectricTestRunner.class)
public class BarrierTest {
    /** The device's side: takes one command frame, then answers with reply once let go. */
    static final class Device extends Thread {
        /**
         * Bound to port 0 on loopback with a backlog of 1, so the system picks a free port and the
         * device accepts a single connection.
         */
        final ServerSocket server;
        final CountDownLatch go = new CountDownLatch(1);
        final byte[] reply;
        volatile byte[] frame;

        Device(int chkFlip) throws Exception {
            server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            // STX, id 1, code 75, 0, length 0, then the XOR of the first five bytes: 2^1 = 3 and
            // 3^75 = 72, logged as 48. A chkFlip of 1 flips the lowest bit so the checksum no
            // longer matches; 0 keeps it valid.
            reply = new byte[] {2, 1, 75, 0, 0, (byte) ((2 ^ 1 ^ 75) ^ chkFlip)};
            start();
        }

        @Override
        public void run() {
            try (ServerSocket ss = server; Socket s = ss.accept()) {
                InputStream in = s.getInputStream();
                // The header is read first because byte 4 holds the data length. The frame is
                // header, data and one checksum byte, so the PIN "4321" gives 6 + 4 = 10 bytes.
                byte[] head = in.readNBytes(5);
                byte[] f = new byte[6 + (head[4] & 0xFF)];
                System.arraycopy(head, 0, f, 0, 5);
                in.readNBytes(f, 5, f.length - 5);
                frame = f;
                // The reply is held until the test releases the latch, so the test can look at the
                // page while the app is still waiting.
                go.await();
                OutputStream out = s.getOutputStream();
                out.write(reply);
                out.flush();
                // Ends the reply stream, then reads until the app closes its side, so the device
                // does not close the socket first.
                s.shutdownOutput();
                while (in.read() != -1) { }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Adds a "Barriera Ingresso" through the CONFIG form, as the user does, and waits for its page. */
    static main addBarrier(int port) throws Exception {
        main m = TestApp.startWithPages("it");
        m._btadddevice.getObject().performClick();
        TestApp.idle();
        // Item 1 of the device list is "Barriera Ingresso".
        m._cbdevice._cmbbox.setSelection(1);
        m._txtipaddress.getObject().setText("127.0.0.1:" + port);
        m._txtuserpwd.getObject().setText("4321");
        m._btaddconfirm.getObject().performClick();
        // Seven ticks pass through the loading page until the device pages come back.
        TestApp.ticks(7);
        assertEquals("APRI VARCO", TestApp.text(m._btopenbrr.getObject()));
        assertEquals("BARRIERA CHIUSA", label(m));
        return m;
    }

    static String label(main m) {
        return TestApp.text(m._lbalertbrr.getObject());
    }

    /** Which StatusBrr<n>.jpg the barrier image shows. */
    static int image(main m) throws Exception {
        Bitmap shown = ((BitmapDrawable) m._imgbrr.getObject().getDrawable()).getBitmap();
        for (int i = 0; i < 4; i++)
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("StatusBrr" + i + ".jpg")) {
                // Compares pixels against each StatusBrr asset in turn; -1 means that none of them
                // match.
                if (BitmapFactory.decodeStream(in).sameAs(shown))
                    return i;
            }
        return -1;
    }

    static void press(main m) {
        m._btopenbrr.getObject().performClick();
        // The button stays disabled from the press until the barrier is reported closed again.
        assertFalse(m._btopenbrr.getObject().isEnabled());
    }

    @Test
    public void openingRunStepsThroughOpenAndClosed() throws Exception {
        // With -Dbarrier.port=<port>, the stand-in stubs/device/BarrierDevice.java (started beforehand) is the device.
        String ext = System.getProperty("barrier.port");
        // The local device is used only when no port is given, and the frame checks run only with
        // it.
        Device d = ext == null ? new Device(0) : null;
        main m = addBarrier(ext == null ? d.server.getLocalPort() : Integer.parseInt(ext));
        press(m);
        if (d != null) {
            TestApp.waitFor(() -> d.frame != null);
            // Command 255 with the PIN as data, ending in the XOR of all the bytes before it.
            assertArrayEquals(new byte[] {2, 1, (byte) 255, 0, 4, '4', '3', '2', '1', (byte) (2 ^ 1 ^ 255 ^ 4 ^ '4' ^ '3' ^ '2' ^ '1')}, d.frame);
            // One tick with the reply still held shows the connecting text.
            TestApp.ticks(1);
            assertEquals("CONNESSIONE ...", label(m));
            d.go.countDown();
        }
        TestApp.waitFor(() -> label(m).equals("BARRIERA IN APERTURA"));
        // The device's reply is logged in hex, with 48 as its checksum.
        assertTrue(TestApp.log().contains("TCP-RX > 02 01 4B 00 00 48"));
        // One entry per run of ticks showing the same text and image: "text image xN".
        StringBuilder trace = new StringBuilder();
        String last = label(m) + " " + image(m);
        int n = 1;
        // Stops at the closed text, or once one state has lasted 40 ticks, so a stuck state cannot
        // loop forever.
        while (!last.startsWith("BARRIERA CHIUSA") && n < 40) {
            TestApp.ticks(1);
            String now = label(m) + " " + image(m);
            if (now.equals(last)) {
                n++;
                continue;
            }
            trace.append(last).append(n > 1 ? " x" + n : "").append('\n');
            last = now;
            n = 1;
            // At every change the button is enabled exactly when the page shows the barrier
            // closed.
            assertEquals(now.startsWith("BARRIERA CHIUSA"), m._btopenbrr.getObject().isEnabled());
        }
        trace.append(last);
        // Opening steps through images 1, 2 and 3, the barrier stays open for 16 ticks, closing
        // steps back through 2, 1 and 0, and then the page shows closed.
        assertEquals("BARRIERA IN APERTURA 1\nBARRIERA IN APERTURA 2\nBARRIERA IN APERTURA 3 x2\n"
                + "BARRIERA APERTA 3 x16\nBARRIERA IN CHIUSURA 2\nBARRIERA IN CHIUSURA 1\n"
                + "BARRIERA IN CHIUSURA 0 x2\nBARRIERA CHIUSA 0", trace.toString());
    }

    @Test
    public void nothingListeningReportsTheFailureThenClosed() throws Exception {
        int port;
        // The socket is bound and closed at once, leaving a port on which nothing listens.
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = free.getLocalPort();
        }
        main m = addBarrier(port);
        press(m);
        TestApp.waitFor(() -> TestApp.log().contains("TCP-TX > CONNECT FAIL"));
        assertEquals("CONNESSIONE FALLITA.", label(m));
        assertEquals("Connection Failed", ShadowToast.getTextOfLatestToast());
        // The button stays disabled for five more ticks; the sixth shows the barrier closed and
        // enables it again.
        TestApp.ticks(5);
        assertFalse(m._btopenbrr.getObject().isEnabled());
        TestApp.ticks(1);
        assertEquals("BARRIERA CHIUSA", label(m));
        assertTrue(m._btopenbrr.getObject().isEnabled());
    }

    @Test
    public void replyWithWrongChecksumDoesNotOpen() throws Exception {
        Device d = new Device(1);
        main m = addBarrier(d.server.getLocalPort());
        press(m);
        d.go.countDown();
        // A reply with a bad checksum is logged as an error and the connection is dropped.
        TestApp.waitFor(() -> TestApp.log().contains("TCP STATUS > DISCONNECTED"));
        assertTrue(TestApp.log().contains("TCP-RX PACKET > CHK ERROR"));
        TestApp.ticks(1);
        // The barrier never leaves the connecting text or image 0, so no opening starts.
        assertEquals("CONNESSIONE ...", label(m));
        assertEquals(0, image(m));
    }
}
