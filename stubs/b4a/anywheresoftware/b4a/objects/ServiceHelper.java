// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import java.lang.reflect.Field;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /**
         * Starts the app's starter module once in the process (while its processBA is still null):
         * runs the process globals, gives the starter its BA, raises service_create, then posts
         * waitForLayout and returns false. Later calls return true and leave the waiting to main.
         */
        public static boolean startFromActivity(Activity act, BA processBA, Runnable waitForLayout, boolean dontWaitForStarter) {
            String pkg = act.getPackageName();
            try {
                Class<?> starter = Class.forName(pkg + ".starter");
                Field processBAField = starter.getField("processBA");
                if (processBAField.get(null) != null)
                    return true;
                act.getClass().getMethod("initializeProcessGlobals").invoke(null);
                BA starterBA = new BA(act.getApplicationContext(), null, null, pkg, pkg + ".starter");
                starterBA.loadHtSubs(starter);
                processBAField.set(null, starterBA);
                starterBA.raiseEvent(null, "service_create");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            BA.handler.post(waitForLayout);
            return false;
        }
    }
}
