/*
 * Gives one class several callback roles, each casting owner to the type its role needs: an
 * EventStore when reading a cursor, an AnalyticsProxy when logging, FirebaseMessaging on task
 * success, StoreJob for execute, and the types the a_2 and u_2.a_2 calls take elsewhere.
 */
package app.callback;

import analytics.AnalyticsProxy;

import android.database.Cursor;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import drops.DroppedEvent;

import events.EventLogger;

import guard.Guard;

import registration.Subscriber;

import store.EventStore;
import store.StoreJob;

public final class TaskCallback implements com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.h.s.a_2,
        Guard.Section, EventStore.Function, EventLogger, OnSuccessListener {

    public final Object owner;

    @Override
    public final Object apply(Object o) {
        EventStore store = (EventStore) this.owner;
        Cursor cursor = (Cursor) o;
        // Each row gives a count in column 0 and a source in column 1, recorded as dropped for
        // MAX_RETRIES_REACHED; an empty cursor records nothing, and null is always returned.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String source = cursor.getString(1);
            store.recordDropped(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, source);
        }

        return null;
    }

    @Override
    public final void log(Bundle bundle) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.owner;
        proxy.logger.log(bundle);
    }

    @Override
    public final void onSuccess(Object o) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.owner;
        Subscriber subscriber = (Subscriber) o;
        // Start a sync only when work is pending and none is already running
        if (messaging.e() && subscriber.operations.next() != null) {
            boolean syncing;
            // Reads the flag under the subscriber's own lock, so a value set under that lock is
            // seen here.
            synchronized (subscriber) {
                syncing = subscriber.syncing;
            }

            if (!syncing) {
                subscriber.scheduleSync(0L);
            }
        }

    }

    public TaskCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public final com.applovin.exoplayer2.h.s createProgressiveMediaExtractor() {
        // Builds a new extractor from owner, cast to e.l_2, on each call.
        return com.applovin.exoplayer2.h.u_2.a_2.b((com.applovin.exoplayer2.e.l_2) this.owner);
    }

    @Override
    public final Object execute() {
        return ((StoreJob) this.owner).perform();
    }

    @Override
    public final void invoke(Object o) {
        com.applovin.exoplayer2.a.a_2.h((com.applovin.exoplayer2.a.b_2.a_2) this.owner,
                (com.applovin.exoplayer2.a.b_2) o);
    }
}
