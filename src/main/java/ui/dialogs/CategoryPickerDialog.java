/*
 * Shows the categories as radio buttons and, when Done is tapped, writes the chosen category back
 * to the app that the host callback refers to. The constructor stores the list and the initial
 * selection and configures the window. onCreate builds one radio button per category, using the
 * category value as its view id. onCheckedChanged keeps selectedCategory in step with the checked
 * id, and the Done handler fades the content out before applying the choice. Only a changed
 * category updates the app, refreshes its adapter row and broadcasts a setting-change intent; the
 * dialog is cancelled in both cases.
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.library.AppAdapter;
import app.library.AppLibraryView;
import app.library.CategoryPickCallback;
import app.model.AppInfo;

import com.jaltaren.customnotification.AppModel.Mdl_Category;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;

import java.util.ArrayList;

public final class CategoryPickerDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    /**
     * Declared as the empty CategoryHost type, but the constructor only accepts a
     * CategoryPickCallback, so the cast in the Done handler succeeds.
     */
    public final CategoryHost host;
    public LinearLayout contentLayout;
    public final ArrayList<Mdl_Category> categories;
    /**
     * Starts as the constructor's selected value and is overwritten by onCheckedChanged; every
     * negative category is stored as -1.
     */
    public int selectedCategory;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Id 100 stands for a category with a negative value, which is stored as -1.
        if (checkedId == 100) {
            selectedCategory = -1;
        } else {
            selectedCategory = checkedId;
        }
    }

    /** Receiver of the category chosen in this dialog. */
    public interface CategoryHost {
    }

    public CategoryPickerDialog(Context context, ArrayList<Mdl_Category> categories, int selected, CategoryPickCallback host) {
        super(context);
        this.host = host;
        this.selectedCategory = selected;
        this.categories = categories;
        // Window setup happens in the constructor, before onCreate calls setContentView, because
        // window features must be requested before content is set.
        requestWindowFeature(1);
        // A transparent colour-0 window background lets the rounded card drawn in onCreate show
        // its own shape.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside touches do not close the dialog; here, only the Done handler's
        // cancel closes it.
        setCancelable(false);
        View decorView = getWindow().getDecorView();
        // Reapplies layout flags on the decor view whenever the system UI visibility changes while
        // the dialog is attached.
        decorView.setOnSystemUiVisibilityChangeListener(new ConditionalFullscreenListener(decorView, selected));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        contentLayout = new LinearLayout(getContext());
        contentLayout.setGravity(17);
        LinearLayout dialogLayout = new LinearLayout(getContext());
        dialogLayout.setOrientation(1);
        dialogLayout.setGravity(1);
        contentLayout.addView(dialogLayout, (screenWidth * 72) / 100, -2);
        setContentView(contentLayout);
        Context context = getContext();
        dialogLayout.setBackground(Make_Other.createRoundedBackground(Color.parseColor("#eaffffff"), context));
        RadioGroup radioGroup = new RadioGroup(getContext());
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setOrientation(1);
        dialogLayout.addView(radioGroup, -1, -2);
        // Row height is 12 percent of the width, e.g. 129 px on a 1080 px screen, and the padding
        // inside the loop is width/50, i.e. 21 px.
        int itemHeight = (screenWidth * 12) / 100;
        for (Mdl_Category category : categories) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setGravity(16);
            // The font is loaded from assets again for each button.
            radioButton.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
            int padding = screenWidth / 50;
            radioButton.setPadding(padding, 0, padding, 0);
            radioButton.setText(category.getName());
            radioButton.setTextSize(0, (screenWidth * 3.6f) / 100.0f);
            radioButton.setTextColor(Color.BLACK);
            // A non-negative category becomes the view id, so onCheckedChanged reads the category
            // straight from checkedId. All negative categories share id 100, which maps back to
            // -1, so a category whose value is 100 would also be read back as -1.
            if (category.getCategory() >= 0) {
                radioButton.setId(category.getCategory());
            } else {
                radioButton.setId(100);
            }
            // Compares the raw category value, so a negative entry is pre-checked only when the
            // initial selection equals that exact value.
            radioButton.setChecked(category.getCategory() == selectedCategory);
            LinearLayout.LayoutParams layoutParams = new RadioGroup.LayoutParams(-1, itemHeight);
            layoutParams.setMargins(padding, 0, padding, 0);
            radioGroup.addView(radioButton, layoutParams);
        }
        IO_BoldText doneButton = new IO_BoldText(getContext());
        doneButton.setTextColor(Color.parseColor("#3478f6"));
        doneButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        doneButton.setText(R.string.done);
        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The content fades out over 300 ms, and the choice is applied only in the end
                // action, after the animation finishes.
                contentLayout.animate().alpha(0.0f).setDuration(300L).withEndAction(new Runnable() {

                    @Override
                    public final void run() {
                        CategoryPickerDialog dialog = CategoryPickerDialog.this;
                        int category = dialog.selectedCategory;

                        CategoryPickCallback callback = (CategoryPickCallback) dialog.host;
                        AppLibraryView owner = callback.owner;
                        AppInfo app = callback.app;
                        // An unchanged selection skips the model update, the row refresh and the
                        // broadcast entirely.
                        if (category != app.category) {
                            app.category = category;
                            AppAdapter adapter = owner.adapter;
                            // Only the row for this app is redrawn; indexOf looks it up in the
                            // adapter's list.
                            adapter.notifyItemChanged(adapter.apps.indexOf(app));
                            Intent settingChangeIntent = new Intent("com.jaltaren.customnotification.setting_change");
                            settingChangeIntent.putExtra("data_id_notification", 3);
                            // The package and class name identify the app, and data_show_app
                            // carries the new category, which is -1 for any negative one.
                            settingChangeIntent.putExtra("data_pkg", app.packageName);
                            settingChangeIntent.putExtra("data_class_name", app.className);
                            settingChangeIntent.putExtra("data_show_app", category);
                            owner.getContext().sendBroadcast(settingChangeIntent);
                        }
                        // Cancels the dialog whether or not anything changed.
                        dialog.cancel();
                    }

                }).start();
            }
        });
        doneButton.setGravity(1);
        // The Done button gets width/50 of padding on every side.
        int padding = screenWidth / 50;
        doneButton.setPadding(padding, padding, padding, padding);
        dialogLayout.addView(doneButton, -1, -2);
    }
}
