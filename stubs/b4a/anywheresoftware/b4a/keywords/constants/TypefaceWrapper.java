// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * This stub has no members, unlike B4A's Typeface object, which offers the standard typefaces and
 * loading from assets.
 */
public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
}
