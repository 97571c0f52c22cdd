/*
 * A sheet for picking a city: a dark rounded panel with a title, a cancel button, a search field
 * and a list of CityTime entries. A thread runs CountryLoader with a shared list and a Handler.
 * When a message reaches SearchResultHandler, the list's contents go into the adapter. Typing then
 * filters adapter.all into adapter.filtered by time-zone id, country, city or code. Picking a city
 * passes a copy to the config card and closes the sheet. close() slides the panel down by the
 * host's height and then removes the sheet from host.getRlAll(), so host must be set before
 * close() or the scroll-hide callback runs.
 */
package app.search;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dragdrop.HomeScreenView;
import app.soldador.TwoLineSettingCard;
import app.notification.UiTransportHelper;
import app.ui.ScrollHideHelper;

import worldclock.CityTime;
import adapters.SearchAdapter;
import utils.ContextHelper;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.Gadget.ReviseGadget.CountryLoader;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import java.util.ArrayList;

public final class SearchPanel extends RelativeLayout {

    public final SearchAdapter adapter;
    public final EditText searchInput;
    public final ImageView clearButton;
    public HomeScreenView host;
    public TwoLineSettingCard config;
    public final RelativeLayout panel;

    public SearchPanel(Context context) {
        super(context);
        // A click on the sheet closes it in the same way as the cancel button.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SearchPanel.this.close();
            }
        });
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Shared padding is 4.5% of the screen width, 48 px on a 1080 px screen.
        int padding = (int) (4.5f * screenWidth / 100f);
        panel = new RelativeLayout(context);
        int panelRadius = screenWidth * 21 / 100;
        panel.setBackground(Make_Other.panelBackground(Color.parseColor("#1c1c1e"), panelRadius));
        LayoutParams lpPanel = new LayoutParams(-1, -1);
        // The panel starts 26% of the screen width below the top, 280 px at 1080 px.
        int topMargin = screenWidth * 26 / 100;
        lpPanel.setMargins(0, topMargin, 0, 0);
        addView(panel, lpPanel);
        IO_NormalText tvTitle = new IO_NormalText(context);
        // The fixed ids on the title, cancel button, search icon and clear button let the sibling
        // layout rules below anchor on those views.
        tvTitle.setId(343);
        tvTitle.setText(R.string.tv_clock);
        tvTitle.setTextColor(Color.WHITE);
        float titleSize = 3.2f * screenWidth / 100f;
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        LayoutParams lpTitle = new LayoutParams(-2, -2);
        int titleMargins = screenWidth / 50;
        int titleMarginsBottom = screenWidth / 25;
        lpTitle.setMargins(0, titleMargins, 0, titleMarginsBottom);
        lpTitle.addRule(14);
        panel.addView(tvTitle, lpTitle);
        IO_NormalText btnCancel = new IO_NormalText(context);
        btnCancel.setId(344);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SearchPanel.this.close();
            }
        });
        btnCancel.setText(R.string.cancel);
        float btnSize = 4f * screenWidth / 100f;
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnSize);
        btnCancel.setTextColor(Color.parseColor("#e6a651"));
        btnCancel.setPadding(padding, padding / 2, padding, padding / 2);
        LayoutParams lpCancel = UiTransportHelper.createLayoutParams(-2, -2, 21);
        lpCancel.addRule(3, tvTitle.getId());
        panel.addView(btnCancel, lpCancel);
        RelativeLayout inputContainer = new RelativeLayout(context);
        inputContainer.setFocusableInTouchMode(true);
        float inputRadius = 13.5f * screenWidth / 100f;
        int inputColor = Color.parseColor("#30ffffff");
        inputContainer.setBackground(Make_Other.roundedBackground(inputRadius, inputColor));
        LayoutParams lpContainer = new LayoutParams(-1, -1);
        lpContainer.addRule(6, btnCancel.getId());
        lpContainer.addRule(16, btnCancel.getId());
        lpContainer.addRule(8, btnCancel.getId());
        lpContainer.setMargins(padding, 0, 0, 0);
        panel.addView(inputContainer, lpContainer);
        ImageView searchIcon = new ImageView(context);
        searchIcon.setId(345);
        searchIcon.setImageResource(R.drawable.iconsearch);
        searchIcon.setColorFilter(Color.parseColor("#a0a0a7"));
        searchIcon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        // Each icon is two paddings wide, 96 px at 1080 px, with half a padding of inset on each
        // side.
        int iconWidth = padding * 2;
        inputContainer.addView(searchIcon, iconWidth, -1);
        clearButton = new ImageView(context);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Clearing goes through the watcher below, which hides this button and, with an
                // empty query, refills the list with every entry.
                searchInput.setText("");
            }
        });
        clearButton.setVisibility(View.GONE);
        clearButton.setImageResource(R.drawable.icondel);
        clearButton.setColorFilter(Color.parseColor("#a0a0a7"));
        clearButton.setId(346);
        // The button ends up INVISIBLE, not GONE, so it keeps its width in the row and the search
        // field's end edge stays put when the button appears.
        clearButton.setVisibility(View.INVISIBLE);
        clearButton.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        LayoutParams lpClear = new LayoutParams(iconWidth, -1);
        lpClear.addRule(21);
        inputContainer.addView(clearButton, lpClear);
        searchInput = new EditText(context);
        searchInput.setBackgroundColor(Color.TRANSPARENT);
        searchInput.setTextColor(Color.WHITE);
        float inputTextSize = 3.8f * screenWidth / 100f;
        searchInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
        searchInput.setGravity(16);
        searchInput.setHintTextColor(Color.parseColor("#a0a0a7"));
        searchInput.setHint(R.string.search);
        LayoutParams lpInput = new LayoutParams(-1, -1);
        lpInput.addRule(17, searchIcon.getId());
        lpInput.addRule(16, clearButton.getId());
        inputContainer.addView(searchInput, lpInput);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().isEmpty()) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
                // keep every entry that matches the query in any of its fields
                String query = s.toString().toLowerCase();
                // filtered is rebuilt in place from all on each change, so the adapter keeps one
                // list object; an empty query matches every entry, because contains("") is true.
                ArrayList<CityTime> filtered = adapter.filtered;
                filtered.clear();
                for (CityTime item : adapter.all) {
                    // The query and the fields are both lowercased, so matching ignores case:
                    // "PAR" keeps an entry whose cityName is "Paris".
                    if (item.timeZoneId.toLowerCase().contains(query) || item.countryName.toLowerCase().contains(query)
                            || item.cityName.toLowerCase().contains(query) || item.code.toLowerCase().contains(query)) {
                        filtered.add(item);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        RecyclerView recyclerView = new RecyclerView(context);
        SearchAdapter.ItemListener itemListener = new SearchAdapter.ItemListener() {
            @Override
            public void onCityPicked(CityTime city) {
                // The setting card takes a copy of the picked city, then the sheet closes.
                if (config != null) {
                    config.onCityChanged(new CityTime(city));
                }
                close();
            }
        };
        adapter = new SearchAdapter(itemListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        LayoutParams lpList = new LayoutParams(-1, -1);
        lpList.addRule(3, btnCancel.getId());
        lpList.setMargins(0, padding, 0, 0);
        panel.addView(recyclerView, lpList);
        // Scrolling the list away hides the panel, and the sheet is then removed from the host's
        // inner container.
        new ScrollHideHelper(recyclerView, panel, true, new ScrollHideHelper.ScrollHideCallback() {
            @Override
            public final void onHide() {
                // Removes the sheet directly, while close()'s end action first checks
                // indexOfChild.
                host.getRlAll().removeView(SearchPanel.this);
            }
        });
        // CountryLoader and SearchResultHandler are handed this same list object, so whatever it
        // holds when the message is handled is what reaches the adapter.
        ArrayList<CityTime> timeZoneList = new ArrayList<>();
        SearchResultHandler callback = new SearchResultHandler(this, timeZoneList);
        // Handler(callback) binds to the looper of the thread running this constructor, so the
        // message is handled there and not on the loader thread; that thread must have a Looper.
        Handler handler = new Handler(callback);
        Runnable task = new CountryLoader(this, timeZoneList, handler);
        // Loading starts from the constructor, so the list can be empty when the sheet first shows
        // and fills in once the message arrives.
        new Thread(task).start();
    }

    public final void close() {
        ContextHelper.hideKeyboard(getContext(), searchInput);
        // Scale returns to 1 while the panel moves down by the host's full height over 350 ms,
        // decelerating.
        panel.animate().scaleX(1f).scaleY(1f).translationY(host.getHeight()).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.3f)).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // The scroll-hide callback may already have removed the sheet, so removal happens
                // only while it is still a child of getRlAll().
                if (host.getRlAll().indexOfChild(SearchPanel.this) != -1) {
                    host.getRlAll().removeView(SearchPanel.this);
                }
            }
        }).start();
    }
}
