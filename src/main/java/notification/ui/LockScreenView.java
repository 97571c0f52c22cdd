/*
 * Builds a full-screen lock screen as a RelativeLayout of stacked layers: blurred and sharp
 * wallpapers, a dim overlay, the scrolling notification column, a swipe handle, camera and flash
 * buttons, a password pad and a status row. A GestureDetector on the swipe handle feeds
 * swipeCallback. When password is non-empty and unlocked is true, the callback cross-fades the
 * controls into the password pad; otherwise it slides the whole view upward. In both cases
 * updateDragOffset, animateShow and animateHide move or fade the wallpaper layers to match. The
 * password listener and performPendingAction share pendingAction and pendingRequest, so a camera
 * or notification action can wait until the correct password is entered. onScreenChanged resets or
 * refreshes the content when visibility changes, and refreshStatus fills the status row from
 * device state.
 */
package notification.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.IoStatusView;
import app.ui.SignalView;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.AppModel.Mdl_Device;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;

import java.util.Iterator;

import app.controlcenter2.GestureDetector;
import app.controlcenter2.LockScreenHeader;
import app.controlcenter2.NotificationGroup;
import app.controlcenter2.NotificationItemView;
import app.controlcenter2.PasswordResultListener;
import app.controlcenter2.PasswordView;
import app.controlcenter2.SmoothInterpolator;
import app.controlcenter2.StatusRow;
import app.controlcenter2.SwipeUnlockHint;

import app.controls.LockScreenController;

import utils.ContextHelper;
import utils.DeviceUtils;
import helpers.FlashlightProvider;

import app.effects.ShakeRunnable;

import app.notification.NotifInfo;

import app.actions.HideRunnable;

import app.worker.TaskRunner;

import widget.battery.BatteryIconRenderer;
import widget.battery.BatteryState;

import binding.BindingFactory;

public final class LockScreenView extends RelativeLayout {
    public static final int index = 0;
    public final PasswordView passwordView;
    /**
     * Expected password. While it is empty, swipes dismiss the screen directly and pending actions
     * run without asking. The constructor sets it to empty.
     */
    public String password;
    public final ImageView background;
    public final ImageView blurBackground;
    public final View dimOverlay;
    public final NotificationContainer notificationContainer;
    /**
     * Set through setFlashlightProvider. The camera action calls turnOff on it, so it must be set
     * before that path runs.
     */
    public FlashlightProvider flashlight;
    public final ImageView flashButton;
    public final ImageView cameraButton;
    /**
     * When true and password is non-empty, swipes and pending actions route through the password
     * pad. A correct entry sets it back to false.
     */
    public boolean unlocked;
    /**
     * setLockPass passes it on to the header and the notification column. It also selects the
     * wallpaper animation style in animateHide, animateShow and updateDragOffset.
     */
    public boolean locked;
    public final StatusRow statusBar;
    public final LockScreenHeader header;
    public final IO_ScrollView scrollContainer;
    public final WifiManager wifiManager;
    /**
     * Launches the notification held in pendingRequest, so it must be set before pending action 2
     * runs.
     */
    public LockScreenController passwordChecker;
    public final SwipeUnlockHint swipeHandle;
    public final GestureDetector.SwipeCallback swipeCallback;
    /**
     * Notification waiting to be launched by pending action 2. It is cleared after launch or when
     * password entry is cancelled.
     */
    public NotifInfo pendingRequest;
    /**
     * 0 means nothing is waiting, 1 opens the camera and 2 launches pendingRequest.
     * performPendingAction sets it, and it is consumed by a correct password or cleared by a
     * cancel.
     */
    public int pendingAction;

    public NotificationContainer getViewNotification() {
        return this.notificationContainer;
    }

    public void setBg(Drawable path) {
        this.background.setImageDrawable(path);
    }

    public void setBgBlur(Bitmap path) {
        this.blurBackground.setImageBitmap(path);
    }

    /**
     * Adopts the provider and syncs the flash icon to the provider's current enabled state.
     */
    public void setFlashlightProvider(FlashlightProvider flash) {
        this.flashlight = flash;
        this.updateFlashIcon(flash.enabled);
    }

    public void setPassSize(int size) {
        this.passwordView.setPassSize(size);
    }

    /**
     * Restores the resting layer state that animateHide and updateDragOffset change: opaque,
     * unshifted wallpapers and a dim level of 0.3. It then pushes the flag on to the header and
     * the notification column.
     */
    public void setLockPass(boolean boo) {
        this.locked = boo;
        this.background.setAlpha(1f);
        this.background.setTranslationY(0f);
        this.blurBackground.setTranslationY(0f);
        this.dimOverlay.setAlpha(0.3f);
        this.notificationContainer.setLockStatus(boo);
        this.header.setLockStatus(boo);
    }

    public void setBg(int path) {
        this.background.setImageResource(path);
    }

    public void setBgBlur(int path) {
        this.blurBackground.setImageResource(path);
    }

    /**
     * Loads the wallpaper asynchronously through Glide, showing the bundled default wallpaper if
     * loading fails.
     */
    public void setBg(String path) {
        Glide.with(this.getContext()).load(path).error(R.drawable.bg_wpdef).into(this.background);
    }

    /**
     * Layers are added in drawing order. RelativeLayout draws later children on top, so the
     * password pad and status row come last and cover everything else.
     */
    public LockScreenView(Context context) {
        super(context);
        this.password = "";
        // Shared swipe logic. Besides gestures, it is also driven directly by the password
        // listener and by performPendingAction.
        this.swipeCallback = new GestureDetector.SwipeCallback() {
            @Override
            public void onDrag(float dragY) {
                LockScreenView lockScreen = LockScreenView.this;
                lockScreen.swipeHandle.hideHint();
                // Only upward drags, which give a negative dragY, are handled. Zero, downward and
                // NaN values return early.
                if(!(dragY < 0f)) {
                    return;
                }

                float max = 1.0f;
                // With a password required, the drag cross-fades instead of moving the view.
                // Example: height 2000 and dragY -250 give alpha 1 - 250*4/2000 = 0.5, so the
                // controls and the pad both sit at 0.5. By dragY -500 the controls reach 0.
                if(!lockScreen.password.isEmpty() && lockScreen.unlocked) {
                    float height = (float)lockScreen.getHeight();
                    float alpha = 1.0f - Math.abs(dragY) * 4.0f / height;
                    if(alpha < 0f) {
                        alpha = 0f;
                    } else if(alpha > max) {
                        alpha = max;
                    }

                    lockScreen.flashButton.setAlpha(alpha);
                    lockScreen.cameraButton.setAlpha(alpha);
                    lockScreen.notificationContainer.setAlpha(alpha);
                    lockScreen.header.setAlpha(alpha);
                    // 8 and 0 are View.GONE and View.VISIBLE. The pad starts gone and is revealed
                    // on the first upward drag so it can fade in.
                    if(lockScreen.passwordView.getVisibility() == 8) {
                        lockScreen.passwordView.setVisibility(0);
                    }

                    lockScreen.passwordView.setAlpha(1.0f - alpha);
                } else {
                    // Without the password gate, the whole lock screen follows the finger.
                    lockScreen.setTranslationY(dragY);
                }

                // Moves or fades the wallpaper layers in step with the drag, in both modes.
                lockScreen.updateDragOffset(dragY);
            }

            @Override
            public void onDragCancel() {
                this.onCancel();
            }

            @Override
            public void onDragEnd() {
                this.onSwipeComplete();
            }

            @Override
            public void onCancel() {
                LockScreenView lockScreen = LockScreenView.this;
                // Schedules the hint animation to start after 1700 ms. The state check stops a
                // second cancel from posting the starter again.
                if(lockScreen.unlocked) {
                    SwipeUnlockHint hint = lockScreen.swipeHandle;
                    if (hint.state != 1) {
                        hint.state = 1;
                        hint.handler.postDelayed(hint.animationStarter, 1700L);
                    }
                }

                // Reapplies the same system UI flags that onSwipeComplete sets on the password
                // path.
                lockScreen.setSystemUiVisibility(3846);
                // With the password gate, the controls fade back in over 400 ms and the pad fades
                // out, and TaskRunner runs when the pad's fade ends. Otherwise the view springs
                // back to translation 0.
                if(!lockScreen.password.isEmpty() && lockScreen.unlocked) {
                    long duration = 400L;
                    lockScreen.flashButton.animate().alpha(1f).setDuration(duration).start();
                    lockScreen.cameraButton.animate().alpha(1f).setDuration(duration).start();
                    lockScreen.notificationContainer.animate().alpha(1f).setDuration(duration).start();
                    lockScreen.header.animate().alpha(1f).setDuration(duration).start();
                    lockScreen.passwordView.animate().alpha(0f).setDuration(400L).withEndAction(new TaskRunner(lockScreen, 3)).start();
                } else {
                    lockScreen.animate().translationY(0f).setDuration(400L).start();
                }

                // Returns the wallpaper layers to rest, whichever branch ran.
                lockScreen.animateShow();
            }

            @Override
            public void onSwipeComplete() {
                LockScreenView lockScreen = LockScreenView.this;
                // With the password gate, the controls fade out over 300 ms and the pad fades in,
                // leaving the screen in place for entry.
                if(!lockScreen.password.isEmpty() && lockScreen.unlocked) {
                    long duration = 300L;
                    lockScreen.setSystemUiVisibility(3846);
                    lockScreen.flashButton.animate().alpha(0f).setDuration(duration).start();
                    lockScreen.cameraButton.animate().alpha(0f).setDuration(duration).start();
                    lockScreen.notificationContainer.animate().alpha(0f).setDuration(duration).start();
                    lockScreen.header.animate().alpha(0f).setDuration(duration).start();
                    lockScreen.passwordView.animate().alpha(1f).setDuration(duration).start();
                } else {
                    // Otherwise the view slides up by its full height over 400 ms, and
                    // HideRunnable runs when the slide ends.
                    lockScreen.animate().translationY(((float)(-lockScreen.getHeight()))).setDuration(400L).withEndAction(new HideRunnable(lockScreen, 1)).start();
                }

                // Starts the wallpaper animation that matches the current locked mode.
                lockScreen.animateHide();
            }
        };
        // Wi-Fi service from the application context, read by refreshStatus.
        this.wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");

        // -16777216 is opaque black (0xFF000000), which shows behind the wallpapers when they
        // slide or fade.
        this.setBackgroundColor(-16777216);
        this.setPadding(0, 1, 0, 1);

        // The blurred wallpaper is added first so it lies beneath the sharp one. It shows through
        // when animateHide fades the sharp layer.
        this.blurBackground = new ImageView(context);
        this.blurBackground.setImageResource(R.drawable.bg_wpdef);
        this.blurBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.blurBackground, -1, -1);

        this.background = new ImageView(context);
        this.background.setImageResource(R.drawable.bg_wpdef);
        this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(this.background, -1, -1);

        // Black layer over both wallpapers. Its alpha rests at 0.3 and rises toward 1 during a
        // locked swipe.
        this.dimOverlay = new View(context);
        this.dimOverlay.setBackgroundColor(Color.parseColor("#50000000"));
        this.dimOverlay.setAlpha(0.3f);
        this.addView(this.dimOverlay, -1, -1);

        this.password = "";
        // Touches that reach the root view are always consumed by the shared ConsumeTouchListener.
        this.setOnTouchListener(ConsumeTouchListener.INSTANCE);

        this.scrollContainer = new IO_ScrollView(context);
        // These ids let the header be positioned relative to the scroll container.
        this.scrollContainer.setId(1233333);
        this.scrollContainer.setVerticalScrollBarEnabled(false);
        this.scrollContainer.setFillViewport(true);
        BindingFactory.configureScrollView(this.scrollContainer);

        this.notificationContainer = new NotificationContainer(context);
        this.scrollContainer.addView(this.notificationContainer, -1, -1);

        this.swipeHandle = new SwipeUnlockHint(context);
        this.swipeHandle.setId(1222);
        // Only the swipe handle receives gestures, and its GestureDetector reports drags to
        // swipeCallback.
        this.swipeHandle.setOnTouchListener(new GestureDetector(context, this.swipeCallback));

        // The sizes below are percentages of this value. With 1080, the camera icon padding is 39
        // px (3.7%) and the flash icon padding is 34 px (3.2%).
        int phoneHeight = Make_Other.getMinScreenSize(this.getContext());
        int iconSizeTemp = (int)((((float)phoneHeight)*3.7f)/100);
        this.header = new LockScreenHeader(context);
        // The header starts gone. Rule 16 is RelativeLayout.START_OF, which places the header
        // before the scroll container, with a top margin of 8% (86 px for 1080).
        this.header.setVisibility(8);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
        headerParams.setMargins(0, (phoneHeight*8)/100,  0, 0);
        headerParams.addRule(16, this.scrollContainer.getId());
        this.addView(this.header, headerParams);

        this.cameraButton = new ImageView(context);
        this.cameraButton.setBackgroundResource(R.drawable.img_lock);
        this.cameraButton.setPadding(iconSizeTemp, iconSizeTemp, iconSizeTemp, iconSizeTemp);
        this.cameraButton.setImageResource(R.drawable.iconcamerawhile);

        iconSizeTemp = (int)((((float)phoneHeight)*3.2f)/100);
        this.flashButton = new ImageView(context);
        this.flashButton.setBackgroundResource(R.drawable.img_lock);
        this.flashButton.setPadding(iconSizeTemp, iconSizeTemp, iconSizeTemp, iconSizeTemp);
        this.flashButton.setImageResource(R.drawable.iconflash);

        this.cameraButton.setOnLongClickListener(new CameraLongClickListener(this));
        this.flashButton.setOnLongClickListener(new FlashLongClickListener(this));

        // The dot count follows the length of the password stored in Preferences. Entries are
        // checked against the password field instead.
        this.passwordView = new PasswordView(context);
        this.setPassSize(Preferences.getPassword(context).length());
        this.passwordView.setVisibility(8);
        this.passwordView.setAlpha(0.0f);
        this.passwordView.setViewPassResult(new PasswordResultListener() {
            @Override
            public void onResult(String password) {
                LockScreenView lockScreen = LockScreenView.this;
                // A wrong entry vibrates and shifts the dots and message 50 px left over 450 ms,
                // then hands off to ShakeRunnable. No state changes, so the user can try again.
                if(!password.equals(lockScreen.password)) {
                    PasswordView passwordView = lockScreen.passwordView;
                    ContextHelper.vibrate(passwordView.getContext());
                    SmoothInterpolator interpolator = SmoothInterpolator.INSTANCE;
                    passwordView.dotsView.animate().xBy(-50.0f).setInterpolator(interpolator).setDuration(450L).start();
                    passwordView.messageView.animate().xBy(-50.0f).setInterpolator(interpolator).setDuration(450L).withEndAction(new ShakeRunnable(passwordView, 4)).start();
                    return;
                }

                // unlocked must be cleared before onSwipeComplete below, so that call takes its
                // slide-away branch instead of fading back to the pad.
                lockScreen.unlocked = false;
                lockScreen.setLockPass(false);

                // Runs the action saved by performPendingAction. pendingAction is reset first so
                // the action runs only once.
                if(lockScreen.pendingAction == 1) {
                    lockScreen.pendingAction = 0;
                    ContextHelper.openCamera(lockScreen.getContext());
                    lockScreen.flashlight.turnOff();
                } else if(lockScreen.pendingAction == 2) {
                    lockScreen.pendingAction = 0;
                    lockScreen.passwordChecker.launchAction(lockScreen.pendingRequest);
                    lockScreen.pendingRequest = null;
                }

                lockScreen.swipeCallback.onSwipeComplete();
            }

            // A cancel fades back to the controls and drops any waiting action.
            @Override
            public void onCancel() {
                LockScreenView lockScreen = LockScreenView.this;
                lockScreen.swipeCallback.onCancel();
                lockScreen.pendingAction = 0;
                if(lockScreen.pendingRequest != null) {
                    lockScreen.pendingRequest = null;
                }
            }
        });

        // With 1080, the buttons are 140 px square, sit 129 px in from the side edge and are
        // raised 140 px from the bottom.
        int padding = (int)((((float)phoneHeight)*13f)/100);
        int marginY = (int)((((float)phoneHeight)*12f)/100);
        // The notification column is as wide as the size value and aligned to the parent end (rule
        // 21). Rule 12 aligns a child to the parent bottom.
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(phoneHeight, -1);
        scrollParams.addRule(21);
        this.addView(this.scrollContainer, scrollParams);

        // The swipe handle fills a strip at the bottom that is 20% of the size value, 216 px for
        // 1080.
        scrollParams = new RelativeLayout.LayoutParams(-1, (phoneHeight*2)/10);
        scrollParams.addRule(12);
        this.addView(this.swipeHandle, scrollParams);

        scrollParams = new RelativeLayout.LayoutParams(padding, padding);
        scrollParams.addRule(12);
        scrollParams.addRule(21);
        scrollParams.setMargins(0, 0, marginY, padding);
        this.addView(this.cameraButton, scrollParams);

        scrollParams = new RelativeLayout.LayoutParams(padding, padding);
        scrollParams.addRule(12);
        scrollParams.setMargins(marginY, 0, 0, padding);
        this.addView(this.flashButton, scrollParams);

        // The password pad covers the whole screen, above all earlier layers.
        this.addView(this.passwordView, -1, -1);

        // The status row is added last so it stays on top. Its height is 8% of the size value.
        statusBar = new StatusRow(context);
        this.addView(this.statusBar, -1, phoneHeight*8/100);
    }

    /**
     * Resets the wallpapers over 400 ms. The dim overlay is restored to 0.3 only when locked,
     * because only locked mode raises it.
     */
    public final void animateShow() {
        this.background.animate().translationY(0f).alpha(1f).setDuration(400L).start();
        this.blurBackground.animate().translationY(0f).setDuration(400L).start();
        if(this.locked) {
            this.dimOverlay.animate().alpha(0.3f).setDuration(400L).start();
        }
    }

    /**
     * When not locked, both wallpapers slide down by the view height while the sharp one fades,
     * which offsets an upward slide of the whole view. When locked, the sharp wallpaper fades and
     * the dim overlay becomes fully opaque.
     */
    public final void animateHide() {
        if(!this.locked) {
            this.background.animate().translationY((float)this.getHeight()).alpha(0f).setDuration(400L).start();
            this.blurBackground.animate().translationY((float)this.getHeight()).setDuration(400L).start();
        } else {
            this.background.animate().alpha(0f).setDuration(400L).start();
            this.dimOverlay.animate().alpha(1f).setDuration(400L).start();
        }
    }

    /**
     * Swaps the button's background and icon between the lit and idle flash drawables.
     */
    public final void updateFlashIcon(boolean on) {
        if(on) {
            this.flashButton.setBackgroundResource(R.drawable.flash_on);
            this.flashButton.setImageResource(R.drawable.iconflashblack);
        } else {
            this.flashButton.setBackgroundResource(R.drawable.img_lock);
            this.flashButton.setImageResource(R.drawable.iconflash);
        }
    }

    public final void updateDragOffset(float dragY) {
        float barAlpha;
        float dimAlpha = 0.3f;

        // When not locked, the view follows dragY while both wallpapers shift by -dragY, so they
        // stay still on screen.
        if(!this.locked) {
            this.dimOverlay.setAlpha(0.3f);
            this.setTranslationY(dragY);
            float offset = -dragY;
            this.background.setTranslationY(offset);
            this.blurBackground.setTranslationY(offset);
        }

        // The wallpaper fades three times as fast as the drag, measured against the view height.
        // Example: height 2000 and dragY -400 give 1 - 1200/2000 = 0.4. The result is clamped to
        // 0..1.
        barAlpha = 1.0f - Math.abs(dragY) *3.0f / ((float)this.getHeight());
        if(barAlpha < 0f) {
            barAlpha = 0f;
        } else if(barAlpha > 1.0f) {
            barAlpha = 1.0f;
        }

        this.background.setAlpha(barAlpha);
        // When locked, the dim level follows the inverse of the wallpaper alpha but never drops
        // below 0.3. A wallpaper alpha of 0.4 gives 0.6, while 0.9 leaves the dim level at 0.3.
        if(this.locked) {
            barAlpha = 1.0f - barAlpha;
            if(barAlpha > 1.0f) {
                dimAlpha = 1.0f;
            } else if(barAlpha >= 0.3f) {
                dimAlpha = barAlpha;
            }

            this.dimOverlay.setAlpha(dimAlpha);
        }
    }

    /**
     * The hint runs only while the screen is visible and unlocked is true.
     */
    public final void onScreenChanged(boolean visible) {
        boolean showHint = visible && this.unlocked;

        this.swipeHandle.setScreen(showHint);

        LockScreenHeader currentDate = this.header;
        NotificationContainer notificationContainer = this.notificationContainer;
        // When hidden, the password pad is put away, the controls are made opaque, open
        // notifications are reset and the list scrolls to its top (33 is View.FOCUS_UP). The next
        // showing therefore starts from a clean state.
        if(!visible) {
            PasswordView passwordView = this.passwordView;
            if(passwordView.getVisibility() == 0) {
                passwordView.setAlpha(0f);
                passwordView.setVisibility(8);
            }

            notificationContainer.setAlpha(1f);
            currentDate.setAlpha(1f);
            this.flashButton.setAlpha(1f);
            this.cameraButton.setAlpha(1f);
            notificationContainer.refreshNotifications();
            this.scrollContainer.fullScroll(33);
        } else {
            // When shown, both date labels get the current time and every notification item
            // refreshes its displayed time.
            currentDate.dateText.setText(Make_Other.formatDateLabel(currentDate.getContext(), System.currentTimeMillis()));

            LockScreenHeader containerHeader = notificationContainer.lockView;
            containerHeader.dateText.setText(Make_Other.formatDateLabel(containerHeader.getContext(), System.currentTimeMillis()));

            Iterator<NotificationGroup> groups = notificationContainer.notifications.iterator();
            while (groups.hasNext()) {
                for (NotificationItemView notification : groups.next().items) {
                    notification.updateTime();
                }
            }
        }
    }

    /**
     * Stores the action, then either runs it at once when no password is needed, or opens the
     * password pad and leaves the action for onResult.
     */
    public final void performPendingAction(int type) {
        this.pendingAction = type;
        if(this.password.isEmpty() || !this.unlocked) {
            // Same dispatch as the password listener's onResult: type 1 opens the camera and turns
            // the flashlight off, type 2 launches pendingRequest, and any other type does nothing.
            if(this.pendingAction == 1) {
                this.pendingAction = 0;
                ContextHelper.openCamera(this.getContext());
                this.flashlight.turnOff();
            } else if(this.pendingAction == 2) {
                this.pendingAction = 0;
                this.passwordChecker.launchAction(this.pendingRequest);
                this.pendingRequest = null;
            }

        } else {
            // A 1 px drag makes the password pad visible at a near-zero alpha (4/height), ready
            // for onSwipeComplete to fade it fully in.
            this.swipeCallback.onDrag(-1f);
        }

        // Without a password, this slides the screen away after the action has run. With a
        // password, it fades the pad in.
        this.swipeCallback.onSwipeComplete();
    }

    /**
     * Gathers mobile-data, Wi-Fi, signal, operator and battery state and writes them into the
     * status row.
     */
    public final void refreshStatus() {
        boolean mobileDataEnabled = DeviceUtils.isMobileDataEnabled(this.getContext());
        boolean wifiEnabled = this.wifiManager.isWifiEnabled();
        BatteryState batteryState = BatteryIconRenderer.readBatteryState(this.getContext());
        StatusRow statusRow = this.statusBar;
        String operatorName = ((TelephonyManager)statusRow.getContext().getSystemService("phone")).getNetworkOperatorName();
        TextView title = statusRow.title;
        // The title starts as the operator name, or as empty text when none is reported.
        if(operatorName != null && !operatorName.isEmpty()) {
            title.setText(operatorName);
        } else {
            title.setText("");
        }

        // Entry 0 drives the main signal view and entry 1 drives simView, so the array needs at
        // least two entries. A level of -1 on entry 1 hides simView.
        Mdl_Device[] devices = DeviceUtils.getSimDevices(statusRow.getContext());
        int secondLevel = devices[1].getLevel();

        IoStatusView simView = statusRow.simView;
        if(secondLevel == -1) {
            simView.setVisibility(8);
        } else {
            simView.setVisibility(0);
            simView.setIoStatus(devices[1].getLevel());
        }

        int firstLevel = devices[0].getLevel();
        statusRow.signalView.setIoStatus(firstLevel);
        ImageView wifi = statusRow.wifiIcon;

        // The Wi-Fi icon shows only when Wi-Fi is on. Otherwise, with mobile data on and a known
        // type name for entry 0, the title becomes the operator name and the type name joined by a
        // space, or the type name alone.
        if(wifiEnabled) {
            wifi.setVisibility(0);
        } else {
            wifi.setVisibility(8);
            if(mobileDataEnabled) {
                String networkType = DeviceUtils.getNetworkTypeName(devices[0].getType());
                if(networkType != null) {
                    if(operatorName != null && !operatorName.isEmpty()) {
                        title.setText(operatorName + " " + networkType);
                    } else {
                        title.setText(networkType);
                    }
                }
            }
        }

        // Copies the battery level and charging flag, then invalidate forces a redraw.
        SignalView battery = statusRow.batteryView;
        battery.level = batteryState.level;
        battery.charging = batteryState.charging;
        battery.invalidate();
    }
}
