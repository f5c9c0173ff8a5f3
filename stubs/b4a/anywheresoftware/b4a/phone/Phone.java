// Stand-in for the Basic4Android runtime (Phone library): written from the app's call sites.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/** Device information. */
public class Phone {

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** The mobile data network's state name ("CONNECTED", "DISCONNECTED", ...); "DISCONNECTED" when there is none. */
    @SuppressWarnings("deprecation")
    public String GetDataState() {
        ConnectivityManager cm = (ConnectivityManager) BA.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobile == null ? "DISCONNECTED" : mobile.getState().toString();
    }

    public static void HideKeyboard(ActivityWrapper activity) {
        View v = activity.getObject();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** The vibrator; the app only constructs it. */
    public static class PhoneVibrate {
    }
}
