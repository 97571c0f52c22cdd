/*
 * Gson-mapped saved folder: its label and the ordered list of App_Data entries it holds, stored
 * under "arrApp".
 */
package com.jaltaren.customnotification.AppDB.Data;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Folder_Data {
    @SerializedName("arrApp")
    public ArrayList<App_Data> dataArrayList;
    @SerializedName("label")
    public String fllabel;
}
