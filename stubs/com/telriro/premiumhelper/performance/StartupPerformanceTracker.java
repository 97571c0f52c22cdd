// Stand-in for the premium helper's StartupPerformanceTracker. Nothing measures start-up here, so there is
// no start-up record (startupData stays null).
package com.telriro.premiumhelper.performance;

public final class StartupPerformanceTracker {
    private static final StartupPerformanceTracker INSTANCE = new StartupPerformanceTracker();

    public StartupData startupData;

    public static StartupPerformanceTracker getInstance() {
        return INSTANCE;
    }

    public static final class StartupData {
        private long phStartTimestamp;

        public void setPhStartTimestamp(long timestamp) {
            phStartTimestamp = timestamp;
        }

        public long getPhStartTimestamp() {
            return phStartTimestamp;
        }
    }
}
