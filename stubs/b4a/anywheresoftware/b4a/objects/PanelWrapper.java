// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** A ViewGroup (a BALayout when created here) holding views at left, top, width, height. */
public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup newView(Context context) { return new BALayout(context); }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
    }

    public int getSize() { return getObject().getChildCount(); }
    public Object Get(int index) { return getObject().getChildAt(index); }
    public void RemoveAllViews() { getObject().removeAllViews(); }

    /** All descendants, parents before their children. */
    public BA.IterableList GetAllViewsRecursive() {
        BA.IterableList all = new BA.IterableList();
        addAll(getObject(), all);
        return all;
    }

    private static void addAll(ViewGroup group, BA.IterableList all) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            all.add(child);
            if (child instanceof ViewGroup g) addAll(g, all);
        }
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.loadLayout(getObject(), layout, ba);
    }
}
