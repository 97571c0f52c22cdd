/*
 * Named integer, serialised by Gson as "name" and "value"; both are set once by the constructor
 * and, with no setters, returned unchanged.
 */
package com.jaltaren.customnotification.AppModel;

import com.google.gson.annotations.SerializedName;

public class Mdl_Int {
    @SerializedName(value="name")
    private String in_Name;
    @SerializedName(value="value")
    private int im_Value;

    public Mdl_Int(String name, int value) {
        super();
        this.in_Name = name;
        this.im_Value = value;
    }

    public String getName() {
        return this.in_Name;
    }

    public int getValue() {
        return this.im_Value;
    }
}
