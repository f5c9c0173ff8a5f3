// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/** The keywords the app's code calls; all static, since the app reaches them through a null field. */
public class Common {
    public static float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final Object Null = null;
    public static final boolean True = true;
    public static final boolean False = false;
    public static final File File = new File();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final Bit Bit = new Bit();
    public static final DateTime DateTime = new DateTime();

    /**
     * Unlike B4A, which uses logId and color to place and colour the line in the IDE's log, this
     * stub ignores both and writes the message to logcat under the tag "B4A" and to standard
     * output.
     */
    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
        System.out.println(message);
    }

    /** The exception that setLastException kept on the BA's root process BA. */
    public static Exception LastException(BA ba) {
        return (ba.processBA == null ? ba : ba.processBA).lastException;
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    /** The BA of the shown activity when ba has no activity of its own. */
    private static BA activityBA(BA ba) {
        WeakReference<BA> w = ba.sharedProcessBA.activityBA;
        BA a = w == null ? null : w.get();
        return ba.activity == null && a != null ? a : ba;
    }

    private static DisplayMetrics metrics() {
        Resources r = BA.applicationContext != null ? BA.applicationContext.getResources() : Resources.getSystem();
        return r.getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * metrics().density);
    }

    /** A percentage of the activity's layout width (of the display's before the layout has a size). */
    public static int PerXToCurrent(float percent, BA ba) {
        BALayout vg = activityBA(ba).vg;
        int width = vg != null && vg.getWidth() > 0 ? vg.getWidth() : metrics().widthPixels;
        return Math.round(percent * width / 100f);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        BALayout vg = activityBA(ba).vg;
        int height = vg != null && vg.getHeight() > 0 ? vg.getHeight() : metrics().heightPixels;
        return Math.round(percent * height / 100f);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics dm = ba.context.getResources().getDisplayMetrics();
        LayoutValues lv = new LayoutValues();
        lv.Width = dm.widthPixels;
        lv.Height = dm.heightPixels;
        lv.Scale = dm.density;
        return lv;
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
    }

    public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minimumIntegers);
        f.setMaximumFractionDigits(maximumFractions);
        f.setMinimumFractionDigits(minimumFractions);
        f.setGroupingUsed(groupingUsed);
        return f.format(number);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        return decode(dir, fileName, null);
    }

    /** Loads the image halved as many times as it stays at least maxWidth x maxHeight. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, fileName)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        while (bounds.outWidth / (o.inSampleSize * 2) >= maxWidth && bounds.outHeight / (o.inSampleSize * 2) >= maxHeight)
            o.inSampleSize *= 2;
        return decode(dir, fileName, o);
    }

    private static CanvasWrapper.BitmapWrapper decode(String dir, String fileName, BitmapFactory.Options o) throws IOException {
        Bitmap b;
        try (InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, fileName)) {
            b = BitmapFactory.decodeStream(in, null, o);
        }
        if (b == null)
            throw new IOException("Error loading bitmap: " + fileName);
        CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
        bw.setObject(b);
        return bw;
    }

    /** A modal dialog; returns DialogResponse.POSITIVE, CANCEL or NEGATIVE for the button pressed. */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
        BA a = activityBA(ba);
        Context context = a.activity != null ? a.activity : a.context;
        return Msgbox.show(context, message, title, positive, cancel, negative, icon);
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** Runs the sub of the component (a module's class, or a class module instance) later on the main thread. */
    public static void CallSubDelayed(BA ba, Object component, String sub) {
        // Unlike B4A, which first starts a target activity or service that is not running, this
        // stub only posts the call to the BA the component already has; for a module class, that
        // BA is its static processBA field.
        BA.handler.post(() -> targetBA(component).raiseEvent2(null, true, sub, false));
    }

    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) {
        BA.handler.post(() -> targetBA(component).raiseEvent2(null, true, sub, false, arg1, arg2));
    }

    private static BA targetBA(Object component) {
        if (component instanceof B4AClass.ImplB4AClass)
            return ((B4AClass.ImplB4AClass) component).ba;
        try {
            return (BA) ((Class<?>) component).getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static int Asc(char c) {
        return c;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Ceil(double value) {
        return Math.ceil(value);
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static long Round(double value) {
        return Math.round(value);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(Arrays.asList(array));
        return list;
    }
}
