package notification.model;

import json.JsonField;

public final class AppComponentInfo {
    @JsonField("pkg")
    public String pkg;
    @JsonField("className")
    public String className;
    @JsonField("type")
    public int type;

    /**
     * The fields keep Java defaults until assigned: pkg and className null, type 0.
     */
    public AppComponentInfo() {}

    public AppComponentInfo(int type) {
        this.type = type;
    }

    public AppComponentInfo(int type, String pkg, String className) {
        this.type = type;
        this.pkg = pkg;
        this.className = className;
    }
}
