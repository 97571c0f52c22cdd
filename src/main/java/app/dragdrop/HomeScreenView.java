/*
 * Runs the launcher home screen as one RelativeLayout: a row of swipeable pages (the control page
 * at index 0, app grid pages, and a last page that handleBack pairs with the app library), a dock,
 * a shared blur overlay, and panels added to the root layout on demand. SwipeTouchListener reports
 * gestures to the SwipeCallback methods, which use pageIndex, mode and draggedItem to decide
 * whether to scroll, open a folder, launch an app, show the shortcut menu or switch between
 * DEFAULT and RING mode. Every page move sets scrollDuration and then calls animateToCurrentPage,
 * which moves the pages, dots and wallpaper parallax together. Folder drags run through
 * onFolderDrag and a DragTimer state, and card and icon edits come back through itemDragListener.
 */
package app.dragdrop;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.jaltaren.customnotification.AppDB.LauncherAppDB;
import com.jaltaren.customnotification.AppModel.Mdl_Shortcut;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.HomeActivityHost;
import com.jaltaren.customnotification.IosApplication;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;

import app.colorpicker.ThemeAdapter;
import anim.InterpolatorFactory;
import app.cards.AppSlotView;
import app.cards.AppWidgetCard;
import app.cards.BitmapFolderView;
import app.cards.CardDragListener;
import app.cards.CardItemView;
import app.cards.CardListener;
import app.cards.ClockCard;
import app.cards.ContactCard;
import app.cards.FolderItemView;
import app.cards.PhotoCard;
import app.cards.RotatingAppSlotView;
import app.cards.WeatherCard;
import app.cards.WidgetCardCallback;
import app.category.CategoryFolderView;
import library.AppCategory;
import app.category.LibraryAppView;
import clock.SingleClockView;
import app.controlcenter.pages.AppGridView;
import app.controlcenter.pages.AppLibraryPage;
import app.controlcenter.pages.ControlPanelView;
import app.controlcenter.pages.EmptyRunnable;
import app.controlcenter.pages.SwipePageView;
import listeners.SearchHolder;
import app.controlcenter.ui.AppGridLayout;
import app.controlcenter.ui.DockResultListener;
import app.controlcenter.ui.RoundedThumbnailView;
import app.controls.IconBitmapTask;
import app.gesture.DragSource;
import app.gesture.DragTimer;
import app.gesture.FolderContainer;
import app.gesture.FolderPageReorder;
import app.gesture.FolderResultListener;
import app.gesture.FolderView;
import app.gesture.TitleView;
import utils.ContextHelper;
import utils.DeviceUtils;
import util.ImageLoadCallback;
import utils.ShortcutUtils;
import app.ipc.ActionRunnable;
import app.controlcenter.LibraryPanelListener;
import app.media2.LibraryPageResult;
import app.media2.WallpaperLoader;
import app.menu.MenuEndAction;
import app.model.AppInfo;
import app.model.ItemInfo;
import app.model.FolderInfo;
import app.model.WidgetInfo;
import app.page.PageView;
import app.page.ProviderCallback;
import app.page.ProviderLoadTask;
import helpers.PermissionUtils;
import app.rename.RenamePanel;
import app.rename.TextInputPanel;
import search.AdViewHolder;
import app.search.SearchPanel;
import app.soldador.CityClockCard;
import app.soldador.ContactsSettingCard;
import app.soldador.CitiesSettingCard;
import app.soldador.EditableItem;
import app.soldador.GenericSettingCard;
import app.soldador.PhotoSettingCard;
import app.soldador.IconDragView;
import app.soldador.OverlayPanel;
import app.soldador.SettingsPageHost;
import app.soldador.TwoLineSettingCard;
import app.soldador.WeatherSettingCard;
import app.tasks.ViewRunnable;
import tracking.ActionTracker;
import app.ui.BlurImageView;
import app.ui.DotIndicator;
import app.ui.PageScrollView;
import app.util.PostRunnable;
import widget.WidgetGroup;
import widget.WidgetPanelView;
import widget.editor.BatteryWidgetEditor;
import widget.editor.CalendarWidgetEditor;
import widget.editor.ClockWidgetEditor;
import app.widget.editor.WidgetEditorListener;
import widget.editor.WidgetEditorView;
import app.widget.panel.WidgetPanelListener;
import app.widgetdata.WorldClockStyle;
import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.PhotoData;
import app.widgethost.WidgetHostView;
import ui.dialogs.CancelActionDialog;
import ui.dialogs.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch gestures on the pages arrive here through SwipeTouchListener.SwipeCallback. setRlAll and
 * setOrgResult must be called before any panel, widget or launch method, because those read
 * rootLayout and homeOwner directly.
 */
public final class HomeScreenView extends RelativeLayout implements SwipeTouchListener.SwipeCallback {

    /**
     * Static, so every instance shares it. Swipe durations are scaled from it, and scrollToPage
     * lowers it to 200 while chaining page steps, then sets it back to 400 once a call finds the
     * target reached.
     */
    public static int animDuration = 400;
    /**
     * Set by setEditMode; addApp only scrolls to the last grid page when this is true.
     */
    public boolean editMode;
    public boolean isDragging;
    public boolean screenActive;
    public boolean changedApps;
    public int scrollDuration;
    public WidgetEditorView widgetEditor;
    public OverlayPanel settingCardPanel;
    public RenamePanel renameView;
    public TextInputPanel textInputView;
    public PageView widgetPicker;
    public app.controlcenter.ControlPanelView libraryPanel;
    public WidgetPanelView widgetPanel;
    public float touchDownX;
    public float scrollOffset;
    public float touchDownY;
    /**
     * Launch animation state: onClick sets 1 before launchApp, and launchApp turns 1 into 2 after
     * shrinking the page, wallpaper and dock. setEditMode(true) consumes 2 by restoring them, or 3
     * by calling animateDockIn, and resets the value to 0.
     */
    public int pendingAction;
    public IconDragView dragIconView;
    /**
     * Wallpaper image handed to folder items and grid pages, so their icons can take colors from
     * the part of the wallpaper under their page.
     */
    public Bitmap wallpaperBitmap;
    public boolean flag;
    /**
     * The item under the finger, set by onCardMoved when a card or icon is touched. It is set for
     * taps as well as drags. Tap, long press, release, scroll and pull handlers read it to find
     * what the gesture targets, and clear it once the gesture is handled.
     */
    public AppSlotView draggedItem;
    public WidgetInfo pendingWidgetInfo;
    /**
     * Widget data waiting for its id. dropPendingWidget fills in the id, places the widget and
     * clears this field, so it must be set before that call.
     */
    public AppShortcutData pendingDrop;
    public HomeOwner homeOwner;
    public RelativeLayout rootLayout;
    /**
     * Row setting given to each new grid page made in showLibraryPanel.
     */
    public int rowIndex;
    /**
     * Every app known to the home; addApp appends here, and launchApp hands the list to the
     * application object when the launcher's own package is started.
     */
    public ArrayList<AppInfo> allApps = new ArrayList<>();

    public final LibraryListener libraryListener = new LibraryListener(this);

    public final WidgetPanelListener dragListener = new WidgetPanelListener(this);

    /**
     * When false, setStatusView ignores the requested mode and forces DEFAULT.
     */
    public boolean statusEnabled = true;

    /**
     * One listener shared by the control page and by every grid page made in showLibraryPanel. Its
     * callbacks bring card and icon events back here, and most of them act on draggedItem.
     */
    public final CardListener itemDragListener = new CardListener() {
        @Override
        public final void onCardAttached(FolderItemView item) {
            // Passes the wallpaper bitmap, current page index and page count to the item, so its
            // colors can follow the wallpaper for that page position.
            HomeScreenView home = HomeScreenView.this;
            item.updateColorFromBitmap(home.wallpaperBitmap, home.pageIndex, home.pages.size(), 0.0F, 0);
        }

        @Override
        public final void onCardDetached(FolderItemView item) {
            HomeScreenView home = HomeScreenView.this;
            // The folder view is a child only while a folder is open, so the dot is hidden only
            // when no folder is showing.
            if (home.indexOfChild(home.folderView) == -1) {
                item.hideDot();
            }
        }

        @Override
        public final void onCardClicked(FolderItemView item) {
            HomeScreenView home = HomeScreenView.this;
            // Only while an app icon is being dragged and no folder is open: cancel the drag
            // controller's pending delayedSelect, then pop the item's dot in with a 150 ms scale.
            if (home.indexOfChild(home.folderView) == -1) {
                AppSlotView dragged = home.draggedItem;
                if (dragged != null && dragged.getApps() instanceof AppInfo) {
                    DragController controller = home.dockBar;
                    controller.handler.removeCallbacks(controller.delayedSelect);
                    View dot = item.dotView;
                    dot.setVisibility(View.VISIBLE);
                    dot.animate().scaleX(1.0F).scaleY(1.0F).setDuration(150L).start();
                }
            }
        }

        @Override
        public final void onCardRemoved(AppWidgetCard widgetCard) {
            // Builds a WidgetHostView for the widget id stored in the card's data and fits it into
            // the card. Nothing happens while the activity has no AppWidgetHost.
            HomeActivity activity = ((HomeActivityHost) HomeScreenView.this.homeOwner).homeActivity;
            if (activity.appWidgetHost != null) {
                AppShortcutData widgetData = (AppShortcutData) widgetCard.getApps();
                int widgetId = (int) widgetData.id;
                AppWidgetProviderInfo providerInfo = activity.appWidgetManager.getAppWidgetInfo(widgetId);
                WidgetHostView hostView = (WidgetHostView) activity.appWidgetHost
                        .createView(activity.getApplicationContext(), widgetId, providerInfo);
                hostView.setAppWidget(widgetId, providerInfo);
                widgetCard.appWidgetView = hostView;
                hostView.setItemTouchResult(new WidgetCardCallback(widgetCard));
                // Both sizes are MATCH_PARENT, so the host view fills the card; the posted
                // PostRunnable runs after the host view is attached.
                widgetCard.card.addView(hostView, -1, -1);
                hostView.post(new PostRunnable(widgetCard, 10, hostView));
                // computeWidgetSize yields width, then height. The widget is told it may range
                // from a quarter of each up to the full value: for example, 800 x 400 gives a
                // minimum of 200 x 100 and a maximum of 800 x 400. The keys are the standard
                // AppWidgetManager option names.
                int[] sizeArray = Make_Other.computeWidgetSize(widgetData.getSize(), activity);
                Bundle widgetOptions = new Bundle();
                widgetOptions.putInt("appWidgetMinWidth", sizeArray[0] / 4);
                widgetOptions.putInt("appWidgetMaxWidth", sizeArray[0]);
                widgetOptions.putInt("appWidgetMinHeight", sizeArray[1] / 4);
                widgetOptions.putInt("appWidgetMaxHeight", sizeArray[1]);
                activity.appWidgetManager.updateAppWidgetOptions(widgetId, widgetOptions);
                // The home's swipe listener is put on the host view, so drags that start on a
                // widget still reach page swiping.
                widgetCard.getAppWidgetHostView().setOnTouchListener(activity.homeView.getOnSwipeTouchListener());
            }
        }

        // An app was dropped onto an icon: build or extend a folder
        @Override
        public final void onCardExpanded(FolderItemView item) {
            HomeScreenView home = HomeScreenView.this;
            if (home.indexOfChild(home.folderView) == -1) {
                AppSlotView dragged = home.draggedItem;
                AppGridLayout dockLayout = home.dock;
                ArrayList<SwipePageView> pageList = home.pages;
                // If the app set changed, the dragged app's entries in the dock and in the folders
                // of every grid page are refreshed before any grouping happens.
                if (dragged != null && home.changedApps && dragged.getApps() instanceof AppInfo) {
                    dockLayout.refreshItem(((AppInfo) home.draggedItem.getApps()).packageName,
                            ((AppInfo) home.draggedItem.getApps()).className);
                    for (SwipePageView page : pageList) {
                        if (page instanceof AppGridView) {
                            ((AppGridView) page).refreshFolderItem((AppInfo) home.draggedItem.getApps());
                        }
                    }
                }
                // Two cases follow. An ordinary icon becomes a folder, or joins one, in place. A
                // BitmapFolderView or RotatingAppSlotView target is instead replaced on its grid
                // page by a newly built FolderItemView.
                AppSlotView draggedNow = home.draggedItem;
                if (draggedNow != null && draggedNow.getApps() instanceof AppInfo) {
                    if (!(item instanceof BitmapFolderView) && !(item instanceof RotatingAppSlotView)) {
                        AppInfo draggedApp = (AppInfo) home.draggedItem.getApps();
                        ItemInfo target = item.getApps();
                        // A folder target simply gains the app. An app target is wrapped in a new
                        // FolderInfo, with the target first and the dragged app second, named with
                        // the new-folder string. The item then reports itself attached so it
                        // recolors.
                        if (target instanceof FolderInfo) {
                            FolderInfo folderInfo = (FolderInfo) target;
                            folderInfo.apps.add(draggedApp);
                            item.loadFolderIcons(folderInfo);
                        } else if (target instanceof AppInfo) {
                            FolderInfo newFolder = new FolderInfo((AppInfo) target,
                                    item.getContext().getString(R.string.new_folder));
                            newFolder.apps.add(draggedApp);
                            item.setApps(newFolder);
                            item.touchListener.onCardAttached(item);
                        }
                        // In RING mode the item's delete badge is shown with a 200 ms scale-in if
                        // it was GONE.
                        if (item.state == ViewMode.RING) {
                            ImageView delBadge = item.delBadge;
                            if (delBadge.getVisibility() == View.GONE) {
                                delBadge.setVisibility(View.VISIBLE);
                                delBadge.animate().scaleX(1.0F).scaleY(1.0F).setDuration(200L).start();
                            }
                        }
                    } else {
                        for (SwipePageView page : pageList) {
                            if (page instanceof AppGridView) {
                                AppGridView gridPage = (AppGridView) page;
                                FolderItemView draggedIcon = (FolderItemView) home.draggedItem;
                                // Only the grid page that holds the target changes. The
                                // replacement is sized 23% by 24.4% of the screen width (about 248
                                // x 263 px at 1080 px) and placed at the old item's translation.
                                // It takes the old item's index in items, so the grid order is
                                // kept, and the old view is removed.
                                if (gridPage.indexOfChild(item) != -1) {
                                    FolderItemView newFolder = new FolderItemView(gridPage.getContext());
                                    newFolder.setItemTouchResult(gridPage.listener);
                                    FolderInfo folderInfo = new FolderInfo((AppInfo) item.getApps(),
                                            gridPage.getContext().getString(R.string.new_folder));
                                    AppInfo draggedApp = (AppInfo) draggedIcon.getApps();
                                    folderInfo.apps.add(draggedApp);
                                    newFolder.setApps(folderInfo);
                                    gridPage.addView(newFolder,
                                            (int) (gridPage.getResources().getDisplayMetrics().widthPixels * 23.0F / 100.0F),
                                            (int) (gridPage.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F));
                                    newFolder.moveTo(item.getTranslationX(), item.getTranslationY(), false);
                                    newFolder.setSpinning(gridPage.editing);
                                    newFolder.enterRingState();
                                    gridPage.listener.onCardAttached(newFolder);
                                    ArrayList<AppSlotView> items = gridPage.items;
                                    int index = items.indexOf(item);
                                    items.remove(item);
                                    items.add(index, newFolder);
                                    gridPage.removeView(item);
                                }
                            }
                        }
                    }
                    // Whichever case ran, the dragged app is removed from every page and from the
                    // dock, and draggedItem is cleared, so the app remains only inside the folder.
                    for (SwipePageView page : pageList) {
                        page.onItemRemoved(home.draggedItem);
                    }
                    dockLayout.removeItemView(home.draggedItem);
                    home.draggedItem = null;
                }
            }
        }

        @Override
        public final void onCardCollapsed(FolderItemView item) {
            HomeScreenView home = HomeScreenView.this;
            AppSlotView dragged = home.draggedItem;
            if (dragged != null && dragged.getApps() instanceof AppInfo) {
                // Opens the hovered folder and hands the dragged icon to the folder view, so the
                // drag continues inside it. The cast requires draggedItem to be a FolderItemView
                // here.
                home.openFolder(item);
                FolderItemView draggedIcon = (FolderItemView) home.draggedItem;
                home.folderView.setViewDrag(draggedIcon);
            }
        }

        @Override
        public final void onCardsReset() {
            HomeScreenView home = HomeScreenView.this;
            // The touched item is forgotten on reset only while the control page is showing.
            if (home.pageIndex == 0) {
                home.draggedItem = null;
            }
        }

        @Override
        public final void onCardStyleChanged(int widgetId) {
            AppWidgetHost appWidgetHost = ((HomeActivityHost) HomeScreenView.this.homeOwner).homeActivity.appWidgetHost;
            if (appWidgetHost != null) {
                // Frees the widget id at the host; skipped when no host exists.
                appWidgetHost.deleteAppWidgetId(widgetId);
            }
        }

        @Override
        public final void onCardBound(AppSlotView view, ItemInfo info) {
            // Removal request: an app goes to ContextHelper.removeApp, and anything else is
            // treated as a folder and confirmed through showRemoveFolderDialog.
            boolean isApp = info instanceof AppInfo;
            HomeScreenView home = HomeScreenView.this;
            if (isApp) {
                ContextHelper.removeApp(home.getContext(), (AppInfo) info);
            } else {
                HomeScreenView.showRemoveFolderDialog(home, view);
            }
        }

        @Override
        public final void onCardDataChanged(WidgetInfo changedData) {
            HomeScreenView.showRemoveWidgetDialog(HomeScreenView.this, changedData);
        }

        @Override
        public final void onCardMoved(AppSlotView item) {
            // Every touch on a card or icon starts here; this assignment is what the gesture
            // callbacks later act on.
            HomeScreenView.this.draggedItem = item;
        }
    };

    /**
     * Holds the wallpaper image. Scrolling this view horizontally produces the wallpaper parallax
     * between pages.
     */
    public final PageScrollView pageScroller;
    public final ImageView wallpaperView;
    public ViewMode mode;
    public final SwipeTouchListener swipeHandler;
    public final int screenWidth;
    /**
     * Index into pages of the page shown. 0 is the control page and pages.size() - 1 is the last
     * page; in RING mode the swipe handlers keep it between 1 and size - 2.
     */
    public int pageIndex;
    public final ArrayList<SwipePageView> pages;
    public final ControlPanelView firstPage;
    public final DragController dockBar;
    public final AppGridLayout dock;
    public final RoundedThumbnailView topBar;
    public final AppLibraryPage appLibrary;
    public final BlurImageView blurOverlay;
    public final DotIndicator pageIndicator;
    public final ImageView addButton;
    public final IO_BoldText doneButton;
    public final AdViewHolder searchView;
    public final LauncherItemView shortcutMenu;
    public final FolderView folderView;

    public HomeScreenView(Context context) {
        super(context);
        // Child order matters: the scroller holding the wallpaper is added first, so everything
        // added later draws above it.
        setOnDragListener(new WorkspaceDragListener(this));
        pageScroller = new PageScrollView(context);
        addView(pageScroller, -1, -1);
        wallpaperView = new ImageView(context);
        wallpaperView.setAdjustViewBounds(true);
        // WRAP_CONTENT width with adjusted bounds lets the wallpaper be wider than the screen,
        // which the parallax scroll needs.
        pageScroller.addView(wallpaperView, -2, -1);
        mode = ViewMode.DEFAULT;
        swipeHandler = new SwipeTouchListener(context, this);
        setOnTouchListener(swipeHandler);
        // When a swipe starts, setScrollEna(true) is called on the host view of every widget, both
        // on grid pages and on the control page.
        swipeHandler.callbacks = new SwipeTouchListener.SwipeCallbacks() {
            @Override
            public final void onSwipeStarted() {
                HomeScreenView home = HomeScreenView.this;
                for (SwipePageView page : home.pages) {
                    if (page instanceof AppGridView) {
                        for (AppSlotView item : ((AppGridView) page).items) {
                            if (item instanceof AppWidgetCard) {
                                ((AppWidgetCard) item).getAppWidgetHostView().setScrollEna(true);
                            }
                        }
                    }
                }
                for (CardItemView cardView : home.firstPage.widgets) {
                    if (cardView instanceof AppWidgetCard) {
                        ((AppWidgetCard) cardView).getAppWidgetHostView().setScrollEna(true);
                    }
                }
            }
        };
        // Cached once; the swipe and cancel handlers use it to turn the dragged distance into an
        // animation time.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        pageIndex = 0;
        pages = new ArrayList<>();
        firstPage = new ControlPanelView(context);
        firstPage.setOnSwipeTouchListener(swipeHandler);
        pages.add(firstPage);
        // The control page reports back through this view as its controller, through a search
        // holder, and through the shared itemDragListener.
        SearchHolder holder = new SearchHolderImpl(this);
        firstPage.controller = this;
        firstPage.searchHolder = holder;
        firstPage.itemTouchResult = itemDragListener;
        dockBar = new DragController(this);
        dockBar.callback = new WorkspaceDragCallback(this);
        dock = new AppGridLayout(context);
        dock.setId(2323);
        dock.setResult(new DockListener(this));
        topBar = new RoundedThumbnailView(context);
        appLibrary = new AppLibraryPage(context);
        appLibrary.setPageLibraryResult(new LibraryPageResult(this, 12));
        appLibrary.setOnSwipeTouchListener(swipeHandler);
        // One blur overlay is shared by the control page, app library, search panel, folder,
        // shortcut menu and setting panels. It starts transparent and GONE, and each opener makes
        // it VISIBLE before fading it in.
        blurOverlay = new BlurImageView(context);
        blurOverlay.setorg(this);
        blurOverlay.setAlpha(0.0F);
        blurOverlay.setVisibility(View.GONE);
        firstPage.setViewBlur(blurOverlay);
        appLibrary.setViewBlur(blurOverlay);
        pageIndicator = new DotIndicator(context);
        addButton = new ImageView(context);
        addButton.setOnClickListener(new ClickDispatcher(this, 0));
        addButton.setBackgroundResource(R.drawable.tv_done);
        addButton.setImageResource(R.drawable.iconadd);
        addButton.setVisibility(View.GONE);
        // Both buttons scale from a point 7.5% of the width across and 3.2% down (81 x 34.56 px on
        // a 1080 px screen). They start at scale 0 and GONE until edit mode shows them.
        float width = screenWidth;
        float pivotX = 7.5F * width / 100.0F;
        addButton.setPivotX(pivotX);
        float pivotY = width * 3.2F / 100.0F;
        addButton.setPivotY(pivotY);
        addButton.setScaleX(0.0F);
        addButton.setScaleY(0.0F);
        doneButton = new IO_BoldText(context);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The done button sets DEFAULT directly and skips setStatusView, so statusEnabled
                // is not consulted on this path.
                HomeScreenView homeScreen = HomeScreenView.this;
                homeScreen.mode = ViewMode.DEFAULT;
                homeScreen.updateStatusViews();
            }
        });
        doneButton.setPivotX(pivotX);
        doneButton.setPivotY(pivotY);
        doneButton.setScaleX(0.0F);
        doneButton.setScaleY(0.0F);
        doneButton.setVisibility(View.GONE);
        doneButton.setText(R.string.done);
        // The text size in pixels equals the pivot height, 3.2% of the width.
        doneButton.setGravity(Gravity.CENTER);
        doneButton.setTextColor(Color.parseColor("#90000000"));
        doneButton.setBackgroundResource(R.drawable.tv_done);
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, pivotY);
        searchView = new AdViewHolder(context);
        // The search panel, shortcut menu and folder view are built once here and only attached to
        // a parent when first opened.
        searchView.searchResult = new SearchActionHost(this);
        searchView.blurView = blurOverlay;
        shortcutMenu = new LauncherItemView(context);
        shortcutMenu.setActionResult(new ItemMenuListener(this));
        folderView = new FolderView(context);
        folderView.setFolderResult(new HomeOwnerRef(this));
    }

    /**
     * The dialog title is the remove string followed by the slot's label in quotes and a question
     * mark. Confirming runs an UngroupAction for that slot.
     */
    public static void showRemoveFolderDialog(HomeScreenView homeScreen, AppSlotView appSlotView) {
        Context context = homeScreen.getContext();
        ConfirmDialog deleteDialog = new ConfirmDialog(context,
                homeScreen.getContext().getString(R.string.remove) + " \"" + appSlotView.getApps().label + "\"?",
                homeScreen.getContext().getString(R.string.txt_removefolder),
                homeScreen.getContext().getString(R.string.rm_from_home),
                new UngroupAction(homeScreen, appSlotView));
        deleteDialog.show();
    }

    /**
     * Same layout as the folder dialog, but uses the widget text and remove labels, and runs an
     * ActionHandler for the given item.
     */
    public static void showRemoveWidgetDialog(HomeScreenView homeScreenView, ItemInfo appInfo) {
        Context context = homeScreenView.getContext();
        CancelActionDialog removeWidgetDialog = new CancelActionDialog(context,
                homeScreenView.getContext().getString(R.string.remove) + " \"" + appInfo.label + "\"?",
                homeScreenView.getContext().getString(R.string.txt_removewidget),
                homeScreenView.getContext().getString(R.string.remove),
                new ActionHandler(homeScreenView, appInfo));
        removeWidgetDialog.show();
    }

    /**
     * Remembered in widgetPanel so handleBack can close it later. The panel adds itself to the
     * container and reports drags to dragListener.
     */
    public final void showPopup(WidgetPanelView panel, RelativeLayout container, boolean animate) {
        this.widgetPanel = panel;
        panel.showView(this, container, animate, dragListener);
    }

    /**
     * Brings the dock, the current page and, if it was scaled, the wallpaper back to full size
     * over 550 ms. This reverses the zoom-out that launchApp plays, using the same curve
     * setEditMode uses for that restore.
     */
    public final void animateDockIn() {
        dock.animate()
                .scaleX(1.0F).scaleY(1.0F).alpha(1.0F)
                .translationY(0.0F)
                .setDuration(550L)
                .setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.025, 0.14, 0.985)).start();
        SwipePageView cPage = pages.get(pageIndex);
        ImageView ivWallpaper = wallpaperView;
        if (ivWallpaper.getVisibility() == View.VISIBLE && ivWallpaper.getScaleX() != 1.0F) {
            ivWallpaper.animate()
                    .scaleX(1.0F).scaleY(1.0F)
                    .setDuration(550L)
                    .setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.025, 0.14, 0.985)).start();
        }
        cPage.animate()
                .scaleX(1.0F).scaleY(1.0F).alpha(1.0F)
                .translationY(0.0F)
                .setDuration(550L)
                .setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.025, 0.14, 0.985)).start();
    }

    /**
     * Called with the finger position during a drag, and does nothing unless a folder is open.
     * Inside the folder card it inserts the dragged app once, then either arms a page-turn timer
     * near the left or right edge or moves the dragged icon to the 3x3 slot under the finger.
     * Leaving the card arms a close timer. The DragTimer state keeps each timer from being posted
     * again on every move event.
     */
    public final void onFolderDrag(float x, float y) {
        this.touchDownX = x;
        this.touchDownY = y;
        FolderView folder = this.folderView;
        if (indexOfChild(folder) != -1) {
            folder.startX = x;
            folder.startY = y;
            float folderHeight = folder.viewHeight;
            float widthPixels = folder.getResources().getDisplayMetrics().widthPixels;
            // The folder card is 85.7% of the width tall and vertically centered, as openFolder
            // places it, so padding is the space above it. For a 2000 px view on a 1080 px screen
            // this is (2000 - 925.56) / 2 = 537.22, so the area tested below runs from x 124.2 to
            // 955.8 and from y 537.22 to 1462.78.
            float padding = (folderHeight - 85.7F * widthPixels / 100.0F) / 2.0F;
            DragTimer dragTimer = folder.dragHelper;
            Runnable closeRunnable = dragTimer.closeTask;
            Handler handler = dragTimer.handler;
            Runnable rightRunnable = dragTimer.rightTask;
            Runnable leftRunnable = dragTimer.leftTask;
            DragTimer.Callback callback = dragTimer.callback;
            if (x > 11.5F * widthPixels / 100.0F && x < 88.5F * widthPixels / 100.0F && y > padding
                    && y < folderHeight - padding) {
                // Back inside the card, so any pending close is cancelled.
                handler.removeCallbacks(closeRunnable);
                DragTimer.State currentState = dragTimer.state;
                // The app is added only on the first entry after opening (FIST_OPEN) or on a
                // return after leaving (OUT_FOLDER). The state then becomes CHANGE_ICON, so later
                // moves skip this block.
                if (currentState == DragTimer.State.FIST_OPEN || currentState == DragTimer.State.OUT_FOLDER) {
                    FolderView instance = ((FolderView.TimerCallback) callback).folder;
                    instance.open = true;
                    AppSlotView dragApp = instance.dragApp;
                    DragSource dragSource = instance.contentView;
                    if (dragApp != null) {
                        dragSource.moved = true;
                        ArrayList<FolderContainer> containers = dragSource.containers;
                        boolean canInsert = true;
                        // Skip insertion when the app is already inside this folder
                        for (FolderContainer container : containers) {
                            for (FolderItemView itemView : container.items) {
                                if (((AppInfo) itemView.getApps()).packageName.equals(((AppInfo) dragApp.getApps()).packageName)
                                        && ((AppInfo) itemView.getApps()).className.equals(((AppInfo) dragApp.getApps()).className)) {
                                    canInsert = false;
                                    break;
                                }
                            }
                            if (!canInsert) {
                                break;
                            }
                        }
                        if (canInsert) {
                            // The app goes into the container currently shown; containerIndex is
                            // set to 0 by openFolder.
                            FolderContainer container = containers.get(dragSource.containerIndex);
                            AppInfo app = (AppInfo) dragApp.getApps();
                            ViewMode folderMode = dragSource.viewMode;
                            FolderPageReorder reorderer = new FolderPageReorder(dragSource);
                            FolderItemView newItemView = container.addAppItem(app);
                            // The new item starts INVISIBLE and becomes draggedFolderItem, the
                            // icon the slot logic below moves around.
                            newItemView.setVisibility(View.INVISIBLE);
                            ArrayList<FolderItemView> folderItems = container.items;
                            // When adding made the container hold 9 items, the item at index 8 is
                            // passed to a FolderPageReorder starting at container 0, then removed
                            // from this container.
                            if (folderItems.size() == 9) {
                                FolderItemView lastItem = folderItems.get(8);
                                reorderer.reorder(0, lastItem);
                                container.removeView(lastItem);
                                folderItems.remove(lastItem);
                            }
                            container.placeAppItem(app, newItemView, folderMode);
                            dragSource.draggedFolderItem = newItemView;
                        }
                    }
                    // The app now lives in the folder, so it is taken out of the dock and the grid
                    // pages, and their copies and folder entries are refreshed.
                    AppSlotView dockItem = instance.dragApp;
                    if (dockItem != null) {
                        HomeScreenView homeScreen = this;
                        homeScreen.dock.removeItemView(dockItem);
                        String pkg = ((AppInfo) dockItem.getApps()).packageName;
                        String cls = ((AppInfo) dockItem.getApps()).className;
                        homeScreen.dock.refreshItem(pkg, cls);
                        for (SwipePageView page : homeScreen.pages) {
                            if (page instanceof AppGridView) {
                                page.onItemRemoved(dockItem);
                                ((AppGridView) page).refreshFolderItem((AppInfo) dockItem.getApps());
                            }
                        }
                    }
                    dragTimer.state = DragTimer.State.CHANGE_ICON;
                }
                // Edge zones are the left 18.5% of the width (under 199.8 px at 1080 px) and
                // beyond 81.5% on the right. A timer is posted only when the state first switches
                // to that side, so holding the finger there fires one page turn after 650 ms
                // instead of reposting on every move.
                if (x < widthPixels * 18.5 / 100.0) {
                    if (dragTimer.state != DragTimer.State.LEFT_SWIPE) {
                        dragTimer.state = DragTimer.State.LEFT_SWIPE;
                        handler.postDelayed(leftRunnable, 650L);
                    }
                } else if (x > 81.5F * widthPixels / 100.0F) {
                    if (dragTimer.state != DragTimer.State.RIGHT_SWIPE) {
                        dragTimer.state = DragTimer.State.RIGHT_SWIPE;
                        handler.postDelayed(rightRunnable, 650L);
                    }
                } else {
                    // Middle zone: any page turn still pending is cancelled.
                    dragTimer.state = DragTimer.State.CHANGE_ICON;
                    handler.removeCallbacks(leftRunnable);
                    handler.removeCallbacks(rightRunnable);
                    // Find the 3x3 folder slot under the finger
                    float posY = y - padding;
                    // Columns and rows are 15% of the width wide, with gaps between them. At 1080
                    // px, column 1 spans x 210.6 to 372.6 and row 1 spans posY 86.4 to 248.4, so a
                    // finger at x 300, posY 150 gives slot 0. A finger in a gap gives -1, which
                    // leaves the order alone.
                    boolean isTopSwipe = posY > 8.0F * widthPixels / 100.0F && posY < 23.0F * widthPixels / 100.0F;
                    boolean isMidSwipe = posY > 32.4F * widthPixels / 100.0F && posY < 47.4F * widthPixels / 100.0F;
                    boolean isBottomSwipe = posY > 55.8F * widthPixels / 100.0F && posY < 70.8F * widthPixels / 100.0F;
                    int resolvedSlot;
                    if (x > 19.5F * widthPixels / 100.0F && x < 34.5F * widthPixels / 100.0F) {
                        if (isTopSwipe) {
                            resolvedSlot = 0;
                        } else if (isMidSwipe) {
                            resolvedSlot = 3;
                        } else if (isBottomSwipe) {
                            resolvedSlot = 6;
                        } else {
                            resolvedSlot = -1;
                        }
                    } else if (x > 42.5F * widthPixels / 100.0F && x < 57.5F * widthPixels / 100.0F) {
                        if (isTopSwipe) {
                            resolvedSlot = 1;
                        } else if (isMidSwipe) {
                            resolvedSlot = 4;
                        } else if (isBottomSwipe) {
                            resolvedSlot = 7;
                        } else {
                            resolvedSlot = -1;
                        }
                    } else if (x > 65.5F * widthPixels / 100.0F && x < widthPixels * 80.5F / 100.0F) {
                        if (isTopSwipe) {
                            resolvedSlot = 2;
                        } else if (isMidSwipe) {
                            resolvedSlot = 5;
                        } else if (isBottomSwipe) {
                            resolvedSlot = 8;
                        } else {
                            resolvedSlot = -1;
                        }
                    } else {
                        resolvedSlot = -1;
                    }
                    // Reordering runs only when the slot changes, so hovering over one slot causes
                    // no relayout on each event. The icon is removed, then reinserted at the slot,
                    // or appended when the slot is past the end; for example, slot 7 in a 5-item
                    // container puts it last.
                    if (resolvedSlot != -1 && dragTimer.slot != resolvedSlot) {
                        dragTimer.slot = resolvedSlot;
                        DragSource source = ((FolderView.TimerCallback) callback).folder.contentView;
                        FolderContainer currentContainer = source.containers.get(source.containerIndex);
                        FolderItemView draggedIcon = source.draggedFolderItem;
                        ArrayList<FolderItemView> appItems = currentContainer.items;
                        appItems.remove(draggedIcon);
                        if (resolvedSlot < appItems.size()) {
                            appItems.add(resolvedSlot, draggedIcon);
                        } else {
                            appItems.add(draggedIcon);
                        }
                        currentContainer.layoutItems();
                    }
                }
            } else if (dragTimer.state != DragTimer.State.FIST_OPEN) {
                handler.removeCallbacks(leftRunnable);
                handler.removeCallbacks(rightRunnable);
                if (dragTimer.state != DragTimer.State.OUT_FOLDER) {
                    ((FolderView.TimerCallback) callback).folder.open = false;
                    dragTimer.state = DragTimer.State.OUT_FOLDER;
                    handler.postDelayed(closeRunnable, 500L);
                }
            }
        }
    }

    /**
     * Applies mode to the buttons, the dock and every page. DEFAULT hides the buttons and status
     * bar and drops empty grid pages. RING shows the buttons unless a folder is open, and appends
     * a fresh empty grid page through showLibraryPanel, so each entry into RING adds a blank page
     * at the end.
     */
    public final void updateStatusViews() {
        ViewMode current = this.mode;
        IO_BoldText text = this.doneButton;
        ImageView addButton = this.addButton;
        if (current == ViewMode.DEFAULT) {
            ContextHelper.setViewVisible(addButton, false);
            ContextHelper.setViewVisible(text, false);
            ContextHelper.hideStatusBar((Activity) this.getContext());
            this.hideSearchPanels();
            new Handler().postDelayed(new ViewRunnable(this, 3), 250L);
        } else if (current == ViewMode.RING) {
            if (this.indexOfChild(this.folderView) == -1) {
                ContextHelper.setViewVisible(addButton, true);
                ContextHelper.setViewVisible(text, true);
            }
            showLibraryPanel();
        }
        this.dock.setStatus(this.mode);
        for (SwipePageView page : this.pages) {
            page.setStatus(this.mode);
        }
    }

    /**
     * Requires pendingDrop to be set. On the control page the widget becomes a card: it is added,
     * the widgets are relaid, it enters RING state, gets a drag listener and is saved. On other
     * pages the current grid takes it if it can; otherwise a new page is appended, scrolled to and
     * filled.
     */
    public final void dropPendingWidget(int widgetId) {
        AppShortcutData pending = pendingDrop;
        pending.id = widgetId;
        int page = pageIndex;
        if (page == 0) {
            ControlPanelView panel = firstPage;
            AppWidgetCard card = panel.createWidgetCard(pending);
            if (card != null) {
                panel.widgets.add(card);
                panel.relayoutWidgets(false);
                panel.performHapticFeedback(0);
                card.enterRingState();
                card.setOnDragListener(new CardDragListener(card));
                panel.saveWidgets();
            }
            pendingDrop = null;
            return;
        }
        ArrayList<SwipePageView> pageList = pages;
        // Because of the ||, addExtraItem is tried only when the current page is a grid, and a
        // false return falls through to the new page.
        if (!(pageList.get(page) instanceof AppGridView) || !((AppGridView) pageList.get(pageIndex)).addExtraItem(pendingDrop)) {
            showLibraryPanel();
            // After showLibraryPanel the new grid sits at size - 2, just before the last page.
            scrollToPage(pageList.size() - 2);
            ((AppGridView) pageList.get(pageList.size() - 2)).addExtraItem(pendingDrop);
        }
        pendingDrop = null;
    }

    /**
     * Runs on finger release. Away from the control page, draggedItem is kept here. On the control
     * page it is cleared in DEFAULT mode, and in RING mode only when neither the widget editor nor
     * the setting card panel is attached, so the touched card survives while either is open.
     */
    @Override
    public final void onRelease() {
        AppSlotView dragged = draggedItem;
        if (dragged != null && dragged instanceof ContactCard) {
            ((ContactCard) dragged).contactView.clicked = null;
        }
        if (pageIndex == 0 && dragged != null) {
            if (firstPage.getStatus() == ViewMode.DEFAULT) {
                draggedItem = null;
                return;
            }
            WidgetEditorView editor = widgetEditor;
            if (editor == null || rootLayout.indexOfChild(editor) == -1) {
                OverlayPanel panel = settingCardPanel;
                if (panel == null || rootLayout.indexOfChild(panel) == -1) {
                    draggedItem = null;
                }
            }
        }
    }

    // Pull-down on a home page drags the search panel in
    @Override
    public final void onPullDown(float distance) {
        if (this.pageIndex != 0) {
            AppSlotView dragged = draggedItem;
            if (dragged != null) {
                if (dragged instanceof ContactCard) {
                    ((ContactCard) dragged).contactView.clicked = null;
                }
                draggedItem = null;
            }
            // Only in DEFAULT mode, on a middle page, while the library search is closed. The
            // first pull attaches the panel and makes the blur visible.
            if (!appLibrary.isSearchVisible() && mode == ViewMode.DEFAULT) {
                int page = this.pageIndex;
                if (page != 0 && page != pages.size() - 1) {
                    attachSearchPanel();
                    BlurImageView blur = blurOverlay;
                    if (blur.getVisibility() == View.GONE) {
                        blur.setVisibility(View.VISIBLE);
                    }
                    AdViewHolder panel = searchView;
                    int pull = panel.pullDistance;
                    // The panel moves a third as fast as the finger, shifted back by a third of
                    // the full pull, and the panel and blur alpha follow the clamped pull
                    // fraction. With pullDistance 600 and distance 300, the translation is (300 -
                    // 200) / 3 = 33.3 and the alpha 0.5; any pull beyond 600 gives alpha 1.
                    panel.setTranslationY((distance - pull / 3) / 3.0F);
                    float max = pull;
                    if (distance > max) {
                        distance = max;
                    }
                    float progress = (distance < 0.0F ? 0.0F : distance) / max;
                    panel.setAlpha(progress);
                    panel.blurView.setAlpha(progress);
                }
            }
        }
    }

    @Override
    public final void onPullCancel() {
        // A pull let go too early hides the search panel again, but only on the pages where a pull
        // could have shown it.
        if (mode == ViewMode.DEFAULT) {
            int page = this.pageIndex;
            if (page != 0 && page != pages.size() - 1) {
                ViewGroup root = this.rootLayout;
                AdViewHolder panel = searchView;
                if (root.indexOfChild(panel) != -1) {
                    panel.hide();
                }
            }
        }
    }

    @Override
    public final void onPullComplete() {
        // A full pull attaches the panel if needed and shows it for the current page.
        if (mode == ViewMode.DEFAULT) {
            int page = this.pageIndex;
            if (page != 0 && page != pages.size() - 1) {
                attachSearchPanel();
                BlurImageView blur = blurOverlay;
                if (blur.getVisibility() == View.GONE) {
                    blur.setVisibility(View.VISIBLE);
                }
                searchView.show(this.pageIndex);
            }
        }
    }

    /**
     * Moves to the next page, except when the control page is in RING mode or the library search
     * is open. In RING mode it stops at the last grid page (size - 2). The duration covers only
     * the distance still to go: on a 1080 px screen with 270 px already swiped, (1080 - 270) * 400
     * / 1080 = 300 ms.
     */
    @Override
    public final void onSwipeLeft() {
        if (pageIndex == 0 && firstPage.getStatus() == ViewMode.RING || appLibrary.isSearchVisible()) {
            return;
        }
        ViewMode current = mode;
        ArrayList<SwipePageView> pageList = pages;
        if (current != ViewMode.RING || pageIndex != pageList.size() - 2) {
            float duration = animDuration;
            int width = screenWidth;
            scrollDuration = (int) Math.abs((width - Math.abs(scrollOffset)) * duration / width);
            // On the last page the index stays put, and animateToCurrentPage snaps the pages back.
            if (pageIndex < pageList.size() - 1) {
                pageIndex++;
            }
            animateToCurrentPage();
        }
    }

    @Override
    public final void onScroll(float offset) {
        // Live finger drag. Nothing moves while the control page is in RING mode. A touched item
        // stops being the target once the finger scrolls.
        if (this.pageIndex != 0 || firstPage.getStatus() != ViewMode.RING) {
            AppSlotView dragged = draggedItem;
            if (dragged != null) {
                if (dragged instanceof ContactCard) {
                    ((ContactCard) dragged).contactView.clicked = null;
                }
                draggedItem = null;
            }
            if (!appLibrary.isSearchVisible()) {
                ArrayList<SwipePageView> pageList = pages;
                if (mode == ViewMode.RING) {
                    // RING mode keeps the drag between page 1 and the last grid page: a leftward
                    // drag on size - 2 and a rightward drag on page 1 are ignored.
                    if (this.pageIndex == pageList.size() - 2 && offset < 0.0F) {
                        return;
                    }
                    if (this.pageIndex == 1 && offset > 0.0F) {
                        return;
                    }
                }
                ImageView wallpaper = wallpaperView;
                if (wallpaper.getVisibility() == View.VISIBLE) {
                    int page = this.pageIndex;
                    // Parallax runs only on middle pages and only with at least two grid pages,
                    // which also keeps the divisor size - 3 above zero. The offset is the page's
                    // share of the overflow minus the drag's share. For example, with 5 pages, a
                    // 1600 px wallpaper in a 1080 px scroller, page 2 and no drag: (2 - 1) * 520 /
                    // 2 = 260.
                    if (page > 0 && page < pageList.size() - 1 && pageList.size() > 3) {
                        int width = wallpaper.getWidth();
                        PageScrollView scroller = this.pageScroller;
                        int range = width - scroller.getWidth();
                        scroller.scrollTo((int) ((this.pageIndex - 1) * range / (pageList.size() - 3)
                                - (wallpaper.getWidth() - scroller.getWidth()) * offset / (pageList.size() - 3)
                                / scroller.getWidth()), 0);
                    }
                }
                // Kept so the release handlers can time the rest of the move from it.
                scrollOffset = offset;
                for (SwipePageView page : pageList) {
                    page.onScroll(offset, this.pageIndex);
                    if (page instanceof AppGridView) {
                        ((AppGridView) page).applyIconBitmap(wallpaperBitmap, page.getTranslationX(), 0);
                    }
                }
            }
        }
    }

    @Override
    public final void onSwipeRight() {
        // Moves one page back, except while the library search is open or when page 1 is shown in
        // RING mode. The duration uses the same remaining-distance rule as onSwipeLeft.
        if (!appLibrary.isSearchVisible() && (mode != ViewMode.RING || this.pageIndex != 1)) {
            float duration = animDuration;
            int width = screenWidth;
            scrollDuration = (int) Math.abs((width - Math.abs(scrollOffset)) * duration / width);
            int page = this.pageIndex;
            if (page > 0) {
                this.pageIndex = page - 1;
            }
            animateToCurrentPage();
        }
    }

    /**
     * On the control page: with nothing touched it toggles the edit or done button; a touched card
     * opens the shortcut menu in DEFAULT or is lifted for dragging in RING. Elsewhere in DEFAULT,
     * empty space enters RING and an item opens its menu, except on the last page. In RING, empty
     * space leaves it, and an item is lifted and handed to its page or the dock for dragging.
     */
    @Override
    public final void onLongPress() {
        int page = this.pageIndex;
        BlurImageView blur = blurOverlay;
        if (page == 0) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            AppSlotView dragged = draggedItem;
            ControlPanelView panel = firstPage;
            if (dragged == null) {
                if (panel.getStatus() == ViewMode.RING) {
                    panel.showEditButton();
                } else {
                    panel.showDoneButton();
                }
            } else if (panel.getStatus() == ViewMode.DEFAULT) {
                showShortcutMenu(draggedItem, blur);
            } else {
                // In RING mode on the control page the touched item must be a CardItemView; it
                // becomes the panel's drag target.
                CardItemView card = (CardItemView) draggedItem;
                card.dragOut();
                panel.dragTarget = card;
            }
        } else {
            ViewMode current = mode;
            ArrayList<SwipePageView> pageList = pages;
            if (current == ViewMode.DEFAULT) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                if (this.pageIndex != pageList.size() - 1) {
                    AppSlotView dragged = draggedItem;
                    if (dragged == null) {
                        mode = ViewMode.RING;
                        updateStatusViews();
                        return;
                    }
                    showShortcutMenu(dragged, blur);
                }
            } else if (current == ViewMode.RING) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                if (draggedItem == null) {
                    mode = ViewMode.DEFAULT;
                    updateStatusViews();
                    return;
                }
                // Drop zones are shown before the item is lifted.
                dockBar.showZones();
                draggedItem.dragOut();
                // The page holding the item gets onItemBound. A dock item is instead recorded as
                // the dock's dragged item and re-added at the end of the dock.
                if (pageList.get(this.pageIndex).indexOfChild(draggedItem) != -1) {
                    pageList.get(this.pageIndex).onItemBound(draggedItem);
                } else if (dock.items.contains(draggedItem)) {
                    AppSlotView dragged = draggedItem;
                    AppGridLayout dockLayout = dock;
                    dockLayout.draggedItem = dragged;
                    dockLayout.addItemView(dragged, dockLayout.items.size(), true);
                }
            }
        }
    }

    /**
     * Steps one page toward the target per call. If the target is still not reached, animDuration
     * drops to 200 and a ScrollToPageRunnable carrying the target is posted on the main looper
     * after 200 ms. Once a call finds the index at the target, animDuration goes back to 400.
     */
    public final void scrollToPage(int target) {
        int page = this.pageIndex;
        if (page < target) {
            onSwipeLeft();
        } else if (page > target) {
            onSwipeRight();
        }
        if (this.pageIndex != target) {
            animDuration = 200;
            new Handler(Looper.getMainLooper()).postDelayed(new ScrollToPageRunnable(this, target), animDuration);
            return;
        }
        animDuration = 400;
    }

    /**
     * Adds a newly known app to the library categories and to the home grid. It fills the last
     * grid page when that page has a free box; otherwise a new page is created for it.
     */
    public final void addApp(AppInfo app) {
        allApps.add(app);
        for (AppCategory category : appLibrary.categories) {
            // Only the first category that matches gets the app. Its view refreshes only while it
            // holds at most 7 apps, the ones it shows.
            if (category.getItemCategory() == null || app.category != category.getItemCategory().getCategory()) {
                continue;
            }
            ArrayList<AppInfo> categoryApps = category.apps;
            categoryApps.add(app);
            if (categoryApps.size() <= 7 && category.grid != null) {
                category.refresh();
            }
            break;
        }
        ArrayList<SwipePageView> pageList = pages;
        AppGridView lastGrid;
        // With only the control page and the last page (size 2 or less) there is no grid to fill.
        if (pageList.size() > 2) {
            lastGrid = (AppGridView) pageList.get(pageList.size() - 2);
        } else {
            lastGrid = null;
        }
        if (lastGrid != null && lastGrid.getEmptyBox() > 0) {
            lastGrid.createItemView(app);
            if (editMode) {
                scrollToPage(pageList.size() - 2);
            }
        } else {
            AppGridView newPage = showLibraryPanel();
            newPage.createItemView(app);
            // If the user was on the last page, that page has just moved up one index. The index
            // is bumped to follow it, and onSwipeRight then slides back onto the new grid, which
            // starts one width to the left. Otherwise the new page waits one width to the right.
            if (pageIndex == pageList.size() - 2) {
                newPage.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
                pageIndex++;
                onSwipeRight();
            } else {
                newPage.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            }
        }
        // The layout is saved in the background only outside RING mode.
        if (mode == ViewMode.DEFAULT) {
            LauncherAppDB.saveInBackground(getContext(), null, pageList);
        }
    }

    /**
     * Forwards the id and action string to setCountForPackage on every FolderItemView, both on
     * grid pages and in the dock.
     */
    public final void setWidgetDrop(int widgetId, String actionType) {
        for (SwipePageView page : this.pages) {
            if (page instanceof AppGridView) {
                for (AppSlotView item : ((AppGridView) page).items) {
                    if (item instanceof FolderItemView) {
                        ((FolderItemView) item).setCountForPackage(widgetId, actionType);
                    }
                }
            }
        }
        for (AppSlotView item : this.dock.items) {
            if (item instanceof FolderItemView) {
                ((FolderItemView) item).setCountForPackage(widgetId, actionType);
            }
        }
    }

    /**
     * Removes a grid page with no apps, reindexes the rest, and animates so the screen lands on a
     * valid page.
     */
    public final void removePageIfEmpty(AppGridView page) {
        if (page.isAppListEmpty()) {
            ArrayList<SwipePageView> pageList = pages;
            pageList.remove(page);
            removeView(page);
            // If pageIndex now points at the last page, it steps back onto a grid. For example,
            // pages [control, g1, g2, g3, last] while on g3: removing g3 leaves size 4 and index
            // 3, which becomes 2.
            if (this.pageIndex == pageList.size() - 1) {
                this.pageIndex--;
            }
            pageIndicator.populateInnerDots(this.pageIndex, pageList.size());
            // Each page learns its new position and the new total.
            for (int i = 0; i < pageList.size(); i++) {
                SwipePageView item = pageList.get(i);
                int count = pageList.size();
                item.currentPage = i;
                item.pageCount = count;
            }
            // A page lying off to the right (translation above 1 px) was not on screen, so no
            // animation is needed.
            if (page.getTranslationX() > 1.0F) {
                return;
            }
            // The ++ or -- pairs with the swipe call, which moves the index back by one and
            // animates the pages from there.
            if (this.pageIndex >= pageList.size() - 2) {
                this.pageIndex++;
                onSwipeRight();
                return;
            }
            this.pageIndex--;
            onSwipeLeft();
        }
    }

    /**
     * Opens the settings for a card.
     */
    public final void openWidgetSettings(CardItemView card) {
        ItemInfo apps = card.getApps();
        boolean isCalendar = apps instanceof CalendarStyle;
        IO_BoldText text = doneButton;
        ImageView add = addButton;
        BlurImageView blur = blurOverlay;
        // Calendar, avatar and clock-data widgets open a full widget editor at the end of this
        // method. Every other card is flipped into the setting card panel here.
        if (!isCalendar && !(apps instanceof AvatarStyle) && !(apps instanceof ClockWidgetData)) {
            // The panel and its host listener are created once and reused. The listener's rename
            // part opens a RenamePanel that slides up from the bottom with an empty input in 350
            // ms.
            if (settingCardPanel == null) {
                OverlayPanel newPanel = new OverlayPanel(getContext());
                settingCardPanel = newPanel;
                CityPickListener listener = new CityPickListener() {
                    @Override
                    public final void onRename(EditableItem item) {
                        HomeScreenView home = HomeScreenView.this;
                        if (home.renameView == null) {
                            home.renameView = new RenamePanel(home.getContext());
                        }
                        RenamePanel rename = home.renameView;
                        if (home.getRlAll().indexOfChild(rename) == -1) {
                            home.getRlAll().addView(rename, -1, -1);
                        }
                        rename.home = home;
                        rename.item = item;
                        rename.input.setText("");
                        View content = rename.content;
                        content.setTranslationY(home.getHeight());
                        content.animate().translationY(0.0F).setDuration(350L)
                                .setInterpolator(new DecelerateInterpolator(1.3F)).start();
                    }
                };
                newPanel.homeView = this;
                newPanel.detailView = blur;
                newPanel.pageHost = listener;
            }
            if (rootLayout.indexOfChild(settingCardPanel) == -1) {
                // In RING mode the add and done buttons are hidden before the panel is attached
                // above them.
                if (mode == ViewMode.RING) {
                    ContextHelper.setViewVisible(add, false);
                    ContextHelper.setViewVisible(text, false);
                }
                rootLayout.addView(settingCardPanel, -1, -1);
            }
            OverlayPanel panel = settingCardPanel;
            panel.settingItem = card;
            card.resetState();
            // Flip geometry: startLocation receives the card's icon position and endLocation its
            // size, which the panel keeps for the way back.
            int[] location = panel.startLocation;
            card.getIconLocation(location);
            int width = card.card.getWidth();
            int[] size = panel.endLocation;
            size[0] = width;
            size[1] = card.card.getHeight();
            int height = panel.homeView.getHeight();
            int widthPixels = panel.getResources().getDisplayMetrics().widthPixels;
            // The content card depends on the card kind. Clock cards choose between a single-city
            // and a multi-city setting card by their clock view.
            if (card instanceof ClockCard) {
                if (((ClockCard) card).getViewClock() instanceof SingleClockView) {
                    panel.contentCard = new CityClockCard(panel.getContext());
                } else {
                    panel.contentCard = new CitiesSettingCard(panel.getContext());
                }
            } else if (card instanceof PhotoCard) {
                if (card.getApps() instanceof PhotoData) {
                    panel.contentCard = new PhotoSettingCard(panel.getContext());
                }
            } else if (card instanceof WeatherCard) {
                panel.contentCard = new WeatherSettingCard(panel.getContext());
            } else if (card instanceof ContactCard) {
                panel.contentCard = new ContactsSettingCard(panel.getContext());
            } else {
                panel.contentCard = new GenericSettingCard(panel.getContext());
            }
            IconDragView current = panel.contentCard;
            HomeScreenView home = panel.homeView;
            current.cardListener = panel.pageHost;
            current.home = home;
            current.setViewWidget(card);
            int cardSize = panel.cardWidth;
            panel.addView(panel.contentCard, cardSize, cardSize);
            // The content card starts over the card, shrunk to the card's size around its own
            // center, turned -180 degrees and transparent. For a 900 px content card and a 400 x
            // 400 card the scale is 0.444 and the shift is (900 - 400) / 2 = 250 px. Both animate
            // for 600 ms: the card turns to 180 and fades while the content turns to 0 at screen
            // center, which reads as one flip.
            float pivot = cardSize / 2;
            panel.contentCard.setPivotX(pivot);
            panel.contentCard.setPivotY(pivot);
            float sizeF = cardSize;
            panel.contentCard.setScaleX(size[0] / sizeF);
            panel.contentCard.setScaleY(size[1] / sizeF);
            panel.contentCard.setTranslationX(location[0] - (cardSize - size[0]) / 2);
            panel.contentCard.setTranslationY(location[1] - (cardSize - size[1]) / 2);
            panel.contentCard.setRotationY(-180.0F);
            panel.contentCard.setAlpha(0.0F);
            card.animate().translationX((widthPixels - card.getWidth() / 2) / 2)
                    .translationY((height - card.getHeight() / 2) / 2).rotationY(180.0F).alpha(0.0F).setDuration(600L)
                    .scaleX(sizeF / size[0]).scaleY(sizeF / size[0]).setInterpolator(new DecelerateInterpolator(1.5F))
                    .start();
            panel.contentCard.animate().translationX((widthPixels - cardSize) / 2).translationY((height - cardSize) / 2)
                    .rotationY(0.0F).scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(600L)
                    .setInterpolator(new DecelerateInterpolator(1.5F)).start();
            // The blur is faded in only away from the control page; the dim layer always is.
            if (panel.homeView.getPageShow() != 0) {
                if (panel.detailView.getVisibility() == View.GONE) {
                    panel.detailView.setVisibility(View.VISIBLE);
                }
                panel.detailView.setAlpha(0.0F);
                panel.detailView.animate().alpha(1.0F).setDuration(600L).start();
            }
            panel.dimView.animate().alpha(1.0F).setDuration(600L).start();
            return;
        }
        // The editor is rebuilt on each call, given this view, the blur and a listener, attached
        // if needed, and then bound to the card.
        if (apps instanceof AvatarStyle) {
            widgetEditor = new BatteryWidgetEditor(getContext());
        } else if (isCalendar) {
            widgetEditor = new CalendarWidgetEditor(getContext());
        } else {
            widgetEditor = new ClockWidgetEditor(getContext());
        }
        WidgetEditorView editor = widgetEditor;
        WidgetEditorListener editorListener = new WidgetEditorListener(this);
        editor.pageController = this;
        editor.overlay = blur;
        editor.activityHolder = editorListener;
        if (rootLayout.indexOfChild(editor) == -1) {
            if (mode == ViewMode.RING) {
                ContextHelper.setViewVisible(add, false);
                ContextHelper.setViewVisible(text, false);
            }
            rootLayout.addView(widgetEditor, -1, -1);
        }
        widgetEditor.bindSettings(card);
    }

    @Override
    public final void onCancel() {
        // A swipe that did not change page. The pages return in time proportional to the drag: 270
        // px of 1080 gives 400 * 270 / 1080 = 100 ms. An attached search panel is hidden.
        scrollDuration = (int) Math.abs(animDuration * scrollOffset / screenWidth);
        animateToCurrentPage();
        ViewGroup root = this.rootLayout;
        AdViewHolder panel = searchView;
        if (root.indexOfChild(panel) != -1) {
            panel.hide();
        }
    }

    @Override
    public final void onClick() {
        // A tap. On the control page in RING mode, a touched card opens its settings. Otherwise,
        // DEFAULT mode opens the touched item and RING mode opens folders or card settings, or
        // leaves RING when nothing was touched.
        if (pageIndex == 0 && firstPage.getStatus() == ViewMode.RING) {
            AppSlotView dragged = draggedItem;
            if (dragged != null) {
                openWidgetSettings((CardItemView) dragged);
                return;
            }
        }
        ViewMode current = mode;
        if (current == ViewMode.DEFAULT) {
            AppSlotView dragged = draggedItem;
            if (dragged != null) {
                if (!(dragged instanceof FolderItemView) && !(dragged instanceof LibraryAppView)) {
                    if (dragged instanceof CategoryFolderView) {
                        CategoryFolderView categoryView = (CategoryFolderView) dragged;
                        String category = categoryView.getCategory();
                        ArrayList<AppInfo> arr = categoryView.getArr();
                        // Category folders with more than 3 apps open a category panel over the
                        // library. Its grid gets one row per 4 apps, rounded up, each row 24.4% of
                        // the width tall; for example, 10 apps make 3 rows, about 791 px at 1080
                        // px.
                        if (arr.size() > 3) {
                            app.controlcenter.ControlPanelView panel = libraryPanel;
                            AppLibraryPage library = appLibrary;
                            // The panel is created on first use. The library's pivot is set to its
                            // center, so the 0.9 scale shrinks it in place while it fades.
                            if (panel == null) {
                                (libraryPanel = new app.controlcenter.ControlPanelView(getContext())).setOnShowLibraryResult(libraryListener);
                                library.setPivotX(library.getWidth() / 2.0F);
                                library.setPivotY(library.getHeight() / 2.0F);
                                libraryPanel.setAlpha(0.0F);
                            }
                            app.controlcenter.ControlPanelView categoryPanel = libraryPanel;
                            categoryPanel.titleView.setText(category);
                            app.controlcenter.AppGridView grid = categoryPanel.appGrid;
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) grid.getLayoutParams();
                            float rowHeight = categoryPanel.getResources().getDisplayMetrics().widthPixels * 24.4F / 100.0F;
                            float gridHeight = (arr.size() / 4) * rowHeight;
                            layoutParams.height = (int) (arr.size() % 4 != 0 ? gridHeight + rowHeight : gridHeight);
                            grid.setArrApp(arr);
                            if (rootLayout.indexOfChild(libraryPanel) == -1) {
                                rootLayout.addView(libraryPanel, -1, -1);
                            }
                            libraryPanel.animate().alpha(1.0F).setDuration(300L).start();
                            library.animate().scaleX(0.9F).scaleY(0.9F).alpha(0.0F).setDuration(300L).start();
                        }
                    } else if (dragged instanceof CardItemView) {
                        CardItemView card = (CardItemView) dragged;
                        WidgetInfo apps = (WidgetInfo) card.getApps();
                        // World clock and clock-data widgets open the alarms screen, with a toast
                        // if no app handles it. Avatar widgets go through
                        // ContextHelper.openWidgetApp, and calendar widgets launch a calendar app,
                        // ignoring a missing one.
                        if (!(apps instanceof WorldClockStyle) && !(apps instanceof ClockWidgetData)) {
                            if (apps instanceof AvatarStyle) {
                                ContextHelper.openWidgetApp(getContext());
                            } else if (apps instanceof CalendarStyle) {
                                Context context = getContext();
                                try {
                                    Intent intent = new Intent("android.intent.action.MAIN");
                                    intent.addCategory("android.intent.category.APP_CALENDAR");
                                    ActionTracker.beforeStartActivity();
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                }
                            } else if (card instanceof ContactCard) {
                                ContactCard contactCard = (ContactCard) card;
                                String phoneClick = contactCard.contactView.getPhoneClick();
                                // Contact cards open the stored contact by appending it to the
                                // Contacts content URI. Nothing happens when none is stored, and
                                // the stored click is cleared after starting.
                                if (phoneClick != null && !phoneClick.isEmpty()) {
                                    Context context = contactCard.getContext();
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, phoneClick));
                                    ActionTracker.beforeStartActivity();
                                    context.startActivity(intent);
                                    contactCard.contactView.clicked = null;
                                }
                            }
                        } else {
                            Context context = getContext();
                            try {
                                Intent intent = new Intent("android.intent.action.SHOW_ALARMS");
                                intent.setFlags(268435456);
                                ActionTracker.beforeStartActivity();
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(context, R.string.cancel_no, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    ItemInfo apps = dragged.getApps();
                    if (apps instanceof AppInfo) {
                        // Tapping an app sets pendingAction to 1 first, so launchApp plays the
                        // zoom-out.
                        pendingAction = 1;
                        launchApp((AppInfo) apps);
                    } else if (apps instanceof FolderInfo) {
                        // Folders return early, so draggedItem stays set while the folder opens.
                        openFolder((FolderItemView) draggedItem);
                        return;
                    }
                }
                draggedItem = null;
            }
        } else if (current == ViewMode.RING) {
            // In RING mode: empty space leaves RING, a folder opens, and a card opens its
            // settings. Any other item is simply released.
            AppSlotView dragged = draggedItem;
            if (dragged == null) {
                mode = ViewMode.DEFAULT;
                updateStatusViews();
            } else if (dragged.getApps() instanceof FolderInfo) {
                openFolder((FolderItemView) draggedItem);
            } else {
                AppSlotView item = draggedItem;
                if (item instanceof CardItemView) {
                    openWidgetSettings((CardItemView) item);
                } else {
                    draggedItem = null;
                }
            }
        }
    }

    public final void loadWallpaper() {
        // Requests storage permission through Dexter, then shows the system wallpaper, or the
        // bundled default image when permission is denied.
        Dexter.withContext(getContext()).withPermission(ContextHelper.getStoragePermission()).withListener(new PermissionListener() {
            @Override
            public final void onPermissionDenied(PermissionDeniedResponse response) {
                HomeScreenView home = HomeScreenView.this;
                home.wallpaperView.setVisibility(View.VISIBLE);
                home.wallpaperView.setImageResource(R.drawable.bg_wpdef);
                home.topBar.setImageRes(R.drawable.bg_wpdef);
            }

            @Override
            public final void onPermissionGranted(PermissionGrantedResponse response) {
                HomeScreenView home = HomeScreenView.this;
                // The permission is checked again through PermissionUtils before the wallpaper is
                // read; if that check fails, nothing changes.
                if (PermissionUtils.hasPermission(home.getContext(), ContextHelper.getStoragePermission())) {
                    Drawable drawable;
                    try {
                        drawable = WallpaperManager.getInstance(home.getContext()).peekDrawable();
                    } catch (SecurityException e) {
                        drawable = home.getContext().getDrawable(R.drawable.bg_wpdef);
                        e.printStackTrace();
                    }
                    if (drawable != null) {
                        home.wallpaperView.setVisibility(View.VISIBLE);
                        home.wallpaperView.setImageDrawable(drawable);
                        // The drawable is shown at once. WallpaperLoader then runs on its own
                        // thread, with a Handler made on the callback's thread that dispatches to
                        // a WallpaperRefresher for this view.
                        new Thread(new WallpaperLoader(home, drawable, new Handler(new MessageDispatcher(new WallpaperRefresher(home), 0)), 3)).start();
                        return;
                    }
                    // No drawable: the wallpaper view is set GONE, which getWallpaperNull reports,
                    // and the top bar renders with a null bitmap.
                    home.topBar.renderBitmap(null);
                    home.wallpaperView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Creates an empty, editable grid page and adds it just under the dock in child order, one
     * screen to the right. It is inserted before the last page, so the last page stays at the end.
     * Each page is then told the new count and the dots are rebuilt. Edit mode, overflowing app
     * installs and widget drops all add pages through here.
     */
    public final AppGridView showLibraryPanel() {
        AppGridView page = new AppGridView(getContext());
        page.setOnSwipeTouchListener(swipeHandler);
        page.setRow(rowIndex);
        page.setEditing(true);
        SwipePageView library = appLibrary;
        page.marginTop = library.getMarTop();
        page.listener = itemDragListener;
        addView(page, indexOfChild(dock), new RelativeLayout.LayoutParams(-1, -1));
        page.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        // The page that follows has moved one index later, so appLibrary's own position is bumped.
        library.currentPage++;
        ArrayList<SwipePageView> pageList = pages;
        pageList.add(pageList.size() - 1, page);
        int position = pageList.size() - 2;
        int size = pageList.size();
        int current = this.pageIndex;
        page.layoutPages(page.marginTop, position, size, current);
        for (SwipePageView item : pageList) {
            item.setAllPage(pageList.size());
        }
        pageIndicator.populateInnerDots(this.pageIndex, pageList.size());
        return page;
    }

    /**
     * Moves every page, the wallpaper parallax and the dots to pageIndex over scrollDuration.
     * Callers set scrollDuration before calling.
     */
    public final void animateToCurrentPage() {
        ImageView wallpaper = wallpaperView;
        int visibility = wallpaper.getVisibility();
        ArrayList<SwipePageView> pageList = pages;
        int i = 0;
        if (visibility == View.VISIBLE) {
            int page = this.pageIndex;
            // The parallax target uses the onScroll formula without the drag term, animated on
            // scrollX; the same guard keeps the divisor above zero.
            if (page > 0 && page < pageList.size() - 1 && pageList.size() > 3) {
                int[] values = new int[1];
                int width = wallpaper.getWidth();
                PageScrollView scroller = this.pageScroller;
                int range = width - scroller.getWidth();
                values[0] = (this.pageIndex - 1) * range / (pageList.size() - 3);
                ObjectAnimator.ofInt(scroller, "scrollX", values).setDuration(scrollDuration).start();
            }
        }
        // The control page has no dot, so dot i stands for page i + 1. On the control page no dot
        // changes.
        int dotIndex = this.pageIndex - 1;
        DotIndicator indicator = pageIndicator;
        if (dotIndex >= 0) {
            ArrayList<View> dots = indicator.dots;
            if (dotIndex < dots.size()) {
                for (; i < dots.size(); i++) {
                    if (i == dotIndex) {
                        dots.get(i).setBackgroundResource(indicator.selectedDrawable);
                    } else {
                        dots.get(i).setBackgroundResource(indicator.unselectedDrawable);
                    }
                }
            }
        }
        for (SwipePageView page : pageList) {
            page.animateToPage(this.pageIndex, scrollDuration);
        }
        // Grid pages then recolor their icons from the wallpaper at their new offset.
        for (SwipePageView page : pageList) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).applyIconBitmap(wallpaperBitmap, 0.0F, (int) -page.getTranslationX());
            }
        }
    }

    // Closes the topmost open panel, or leaves edit mode
    public final void handleBack() {
        // Checks in order: widget editor, rename panel, text input, setting card panel, widget
        // panel, widget picker, search panel. Then, on the last page, the library search, the
        // category panel or a swipe back. Otherwise the shortcut menu, an open folder, and finally
        // leaving RING. Only the first match is handled per press.
        WidgetEditorView editor = widgetEditor;
        if (editor != null && this.rootLayout.indexOfChild(editor) != -1) {
            widgetEditor.close();
        } else {
            RenamePanel rename = renameView;
            if (rename != null && this.rootLayout.indexOfChild(rename) != -1) {
                renameView.hide();
            } else {
                TextInputPanel input = textInputView;
                if (input != null && this.rootLayout.indexOfChild(input) != -1) {
                    textInputView.hide();
                } else {
                    OverlayPanel panel = settingCardPanel;
                    if (panel != null && this.rootLayout.indexOfChild(panel) != -1) {
                        settingCardPanel.dismiss();
                    } else {
                        WidgetPanelView widgets = widgetPanel;
                        if (widgets != null && this.rootLayout.indexOfChild(widgets) != -1) {
                            widgetPanel.hideView(false);
                        } else if (this.rootLayout.indexOfChild(widgetPicker) != -1) {
                            widgetPicker.hide();
                        } else {
                            ViewGroup root = this.rootLayout;
                            AdViewHolder search = searchView;
                            if (root.indexOfChild(search) != -1) {
                                search.hide();
                            } else {
                                int page = this.pageIndex;
                                ArrayList<SwipePageView> pageList = pages;
                                // The last page only counts when there are more than two pages.
                                if (page == pageList.size() - 1 && pageList.size() > 2) {
                                    AppLibraryPage library = appLibrary;
                                    boolean searchShown = library.searchOverlay.getVisibility() == View.VISIBLE;
                                    if (searchShown) {
                                        library.searchBar.close(true);
                                    }
                                    if (!searchShown) {
                                        app.controlcenter.ControlPanelView categoryPanel = libraryPanel;
                                        if (categoryPanel != null && this.rootLayout.indexOfChild(categoryPanel) != -1) {
                                            libraryPanel.showLibraryResult.onLibraryClosed();
                                        } else {
                                            onSwipeRight();
                                        }
                                    }
                                } else {
                                    ViewGroup root1 = this.rootLayout;
                                    LauncherItemView menu = shortcutMenu;
                                    if (root1.indexOfChild(menu) != -1) {
                                        // The menu is dismissed with an ActionRunnable for itself.
                                        menu.dismiss(new ActionRunnable(menu, 2));
                                    } else {
                                        FolderView folder = folderView;
                                        if (indexOfChild(folder) != -1) {
                                            folder.close();
                                        } else if (mode == ViewMode.RING) {
                                            setStatusView(ViewMode.DEFAULT);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * All mode changes outside the done button and the swipe handlers go through here;
     * updateStatusViews always runs after, even when the mode did not change.
     */
    public void setStatusView(ViewMode viewMode) {
        if (statusEnabled) {
            mode = viewMode;
        } else {
            mode = ViewMode.DEFAULT;
        }
        updateStatusViews();
    }

    /**
     * Slides the widget picker up from the bottom. The picker is built once and then reused.
     */
    public final void showWidgetPicker() {
        if (widgetPicker == null) {
            widgetPicker = new PageView(getContext());
        }
        HomeOwner owner = this.homeOwner;
        PageView picker = widgetPicker;
        HomeActivity activity = ((HomeActivityHost) owner).homeActivity;
        HomeScreenView home = activity.homeView;
        List<AppWidgetProviderInfo> installedProviders = activity.appWidgetManager.getInstalledProviders();
        picker.owner = home;
        View panel = picker.panel;
        panel.setTranslationY(home.getHeight());
        // The mode before opening is saved in the picker, and the home is switched to DEFAULT.
        picker.statusView = home.getStatusView();
        home.setStatusView(ViewMode.DEFAULT);
        if (home.getRlAll().indexOfChild(picker) == -1) {
            home.getRlAll().addView(picker, -1, -1);
        }
        panel.animate().translationY(0.0F).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.3F)).start();
        picker.background.animate().alpha(1.0F).setDuration(300L).start();
        // Away from the control page, installed providers are loaded on a background thread and
        // delivered through a ProviderCallback handler. On the control page the picker's item list
        // is reset to one null entry, and the adapter shows all its stored items again.
        if (home.getPageShow() != 0) {
            new Thread(new ProviderLoadTask(picker, installedProviders, home, new Handler(new ProviderCallback(picker, 0)))).start();
        } else {
            ArrayList<WidgetGroup> items = picker.items;
            items.clear();
            items.add(0, null);
            ThemeAdapter adapter = picker.adapter;
            ArrayList<WidgetGroup> shown = adapter.visibleItems;
            shown.clear();
            shown.addAll(adapter.allItems);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts an app, moves it to the front of the recent category, and, when a tap asked for it,
     * zooms the home out.
     */
    public final void launchApp(AppInfo app) {
        if (app != null) {
            String packageName = app.packageName;
            try {
                // For the launcher's own package, the full app list is handed to the application
                // object first.
                if (packageName.equals("com.jaltaren.customnotification")) {
                    ((IosApplication) ((HomeActivity) getContext()).getApplication()).setApps(getArrAllApp());
                }
                String className = app.className;
                // On API 26 and above, with a user handle, the activity is started through
                // LauncherApps for that profile, matching the component by its string form; if
                // nothing matches, nothing starts. Other cases use a plain launcher intent.
                if (Build.VERSION.SDK_INT >= 26 && app.user != null) {
                    LauncherApps launcherApps = (LauncherApps) getContext().getSystemService("launcherapps");
                    List<LauncherActivityInfo> activityList = launcherApps.getActivityList(packageName, app.user);
                    for (int i = 0; i < activityList.size(); i++) {
                        if (new ComponentName(packageName, className).toString()
                                .equals(activityList.get(i).getComponentName().toString())) {
                            launcherApps.startMainActivity(activityList.get(i).getComponentName(), app.user, null, null);
                        }
                    }
                } else {
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setComponent(new ComponentName(packageName, className));
                    intent.setFlags(270532608);
                    getContext().startActivity(intent);
                }
            } catch (ActivityNotFoundException | SecurityException e) {
                // A failed start only shows a toast; the recent list below is still updated.
                Toast.makeText(getContext(), R.string.notapp, Toast.LENGTH_SHORT).show();
            }
            // Move the launched app to the front of the recent list
            AppCategory recent = appLibrary.recentCategory;
            ArrayList<AppInfo> recentApps = recent.apps;
            boolean notFound = true;
            // Matched by package name alone, so a different activity of the same package replaces
            // the stored entry. Breaking right after the removal keeps the for-each loop valid.
            for (AppInfo item : recentApps) {
                if (item.packageName.equals(packageName)) {
                    recentApps.remove(item);
                    recentApps.add(0, app);
                    notFound = false;
                    break;
                }
            }
            if (notFound) {
                recentApps.add(0, app);
            }
            recent.update();
            // Only a tap-started launch (pendingAction 1) shrinks the page to 0.86, enlarges the
            // wallpaper to 1.3, and lifts and shrinks the dock, all in 350 ms. pendingAction
            // becomes 2 so setEditMode can undo this.
            if (pendingAction == 1) {
                pendingAction = 2;
                SwipePageView page = pages.get(pageIndex);
                ImageView wallpaper = wallpaperView;
                page.animate().scaleX(0.86F).scaleY(0.86F).setDuration(350L).withEndAction(EmptyRunnable.INSTANCE).start();
                if (wallpaper.getVisibility() == View.VISIBLE) {
                    wallpaper.animate().scaleX(1.3F).scaleY(1.3F).setDuration(350L).start();
                }
                AppGridLayout dockLayout = dock;
                dockLayout.animate().scaleX(0.8F).scaleY(0.8F)
                        .translationY(-Make_Other.getScreenHeight(dockLayout.getContext()) / 50.0F)
                        .setDuration(350L).start();
            }
        }
        // The touched item is cleared whatever the outcome, including for a null app.
        if (draggedItem != null) {
            draggedItem = null;
        }
    }

    /**
     * Turns spinning and editing on or off for the dock and every page. When turning on, it also
     * finishes pending launch or intro animations.
     */
    public final void setEditMode(boolean z) {
        if (!z) {
            FolderView folder = folderView;
            // Turning edit mode off closes an open folder first.
            if (indexOfChild(folder) != -1) {
                folder.close();
            }
        }
        this.editMode = z;
        AppGridLayout dockLayout = dock;
        for (AppSlotView item : dockLayout.items) {
            item.setSpinning(z);
        }
        ArrayList<SwipePageView> pageList = pages;
        for (SwipePageView page : pageList) {
            page.setEditing(z);
        }
        // Leaving edit mode also leaves RING through updateStatusViews, which removes empty grid
        // pages.
        if (!z && mode == ViewMode.RING) {
            mode = ViewMode.DEFAULT;
            updateStatusViews();
        }
        if (z) {
            int action = pendingAction;
            int i = 0;
            if (action == 2) {
                pendingAction = 0;
                SwipePageView page = pageList.get(pageIndex);
                ImageView wallpaper = wallpaperView;
                page.animate().scaleX(1.0F).scaleY(1.0F).setDuration(550L)
                        .setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.025, 0.14, 0.985)).start();
                if (wallpaper.getVisibility() == View.VISIBLE) {
                    wallpaper.animate().scaleX(1.0F).scaleY(1.0F).setDuration(650L)
                            .setInterpolator(InterpolatorFactory.cubicBezier(0.0, 0.025, 0.14, 0.985)).start();
                }
                dockLayout.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).translationY(0.0F).setDuration(550L)
                        .setInterpolator(new DecelerateInterpolator()).start();
                // Pages other than the current one that were left scaled are reset at once,
                // without animation.
                for (; i < pageList.size(); i++) {
                    if (i != pageIndex) {
                        View other = pageList.get(i);
                        if (other.getScaleX() != 1.0F) {
                            other.setScaleX(1.0F);
                            other.setScaleY(1.0F);
                            other.setAlpha(1.0F);
                            other.setTranslationY(0.0F);
                        }
                    }
                }
            } else if (action == 3) {
                pendingAction = 0;
                // Action 3 plays the dock entry unless the intro preference is on and this app is
                // the default launcher.
                if (!Preferences.isIntroEnabled(getContext()) || !DeviceUtils.isDefaultLauncher(getContext())) {
                    animateDockIn();
                }
            }
        }
    }

    /**
     * Removes empty grid pages one at a time. After each removal the loop stops and the method
     * calls itself, so the list is never changed while it is being iterated. Non-grid pages are
     * skipped.
     */
    public final void hideSearchPanels() {
        for (SwipePageView page : pages) {
            if (!(page instanceof AppGridView)) {
                continue;
            }
            AppGridView gridPage = (AppGridView) page;
            if (gridPage.isAppListEmpty()) {
                removePageIfEmpty(gridPage);
                hideSearchPanels();
                break;
            }
        }
    }

    /**
     * Opens a folder icon: the folder card grows from the icon to its centered place, the blur
     * fades in, and the drag state is reset.
     */
    public final void openFolder(FolderItemView folderIcon) {
        FolderView folder = folderView;
        if (indexOfChild(folder) == -1) {
            DragController controller = dockBar;
            View anchor = controller.indicator;
            // The folder view is inserted at the index the drag controller's indicator has in its
            // parent.
            addView(folder, controller.parent.indexOfChild(anchor), new RelativeLayout.LayoutParams(-1, -1));
        }
        ViewMode current = mode;
        int height = getHeight();
        folder.open = false;
        DragTimer dragTimer = folder.dragHelper;
        // Reset for onFolderDrag: no slot and FIST_OPEN, so the drag that opened the folder is not
        // treated as leaving it.
        dragTimer.slot = -1;
        dragTimer.state = DragTimer.State.FIST_OPEN;
        folder.viewHeight = height;
        folder.folderType = current;
        folder.dragItem = folderIcon;
        BlurImageView folderBlur = folder.header;
        BlurImageView blur = blurOverlay;
        if (folderBlur == null) {
            folder.header = blur;
        }
        // The title is made once: 75% of the width wide and 15% tall, centered horizontally. Its
        // top margin is a quarter of the height left over beside the 85.7% card.
        if (folder.indexOfChild(folder.titleView) == -1) {
            (folder.titleView = new TitleView(folder.getContext())).setAlpha(0.0F);
            int widthPixels = folder.getResources().getDisplayMetrics().widthPixels;
            float widthF = widthPixels;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (75.0F * widthF / 100.0F),
                    widthPixels * 3 / 20);
            params.addRule(14);
            params.setMargins(0, (height - (int) (widthF * 85.7F / 100.0F)) / 4, 0, 0);
            folder.addView(folder.titleView, params);
        }
        if (folder.getAlpha() < 0.2F) {
            folder.setAlpha(1.0F);
        }
        blur.setAlpha(0.0F);
        folder.titleView.setTextTitle(folderIcon.getApps().label);
        TitleView title = folder.titleView;
        title.setStatus(current == ViewMode.RING);
        int widthPixels = folder.getResources().getDisplayMetrics().widthPixels;
        folderIcon.getLocationInWindow(folder.iconPosition = new int[2]);
        int[] location = folder.iconPosition;
        float widthF = widthPixels;
        // The card starts near the icon: at its window position shifted left by 24.6% of the width
        // and up by 28% (7/25). In 250 ms it grows to x 11.5% and the vertical center, the same
        // area onFolderDrag treats as inside.
        int startX = location[0] -= (int) (24.6F * widthF / 100.0F);
        location[1] -= widthPixels * 7 / 25;
        View content = folder.card;
        content.setTranslationX(startX);
        content.setTranslationY(folder.iconPosition[1]);
        ArrayList<AppInfo> apps = ((FolderInfo) folderIcon.getApps()).apps;
        DragSource source = folder.contentView;
        source.containerIndex = 0;
        source.apps = apps;
        source.viewMode = current;
        source.setApps(apps);
        if (blur.getVisibility() == View.GONE) {
            blur.setVisibility(View.VISIBLE);
        }
        blur.animate().setDuration(250L).alpha(1.0F).start();
        float heightF = height;
        content.animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F).translationX(11.5F * widthF / 100.0F)
                .translationY((heightF - 85.7F * widthF / 100.0F) / 2.0F).setDuration(250L).start();
        folder.titleView.animate().alpha(1.0F).setDuration(250L).start();
        // Dock icons only fade. Grid icons also scale up 5.13 times and move toward the card while
        // fading.
        if (dock.items.contains(folderIcon)) {
            folderIcon.animate().alpha(0.0F).setDuration(250L).start();
        } else {
            folderIcon.animate().alpha(0.0F).scaleX(5.133333F).scaleY(5.133333F).translationX(38.7F * widthF / 100.0F)
                    .translationY(heightF - widthF * 110.6F / 100.0F).setDuration(250L).start();
        }
        if (mode == ViewMode.RING) {
            ContextHelper.setViewVisible(addButton, false);
            ContextHelper.setViewVisible(doneButton, false);
        }
    }

    /**
     * Shows the long-press menu for an item, with a preview over the item and a list of actions
     * and app shortcuts placed above or below it.
     */
    public final void showShortcutMenu(AppSlotView itemView, BlurImageView blur) {
        // On the control page, the page fades out and a MenuEndAction runs at the end.
        if (pageIndex == 0) {
            firstPage.animate().alpha(0.0F).setDuration(300L).withEndAction(new MenuEndAction(this, 1)).start();
        }
        ViewGroup root = this.rootLayout;
        LauncherItemView menu = shortcutMenu;
        if (root.indexOfChild(menu) == -1) {
            this.rootLayout.addView(menu, -1, -1);
        }
        int height = getHeight();
        int page = menu.pageIndex = pageIndex;
        menu.blurView = blur;
        menu.slot = itemView;
        LinearLayout menuList = menu.menuList;
        menuList.removeAllViews();
        int widthPixels = menu.getResources().getDisplayMetrics().widthPixels;
        // The list gets rounded corners with a radius of 16% of the width, light for the
        // theme-launcher preference and dark otherwise.
        if (Preferences.isThemeLauncher(menu.getContext())) {
            menuList.setBackground(Make_Other.createRoundedDrawable(widthPixels * 4.0F / 25.0F, Color.parseColor("#e0ffffff")));
        } else {
            menuList.setBackground(Make_Other.createRoundedDrawable(widthPixels * 4.0F / 25.0F, Color.parseColor("#e0222222")));
        }
        int iconSize = widthPixels * 17 / 100;
        ItemInfo apps = itemView.getApps();
        boolean isWidget = apps instanceof WidgetInfo;
        ImageView preview = menu.preview;
        int previewSize;
        // Widgets use 41.4% of the width, or 87.2% for size values 8 and 16 (about 447 or 941 px
        // at 1080 px). The preview starts scaled to about 0.95 or 0.98 and grows to 1 with an
        // overshoot.
        if (isWidget) {
            menu.iconMode = false;
            WidgetInfo widgetInfo = (WidgetInfo) apps;
            float widthF = widthPixels;
            previewSize = (int) (41.4F * widthF / 100.0F);
            menu.previewScale = 0.95169085F;
            if (widgetInfo.getSize() == 8) {
                menu.previewScale = 0.9770642F;
                previewSize = (int) (widthF * 87.2F / 100.0F);
            } else if (widgetInfo.getSize() == 16) {
                previewSize = (int) (widthF * 87.2F / 100.0F);
                menu.previewScale = 0.9770642F;
            }
            preview.setLayoutParams(new RelativeLayout.LayoutParams(previewSize, previewSize));
            float pivot = previewSize / 2.0F;
            preview.setPivotX(pivot);
            preview.setPivotY(pivot);
            Drawable drawableIm = itemView.getDrawableIm();
            if (drawableIm != null) {
                Glide.with(preview).load(drawableIm)
                        .apply(new RequestOptions().override(previewSize, previewSize)
                                .transform(new RoundedCorners(widthPixels / 18)))
                        .into(preview);
            }
            preview.setBackgroundColor(0);
        } else {
            menu.previewScale = 0.88235295F;
            // The icon layout is applied only when switching from a widget preview, so repeated
            // icon menus keep the existing params.
            if (!menu.iconMode) {
                menu.iconMode = true;
                preview.setLayoutParams(new RelativeLayout.LayoutParams(iconSize, iconSize));
                float pivot = iconSize / 2.0F;
                preview.setPivotX(pivot);
                preview.setPivotY(pivot);
            }
            previewSize = iconSize;
        }
        preview.setScaleX(menu.previewScale);
        preview.setScaleY(menu.previewScale);
        int[] location = new int[2];
        itemView.getIconLocation(location);
        float widthF = widthPixels;
        float margin = widthF / 100.0F;
        // The preview sits over the item, 1% of the width up and to the left of its icon position.
        float menuX = location[0] - margin;
        float previewY = location[1] - margin;
        preview.setTranslationX(menuX);
        preview.setTranslationY(previewY);
        ArrayList<Mdl_Shortcut> list = new ArrayList<>();
        boolean isApp = apps instanceof AppInfo;
        // Apps other than the launcher's own get info and hide entries, and non-system apps get
        // share and remove entries. Folders get rename, edit and remove. Widgets get rename (not
        // on the control page), edit widget, edit home and remove.
        if (isApp) {
            AppInfo appInfo = (AppInfo) apps;
            if (!"com.jaltaren.customnotification".equals(appInfo.packageName)) {
                list.add(new Mdl_Shortcut(R.string.appinfo, R.drawable.iconinfo));
                list.add(new Mdl_Shortcut(R.string.hid_app, R.drawable.iconhide));
            }
            list.add(new Mdl_Shortcut(R.string.et_hscreen, R.drawable.icon_et_home));
            if (!appInfo.isSystem) {
                list.add(new Mdl_Shortcut(R.string.share_app, R.drawable.iconappshare));
                list.add(new Mdl_Shortcut(R.string.rm_app, R.drawable.iconremove));
            }
        } else if (apps instanceof FolderInfo) {
            list.add(new Mdl_Shortcut(R.string.rename, R.drawable.iconrename));
            list.add(new Mdl_Shortcut(R.string.et_hscreen, R.drawable.icon_et_home));
            list.add(new Mdl_Shortcut(R.string.rm_folder, R.drawable.iconremove));
        } else {
            if (menu.pageIndex != 0) {
                list.add(new Mdl_Shortcut(R.string.rename, R.drawable.iconrename));
            }
            list.add(new Mdl_Shortcut(R.string.et_widget, R.drawable.icon_et_widget));
            list.add(new Mdl_Shortcut(R.string.et_hscreen, R.drawable.icon_et_home));
            list.add(new Mdl_Shortcut(R.string.rm_widget, R.drawable.iconremove));
        }
        // The height estimate is one row of a tenth of the width per entry plus a 1 px divider
        // between entries: 5 entries at 1080 px give 5 * 108 + 4 = 544. App shortcuts add their
        // rows, dividers and a 21 px separator; 3 shortcuts add 3 + 324 + 21 - 1 = 347, giving
        // 891.
        int rowHeight = widthPixels / 10;
        int rowsHeight = list.size() * rowHeight;
        int menuHeight = list.size() + rowsHeight - 1;
        ArrayList<Mdl_Shortcut> shortcuts;
        if (isApp) {
            AppInfo appInfo = (AppInfo) apps;
            shortcuts = ShortcutUtils.getShortcuts(menu.getContext(), appInfo.packageName, appInfo.user);
            if (shortcuts.size() > 0) {
                int gap = widthPixels / 50;
                int shortcutsHeight = shortcuts.size() * rowHeight + gap;
                menuHeight += shortcuts.size() + shortcutsHeight - 1;
            }
        } else {
            shortcuts = null;
        }
        // Open below the item in the upper half of the screen, above it otherwise
        float menuY;
        if (itemView.getHeight() / 2 + previewY < height / 2) {
            menuY = previewY + previewSize + widthPixels / 50;
            menuList.setPivotY(0.0F);
            if (shortcuts != null && shortcuts.size() > 0) {
                // Shortcuts sit nearest the item: first, before a null separator, when the menu
                // opens below; last, after one, when it opens above. The pivot Y matches, so the
                // menu grows from the item side.
                list.add(0, null);
                list.addAll(0, shortcuts);
            }
        } else {
            float menuHeightF = menuHeight;
            menuY = previewY - widthPixels / 50 - menuHeightF;
            menuList.setPivotY(menuHeightF);
            if (shortcuts != null && shortcuts.size() > 0) {
                list.add(null);
                list.addAll(shortcuts);
            }
        }
        // In the right half, right edges line up (menuX + previewSize - 66.7% of the width). In
        // the left half the menu stays at the item, unless the preview is wider than half the
        // screen or x is past 35% of the width; then it moves to 16.7% of the width. Pivot X
        // follows each case.
        int halfWidth = widthPixels / 2;
        if (menuX >= halfWidth) {
            menuX = menuX + previewSize - 66.7F * widthF / 100.0F;
            menuList.setPivotX(widthF * 58.2F / 100.0F);
        } else if (previewSize <= halfWidth && !(menuX > widthPixels * 7 / 20)) {
            menuList.setPivotX(widthF * 17.0F / 200.0F);
        } else {
            menuX = 16.7F * widthF / 100.0F;
            menuList.setPivotX(widthF * 66.7F / 200.0F);
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                ShortcutMenuItem menuItem = new ShortcutMenuItem(menu.getContext());
                Mdl_Shortcut shortcut = list.get(i);
                menuItem.menu = menu;
                menuItem.shortcut = shortcut;
                Drawable drawable = shortcut.getDrawable();
                ImageView icon = menuItem.icon;
                TextView label = menuItem.label;
                boolean added;
                // Built-in entries use their string and image resources. The remove entry gets red
                // text, and other icons get a -1 color filter outside the theme-launcher style. An
                // entry whose resource cannot be found is skipped.
                if (drawable == null && shortcut.getShortcutInfo() == null) {
                    try {
                        label.setText(shortcut.getText());
                        icon.setImageResource(shortcut.getImage());
                        if (shortcut.getImage() == R.drawable.iconremove) {
                            label.setTextColor(Color.parseColor("#ea4e3d"));
                        } else if (!Preferences.isThemeLauncher(menuItem.getContext())) {
                            icon.setColorFilter(-1);
                        }
                        added = true;
                    } catch (Resources.NotFoundException e) {
                        added = false;
                    }
                } else {
                    // App shortcuts show their short label on API 25 and above, or the unknown
                    // string when it is null; without a drawable they show a placeholder icon.
                    if (Build.VERSION.SDK_INT >= 25) {
                        CharSequence shortLabel = shortcut.getShortcutInfo().getShortLabel();
                        if (shortLabel != null) {
                            label.setText(shortLabel.toString());
                        } else {
                            label.setText(R.string.unknown);
                        }
                    }
                    if (shortcut.getDrawable() != null) {
                        icon.setImageDrawable(shortcut.getDrawable());
                    } else {
                        icon.setImageResource(R.drawable.icon_sc_null);
                    }
                    added = true;
                }
                if (added) {
                    menuList.addView(menuItem, -1, menu.getResources().getDisplayMetrics().widthPixels / 10);
                    // A 1 px divider follows every entry except the last; null entries become
                    // thicker separators, a fiftieth of the width tall.
                    if (i < list.size() - 1) {
                        View divider = new View(menu.getContext());
                        divider.setBackgroundColor(Color.parseColor("#70bfc2cc"));
                        menuList.addView(divider, -1, 1);
                    }
                }
            } else {
                View separator = new View(menu.getContext());
                separator.setBackgroundColor(Color.parseColor("#e0bfc2cc"));
                menuList.addView(separator, -1, menu.getResources().getDisplayMetrics().widthPixels / 50);
            }
        }
        menuList.setTranslationX(menuX);
        menuList.setTranslationY(menuY);
        // Apps show the item's drawable or load their icon. Folders show the drawable, or have a
        // thread build the icon bitmap, and take the folder background.
        if (isApp) {
            preview.setBackgroundColor(0);
            Drawable drawableIm = itemView.getDrawableIm();
            if (drawableIm != null) {
                preview.setImageDrawable(drawableIm);
            } else {
                Make_Other.loadAppIcon(preview, (AppInfo) apps, iconSize);
            }
        } else if (apps instanceof FolderInfo) {
            Drawable drawableIm = itemView.getDrawableIm();
            if (drawableIm != null) {
                preview.setImageDrawable(drawableIm);
            } else {
                FolderInfo folderInfo = (FolderInfo) apps;
                new Thread(new IconBitmapTask(preview, folderInfo, new Handler(new ImageLoadCallback(preview)), 1)).start();
            }
            preview.setBackground(((FolderItemView) itemView).getBgFolder());
        }
        // The blur is used only when the menu opened away from the control page.
        if (blur != null && page != 0) {
            if (blur.getVisibility() == View.GONE) {
                blur.setVisibility(View.VISIBLE);
            }
            blur.animate().alpha(1.0F).setDuration(300L).start();
        }
        preview.animate().scaleY(1.0F).scaleX(1.0F).setDuration(300L).setInterpolator(new OvershootInterpolator()).start();
        menuList.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setInterpolator(new OvershootInterpolator())
                .setDuration(300L).start();
    }

    public final void attachSearchPanel() {
        ViewGroup root = this.rootLayout;
        AdViewHolder panel = searchView;
        // The panel gets the library's view data only when first attached; later pulls reuse it as
        // it is.
        if (root.indexOfChild(panel) == -1) {
            panel.setData(appLibrary.getArrLibraryView());
            this.rootLayout.addView(panel, -1, -1);
        }
    }

    public ArrayList<AppInfo> getArrAllApp() {
        return allApps;
    }

    public SwipeTouchListener getOnSwipeTouchListener() {
        return swipeHandler;
    }

    public int getPageShow() {
        return pageIndex;
    }

    public RelativeLayout getRlAll() {
        return rootLayout;
    }

    public ViewMode getStatusView() {
        return mode;
    }

    public AdViewHolder getViewSearch() {
        return searchView;
    }

    /**
     * True once loadWallpaper found no wallpaper drawable and set the view GONE.
     */
    public boolean getWallpaperNull() {
        return wallpaperView.getVisibility() == View.GONE;
    }

    /**
     * Must be set before widget, picker or photo calls, which cast it to HomeActivityHost.
     */
    public void setOrgResult(HomeOwner homeOwner) {
        this.homeOwner = homeOwner;
    }

    /**
     * The container that panels, menus and editors are added to; it must be set before any of them
     * opens.
     */
    public void setRlAll(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    /**
     * Host of the flipped setting cards: opens the city picker for a clock card and the image
     * picker for a photo card. Its rename part is given where the card panel is made.
     */
    public abstract class CityPickListener implements SettingsPageHost {
        public final HomeScreenView homeScreen = HomeScreenView.this;

        @Override
        public final void onPickCity(TwoLineSettingCard card) {
            // Opens a SearchPanel for the card over the whole root layout. Its content slides up
            // from below the screen in 350 ms.
            SearchPanel picker = new SearchPanel(getContext());
            picker.host = homeScreen;
            picker.config = card;
            homeScreen.getRlAll().addView(picker, -1, -1);
            picker.panel.setTranslationY(homeScreen.getHeight());
            picker.panel.animate().translationY(0.0F).setDuration(350L).setInterpolator(new DecelerateInterpolator(1.3F)).start();
        }

        @Override
        public final void onPhotoAddRequest(IconDragView card, int widgetId) {
            // The picked image comes back to this card through HomeActivity's crop result (69).
            homeScreen.dragIconView = card;
            // The activity's lastAppWidgetId receives the card's widget data size value, and the
            // image picker is opened with request code 302.
            HomeActivity activity = ((HomeActivityHost) homeOwner).homeActivity;
            activity.lastAppWidgetId = card.widgetView.getApps().getSize();
            HomeActivity.openImagePicker(activity, 302);
        }
    }

    /**
     * The control panel's link to the home's search (its search bar opens the spotlight panel).
     */
    public static final class SearchHolderImpl implements SearchHolder {
        public final HomeScreenView homeScreen;

        public SearchHolderImpl(HomeScreenView homeScreen) {
            this.homeScreen = homeScreen;
        }
    }

    /**
     * The dock's link to the home screen (drags over it, long presses on its icons).
     */
    public static final class DockListener implements DockResultListener {
        public final HomeScreenView homeScreen;

        public DockListener(HomeScreenView homeScreen) {
            this.homeScreen = homeScreen;
        }
    }

    /**
     * Closes the category panel that onClick opens over the app library.
     */
    public static final class LibraryListener implements LibraryPanelListener {
        public final HomeScreenView homeScreen;

        public LibraryListener(HomeScreenView homeScreen) {
            this.homeScreen = homeScreen;
        }

        @Override
        public final void onLibraryClosed() {
            final HomeScreenView homeScreen = this.homeScreen;
            // Reverses the opening animation: the library returns to full scale and alpha, and the
            // panel fades out over 300 ms.
            homeScreen.appLibrary.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(300L).start();
            homeScreen.libraryPanel.animate().alpha(0.0F).setDuration(300L).withEndAction(new Runnable() {
                @Override
                public final void run() {
                    // The panel is removed only at the end of its fade, so the animation stays
                    // visible; the next category tap adds it again.
                    homeScreen.rootLayout.removeView(homeScreen.libraryPanel);
                }
            }).start();
        }
    }

    /**
     * The open folder's link to the home screen.
     */
    public static final class HomeOwnerRef implements FolderResultListener {
        public final HomeScreenView homeScreen;

        public HomeOwnerRef(HomeScreenView homeScreen) {
            this.homeScreen = homeScreen;
        }
    }
}
