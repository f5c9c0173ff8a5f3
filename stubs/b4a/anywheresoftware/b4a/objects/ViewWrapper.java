// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** A view and its place in a BALayout (AbsoluteLayout.LayoutParams: x = left, y = top). */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected abstract T newView(Context context);

    /** Creates the view; a click raises {@code <eventName>_click} on ba with the view as sender. */
    public void Initialize(BA ba, String eventName) {
        setObject(newView(ba.context));
        wireClick(getObject(), ba, eventName);
    }

    public static void wireClick(View view, BA ba, String eventName) {
        view.setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
    }

    private AbsoluteLayout.LayoutParams lp() {
        if (getObject().getLayoutParams() == null)
            getObject().setLayoutParams(new AbsoluteLayout.LayoutParams(0, 0, 0, 0));
        return (AbsoluteLayout.LayoutParams) getObject().getLayoutParams();
    }

    private void relayout() { getObject().setLayoutParams(getObject().getLayoutParams()); }

    public int getLeft() { return lp().x; }
    public int getTop() { return lp().y; }
    public int getWidth() { return lp().width; }
    public int getHeight() { return lp().height; }
    public void setLeft(int v) { lp().x = v; relayout(); }
    public void setTop(int v) { lp().y = v; relayout(); }
    public void setWidth(int v) { lp().width = v; relayout(); }
    public void setHeight(int v) { lp().height = v; relayout(); }

    /**
     * The duration is ignored and the view jumps straight to its new bounds, unlike B4A, which
     * animates the change over duration milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        AbsoluteLayout.LayoutParams p = lp();
        p.x = left; p.y = top; p.width = width; p.height = height;
        relayout();
    }

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.GONE); }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public boolean getEnabled() { return getObject().isEnabled(); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public Object getTag() { return getObject().getTag(); }
    public void setColor(int color) { getObject().setBackgroundColor(color); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public void setElevation(float e) { getObject().setElevation(e); }
    public void BringToFront() { getObject().bringToFront(); }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        parent.removeView(getObject());
        parent.addView(getObject(), 0);
    }

    public void RemoveView() { ((ViewGroup) getObject().getParent()).removeView(getObject()); }
}
