// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/** An EditText (a TextView, so the LabelWrapper members apply). */
public class EditTextWrapper extends LabelWrapper {
    @Override
    protected TextView newView(Context context) { return new EditText(context); }
}
