/*
 * Holds noOp, a static method whose body does nothing.
 */
package support;

public final class Placeholders {

	public static void noOp() {
	}
}
