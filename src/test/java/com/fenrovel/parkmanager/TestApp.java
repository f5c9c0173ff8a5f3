/*
 * Simulates the app's process lifecycle under Robolectric and plays the user's part. start tears
 * down what the previous launch left in main's and starter's static fields: timers, UDP and TCP
 * sockets, and the settings store. It then resets the statics main reads on a new process and
 * builds the activity. ticks, idle and waitFor advance the paused main looper, and willAnswer
 * queues a dialog button press in advance. log returns what the app wrote through
 * android.util.Log, and screen renders the visible view tree for the test output.
 */
package com.fenrovel.parkmanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Runs main under Robolectric as a new process on a phone would, and plays the user's part. */
final class TestApp {
    private TestApp() {
    }

    /** Ends the previous process (timers, sockets, settings file) and launches main in a new one. */
    static main start() throws Exception {
        // A null refreshTimer means no earlier launch in this JVM to tear down. The timers are
        // stopped so that no tick from the old process fires during the new one.
        if (main.refreshTimer != null) {
            main.refreshTimer.setEnabled(false);
            main.exitTimer.setEnabled(false);
            // The sockets sit in the wrappers' fields, so every Closeable field is closed;
            // otherwise port 10030 would stay bound when the next launch opens it.
            closeAll(main.udpSocket);
            main.tcpStreams.Close();
            closeAll(main.tcpSocket);
        }
        // The previous process's settings store is closed so that the next launch opens it again.
        if (starter.processBA != null)
            starter._settings._close();
        // These statics keep their values between launches in one JVM, so they are set back to
        // what a new process starts with.
        starter.processBA = null;
        main.processBA = null;
        main.mostCurrent = null;
        main.previousOne = null;
        main.isFirst = true;
        main.afterFirstLayout = false;
        // processGlobalsRun is private, so reflection is used to clear it.
        Field processGlobalsRun = main.class.getDeclaredField("processGlobalsRun");
        processGlobalsRun.setAccessible(true);
        processGlobalsRun.set(null, false);
        // The log is cleared so that log() shows this launch only.
        ShadowLog.clear();
        // setup() runs the activity through create, start, resume and visible.
        main m = Robolectric.buildActivity(main.class).setup().get();
        // 50 ms of looper time runs what the start posted, without reaching the first 500 ms tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return m;
    }

    /** Starts with a language already chosen, so no picker covers the pages. */
    static main startWithPages(String lang) throws Exception {
        // The code is written as lang.dat before the launch, and seven ticks then bring the pages
        // up.
        Files.write(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "lang.dat").toPath(),
                lang.getBytes(StandardCharsets.UTF_8));
        main m = start();
        ticks(7);
        return m;
    }

    /**
     * Only fields declared by the object's own class are checked, not inherited ones. A null field
     * is skipped, because null is not an instance of Closeable.
     */
    private static void closeAll(Object o) throws Exception {
        for (Field f : o.getClass().getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(o) instanceof Closeable)
                ((Closeable) f.get(o)).close();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets n ticks of the 500 ms refresh timer pass. */
    static void ticks(int n) {
        // Each step moves the paused looper's clock by 500 ms and runs every message that falls
        // due within it.
        for (int i = 0; i < n; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Runs the main thread until cond holds, for what other threads (sockets) hand to it. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 250 rounds with 20 ms sleeps, about five seconds of real time. Each round first
        // runs what other threads have posted, then tests the condition.
        for (int i = 0; i < 250; i++) {
            idle();
            if (cond.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** The user will press this button (DialogInterface.BUTTON_*) of the dialog that opens next. */
    static void willAnswer(int button) {
        // Runs when the main looper next dispatches, either from idle or from the wait loop of
        // Msgbox.show. It clicks the most recently created dialog, so that dialog must already
        // exist by then.
        new Handler(Looper.getMainLooper()).post(() -> {
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        });
    }

    /**
     * Joins only the message texts, one per line; tags and levels are left out.
     */
    static String log() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            b.append(item.msg).append('\n');
        return b.toString();
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** The visible views' texts and tags, one a line, as a user reads the screen. */
    static String screen(View v, String indent) {
        // Each line holds the indent, the simple class name, the tag in brackets if any, and the
        // text in quotes for TextViews. The root is always printed, but only visible children are
        // descended into, each two spaces deeper.
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getTag() != null)
            b.append(" [").append(v.getTag()).append(']');
        if (v instanceof TextView)
            b.append(" \"").append(((TextView) v).getText()).append('"');
        b.append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE)
                    b.append(screen(((ViewGroup) v).getChildAt(i), indent + "  "));
        return b.toString();
    }
}
