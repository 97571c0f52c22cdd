package search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the spotlight search text to the panel, which narrows its sections.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final AdViewHolder holder;

    public SearchTextWatcher(AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        holder.setTextSearch(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
