// Stand-in for the Basic4Android runtime (Audio library): written from the app's call sites.
package anywheresoftware.b4a.audio;

/** A tone player; the app only constructs it. */
public class Beeper {
}
