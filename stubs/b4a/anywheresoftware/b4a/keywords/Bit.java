// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int And(int a, int b) {
        return a & b;
    }

    public static int Or(int a, int b) {
        return a | b;
    }

    public static int Xor(int a, int b) {
        return a ^ b;
    }

    public static int Not(int a) {
        return ~a;
    }

    public static int ShiftLeft(int value, int shift) {
        return value << shift;
    }

    public static int ParseInt(String text, int radix) {
        return Integer.parseInt(text, radix);
    }
}
