/*
 * Two performance modes: low power and high speed.
 */
package app.power;

public enum PerformanceMode {
    LOW_POWER,
    HIGH_SPEED
}
