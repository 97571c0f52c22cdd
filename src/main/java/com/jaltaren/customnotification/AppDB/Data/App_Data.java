/*
 * Gson-mapped record of one saved app; the @SerializedName keys, not the field names, decide the
 * JSON written and read.
 */
package com.jaltaren.customnotification.AppDB.Data;

import com.google.gson.annotations.SerializedName;

public class App_Data {
    @SerializedName("appIconChange")
    public int appIconChng;
    @SerializedName("className")
    public String appcName;
    @SerializedName("label")
    public String applabel;
    @SerializedName("pathIcon")
    public String apppathIcon;
    @SerializedName("pkg")
    public String apppkg;
}
