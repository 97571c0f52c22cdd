/*
 * On start, sets the night mode from a preference, then builds a PremiumHelperConfiguration and
 * checks it before handing it to one process-wide AppContainer, and finally starts StorageHelper.
 * Most settings are string entries in builder.b, keyed by LinkConstants keys: ad unit ids, legal
 * URLs, the main SKU, capping rules and rate dialog options. The rate options are first gathered
 * in a RateConfigBuilder and resolved with fallbacks. A run of checks then throws on any missing
 * mandatory value, so the container is created only from a configuration that passed all of them.
 * setApps separately keeps a list of Mdl_App wrappers built from AppInfo entries.
 */
package com.jaltaren.customnotification;

import androidx.appcompat.app.AppCompatDelegate;

import bin.mt.signature.KillerApplication;

import app.model.AppInfo;

import com.jaltaren.customnotification.AppModel.Mdl_App;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.UiApplica.Help.IntroActivity;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.telriro.ads.config.AdManagerConfiguration;
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;
import com.telriro.premiumhelper.performance.StartupPerformanceTracker;
import com.telriro.storagehelper.HostingService;
import com.telriro.storagehelper.StorageHelper;

import kotlin.jvm.internal.Intrinsics;

import ii.RateConfigBuilder;
import ii.RateDialogStyle;
import ii.RateHelper;
import ii.SupportEmails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.text.StringsKt;

import wh.AppContainer;

import yh.LinkConstants;

public class IosApplication extends KillerApplication {
    /**
     * Stays null until the first setApps call, so code that reads it earlier sees null.
     */
    public ArrayList<Mdl_App> apps;

    public IosApplication() {
        super(0);
    }

    /**
     * Refills the existing list in place rather than replacing it, so any reference already held
     * to apps sees the new contents. An empty appList leaves the list empty but not null.
     */
    public final void setApps(ArrayList<AppInfo> appList) {
        if (this.apps == null) {
            this.apps = new ArrayList<>();
        } else {
            this.apps.clear();
        }

        for(AppInfo app : appList) {
            this.apps.add(new Mdl_App(app));
        }

    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // In AppCompatDelegate, mode 1 is MODE_NIGHT_NO and mode 2 is MODE_NIGHT_YES. A launcher
        // theme therefore forces light mode, and anything else forces dark mode.
        if (Preferences.isThemeLauncher(this)) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else {
            AppCompatDelegate.setDefaultNightMode(2);
        }

        // No exit banner or exit native unit is set on this builder, so their getters may return
        // null. The block below stores such nulls as empty strings.
        AdManagerConfiguration admobConfiguration = (new AdManagerConfiguration.Builder()).interstitialAd("placeholder-interstitial").bannerAd("placeholder-banner").nativeAd("placeholder-native").rewardedAd("placeholder-rewarded").build();

        PremiumHelperConfiguration.a_2 builder = new PremiumHelperConfiguration.a_2(0);
        // The layouts assigned to g, h and d below are the arrays that the later length checks
        // require to be non-empty.
        builder.j = IntroActivity.class;
        builder.i = MainActivity.class;
        builder.b.put(LinkConstants.MAIN_SKU.key, "ioslauncher_premium_v1_100_trial_7d_yearly");
        builder.g = new int[]{R.layout.activity_relaunch_premium};
        builder.h = new int[]{R.layout.activity_relaunch_premium_one_time};
        builder.d = new int[]{R.layout.activity_start_like_pro_x_to_close};
        builder.b.put(LinkConstants.PRIVACY_URL.key, "https://publisher.example/launcher/privacy");

        // Copy the ad unit ids of the ad configuration, missing ones as empty strings
        Intrinsics.checkNotNullParameter(admobConfiguration, "admobConfiguration");
        String banner = admobConfiguration.getBanner();
        builder.b.put(LinkConstants.AD_UNIT_BANNER.key, banner == null ? "" : banner);
        builder.b.put(LinkConstants.AD_UNIT_INTERSTITIAL.key, admobConfiguration.getInterstitial());
        String nativeAd = admobConfiguration.getNative();
        builder.b.put(LinkConstants.AD_UNIT_NATIVE.key, nativeAd == null ? "" : nativeAd);
        String rewarded = admobConfiguration.getRewarded();
        builder.b.put(LinkConstants.AD_UNIT_REWARDED.key, rewarded == null ? "" : rewarded);
        String exitBanner = admobConfiguration.getExit_banner();
        builder.b.put(LinkConstants.AD_UNIT_EXIT_BANNER.key, exitBanner == null ? "" : exitBanner);
        String exitNative = admobConfiguration.getExit_native();
        builder.b.put(LinkConstants.AD_UNIT_EXIT_NATIVE.key, exitNative != null ? exitNative : "");
        List<String> testAdvertisingIds = admobConfiguration.getTestAdvertisingIds();
        // The test advertising ids are written only when the configuration has a list. Otherwise
        // no entry is added.
        if (testAdvertisingIds != null) {
            builder.n.putStringArray("test_advertising_ids", testAdvertisingIds.toArray(new String[0]));
        }

        builder.b.put(LinkConstants.TERMS_URL.key, "https://publisher.example/launcher/terms");
        // Both the short window (20 seconds) and the long window (120 seconds) use the same
        // SESSION capping type.
        LinkConstants.CappingType cappingType = LinkConstants.CappingType.SESSION;
        Intrinsics.checkNotNullParameter(cappingType, "type");
        builder.a(LinkConstants.SHORT_CAPPING_SECONDS, 20L);
        builder.a(LinkConstants.SHORT_CAPPING_TYPE, cappingType);
        builder.a(LinkConstants.LONG_CAPPING_SECONDS, 120L);
        builder.a(LinkConstants.LONG_CAPPING_TYPE, cappingType);
        builder.b.put(LinkConstants.ENABLED_FLAG.key, String.valueOf(true));
        builder.k = false;
        RateConfigBuilder rateBuilder = new RateConfigBuilder();
        LinkConstants.RateDialogType dialogType = LinkConstants.RateDialogType.STARS;
        Intrinsics.checkNotNullParameter(dialogType, "dialogType");
        rateBuilder.dialogType = dialogType;
        RateHelper.DialogMode dialogMode = RateHelper.DialogMode.VALIDATE_INTENT;
        Intrinsics.checkNotNullParameter(dialogMode, "dialogMode");
        rateBuilder.dialogMode = dialogMode;
        RateDialogStyle.Builder styleBuilder = new RateDialogStyle.Builder();
        // The style is built from this main button color plus whatever values the style builder
        // holds in its other color fields.
        Integer mainButtonColor = R.color.teal_200;
        styleBuilder.mainButtonColor = mainButtonColor;
        if (mainButtonColor == null) {
            throw new IllegalStateException("Main button color is mandatory".toString());
        }
        rateBuilder.style = new RateDialogStyle(mainButtonColor, styleBuilder.buttonTextColor, styleBuilder.backgroundColor,
                styleBuilder.textColor, styleBuilder.highlightColor, styleBuilder.accentColor);
        // No rateInterval is set here, so the later null check on it decides whether builder.c is
        // overwritten.
        rateBuilder.rateCount = 3;
        String supportEmail = this.getString(R.string.ph_support_email);

        Intrinsics.checkNotNullParameter(supportEmail, "supportEmail");
        rateBuilder.supportEmail = supportEmail;
        // The same local variable is reused for the VIP address, after the first address has
        // already been stored.
        supportEmail = this.getString(R.string.ph_support_email_vip);

        Intrinsics.checkNotNullParameter(supportEmail, "supportEmailVip");
        rateBuilder.supportEmailVip = supportEmail;
        // rateType keeps the raw value for the THUMBSUP comparison, while rateDialogType gets the
        // THUMBSUP fallback for storage. Here dialogType is STARS, so no fallback applies and both
        // support emails become mandatory.
        LinkConstants.RateDialogType rateType = rateBuilder.dialogType;
        LinkConstants.RateDialogType rateDialogType = rateType;
        if (rateDialogType == null) {
            rateDialogType = LinkConstants.RateDialogType.THUMBSUP;
        }

        // A missing mode falls back to VALIDATE_INTENT, the value assigned above.
        RateHelper.DialogMode rateDialogMode = rateBuilder.dialogMode;
        if (rateDialogMode == null) {
            rateDialogMode = dialogMode;
        }

        RateDialogStyle rateStyle = rateBuilder.style;
        if (rateStyle == null) {

            throw new IllegalStateException("Rate dialog style is mandatory".toString());
        }

        // Both support emails are required unless the dialog is the thumbs-up type
        SupportEmails rateSupportEmailConfig;
        if (rateType != LinkConstants.RateDialogType.THUMBSUP) {
            String supportEmailRateDialog = rateBuilder.supportEmail;
            String supportVipEmailRateDialog = rateBuilder.supportEmailVip;
            // A null or blank value in either address fails. With STARS and two non-blank string
            // resources, a SupportEmails pair is built from them.
            if (supportEmailRateDialog == null || StringsKt.isBlank(supportEmailRateDialog)
                    || supportVipEmailRateDialog == null || StringsKt.isBlank(supportVipEmailRateDialog)) {

                throw new IllegalStateException(("Support emails are mandatory when rate type is : " + rateDialogType.name()).toString());
            }

            supportEmailRateDialog = rateBuilder.supportEmail;

            Intrinsics.checkNotNull(supportEmailRateDialog);
            supportVipEmailRateDialog = rateBuilder.supportEmailVip;

            Intrinsics.checkNotNull(supportVipEmailRateDialog);

            rateSupportEmailConfig = new SupportEmails(supportEmailRateDialog, supportVipEmailRateDialog);
        } else {
            rateSupportEmailConfig = null;
        }

        Number rateCount = rateBuilder.rateCount;
        Number rateInterval = rateBuilder.rateInterval;
        // Both enums are stored by name, for example "STARS". The RATE_DIALOG_TYPE check further
        // down reads this entry.
        builder.b.put(LinkConstants.RATE_DIALOG_TYPE.key, rateDialogType.name());
        builder.m = rateStyle;
        builder.b.put(LinkConstants.RATE_DIALOG_MODE.key, rateDialogMode.name());
        if (rateSupportEmailConfig != null) {
            builder.a(LinkConstants.RATE_SUPPORT_EMAIL, rateSupportEmailConfig.email);
            builder.a(LinkConstants.RATE_SUPPORT_EMAIL_VIP, rateSupportEmailConfig.vipEmail);
        }

        // With no interval set, builder.c keeps the value it already had, and that value goes into
        // the constructor as the fourth argument.
        if (rateInterval != null) {
            builder.c = rateInterval.intValue();
        }

        if (rateCount != null) {
            int count = rateCount.intValue();
            // The count is stored as a decimal string, so 3 becomes "3".
            builder.b.put(LinkConstants.RATE_COUNT.key, String.valueOf(count));
        }

        // The checks run in this order, so the first missing value found decides which exception
        // is reported.
        if (builder.i == null) {
            throw new IllegalArgumentException("PremiumHelper: Please configure mainActivityClass.");
        }

        // When the flag read into skipLayoutChecks is true, every layout-length check below is
        // skipped, including the one-time layout check.
        boolean skipLayoutChecks = builder.l;
        if (!skipLayoutChecks && builder.d.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for StartLikePro activity.");
        }
        if (!skipLayoutChecks && builder.g.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchPremium activity.");
        }
        if (!skipLayoutChecks && builder.h.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure layout for RelaunchOneTime activity.");
        }

        // settings is the same map as builder.b, and that map is passed on to the configuration
        // constructor.
        HashMap<String, String> settings = builder.b;
        String mainSku = settings.get(LinkConstants.MAIN_SKU.key);
        if (mainSku == null || mainSku.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: Please configure default name for main offer SKU.");
        }

        // One-time skus may be absent, but not present and empty
        String oneTimeSku = settings.get(LinkConstants.ONETIME_SKU.key);
        // A key that is absent passes this check; a key that is present but empty fails. onCreate
        // puts neither one-time key, so both reads here return null unless the builder already
        // held them.
        if (oneTimeSku != null && oneTimeSku.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty");
        }
        String strikethroughSku = settings.get(LinkConstants.ONETIME_STRIKETHROUGH_SKU.key);
        if (strikethroughSku != null && strikethroughSku.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: ONE_TIME and ONETIME_OFFER_STRIKETHROUGH cannot be empty");
        }

        oneTimeSku = settings.get(LinkConstants.ONETIME_SKU.key);
        // A non-empty one-time SKU also requires a non-empty strikethrough SKU.
        if (oneTimeSku != null && oneTimeSku.length() > 0) {
            strikethroughSku = settings.get(LinkConstants.ONETIME_STRIKETHROUGH_SKU.key);
            if (strikethroughSku == null || strikethroughSku.length() == 0) {
                throw new IllegalArgumentException("PremiumHelper: You must configure both ONE_TIME and ONETIME_OFFER_STRIKETHROUGH sku to show one-time relaunch view.");
            }
        }

        if (!skipLayoutChecks && settings.get(LinkConstants.ONETIME_SKU.key) != null && builder.h.length == 0) {
            throw new IllegalArgumentException("PremiumHelper: You must configure relaunchOneTimeActivityLayout to show one-time relaunch view.");
        }

        // Either a banner id or an interstitial id is enough. The banner id stored above satisfies
        // this check.
        String bannerUnit = settings.get(LinkConstants.AD_UNIT_BANNER.key);
        if (bannerUnit == null || bannerUnit.length() == 0) {
            String interstitialUnit = settings.get(LinkConstants.AD_UNIT_INTERSTITIAL.key);
            if (interstitialUnit == null || interstitialUnit.length() == 0) {
                throw new IllegalArgumentException("Please provide ads configuration.");
            }
        }

        String termsUrl = settings.get(LinkConstants.TERMS_URL.key);
        if (termsUrl == null || termsUrl.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: You must configure Terms and Conditions url");
        }

        String privacyUrl = settings.get(LinkConstants.PRIVACY_URL.key);
        if (privacyUrl == null || privacyUrl.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: You must configure Privacy url");
        }

        String rateDialogSetting = settings.get(LinkConstants.RATE_DIALOG_TYPE.key);
        if (rateDialogSetting == null || rateDialogSetting.length() == 0) {
            throw new IllegalArgumentException("PremiumHelper: RateDialog is not configured");
        }

        // onCreate never puts ADS_PROVIDER, so this check applies only if the map already holds
        // "APPLOVIN".
        if (Intrinsics.areEqual(settings.get(LinkConstants.ADS_PROVIDER.key), "APPLOVIN")) {
            String mrecUnit = settings.get(LinkConstants.APPLOVIN_MREC_AD_UNIT.key);
            if (mrecUnit == null || mrecUnit.length() == 0) {
                throw new IllegalArgumentException("PremiumHelper: AppLovin MREC unit ID is not defined");
            }
        }

        Class mainActivityClass = builder.i;

        Intrinsics.checkNotNull(mainActivityClass);
        // The configuration is built from the checked builder state. Three arguments are passed as
        // null and one as the literal false.
        PremiumHelperConfiguration premiumConfiguration = new PremiumHelperConfiguration(mainActivityClass, builder.j, (Class)null, builder.c, builder.d, (int[])null, (int[])null, builder.g, builder.h, false, builder.k, builder.l, builder.m, builder.n, builder.b);
        AppContainer.Companion companion = AppContainer.Companion;
        // Double-checked locking. The outer test skips the lock once the container exists, and the
        // inner test under the companion lock stops two threads from both creating one. Only the
        // first configuration that gets through is used.
        if (AppContainer.instance == null) {
            synchronized(companion) {
                if (AppContainer.instance == null) {
                    StartupPerformanceTracker.StartupData startupData = StartupPerformanceTracker.getInstance().startupData;
                    // The start timestamp is recorded only when the tracker holds startup data,
                    // just before the container is created.
                    if (startupData != null) {
                        startupData.setPhStartTimestamp(System.currentTimeMillis());
                    }

                    AppContainer.initialize(AppContainer.instance = new AppContainer(this, premiumConfiguration));
                }
            }
        }

        // Runs on every onCreate after the container step, outside the lock.
        StorageHelper.initialize(this, HostingService.DIGITAL_OCEAN, "ios-launcher");
    }
}
