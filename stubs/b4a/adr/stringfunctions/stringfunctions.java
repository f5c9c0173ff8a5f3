// Stand-in for the Basic4Android runtime (StringFunctions library): written from the app's call sites.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Text helpers, under the member names the app's callers use. */
public class stringfunctions {

    public String _initialize(BA ba) {
        return "";
    }

    /** The text's length. */
    public int _len(String text) {
        return text.length();
    }

    /** {@code count} characters from the 1-based position {@code start}, fewer at the end of the text. */
    public String _mid(String text, int start, int count) {
        return text.substring(start - 1, Math.min(text.length(), start - 1 + count));
    }

    /** The parts of the text between the (literal) separators, as a List. */
    public List _split(String text, String separator) {
        List parts = new List();
        parts.Initialize();
        int from = 0;
        for (int at; (at = text.indexOf(separator, from)) >= 0; from = at + separator.length()) {
            parts.Add(text.substring(from, at));
        }
        parts.Add(text.substring(from));
        return parts;
    }
}
