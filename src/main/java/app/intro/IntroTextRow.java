/*
 * Horizontal row that positions a GradientTextView between two weighted spacers, with a
 * LayoutTransition animating visibility changes. With the left spacer GONE the text sits at the
 * left. With it VISIBLE both spacers share weight 1 and centre the text. configure sets font,
 * pixel size, gradient and initial text. updateContent switches the spacer and text for each intro
 * page.
 */
package app.intro;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.R;

public final class IntroTextRow extends LinearLayout {

    public final View leftSpacer;
    public final GradientTextView textView;
    public boolean showGradient;
    public boolean boldFont;

    public IntroTextRow(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutTransition(new LayoutTransition());
        leftSpacer = new View(context);
        leftSpacer.setVisibility(View.GONE);
        // Hidden at start, so page 0 shows left-aligned text.
        addView(leftSpacer, new LinearLayout.LayoutParams(0, 10, 1.0F));
        textView = new GradientTextView(getContext());
        addView(textView, -2, -2);
        addView(new View(context), new LinearLayout.LayoutParams(0, 10, 1.0F));
    }

    /**
     * textSize is in pixels, because setTextSize unit 0 is COMPLEX_UNIT_PX.
     */
    public final void configure(float textSize, int textRes, boolean boldFont, boolean showGradient) {
        this.showGradient = showGradient;
        this.boldFont = boldFont;
        GradientTextView label = this.textView;
        if (boldFont) {
            label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
        } else {
            label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
        }
        label.setTextSize(0, textSize);
        // Only switches the gradient off; GradientTextView starts with it on.
        if (!showGradient) {
            label.setShowGrad(false);
        }
        label.setText(textRes);
    }

    /**
     * Three modes. A row without gradient, the description, ignores page and toggles between the
     * help text on position 0 and the underlined policy text elsewhere. A gradient row that is not
     * bold swaps text at once. A bold gradient row fades out and down over 300 ms, then TextFadeIn
     * sets the new text.
     */
    public final void updateContent(int position, int page) {
        View spacer = leftSpacer;
        if (position == 0 && spacer.getVisibility() == View.VISIBLE) {
            spacer.setVisibility(View.GONE);
        } else if (position > 0 && spacer.getVisibility() == View.GONE) {
            spacer.setVisibility(View.VISIBLE);
        }
        boolean showGradient = this.showGradient;
        GradientTextView label = textView;
        if (!showGradient) {
            if (position != 0) {
                SpannableString contentRes = new SpannableString(getContext().getString(R.string.htu_policy));
                contentRes.setSpan(new UnderlineSpan(), 0, contentRes.length(), 0);
                label.setText(contentRes);
            } else {
                label.setText(R.string.htu_content);
            }
        } else if (!boldFont) {
            label.setText(page);
        } else {
            // Must be stored before the animation starts, because TextFadeIn reads it when the
            // fade-out ends.
            label.pendingTextRes = page;
            label.animate().alpha(0.0f).translationY((float) (label.getHeight() / 4)).setDuration(300L).withEndAction(new TextFadeIn(label)).start();
        }
    }
}
