package com.valraria.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.valraria.android.tv.db.AppDatabase;

import java.util.List;

/**
 * A watched video: which site and vod, its name and picture, the play line and episode (index) and
 * how far it was played (position in ms), and when it was last saved. One row per site and vod.
 */
@Entity(primaryKeys = {"siteKey", "vodId"})
public class History {

    @NonNull
    private String siteKey = "";
    @NonNull
    private String vodId = "";
    @NonNull
    private String vodName = "";
    @NonNull
    private String vodPic = "";
    private long position;
    private long createTime;
    @NonNull
    private String vodFlag = "";
    private int episode;

    /**
     * All saved histories, the most recently saved first.
     */
    public static List<History> get() {
        return AppDatabase.getInstance().getHistoryDao().findAll();
    }

    /** The history of one vod of a site, or null when it was never watched. */
    public static History find(String siteKey, String vodId) {
        return AppDatabase.getInstance().getHistoryDao().find(siteKey, vodId);
    }

    /**
     * Stores this history as watched now, replacing the earlier row of the same site and vod.
     */
    public void save() {
        createTime = System.currentTimeMillis();
        AppDatabase.getInstance().getHistoryDao().insertOrUpdate(this);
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

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @NonNull
    public String getVodFlag() {
        return vodFlag;
    }

    public void setVodFlag(@NonNull String vodFlag) {
        this.vodFlag = vodFlag;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }
}
