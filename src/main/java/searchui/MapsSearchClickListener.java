/*
 * Opens the section's current query as a place search in the Google Maps app, and shows a short
 * error toast when anything fails.
 */
package searchui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.customnotification.R;
import tracking.ActionTracker;

import java.net.URLEncoder;

public final class MapsSearchClickListener implements View.OnClickListener {
    public final SearchEnginesSection view;

    public MapsSearchClickListener(SearchEnginesSection view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.view.getContext();
        String query = this.view.query;
        try {
            // URL encoding turns "coffee shop" into "coffee+shop", giving geo:0,0?q=coffee+shop.
            String encoded = URLEncoder.encode(query, "UTF-8");
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + encoded));
            // With the package fixed, startActivity fails instead of choosing another maps app
            // when Google Maps is absent, and the catch below shows the toast.
            intent.setPackage("com.google.android.apps.maps");

            ActionTracker.onLeaveApp();

            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
        }
    }
}
