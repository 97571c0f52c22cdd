package com.jaltaren.customnotification.AppDB.Data;

import serialize.JsonField;

/**
 * Saved form of one app entry. applabel holds the user-changed label written by toAppData.
 */
public class App_Data {
    @JsonField("appIconChange")
    public int appIconChng;
    @JsonField("className")
    public String appcName;
    @JsonField("label")
    public String applabel;
    @JsonField("pathIcon")
    public String apppathIcon;
    @JsonField("pkg")
    public String apppkg;
}
