/*
 * Back/Next bar that steps the intro through positions 0 to 4. Each step sets animating, calls
 * updateState to redraw the IntroPage, and schedules resetRunnable 700 ms later, so taps during a
 * transition are dropped. Next on position 4 records window measurements and completion flags,
 * then starts MainActivity or reports to ActionTracker, and finishes the host. setPageChangeResult
 * must receive an IntroPage whose host is an IntroActivity before any tap, because both are cast
 * unchecked.
 */
package app.intro;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Help.IntroActivity;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import wh.AppContainer;
import tasks.DelayedAction;
import tracking.ActionTracker;

public final class PageNavigator extends LinearLayout {

    public final ImageView backButton;
    public final View divider;
    public final Handler handler;
    public int position = 0;
    public PageChangeListener listener;
    public boolean animating;

    /**
     * Posted by updateState to reopen the buttons once the transition is over.
     */
    public final Runnable resetRunnable = () -> this.animating = false;

    public PageNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutTransition(new LayoutTransition());

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int margin = screenWidth * 4 / 100;

        // Back button
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.iconback_htu);
        backButton.setBackgroundResource(R.drawable.item_main);
        backButton.setVisibility(View.GONE);
        // Ignored on position 0 or while a transition is running.
        backButton.setOnClickListener(v -> {
            int pos = position;
            if (pos != 0 && !animating) {
                animating = true;
                position = pos - 1;
                updateState();
            }
        });
        // Back button is 12% of the screen width and fills the bar height.
        addView(backButton, screenWidth * 12 / 100, -1);

        // Spacer
        divider = new View(context);
        divider.setVisibility(View.GONE);
        // Weight 1 against the Next button's 2: while back and divider are GONE, Next fills the
        // row; once shown, the divider takes a third of the width left after the back button.
        addView(divider, new LayoutParams(0, -1, 1.0F));

        // Next button
        IO_NormalText nextButton = new IO_NormalText(context);
        nextButton.setBackgroundResource(R.drawable.item_nextclick);
        nextButton.setTextColor(-1);
        nextButton.setTextSize(0, screenWidth * 4.9F / 100.0F);
        // Gravity 17 is CENTER.
        nextButton.setGravity(17);
        nextButton.setText(R.string.next);
        nextButton.setOnClickListener(v -> {
            int pos = position;
            // Position 4 is the last page, so Next finishes the intro instead of advancing.
            if (pos == 4) {
                IntroActivity host = (IntroActivity) ((IntroPage) listener).host;
                int[] location = new int[2];
                host.rootLayout.getLocationInWindow(location);
                // Measurements are saved only when the root layout starts below the window top.
                // With sizes[1]=2340, root height 2100 and y=80, sizes[2] becomes 80 and size_navi
                // 160.
                if (location[1] > 0) {
                    int[] sizes = Preferences.getSizes(host);
                    sizes[2] = location[1];
                    Preferences.setSizes(host, sizes);
                    int navHeight = sizes[1] - host.rootLayout.getHeight() - location[1];
                    host.getSharedPreferences("sharedpreferences", 0).edit().putInt("size_navi", navHeight).apply();
                }
                // Both flags mark the intro as done: guild_app in sharedpreferences and
                // intro_complete in the app container's preferences.
                host.getSharedPreferences("sharedpreferences", 0).edit().putBoolean("guild_app", false).apply();
                AppContainer.companion.getClass();
                AppContainer.Holder.getInstance().preferences.put(Boolean.TRUE, "intro_complete");
                // When opened from the main activity, completion is reported to ActionTracker and
                // no new MainActivity is started; the host finishes in both cases.
                if (host.getIntent().getBooleanExtra("source_main_activity", false)) {
                    ActionTracker.onIntroComplete(host);
                } else {
                    host.startActivity(new Intent(host, MainActivity.class));
                }
                host.finish();
            } else if (!animating) {
                animating = true;
                position = pos + 1;
                updateState();
            }
        });
        addView(nextButton, new LayoutParams(0, -1, 2.0F));

        handler = new Handler();
    }

    /**
     * Pushes the current position into the IntroPage. The description gets a dummy page of 1,
     * which its gradient-free row ignores. The title shows welcometo only on position 0. The
     * subtitle maps positions 1 to 4 to their feature strings and falls back to app_name. The icon
     * fades out over 300 ms, and DelayedAction(page, 3) runs at the end.
     */
    public final void updateState() {
        PageChangeListener listenerRef = this.listener;
        int pos = position;
        IntroPage page = (IntroPage) listenerRef;
        page.pageIndex = pos;
        page.descriptionView.updateContent(pos, 1);
        int titleRes = pos > 0 ? R.string.app_name : R.string.welcometo;
        page.titleView.updateContent(pos, titleRes);
        int subtitleRes = R.string.app_name;
        if (pos == 1) subtitleRes = R.string.lock_screen;
        else if (pos == 2) subtitleRes = R.string.notifi_setting;
        else if (pos == 3) subtitleRes = R.string.contcenter;
        else if (pos == 4) subtitleRes = R.string.set_as_default;
        page.subtitleView.updateContent(pos, subtitleRes);
        View iconView = page.icon;
        iconView.animate().alpha(0.0f).translationY((float) (iconView.getHeight() / 20)).setDuration(300L)
                .withEndAction(new DelayedAction(page, 3)).start();
        // Back button and divider are shown on any position after 0 and hidden on 0; visibility is
        // changed only when it differs, so the LayoutTransition runs once per change.
        if (position != 0) {
            if (divider.getVisibility() == View.GONE) {
                divider.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
            }
        } else if (divider.getVisibility() == View.VISIBLE) {
            divider.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }
        // 700 ms covers the 300 ms fade-out plus 300 ms fade-in of the bold title before taps are
        // accepted again.
        handler.postDelayed(resetRunnable, 700L);
    }

    public void setPageChangeResult(PageChangeListener listener) {
        this.listener = listener;
    }
}
