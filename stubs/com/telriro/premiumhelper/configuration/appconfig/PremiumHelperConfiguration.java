// Stand-in for the premium helper's app configuration: the main and intro activities that its splash
// opens, the offer layouts (never shown here), the rate-dialog style, the ad extras and the settings map
// (LinkConstants key -> value) that RemoteConfig falls back on.
package com.telriro.premiumhelper.configuration.appconfig;

import android.os.Bundle;

import ii.RateDialogStyle;

import java.util.HashMap;

import yh.LinkConstants;

public final class PremiumHelperConfiguration {
    public final Class<?> mainActivityClass;
    public final Class<?> introActivityClass;
    public final Class<?> pushMessageActivityClass;
    public final int rateDialogInterval;
    public final int[] startLikeProLayouts;
    public final int[] startLikeProNoTrialLayouts;
    public final int[] startLikeProOneTimeLayouts;
    public final int[] relaunchPremiumLayouts;
    public final int[] relaunchOneTimeLayouts;
    public final boolean useTestLayouts;
    public final boolean isDebugMode;
    public final boolean skipLayoutChecks;
    public final RateDialogStyle rateDialogStyle;
    public final Bundle adsExtras;
    public final HashMap<String, String> settings;

    public PremiumHelperConfiguration(Class<?> mainActivityClass, Class<?> introActivityClass, Class<?> pushMessageActivityClass,
                                      int rateDialogInterval, int[] startLikeProLayouts, int[] startLikeProNoTrialLayouts,
                                      int[] startLikeProOneTimeLayouts, int[] relaunchPremiumLayouts, int[] relaunchOneTimeLayouts,
                                      boolean useTestLayouts, boolean isDebugMode, boolean skipLayoutChecks,
                                      RateDialogStyle rateDialogStyle, Bundle adsExtras, HashMap<String, String> settings) {
        this.mainActivityClass = mainActivityClass;
        this.introActivityClass = introActivityClass;
        this.pushMessageActivityClass = pushMessageActivityClass;
        this.rateDialogInterval = rateDialogInterval;
        this.startLikeProLayouts = startLikeProLayouts;
        this.startLikeProNoTrialLayouts = startLikeProNoTrialLayouts;
        this.startLikeProOneTimeLayouts = startLikeProOneTimeLayouts;
        this.relaunchPremiumLayouts = relaunchPremiumLayouts;
        this.relaunchOneTimeLayouts = relaunchOneTimeLayouts;
        this.useTestLayouts = useTestLayouts;
        this.isDebugMode = isDebugMode;
        this.skipLayoutChecks = skipLayoutChecks;
        this.rateDialogStyle = rateDialogStyle;
        this.adsExtras = adsExtras;
        this.settings = settings;
    }

    /**
     * The builder, with the short field names the app sets: b settings, c rate interval, d start-like-pro
     * layouts, g relaunch layouts, h relaunch one-time layouts, i main activity, j intro activity, k debug
     * mode, l skip layout checks, m rate dialog style, n ad extras.
     */
    public static final class a_2 {
        public final HashMap<String, String> b = new HashMap<>();
        public int c;
        public int[] d = new int[0];
        public int[] g = new int[0];
        public int[] h = new int[0];
        public Class<?> i;
        public Class<?> j;
        public boolean k;
        public boolean l;
        public RateDialogStyle m;
        public final Bundle n = new Bundle();

        public a_2(int unused) {
        }

        /** Puts a setting; an enum value is stored by its name. */
        public a_2 a(LinkConstants param, Object value) {
            b.put(param.key, value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
            return this;
        }
    }
}
