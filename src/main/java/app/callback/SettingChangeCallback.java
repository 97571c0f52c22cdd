/*
 * Pairs two captured objects whose meaning depends on the interface method called. invoke forwards
 * them to a static handler. onValueSelected updates an app's chosen value, refreshes its list row
 * and broadcasts the change. execute loads events for one transport context from the uploader's
 * store. onComplete logs the consent result's message, records it as an error on the consent
 * status, publishes the status and ends the in-progress state.
 */
package app.callback;

import android.content.Intent;

import app.consent.ConsentResult;
import app.consent.OnCompleteCallback;

import apps.AppListAdapter;
import apps.AppSettingsView;

import kotlin.jvm.internal.Intrinsics;

import com.applovin.exoplayer2.h.m_2;

import consent.ConsentManager;

import dialogs.OnValueSelectedListener;

import logging.Logger;

import model.AppInfo;

import sync.SyncGuard;

import transport.TransportContext;

import upload.Uploader;

public final class SettingChangeCallback implements com.applovin.exoplayer2.l.p_2.a_2, SyncGuard.CriticalSection, OnValueSelectedListener, OnCompleteCallback {
    public final Object first;
    public final Object second;

    public SettingChangeCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.h0((com.applovin.exoplayer2.a.b_2.a_2) this.first, (m_2) this.second,
                (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override // dialogs.OnValueSelectedListener
    public final void onValueSelected(String str) {
        AppSettingsView settingsView = (AppSettingsView) this.first;
        AppInfo appInfo = (AppInfo) this.second;
        int viewType = AppSettingsView.VIEW_TYPE;
        settingsView.getClass();
        String showApp = appInfo.showApp;
        // Accepts the selection when nothing was stored yet, or when it differs from the stored
        // value and is non-empty. Choosing the current value, or an empty string over an existing
        // value, changes nothing.
        if (showApp == null || (!showApp.equals(str) && !str.isEmpty())) {
            appInfo.showApp = str;
            AppListAdapter adapter = settingsView.adapter;
            // Only the row holding this AppInfo is redrawn, located by its index in the adapter's
            // items.
            adapter.notifyItemChanged(adapter.items.indexOf(appInfo));
            // The broadcast carries the package, class name and chosen value so receivers can
            // apply the new setting for that app.
            Intent intent = new Intent("com.jaltaren.customnotification.setting_change");
            intent.putExtra("data_id_notification", 1);
            intent.putExtra("data_pkg", appInfo.packageName);
            intent.putExtra("data_class_name", appInfo.className);
            intent.putExtra("data_show_app", str);
            settingsView.getContext().sendBroadcast(intent);
        }
    }

    @Override // sync.SyncGuard.CriticalSection
    public final Object execute() {
        Uploader uploader = (Uploader) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        // Whatever the store loads for this context becomes the critical section's return value.
        return uploader.eventStore.loadEvents(transportContext);
    }

    @Override // app.consent.OnCompleteCallback
    public final void onComplete(ConsentResult consentResult) {
        ConsentManager.ConsentStatus consentStatus = (ConsentManager.ConsentStatus) this.first;
        ConsentManager consentManager = (ConsentManager) this.second;
        int mode = ConsentManager.MODE;
        Intrinsics.checkNotNullParameter(consentStatus, "$consentStatus");
        Intrinsics.checkNotNullParameter(consentManager, "this$0");
        Logger.Tree tree = Logger.withTag("q");
        Object[] args = new Object[0];
        String message = consentResult.message;
        tree.log(message, args);
        // The error is attached before updateStatus is called so the published status carries it;
        // inProgress is reset only afterwards.
        consentStatus.error = new ConsentManager.ConsentError(message, consentResult);
        consentManager.updateStatus(consentStatus);
        consentManager.inProgress = false;
    }
}
