package app.notification;

import android.content.Context;

import java.util.ArrayList;

import app.model.AppInfo;
import utils.AppInfoHelper;

/**
 * The notifications of one package. latestTime is the newest post time of its items. app is
 * filled by prepare on the receiving side and is not part of the JSON.
 */
public final class NotifGroup {
    public ArrayList<NotifInfo> infos;
    public long latestTime;
    public transient AppInfo app;

    public NotifGroup(NotifInfo info) {
        this.infos = new ArrayList<>();
        this.infos.add(info);
        this.latestTime = info.time;
    }

    public NotifGroup(ArrayList<NotifInfo> list) {
        this.infos = list;
        for (NotifInfo info : list) {
            this.latestTime = Math.max(this.latestTime, info.time);
        }
    }

    /**
     * Looks up the package's label and icon; a package that is not installed shows its name.
     */
    public final void prepare(Context context, String pkg) {
        AppInfo info = AppInfoHelper.getAppInfo(context, pkg);
        if (info == null) {
            info = new AppInfo();
            info.packageName = pkg;
            info.label = pkg;
        }
        this.app = info;
    }
}
