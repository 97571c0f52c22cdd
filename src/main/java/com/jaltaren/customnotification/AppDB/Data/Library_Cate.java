package com.jaltaren.customnotification.AppDB.Data;

import info.AppInfo;

import serialize.JsonField;

/**
 * Saved category for one app, keyed by package and class name.
 */
public class Library_Cate {
    @JsonField("pkg")
    public String lcPkg;
    @JsonField("className")
    public String lcCName;
    @JsonField("category")
    public int lcCategory;

    public Library_Cate() {
    }

    /**
     * Copies the identity and category from a live app entry.
     */
    public Library_Cate(AppInfo appInfo) {
        lcPkg = appInfo.pkg;
        lcCName = appInfo.className;
        lcCategory = appInfo.category;
    }
}
