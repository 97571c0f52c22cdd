package search;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltaren.customnotification.R;

import tracking.ActionTracker;

/**
 * The button at the end of the search field: with text it clears it, without text it starts the
 * voice search.
 */
public final class MicClickListener implements View.OnClickListener {
    public final AdViewHolder holder;

    public MicClickListener(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.searchInput.getText().length() > 0) {
            holder.searchInput.setText("");
            return;
        }
        try {
            Intent intent = new Intent("android.speech.action.WEB_SEARCH");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActionTracker.onLeaveApp();
            holder.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(holder.getContext(), R.string.search_error, Toast.LENGTH_SHORT).show();
        }
    }
}
