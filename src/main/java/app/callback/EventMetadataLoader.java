/*
 * Loads a batch of stored events from SQLite and attaches their metadata rows; it also acts as a
 * two-way invoke callback chosen by variant. apply first reads events for the context's own
 * priority, then tops up from the other priorities until the configured batch size is reached. It
 * then queries event_metadata for all collected ids in one IN clause and rebuilds each event that
 * has metadata. The fields are read differently per entry point: apply treats them as the store
 * and transport context, invoke as handler arguments.
 */
package app.callback;

import android.database.sqlite.SQLiteDatabase;

import com.yandex.mobile.ads.impl.kn;
import com.yandex.mobile.ads.impl.r80;
import com.yandex.mobile.ads.impl.x8_2;

import handlers.SettingsResultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Set;

import priority.Priority;

import store.EventStore;
import store.SimpleStoredEvent;
import store.StoreConfig;
import store.StoredEvent;

import transport.Event;
import transport.TransportContext;

import widgets.ValueSource;

public final class EventMetadataLoader implements com.applovin.exoplayer2.l.p_2.a_2, EventStore.Function, ValueSource.Listener, r80.a_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public EventMetadataLoader(Object first, int variant, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override // store.EventStore.Function
    public final Object apply(Object obj) {
        EventStore eventStore = (EventStore) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        StoreConfig config = eventStore.config;
        ArrayList events = eventStore.loadEvents(database, transportContext, config.getLoadBatchSize());
        // Fills the remaining room from the other priorities in the enum's declared order,
        // skipping the one already loaded. For example, batch size 200 with 150 loaded leaves 50
        // to take from the next priority, and the loop stops once nothing remains.
        for (Priority priority : Priority.values()) {
            if (priority != transportContext.getPriority()) {
                int remaining = config.getLoadBatchSize() - events.size();
                if (remaining <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(database, transportContext.withPriority(priority), remaining));
            }
        }
        HashMap hashMap = new HashMap();
        // Builds a comma-separated id list such as event_id IN (3,7,9); with no events the clause
        // becomes event_id IN (), which SQLite accepts and which matches nothing.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((StoredEvent) events.get(i)).getId());
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // hashMap is handed to the result handler, and the loop below reads it as sets of metadata
        // keyed by event id.
        EventStore.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"},
                sb.toString(), null, null, null, null), new SettingsResultHandler(hashMap));
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            // Events are replaced in place through the iterator, so list order is kept; events
            // without metadata rows stay as loaded.
            if (hashMap.containsKey(storedEvent.getId())) {
                Event.Builder builder = storedEvent.getEvent().toBuilder();
                for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) hashMap.get(storedEvent.getId())) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                listIterator.set(new SimpleStoredEvent(storedEvent.getId(), storedEvent.getTransportContext(),
                        builder.build()));
            }
        }
        return events;
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2, r80.a_2
    public final void invoke(Object obj) {
        int variant = this.variant;
        Object second = this.second;
        Object first = this.first;
        // For invoke, variant 0 uses the first handler and any other value uses the second, which
        // receives the second field cast to Exception.
        switch (variant) {
            case 0:
                com.applovin.exoplayer2.a.a_2.d0((com.applovin.exoplayer2.a.b_2.a_2) first,
                        (com.applovin.exoplayer2.g.a_2) second, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            default:
                kn.C((x8_2.a_2) first, (Exception) second, (x8_2) obj);
                return;
        }
    }
}
