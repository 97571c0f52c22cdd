package com.jaltaren.customnotification.AppDB.Data;

import app.widgetdata.AppShortcutData;
import app.widgetdata.AvatarStyle;
import app.widgetdata.CalendarStyle;
import app.widgetdata.ClockWidgetData;
import app.widgetdata.ContactListData;
import app.widgetdata.EmptyWidgetData;
import app.widgetdata.PhotoData;
import app.widgetdata.WorldClockStyle;

import serialize.JsonField;

/**
 * One saved grid item: its x/y position plus at most one payload. toSaveData sets a single widget
 * field, and toSaveDataFromItem sets either sdAppData or sdfolderData.
 */
public class Save_Data {
    @JsonField("itemWidgetBattery")
    public AvatarStyle MWBattery;
    @JsonField("itemWidgetCalendar")
    public CalendarStyle MWCalendar;
    @JsonField("itemWidgetClock")
    public WorldClockStyle MWClock;
    @JsonField("itemWidgetColorClock")
    public ClockWidgetData MWColorClock;
    @JsonField("itemWidgetContact")
    public ContactListData MWContact;
    @JsonField("itemWidgetPhoto")
    public PhotoData MWPhoto;
    @JsonField("itemWidgetSystem")
    public AppShortcutData MWSystem;
    @JsonField("itemWidgetWeather")
    public EmptyWidgetData MWWeather;
    @JsonField("ItemDataApp")
    public App_Data sdAppData;
    @JsonField("x")
    public float sd_x;
    @JsonField("y")
    public float sd_y;
    @JsonField("ItemDataFolder")
    public Folder_Data sdfolderData;
}
