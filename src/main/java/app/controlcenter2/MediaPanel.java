/*
 * Builds a media card with these parts: artwork with a corner badge, title, subtitle and album
 * text beside it, a seek slider with elapsed and remaining times, previous, play and next buttons,
 * and a volume row. The parts are sized as percentages of the shorter screen side. RelativeLayout
 * rules refer to sibling ids 990 to 996, so each anchor view gets its id before any rule names it.
 * The seek slider reports to serviceBinder only when the finger lifts, while the volume slider
 * writes the music stream volume on every change. onClick turns a tapped button into an action
 * string for serviceBinder, and setTheme switches the card and both sliders between two colour
 * schemes.
 */
package app.controlcenter2;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.FontTextView;
import notification.ui.ActionListener;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;


public final class MediaPanel extends RelativeLayout {
    public final AudioManager audioManager;
    public final ImageView artwork;
    public final IO_NormalText titleText;
    public final FontTextView albumText;
    public final IO_NormalText subtitleText;
    public final IO_NormalText elapsedText;
    public final IO_NormalText remainingText;
    public final ProgressSlider seekBar;
    public final ImageView playButton;
    public final ImageView prevButton;
    public final ImageView nextButton;
    public final ImageView volumeDown;
    public final ImageView volumeUp;
    public final ProgressSlider volumeBar;
    public final ImageView artworkBadge;

    public MediaPanel(final Context context) {
        super(context);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);


        final int screenSize = Make_Other.getMinScreenSize(context);
        // Shared outer margin of 4.3% of the shorter side: at 1080 px it is (int) 46.44 = 46.
        final int margin = (int) ((4.3f * screenSize) / 100f);

        artwork = new ImageView(context);
        // The later RelativeLayout rules anchor to this view through these fixed ids, so the ids
        // must stay distinct among the panel's children.
        artwork.setId(990);
        artwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int coverSz = (int) ((26.7f * screenSize) / 100f);
        LayoutParams artworkLp = new LayoutParams(coverSz, coverSz);
        // The bottom margin is the shared margin less 1.5% of the shorter side, 46 − 16 = 30 px at
        // 1080, which brings the seek bar closer to the 288 px cover.
        artworkLp.setMargins(margin, margin, margin, margin - (int) ((1.5f * screenSize) / 100f));
        addView(artwork, artworkLp);

        artworkBadge = new ImageView(context);
        // The badge is a square as wide as the margin, sitting in the artwork's bottom-end corner
        // and inset by 1/48 of the shorter side.
        LayoutParams artworkBadgeLp = new LayoutParams(margin, margin);
        artworkBadgeLp.addRule(RelativeLayout.ALIGN_BOTTOM, artwork.getId());
        artworkBadgeLp.addRule(RelativeLayout.ALIGN_END, artwork.getId());
        artworkBadgeLp.setMargins(0, 0, (screenSize / 48), (screenSize / 48));
        addView(artworkBadge, artworkBadgeLp);

        LinearLayout textInfoLayout = new LinearLayout(context);
        textInfoLayout.setOrientation(LinearLayout.VERTICAL);
        textInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The text column starts after the artwork and is bounded by its top and bottom edges, so
        // CENTER_VERTICAL centres the lines against the cover.
        layoutLp.addRule(RelativeLayout.END_OF, artwork.getId());
        layoutLp.addRule(RelativeLayout.ALIGN_TOP, artwork.getId());
        layoutLp.addRule(RelativeLayout.ALIGN_BOTTOM, artwork.getId());
        layoutLp.setMargins(0, 0, margin, 0);
        addView(textInfoLayout, layoutLp);

        titleText = new IO_NormalText(context);
        titleText.setSingleLine();
        titleText.setText(R.string.app_name);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (2.7f * screenSize) / 100f);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, 0, screenSize / 150);
        textInfoLayout.addView(titleText, titleLp);

        subtitleText = new IO_NormalText(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.1f * screenSize / 100f);
        subtitleText.setSingleLine();
        // Marquee scrolling runs only while the text view is selected.
        subtitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textInfoLayout.addView(subtitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        albumText = new FontTextView(context);
        albumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenSize / 100f);
        albumText.setSingleLine();
        albumText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textInfoLayout.addView(albumText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        seekBar = new ProgressSlider(context);
        seekBar.setId(991);
        LayoutParams seekLp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) ((6.5f * screenSize) / 100f));
        seekLp.setMargins(margin, 0, margin, 0);
        seekLp.addRule(RelativeLayout.BELOW, artwork.getId());
        addView(seekBar, seekLp);

        elapsedText = new IO_NormalText(context);
        elapsedText.setId(992);
        elapsedText.setSingleLine();
        elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2.7f * screenSize) / 100f);
        LayoutParams elapsedLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        elapsedLp.addRule(RelativeLayout.BELOW, seekBar.getId());
        elapsedLp.addRule(RelativeLayout.ALIGN_START, seekBar.getId());
        // Both time labels overlap the seek bar by 1/150 of the shorter side through a negative
        // top margin; elapsed aligns to the bar's start and remaining to its end.
        elapsedLp.setMargins(0, -(screenSize / 150), 0, 0);
        addView(elapsedText, elapsedLp);

        remainingText = new IO_NormalText(context);
        remainingText.setSingleLine();
        remainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2.7f * screenSize) / 100f);
        LayoutParams remainingLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        remainingLp.addRule(RelativeLayout.BELOW, seekBar.getId());
        remainingLp.addRule(RelativeLayout.ALIGN_END, seekBar.getId());
        remainingLp.setMargins(0, -(screenSize / 150), 0, 0);
        addView(remainingText, remainingLp);

        int mediaButtonSz = (int) ((9.2f * screenSize) / 100f);
        playButton = new ImageView(context);
        playButton.setId(993);
        playButton.setOnClickListener(new ForwardClickListener(this));
        playButton.setImageResource(com.jaltaren.customnotification.R.drawable.iconplay);
        LayoutParams playLp = new LayoutParams(mediaButtonSz, mediaButtonSz);
        // Play sits centred under the elapsed label, 3% of the shorter side lower. Prev and next
        // hang off its sides with a 16.2% gap and share its top edge.
        playLp.addRule(RelativeLayout.BELOW, elapsedText.getId());
        playLp.setMargins(0, (screenSize * 3) / 100, 0, 0);
        playLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(playButton, playLp);

        prevButton = new ImageView(context);
        prevButton.setId(994);
        prevButton.setOnClickListener(new ForwardClickListener(this));
        prevButton.setImageResource(com.jaltaren.customnotification.R.drawable.iconpre);
        LayoutParams prevLp = new LayoutParams(mediaButtonSz, mediaButtonSz);
        prevLp.addRule(RelativeLayout.ALIGN_TOP, playButton.getId());
        prevLp.addRule(RelativeLayout.START_OF, playButton.getId());
        prevLp.setMargins(0, 0, (int) ((16.2f * screenSize) / 100f), 0);
        addView(prevButton, prevLp);

        nextButton = new ImageView(context);
        nextButton.setId(995);
        nextButton.setOnClickListener(new ForwardClickListener(this));
        nextButton.setImageResource(com.jaltaren.customnotification.R.drawable.iconnextblack);
        LayoutParams nextLp = new LayoutParams(mediaButtonSz, mediaButtonSz);
        nextLp.addRule(RelativeLayout.ALIGN_TOP, playButton.getId());
        nextLp.addRule(RelativeLayout.END_OF, playButton.getId());
        nextLp.setMargins((int) ((16.2f * screenSize) / 100f), 0, 0, 0);
        addView(nextButton, nextLp);

        LinearLayout volumeLayout = new LinearLayout(context);
        volumeLayout.setOrientation(LinearLayout.HORIZONTAL);
        volumeLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams volumeLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The volume row sits under the play button and, with MATCH_PARENT, takes the height left
        // below it.
        volumeLayoutLp.addRule(RelativeLayout.BELOW, playButton.getId());
        volumeLayoutLp.setMargins(margin, 0, margin, 0);
        addView(volumeLayout, volumeLayoutLp);

        int volBtnSize = (int) ((8.4f * screenSize) / 100f);
        volumeDown = new ImageView(context);
        volumeDown.setImageResource(com.jaltaren.customnotification.R.drawable.icon_vol_down);
        // Padding is a quarter of the icon on the outer side and an eighth elsewhere, so both
        // icons sit nearer the bar; volumeUp mirrors this on its right side.
        volumeDown.setPadding(volBtnSize / 4, volBtnSize / 8, volBtnSize / 8, volBtnSize / 8);
        volumeLayout.addView(volumeDown, volBtnSize, volBtnSize);

        volumeBar = new ProgressSlider(context);
        // Mode 1 draws the track inset from both ends with a larger shadowed thumb; the invalidate
        // call makes the change show.
        volumeBar.mode = 1;
        volumeBar.invalidate();
        volumeBar.setId(996);

        // Width 0 with weight 1 gives the bar all the row width left between the two icons.
        LinearLayout.LayoutParams volLayoutLp = new LinearLayout.LayoutParams(0, (int) ((11.4f * screenSize) / 100f), 1);
        volumeLayout.addView(volumeBar, volLayoutLp);

        volumeUp = new ImageView(context);
        volumeUp.setImageResource(com.jaltaren.customnotification.R.drawable.icon_vol_up);
        volumeUp.setPadding(volBtnSize / 8, volBtnSize / 8, volBtnSize / 4, volBtnSize / 8);
        volumeLayout.addView(volumeUp, volBtnSize, volBtnSize);

        // One listener serves both sliders and tells them apart by id, so the two sliders must
        // keep different ids.
        final ProgressSlider.ProgressListener progressListener = new ProgressSlider.ProgressListener() {
            @Override
            public void onProgressChanged(final View seekBar, final long progress) {
                if (seekBar.getId() == volumeBar.getId()) {
                    // The slider's progress goes straight to setStreamVolume as the music-stream
                    // index with no flags, so the bar's max must match the stream's volume range
                    // for positions to map onto levels. Each move changes the volume at once.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volumeBar.getProgress(), 0);
                }
            }

            @Override
            public void onTouchReleased(final ProgressSlider seekBar) {
            if (seekBar.getId() == MediaPanel.this.seekBar.getId()) {
                // Seeking waits for the finger to lift, so playback is not moved on every move
                // event; serviceBinder must be set before the first seek touch.
                serviceBinder.onSeekTo(MediaPanel.this.seekBar.getProgress());
            }
        }
    };
    this.seekBar.setOnSeekBarChange(progressListener);
    this.volumeBar.setOnSeekBarChange(progressListener);
        // Runs last because setTheme recolours the views created above.
        setTheme(Preferences.isThemeLauncher(context));
}

public int cachedVolume = -10;

/**
 * The playback state the play button shows; -1 until the first update.
 */
public int playbackState = -1;

/**
 * Derives both labels from the seek bar: elapsed is its progress, and remaining is max minus
 * progress, passed with the flag true. For max 200000 and progress 50000 the remaining call gets
 * 150000. Call this after setMax or setProgress so the labels match the bar.
 */
public final void updateTimeLabels() {
    elapsedText.setText(Make_Other.formatDuration((int) seekBar.getProgress(), false));
    remainingText.setText(Make_Other.formatDuration((int) (seekBar.getMax() - seekBar.getProgress()), true));
}

public ActionListener serviceBinder;

/**
 * Maps the tapped view to an action string by id: prev gives "data_pre", next gives "data_nex",
 * and any other view gives "data_play". Only the three media buttons should call it, and
 * serviceBinder must be non-null.
 */
public void onClick(final View view) {
    final String action;
    if (view.getId() == prevButton.getId()) action = "data_pre";
    else if (view.getId() == nextButton.getId()) action = "data_nex";
    else action = "data_play";
    serviceBinder.onAction(action);
}

/**
 * Picks one of two palettes by the flag. The background is a rounded drawable with a corner radius
 * of 18% of the shorter side (194 px at 1080). Both branches recolour the same text views and
 * icons, so neither leaves colours from the other behind.
 */
public void setTheme(final boolean darkTheme) {
    final int minSize = Make_Other.getMinScreenSize(getContext());
    if (darkTheme) {
        int colorBgCompact = Color.parseColor("#dcefefef");
        setBackground(Make_Other.createRoundedDrawable(18 * minSize / 100, colorBgCompact));
        int colorTxt1 = Color.parseColor("#65000000");
        int colorTxt2 = Color.BLACK;
        int mColorSeek = Color.parseColor("#55000000");
        titleText.setTextColor(colorTxt1);
        subtitleText.setTextColor(colorTxt2);
        albumText.setTextColor(colorTxt2);
        elapsedText.setTextColor(mColorSeek);
        remainingText.setTextColor(mColorSeek);
        // The true branch clears the icon tints, leaving the drawables' own colours.
        playButton.clearColorFilter();
        prevButton.clearColorFilter();
        nextButton.clearColorFilter();
        volumeDown.clearColorFilter();
        volumeUp.clearColorFilter();
    } else {
        int colorBgCompact = Color.parseColor("#ec222222");
        setBackground(Make_Other.createRoundedDrawable(18 * minSize / 100, colorBgCompact));
        int colorTxt1 = Color.parseColor("#65ffffff");
        int colorTxt2 = Color.WHITE;
        int mColorSeek = Color.parseColor("#55ffffff");
        titleText.setTextColor(colorTxt1);
        subtitleText.setTextColor(colorTxt2);
        albumText.setTextColor(colorTxt2);
        elapsedText.setTextColor(mColorSeek);
        remainingText.setTextColor(mColorSeek);
        // The false branch tints all five control icons white.
        playButton.setColorFilter(Color.WHITE);
        prevButton.setColorFilter(Color.WHITE);
        nextButton.setColorFilter(Color.WHITE);
        volumeDown.setColorFilter(Color.WHITE);
        volumeUp.setColorFilter(Color.WHITE);
    }
    // The sliders take the same flag to choose their track colour.
    seekBar.setTheme(darkTheme);
    volumeBar.setTheme(darkTheme);
}
}
