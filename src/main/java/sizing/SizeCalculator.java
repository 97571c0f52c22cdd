package sizing;

/**
 * Integer size arithmetic shared by the layouts: a part of a size plus an offset.
 */
public final class SizeCalculator {

    private SizeCalculator() {
    }

    /** value * numerator / denominator + offset, in integer arithmetic. */
    public static int calculate(int value, int numerator, int denominator, int offset) {
        return value * numerator / denominator + offset;
    }

    /** Same as calculate, under the name the home grid uses. */
    public static int scaleAndAdd(int value, int numerator, int denominator, int offset) {
        return calculate(value, numerator, denominator, offset);
    }
}
