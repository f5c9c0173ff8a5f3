// Stand-in for the Basic4Android runtime (ByteConverter library): written from the app's call sites.
package anywheresoftware.b4a.agraham.byteconverter;

/** Byte array conversions. */
public class ByteConverter {
    /** Two upper-case hex digits per byte, no separator. */
    public String HexFromBytes(byte[] bytes) {
        String digits = "0123456789ABCDEF";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(digits.charAt((b >> 4) & 15)).append(digits.charAt(b & 15));
        return sb.toString();
    }
}
