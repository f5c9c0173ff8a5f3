// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;

/** The activity's content and every panel: children sit at AbsoluteLayout.LayoutParams(width, height, left, top). */
@SuppressWarnings("deprecation")
public class BALayout extends android.widget.AbsoluteLayout {
    static float deviceScale = 1f;

    public BALayout(Context context) {
        super(context);
    }

    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDeviceScale(float scale) {
        deviceScale = scale;
    }
}
