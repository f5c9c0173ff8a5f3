// Stand-in for the Basic4Android runtime (BetterDialogs library): written from the app's call sites.
package flm.b4a.betterdialogs;

/** Dialog helpers; the app only constructs it. */
public class BetterDialogs {
}
