/*
 * Opens a web search for the section's current query, and shows a short error toast when anything
 * fails.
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

public final class WebSearchClickListener implements View.OnClickListener {
    public final SearchEnginesSection view;

    public WebSearchClickListener(SearchEnginesSection view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.view.getContext();
        String query = this.view.query;
        try {
            String encoded = URLEncoder.encode(query, "UTF-8");
            // No package is set, so any app that handles http links may open the intent; for
            // example, "a&b" is encoded to "a%26b", which keeps the ampersand inside the q
            // parameter.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.google.com/search?q=" + encoded));

            ActionTracker.onLeaveApp();

            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.search_error, Toast.LENGTH_SHORT).show();
        }
    }
}
