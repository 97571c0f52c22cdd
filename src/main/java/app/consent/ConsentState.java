/*
 * Builder captures the application context and a list of test device ids. build sets the enabled
 * flag from d0_2.b() or from whether testDeviceIds contains d0_2.a(appContext). count copies
 * builder.attempts, which is 0 unless it is set before build.
 */
package app.consent;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

import o7.d0_2;

public final class ConsentState {
    public final int count;
    public final boolean enabled;

    public ConsentState(boolean enabled, Builder builder) {
        this.enabled = enabled;
        this.count = builder.attempts;
    }

    public static final class Builder {

        public final ArrayList testDeviceIds = new ArrayList();
        public int attempts = 0;
        public final Context appContext;

        public Builder(@RecentlyNonNull ContextWrapper context) {
            // Stores the application context rather than the wrapper passed in.
            this.appContext = context.getApplicationContext();
        }

        @RecentlyNonNull
        public final ConsentState build() {
            boolean tagForUnderAgeOfManager =
                    d0_2.b()
                            || this.testDeviceIds.contains(d0_2.a(this.appContext));
            return new ConsentState(tagForUnderAgeOfManager, this);
        }

    }

}
