/*
 * Adds, removes and reloads devices from the CONFIG page, then checks the tab titles, the page
 * headings, the remove list and the keys in starter's settings store. add fills the form for one
 * list index and waits seven ticks for the pages to come back. Removal answers the confirm dialog
 * through TestApp.willAnswer, which must be set before the click.
 */
package com.fenrovel.parkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Adding, removing and reloading devices from the CONFIG page. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    private static void click(Object view) {
        ((View) view).performClick();
    }

    private static String items(Spinner s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getCount(); i++)
            b.append(s.getItemAtPosition(i)).append(';');
        // Each item is followed by a ';', including the last one.
        return b.toString();
    }

    private static String get(String key) throws Exception {
        // A missing key comes back as the text "null".
        return String.valueOf(starter._settings._getvalue(key));
    }

    /** Fills the form page for list item type and confirms; the pages come back after the loading page. */
    private static void add(main m, int type, int port) throws Exception {
        click(m._btadddevice.getObject());
        m._cbdevice._cmbbox.setSelection(type);
        m._txtipaddress.setText("127.0.0.1:" + port);
        // The PIN is "12" followed by the type, so type 2 stores "122" and later tests can tell
        // the devices apart.
        m._txtuserpwd.setText("12" + type);
        click(m._btaddconfirm.getObject());
        TestApp.ticks(7);
    }

    private static String heading(main m, int page, String tag) {
        return TestApp.text(m._ts.pages.get(page).findViewWithTag(tag));
    }

    @Test
    public void addSavesEachTypeAndGivesItsPage() throws Exception {
        main m = TestApp.startWithPages("it");
        click(m._btadddevice.getObject());
        assertEquals("AGGIUNGI DEVICE", TestApp.text(m._formtitle.getObject()));
        assertEquals("Cassa Automatica;Barriera Ingresso;Barriera Uscita;Disp.Conteggio;", items(m._cbdevice._cmbbox));
        // List indices 1, 0, 3 and 2 give Barriera Ingresso, Cassa, Conteggio and Barriera Uscita;
        // pages and keys follow this order of adding.
        int[] types = {1, 0, 3, 2};
        for (int i = 0; i < 4; i++)
            add(m, types[i], 9001 + i);
        assertEquals("[BR.INGRESSO, CASSA, COUNTER, BR.USCITA, CONFIG]", m._ts.titles.toString());
        assertEquals("BARRIERA DI INGRESSO", heading(m, 0, "lbtitlebrr"));
        assertEquals("CASSA AUTOMATICA", heading(m, 1, "lbtitlecash"));
        assertEquals("CONTATORE PRESENZE", heading(m, 2, "lbtitlecount"));
        assertEquals("BARRIERA DI USCITA", heading(m, 3, "lbtitlebrr"));
        for (int i = 0; i < 4; i++) {
            // The stored type is the list index plus 1, under the keys DEV01 to DEV04.
            assertEquals(String.valueOf(types[i] + 1), get("DEV0" + (i + 1) + "TYPE"));
            assertEquals("12" + types[i], get("DEV0" + (i + 1) + "AUTH"));
            assertEquals("127.0.0.1:" + (9001 + i), get("DEV0" + (i + 1) + "IP"));
        }
        assertEquals("4", get("NUMDEV"));
        assertEquals("Barriera IN 127.0.0.1:9001;Cassa Autom.127.0.0.1:9002;Dev.Conteggio 127.0.0.1:9003;"
                + "Barriera OUT 127.0.0.1:9004;", items(m._cbdeviceremove._cmbbox));
    }

    @Test
    public void theXClosesTheFormAndSavesNothing() throws Exception {
        main m = TestApp.startWithPages("it");
        // The view count taken before opening the form must be the same after closing it.
        int views = m._activity.getNumberOfViews();
        click(m._btadddevice.getObject());
        m._cbdevice._cmbbox.setSelection(1);
        m._txtipaddress.setText("127.0.0.1:9001");
        click(m._formclose.getObject());
        assertEquals(views, m._activity.getNumberOfViews());
        assertFalse(m._formtitle.getObject().isShown());
        TestApp.ticks(7);
        // Nothing is stored, so NUMDEV stays absent and only the CONFIG page remains.
        assertFalse(starter._settings._containskey("NUMDEV"));
        assertEquals("[CONFIG]", m._ts.titles.toString());
    }

    @Test
    public void removeAsksAndOnYesMovesTheLaterDevicesDown() throws Exception {
        main m = TestApp.startWithPages("it");
        // Barriera Ingresso on 9001, Cassa on 9002 and Barriera Uscita (type 2, PIN "122") on
        // 9003.
        add(m, 1, 9001);
        add(m, 0, 9002);
        add(m, 2, 9003);
        m._cbdeviceremove._cmbbox.setSelection(0);
        // Answering no leaves all three devices and their pages.
        TestApp.willAnswer(DialogInterface.BUTTON_NEGATIVE);
        click(m._btdeviceremove.getObject());
        TestApp.ticks(1);
        assertEquals("3", get("NUMDEV"));
        assertEquals("[BR.INGRESSO, CASSA, BR.USCITA, CONFIG]", m._ts.titles.toString());

        TestApp.willAnswer(DialogInterface.BUTTON_POSITIVE);
        click(m._btdeviceremove.getObject());
        assertEquals("Sicuro voler Cancellare il Dispositivo ?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TestApp.ticks(1);
        assertEquals("2", get("NUMDEV"));
        // After removing device 1, each later device moves down one slot, keeping its type, PIN
        // and address.
        assertEquals("1", get("DEV01TYPE"));
        assertEquals("127.0.0.1:9002", get("DEV01IP"));
        assertEquals("3", get("DEV02TYPE"));
        assertEquals("122", get("DEV02AUTH"));
        assertEquals("127.0.0.1:9003", get("DEV02IP"));
        assertEquals("[CASSA, BR.USCITA, CONFIG]", m._ts.titles.toString());
        assertEquals("Cassa Autom.127.0.0.1:9002;Barriera OUT 127.0.0.1:9003;", items(m._cbdeviceremove._cmbbox));
        // The barrier left keeps a working page and its object, numbered as in the settings.
        assertEquals("BARRIERA CHIUSA", TestApp.text(m._lbalertbrr.getObject()));
        // Only one barrier object is left. Device 1 in the list is that barrier, and its DevIndex
        // finds it in main.barriers with id 2, its new settings number.
        assertEquals(1, main.barriers.getSize());
        main._t_device left = (main._t_device) main.devices.Get(1);
        assertEquals(2, ((classbarr) main.barriers.Get(left.DevIndex))._deviceid);
    }

    @Test
    public void addingAfterTheOnlyDeviceIsRemovedOpensAnEmptyForm() throws Exception {
        main m = TestApp.startWithPages("it");
        add(m, 0, 9001);
        TestApp.willAnswer(DialogInterface.BUTTON_POSITIVE);
        click(m._btdeviceremove.getObject());
        TestApp.ticks(1);
        assertEquals("[CONFIG]", m._ts.titles.toString());
        click(m._btadddevice.getObject());
        // A new form after removing the last device has empty fields.
        assertEquals("", TestApp.text(m._txtipaddress.getObject()));
        assertEquals("", TestApp.text(m._txtuserpwd.getObject()));
    }

    @Test
    public void savedDevicesComeBackAfterARestart() throws Exception {
        main m = TestApp.startWithPages("it");
        add(m, 1, 9001);
        add(m, 2, 9002);
        // A fresh main reads the same settings store and needs seven ticks to rebuild its pages.
        m = TestApp.start();
        TestApp.ticks(7);
        assertEquals("[BR.INGRESSO, BR.USCITA, CONFIG]", m._ts.titles.toString());
        assertEquals(2, main.barriers.getSize());
        for (int i = 0; i < 2; i++) {
            // Barrier ids count from 1 in settings order, while DevIndex counts from 0 into
            // main.barriers.
            assertEquals(i + 1, ((classbarr) main.barriers.Get(i))._deviceid);
            assertEquals(i, ((main._t_device) main.devices.Get(i)).DevIndex);
        }
    }
}
