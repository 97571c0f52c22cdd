/*
 * Gson-mapped notification counter for one package, stored as "pkg" and "count"; the empty
 * constructor leaves the package null and the count 0.
 */
package com.jaltaren.customnotification.AppModel;

import com.google.gson.annotations.SerializedName;

public class Mdl_CntNotif {
    @SerializedName(value="pkg")
    public String notifiPkg;
    @SerializedName(value="count")
    public int notifiCount;

    public Mdl_CntNotif() {
        super();
    }

    public Mdl_CntNotif(String pkg, int count) {
        super();
        this.notifiPkg = pkg;
        this.notifiCount = count;
    }
}
