/*
 * Builds a music control overlay: a bottom row of three equal-width image buttons (previous, play,
 * next) and, above it, a centered title and subtitle block. A shared MusicTouchListener stores
 * whichever child was touched in touchedView, and onReset later turns that child's id into an
 * action string for serviceControl, or into a relayout of the host for the text block.
 * setMusicControlResult and setShowViewBigMusic must be called before canHandle or onReset run,
 * since both read the stored listeners.
 */
package app.musiccontrol;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import notification.ui.ActionListener;
import overlay.OverlayView;
import app.widgetui.ControlPanelLayout;
import app.widgetui.HostRelayout;

public final class MusicControlView extends OverlayView {
	public ActionListener serviceControl;
	public final ImageView playButton;
	public int playbackState = -1;
	/**
	 * Must be a HostRelayout at runtime, because canHandle and onReset cast it to call relayout.
	 */
	public MusicViewListener bigMusicListener;
	public final IO_BoldText titleText;
	public final IO_NormalText subtitleText;
	public int selectedId;
	/**
	 * Written by MusicTouchListener on each touch of a child, and read then cleared by onReset.
	 */
	public View touchedView;

	public interface MusicViewListener {
	}

	public MusicControlView(Context context) {
		super(context);
		MusicTouchListener touchListener = new MusicTouchListener(this);
		int minScreenSize = Make_Other.getMinScreenSize(context);
		// Row height is 14% and button padding 4% of the smaller screen side; for 1080 px that is
		// 151 px and 43 px.
		int i = (minScreenSize * 14) / 100;
		int i2 = (minScreenSize * 4) / 100;
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(0);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, i);
		layoutParams.setMargins(0, 0, 0, minScreenSize / 25);
		// Rule 12 is ALIGN_PARENT_BOTTOM, so the button row sits at the bottom with a gap of
		// minScreenSize/25.
		layoutParams.addRule(12);
		addView(linearLayout, layoutParams);
		ImageView imageView = new ImageView(context);
		// Ids 124 to 127 are the keys onReset switches on, so a changed id needs its case changed
		// too.
		imageView.setId(124);
		imageView.setPadding(i2, i2, i2, i2);
		imageView.setImageResource(R.drawable.iconpre);
		imageView.setColorFilter(-1);
		imageView.setOnTouchListener(touchListener);
		// Zero width with weight 1 gives each of the three buttons an equal third of the row.
		linearLayout.addView(imageView, new LinearLayout.LayoutParams(0, -1, 1.0f));
		this.playButton = new ImageView(context);
		this.playButton.setId(125);
		this.playButton.setPadding(i2, i2, i2, i2);
		this.playButton.setImageResource(R.drawable.iconplay);
		this.playButton.setColorFilter(-1);
		this.playButton.setOnTouchListener(touchListener);
		linearLayout.addView(this.playButton, new LinearLayout.LayoutParams(0, -1, 1.0f));
		ImageView imageView2 = new ImageView(context);
		imageView2.setId(126);
		imageView2.setPadding(i2, i2, i2, i2);
		imageView2.setImageResource(R.drawable.iconnextblack);
		imageView2.setColorFilter(-1);
		imageView2.setOnTouchListener(touchListener);
		linearLayout.addView(imageView2, new LinearLayout.LayoutParams(0, -1, 1.0f));
		LinearLayout linearLayout2 = new LinearLayout(context);
		linearLayout2.setId(127);
		linearLayout2.setOnTouchListener(touchListener);
		linearLayout2.setOrientation(1);
		linearLayout2.setGravity(17);
		linearLayout2.setPadding(i2, 0, i2, 0);
		layoutParams = new RelativeLayout.LayoutParams(-1, -1);
		// The bottom margin equals the button row height i, lifting the text block off the bottom.
		layoutParams.setMargins(0, 0, 0, i);
		addView(linearLayout2, layoutParams);
		this.titleText = new IO_BoldText(context);
		this.titleText.setText(R.string.unknown);
		// Unit 0 means pixels; for 1080 px this gives about 40.8 px.
		this.titleText.setTextSize(0, (((float) minScreenSize) * 3.78f) / 100.0f);
		this.titleText.setTextColor(-1);
		this.titleText.setSingleLine();
		this.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		linearLayout2.addView(this.titleText, -2, -2);
		this.subtitleText = new IO_NormalText(context);
		this.subtitleText.setText(R.string.unknown);
		this.subtitleText.setTextSize(0, (((float) minScreenSize) * 3.75f) / 100.0f);
		this.subtitleText.setTextColor(-1);
		this.subtitleText.setSingleLine();
		this.subtitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		linearLayout2.addView(this.subtitleText, -2, -2);
	}

	public void setMusicControlResult(ActionListener serviceControl) {
		this.serviceControl = serviceControl;
	}

	public void setShowViewBigMusic(MusicViewListener musicViewListener) {
		this.bigMusicListener = musicViewListener;
	}

	@Override
	public final boolean canHandle(ControlPanelLayout controlPanelLayout) {
		// Drops any stale touch so a later onReset does not fire an old action; always accepts.
		this.touchedView = null;
		((HostRelayout) this.bigMusicListener).relayout();
		return true;
	}

	// Runs the action of the last touched child, then forgets it.
	@Override
	public final void onReset() {
		if (this.touchedView != null) {
			// Ids 124 to 126 send button actions and 127 relayouts the host; any other id does
			// nothing.
			switch (this.touchedView.getId()) {
				case 124:
					this.serviceControl.onAction("data_pre");
					break;
				case 125:
					this.serviceControl.onAction("data_play");
					break;
				case 126:
					this.serviceControl.onAction("data_nex");
					break;
				case 127:
					((HostRelayout) this.bigMusicListener).relayout();
					break;
				default:
					break;
			}
		}
		this.touchedView = null;
	}
}
