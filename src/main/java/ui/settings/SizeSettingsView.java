/*
 * Panel for editing an element's width, height and colour alpha. setupSize builds a Done button
 * that dismisses the panel, a colour button that opens a wheel colour picker, and three 0–100
 * sliders, then turns the incoming pixel sizes and ARGB colour into slider positions. Slider
 * values become pixels or an ARGB colour only when a touch is released, while a confirmed colour
 * pick is reported at once; both go to the SizeChangeListener set with setSizeResult, which must
 * be set before the user interacts. The colour's RGB and alpha are kept in separate fields.
 */
package ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.controlcenter2.ProgressSlider;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import colordialog.ColorPickerDialogBuilder;
import colorwheel.ColorPickerStyles;
import layouts.LayoutParamsHelper;

public final class SizeSettingsView extends BaseSettingsPanel implements ProgressSlider.ProgressListener {

    /**
     * Callbacks receive pixel sizes for width and height and a full ARGB colour for alpha.
     */
    public interface SizeChangeListener {
        void onAlphaChanged(int i);

        void onWidthChanged(int i);

        void onHeightChanged(int i);
    }

    public static final int DEFAULT_VALUE;

    public ProgressSlider alphaSeekBar;
    public SizeChangeListener sizeListener;
    public int colorValue;
    /**
     * Alpha read from the initial colour in setupSize; ColorPickedListener combines it with each
     * picked colour.
     */
    public int alphaValue;

    public SizeSettingsView(Context context) {
        super(context);
    }

    public void setSizeResult(SizeChangeListener resultListener) {
        this.sizeListener = resultListener;
    }
    
    
    /**
     * paramsValue must hold at least three entries: width in px, height in px and an ARGB colour.
     */
    public void setupSize(int[] paramsValue) {
        int deviceW = getResources().getDisplayMetrics().widthPixels;
        int padding = deviceW / 20;

        IO_BoldText done = new IO_BoldText(getContext());
        done.setId(120);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        done.setText(R.string.done);
        done.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * deviceW / 100.0f);
        done.setTextColor(Color.parseColor("#3478f6"));
        done.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams doneParams = LayoutParamsHelper.createLayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.ALIGN_PARENT_END);
        container.addView(done, doneParams);

        final ImageView color = new ImageView(getContext());
        color.setId(11111);
        color.setImageResource(R.drawable.iconcolor_set);
        color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();

                ColorPickerDialogBuilder pickerDialogBuilder =
                        new ColorPickerDialogBuilder(context);

                pickerDialogBuilder
                        .setTitle(getContext().getString(R.string.select_color));
                pickerDialogBuilder.setWheelType(ColorPickerStyles.ColorPickerTheme.FLOWER);
                pickerDialogBuilder.pickerView.setDensity(12);
                // Wheel style, density and the three handlers configure the dialog; only the
                // positive button changes the panel.
                pickerDialogBuilder.setCallback(new ColorCancelListener());
                pickerDialogBuilder.setPositiveButton(
                        getContext().getString(R.string.okpre),
                        new ColorPickedListener(SizeSettingsView.this));

                pickerDialogBuilder
                        .dialogBuilder
                        .setNegativeButton(getContext().getString(R.string.cancel), new NoopDialogClickListener());
                pickerDialogBuilder.build().show();
            }
        });
        // With no horizontal rule the colour button sits at the start; its top and bottom follow
        // the Done button, so it is as tall as that row and 2×padding wide.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(padding * 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        param.addRule(RelativeLayout.ALIGN_TOP, done.getId());
        param.addRule(RelativeLayout.ALIGN_BOTTOM, done.getId());
        param.setMargins(padding, 0, 0, 0);
        container.addView(color, param);

        addSeparator(done);

        //add width slider
        IO_BoldText label = addLabel(done, R.string.width, 121);
        ProgressSlider widthSeekBar = addSeekBar(122, label, false);

        //seekbar height
        addSeparator(widthSeekBar);

        label = addLabel(widthSeekBar, R.string.height, 222);
        ProgressSlider heightSeekBar = addSeekBar(223, label, false);

        label = addLabel(heightSeekBar, R.string.alpha, 127);
        alphaSeekBar = addSeekBar(128, label, true);

        // Width maps w/25 up to w/25 plus 45% of w onto 0–100: at 1080 px the range is 43–529, so
        // 286 px gives (286-43)*100/486 = 50.
        long w_process = ((paramsValue[0] - deviceW / 25) * 100L) / (deviceW * 45 / 100);
        widthSeekBar.setProgress(w_process);
        // Height uses a 6% span: 43–107 at 1080 px, so 75 px gives 32*100/64 = 50.
        long h_process = ((paramsValue[1] - deviceW / 25) * 100L) / (deviceW * 6 / 100);
        heightSeekBar.setProgress(h_process);
        alphaValue = Color.alpha(paramsValue[2]);
        colorValue = Color.rgb(
                Color.red(paramsValue[2]),
                Color.green(paramsValue[2]),
                Color.blue(paramsValue[2]));
        alphaSeekBar.setColorSeekbar(colorValue);
        // Alpha 0–255 is scaled by 100/256, so 128 gives 50.
        alphaSeekBar.setProgress(alphaValue * 100L / 256L);
    }

    public final ProgressSlider addSeekBar(int id, IO_BoldText label, boolean isAlpha) {
        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        int padding = deviceW / 20;
        ProgressSlider seekBar = new ProgressSlider(getContext());
        seekBar.setId(id);
        seekBar.setMax(100L);
        // mode 2 is set on the alpha slider and 1 on the others, with a redraw requested after
        // each.
        if (isAlpha) {
            seekBar.mode = 2;
            seekBar.invalidate();
        } else {
            seekBar.mode = 1;
            seekBar.invalidate();
        }

        // Every slider reports to this panel, which acts only on touch release.
        seekBar.setOnSeekBarChange(this);
        RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, deviceW * 12 / 100);
        seekBarParams.setMargins(padding, 0, padding, 0);
        seekBarParams.addRule(RelativeLayout.BELOW, label.getId());
        container.addView(seekBar, seekBarParams);
        return seekBar;
    }

    public final IO_BoldText addLabel(View view, int labelId, int id) {
        int deviceW = getResources().getDisplayMetrics().widthPixels;
        int padding = deviceW / 20;
        IO_BoldText label = new IO_BoldText(getContext());
        label.setText(labelId);
        label.setId(id);
        label.setTextColor(Color.BLACK);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, deviceW * 3.5f / 100);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(padding, padding / 2, padding / 8, 0);
        labelParams.addRule(RelativeLayout.BELOW, view.getId());
        container.addView(label, labelParams);
        return label;
    }


    /**
     * Left empty so that dragging sends nothing; values go out once in onTouchReleased.
     */
    @Override
    public final void onProgressChanged(View view, long progress) {
    }

    @Override
    public final void onTouchReleased(ProgressSlider seekBar) {
        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        // The same w/25 offset and spans that setupSize used, so this mapping is its inverse.
        int padding = deviceW/25;
        int progress;
        int s;

        switch (seekBar.getId()) {
            case 122:
                // At 1080 px, progress 50 gives 50*486/100 + 43 = 286; the clamp keeps results
                // within 43–529 even if progress leaves 0–100.
                s = (int) (seekBar.getProgress() * (deviceW*45/100) / 100 + padding);
                    if (s < padding) {
                        progress = padding;
                    } else if (s > (deviceW*45/100) + padding) {
                        progress = (deviceW*45/100) + padding;
                    } else {
                        progress = s;
                    }
                    sizeListener.onWidthChanged(progress);
                break;
            case 223:
                // Progress 50 gives 50*64/100 + 43 = 75 at 1080 px, clamped to 43–107.
                s = (int) (seekBar.getProgress() * (deviceW*6/100) / 100 + padding);
                    if (s < padding) {
                        progress = padding;
                    } else if (s > (deviceW*6/100) + padding) {
                        progress = (deviceW*6/100) + padding;
                    } else {
                        progress = s;
                    }
                    sizeListener.onHeightChanged(progress);
                break;
            case 128:
                // Progress 100 gives 256, which the clamp brings down to 255; 50 gives 128.
                int processAlpha = (int) ((seekBar.getProgress()*256)/100);
                if (processAlpha < 0) {
                    processAlpha = 0;
                } else if (processAlpha > 255) {
                    processAlpha = 255;
                }

                // Rebuilds the colour from the slider's alpha and colorValue's RGB; alphaValue is
                // not updated here.
                int value = Color.argb(
                        processAlpha,
                        Color.red(colorValue),
                        Color.green(colorValue),
                        Color.blue(colorValue));

                sizeListener.onAlphaChanged(value);
                break;
            default:
                break;
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }

}
