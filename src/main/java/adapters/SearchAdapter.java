/*
 * Shows one single-line text row per CityTime in filtered and passes the tapped city to the
 * ItemListener. Rows are built in code, bound from filtered by position and counted by its size,
 * so whoever changes filtered must then notify the adapter.
 */
package adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import java.util.ArrayList;

import worldclock.CityTime;

/**
 * Rows of the city picker (app.search.SearchPanel): "city, country" of each entry of filtered; a
 * tap hands the city to the listener.
 */
public final class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.CityHolder> {
    public final ArrayList<CityTime> all = new ArrayList<>();
    public final ArrayList<CityTime> filtered = new ArrayList<>();
    public final ItemListener listener;

    public SearchAdapter(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IO_NormalText row = new IO_NormalText(parent.getContext());
        int screenWidth = parent.getResources().getDisplayMetrics().widthPixels;
        // Padding is 4.5% of the screen width across and half that top and bottom: on a 1080 px
        // screen, 48 px and 24 px.
        int pad = screenWidth * 45 / 1000;
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setTextColor(Color.WHITE);
        // The text size is 4% of the screen width in pixels, which is 43.2 px on a 1080 px screen.
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        row.setSingleLine();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row is full width and as tall as
        // its text.
        row.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return new CityHolder(row);
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        CityTime city = filtered.get(position);
        holder.text.setText(city.cityName + ", " + city.countryName);
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    public final class CityHolder extends RecyclerView.ViewHolder {
        public final IO_NormalText text;

        public CityHolder(IO_NormalText view) {
            super(view);
            text = view;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bounds check skips a tap whose position is -1 (not laid out yet) or that
                    // lies past a list that has just shrunk.
                    int position = getLayoutPosition();
                    if (position >= 0 && position < filtered.size()) {
                        listener.onCityPicked(filtered.get(position));
                    }
                }
            });
        }
    }

    public interface ItemListener {
        void onCityPicked(CityTime city);
    }
}
