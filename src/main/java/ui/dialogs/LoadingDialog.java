/*
 * Shows a loading card, built from a layout resource, with a spinning image and a message.
 * showMessage can be called before or after the views exist. If onCreate has already run, it
 * restarts the spin and sets the text; otherwise it stores the string in pendingMessage. It then
 * shows the dialog if it is not showing, which runs onCreate the first time. onCreate inflates the
 * layout, starts the spinner and applies any pending text.
 */
package ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

/**
 * Animated rotating progress dialog with optional message.
 */
public final class LoadingDialog extends BaseDialog {

    public TextView messageView;
    public ImageView spinnerView;
    /**
     * Holds the resolved string until onCreate can apply it; it is not cleared afterwards.
     */
    public String pendingMessage;

    public LoadingDialog(Context context) {
        super(context);
    }

    /** Starts the linear-interpolator rotation animation on a spinner ImageView. */
    public static void startSpinner(ImageView imageView) {
        // One full turn every 2000 ms with a linear interpolator, so the image spins at a constant
        // speed.
        Animation rotate = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(2000L);
        rotate.setRepeatCount(-1);
        imageView.startAnimation(rotate);
    }

    /**
     * Show the loading dialog with a localized message. If the dialog's views
     * already exist, set the message immediately; otherwise buffer it for onCreate.
     */
    public void showMessage(int stringRes) {
        // Null before the first onCreate; the spinner is started there instead.
        if (this.spinnerView != null) {
            startSpinner(this.spinnerView);
        }
        if (this.messageView != null) {
            this.messageView.setText(stringRes);
        } else {
            // The string is resolved now, because the view that would take the resource id does
            // not exist yet.
            this.pendingMessage = getContext().getString(stringRes);
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dig_loader);
        LinearLayout loaderCard = (LinearLayout) findViewById(R.id.llload);
        loaderCard.setBackground(Make_Other.createRoundedBackground(Color.parseColor("#eaffffff"), getContext()));
        this.messageView = (TextView) findViewById(R.id.tv_loader);
        ImageView spinner = (ImageView) findViewById(R.id.imgload);
        this.spinnerView = spinner;
        startSpinner(spinner);
        // Applies text buffered by showMessage calls made before the views existed.
        String msg = this.pendingMessage;
        if (msg != null) {
            this.messageView.setText(msg);
        }
    }
}
