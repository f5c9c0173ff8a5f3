// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** The activity's content layout (ba.vg) as a panel, plus the activity's own title, menu and finish. */
public class ActivityWrapper extends PanelWrapper {
    private BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        reinitializeForShell(ba, eventName);
    }

    public void reinitializeForShell(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void setTitle(CharSequence title) { ba.activity.setTitle(title); }
    public void OpenMenu() { ba.activity.openOptionsMenu(); }
    public void Finish() { ba.activity.finish(); }
    public void RemoveViewAt(int index) { getObject().removeViewAt(index); }
    public int getNumberOfViews() { return getObject().getChildCount(); }
}
