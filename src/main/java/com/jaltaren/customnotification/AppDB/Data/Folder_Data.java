package com.jaltaren.customnotification.AppDB.Data;

import java.util.ArrayList;

import serialize.JsonField;

/**
 * Saved folder: its label and member apps, restored in list order.
 */
public class Folder_Data {
    @JsonField("arrApp")
    public ArrayList<App_Data> dataArrayList;
    @JsonField("label")
    public String fllabel;
}
