// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class B4AApplication {
    /** The versionCode of the app's manifest. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        try {
            return BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
