/*
 * Holds one pattern character and a repeat count that starts at one.
 */
package app.pattern;

public final class PatternToken {
    public final char symbol;
    public int count;

    public PatternToken(char c) {
        this.symbol = c;
        this.count = 1;
    }
}
