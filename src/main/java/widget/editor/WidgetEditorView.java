/*
 * Builds the sliding edit panel that the widget editors share. It is a white rounded sheet with
 * the widget icon and title, a close button, a preview card, a tab bar, a RecyclerView for the
 * selected tab's items and a save button. A subclass sets its tabs with setTextToTab; bindSettings
 * then takes the card being edited, sizes the preview and slides the sheet in over an optional
 * overlay. selectTab swaps the list's adapter for each tab. Subclasses override the on…Selected
 * hooks and saveSettings, and close slides the sheet out. A null image or background pick opens
 * the image picker through applyWallpaper.
 */
package widget.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.jaltaren.customnotification.AppModel.Mdl_Background;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.HomeActivityHost;
import app.widget.editor.WidgetEditorListener;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import app.colorpicker.AvatarAdapter;
import app.colorpicker.ColorAdapter;
import app.colorpicker.FontAdapter;
import app.cards.CardItemView;
import app.dragdrop.HomeScreenView;
import app.dragdrop.SwipeTouchListener;
import app.ipc.CleanupRunnable;
import app.notification.UiTransportHelper;
import app.ui.BlurImageView;
import app.ui.TabBar;

/**
 * Base sliding panel for editing a widget.
 */
public class WidgetEditorView extends RelativeLayout implements TabBar.TabBarListener {

    /**
     * Sheet that holds every editor view. The swipe handler moves it, and bindSettings and close
     * slide it between the page height and 0.
     */
    public final RelativeLayout contentLayout;
    public final RecyclerView contentList;
    public final CardView previewCard;
    public final ImageView previewImage;
    public final IO_NormalText titleText;
    public final ImageView appIcon;
    public final LinearLayout changeButton;
    public final TabBar tabBar;

    /**
     * One ColorAdapter serves the background tab and the text-color tabs. Whichever tab first
     * needs it decides the flag it is built with; later tabs only reload its list.
     */
    public ColorAdapter backgroundAdapter;
    public FontAdapter fontAdapter;
    public AvatarAdapter avatarAdapter;
    /**
     * pageController is read by close and bindSettings, and overlay is read whenever the page is
     * not 0. Neither is set in this class, so both must be assigned before those calls.
     */
    public HomeScreenView pageController;
    public BlurImageView overlay;
    public WidgetEditorListener activityHolder ; // used to reach HomeActivity when opening the image picker
    /**
     * Card under edit, set by bindSettings; the base hooks and subclass previews read its size
     * from host.getApps().
     */
    public CardItemView host ;
    /**
     * String id of the selected tab title, 0 until the first selectTab. Subclasses branch on it to
     * decide which field a pick changes.
     */
    public int currentTab;

    public WidgetEditorView(Context context) {
        super(context);

        setOnTouchListener(new SwipeTouchListener(context, new SwipeTouchListener.SwipeCallback() {
            @Override
            public void onPullDown(float diffY) {
                // Only downward drags move the sheet; an upward diff leaves it where it is.
                if (diffY >= 0) {
                    contentLayout.setTranslationY(diffY);
                }
            }

            @Override
            public void onLongPress() {

            }

            @Override
            public void onPullComplete() {
                close();
            }

            @Override
            public void onCancel() {
                // Springs the sheet back to 0 over 400 ms; onRelease reuses this.
                contentLayout.animate().translationY(0).setDuration(400).setInterpolator(new DecelerateInterpolator(1.3f)).start();
            }

            @Override
            public void onRelease() {
                onCancel();
            }

            @Override
            public void onClick() {
                close();
            }
        }));

        // =========================================
        // CREATING CONTENT OF WIDGET EDITOR
        // =========================================

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        contentLayout = new RelativeLayout(context);
        // Sizes scale with screen width. For example, at 1080 px the top corner radius is 226 and
        // the sheet starts 180 px down.
        contentLayout.setBackground(Make_Other.createTopRoundedDrawable(Color.WHITE, (screenWidth * 21) / 100));

        LayoutParams contentParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
        );
        contentParams.setMargins(0, screenWidth / 6, 0, 0);
        addView(contentLayout, contentParams);

        // At 1080 px marginItem is 60, paddingSmall 21, pad01 32 and the icon width 86; integer
        // casts and division drop the fractions.
        int marginItem = (int) (5.6f * screenWidth / 100f);
        int paddingSmall = screenWidth / 50;
        int pad01 = screenWidth * 3 / 100;

        // Icon widget side top
        int widthIcon = ((screenWidth * 2) / 25);
        CardView cardIcon = new CardView(context, null);
        cardIcon.setCardElevation(1.5f * screenWidth / 100f);
        cardIcon.setRadius((widthIcon * 42) / 180f);
        // Fixed ids 600 to 603 let the RelativeLayout rules place views relative to the icon card,
        // change button, preview holder and tab bar.
        cardIcon.setId(600);
        {
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                    widthIcon
                    , widthIcon
            );
            iconLayoutParams.setMargins(marginItem , marginItem, (marginItem * 3 / 4), pad01);
            contentLayout.addView(cardIcon, iconLayoutParams);

            appIcon = new ImageView(context);
            appIcon.setId(599);
            appIcon.setImageResource(R.drawable.icapp_logo);
            cardIcon.addView(appIcon ,RelativeLayout.LayoutParams.MATCH_PARENT ,RelativeLayout.LayoutParams.MATCH_PARENT);

            titleText = new IO_NormalText(context);
            titleText.setTextColor(Color.BLACK);
            titleText.setGravity(Gravity.CENTER_VERTICAL);
            titleText.setText(R.string.app_name);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * screenWidth / 100f);
            RelativeLayout.LayoutParams titleLr = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.MATCH_PARENT
            );
            titleLr.addRule(END_OF ,cardIcon.getId());
            titleLr.addRule(ALIGN_BOTTOM ,cardIcon.getId());
            titleLr.addRule(ALIGN_TOP ,cardIcon.getId());
            contentLayout.addView(titleText, titleLr);

            ImageView close = new ImageView(context);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            close.setBackgroundResource(R.drawable.close_bg);
            close.setImageResource(R.drawable.iconclose_wid);
            // The close button is 64 px square at 1080 px and pinned to the parent's end.
            int sizeClose1 = screenWidth * 3 / 50;
            ViewGroup.MarginLayoutParams closeLr = UiTransportHelper.createLayoutParams(sizeClose1, sizeClose1 ,RelativeLayout.ALIGN_PARENT_END);
            closeLr.setMargins(0 ,marginItem, marginItem , 0);
            contentLayout.addView(close , closeLr);

            changeButton = new LinearLayout(context);
            changeButton.setId(601);
            changeButton.setOrientation(LinearLayout.HORIZONTAL);
            changeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subclasses override saveSettings to copy edits to the host; the base version
                    // only closes.
                    saveSettings();
                }
            });
            changeButton.setBackgroundResource(R.drawable.addsel_wid_org);
            changeButton.setGravity(Gravity.CENTER);
            // The change button is 140 px tall at 1080 px and pinned to the sheet's bottom.
            RelativeLayout.LayoutParams changeLr = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    , screenWidth * 13 / 100
            );
            // With the navigation bar shown, the bottom margin doubles, for example 120 instead of
            // 60 at 1080 px.
            if (Preferences.isNavigationBarShown(context)) {
                changeLr.setMargins(marginItem, pad01, marginItem , marginItem * 2);
            } else {
                changeLr.setMargins(marginItem, pad01, marginItem , marginItem);
            }
            changeLr.addRule(ALIGN_PARENT_BOTTOM);
            contentLayout.addView(changeButton, changeLr);

            ImageView iconEdit = new ImageView(context);
            iconEdit.setImageResource(R.drawable.iconedit);
            int sizeEdit = (int) (4.4f * screenWidth / 100f);
            changeButton.addView(iconEdit, sizeEdit, sizeEdit);

            IO_NormalText textEdit = new IO_NormalText(context);
            textEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenWidth / 100f);
            textEdit.setTextColor(Color.WHITE);
            textEdit.setText(R.string.chng_widget);
            int paddingText = (int) (1.6f * screenWidth / 100f);
            textEdit.setPadding(paddingText, 0, paddingText, 0);
            changeButton.addView(textEdit, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        // Relative that will take the space for preview widget image.
        RelativeLayout previewHolder = new RelativeLayout(context);
        previewHolder.setId(602);
        // The holder is half the screen width tall; bindSettings later centers and sizes
        // previewCard inside it.
        RelativeLayout.LayoutParams previewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2);
        previewLp.addRule(BELOW ,cardIcon.getId());
        contentLayout.addView(previewHolder, previewLp);

        previewCard = new CardView(context, null);
        previewCard.setCardBackgroundColor(Color.WHITE);
        // At 1080 px the card radius is 50 and the elevation about 63.5.
        previewCard.setRadius(screenWidth / 21.6f);
        previewCard.setCardElevation((screenWidth) / 17f);
        previewHolder.addView(previewCard, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        previewImage = new ImageView(context);
        // CENTER_CROP fills the card when the rendered bitmap's ratio differs from the size
        // bindSettings gives the card.
        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        previewCard.addView(previewImage ,android.view.ViewGroup.LayoutParams.MATCH_PARENT ,android.view.ViewGroup.LayoutParams.MATCH_PARENT);


        tabBar = new TabBar(context);
        tabBar.setId(603);
        int colorTabBar = Color.parseColor("#eeeeee");
        // At 1080 px the tab bar is 118 px tall with a corner radius of 270.
        int radiusTab = screenWidth / 4;
        tabBar.setBackground(Make_Other.createRoundedDrawable(radiusTab, colorTabBar));
        RelativeLayout.LayoutParams tabLr = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , (screenWidth * 11) / 100
        );
        tabLr.addRule(BELOW, previewHolder.getId());
        tabLr.setMargins(paddingSmall, 0, paddingSmall, paddingSmall);
        contentLayout.addView(tabBar, tabLr);


        // Use to host all item that selected TAB to display.
        contentList = new RecyclerView(context);
        RelativeLayout.LayoutParams lpList = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT
        );
        lpList.addRule(BELOW, tabBar.getId());
        // The list fills the gap between the tab bar and the change button, which is why both
        // carry ids.
        lpList.addRule(ABOVE, changeButton.getId());
        contentLayout.addView(contentList, lpList);
    }

    @Override
    public void selectTab(int where) {
        // Reselecting the current tab does nothing, so a selectTab(bgcolor) from bindSettings is
        // skipped whenever currentTab is already bgcolor.
        if (currentTab == where) {
            return;
        }
        currentTab = where;

        RecyclerView colorView = contentList;
        if (where == R.string.bgcolor) {
            if (backgroundAdapter == null) {
                backgroundAdapter = new ColorAdapter(getContext(), false, new WidgetBackgroundListener(this));
            }

            if (colorView.getAdapter() != backgroundAdapter) {
                colorView.setAdapter(backgroundAdapter);
                colorView.setLayoutManager(new GridLayoutManager(getContext() ,5 ,GridLayoutManager.VERTICAL ,false));
            }

            // The shared adapter's visible list is reset to the default backgrounds only when the
            // two sizes differ. Equal sizes keep the current list and skip notifyDataSetChanged.
            if (backgroundAdapter.allBackgrounds.size() != backgroundAdapter.defaultBackgrounds.size()) {
                backgroundAdapter.allBackgrounds.clear();
                backgroundAdapter.allBackgrounds.addAll(backgroundAdapter.defaultBackgrounds);

                backgroundAdapter.notifyDataSetChanged();
            }
        }
        else if(where == R.string.tv_color || where == R.string.today || where == R.string.other) {
            if (backgroundAdapter == null) {
                backgroundAdapter = new ColorAdapter(getContext() ,true ,new WidgetBackgroundListener(this));
            }

            if (colorView.getAdapter() != backgroundAdapter) {
                colorView.setAdapter(backgroundAdapter);
                colorView.setLayoutManager(new GridLayoutManager(getContext() ,5 ,GridLayoutManager.VERTICAL ,false));
            }

            // Same size check for the color tabs, this time against listBackgrounds.
            if (backgroundAdapter.allBackgrounds.size() != backgroundAdapter.listBackgrounds.size()) {
                backgroundAdapter.allBackgrounds.clear();
                backgroundAdapter.allBackgrounds.addAll(backgroundAdapter.listBackgrounds);

                backgroundAdapter.notifyDataSetChanged();
            }

        }
        else if (where == R.string.font || where == R.string.font_2) {
            if (fontAdapter == null) {
                fontAdapter = new FontAdapter(getContext(), new WidgetFontListener(this));
            }
            // The font and avatar tabs set their adapter and a fresh layout manager on every
            // visit, without the reuse check used above.
            colorView.setAdapter(fontAdapter);
            colorView.setLayoutManager(new GridLayoutManager(getContext() ,3 ,GridLayoutManager.VERTICAL ,false));
        }
        else if (where == R.string.avatar) {
            if (avatarAdapter == null) {
                // Picks come back to this editor through AvatarPickListener.
                avatarAdapter = new AvatarAdapter(getContext(), new AvatarPickListener(this));
            }

            colorView.setAdapter(avatarAdapter);
            colorView.setLayoutManager(new GridLayoutManager(getContext() ,5 ,GridLayoutManager.VERTICAL ,false));
        }
    }

    public final void close() {
        // The overlay fades only when the current page is not 0, matching where bindSettings
        // showed it.
        if (pageController.getPageShow() != 0) {
            overlay.animate().alpha(0f) .setDuration(400).start();
        }

        // Slides the sheet down by the page height over 400 ms; a CleanupRunnable runs once the
        // animation ends.
        contentLayout.animate()
                .scaleX(1f).scaleY(1f).translationY(pageController.getHeight())
                .setDuration(400).setInterpolator(new DecelerateInterpolator(1.3f))
                .withEndAction(new CleanupRunnable(this ,6))
                .start();

    }

    public final void applyWallpaper(final int _typeGet, final int _id) {
        // From SDK 29 the picker opens without asking for storage permission. Older versions first
        // ask for WRITE_EXTERNAL_STORAGE through Dexter.
        if (Build.VERSION.SDK_INT >= 29) {
            // This cast chain needs the home screen's owner to be a HomeActivityHost; otherwise it
            // throws ClassCastException. _id is stored before the picker starts.
            HomeActivity homeActivity = ((HomeActivityHost) activityHolder.outer.homeOwner).homeActivity;
            homeActivity.lastAppWidgetId = _id;
            HomeActivity.openImagePicker(homeActivity ,_typeGet);
            return;
        }

        Dexter.withContext(getContext())
        .withPermission("android.permission.WRITE_EXTERNAL_STORAGE")
        .withListener(new PermissionListener() {
            @Override
            public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                HomeActivity homeActivity = ((HomeActivityHost) activityHolder.outer.homeOwner).homeActivity;
                homeActivity.lastAppWidgetId = _id;
                HomeActivity.openImagePicker(homeActivity ,_typeGet);
            }

            @Override
            public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
                // A denial only shows a short toast, and the picker is not opened.
                Toast.makeText(
                        getContext()
                        , R.string.perm_denied
                        , Toast.LENGTH_SHORT)
                .show();
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // Continues the request instead of showing a custom rationale.
                permissionToken.continuePermissionRequest();
            }
        })
        .check();
    }

    public void bindSettings(CardItemView cardView) {
        // Subclasses call this first, so host is set before their updatePreview reads it.
        host = cardView ;

        float screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Change size of the preview image
        float heightImage = 3.5f * screenWidth / 10f;
        float widthImage;

        // Preview size depends on widget size. At 1080 px, size 8 gives 817 × 378, size 16 gives
        // 486 × 486, and any other size gives 378 × 378.
        if (cardView.getApps().getSize() == 8) {
            widthImage = screenWidth * 7.57f / 10f;
        }
        else {
            if (cardView.getApps().getSize() == 16) {
                heightImage = screenWidth * 4.5f / 10f;
            }
            widthImage = heightImage;
        }

        RelativeLayout.LayoutParams previewLr = new RelativeLayout.LayoutParams((int) widthImage, (int) heightImage);
        previewLr.addRule(CENTER_IN_PARENT);
        previewCard.setLayoutParams(previewLr);

        // Slide the content in
        contentLayout.setTranslationY(pageController.getHeight());
        contentLayout.animate()
            .translationY(0)
            .setDuration(400)
            .setInterpolator(new DecelerateInterpolator(1.3f))
            .start();

        if (pageController.getPageShow() != 0) {
            // Only on pages other than 0 is the overlay made visible from GONE and faded in from
            // 0.
            if (overlay.getVisibility() == GONE) {
                overlay.setVisibility(VISIBLE);
            }

            overlay.setAlpha(0f);
            overlay.animate().alpha(1f).setDuration(400).start();
        }
    }

    public void setTextToTab(int[] arrayRult) {
        TabBar bar = tabBar;
        // This view is the bar's listener; selectTab is its override of the TabBarListener
        // interface.
        bar.tabTitles = arrayRult;
        bar.listener = this;
        int screenWidth = bar.getResources().getDisplayMetrics().widthPixels;
        // At 1080 px the padding is 10 and the tab text size is 43 px. Each title becomes a bold,
        // centered, equally weighted TextView, and the first one is selected at the end.
        int padding = screenWidth / 100;
        bar.setPadding(padding, padding, padding, padding);
        bar.tabViews = new TextView[arrayRult.length];
        for (int index = 0; index < arrayRult.length; index++) {
            bar.tabViews[index] = new TextView(bar.getContext());
            bar.tabViews[index].setText(arrayRult[index]);
            bar.tabViews[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4 / 100);
            TextView tab = bar.tabViews[index];
            tab.setTypeface(tab.getTypeface(), Typeface.BOLD);
            bar.tabViews[index].setGravity(Gravity.CENTER);
            // Tab ids start at 1
            bar.tabViews[index].setId(index + 1);
            bar.tabViews[index].setOnClickListener(bar);
            bar.addView(bar.tabViews[index], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
        bar.selectIndex(0);
    }


    /** Override this in your own Editor. Should be called when user want to accept changes of what happens in here. */
    public void saveSettings() {
        close();
    }

    public void onImageSelected(String _path) {
        // Subclasses call this first. A null path opens the picker with type 302 and the widget
        // size as the id.
        if (_path == null) {
            applyWallpaper(302 ,host.getApps().getSize());
        }
    }

    public void onBackgroundSelected(int where ,Mdl_Background _item) {
        // A null item opens the picker with type 301 instead; the overrides handle real picks.
        if (_item == null) {
            applyWallpaper(301, host.getApps().getSize());
        }
    }

    /**
     * Does nothing here; the editors with font tabs override it.
     */
    public void onFontSelected(String _font) {

    }



    /**
     * The avatar tab's listener: a pick goes to owner.onImageSelected.
     */
    public static final class AvatarPickListener implements AvatarAdapter.AvatarListener {
        public final WidgetEditorView owner;

        public AvatarPickListener(WidgetEditorView owner) {
            this.owner = owner;
        }
    }
}
