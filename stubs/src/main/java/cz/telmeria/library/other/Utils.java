// Replacement of the maker's library cz.telmeria.library (not served here), written from its callers:
// time and date text.
package cz.telmeria.library.other;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    private static final Pattern TIME_PART = Pattern.compile("(\\d+)([dhms]?)");

    /** Whole seconds: "1m30s" is 90, a bare number is seconds, text with no number ("clear") is 0. */
    public static int decodeTime(String time) {
        int seconds = 0;
        Matcher matcher = TIME_PART.matcher(time);
        while (matcher.find()) {
            int unit = switch (matcher.group(2)) {
                case "d" -> 86400;
                case "h" -> 3600;
                case "m" -> 60;
                default -> 1;
            };
            seconds += Integer.parseInt(matcher.group(1)) * unit;
        }
        return seconds;
    }

    /** null when the text does not follow the pattern. */
    public static Date dateFromString(String text, String pattern) {
        return new SimpleDateFormat(pattern).parse(text, new ParsePosition(0));
    }
}
