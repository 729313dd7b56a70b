package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.valraria.android.tv.db.AppDatabase;

import java.util.List;

/**
 * Row of the Keep table: a video the user kept (favourite), identified by its key (site key and
 * vod id), with the name and picture its list shows.
 */
@Entity
public class Keep {

    @NonNull
    @PrimaryKey
    private String key = "";
    @NonNull
    private String siteKey = "";
    @NonNull
    private String vodId = "";
    @NonNull
    private String vodName = "";
    @NonNull
    private String vodPic = "";
    private long createTime;

    /** The key of a vod of a site. */
    public static String key(String siteKey, String vodId) {
        return siteKey + "@@@" + vodId;
    }

    /** All kept vods, the latest kept first. */
    public static List<Keep> get() {
        return AppDatabase.getInstance().getKeepDao().findAll();
    }

    /** Whether the vod of the site is kept. */
    public static boolean exists(String siteKey, String vodId) {
        return AppDatabase.getInstance().getKeepDao().find(key(siteKey, vodId)) != null;
    }

    /** Keeps the vod of the site, or un-keeps it when it is kept; true when it is kept now. */
    public static boolean toggle(String siteKey, Vod vod) {
        String key = key(siteKey, vod.getVodId());
        if (exists(siteKey, vod.getVodId())) {
            AppDatabase.getInstance().getKeepDao().delete(key);
            return false;
        }
        Keep item = new Keep();
        item.key = key;
        item.siteKey = siteKey;
        item.vodId = vod.getVodId();
        item.vodName = vod.getVodName();
        item.vodPic = vod.getVodPic();
        item.createTime = System.currentTimeMillis();
        AppDatabase.getInstance().getKeepDao().insert(item);
        return true;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    @NonNull
    public String getSiteKey() {
        return siteKey;
    }

    public void setSiteKey(@NonNull String siteKey) {
        this.siteKey = siteKey;
    }

    @NonNull
    public String getVodId() {
        return vodId;
    }

    public void setVodId(@NonNull String vodId) {
        this.vodId = vodId;
    }

    @NonNull
    public String getVodName() {
        return vodName;
    }

    public void setVodName(@NonNull String vodName) {
        this.vodName = vodName;
    }

    @NonNull
    public String getVodPic() {
        return vodPic;
    }

    public void setVodPic(@NonNull String vodPic) {
        this.vodPic = vodPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
