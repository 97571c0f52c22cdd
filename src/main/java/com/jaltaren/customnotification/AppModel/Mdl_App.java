/*
 * Snapshot of an AppInfo's label, custom label, package, class, image, icon path, icon type and
 * category, copied once in the constructor; with only getters, later reassignments on the AppInfo
 * are not reflected.
 */
package com.jaltaren.customnotification.AppModel;

import app.model.AppInfo;

public class Mdl_App {
    private int IconChange;
    private String ClassName;
    private int appmImage;
    private String appm_Pkg;
    private String app_Label;
    private String app_mLabelChange;
    private String app_mPathIcon;
    private int mCategory;

    public Mdl_App(AppInfo appInfo) {
        app_Label = appInfo.label;
        app_mLabelChange = appInfo.customLabel;
        appm_Pkg = appInfo.packageName;
        appmImage = appInfo.image;
        ClassName = appInfo.className;
        app_mPathIcon = appInfo.iconPath;
        IconChange = appInfo.iconType;
        mCategory = appInfo.category;
    }

    /**
     * Returns AppInfo.iconType, the value LauncherAppDB saves under the "appIconChange" key.
     */
    public int getAppIconChange() {
        return this.IconChange;
    }

    public String getClassName() {
        return this.ClassName;
    }

    public int getImage() {
        return this.appmImage;
    }

    public String getLabel() {
        return this.app_Label;
    }

    /**
     * AppInfo.customLabel, the value saved as "label" in App_Data, distinct from getLabel's
     * AppInfo.label.
     */
    public String getLabelChange() {
        return this.app_mLabelChange;
    }

    public String getPathIcon() {
        return this.app_mPathIcon;
    }

    public String getPkg() {
        return this.appm_Pkg;
    }

    public int getmCategory() {
        return this.mCategory;
    }
}
