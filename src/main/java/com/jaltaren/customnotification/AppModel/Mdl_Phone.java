/*
 * Phone number string paired with an int type; both are set by the constructor and only read
 * afterwards.
 */
package com.jaltaren.customnotification.AppModel;

public class Mdl_Phone {
    private String pm_Phone;
    private int pm_Type;

    public Mdl_Phone(String phone, int type) {
        super();
        this.pm_Phone = phone;
        this.pm_Type = type;
    }

    public String getPhone() {
        return this.pm_Phone;
    }

    public int getType() {
        return this.pm_Type;
    }
}
