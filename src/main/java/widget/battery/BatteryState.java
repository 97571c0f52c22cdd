/*
 * Immutable pair of a charging flag and a battery level percentage.
 */
package widget.battery;

public final class BatteryState {
    public final boolean charging;
    public final int level;

    public BatteryState(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }
}
