/*
 * Builds one swipeable notification card entirely in code, sizing every view as a percentage of
 * Make_Other.getMinScreenSize. The inner SwipeLayout turns raw touches into a tap, a horizontal
 * drag or a vertical scroll; horizontal drags call onDrag while the finger moves and slideOpen or
 * resetPosition on release, which slide the card left by swipeWidth to uncover the clear button or
 * slide it back. isOpen is the state those methods share. bindItem must run before them, since it
 * sets data, which updateTime, slideOpen, clearNotification and openDetail read. Clearing and
 * opening go through listener, cast to NotificationListener, and its owner's callback.
 */
package app.controlcenter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.controls.NotificationResultHandler;
import app.ui.FontTextView;
import app.model.AppInfo;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;
import notification.ui.LockScreenView;
import app.notification.NotifInfo;

import java.util.Calendar;

public class NotificationItemView extends RelativeLayout {
    /**
     * How far the card slides to uncover the clear button, and the button's hidden offset; at 1080
     * px it is 245 + 29 = 274.
     */
    public final int swipeWidth;
    /**
     * Set by slideOpen and cleared by resetPosition; while true, onDrag ignores movement and a tap
     * closes the card instead of opening detail.
     */
    public boolean isOpen;
    public NotifInfo data;

    public final ImageView icon;
    public final FontTextView timeView;
    public final IO_BoldText titleView;
    public final ImageView thumbnail;
    public final SwipeLayout swipeLayout;
    public final IO_NormalText clearButton;
    public final FontTextView bodyView;
    /**
     * Assigned from outside; clearNotification and openDetail cast it to NotificationListener, so
     * it must be set before either runs.
     */
    public ItemListener listener;
    /**
     * Read by SwipeLayout on moves and releases, so it must be set before touches arrive.
     */
    public IO_ScrollView scrollView;

    public NotificationItemView(Context context) {
        super(context);

        int minScreen = Make_Other.getMinScreenSize(context);

        // ------------- Step 1 -----------------
        // Contain a layout控件
        swipeLayout = new SwipeLayout(context);
        // Id used by the clear button's alignment rules and by the group subclass to place views
        // below the card.
        swipeLayout.setId(1111);
        swipeLayout.setOrientation(LinearLayout.HORIZONTAL);
        swipeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        int margin = 3 * minScreen / 100;
        itemLayoutParams.setMargins(margin, 0, margin, 0);
        addView(swipeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // ------------Step 2 ----------------
        // Icon cua activity
        int iconSize = (int) (10.1f * minScreen / 100);
        // At 1080 px the icon is 109 px square with 29 px margins; iconMargin also drives several
        // gaps below.
        int iconMargin = (int) (2.7f * minScreen / 100);
        icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout
                .LayoutParams(iconSize, iconSize);
        iconParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
        swipeLayout.addView(icon, iconParams);

        // All content except button and Icon
        RelativeLayout contentLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Content margins are 5/4 of iconMargin in integer math, e.g. 29*5/4 = 36 px.
        contentParams.setMargins(0, iconMargin * 5 / 4, iconMargin * 5 / 4, iconMargin * 5 / 4);
        swipeLayout.addView(contentLayout, contentParams);

        // Time
        timeView = new FontTextView(context);
        timeView.setId(122);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.1f * minScreen / 100f);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams
                .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Refers to the title's id 123 before the title is added; RelativeLayout resolves rules at
        // layout time, so time and title share a bottom edge.
        timeParams.addRule(RelativeLayout.ALIGN_BOTTOM, 123);
        contentLayout.addView(timeView, timeParams);

        // Title
        titleView = new IO_BoldText(context);
        titleView.setId(123);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * minScreen / 100f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The title ends where the time starts, so a long title is cut with an ellipsis instead of
        // overlapping it.
        titleParams.addRule(RelativeLayout.START_OF, timeView.getId());
        timeParams.setMargins(0, 0, iconMargin, 0);
        contentLayout.addView(titleView, titleParams);

        // Image
        int thumbnailSize = (int) (8.5f * minScreen / 100);
        thumbnail = new ImageView(context);
        thumbnail.setId(125);
        RelativeLayout.LayoutParams thumbnailParams = new RelativeLayout.LayoutParams
                (thumbnailSize, thumbnailSize);
        thumbnailParams.addRule(RelativeLayout.BELOW, titleView.getId());
        thumbnailParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        contentLayout.addView(thumbnail, thumbnailParams);

        // Text
        bodyView = new FontTextView(context);
        bodyView.setId(124);
        bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * minScreen / 100f);
        bodyView.setMaxLines(4);
        bodyView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams
                .MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.BELOW, timeView.getId());
        textParams.addRule(RelativeLayout.START_OF, thumbnail.getId());
        textParams.setMargins(0, 0, iconMargin / 2, 0);
        contentLayout.addView(bodyView, textParams);

        swipeWidth = (int) (22.7f * minScreen / 100) + iconMargin;

        // Clear button
        clearButton = new IO_NormalText(context);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.7f * minScreen / 100f);
        clearButton.setText(R.string.clear);
        clearButton.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Starts pushed swipeWidth past the end edge; onDrag and slideOpen pull it toward 0.
        clearButton.setTranslationX(swipeWidth);
        RelativeLayout.LayoutParams clearButtonParams = new RelativeLayout.LayoutParams
                (swipeWidth - iconMargin, LayoutParams.MATCH_PARENT);
        // Top and bottom are tied to the card so the button matches its height.
        clearButtonParams.addRule(RelativeLayout.ALIGN_TOP, swipeLayout.getId());
        clearButtonParams.addRule(RelativeLayout.ALIGN_BOTTOM, swipeLayout.getId());
        clearButtonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(clearButton, clearButtonParams);
        clearButton.setOnClickListener(new ItemClearClickListener(this));

        // SwipeLayout reaches this item only through the handler's owner field.
        swipeLayout.setItemTouchResult(new ItemSwipeHandler(this));

        // Runs during construction, so a subclass override is called here before the subclass's
        // own fields are assigned.
        applyTheme(Preferences.isThemeLauncher(context));
    }

    /**
     * Chooses the light or dark palette from the flag and rebuilds the card and button backgrounds
     * with a corner radius of 18% of the smaller screen side, e.g. 194.4 px at 1080.
     */
    public void applyTheme(boolean isThemeLauncher) {
        int minScreen = Make_Other.getMinScreenSize(getContext());

        if (isThemeLauncher) {
            swipeLayout.setBackground(Make_Other.createRoundedDrawable(minScreen * 18f / 100f,
                    Color.parseColor("#dcefefef")));
            timeView.setTextColor(Color.parseColor("#90272011"));
            titleView.setTextColor(0xff000000);
            bodyView.setTextColor(0xff000000);
            clearButton.setBackground(Make_Other.createRoundedDrawable(minScreen * 18f / 100f,
                    Color.parseColor("#dcefefef")));
            clearButton.setTextColor(Color.parseColor("#90272011"));
        } else {
            swipeLayout.setBackground(Make_Other.createRoundedDrawable(minScreen * 18f / 100f,
                    Color.parseColor("#ec222222")));
            timeView.setTextColor(Color.parseColor("#a0ffffff"));
            titleView.setTextColor(0xffffffff);
            bodyView.setTextColor(0xffffffff);
            clearButton.setBackground(Make_Other.createRoundedDrawable(minScreen * 18f / 100f,
                    Color.parseColor("#ec222222")));
            clearButton.setTextColor(Color.parseColor("#a0ffffff"));
        }
    }

    /**
     * Sends a broadcast instead of touching the view hierarchy; its context is the service of the
     * NotificationResultHandler behind listener's owner, so both casts must hold.
     */
    public void clearNotification() {
        NotificationResultHandler resultHandler =
                (NotificationResultHandler) ((NotificationListener) listener).owner.callback;
        Intent intent = new Intent("com.jaltaren.customnotification.action_notification");
        intent.putExtra("data_service", 40);
        intent.putExtra("data_pkg", data.key);
        // A local broadcast reaches only receivers registered in this app's process. It carries
        // the notification's key.
        LocalBroadcastManager.getInstance(resultHandler.service).sendBroadcast(intent);
    }

    /**
     * Clears isOpen at once, then animates the card back to 0 and the clear button back out to
     * swipeWidth over 220 ms.
     */
    public void resetPosition() {
        isOpen = false;
        int duration = 220;
        swipeLayout.animate().translationX(0)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        clearButton.animate().translationX(swipeWidth)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Follows the finger only for leftward drags on a closed card; rightward drags and drags on an
     * open card are ignored.
     */
    public void onDrag(float dragX) {
        if (dragX <= 0 && !isOpen) {
            // Clear button animation
            float clearTransition = swipeWidth + dragX;
            // Clamped at 0: with swipeWidth 274, a drag of -100 puts the button at 174, and any
            // drag past -274 keeps it at 0.
            if (clearTransition < 0) {
                clearTransition = 0;
            }
            clearButton.setTranslationX(clearTransition);

            // Item animation
            if (Math.abs(dragX) > swipeWidth) {
                // Past swipeWidth only a third of the extra drag is applied: with swipeWidth 274
                // and dragX -400, the card sits at (-400+274)/3-274 = -316.
                dragX = (dragX + swipeWidth) / 3 - swipeWidth;
            }
            swipeLayout.setTranslationX(dragX);
        }
    }

    /**
     * Opens the card unless the bound notification has isSliding false, in which case it closes
     * it; the card moves left by swipeWidth while the button reaches 0.
     */
    public void slideOpen() {
        if (!data.isSliding) {
            resetPosition();
            return;
        }
        isOpen = true;
        int duration = 220;
        swipeLayout.animate().translationX(-swipeWidth)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        clearButton.animate().translationX(0)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    /**
     * Reaches the LockScreenView through listener, its owner's NotificationResultHandler callback
     * and that handler's controller, and stores this item's data as the pending request before
     * asking it to act.
     */
    public void openDetail() {
        LockScreenView lockScreenView =
                ((NotificationResultHandler) ((NotificationListener) listener).owner.callback)
                .controller.notificationView;
        lockScreenView.pendingRequest = data;
        lockScreenView.performPendingAction(2);
    }

    /**
     * Fills the card from one notification: icon at the same 10.1% size as the icon view, title
     * falling back to the app label, body, time label and an optional thumbnail loaded on a new
     * thread.
     */
    public final void bindItem(AppInfo app, NotifInfo notif) {
        Make_Other.setIconImage(icon, app,
                (int) (Make_Other.getMinScreenSize(getContext()) * 10.1f / 100));
        if (notif.title == null || notif.title.isEmpty()) {
            titleView.setText(app.label);
        } else {
            titleView.setText(notif.title);
        }

        // data must be set before updateTime, which reads data.time.
        data = notif;
        if (notif.text != null && !notif.text.isEmpty()) {
            bodyView.setText(notif.text);
        } else {
            // Cleared explicitly so a view bound again keeps no earlier body text.
            bodyView.setText("");
        }


        updateTime();

        if (notif.imagePath != null) {
            thumbnail.setVisibility(VISIBLE);
            // The Handler is created on the calling thread without an explicit Looper, so
            // ThumbnailHandler runs on that thread's Looper while ThumbnailLoader decodes on the
            // new thread.
            new Thread(new ThumbnailLoader(this, notif, new Handler(new ThumbnailHandler(this)))).start();
        } else {
            thumbnail.setVisibility(GONE);
        }
    }

    /**
     * Builds the label from data.time against the current clock: under a minute, the now text;
     * under nine hours, minutes or hours ago; otherwise a day label plus the posted hh:mm.
     */
    public final void updateTime() {
        long time = data.time;
        StringBuilder timeBuilder = new StringBuilder();
        if (System.currentTimeMillis() - time < 60000) {
            timeBuilder.append(getContext().getString(R.string.now));
        } else if (System.currentTimeMillis() - time < 32400000) {
            // Hour and minute are compared as clock fields, not elapsed time: now 10:05 and posted
            // 10:02 gives 3min, now 10:05 and posted 09:58 gives 1h.
            Calendar calendar = Calendar.getInstance();
            int nowMinute = calendar.get(Calendar.MINUTE);
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.setTimeInMillis(time);
            int postedMinute = calendar.get(Calendar.MINUTE);
            int postedHour = calendar.get(Calendar.HOUR_OF_DAY);
            if (nowHour == postedHour) {
                timeBuilder.append(nowMinute - postedMinute).append("min ").append(getContext().getString(R.string.ago));
            } else {
                int hours = nowHour - postedHour;
                // Posted before midnight
                if (hours < 0) {
                    // Now 01:10 and posted 23:50 gives 1-23 = -22, plus 24 = 2h.
                    hours += 24;
                }
                timeBuilder.append(hours).append("h ").append(getContext().getString(R.string.ago));
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(time);
            int postedDay = calendar.get(Calendar.DAY_OF_YEAR);
            if (today < postedDay) {
                // The wrap uses the posted year's length, since calendar now holds the posted
                // time: today day 2, posted day 364 of a 365-day year, gives 367-364 = 3, a
                // weekday label.
                today += calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            // Day labels compare DAY_OF_YEAR, wrapping once across a year boundary.
            if (postedDay == today) {
                // Here the post is at least nine hours old yet on today's day of year, so it reads
                // as today plus its time.
                timeBuilder.append(getContext().getString(R.string.today));
            } else if (today - postedDay == 1) {
                timeBuilder.append(getContext().getString(R.string.yesterday));
            } else if (today - postedDay <= 7) {
                // Two to seven days back, the posted weekday's name is used; calendar still holds
                // the posted time.
                switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.MONDAY:
                        timeBuilder.append(getContext().getString(R.string.moncamel));
                        break;
                    case Calendar.TUESDAY:
                        timeBuilder.append(getContext().getString(R.string.tuecamel));
                        break;
                    case Calendar.WEDNESDAY:
                        timeBuilder.append(getContext().getString(R.string.wedcamel));
                        break;
                    case Calendar.THURSDAY:
                        timeBuilder.append(getContext().getString(R.string.thucamel));
                        break;
                    case Calendar.FRIDAY:
                        timeBuilder.append(getContext().getString(R.string.fricamel));
                        break;
                    case Calendar.SATURDAY:
                        timeBuilder.append(getContext().getString(R.string.sat_camel));
                        break;
                    case Calendar.SUNDAY:
                    default:
                        timeBuilder.append(getContext().getString(R.string.sun_camel));
                }
            } else {
                timeBuilder.append(Make_Other.formatDateLabel(getContext(), time));
            }
            // calendar now holds the posted time, so this appends its zero-padded time, e.g.
            // "Yesterday 09:05".
            timeBuilder.append(" ");
            int minute = calendar.get(Calendar.MINUTE);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour < 10) {
                timeBuilder.append("0");
            }
            timeBuilder.append(hour).append(":");
            if (minute < 10) {
                timeBuilder.append("0");
            }
            timeBuilder.append(minute);
        }
        timeView.setText(timeBuilder.toString());
    }

    /**
     * Marker type with no methods; SwipeLayout casts whatever it holds to ItemSwipeHandler to
     * reach the owning item.
     */
    public interface SwipeListener {
    }

    // Swipe callback bound to the item that created it
    static final class ItemSwipeHandler implements SwipeListener {
        final NotificationItemView owner;

        ItemSwipeHandler(NotificationItemView owner) {
            this.owner = owner;
        }
    }

    /**
     * Inner class, so it reads the enclosing item's scrollView; it classifies each gesture once
     * per ACTION_DOWN and acts on the owner through its ItemSwipeHandler.
     */
    public final class SwipeLayout extends LinearLayout {
        static final int STATE_NONE = 0;
        static final int STATE_HORIZONTAL_SWIPE = 1;
        static final int STATE_VERTICAL_SWIPE = 2;
        public float downX;
        public float downY;
        public SwipeListener listener;
        /**
         * STATE_NONE until movement passes 30 px, then horizontal or vertical for the rest of the
         * gesture.
         */
        public int state;

        public SwipeLayout(Context context) {
            super(context);
        }

        @Override
        public final boolean onTouchEvent(android.view.MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    state = STATE_NONE;
                    // Raw screen coordinates keep the offsets correct while this view itself is
                    // translated by onDrag.
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Every release passes true to setIo_touchDis; false is passed only while a
                    // horizontal swipe is in progress.
                    scrollView.setIo_touchDis(true);
                    switch (state) {
                        // No direction was chosen, so the release counts as a tap: close an open
                        // card, otherwise open its detail.
                        case STATE_NONE: {
                            NotificationItemView owner = ((ItemSwipeHandler) (listener)).owner;
                            if (owner.isOpen) {
                                owner.resetPosition();
                            } else {
                                owner.openDetail();
                            }
                            break;
                        }
                        case STATE_HORIZONTAL_SWIPE: {
                            float dragX = motionEvent.getRawX() - downX;
                            NotificationItemView owner = ((ItemSwipeHandler) (listener)).owner;
                            if (owner.isOpen) {
                                // Open card: moving more than a third of swipeWidth either way
                                // closes it, otherwise it snaps open again; at 274 px the
                                // threshold is 91.
                                if (Math.abs(dragX) > owner.swipeWidth / 3) {
                                    owner.resetPosition();
                                } else {
                                    owner.slideOpen();
                                }
                            } else if (dragX <= 0) {
                                // Closed card dragged left: under a third of swipeWidth snaps
                                // back, a third or more opens; a rightward drag on a closed card
                                // does nothing.
                                if (Math.abs(dragX) < owner.swipeWidth / 3) {
                                    owner.resetPosition();
                                } else {
                                    owner.slideOpen();
                                }
                            }
                            break;
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    switch (state) {
                        case STATE_NONE:
                            float absX = Math.abs(motionEvent.getRawX() - downX);
                            float absY = Math.abs(motionEvent.getRawY() - downY);
                            // Check swipe
                            if (absX > 30 || absY > 30) {
                                // Once either axis passes 30 px the gesture is locked; equal
                                // movement counts as horizontal.
                                if (absX >= absY) {
                                    scrollView.setIo_touchDis(false);
                                    state = STATE_HORIZONTAL_SWIPE;
                                } else {
                                    scrollView.setIo_touchDis(true);
                                    state = STATE_VERTICAL_SWIPE;
                                }
                            }
                            break;
                        // Only horizontal swipes move the card; vertical swipes send nothing to
                        // the owner.
                        case STATE_HORIZONTAL_SWIPE:
                            ((ItemSwipeHandler) (listener)).owner.onDrag(motionEvent.getRawX() - downX);
                            break;
                    }
                    break;
            }
            // Consuming every event, including ACTION_DOWN, keeps the rest of the gesture coming
            // to this view.
            return true;
        }

        public void setItemTouchResult(SwipeListener listener) {
            this.listener = listener;
        }

    }
}
