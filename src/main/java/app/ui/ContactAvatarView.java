/*
 * Shows a contact either as a round photo loaded by Glide or as up to two uppercase initials on a
 * background drawable. bindContact chooses between them from the photo URI and the name. The image
 * and the text fill the same area, and each branch of bindContact makes exactly one of them
 * visible. Every touch event passes idPhone to an optional listener, so setIdPhone must be called
 * for the listener to get a value.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaltaren.customnotification.R;

public final class ContactAvatarView extends RelativeLayout {

    public ContactClickListener clickResult;
    public String idPhone;
    public ImageView avatar = new ImageView(getContext());
    public TextView initialsText;

    public ContactAvatarView(Context context) {
        super(context);
        this.initialsText = new TextView(getContext());
        this.initialsText.setTypeface(
                Typeface.createFromAsset(getContext().getAssets(), "fonts/SpotMono_1.otf"));
        this.initialsText.setGravity(17);
        // Gravity 17 centres the text, -1 is opaque white, and the size is 7% of the screen width
        // in pixels (75.6 px for 1080) until settextsize overrides it.
        this.initialsText.setTextColor(-1);
        this.initialsText
                .setTextSize(0, ((float) getResources().getDisplayMetrics().widthPixels) * 7.0f / 100.0f);
        addView(this.avatar, new RelativeLayout.LayoutParams(-1, -1));
        addView(this.initialsText, new RelativeLayout.LayoutParams(-1, -1));
    }

    public final void bindContact(String uri, String name) {
        // A non-empty URI always wins; the name is used only when there is none.
        if (uri != null && !uri.isEmpty()) {
            this.avatar.setVisibility(View.VISIBLE);
            this.initialsText.setVisibility(View.GONE);
            // Glide decodes at 200 by 200, fits the image inside and then crops it to a circle.
            // The catch covers only exceptions thrown while the request is being built, showing
            // the no-contact icon instead.
            try {
                ((RequestBuilder) Glide.with(getContext()).load(Uri.parse(uri)).override(200, 200))
                        .apply(
                                new RequestOptions().transforms(new Transformation[]{new CenterInside(), new CircleCrop()}))
                        .into(this.avatar);
            } catch (IllegalArgumentException ex) {
                this.avatar.setVisibility(View.VISIBLE);
                this.initialsText.setVisibility(View.GONE);
                this.avatar.setImageResource(R.drawable.icnocontact);
            }
        } else if (name == null || name.isEmpty()) {
            this.avatar.setVisibility(View.VISIBLE);
            this.initialsText.setVisibility(View.GONE);
            this.avatar.setImageResource(R.drawable.icnocontact);
        } else {
            this.avatar.setVisibility(View.GONE);
            this.initialsText.setVisibility(View.VISIBLE);
            this.initialsText.setBackgroundResource(R.drawable.no_contacts_bg);
            // Stays "#" when no word yields a letter, for example a name made only of spaces.
            String initials = "#";
            if (!name.isEmpty()) {
                // Splitting on single spaces gives empty strings for repeated spaces, and these
                // are skipped. For example, "blue  sky team" yields "BS", and the loop stops once
                // two letters are collected.
                String[] words = name.split(" ");
                if (words.length != 0) {
                    StringBuilder sb = new StringBuilder();
                    // Up to two initials from the first letters of the name's words
                    for (String word : words) {
                        if (word != null && !word.isEmpty()) {
                            sb.append(word.charAt(0));
                        }
                        if (sb.length() == 2) {
                            break;
                        }
                    }
                    if (sb.length() != 0) {
                        initials = sb.toString().toUpperCase();
                    }
                }
            }
            this.initialsText.setText(initials);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        ContactClickListener contactClickListener = this.clickResult;
        if (contactClickListener != null) {
            // Fires on every touch event; the id is null if setIdPhone was never called.
            contactClickListener.onIdClick(this.idPhone);
        }
        return super.onTouchEvent(motionEvent);
    }

    public String getIdPhone() {
        return this.idPhone;
    }

    public void setClickResult(ContactClickListener contactClickListener) {
        this.clickResult = contactClickListener;
    }

    public void setIdPhone(String uri) {
        this.idPhone = uri;
    }

    public void settextsize(float f) {
        this.initialsText.setTextSize(0, f);
    }

    public interface ContactClickListener {
        void onIdClick(String uri);
    }
}
