// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

/** Any view, seen through the ViewWrapper members. */
public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View newView(Context context) { return new View(context); }
}
