/*
 * Builds a control panel page. A scroll view holds a spacer, a container of widget cards and an
 * edit button, and a fixed search bar, add and done buttons and a blur strip sit over it. The
 * constructor creates the views, but only layoutPages sizes the bar and spacer and adds the blur
 * strip and the add and done buttons. Cards live in widgets: createWidget and createWidgetCard
 * build them, relayoutWidgets positions them and rewrites the list in screen order, and
 * showDoneButton and showEditButton move them between RING and DEFAULT mode.
 */
package app.controlcenter.pages;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import binding.BindingFactory;
import app.cards.AdDialogView;
import app.cards.AppWidgetCard;
import app.cards.CardItemView;
import app.cards.CardListener;
import app.cards.ClockCard;
import app.cards.ContactCard;
import app.cards.PhotoCard;
import app.cards.WeatherCard;
import app.dragdrop.HomeScreenView;
import app.dragdrop.ViewMode;
import utils.ContextHelper;
import listeners.DragResultListener;
import listeners.SearchHolder;
import app.media2.DelayedRunnable;
import app.model.WidgetInfo;
import app.persist.PageWidgetSaver;
import sizing.SizeCalculator;
import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.widgetdata.WorldClockStyle;

import java.util.ArrayList;
import java.util.Iterator;

public final class ControlPanelView extends BlurPageView {
   public static final int DEFAULT_INDEX3 = 0;
   /**
    * Receives add-button taps through AddClickListener, so it must be set before that button can
    * be tapped.
    */
   public HomeScreenView controller;
   public final View spacer;
   public final RelativeLayout widgetContainer;
   public final IO_BoldText editButton;
   public final ImageView addButton;
   public final IO_BoldText doneButton;
   public final LinearLayout searchBar;
    /**
     * Holds the cards in screen order once relayoutWidgets has run. Every per-card loop here walks
     * this list.
     */
    public final ArrayList<CardItemView> widgets = new ArrayList();
   public final DragResultListener itemDragResult = new PanelDragResult(this);
    /**
     * Passed to each card that createWidget and createWidgetCard build. createWidgetCard also
     * calls it directly, so it must be set first.
     */
    public CardListener itemTouchResult;
    /**
     * Must hold a HomeScreenView.SearchHolderImpl, because SearchClickListener casts it to that
     * type.
     */
    public SearchHolder searchHolder;
   /**
    * The height last applied to widgetContainer, kept so relayoutWidgets replaces the layout
    * params only when the height changes.
    */
   public int panelHeight;
   /**
    * Read by DragEndListener when a drag ends; while it is null there is nothing to fade.
    */
   public CardItemView dragTarget;
   /**
    * Zero until layoutPages sets it. refreshTheme uses it when building the search bar background.
    */
   public int searchBarHeight = 0;
   public ViewMode editMode = ViewMode.DEFAULT;

   public ControlPanelView(Context ctx) {
      super(ctx);
      int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
      // Eight percent of the screen width is the base unit for padding and margins. On a 1080 px
      // screen gap is 86, giving 43 px side padding, 8 px vertical padding, and margins of 86
      // above and 114 below the edit button.
      int gap = screenWidth * 8 / 100;
      ScrollView scrollView = new ScrollView(ctx);
      scrollView.setVerticalScrollBarEnabled(false);
      BindingFactory.configureScrollView(scrollView);
      // MATCH_PARENT both ways. It is added first, so the search bar and the views added later
      // draw over it.
      this.addView(scrollView, -1, -1);
      LinearLayout column = new LinearLayout(ctx);
      column.setOrientation(1);
      column.setGravity(1);
      // A vertical, horizontally centred column that wraps its content, so the scroll view has
      // something taller than itself to scroll.
      scrollView.addView(column, -1, -2);
      View spacerView = new View(ctx);
      this.spacer = spacerView;
      // Two pixels tall until layoutPages resizes it to clear the search bar.
      column.addView(spacerView, -1, 2);
      RelativeLayout container = new RelativeLayout(this.getContext());
      this.widgetContainer = container;
      // The empty drag listener returns true, so the container keeps receiving the events of each
      // drag.
      container.setOnDragListener(EmptyDragListener.INSTANCE);
      column.addView(this.widgetContainer, new LinearLayout.LayoutParams(-1, -2));
      IO_BoldText editText = new IO_BoldText(ctx);
      this.editButton = editText;
      editText.setOnClickListener(new EditClickListener(this));
      editText.setText(R.string.edit);
      // Unit 0 is pixels, so the text scales with screen width: 3.8% of 1080 px is about 41 px.
      editText.setTextSize(0, 3.8F * (float)screenWidth / 100.0F);
      int horizontalPadding = gap / 2;
      int verticalPadding = gap / 10;
      editText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      editText.setBackground(Make_Other.createRoundedDrawable(screenWidth / 5, this.getResources().getColor(R.color.bg_layout)));
      LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-2, -2);
      editParams.setMargins(0, gap, 0, gap * 4 / 3);
      column.addView(editText, editParams);
      LinearLayout bar = new LinearLayout(ctx);
      bar.setOnClickListener(new SearchClickListener(this));
      bar.setOrientation(0);
      bar.setGravity(17);
      ImageView searchIcon = new ImageView(ctx);
      searchIcon.setImageResource(R.drawable.iconsearch);
      int iconSize = (int)(4.9F * (float)screenWidth / 100.0F);
      bar.addView(searchIcon, iconSize, iconSize);
      IO_NormalText searchLabel = new IO_NormalText(ctx);
      searchLabel.setTextColor(-1);
      searchLabel.setTextSize(0, 4.3F * (float)screenWidth / 100.0F);
      searchLabel.setText(R.string.search);
      LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
      labelParams.setMargins(gap / 3, 0, 0, 0);
      bar.addView(searchLabel, labelParams);
      this.searchBar = bar;
      // Added to this RelativeLayout rather than to the scrolling column, so it stays fixed while
      // cards scroll. Its margins and height come later from layoutPages.
      this.addView((View)bar);
      ImageView addImage = new ImageView(ctx);
      addImage.setOnClickListener(new AddClickListener(this));
      addImage.setBackgroundResource(R.drawable.tv_done);
      addImage.setImageResource(R.drawable.iconadd);
      // The add and done buttons start GONE and scaled to zero, and are not attached here.
      // layoutPages adds them, and ContextHelper.setViewVisible toggles them.
      addImage.setVisibility(8);
      // The pivot is the button's centre. layoutPages makes these buttons 15% of the screen wide
      // and 6.4% tall, and 7.5% and 3.2% are half of those.
      addImage.setPivotX(7.5F * (float)screenWidth / 100.0F);
      addImage.setPivotY(3.2F * (float)screenWidth / 100.0F);
      addImage.setScaleX(0.0F);
      addImage.setScaleY(0.0F);
      this.addButton = addImage;
      IO_BoldText doneText = new IO_BoldText(ctx);
      doneText.setOnClickListener(new DoneClickListener(this));
      doneText.setPivotX(7.5F * (float)screenWidth / 100.0F);
      doneText.setPivotY(3.2F * (float)screenWidth / 100.0F);
      doneText.setScaleX(0.0F);
      doneText.setScaleY(0.0F);
      doneText.setVisibility(8);
      doneText.setText(R.string.done);
      doneText.setGravity(17);
      doneText.setTextColor(Color.parseColor("#90000000"));
      doneText.setBackgroundResource(R.drawable.tv_done);
      doneText.setTextSize(0, 3.2F * (float)screenWidth / 100.0F);
      this.doneButton = doneText;
      // The search bar, not the container, runs DragEndListener when a drag ends.
      this.searchBar.setOnDragListener(new DragEndListener(this));
   }

   @Override
   public final void refreshTheme() {
      // Only the colour depends on the theme preference. Both branches take searchBarHeight as the
      // drawable's size argument, so the result depends on layoutPages having set it.
      boolean themeLauncher = Preferences.isThemeLauncher(this.getContext());
      LinearLayout bar;
      int color;
      if(themeLauncher) {
         bar = this.searchBar;
         color = this.getResources().getColor(R.color.bg_layout);
         bar.setBackground(Make_Other.createRoundedDrawable(this.searchBarHeight, color));
      } else {
         bar = this.searchBar;
         color = this.getResources().getColor(R.color.bg_layout_dark);
         bar.setBackground(Make_Other.createRoundedDrawable(this.searchBarHeight, color));
      }

      Iterator<CardItemView> iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         CardItemView card = iterator.next();
         // Only contact cards are restyled for the theme.
         if(card instanceof ContactCard) {
            ((ContactCard)card).applyTheme(themeLauncher);
         }
      }

   }

   @Override
   public final void setEditing(boolean editing) {
      // Stores the flag that onEditEnd checks, and starts or stops spinning on every card.
      this.editing = editing;
      Iterator<CardItemView> iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         iterator.next().setSpinning(editing);
      }

   }

   @Override
   public final void onResume() {
      Iterator<CardItemView> iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         iterator.next().onAnimationStart();
      }

   }

   @Override
   public final void layoutPages(int top, int page, int count, int index) {
      // The page index is fixed at 1, so SwipePageView offsets this page by -width, 0 or +width
      // when the given page is below, equal to or above 1.
      super.layoutPages(top, page, count, 1);
      int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
      float width = (float)screenWidth;
      int margin = (int)(7.4F * width / 100.0F);
      // On a 1080 px screen, margin is 79 px and the bar is 138 px tall.
      this.searchBarHeight = (int)(12.8F * width / 100.0F);
      RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(-1, this.searchBarHeight);
      barParams.setMargins(margin, top + margin, margin, 0);
      this.searchBar.setLayoutParams(barParams);
      // Runs after searchBarHeight is set, because the bar's background is built from that height.
      this.refreshTheme();
      this.blurView = (RealtimeBlurView)LayoutInflater.from(this.getContext()).inflate(R.layout.pagerview, null);
      this.blurView.setOverlayColor(0);
      // Inserting at the search bar's index draws the blur strip under the bar but over the scroll
      // view.
      this.addView(this.blurView, this.indexOfChild(this.searchBar), new RelativeLayout.LayoutParams(-1, SizeCalculator.calculate(margin, 5, 2, top) + this.searchBarHeight));
      this.spacer.setLayoutParams(new LinearLayout.LayoutParams(-1, SizeCalculator.calculate(margin, 7, 3, top) + this.searchBarHeight));
      int buttonWidth = screenWidth * 3 / 20;
      int buttonHeight = (int)(6.4F * width / 100.0F);
      RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
      int sideMargin = screenWidth / 25;
      addParams.setMargins(sideMargin, top, 0, 0);
      // Android rejects adding a view that already has a parent, so this method can run only once
      // per panel.
      this.addView(this.addButton, addParams);
      RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
      // Rule 21 is ALIGN_PARENT_END, which mirrors the add button's start margin of width/25 (43
      // px at 1080) on the done button.
      doneParams.addRule(21);
      doneParams.setMargins(0, top, sideMargin, 0);
      this.addView(this.doneButton, doneParams);
   }

   @Override
   public final void onEditEnd() {
      // Does nothing unless the last setEditing call passed true.
      if(this.editing) {
         Iterator<CardItemView> iterator = this.widgets.iterator();

         while(iterator.hasNext()) {
            iterator.next().refreshIcon();
         }
      }

   }

   @Override
   public final void onRefresh() {
      Iterator<CardItemView> iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         CardItemView card = iterator.next();
         // Only weather cards restart here, whereas onResume restarts every card.
         if(card instanceof WeatherCard) {
            ((WeatherCard)card).onAnimationStart();
         }
      }

   }

   public final AdDialogView createWidget(WidgetInfo info) {
      Object card;
      // Calendar, avatar, photo and clock-widget data all get a PhotoCard. World clock,
      // empty-widget and contact-list data get ClockCard, WeatherCard and ContactCard. Any other
      // type, or null, returns null.
      if(!(info instanceof CalendarStyle) && !(info instanceof AvatarStyle) && !(info instanceof PhotoData) && !(info instanceof ClockWidgetData)) {
         if(info instanceof WorldClockStyle) {
            card = new ClockCard(this.getContext());
         } else if(info instanceof EmptyWidgetData) {
            card = new WeatherCard(this.getContext());
         } else if(info instanceof ContactListData) {
            card = new ContactCard(this.getContext());
         } else {
            card = null;
         }
      } else {
         card = new PhotoCard(this.getContext());
      }

      // The card is themed, wired to both listeners, given its data and set spinning. It is not
      // added to widgets or to the container here.
      if(card != null) {
         ((AdDialogView)card).refreshTheme();
         ((AdDialogView)card).setItemTouchResult(this.itemTouchResult);
         ((AdDialogView)card).setItemWidgetDragResult(this.itemDragResult);
         ((AdDialogView)card).setApps(info);
         ((AdDialogView)card).setSpinning(true);
      }

      return (AdDialogView)card;
   }

   /**
    * Page 0's card for an app widget. The host listener makes and binds its widget host view;
    * without one (no widget host) no card can be made and null is returned.
    */
   public final AppWidgetCard createWidgetCard(AppShortcutData data) {
      AppWidgetCard card = new AppWidgetCard(this.getContext());
      card.setItemTouchResult(this.itemTouchResult);
      card.setItemWidgetDragResult(this.itemDragResult);
      card.setApps(data);
      card.setSpinning(true);
      // itemTouchResult gets onCardRemoved for this card whether or not the card is returned
      // below.
      this.itemTouchResult.onCardRemoved(card);
      // A card whose appWidgetView is still null after setup is dropped.
      return card.appWidgetView != null ? card : null;
   }

   public final void showEditButton() {
      this.editMode = ViewMode.DEFAULT;
      IO_BoldText button = this.editButton;
      button.setVisibility(0);
      // Grows the edit button back to full size over 200 ms, the reverse of showDoneButton.
      button.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
      ContextHelper.setViewVisible(this.addButton, false);
      ContextHelper.setViewVisible(this.doneButton, false);
      Iterator<CardItemView> iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         // resetState here is the counterpart of enterRingState in showDoneButton.
         iterator.next().resetState();
      }

   }

   public final void showDoneButton() {
      this.editMode = ViewMode.RING;
      // Shrinks the edit button to zero over 200 ms, and DelayedRunnable runs when the shrink
      // ends.
      this.editButton.animate().scaleX(0.0F).scaleY(0.0F).setDuration(200L).withEndAction(new DelayedRunnable(this, 10)).start();
      ContextHelper.setViewVisible(this.addButton, true);
      ContextHelper.setViewVisible(this.doneButton, true);
      Iterator<CardItemView> iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         iterator.next().enterRingState();
      }

   }

   public final void saveWidgets() {
      Context context = this.getContext();
      ArrayList<CardItemView> widgets = this.widgets;
      // With no cards nothing is saved. Otherwise PageWidgetSaver runs on a new thread, off the UI
      // thread.
      if(widgets.size() != 0) {
         (new Thread(new PageWidgetSaver(context, widgets))).start();
      }

   }

   /**
    * Lays cards on a grid whose cells are 23% of the screen width wide and 24.4% tall, 4% in from
    * the left. On a 1080 px screen that is left 43.2, cellWidth 248.4 and cellHeight 263.52.
    */
   public final void relayoutWidgets(boolean animate) {
      int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
      float width = (float)screenWidth;
      float left = 4.0F * width / 100.0F;
      float cellWidth = 23.0F * width / 100.0F;
      float cellHeight = 24.4F * width / 100.0F;
      ArrayList ordered = new ArrayList();
      int top = 0;
      int pairIndex = -1;
      Iterator iterator = this.widgets.iterator();

      while(iterator.hasNext()) {
         CardItemView card = (CardItemView)iterator.next();
         int kind = card.getApps().getSize();
         if(this.widgetContainer.indexOfChild(card) == -1) {
            // A card not yet in the container is attached at its data's width and height in cells.
            // For example, 2 by 1 gives 496 by 263 px at 1080.
            this.widgetContainer.addView(card, new RelativeLayout.LayoutParams((int)(card.getApps().width * cellWidth), (int)(card.getApps().height * cellHeight)));
         }

         // Kinds 8 and 16 fill a whole row; the others are paired two per row
         if(kind != 8 && kind != 16) {
            if(pairIndex == -1) {
               float rowTop = (float)top;
               card.moveTo(left, rowTop, animate);
               ordered.add(card);
               // pairIndex is the slot right after this card in ordered, so its partner lands
               // beside it even if full-row cards were added in between.
               pairIndex = ordered.size();
               // The next row starts below this card with a 1.5% overlap (16.2 px at 1080). Only
               // the first card of a pair sets the row height.
               top = (int)((float)((int)(card.getApps().height * cellHeight + rowTop)) - 1.5F * width / 100.0F);
            } else {
               // 2 * cellWidth + left is exactly half the screen (540 px at 1080), and the partner
               // takes its y from the first card's getTranY.
               card.moveTo(2.0F * cellWidth + left, ((CardItemView)ordered.get(pairIndex - 1)).getTranY(), animate);
               // For half-row A, full-row F, then half-row B, ordered is [A, F] before this line
               // and [A, B, F] after it.
               ordered.add(pairIndex, card);
               pairIndex = -1;
            }
         } else {
            float rowTop = (float)top;
            card.moveTo(left, rowTop, animate);
            int bottom = (int)(card.getApps().height * cellHeight + rowTop);
            if(kind == 16) {
               // A kind 16 row gives back a further 3.2% of the width (34.56 px at 1080).
               bottom = (int)((float)bottom - 3.2F * width / 100.0F);
            }

            ordered.add(card);
            top = (int)((float)bottom - 1.5F * width / 100.0F);
         }
      }

      // Adds a 2% bottom margin. With no cards the height is only that margin, 21 px at 1080.
      int height = screenWidth / 50 + top;
      this.widgets.clear();
      this.widgets.addAll(ordered);
      if(this.panelHeight != height) {
         this.panelHeight = height;
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
         // Without animation the container resizes at once. With animation the new params wait 350
         // ms in LayoutParamsUpdater, while panelHeight already holds the new value.
         if(!animate) {
            this.widgetContainer.setLayoutParams(params);
         } else {
            (new Handler()).postDelayed(new LayoutParamsUpdater(this, params), 350L);
         }
      }

   }

   /**
    * Returns the list itself, so a caller's changes alter what relayoutWidgets lays out and
    * saveWidgets saves.
    */
   public ArrayList<CardItemView> getArrWidget() {
      return this.widgets;
   }

   public ViewMode getStatus() {
      return this.editMode;
   }

   /**
    * The drag result every card of the panel carries; CardDragListener reaches the panel through
    * it.
    */
   public static final class PanelDragResult implements DragResultListener {
      /**
       * One instance, created with the panel, is given to every card the panel builds.
       */
      public final ControlPanelView panel;

      public PanelDragResult(ControlPanelView panel) {
         this.panel = panel;
      }
   }
}
