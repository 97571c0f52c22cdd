/*
 * Adapts one object to four unrelated callback roles, using three untyped slots whose meaning
 * depends on which constructor filled them. As a rewarded-ad load callback, the slots hold a load
 * listener, an ad listener and an ad holder. As a listener registry, they hold a listener set, a
 * billing client and a main-thread handler. As a database or provider callback, they hold the
 * parts from which a task or object is built. Each method casts the slots to its own role's types,
 * so a method called on an instance built for a different role fails with a ClassCastException.
 */
package app.ads.callback;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

import app.util.ActivityUtils;

import app.media2.DatabaseTaskRunner;
import app.media2.RewardedAdHolder;
import app.media2.RewardedAdCallback;
import app.media2.RewardedAdListener;
import app.media2.DatabaseCallback;
import app.media2.AdLogger;
import app.media2.DatabaseRequest;
import app.media2.DatabaseTask;
import app.media2.RewardedLoadListener;

import app.modules.AdConfig;
import app.modules.AdRequestInfo;

import java.util.LinkedHashSet;
import java.util.Set;

import app.di.AdSource;
import app.di.AdSourceFactory;
import app.di.Supplier;

import app.consent.ConfigSource;
import app.consent.ConsentStatusHolder;
import app.consent.DatabaseConnection;
import app.consent.DatabaseProvider;
import app.consent.QueryProvider;
import app.consent.Provider;
import app.consent.StatementFactory;

import app.ads.AdMetadata;

import app.billing.MainThreadPoster;

public final class AdLoadCallbackWrapper implements MediationAdLoadCallback, DatabaseCallback, QueryProvider, Supplier {
    public final Object first;
    public final Object second;
    public final Object third;

    public AdLoadCallbackWrapper(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    /**
     * Registry form: the first slot starts as an empty insertion-ordered listener set, and the
     * third slot posts work to the main thread.
     */
    public AdLoadCallbackWrapper(com.android.billingclient.api.a_2 client) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.second = client;
        this.third = handler;
        this.first = new LinkedHashSet<>();
    }

    public AdLoadCallbackWrapper(RewardedAdHolder holder, RewardedLoadListener loadListener, RewardedAdListener adListener) {
        this.third = holder;
        this.first = loadListener;
        this.second = adListener;
    }

    /**
     * When the set becomes empty, a MainThreadPoster for this wrapper is posted to the main
     * looper. This also happens when the removed listener was never present but the set is already
     * empty.
     */
    public void removeListener(Object obj) {
        ActivityUtils.checkNotNull(obj, "listener");
        Object obj2 = this.first;
        ((Set) obj2).remove(obj);
        if (((Set) obj2).size() == 0) {
            ((Handler) this.third).post(new MainThreadPoster(this));
        }
    }

    @Override
    public void onFailure(AdError adError) {
        // A RemoteException from the listener is logged and swallowed, so the failure does not
        // propagate to the caller.
        try {
            ((RewardedLoadListener) this.first).zzf(adError.zza());
        } catch (RemoteException e) {
            AdLogger.zzh("", e);
        }
    }

    @Override
    public Object onSuccess(Object obj) {
        MediationRewardedAd mediationRewardedAd = (MediationRewardedAd) obj;
        RewardedLoadListener ytVar = (RewardedLoadListener) this.first;
        // A null ad counts as a load failure and returns null, so no RewardedAdCallback is
        // created.
        if (mediationRewardedAd == null) {
            AdLogger.zzj("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ytVar.reportLoadFailure("Adapter returned null.");
            } catch (RemoteException e) {
                AdLogger.zzh("", e);
            }
            return null;
        }
        // The ad is stored in the holder before zzg is called, so it stays stored even if that
        // call throws.
        try {
            ((RewardedAdHolder) this.third).rewardedAd = mediationRewardedAd;
            ytVar.zzg();
        } catch (RemoteException e2) {
            AdLogger.zzh("", e2);
        }
        // The returned callback wraps the ad listener from the second slot, not the load listener.
        return new RewardedAdCallback((RewardedAdListener) this.second);
    }

    @Override
    public Object zza(Object obj) {
        DatabaseTaskRunner dz0Var = (DatabaseTaskRunner) this.first;
        DatabaseRequest v10Var = (DatabaseRequest) this.second;
        String str = (String) this.third;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        // The getClass call throws at once if the runner slot is null, before a task is built.
        dz0Var.getClass();
        DatabaseTask wrVar = new DatabaseTask(sQLiteDatabase, v10Var, str);
        // The task receives the database passed in plus the request and string from the slots, and
        // runs on the runner's executor. The method itself returns null without waiting for the
        // task.
        dz0Var.executor.execute(wrVar);
        return null;
    }

    @Override
    public Object zzb() {
        // The slots are read in order, first, second, third. The second is cast to
        // DatabaseProvider so that its zzb yields a ConfigSource.
        Object objZzb = ((Provider) this.first).zzb();
        ConfigSource configSource = ((DatabaseProvider) ((Provider) this.second)).zzb();
        Object objZzb2 = ((Provider) this.third).zzb();
        return new ConsentStatusHolder((DatabaseConnection) objZzb, configSource, (StatementFactory) objZzb2);
    }

    @Override
    public void onFailure(String str) {
        // A plain message is wrapped as an AdError with code 0 and domain "undefined", then
        // follows the same path as an AdError failure.
        onFailure(new AdError(0, str, "undefined"));
    }

    @Override
    public Object get() {
        Object objA = ((Supplier) this.first).get();
        // The second supplier is not called here; it is handed to AdSourceFactory, while the first
        // and third suppliers are read directly.
        AdSource adSource = AdSourceFactory.create((Supplier) this.second);
        Object objA2 = ((Supplier) this.third).get();
        return new AdConfig((AdRequestInfo) objA, adSource, (AdMetadata) objA2);
    }
}
