/*
 * Keeps a bounded, insertion-ordered queue of request records under one lock and stamps each with
 * a rising sequence number as it is added. removeDuplicates compares records by one of two keys,
 * chosen by two flags read from zzt.zzo().c() on each loop pass.
 */
package app.media2;

import com.google.android.gms.ads.internal.zzt;

import java.util.Iterator;
import java.util.LinkedList;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AdRequestQueue {

    public final LinkedList queue = new LinkedList<>();
    public final Object lock = new Object();
    public int sequence;

    public final void enqueue(RequestInfo info) {
        synchronized (lock) {
            // at most ten entries are kept; the oldest one is dropped
            if (this.queue.size() >= 10) {
                String str = "Queue is full, current size = " + this.queue.size();
                AdLog.info(str);
                this.queue.remove(0);
            }
            // Numbers start at 0 and keep rising after drops, e.g. after 12 enqueues the queue
            // holds numbers 2 to 11.
            int next = this.sequence;
            this.sequence = next + 1;
            info.sequence = next;
            info.onEnqueued();
            this.queue.add(info);
        }
    }

    // removes the first other entry that shares the relevant key
    public final void removeDuplicates(RequestInfo existingInfo) {
        synchronized (this.lock) {
            Iterator it = this.queue.iterator();
            while (it.hasNext()) {
                RequestInfo info = (RequestInfo) it.next();
                // First flag off compares key; first flag on and second off compares altKey; both
                // on removes nothing.
                if (!zzt.zzo().c().zzM()) {
                    if (!existingInfo.equals(info) && info.key.equals(existingInfo.key)) {
                        it.remove();
                        return;
                    }
                } else if (!zzt.zzo().c().zzN()) {
                    if (!existingInfo.equals(info) && info.altKey.equals(existingInfo.altKey)) {
                        it.remove();
                        return;
                    }
                }
            }
        }
    }

}
