// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK;
    public static final int Blue = Color.BLUE;
    public static final int Green = Color.GREEN;
    public static final int LightGray = Color.LTGRAY;

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
