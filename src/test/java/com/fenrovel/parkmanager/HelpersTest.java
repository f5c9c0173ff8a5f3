package com.fenrovel.parkmanager;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import java.time.Instant;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** itkfunction and ByteHexCodec as starter and main call them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private BA ba;
    private itkfunction h;

    @Before
    public void setUp() throws Exception {
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.fenrovel.parkmanager",
                "com.fenrovel.parkmanager.starter");
        h = new itkfunction();
        h._initialize(ba);
    }

    private static long utc(String iso) {
        return Instant.parse(iso).toEpochMilli();
    }

    @Test
    public void xorChecksumFramesAndBytes() throws Exception {
        assertEquals(3, ByteHexCodec._xorchecksum(ba, "AB"));
        String frame = "\u0002OPEN1";
        char sum = (char) (ByteHexCodec._xorchecksum(ba, frame) & 0xFF);
        assertEquals(0, ByteHexCodec._xorchecksum(ba, frame + sum));
        assertEquals(0, ByteHexCodec._xorchecksum(ba, ""));
        assertEquals(-23, ByteHexCodec._stringtobytes(ba, "\u00e9")[0]);
    }

    @Test
    public void hexText() throws Exception {
        assertEquals("AB", ByteHexCodec._bytetohex(ba, (byte) 0xAB));
        byte[] b = {0x12, 0x34};
        assertEquals("12 34 ", ByteHexCodec._bytestohexspaced(ba, b, 2, true));
        assertEquals("1234", ByteHexCodec._bytestohexspaced(ba, b, 2, false));
        assertEquals("", ByteHexCodec._bytestohexspaced(ba, b, 0, true));
        assertEquals("AB", h._hextostring("4142"));
        assertEquals("A", h._hextostring("41ZZ"));
        assertEquals("AB", h._bytestostring(new byte[] {65, 66}));
        assertEquals("\u00e9\u0080", h._bytestostring(new byte[] {(byte) 0xE9, (byte) 0x80}));
    }

    @Test
    public void bytesAndNumbers() throws Exception {
        assertEquals(255, h._unsignedbyte((byte) -1));
        assertEquals(128, h._unsignedbyte((byte) -128));
        assertEquals(5, h._unsignedbyte((byte) 5));
        assertEquals(42, h._parseleadingdigits("42ab"));
        assertEquals(0, h._parseleadingdigits("a42"));
        assertEquals(0, h._parseleadingdigits("-5"));
        assertEquals(0, h._parseleadingdigits(""));
        assertEquals(0, h._safelength(null));
        assertEquals(3, h._safelength("abc"));
        assertEquals("", h._nulltoempty(null));
        assertEquals("x", h._nulltoempty("x"));
        assertFalse(h._isnonzero(0));
        assertTrue(h._isnonzero(-2));
        assertEquals(7, h._setbit((byte) 5, 1, true));
        assertEquals(4, h._setbit((byte) 5, 0, false));
        assertEquals(-128, h._setbit((byte) 0, 7, true));
        assertEquals(2, h._floormod(-7, 3));
        assertEquals(0, h._floormod(5, 0));
        assertEquals("1230", h._calc_ean_checksum("123"));
        assertThrows(NumberFormatException.class, () -> h._calc_ean_checksum("12a"));
    }

    @Test
    public void datesParseFormatAndCount() throws Exception {
        assertTrue(h._isvaliddate("05/03/2024", "dd/MM/yyyy"));
        assertFalse(h._isvaliddate("32/03/2024", "dd/MM/yyyy"));
        long day = h._parseisodate("2024-03-05");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        assertEquals(List.of(2024, 2, 5, 0, 0), List.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        assertEquals(0, h._parseisodate("2024-3-x"));
        assertEquals("05-03-2024", h._isotodisplaydate("2024-03-05"));
        assertEquals("", h._isotodisplaydate("05-03-2024"));
        assertEquals(day, h._parseisodate("2024-03-05T10:20:30"));
        assertEquals("05-03-2024", h._isotodisplaydate("2024-03-05 10:20:30"));
        long t = h._combinedatetime(day, h._parsetime("13:45"));
        assertEquals("2024-03-05", h._formatdate(t));
        assertEquals("13:45:00", h._formattime(t));
        assertEquals(1, h._daysbetween(utc("2024-03-06T01:00:00Z"), utc("2024-03-05T23:00:00Z")));
        assertEquals(1, h._hoursbetween(utc("2024-03-05T11:01:00Z"), utc("2024-03-05T10:59:00Z")));
    }

    @Test
    public void timeZoneOffsetFollowsTheZoneAndKeepsTheCallersFormat() throws Exception {
        TimeZone before = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
            DateTime.setDateFormat("dd/MM");
            long expected = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / DateTime.TicksPerHour;
            assertEquals(expected, h._gettimezoneoffsethours());
            assertEquals("dd/MM", DateTime.getDateFormat());
        } finally {
            TimeZone.setDefault(before);
        }
    }

    @Test
    public void namesIdsAndDevice() throws Exception {
        assertEquals("Domenica", h._getitaliandayname((byte) 1));
        assertEquals("Sabato", h._getitaliandayname((byte) 7));
        assertEquals("", h._getitaliandayname((byte) 8));
        String id = h._newuuid();
        assertEquals(36, id.length());
        assertNotEquals(id, h._newuuid());
        // SDK 35 is not in the map: Get gives null, which ObjectToString turns into the text "null".
        assertEquals("null", h._androidversionname());
        h._isnetworkconnected();
    }

    @Test
    public void logWithTimestamp() throws Exception {
        ShadowLog.clear();
        ByteHexCodec._logwithtimestamp(ba, "hello");
        assertTrue(TestApp.log(), TestApp.log().matches("\\d{4}-\\d\\d-\\d\\d - \\d\\d:\\d\\d:\\d\\d \\| hello\n"));
    }
}
