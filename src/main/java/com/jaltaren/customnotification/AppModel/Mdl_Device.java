/*
 * Mutable pair of a level, starting at -1, and a type, starting at 0; the type is written through
 * setMobile.
 */
package com.jaltaren.customnotification.AppModel;

public class Mdl_Device {
    private int sd_Level = -1;
    private int sd_Type = 0;

    public int getLevel() {
        return this.sd_Level;
    }

    public int getType() {
        return this.sd_Type;
    }

    public void setLevel(int level) {
        this.sd_Level = level;
    }

    public void setMobile(int type) {
        this.sd_Type = type;
    }
}
