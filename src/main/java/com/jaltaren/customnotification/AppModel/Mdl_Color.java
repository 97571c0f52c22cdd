/*
 * Holds up to three int color values in public fields.
 */
package com.jaltaren.customnotification.AppModel;

public class Mdl_Color {
    public int color_CS;
    public int color_CC;
    public int colorc_CE;

    public Mdl_Color(int colors, int colorc, int colore) {
        super();
        this.color_CS = colors;
        this.color_CC = colorc;
        this.colorc_CE = colore;
    }

    /**
     * Single-color form: color_CC and colorc_CE are set to -1, so -1 there marks this form unless
     * -1 was passed explicitly to the three-argument constructor.
     */
    public Mdl_Color(int colors) {
        super();
        this.color_CS = colors;
        this.color_CC = -1;
        this.colorc_CE = -1;
    }
}
