/*
 * Builds a full-screen translucent layer whose bottom-aligned, top-rounded content holds a Done
 * label above a single-line text field. The Done label and any tap on the layer outside the
 * content both call hide. hide animates the content down, then removes the whole panel from
 * whatever parent holds it. close does the same as hide. The home and item fields are only stored
 * here.
 */
package app.rename;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;

import app.dragdrop.HomeScreenView;
import app.soldador.EditableItem;

/**
 * Sheet that slides up from the bottom of the home with a text field to rename item (a widget
 * setting); Done or a tap beside it slides it away.
 */
public final class RenamePanel extends RelativeLayout {
    public HomeScreenView home;
    public EditableItem item;
    public final LinearLayout content;
    public final EditText input;

    public RenamePanel(Context context) {
        super(context);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Padding and corner radius are a twenty-fifth of the screen width, e.g. 43 px on a 1080
        // px wide screen.
        int padding = widthPixels / 25;
        setBackgroundColor(Color.parseColor("#40000000"));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Because the content is clickable it consumes taps on itself. Only taps on the dimmed
        // area around it reach the layer's listener and close the panel.
        content.setClickable(true);
        content.setPadding(padding, padding, padding, padding);
        content.setBackground(Make_Other.createTopRoundedDrawable(Color.parseColor("#f2f2f7"), widthPixels / 25.0F));
        // -1, -2: match the parent's width, wrap content in height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, params);
        IO_BoldText done = new IO_BoldText(context);
        done.setText(R.string.done);
        done.setTextColor(Color.parseColor("#3478f6"));
        done.setGravity(Gravity.END);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        content.addView(done, -1, -2);
        input = new EditText(context);
        input.setSingleLine();
        input.setTextColor(Color.BLACK);
        content.addView(input, -1, -2);
    }

    /**
     * Slides the sheet down and takes the panel off the home's root layout.
     */
    public void hide() {
        // Slides the sheet down by its own height. Before layout that height is 0, so the panel's
        // height is used instead and the sheet still leaves the screen.
        content.animate().translationY(content.getHeight() > 0 ? content.getHeight() : getHeight()).setDuration(300L)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The panel is removed only when the animation ends. The null check lets a
                        // second hide, whose end action runs after the panel is already gone, pass
                        // without error.
                        ViewGroup parent = (ViewGroup) getParent();
                        if (parent != null) {
                            parent.removeView(RenamePanel.this);
                        }
                    }
                }).start();
    }

    public void close() {
        hide();
    }
}
