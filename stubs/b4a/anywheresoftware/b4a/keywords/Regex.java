// Stand-in for the Basic4Android runtime (Core): written from the app's call sites.
package anywheresoftware.b4a.keywords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Regex {
    /** A matcher of the pattern over the text; main passes the text (a view's tag) first and its exclusion pattern second. */
    public static MatcherWrapper Matcher(String text, String pattern) {
        MatcherWrapper m = new MatcherWrapper();
        // The second argument is compiled as the pattern and searched for in the first, the
        // reverse of B4A's Regex.Matcher, which takes the pattern first.
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    public static class MatcherWrapper {
        Matcher matcher;

        /** Finds the next match; false when there is none left. */
        public boolean Find() {
            return matcher.find();
        }
    }
}
