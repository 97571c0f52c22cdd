/*
 * Thin wrappers over string concatenation: format delegates to withSuffix, and concat appends both
 * strings to the caller's builder, so its result also holds whatever that builder already held.
 */
package format;

/**
 * Small string builders used when drawing numbers and dialog titles.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String withSuffix(int value, String suffix) {
        return value + suffix;
    }

    public static String format(int value, String suffix) {
        return withSuffix(value, suffix);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
