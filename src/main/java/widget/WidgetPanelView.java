/*
 * Builds a bottom sheet for picking a widget size, with an app header, three sized preview cards
 * laid out as a pager, a dot indicator, title and description texts, and an add button. showView
 * attaches it to the home screen's container, shrinks the view behind it and slides the sheet up,
 * and the tilt animations start when the background fade ends. Swipes move pageShow between 0 and
 * 2, and action re-slides the cards, updates the dots and texts, and writes the chosen grid size
 * into widgetData. The add button passes widgetData to the listener, and hideView or a completed
 * pull-down slides the sheet away and detaches it.
 */
package widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.ui.DotIndicator;
import app.ui.FontTextView;

import app.dragdrop.HomeScreenView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.dragdrop.SwipeTouchListener;

import app.model.WidgetInfo;

import app.notification.UiTransportHelper;

import app.widget.panel.WidgetPanelListener;

public class WidgetPanelView extends RelativeLayout {
    private final FontTextView LtxtCont;
    private final IO_BoldText tvTitle;
    private final IO_NormalText tvIcon;
    public HomeScreenView mainView;
    private View vBackEnd;
    private final View viewBg;
    public final ImageView imgIcon;
    public final RelativeLayout srlRun;
    private final LinearLayout llAdd;
    public final DotIndicator dotsPagerView;
    /**
     * Current page, 0 to 2. The swipe callbacks clamp it, and action uses it to place the cards,
     * pick the texts and set the widget size.
     */
    public int pageShow;
    private PageCard firstPage;
    private PageCard secondPage;
    private PageCard thirdPage;
    /**
     * String resource ids per page for the title, and intcontent for the description. A single
     * entry applies to every page.
     */
    private int[] arrytitle;
    private int[] intcontent;
    /**
     * When true, the panel moves to the middle page once the opening fade ends.
     */
    private boolean moveToCen;
    public WidgetPanelListener pikerWInterf;
    private boolean isClockSetup = false;
    /**
     * Receives the grid size chosen in action. It is written without a null check, so it must be
     * assigned before any swipe, or before showView with moveToCen.
     */
    public WidgetInfo widgetData;


    /**
     * Corners scale with the screen, 60 px at 1080 px width, and elevation is a fifth of the
     * height. The centre pivot makes PageCard's rotations tilt the card around its middle.
     */
    private CardView makeCv(Context context, int width, int height) {
        CardView cardView = new CardView(context,null);
        cardView.setCardBackgroundColor(Color.WHITE);
        float cornerRadius = getResources().getDisplayMetrics().widthPixels * 5.0f / 90.0f;
        cardView.setRadius(cornerRadius);
        cardView.setCardElevation(height / 5.0f);
        LayoutParams cardParams = new LayoutParams(width, height);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        srlRun.addView(cardView, cardParams);
        cardView.setPivotX(width / 2.0f);
        cardView.setPivotY(height / 2.0f);



        return cardView;
    }

    public WidgetPanelView(Context context) {
        super(context);

        viewBg = new View(context);
        viewBg.setBackgroundColor(Color.parseColor("#20000000"));
        viewBg.setAlpha(0.f);
        addView(viewBg, -1, -1);
        // Page changes and drags apply only while the middle card is not GONE. A pull-down moves
        // the sheet only for non-negative offsets, a finished pull hides the panel, and a
        // cancelled one springs the sheet back and re-snaps the cards to pageShow.
        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            @Override public final void onPullDown(float dy) { if (dy >= 0) srlRun.setTranslationY(dy); }
            @Override public final void onPullCancel() { onCancel(); }
            @Override public final void onPullComplete() { hideView(false); }
            @Override public final void onCancel() { srlRun.animate().translationY(0f).setDuration(300).setInterpolator(new DecelerateInterpolator(1.3f)).start(); if (secondPage.card.getVisibility() != View.GONE) action(false); }
            // On page 2 pageShow stays unchanged and action just re-snaps the cards. onSwipeRight
            // mirrors this at page 0.
            @Override public final void onSwipeLeft() { if (secondPage.card.getVisibility() != View.GONE) { boolean changed = pageShow < 2; if (pageShow < 2) pageShow = pageShow + 1; action(changed); } }
            @Override public final void onScroll(float progress) { if (secondPage.card.getVisibility() != View.GONE) { firstPage.moveByDrag(progress); secondPage.moveByDrag(progress); thirdPage.moveByDrag(progress); } }
            @Override public final void onSwipeRight() { if (secondPage.card.getVisibility() != View.GONE) { boolean changed = pageShow > 0; if (pageShow > 0) pageShow = pageShow - 1; action(changed); } }
            @Override public final void onLongPress() {}
            @Override public final void onClick() {}
        }));

        int screenW = getResources().getDisplayMetrics().widthPixels;

        // --- Add Widget Dialog ---
        srlRun = new RelativeLayout(context);
        // On a 1080 px screen the top corners are 226 px and the sheet starts 280 px below the
        // panel's top.
        int topCornerRadius = (int)((screenW * 21) / 100);
        srlRun.setBackground(Make_Other.createTopRoundedDrawable(Color.parseColor("#ffffff"), topCornerRadius));

        LayoutParams runParams = new RelativeLayout.LayoutParams(-1, -1);
        int marginTopW = (screenW * 26) / 100;
        runParams.setMargins(0, marginTopW, 0, 0);
        addView(srlRun, runParams);

        View vCn = new View(context);
        vCn.setBackgroundResource(R.drawable.v_close_bg);
        // A bar 9.6% by 1.3% of the screen width, centred horizontally near the sheet's top.
        int cnW = (int) (screenW * 9.6f / 100.0f);
        int cnH = (int) (screenW * 1.3f / 100.0f);
        LayoutParams cnParams = new LayoutParams(cnW, cnH);
        cnParams.addRule(14);
        int marginTopCn = (int) ((screenW * 2.4f) / 100.0f);
        cnParams.setMargins(0, marginTopCn, 0, 0);
        srlRun.addView(vCn, cnParams);

        float marginF = (screenW * 5.6f) / 100.0f;
        int marginPx = (int) marginF;
        // The icon card's side is 8% of the width, 86 px at 1080, and its radius keeps a 42/180
        // ratio to that side.
        int iconSize = 2 * screenW / 25;
        CardView cdIcon = new CardView(context, null);
        cdIcon.setCardElevation(screenW * 1.5f / 100.0f);
        cdIcon.setRadius(42.0f * iconSize / 180.0f);
        cdIcon.setId(600);
        LayoutParams cdIconParams = new LayoutParams(iconSize, iconSize);
        cdIconParams.setMargins(marginPx, marginPx, marginPx * 3 / 4, 0);
        srlRun.addView(cdIcon, cdIconParams);

        imgIcon = new ImageView(context);
        imgIcon.setId(600);
        imgIcon.setImageResource(R.drawable.icapp_logo);
        cdIcon.addView(imgIcon, -1, -1);

        tvIcon = new IO_NormalText(context);
        tvIcon.setTextColor(Color.BLACK);
        tvIcon.setGravity(16);
        tvIcon.setText(R.string.app_name);
        tvIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenW * 3.5f / 100.0f);
        LayoutParams tvIconParams = new LayoutParams(-2, -1);
        // The app name follows the icon card and is stretched between its top and bottom edges, so
        // the vertically centred text lines up with the icon.
        tvIconParams.addRule(17, cdIcon.getId());
        tvIconParams.addRule(6, cdIcon.getId());
        tvIconParams.addRule(8, cdIcon.getId());
        srlRun.addView(tvIcon, tvIconParams);

        ImageView ivCloseWid = new ImageView(context);
        ivCloseWid.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                hideView(false);
            }
        });
        ivCloseWid.setBackgroundResource(R.drawable.close_bg);
        ivCloseWid.setImageResource(R.drawable.iconclose_wid);
        int ivCloseWidSize = (screenW * 3) / 50;
        ViewGroup.MarginLayoutParams ivCloseWidParams = UiTransportHelper.createLayoutParams(ivCloseWidSize, ivCloseWidSize, 21);
        ivCloseWidParams.setMargins(0, marginPx, marginPx, 0);
        srlRun.addView(ivCloseWid, ivCloseWidParams);

        llAdd = new LinearLayout(context);
        llAdd.setId(601);
        llAdd.setOrientation(0);
        llAdd.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                addWidget();
            }
        });
        llAdd.setBackgroundResource(R.drawable.addsel_wid_org);
        llAdd.setGravity(17);
         LayoutParams llAddParams = new LayoutParams(-1,(screenW * 13) / 100);
        // The bottom margin is doubled when Preferences reports a navigation bar.
        if (Preferences.isNavigationBarShown(context)) {
            llAddParams.setMargins(marginPx, 0, marginPx, marginPx * 2);
        } else {
            llAddParams.setMargins(marginPx, 0, marginPx, marginPx);
        }
        llAddParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        srlRun.addView(llAdd, llAddParams);

        ImageView ivIconWidget = new ImageView(context);
        ivIconWidget.setImageResource(R.drawable.iconwidget);
        int ivIconSize = (int) (4.4f * screenW / 100.0f);
        llAdd.addView(ivIconWidget, ivIconSize, ivIconSize);

        IO_NormalText tvAddWid = new IO_NormalText(context);
        tvAddWid.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenW / 100.0f);
        tvAddWid.setTextColor(Color.WHITE);
        tvAddWid.setText(R.string.addwidget);
        int tvPadding = (int) (1.6f * screenW / 100.0f);
        tvAddWid.setPadding(tvPadding, 0, tvPadding, 0);
        llAdd.addView(tvAddWid, -2, -2);
        
        dotsPagerView = new DotIndicator(context);
        dotsPagerView.setId(602);
        dotsPagerView.selectedDrawable = R.drawable.dot_black_widget;
         dotsPagerView.unselectedDrawable = R.drawable.dot_widget;
         // One dot per card page. action moves the selection.
         dotsPagerView.populateDots(0,3);

         LayoutParams pDotsParams = new LayoutParams(-1, ivCloseWidSize);
        // The dots are anchored above llAdd by the id set on it.
        pDotsParams.addRule(RelativeLayout.ABOVE, llAdd.getId());
        int pDotsMargin = (screenW * 6) / 100;
        pDotsParams.setMargins(0, 0, 0, pDotsMargin);
        srlRun.addView(dotsPagerView, pDotsParams);

        pageShow = 0;
        // On a 1080 px screen the cards are a 453 px square, 842 x 388 px and an 842 px square.
        // Each PageCard derives its slot step from the width passed here.
        int size = (screenW * 42) / 100;
        int bigSize = (screenW * 78) / 100;
        firstPage = new PageCard(makeCv(context, size, size), 0, size);
        secondPage = new PageCard(makeCv(context, bigSize, (screenW * 36) / 100), 1, bigSize);
        thirdPage = new PageCard(makeCv(context, bigSize, bigSize), 2, bigSize);

         tvTitle = new IO_BoldText(context);
        tvTitle.setId(603);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, marginF);
         LayoutParams tvTitleParams = new LayoutParams(-2, -2);
        tvTitleParams.addRule(3, imgIcon.getId());
        tvTitleParams.addRule(14);
        tvTitleParams.setMargins(pDotsMargin, pDotsMargin, pDotsMargin, 0);
        srlRun.addView(tvTitle, tvTitleParams);

         LtxtCont = new FontTextView(context);
        LtxtCont.setGravity(1);
        LtxtCont.setTextColor(Color.parseColor("#b4b1ab"));
        LtxtCont.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenW / 100.0f);
         LayoutParams tvDescParams = new LayoutParams(-2, -2);
        tvDescParams.addRule(3, tvTitle.getId());
        tvDescParams.addRule(14);
        int descMarginH = screenW / 9;
        int descMarginV = screenW / 200;
        tvDescParams.setMargins(descMarginH, descMarginV, descMarginH, 0);
        srlRun.addView(LtxtCont, tvDescParams);


        // Outside the theme launcher, the sheet is redrawn with a dark background at the same
        // corner radius, header and title text turn white, and the selected dot uses another
        // drawable.
        if(!Preferences.isThemeLauncher(getContext())){
            int bgRadius = (int) (21.0f * screenW / 100.0f);
            srlRun.setBackground(Make_Other.createTopRoundedDrawable(Color.parseColor("#222222"), bgRadius));
            tvIcon.setTextColor(Color.WHITE);
            tvTitle.setTextColor(Color.WHITE);

          dotsPagerView.selectedDrawable = R.drawable.dot_select;
            dotsPagerView.unselectedDrawable = R.drawable.dot_widget;
        }


    }




    /**
     * pikerWInterf is only assigned in showView.
     */
    public void addWidget() {
        pikerWInterf.addWidget(widgetData);
    }
    public void moveSizeMedium() {
        pageShow = 1;
        action(true);
    }

    /**
     * Runs at the end of showView's fade. isStarted keeps sets that are still running from being
     * started again, while those cancelled by an earlier hideView restart.
     */
    public void onAnimEnd() {
        if (!firstPage.animSet.isStarted()) {
            firstPage.animSet.start();
        }
        if (!secondPage.animSet.isStarted()) {
            secondPage.animSet.start();
        }
        if (!thirdPage.animSet.isStarted()) {
            thirdPage.animSet.start();
        }
        if (moveToCen) {
            moveSizeMedium();
        }
    }

    /**
     * Normal mapping is page 0 to 2x2, page 1 to 4x2 and page 2 to 4x4. In clock mode pages 0 and
     * 1 give 2x2 and page 2 gives 4x2.
     */
    public void action(boolean changed) {
        firstPage.slideToPage(pageShow);
        secondPage.slideToPage(pageShow);
        thirdPage.slideToPage(pageShow);
        dotsPagerView.selectDot(pageShow);
        setTextWidget();
        if(!isClockSetup){
            if (pageShow == 0) {
                widgetData.width = 2;
                widgetData.height = 2;
            } else if (pageShow == 1) {
                widgetData.width = 4;
                widgetData.height = 2;
            } else {
                widgetData.width = 4;
                widgetData.height = 4;
            }
        }else {
            if(pageShow < 2){
                widgetData.width = 2;
            }else {
                widgetData.width = 4;
            }
            widgetData.height = 2;
        }

    }


    /**
     * Any index other than 0 or 1, negatives included, returns the third card.
     */
    public CardView getCv(int index) {
        if (index == 0) return firstPage.card;
        if (index == 1) return secondPage.card;
        return thirdPage.card;
    }


    /**
     * Stops the tilt animations, fades the dim layer and slides the sheet down by its own height
     * over 380 ms. Unless keepBackView is true, it also restores the view behind from showView's
     * scale and lift. vBackEnd and mainView come from showView, so showView must run first.
     */
    public void hideView(boolean keepBackView) {
        firstPage.animSet.cancel();
        secondPage.animSet.cancel();
        thirdPage.animSet.cancel();
        if (!keepBackView) {
            vBackEnd.animate().scaleX(1.0f).scaleY(1.0f).translationY(0.0f).setDuration(380L).start();
        }
        viewBg.animate().alpha(0.0f).setDuration(380L).start();
        srlRun.animate().translationY(srlRun.getHeight()).setDuration(380L).setInterpolator(new DecelerateInterpolator(1.3f)).withEndAction(new Runnable() {
            @Override
            public final void run() {
                // Checked so that the end action does nothing when the panel is already detached.
                if (mainView.getRlAll().indexOfChild(WidgetPanelView.this) != -1) {
                    mainView.getRlAll().removeView(WidgetPanelView.this);
                }
            }
        }).start();
    }
    /**
     * The second argument replaces the add button's background drawable.
     */
    public void setApp(String appName, int iconRes) {
        tvIcon.setText(appName);
        llAdd.setBackgroundResource(iconRes);
    }

    /**
     * A null title array hides both texts. Otherwise both are shown and the current page's text is
     * applied at once. A null description array on its own leaves the description text as it was.
     */
    public void setTextWidget(int[] strTitle, int[] strCont) {
        arrytitle = strTitle;
        intcontent = strCont;
        if (strTitle != null) {
            tvTitle.setVisibility(VISIBLE);
            LtxtCont.setVisibility(VISIBLE);
            setTextWidget();
        } else {
            tvTitle.setVisibility(GONE);
            LtxtCont.setVisibility(GONE);
        }
    }

    /**
     * Replaces the cards with two small squares and one wide card, 453, 453 and 842 x 388 px at
     * 1080, and switches action to the clock size mapping. The new cards are placed for page 0
     * whatever pageShow holds.
     */
    public void setupForClock(){
        isClockSetup = true;
        
        srlRun.removeView(firstPage.card);
        srlRun.removeView(secondPage.card);
        srlRun.removeView(thirdPage.card);
        
        int screenW = getResources().getDisplayMetrics().widthPixels;
        int size = (screenW * 42) / 100;
        int bigSize = (screenW * 78) / 100;
        
        firstPage = new PageCard(makeCv(getContext(), size, size), 0, size);
        secondPage = new PageCard(makeCv(getContext(), size, size), 1, size);
        thirdPage = new PageCard(makeCv(getContext(), bigSize, (screenW * 36) / 100), 2, bigSize);
    }

    /**
     * A one-entry array is used for every page. Otherwise entry pageShow is read, so such arrays
     * need pageShow + 1 entries, up to 3.
     */
    private void setTextWidget() {
        if (arrytitle != null) {
            if (arrytitle.length == 1) {
                tvTitle.setText(arrytitle[0]);
            } else {
                tvTitle.setText(arrytitle[pageShow]);
            }
        }

        if (intcontent == null) {
            return;
        }else if (intcontent.length == 1) {
            LtxtCont.setText(intcontent[0]);
        } else {
            LtxtCont.setText(intcontent[pageShow]);
        }
    }
    /**
     * Adds the panel to the container only if it is absent, so showing it again adds no duplicate.
     * It scales target to 0.9, lifts it by 1/25 of the screen width and slides the sheet up from
     * target's height over 300 ms. The fade's end action calls onAnimEnd, so the tilt and
     * moveToCen take effect after the sheet is in place.
     */
    public void showView(HomeScreenView mainview, View target, boolean moveToCen, WidgetPanelListener WidgetInf) {
        this.moveToCen = moveToCen;
        this.pikerWInterf = WidgetInf;
        this.mainView = mainview;
        vBackEnd = target;
        if (mainview.getRlAll().indexOfChild(this) == -1) {
            mainview.getRlAll().addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        target.animate().scaleX(0.9f).scaleY(0.9f).translationY(-(getResources().getDisplayMetrics().widthPixels / 25)).setDuration(300).start();
        srlRun.setTranslationY((float) target.getHeight());
        srlRun.animate().translationY(0.0f).setDuration(300).setInterpolator(new DecelerateInterpolator(1.3f)).start();
        viewBg.animate().alpha(1.0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public final void run() {
                onAnimEnd();
            }
        }).start();
    }
}
