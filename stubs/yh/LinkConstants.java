// Stand-in for the premium helper's configuration keys (LinkConstants; the tree also names it
// config.LinkConstants): each key has its name in the settings map and a default value. DefaultImpls.read
// reads any key of a RemoteConfig with a default.
package yh;

public final class LinkConstants {
    public static final LinkConstants MAIN_SKU = new LinkConstants("main_sku", "");
    public static final LinkConstants ONETIME_SKU = new LinkConstants("onetime_sku", "");
    public static final LinkConstants ONETIME_STRIKETHROUGH_SKU = new LinkConstants("onetime_strikethrough_sku", "");
    public static final LinkConstants PRIVACY_URL = new LinkConstants("privacy_url", "");
    public static final LinkConstants TERMS_URL = new LinkConstants("terms_url", "");
    public static final LinkConstants AD_UNIT_BANNER = new LinkConstants("ad_unit_banner", "");
    public static final LinkConstants AD_UNIT_INTERSTITIAL = new LinkConstants("ad_unit_interstitial", "");
    public static final LinkConstants AD_UNIT_NATIVE = new LinkConstants("ad_unit_native", "");
    public static final LinkConstants AD_UNIT_REWARDED = new LinkConstants("ad_unit_rewarded", "");
    public static final LinkConstants AD_UNIT_EXIT_BANNER = new LinkConstants("ad_unit_exit_banner", "");
    public static final LinkConstants AD_UNIT_EXIT_NATIVE = new LinkConstants("ad_unit_exit_native", "");
    public static final LinkConstants ADS_PROVIDER = new LinkConstants("ads_provider", "");
    public static final LinkConstants APPLOVIN_MREC_AD_UNIT = new LinkConstants("applovin_mrec_ad_unit", "");
    public static final LinkConstants SHORT_CAPPING_SECONDS = new LinkConstants("short_capping_seconds", "0");
    public static final LinkConstants SHORT_CAPPING_TYPE = new LinkConstants("short_capping_type", "SESSION");
    public static final LinkConstants LONG_CAPPING_SECONDS = new LinkConstants("long_capping_seconds", "0");
    public static final LinkConstants LONG_CAPPING_TYPE = new LinkConstants("long_capping_type", "SESSION");
    public static final LinkConstants ENABLED_FLAG = new LinkConstants("enabled_flag", "false");
    public static final LinkConstants RATE_DIALOG_TYPE = new LinkConstants("rate_dialog_type", "");
    public static final LinkConstants RATE_DIALOG_MODE = new LinkConstants("rate_dialog_mode", "");
    public static final LinkConstants RATE_SUPPORT_EMAIL = new LinkConstants("rate_support_email", "");
    public static final LinkConstants RATE_SUPPORT_EMAIL_VIP = new LinkConstants("rate_support_email_vip", "");
    public static final LinkConstants RATE_COUNT = new LinkConstants("rate_count", "0");

    public final String key;
    public final String defaultValue;

    private LinkConstants(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public enum CappingType {
        SESSION, GLOBAL
    }

    public enum RateDialogType {
        THUMBSUP, STARS
    }

    public static final class DefaultImpls {
        private DefaultImpls() {
        }

        public static String read(RemoteConfig config, String key, String defaultValue) {
            return config.read(key, defaultValue);
        }
    }
}
