/*
 * Builds regular-expression fragments: a fixed-length digit run, or any characters within a length
 * range.
 */
package app.pattern;

import app.text.StringUtils;

import java.text.DateFormatSymbols;

public final class PatternUtil {
    public final DateFormatSymbols dateFormatSymbols = DateFormatSymbols.getInstance();

    public static String digitPattern(int i) {
        // For example, 4 gives "\d{4}", which matches exactly four digits.
        return "\\d{" + i + "}";
    }

    /**
     * Empty strings are ignored when taking the shortest and longest lengths. For example, {"Jan",
     * "", "March"} gives ".{3,5}".
     */
    public static String rangePattern(String[] strArr) {
        int length = Integer.MAX_VALUE;
        int length2 = 0;
        for (String str : strArr) {
            int length3 = str.length();
            if (length3 != 0) {
                length = Math.min(length, str.length());
                length2 = Math.max(length2, str.length());
            }
        }
        int[] iArr = {length, length2};
        return StringUtils.appendIntToString(new StringBuilder(".{").append(iArr[0]).append(","), iArr[1], "}");
    }
}
