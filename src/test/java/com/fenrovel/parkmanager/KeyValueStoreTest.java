/*
 * Opens keyvaluestore the way starter does, but on a file named kvs.db, and checks plain, null,
 * byte, encrypted and bitmap values, key listing and removal, and reopening. Each test gets a
 * store opened in setUp and closed in tearDown. The reopen test closes it itself and opens a new
 * one, which tearDown then closes.
 */
package com.fenrovel.parkmanager;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper;
import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings store opened as starter opens it, on a file of its own. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueStoreTest {
    private keyvaluestore kvs;

    private static keyvaluestore open() throws Exception {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.fenrovel.parkmanager",
                "com.fenrovel.parkmanager.starter");
        keyvaluestore s = new keyvaluestore();
        // The file sits in the app's files folder, under a name other than the settings file that
        // starter uses.
        s._initialize(ba, RuntimeEnvironment.getApplication().getFilesDir().getPath(), "kvs.db");
        return s;
    }

    @Before
    public void setUp() throws Exception {
        kvs = open();
    }

    @After
    public void tearDown() throws Exception {
        kvs._close();
    }

    @Test
    public void valuesRoundTripAndAKeyIsOverwritten() throws Exception {
        kvs._putvalue("s", "old");
        kvs._putvalue("n", 42);
        kvs._putvalue("b", new byte[] {1, -2});
        // Writing "s" a second time replaces "old".
        kvs._putvalue("s", "new");
        assertEquals("new", kvs._getvalue("s"));
        assertEquals(42, kvs._getvalue("n"));
        assertArrayEquals(new byte[] {1, -2}, (byte[]) kvs._getvalue("b"));
    }

    @Test
    public void aMissingKeyAndAStoredNullGiveTheDefault() throws Exception {
        // A stored null counts as a present key, yet reading it returns the default just as a
        // missing key does.
        kvs._putvalue("nil", null);
        assertEquals("d", kvs._getvalueordefault("missing", "d"));
        assertEquals("d", kvs._getvalueordefault("nil", "d"));
        assertTrue(kvs._containskey("nil"));
    }

    @Test
    public void keysAreListedAndRemoved() throws Exception {
        kvs._putvalue("a", 1);
        kvs._putvalue("b", 2);
        List<Object> keys = kvs._listkeys().getObject();
        // Sorted so that the check does not depend on the order in which the store lists its keys.
        Collections.sort((List) keys);
        assertEquals(List.of("a", "b"), keys);
        kvs._removevalue("a");
        assertFalse(kvs._containskey("a"));
        assertEquals(List.of("b"), kvs._listkeys().getObject());
    }

    @Test
    public void anEncryptedValueNeedsItsPassword() throws Exception {
        kvs._putencrypted("p", "secret", "pw");
        // The stored value is not the plain text.
        assertNotEquals("secret", kvs._getvalue("p"));
        assertEquals("secret", kvs._getencrypted("p", "pw"));
        // A missing key gives null, while a wrong password throws GeneralSecurityException instead
        // of returning a value.
        assertNull(kvs._getencrypted("missing", "pw"));
        assertThrows(GeneralSecurityException.class, () -> kvs._getencrypted("p", "other"));
    }

    @Test
    public void aBitmapRoundTripsAndAMissingOneIsUninitialized() throws Exception {
        BitmapWrapper bmp = new BitmapWrapper();
        bmp.InitializeMutable(3, 2);
        kvs._putbitmap("img", bmp);
        BitmapWrapper back = kvs._getbitmap("img");
        assertEquals(3, back.getObject().getWidth());
        assertEquals(2, back.getObject().getHeight());
        // A missing bitmap gives an uninitialized wrapper, not null.
        assertFalse(kvs._getbitmap("missing").IsInitialized());
    }

    @Test
    public void valuesSurviveAReopenUntilTheTableIsReset() throws Exception {
        kvs._putvalue("k", "v");
        // Closing and opening again on the same file keeps "k"; ResetTable then leaves no keys at
        // all.
        kvs._close();
        kvs = open();
        assertEquals("v", kvs._getvalue("k"));
        kvs._resettable();
        assertEquals(0, kvs._listkeys().getSize());
    }
}
