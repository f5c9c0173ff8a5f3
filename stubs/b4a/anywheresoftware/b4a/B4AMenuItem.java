// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

/** One options-menu entry; clicking it raises <eventName>_click. */
public class B4AMenuItem {
    public CharSequence title;
    public Drawable drawable;
    public boolean addToBar;
    public String eventName;
}
