// Stand-in for the ads library's AdManagerConfiguration: the ad unit ids an app gives. No ads are loaded
// or shown anywhere; the ids are only carried.
package com.telriro.ads.config;

import java.util.List;

public final class AdManagerConfiguration {
    private final String banner;
    private final String interstitial;
    private final String nativeAd;
    private final String rewarded;
    private final String exitBanner;
    private final String exitNative;
    private final List<String> testAdvertisingIds;

    private AdManagerConfiguration(Builder builder) {
        banner = builder.banner;
        interstitial = builder.interstitial;
        nativeAd = builder.nativeAd;
        rewarded = builder.rewarded;
        exitBanner = builder.exitBanner;
        exitNative = builder.exitNative;
        testAdvertisingIds = builder.testAdvertisingIds;
    }

    public String getBanner() {
        return banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getNative() {
        return nativeAd;
    }

    public String getRewarded() {
        return rewarded;
    }

    public String getExit_banner() {
        return exitBanner;
    }

    public String getExit_native() {
        return exitNative;
    }

    public List<String> getTestAdvertisingIds() {
        return testAdvertisingIds;
    }

    public static final class Builder {
        private String banner;
        private String interstitial;
        private String nativeAd;
        private String rewarded;
        private String exitBanner;
        private String exitNative;
        private List<String> testAdvertisingIds;

        public Builder bannerAd(String id) {
            banner = id;
            return this;
        }

        public Builder interstitialAd(String id) {
            interstitial = id;
            return this;
        }

        public Builder nativeAd(String id) {
            nativeAd = id;
            return this;
        }

        public Builder rewardedAd(String id) {
            rewarded = id;
            return this;
        }

        public AdManagerConfiguration build() {
            return new AdManagerConfiguration(this);
        }
    }
}
