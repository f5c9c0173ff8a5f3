/*
 * Checks the language picker that covers the device pages on a first start. With no lang.dat in
 * the app's files directory, the picker panel is on top after the start ticks. Each flag asks for
 * confirmation in an AlertDialog. Only an accepted choice writes lang.dat, detaches the panel and
 * stores the code under "lang" in the settings. willAnswer queues the button press on the main
 * looper ahead of the click; Msgbox.show keeps dispatching due main-looper messages while it
 * waits, so the press can run there. A later launch reads lang.dat back into appInfo.UserLang and
 * shows no picker.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The language picker that main starts over the device pages on a first start. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * The file the tests treat as a stored language choice; startWithPages writes the same path
     * under the same name.
     */
    private static File langDat() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "lang.dat");
    }

    /** Starts with no lang.dat; returns the picker panel covering the pages. */
    private static ViewGroup firstStart(main m) {
        // Seven 500 ms ticks bring the device pages up, as StartTest shows, and the picker must
        // then be the last child of the content view, so it is drawn over them.
        TestApp.ticks(7);
        ViewGroup act = m._activity.getObject();
        View top = act.getChildAt(act.getChildCount() - 1);
        assertTrue(top == m._language._pnllng.getObject());
        // An existing config title shows the device pages were built underneath the picker.
        assertTrue(m._lbtitleconfig.getObject() != null);
        return (ViewGroup) top;
    }

    /** The flag of that code, after checking the label under it names the language. */
    private static ImageView flag(ViewGroup p, String code, String name) {
        // The flag image and its label share the language code as tag, so any other child with
        // that tag must be a TextView naming the language; a second image with the tag would
        // replace the first.
        ImageView f = null;
        for (int i = 0; i < p.getChildCount(); i++) {
            View v = p.getChildAt(i);
            if (code.equals(v.getTag()) && v instanceof ImageView)
                f = (ImageView) v;
            else if (code.equals(v.getTag()))
                assertEquals(name, ((TextView) v).getText().toString());
        }
        // If no image carries the tag, f is still null and the test stops at this dereference; a
        // non-null drawable shows the flag picture was loaded.
        assertNotNull(f.getDrawable());
        return f;
    }

    @Test
    public void firstStartAsksOnceAndLaterStartsReuseTheChoice() throws Exception {
        // The test needs no stored language at the outset, or main would show the pages without a
        // picker.
        assertFalse(langDat().exists());
        main m = TestApp.start();
        ViewGroup p = firstStart(m);
        System.out.println("Picker:\n" + TestApp.screen(p, "  "));
        assertEquals(anywheresoftware.b4a.keywords.constants.Colors.Green, ((android.graphics.drawable.ColorDrawable) p.getBackground()).getColor());
        ImageView en = flag(p, "en", "English");

        // The first answer is Cancel: the dialog texts are checked, and declining must leave
        // everything as it was.
        TestApp.willAnswer(DialogInterface.BUTTON_NEGATIVE);
        en.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Aru you sure?", shadowOf(d).getTitle().toString());
        assertEquals("Application language is English", shadowOf(d).getMessage().toString());
        assertEquals("Accept", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Lets anything queued by the cancelled choice run before the state is checked.
        TestApp.idle();
        // Cancelling keeps the panel attached and stores nothing, neither the file nor the
        // setting.
        assertTrue(p.getParent() != null);
        assertFalse(langDat().exists());
        assertNull(starter._settings._getvalueordefault("lang", null));

        // After Accept, the file and the detached panel are checked straight after the click; the
        // setting and UserLang are checked only after idle has run the queued work.
        TestApp.willAnswer(DialogInterface.BUTTON_POSITIVE);
        en.performClick();
        assertEquals("en", new String(Files.readAllBytes(langDat().toPath()), "UTF-8"));
        assertNull(p.getParent());
        TestApp.idle();
        assertEquals("en", starter._settings._getvalue("lang"));
        assertEquals("en", main.appInfo.UserLang);

        // A new process starts with an empty UserLang and picks up "en" from lang.dat within the
        // start ticks. The picker is then either never created or not attached.
        m = TestApp.start();
        assertEquals("", main.appInfo.UserLang);
        TestApp.ticks(7);
        assertEquals("en", main.appInfo.UserLang);
        assertTrue(m._language._pnllng.getObject() == null || m._language._pnllng.getObject().getParent() == null);
    }

    @Test
    public void germanDeviceGetsDeutsch() throws Exception {
        // Locale.setDefault changes the whole JVM, so the previous default is restored in finally
        // to keep other tests on theirs.
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            main m = TestApp.start();
            // With a German default locale, the de flag's label reads Deutsch and the confirmation
            // title is German.
            ImageView de = flag(firstStart(m), "de", "Deutsch");
            TestApp.willAnswer(DialogInterface.BUTTON_POSITIVE);
            de.performClick();
            assertEquals("Sind Sie sicher?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            TestApp.idle();
            assertEquals("de", starter._settings._getvalue("lang"));
        } finally {
            Locale.setDefault(was);
        }
    }
}
