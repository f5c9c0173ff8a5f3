// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

/** The display's size in pixels and its density. */
public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
