/*
 * Gson-mapped record pairing an app's package and class name with its category number; the AppInfo
 * constructor copies these three values, the empty one serves deserialisation.
 */
package com.jaltaren.customnotification.AppDB.Data;

import app.model.AppInfo;

import com.google.gson.annotations.SerializedName;

public class Library_Cate {
    @SerializedName("pkg")
    public String lcPkg;
    @SerializedName("className")
    public String lcCName;
    @SerializedName("category")
    public int lcCategory;

    public Library_Cate() {
    }

    public Library_Cate(AppInfo appInfo) {
        lcPkg = appInfo.packageName;
        lcCName = appInfo.className;
        lcCategory = appInfo.category;
    }
}
