/*
 * Drives main through key presses, tab clicks and UDP datagrams after startWithPages has passed
 * the start with "it" already chosen. back() delivers the key before it posts the answer, so the
 * answer finds the exit dialog when idle runs it. The exit test counts refresh ticks, because the
 * activity finishes and the process is killed only on the tick after YES. The tab test saves
 * device settings in one launch for the next to read. The UDP test sends real datagrams to port
 * 10030 on loopback and polls the log, since received data reaches the main thread from another
 * thread.
 */
package com.fenrovel.parkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Process;
import android.view.KeyEvent;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** Keys, page switching and the UDP status listener. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /**
     * Posting the answer after onKeyDown puts it behind whatever the key queued, so it clicks the
     * exit dialog once idle has shown it.
     */
    private static void back(main m, int answer) {
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestApp.willAnswer(answer);
        TestApp.idle();
    }

    @Test
    public void backAsksExitAndYesEndsTheAppHalfASecondLater() throws Exception {
        main m = TestApp.startWithPages("it");
        back(m, DialogInterface.BUTTON_NEGATIVE);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("EXIT ?", shadowOf(d).getMessage().toString());
        assertEquals("YES", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("NO", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Two ticks after NO the app must still be running.
        TestApp.ticks(2);
        assertFalse(m.isFinishing());
        // YES does not finish the activity at once; the next 500 ms tick finishes it and kills the
        // process, which ShadowProcess records instead of ending the JVM.
        back(m, DialogInterface.BUTTON_POSITIVE);
        assertFalse(m.isFinishing());
        TestApp.ticks(1);
        assertTrue(m.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void menuKeyOpensTheOptionsMenu() throws Exception {
        main m = TestApp.startWithPages("it");
        // No options menu exists before the menu key is pressed.
        assertNull(shadowOf(m).getOptionsMenu());
        m.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        TestApp.idle();
        assertNotNull(shadowOf(m).getOptionsMenu());
        // The key creates the menu, but it has no items.
        assertEquals(0, shadowOf(m).getOptionsMenu().size());
    }

    /**
     * Fill colour of the page indicator's mark at that index; the marks use GradientDrawable
     * backgrounds.
     */
    private static int color(main m, int mark) {
        return ((GradientDrawable) m._b4xpageidx._marks.getChildAt(mark).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aTabShowsItsPageMarksItAndSelectsItsDevice() throws Exception {
        // The first launch stores the language. The device settings written afterwards are read by
        // the second launch, whose tab strip has at least the three tabs clicked here.
        TestApp.startWithPages("it");
        starter._settings._putvalue("NUMDEV", 2);
        starter._settings._putvalue("DEV01TYPE", 2);
        starter._settings._putvalue("DEV02TYPE", 1);
        main m = TestApp.start();
        TestApp.ticks(7);
        assertEquals(0, main.appInfo.SelectedDevNum);
        m._ts.tabStrip.tabsContainer.getChildAt(1).performClick();
        // After the click the view pager holds the second page as its only child.
        assertEquals(m._ts.pages.get(1), m._ts.vp.getChildAt(0));
        assertEquals(1, main.appInfo.SelectedDevNum);
        int blue = anywheresoftware.b4a.keywords.constants.Colors.Blue;
        // The clicked tab's mark turns blue and the first mark loses that colour.
        assertEquals(blue, color(m, 1));
        assertTrue(blue != color(m, 0));
        m._ts.tabStrip.tabsContainer.getChildAt(2).performClick();
        assertEquals(blue, color(m, 2));
        assertTrue(blue != color(m, 1));
        // The third tab moves the mark, but SelectedDevNum stays 1.
        assertEquals(1, main.appInfo.SelectedDevNum);
    }

    /**
     * Packs the ints into bytes (values above 127 wrap to negative bytes) and sends them as one
     * datagram to the app's UDP port on loopback, closing the socket after each send.
     */
    private static void send(int... bytes) throws Exception {
        byte[] b = new byte[bytes.length];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) bytes[i];
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 10030));
        }
    }

    @Test
    public void udpPacketsAreLoggedAndABadChecksumIsReported() throws Exception {
        TestApp.startWithPages("it");
        // The last byte is the XOR of the seven before it: 2^1=3, ^2=1, ^3=2, ^2=0, ^0x10=0x10,
        // ^0xA0=0xB0. The log shows it as B0.
        send(2, 1, 2, 3, 2, 0x10, 0xA0, 2 ^ 1 ^ 2 ^ 3 ^ 2 ^ 0x10 ^ 0xA0);
        // The logged line gives every byte in two-digit uppercase hex, each followed by a space.
        TestApp.waitFor(() -> TestApp.log().contains("UDP-RX > 02 01 02 03 02 10 A0 B0 "));
        assertFalse(TestApp.log().contains("CHK ERROR"));
        // The same packet with 0x55 in place of the correct B0 must be logged and reported as a
        // checksum error.
        send(2, 1, 2, 3, 2, 0x10, 0xA0, 0x55);
        TestApp.waitFor(() -> TestApp.log().contains("UDP-RX > 02 01 02 03 02 10 A0 55 "));
        assertTrue(TestApp.log().contains("UDP-RX > : PACKET CHK ERROR"));
    }
}
