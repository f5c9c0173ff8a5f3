// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

/** A TextView; text sizes are in sp both ways. */
public class LabelWrapper extends ViewWrapper<TextView> {
    @Override
    protected TextView newView(Context context) { return new TextView(context); }

    public void setText(CharSequence text) { getObject().setText(text); }
    public String getText() { return getObject().getText().toString(); }
    public void setTextSize(float size) { getObject().setTextSize(size); }
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
}
