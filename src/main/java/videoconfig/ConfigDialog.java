/*
 * Builds, in code, a rounded white dialog with a title above a vertical list of the given options.
 * The list's VideoConfigAdapter receives the current value to mark and a HomeOwner wrapping this
 * dialog, which is how a tapped row reaches the dialog and its selectListener. All sizes are
 * fractions of the screen width, so the layout keeps its proportions across devices.
 */
package videoconfig;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltaren.customnotification.AppModel.Mdl_Int;

import java.util.ArrayList;

import app.colorpicker.VideoConfigAdapter;
import ui.dialogs.BaseDialog;

/**
 * Picks one value of a recording setting: a title and one radio row per choice. The tapped value is
 * written by VideoConfigAdapter through selectListener, which tells which row opened the dialog.
 */
public class ConfigDialog extends BaseDialog {
    /**
     * Declares no methods here; it only types selectListener, which the dialog stores so the
     * adapter's rows can reach it through the dialog.
     */
    public interface Listener {
    }

    /**
     * The value the adapter marks as current when the list first appears.
     */
    public final int selectedValue;
    public final String title;
    public final ArrayList<Mdl_Int> options;
    public final Listener selectListener;

    public ConfigDialog(Context context, int selectedValue, String title, ArrayList<Mdl_Int> options, Listener selectListener) {
        super(context);
        this.selectedValue = selectedValue;
        this.title = title;
        this.options = options;
        this.selectListener = selectListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Every size below derives from this width; on a 1080-pixel-wide screen the corners round
        // by 43.2 px, the padding is 43 px and the title is 48.6 px.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(screenWidth / 25f);
        content.setBackground(background);
        // Integer division, so the padding drops the fraction that the float corner radius keeps.
        int padding = screenWidth / 25;
        content.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleText.setTextColor(Color.BLACK);
        // Given in raw pixels so it tracks the screen width rather than the user's font scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.5f / 100f);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, own height; the list below uses
        // the same pair.
        content.addView(titleText, -1, -2);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // A new HomeOwner is made on each onCreate, holding this dialog so the adapter reaches it
        // without a reference of its own.
        list.setAdapter(new VideoConfigAdapter(selectedValue, options, new HomeOwner(this)));
        content.addView(list, -1, -2);
        setContentView(content);
    }
}
