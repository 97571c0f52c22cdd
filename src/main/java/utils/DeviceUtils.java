/*
 * Reads device state from system settings and services: whether this app holds notification
 * access, its accessibility service, the storage permission and the default home role, plus memory
 * and cache-disk checks and per-SIM signal data. getSimDevices picks the subscriptions, readSignal
 * fills each Mdl_Device with a level and a network type, and getNetworkTypeName turns that type
 * into a short label. Every method is static and keeps no state.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.jaltaren.customnotification.AppModel.Mdl_Device;

import java.util.List;

import helpers.PermissionUtils;

/**
 * Device state: this app's system permissions (notification access, accessibility service,
 * storage, default launcher) and the SIM signal shown in the status rows.
 */
public final class DeviceUtils {

    /**
     * True when this app's notification listener is enabled.
     */
    public static boolean hasNotificationAccess(Context context) {
        // The secure setting lists enabled listener components; a substring test for the package
        // name accepts any listener component of this app, and a null setting counts as none.
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    /**
     * The media sessions of the control center need notification access.
     */
    public static boolean isPermissionGranted(Context context) {
        return hasNotificationAccess(context);
    }

    /**
     * True when this app's accessibility service (the lock screen and control center) is on.
     */
    public static boolean isServiceEnabled(Context context) {
        // Same substring test as the notification check, applied to the enabled accessibility
        // services list.
        String services = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        return services != null && services.contains(context.getPackageName());
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtils.hasPermission(context, ContextHelper.getStoragePermission());
    }

    public static boolean isDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY and no default home chosen, resolution lands on the system
        // chooser, so the package comparison stays false until this app is the default.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /**
     * Notification icons are loaded unless the device is a low-memory one.
     */
    public static boolean canLoadIcons(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-memory, so icons still load.
        return am == null || !am.isLowRamDevice();
    }

    /**
     * Cached notification images are deleted once shown while the cache's disk has less than
     * 50 MB free.
     */
    public static boolean shouldDeleteImageCache(Context context) {
        StatFs statFs = new StatFs(context.getCacheDir().getAbsolutePath());
        // The threshold is 50 * 1024 * 1024 = 52,428,800 bytes free on the cache directory's file
        // system.
        return statFs.getAvailableBytes() < 50L * 1024 * 1024;
    }

    public static boolean isMobileDataEnabled(Context context) {
        // An absent setting reads as 0, so mobile data then counts as off.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }

    /**
     * Two entries, one a SIM slot: signal level 0..4 (-1 for no SIM) and data network type.
     */
    public static Mdl_Device[] getSimDevices(Context context) {
        // Both entries exist from the start, so every return path hands back two non-null entries,
        // even with no telephony service, no SIM or a SecurityException.
        Mdl_Device[] devices = new Mdl_Device[]{new Mdl_Device(), new Mdl_Device()};
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return devices;
        }
        try {
            List<SubscriptionInfo> subscriptions = null;
            // The subscription list is queried only when READ_PHONE_STATE is granted; without it
            // the code falls back to the default TelephonyManager below.
            if (PermissionUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (manager != null) {
                    subscriptions = manager.getActiveSubscriptionInfoList();
                }
            }
            if (subscriptions == null || subscriptions.isEmpty()) {
                // In the fallback only slot 0 is filled, and only when the default SIM is ready;
                // slot 1 keeps its defaults.
                if (telephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
                    readSignal(telephony, devices[0]);
                }
                return devices;
            }
            // At most two subscriptions are read, so a third active one is ignored; each gets its
            // own TelephonyManager bound to its subscription id.
            for (int i = 0; i < subscriptions.size() && i < 2; i++) {
                readSignal(telephony.createForSubscriptionId(subscriptions.get(i).getSubscriptionId()), devices[i]);
            }
        } catch (SecurityException e) {
            // A SecurityException ends the loop but keeps the entries already filled.
            e.printStackTrace();
        }
        return devices;
    }

    private static void readSignal(TelephonyManager telephony, Mdl_Device device) {
        // getSignalStrength exists from API 28; below that, or when it returns null, the level
        // written is 0.
        SignalStrength strength = Build.VERSION.SDK_INT >= 28 ? telephony.getSignalStrength() : null;
        device.setLevel(strength != null ? strength.getLevel() : 0);
        try {
            device.setMobile(telephony.getDataNetworkType());
        } catch (SecurityException e) {
            // Reading the network type can throw without phone-state permission; the type then
            // becomes NETWORK_TYPE_UNKNOWN, which getNetworkTypeName maps to null.
            device.setMobile(TelephonyManager.NETWORK_TYPE_UNKNOWN);
        }
    }

    /**
     * Short name of a data network type ("3G", "LTE", "5G"...); null when unknown.
     */
    public static String getNetworkTypeName(int type) {
        // Groups radio technologies by generation, for example NETWORK_TYPE_HSPAP gives "H+" and
        // NETWORK_TYPE_IWLAN is shown as "LTE"; any type not listed, including
        // NETWORK_TYPE_UNKNOWN, returns null, so callers must handle null.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "G";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "E";
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "H+";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return null;
        }
    }
}
