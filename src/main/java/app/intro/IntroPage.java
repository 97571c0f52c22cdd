/*
 * Builds the intro card at the bottom of a RelativeLayout. The card holds title, subtitle and
 * description rows plus a PageNavigator, all sized as percentages of the screen width. The
 * navigator calls back into this object: it casts the listener to IntroPage, writes pageIndex, and
 * updates the three rows and the icon. A tap on the description opens the privacy URL, but only on
 * pages after the first.
 */
package app.intro;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.jaltaren.customnotification.R;

import yh.LinkConstants;
import wh.AppContainer;
import links.IntentLauncher;
import kotlin.jvm.internal.Intrinsics;

public final class IntroPage implements PageChangeListener, View.OnClickListener {

    public final IntroHost host;
    public final ImageView icon;
    public final IntroTextRow titleView;
    public final IntroTextRow subtitleView;
    public final IntroTextRow descriptionView;
    public int pageIndex = 0;

    public IntroPage(RelativeLayout layout, ImageView icon, IntroHost host) {
        this.icon = icon;
        this.host = host;

        // Sizes scale with screen width; for widthPixels 1080, elevation is 14.04, radius 108 and
        // margin 64, since 64.8 is truncated.
        int screenWidth = layout.getResources().getDisplayMetrics().widthPixels;
        CardView card = new CardView(layout.getContext(), null);
        card.setCardBackgroundColor(-1);
        card.setCardElevation(1.3F * screenWidth / 100.0F);
        card.setRadius(10.0F * screenWidth / 100.0F);
        int margin = (int) (6.0F * screenWidth / 100.0F);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(-1, -2);
        cardParams.setMargins(margin, margin, margin, margin);
        // Rule 12 is ALIGN_PARENT_BOTTOM, pinning the card to the bottom of the layout; -1 and -2
        // are MATCH_PARENT and WRAP_CONTENT.
        cardParams.addRule(12);
        layout.addView(card, cardParams);

        LinearLayout inner = new LinearLayout(layout.getContext());
        inner.setOrientation(LinearLayout.VERTICAL);
        card.addView(inner, -1, -2);

        titleView = new IntroTextRow(layout.getContext());
        titleView.configure(5.5F * screenWidth / 100.0F, R.string.welcometo, false, true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        // Horizontal inset is 6/5 of the margin in integer arithmetic; a margin of 64 gives 76.
        int hPadding = margin * 6 / 5;
        titleParams.setMargins(hPadding, margin, hPadding, 0);
        inner.addView(titleView, titleParams);

        subtitleView = new IntroTextRow(layout.getContext());
        subtitleView.configure(6.8F * screenWidth / 100.0F, R.string.app_name, true, true);
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-1, -2);
        // The negative top margin, -21 for a margin of 64, pulls the subtitle up under the title.
        subtitleParams.setMargins(hPadding, -margin / 3, hPadding, margin);
        inner.addView(subtitleView, subtitleParams);

        descriptionView = new IntroTextRow(layout.getContext());
        // The click listener is attached here, but onClick acts only once pageIndex is past 0,
        // when this row shows the underlined policy text.
        descriptionView.setOnClickListener(this);
        descriptionView.configure(screenWidth * 4.4F / 100.0F, R.string.htu_content, false, false);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(-1, -2);
        descParams.setMargins(hPadding, 0, hPadding, margin * 3 / 2);
        inner.addView(descriptionView, descParams);

        PageNavigator navigator = new PageNavigator(layout.getContext());
        navigator.setPageChangeResult(this);
        // Navigator height is 12% of the screen width, 129 px at width 1080.
        LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(-1, screenWidth * 12 / 100);
        navParams.setMargins(hPadding, 0, hPadding, hPadding);
        inner.addView(navigator, navParams);
    }

    @Override
    public void onClick(View view) {
        // On the first page the description is plain help text, so taps are ignored.
        if (pageIndex > 0) {
            AppCompatActivity activityContext = (AppCompatActivity) view.getContext();
            Intrinsics.checkNotNull(activityContext, "activity");
            AppContainer.companion.getClass();
            // The link is read from the app configuration under PRIVACY_URL and opened with the
            // tapped view's activity.
            IntentLauncher.open(activityContext, AppContainer.Holder.getInstance().configuration.get(LinkConstants.PRIVACY_URL));
        }
    }
}
