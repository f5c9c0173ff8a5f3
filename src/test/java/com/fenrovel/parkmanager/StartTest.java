/*
 * Walks through a launch step by step and prints each screen with TestApp.screen. A first
 * startWithPages stores Italian, then a fresh start is ticked from the loading page to the device
 * pages. The test checks the title, the fixed portrait orientation, the loading label and logo,
 * and that the config title appears only on the seventh tick. It also checks the single CONFIG tab
 * with one page mark, and that the GUID is created once, saved in the settings and read back by
 * the next process.
 */
package com.fenrovel.parkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start as the README runs it: it prints what the screen shows at each step. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheLoadingPageThenTheDevicePages() throws Exception {
        main m = TestApp.startWithPages("it");
        // startWithPages let 7 ticks pass; a new process shows the loading page on the first tick.
        m = TestApp.start();
        // The title carries the same version number that the loading label shows.
        assertEquals("GateApp ParkManager V.1.23", m.getTitle().toString());
        // The layouts have a portrait variant only, so main doesn't turn with the phone.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                m.getPackageManager().getActivityInfo(m.getComponentName(), 0).screenOrientation);
        TestApp.ticks(1);
        System.out.println("Loading page:\n" + TestApp.screen(m._activity.getObject(), "  "));
        assertEquals("Ver 1.23  Loading ...", TestApp.text(m._lbwait.getObject()));
        assertNotNull(m._imglogo.getObject().getDrawable());
        // After five more ticks the config title is not yet created, or is not shown.
        TestApp.ticks(5);
        assertTrue(m._lbtitleconfig.getObject() == null || !m._lbtitleconfig.getObject().isShown());
        // The seventh tick shows the pages; with no devices stored there is only the CONFIG tab
        // and one mark.
        TestApp.ticks(1);
        System.out.println("Device pages:\n" + TestApp.screen(m._activity.getObject(), "  "));
        assertEquals("CONFIGURAZIONE", TestApp.text(m._lbtitleconfig.getObject()));
        assertEquals(1, m._ts.titles.size());
        assertEquals("CONFIG", m._ts.titles.get(0).toString());
        assertEquals(1, m._b4xpageidx._marks.getChildCount());
        assertNotNull(m._imgtoplogo.getObject().getDrawable());

        // The GUID created on this launch is saved under MyGuid and must come back unchanged in
        // the next process, so it is read rather than made anew.
        String guid = main.appInfo.MyGuid;
        assertTrue(guid.length() >= 32);
        assertEquals(guid, starter._settings._getvalue("MyGuid"));
        // The UDP receiver has opened its port by the time the pages show.
        assertTrue(TestApp.log().contains("UDP-RX PORT OPEN : 10030"));
        TestApp.start();
        assertEquals(guid, main.appInfo.MyGuid);
    }

    @Test
    public void thePageIndicatorSetsTheFirstPageApart() throws Exception {
        main m = TestApp.startWithPages("it");
        // Before any tab is clicked, mark 0 is blue as the current page.
        GradientDrawable first = (GradientDrawable) m._b4xpageidx._marks.getChildAt(0).getBackground();
        assertEquals(anywheresoftware.b4a.keywords.constants.Colors.Blue, first.getColor().getDefaultColor());
    }
}
