// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a;

import java.lang.ref.WeakReference;

public interface B4AClass {
    BA getActivityBA();

    /** Base of the app's class modules; each instance keeps its own BA in ba. */
    public static class ImplB4AClass implements B4AClass {
        public BA ba;

        /** The BA of the current activity when one is shown, else this instance's BA. */
        @Override
        public BA getActivityBA() {
            WeakReference<BA> w = ba.sharedProcessBA.activityBA;
            BA a = w == null ? null : w.get();
            return a != null ? a : ba;
        }
    }
}
