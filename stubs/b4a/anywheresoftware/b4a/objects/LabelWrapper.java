// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A TextView; text sizes are in sp both ways. One made in code has white text. */
public class LabelWrapper extends ViewWrapper<TextView> {
    @Override
    protected TextView newView(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        return t;
    }

    public void setText(CharSequence text) { getObject().setText(text); }
    public String getText() { return getObject().getText().toString(); }
    public void setTextSize(float size) { getObject().setTextSize(size); }
    public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
    public void setGravity(int gravity) { getObject().setGravity(gravity); }
}
