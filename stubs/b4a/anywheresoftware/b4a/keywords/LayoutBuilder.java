// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Loads res/layout/<name>.xml into a ViewGroup, runs the layout's designer script on the tagged
 * views, then binds each tagged view to the module's field _<tag>.
 */
public class LayoutBuilder {
    private static double scaleRate;
    private static int scriptWidth, scriptHeight;
    private static float scriptDensity;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** Scales every view from the 320 x 480 dip design to the size the script was given. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double f = 1 + scaleRate * ((scriptWidth + scriptHeight) / ((320 + 480) * (double) scriptDensity) - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            v.vw.setLeft((int) (v.vw.getLeft() * f));
            v.vw.setTop((int) (v.vw.getTop() * f));
            if (v.vw.getWidth() > 0) v.vw.setWidth((int) (v.vw.getWidth() * f));
            if (v.vw.getHeight() > 0) v.vw.setHeight((int) (v.vw.getHeight() * f));
        }
    }

    /** Width or height in pixels: the layout params' size, else the laid-out size, else the parent's. */
    public static int size(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -1 : width ? lp.width : lp.height;
        if (s >= 0) return s;
        s = width ? v.getWidth() : v.getHeight();
        return s > 0 ? s : size((View) v.getParent(), width);
    }

    public static void loadLayout(ViewGroup target, String name, BA ba) throws Exception {
        name = name.toLowerCase(Locale.ROOT);
        if (name.endsWith(".bal")) name = name.substring(0, name.length() - 4);
        Context c = target.getContext();
        int first = target.getChildCount();
        // Real B4A reads the layout's .bal file from the app's assets, while this stub inflates
        // the Android layout resource with the same lower-case name (".bal" dropped) and appends
        // its views after the target's existing children.
        LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", c.getPackageName()), target, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < target.getChildCount(); i++) collect(target.getChildAt(i), views);

        String pkg = ba.className.substring(0, ba.className.lastIndexOf('.')) + ".designerscripts";
        Class<?> script = null;
        try {
            script = Class.forName(pkg + ".LS_" + name);
        } catch (ClassNotFoundException e) {
            // no script for this layout
        }
        if (script != null) {
            scriptWidth = size(target, true);
            scriptHeight = size(target, false);
            scriptDensity = c.getResources().getDisplayMetrics().density;
            Method m = script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class);
            invoke(m, null, views, scriptWidth, scriptHeight, scriptDensity);
        }

        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        for (java.util.Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet())
            bind(module, e.getKey(), e.getValue().vw.getObject(), ba);
    }

    private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (v.getTag() instanceof String tag && !tag.isEmpty()) {
            ConcreteViewWrapper w = new ConcreteViewWrapper();
            w.setObject(v);
            views.put(tag, new ViewWrapperAndAnchor(w));
        }
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), views);
    }

    @SuppressWarnings("unchecked")
    private static void bind(Object module, String tag, View view, BA ba) throws Exception {
        Field f;
        try {
            f = module.getClass().getDeclaredField("_" + tag);
        } catch (NoSuchFieldException e) {
            return;
        }
        f.setAccessible(true);
        Object o = f.get(module);
        if (o == null) {
            o = f.getType().getDeclaredConstructor().newInstance();
            f.set(module, o);
        }
        if (o instanceof TabStripViewPager ts) {
            ts.bind(ba, tag, (ViewGroup) view);
        } else if (o instanceof AbsObjectWrapper<?> w) {
            ((AbsObjectWrapper<Object>) w).setObject(view);
            ViewWrapper.wireClick(view, ba, tag);
        } else {
            PanelWrapper base = new PanelWrapper();
            base.setObject((ViewGroup) view);
            LabelWrapper lbl = new LabelWrapper();
            lbl.setObject(new TextView(view.getContext()));
            Map props = new Map();
            props.Initialize();
            invoke(o.getClass().getMethod("_initialize", BA.class, Object.class, String.class), o, ba, module, tag);
            invoke(o.getClass().getMethod("_designercreateview", Object.class, LabelWrapper.class, Map.class), o, base, lbl, props);
        }
    }

    /** Calls m, passing on what the called code throws rather than its reflection wrapper. */
    private static void invoke(Method m, Object target, Object... args) throws Exception {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ex ? ex : e;
        }
    }
}
