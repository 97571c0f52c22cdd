/*
 * Mutable category entry with a number and a name, serialised by Gson under "category" and "name";
 * the setters let a caller renumber or rename an entry after construction.
 */
package com.jaltaren.customnotification.AppModel;

import com.google.gson.annotations.SerializedName;

public class Mdl_Category {
    @SerializedName(value="category")
    private int cmCategory;
    @SerializedName(value="name")
    private String cmName;

    public Mdl_Category(int category, String name) {
        super();
        this.cmCategory = category;
        this.cmName = name;
    }

    public int getCategory() {
        return this.cmCategory;
    }

    public String getName() {
        return this.cmName;
    }

    public void setCategory(int category) {
        this.cmCategory = category;
    }

    public void setName(String name) {
        this.cmName = name;
    }
}
