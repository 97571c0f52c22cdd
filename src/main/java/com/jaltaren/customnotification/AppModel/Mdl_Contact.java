/*
 * Immutable contact record of id, name and photo strings, which Gson maps to the keys "id", "name"
 * and "photo"; all three come from the constructor and the getters return them unchanged.
 */
package com.jaltaren.customnotification.AppModel;

import com.google.gson.annotations.SerializedName;

public class Mdl_Contact {
    @SerializedName(value="id")
    private final String cmId;
    @SerializedName(value="name")
    private final String cmName;
    @SerializedName(value="photo")
    private final String cmPhoto;

    public Mdl_Contact(String id, String name, String photo) {
        super();
        this.cmId = id;
        this.cmName = name;
        this.cmPhoto = photo;
    }

    public String getId() {
        return this.cmId;
    }

    public String getName() {
        return this.cmName;
    }

    public String getPhoto() {
        return this.cmPhoto;
    }
}
