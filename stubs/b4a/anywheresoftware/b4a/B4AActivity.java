// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
