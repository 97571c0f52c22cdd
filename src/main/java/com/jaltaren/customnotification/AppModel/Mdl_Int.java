package com.jaltaren.customnotification.AppModel;

import serialize.JsonField;

/**
 * A name paired with an int value, both fixed at construction.
 */
public class Mdl_Int {
    @JsonField(value="name")
    private String in_Name;
    @JsonField(value="value")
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
