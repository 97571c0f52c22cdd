/*
 * Immutable pairing of a Mdl_Color with a picture string; getImage returns the picture and
 * getItemColorDefault the color, both exactly as passed in.
 */
package com.jaltaren.customnotification.AppModel;

public class Mdl_Background {
    private final Mdl_Color bg_Color;
    private final String bg_picture;

    public Mdl_Background(Mdl_Color color, String picture) {
        super();
        this.bg_Color = color;
        this.bg_picture = picture;
    }

    public String getImage() {
        return this.bg_picture;
    }

    public Mdl_Color getItemColorDefault() {
        return this.bg_Color;
    }
}
