/*
 * Gson-filled name and data strings; with no constructor or setters here, values arrive only
 * through deserialisation from the "name" and "data" keys.
 */
package com.jaltaren.customnotification.AppModel;

import com.google.gson.annotations.SerializedName;

public class Mdl_Download {
    @SerializedName(value="data")
    private String Down_data;
    @SerializedName(value="name")
    private String Down_name;

    public String getData() {
        return this.Down_data;
    }

    public String getName() {
        return this.Down_name;
    }
}
