// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

/** A Button (a TextView, so the LabelWrapper members apply). */
public class ButtonWrapper extends LabelWrapper {
    @Override
    protected TextView newView(Context context) { return new Button(context); }
}
