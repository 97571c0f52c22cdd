/*
 * Builds the expanded music card in code as one vertical column: an app row, centred album art,
 * title, artist, a seek slider with a row of times, three transport buttons and a volume slider.
 * Every size is a fraction of the smaller screen side, so the card scales with the screen. Both
 * sliders report to onSlide: the volume slider writes the music stream volume at once, while the
 * seek slider only forwards its position to serviceControl when released. After any slide,
 * updateViews recomputes the two time labels from the seek slider's position and max.
 */
package app.musiccontrol;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

import notification.ui.ActionListener;
import sliders.ControlSlider;
import text.MarqueeTextView;

/**
 * Expanded music card of the control panel: the player app, album art, title, artist, a seek
 * slider with times, the transport buttons and a volume slider. Service_Control fills it.
 */
public final class MediaView extends LinearLayout implements ControlSlider.OnSlideListener {
    /**
     * May be null; onSlide checks it, so without a controller a released seek is simply dropped.
     */
    public ActionListener serviceControl;
    public final AudioManager audioManager;
    public final ImageView appIcon;
    public final TextView appName;
    public final ImageView albumArt;
    public final IO_NormalText titleText;
    public final MarqueeTextView artistText;
    public final ControlSlider progressSlider;
    public final IO_NormalText elapsedText;
    public final IO_NormalText remainingText;
    public final ImageView playButton;
    public final ControlSlider volumeSlider;
    public int playbackState = -1;

    public MediaView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setClickable(true);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Base unit for all sizes below; for example a smaller side of 1080 px gives padding 54
        // and a corner radius of 1080 * 6 / 100 = 64.8 px.
        int screenSize = Make_Other.getMinScreenSize(context);
        int padding = screenSize / 20;
        setPadding(padding, padding, padding, padding);
        setBackground(Make_Other.createRoundedDrawable(screenSize * 6f / 100f, Color.parseColor("#c0303030")));

        LinearLayout appRow = new LinearLayout(context);
        appRow.setGravity(Gravity.CENTER_VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, used this way throughout.
        addView(appRow, -1, -2);
        appIcon = new ImageView(context);
        // For 1080 px this is (int) 46.44 = 46 px square.
        int iconSize = (int) (screenSize * 4.3f / 100f);
        appRow.addView(appIcon, iconSize, iconSize);
        appName = new IO_NormalText(context);
        appName.setTextColor(Color.parseColor("#b0ffffff"));
        appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 3.3f / 100f);
        appName.setPadding(screenSize / 50, 0, 0, 0);
        appRow.addView(appName, -2, -2);

        albumArt = new ImageView(context);
        albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // For 1080 px the art is (int) 288.36 = 288 px square, with a full padding above and half
        // a padding below.
        int artSize = (int) (screenSize * 26.7f / 100f);
        LayoutParams artParams = new LayoutParams(artSize, artSize);
        artParams.gravity = Gravity.CENTER_HORIZONTAL;
        artParams.setMargins(0, padding, 0, padding / 2);
        addView(albumArt, artParams);

        titleText = new IO_NormalText(context);
        titleText.setText(R.string.unknown);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 4.2f / 100f);
        addView(titleText, -1, -2);
        artistText = new MarqueeTextView(context);
        artistText.setTextColor(Color.parseColor("#b0ffffff"));
        artistText.setGravity(Gravity.CENTER_HORIZONTAL);
        artistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 3.8f / 100f);
        addView(artistText, -1, -2);

        progressSlider = new ControlSlider(context);
        progressSlider.setOnSlideListener(this);
        // Slider height is one fourteenth of the smaller side, 77 px for 1080.
        addView(progressSlider, -1, screenSize / 14);
        LinearLayout timeRow = new LinearLayout(context);
        addView(timeRow, -1, -2);
        elapsedText = new IO_NormalText(context);
        remainingText = new IO_NormalText(context);
        for (TextView time : new TextView[]{elapsedText, remainingText}) {
            time.setTextColor(Color.parseColor("#90ffffff"));
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 2.7f / 100f);
        }
        remainingText.setGravity(Gravity.END);
        // Zero width with weight 1 gives each label half the row, so elapsed sits on the left and
        // remaining on the right.
        timeRow.addView(elapsedText, new LayoutParams(0, -2, 1f));
        timeRow.addView(remainingText, new LayoutParams(0, -2, 1f));

        LinearLayout buttons = new LinearLayout(context);
        // Row height is 14% of the smaller side (151 px for 1080) and each button is inset by 4%
        // (43 px).
        addView(buttons, -1, screenSize * 14 / 100);
        int buttonPadding = screenSize * 4 / 100;
        ImageView prevButton = new ImageView(context);
        prevButton.setImageResource(R.drawable.iconpre);
        prevButton.setOnClickListener(new PreClickListener(this));
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.iconplay);
        playButton.setOnClickListener(new PlayClickListener(this));
        ImageView nextButton = new ImageView(context);
        nextButton.setImageResource(R.drawable.iconnextblack);
        nextButton.setOnClickListener(new NextClickListener(this));
        for (ImageView button : new ImageView[]{prevButton, playButton, nextButton}) {
            button.setColorFilter(Color.WHITE);
            button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            // Weight 1 with zero width makes the three buttons equal columns in prev, play, next
            // order.
            buttons.addView(button, new LayoutParams(0, -1, 1f));
        }

        volumeSlider = new ControlSlider(context);
        // The slider's range is the stream's own volume steps, so a slider position is a volume
        // index that onSlide passes straight to setStreamVolume.
        volumeSlider.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSlider.setCcprogress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSlider.setOnSlideListener(this);
        addView(volumeSlider, -1, screenSize / 14);
        // Must come last: it reads progressSlider, which has to exist by now.
        updateViews();
    }

    /**
     * The volume follows the finger; a seek is sent only when the finger lifts.
     */
    @Override
    public void onSlide(ControlSlider slider, long progress, boolean released) {
        // Reference check; any other slider reporting here is treated as the seek slider.
        if (slider == volumeSlider) {
            // Flags 0 changes the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) progress, 0);
        } else if (released && serviceControl != null) {
            serviceControl.onSeekTo(progress);
        }
        // Runs for both sliders and during a drag too, so the elapsed time follows the finger
        // before the seek is sent.
        updateViews();
    }

    public final void updateViews() {
        long position = progressSlider.getCcprogress();
        elapsedText.setText(Make_Other.formatDuration((int) position, false));
        // Remaining is max minus position; for example max 200000 and position 50000 pass 50000
        // and 150000 to formatDuration.
        remainingText.setText(Make_Other.formatDuration((int) (progressSlider.max - position), true));
    }
}
