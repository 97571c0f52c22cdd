/*
 * Collects what messaging registration needs: a sender id from the app's config, the app's version
 * code and name, and which Google Play services registration path is available. The version code
 * and name are read lazily from the package manager. The version getters and the path probe are
 * synchronized and cache their results in fields, so each lookup normally runs once per instance.
 */
package registration;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.error.ConfigHolder;
import platform.DeviceFlags;

import java.util.List;

public final class RegistrationInfo {
    /**
     * 0 means no path has been found yet, and the probe repeats on every call while it stays 0.
     * Values 1 and 2 are the two available paths and are kept once set.
     */
    public int registrationType;

    /**
     * Version code of this app.
     */
    public String versionCode;
    public String versionName;

    public final Context context;
    public int retryCount;

    public RegistrationInfo(Context context) {
        registrationType = 0;
        this.context = context;
    }

    public static String getSenderId(ConfigHolder configHolder) {
        configHolder.ensureActive();
        // An explicit sender id wins. Otherwise the id is taken from applicationId, which must
        // then be non-null.
        String senderId = configHolder.options.senderId;
        if (senderId != null) {
            return senderId;
        }
        configHolder.ensureActive();
        String applicationId = configHolder.options.applicationId;
        if (!applicationId.startsWith("1:")) {
            return applicationId;
        }
        // "1:12345:android:abc" yields "12345". "1:" splits into one part and "1::x" gives an
        // empty second part, so both return null.
        String[] parts = applicationId.split(":");
        if (parts.length < 2) {
            return null;
        }
        String idPart = parts[1];
        if (idPart.isEmpty()) {
            return null;
        }
        return idPart;
    }

    public final synchronized String getVersionCode() {
        // If the package lookup fails, the field stays null and the next call tries again.
        if (versionCode == null) {
            loadPackageInfo();
        }
        return versionCode;
    }

    public final synchronized String getVersionName() {
        if (versionName == null) {
            loadPackageInfo();
        }
        return versionName;
    }

    public final synchronized boolean isGmsRegistrationAvailable() {
        if (registrationType == 0) {
            PackageManager packageManager = context.getPackageManager();
            // -1 is PackageManager.PERMISSION_DENIED, so if com.google.android.gms lacks the send
            // permission, no path is recorded.
            if (packageManager.checkPermission("com.google.android.c2dm.permission.SEND",
                    "com.google.android.gms") == -1) {
                registrationType = 0;
            } else {
                // On older platforms, a service answering the REGISTER action selects path 1 at
                // once. Otherwise the token-request receiver is checked.
                if (!DeviceFlags.isModernPlatform()) {
                    Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
                    intent.setPackage("com.google.android.gms");
                    List<ResolveInfo> queryIntentServices =
                            packageManager.queryIntentServices(intent, 0);
                    if (queryIntentServices != null && queryIntentServices.size() > 0) {
                        /**
                         * GMS registration service available.
                         */
                        registrationType = 1;
                        return true;
                    }
                }

                Intent receiverIntent = new Intent("com.google.iid.TOKEN_REQUEST");
                receiverIntent.setPackage("com.google.android.gms");
                List<ResolveInfo> queryBroadcastReceivers =
                        packageManager.queryBroadcastReceivers(receiverIntent, 0);
                if (queryBroadcastReceivers != null && queryBroadcastReceivers.size() > 0) {
                    /**
                     * GMS IID receiver available.
                     */
                    registrationType = 2;
                } else {
                    /**
                     * GMS IID receiver NOT available.
                     */
                    if (DeviceFlags.isModernPlatform()) {
                        // With no receiver found, modern platforms still choose path 2 and older
                        // ones path 1, so once the permission check passes the method always
                        // returns true.
                        registrationType = 2;
                    } else {
                        registrationType = 1;
                    }
                }
            }
        }
        return registrationType != 0;
    }

    public final synchronized void loadPackageInfo() {
        PackageInfo packageInfo;
        String packageName = context.getPackageName();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
            packageInfo = null;
        }
        if (packageInfo != null) {
            // Both fields are filled from one lookup, and an int version code of 42 becomes "42".
            versionCode = Integer.toString(packageInfo.versionCode);
            versionName = packageInfo.versionName;
        }
    }
}
