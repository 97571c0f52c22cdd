/*
 * Shortcut entry in one of two forms: a system ShortcutInfo with its Drawable, or a pair of int
 * values for text and image. Each constructor fills only its own pair, so the other form's getters
 * return null or 0.
 */
package com.jaltaren.customnotification.AppModel;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

public class Mdl_Shortcut {
    private Drawable shcut_Drawable;
    private ShortcutInfo shortcutInfo;
    private int shcut_Image;
    private int shcut_Text;

    /**
     * ShortcutInfo form: getText and getImage return 0 for entries built here.
     */
    public Mdl_Shortcut(ShortcutInfo shortcutInfo, Drawable drawable) {
        super();
        this.shortcutInfo = shortcutInfo;
        this.shcut_Drawable = drawable;
    }

    /**
     * Int form: getShortcutInfo and getDrawable return null for entries built here.
     */
    public Mdl_Shortcut(int text, int image) {
        super();
        this.shcut_Text = text;
        this.shcut_Image = image;
    }

    public Drawable getDrawable() {
        return this.shcut_Drawable;
    }

    public int getImage() {
        return this.shcut_Image;
    }

    public ShortcutInfo getShortcutInfo() {
        return this.shortcutInfo;
    }

    public int getText() {
        return this.shcut_Text;
    }
}
