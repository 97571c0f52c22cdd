/*
 * One saved launcher item: a position (x, y) plus a payload. LauncherAppDB.toSaveData fills
 * exactly one widget field and toSaveDataFromItem fills either sdAppData or sdfolderData, leaving
 * the other fields null, so the kind of item shows in which field is non-null.
 */
package com.jaltaren.customnotification.AppDB.Data;

import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.widgetdata.WorldClockStyle;

import com.google.gson.annotations.SerializedName;

public class Save_Data {
    @SerializedName("itemWidgetBattery")
    public AvatarStyle MWBattery;
    @SerializedName("itemWidgetCalendar")
    public CalendarStyle MWCalendar;
    @SerializedName("itemWidgetClock")
    public WorldClockStyle MWClock;
    @SerializedName("itemWidgetColorClock")
    public ClockWidgetData MWColorClock;
    @SerializedName("itemWidgetContact")
    public ContactListData MWContact;
    @SerializedName("itemWidgetPhoto")
    public PhotoData MWPhoto;
    @SerializedName("itemWidgetSystem")
    public AppShortcutData MWSystem;
    /**
     * Also receives any card payload that matched none of the other widget types in toSaveData.
     */
    @SerializedName("itemWidgetWeather")
    public EmptyWidgetData MWWeather;
    @SerializedName("ItemDataApp")
    public App_Data sdAppData;
    /**
     * Translation of the item's view, taken from getTranX and getTranY when saving.
     */
    @SerializedName("x")
    public float sd_x;
    @SerializedName("y")
    public float sd_y;
    @SerializedName("ItemDataFolder")
    public Folder_Data sdfolderData;
}
