/*
 * Builds a notification-center header row with a white title at the start and two ClearRowLayout
 * buttons at the end, the show-less one placed just before clear-all. Button taps are routed
 * through clearAppCallback, which is cast to NotificationPanelHolder, to reach its panel. Both
 * buttons call expandBars, and clear-all also calls clearAll on the panel's listener. All sizes
 * scale with screen width, and setName swaps the title text.
 */
package app.controlcenter2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.ClearRowLayout;
import app.notification.UiTransportHelper;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class NotificationHeader extends RelativeLayout {
  /**
   * Each button's onLabelShown callback calls showIcon on the other button, so when one shows its
   * label the other is asked to show its icon.
   */
  public final ClearRowLayout showLessButton, clearAllButton;
  public final IO_NormalText titleText;
  /**
   * Set only through setClearAppResult. The listeners cast it to NotificationPanelHolder, so it
   * must be non-null and of that type before the first tap, or the tap throws.
   */
  public ClearAppCallback clearAppCallback;

  public interface ClearAppCallback {}

  public NotificationHeader(Context context) {
    super(context);
    int width = getResources().getDisplayMetrics().widthPixels;
    titleText = new IO_NormalText(getContext());
    titleText.setText(R.string.notifi_center);
    titleText.setTextColor(Color.WHITE);
    // Text size is 5% of screen width in pixels, e.g. 54 px on a 1080 px wide screen, with a 54 px
    // start margin (width/20) and a 21 px end margin (width/50).
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) width * 5.0f / 100.0f);
    LayoutParams titleTextParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleTextParam.setMargins(width/20,0,width/50,0);
    titleTextParam.addRule(CENTER_VERTICAL);
    addView(titleText, titleTextParam);

    LayoutParams clearRowParam;

    // At width 1080 both buttons are 98 px tall (9.1% of 1080 is 98.28, truncated) with 29 px
    // margins (2.7% of 1080 is 29.16, truncated).
    final int heightView = (int) ((float) width * 9.1f / 100.0f);
    final int marginClear = (int) ((float) width * 2.7f / 100.0f);
    clearAllButton = new ClearRowLayout(context);
    // A fixed id is needed because showLessButton is positioned START_OF this id; without an id
    // that rule has nothing to anchor to.
    clearAllButton.setId(1212);
    clearAllButton.enterClearAllMode();
    // This listener reads showLessButton only when it is called, so it can be created before that
    // field is assigned further down.
    clearAllButton.setClearResult(new ClearRowLayout.ClearRowListener(){
      // Expands the panel's bars first, then asks the panel's listener, cast to
      // NotificationListener, to clear all notifications.
      @Override
      public void onClearAll(){
        ((NotificationPanelHolder) clearAppCallback).panel.expandBars();
        ((NotificationListener)((NotificationPanelHolder) clearAppCallback).panel.listener).clearAll();
      }
      @Override
      public void onLabelShown(){
        showLessButton.showIcon();
      }
    });
    clearRowParam = new LayoutParams(LayoutParams.WRAP_CONTENT, heightView);
    clearRowParam.addRule(CENTER_VERTICAL);
    clearRowParam.addRule(ALIGN_PARENT_END);
    clearRowParam.setMargins(marginClear, 0, marginClear, 0);
    addView(clearAllButton, clearRowParam);

    showLessButton = new ClearRowLayout(context);
    showLessButton.clearAllMode = false;
    ImageView icon = showLessButton.icon;
    icon.setImageResource(R.drawable.icon_showallnotif);
    IO_NormalText label = showLessButton.label;
    label.setText(R.string.prev_less_notif);
    // The label's end padding uses 2.7% of the smaller screen dimension rather than the width used
    // elsewhere in this header.
    label.setPadding(0, 0, (int) ((float) Make_Other.getMinScreenSize(showLessButton.getContext()) * 2.7f / 100.0f), 0);
    LayoutParams pLabel = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    pLabel.addRule(RelativeLayout.END_OF, icon.getId());
    showLessButton.addView(label, pLabel);
    showLessButton.setClearResult(new ClearRowLayout.ClearRowListener(){
      // Unlike clear-all, this button only expands the bars and clears nothing.
      @Override
      public void onClearAll(){
        ((NotificationPanelHolder) clearAppCallback).panel.expandBars();
      }
      @Override
      public void onLabelShown(){
        clearAllButton.showIcon();
      }
    });
    // This button sits on the start side of clearAllButton and gets only a start margin, so the
    // two buttons stay next to each other.
    clearRowParam = UiTransportHelper.createLayoutParams(LayoutParams.WRAP_CONTENT, heightView, CENTER_VERTICAL);
    clearRowParam.addRule(RelativeLayout.START_OF, clearAllButton.getId());
    clearRowParam.setMargins(marginClear, 0, 0, 0);
    addView(showLessButton, clearRowParam);
  }

  public void setName(String nameApp) {
    titleText.setText(nameApp);
    // Each rename also switches showLessButton to show its label.
    showLessButton.showLabel();
  }

  public void setClearAppResult(ClearAppCallback callback) {
    this.clearAppCallback = callback;
  }
}
