package com.valraria.android.tv.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One video of a site's list or detail, as the site API sends it. String getters answer "" for a
 * missing field. The site it came from is set by the code, never read from JSON.
 */
public class Vod {

    @SerializedName("vod_id")
    private String vodId;
    @SerializedName("vod_name")
    private String vodName;
    @SerializedName("vod_pic")
    private String vodPic;
    @SerializedName("vod_remarks")
    private String vodRemarks;
    @SerializedName("vod_pic_slide")
    private String vodPicSlide;
    @SerializedName("vod_content")
    private String vodContent;
    @SerializedName("vod_year")
    private String vodYear;
    @SerializedName("vod_area")
    private String vodArea;
    @SerializedName("vod_actor")
    private String vodActor;
    @SerializedName("vod_director")
    private String vodDirector;
    @SerializedName("type_name")
    private String typeName;
    private transient Site site;

    public String getVodId() {
        return vodId == null ? "" : vodId;
    }

    public void setVodId(String vodId) {
        this.vodId = vodId;
    }

    public String getVodName() {
        return vodName == null ? "" : vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return vodPic == null ? "" : vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodRemarks() {
        return vodRemarks == null ? "" : vodRemarks;
    }

    public String getVodPicSlide() {
        return vodPicSlide == null ? "" : vodPicSlide;
    }

    public String getVodContent() {
        return vodContent == null ? "" : vodContent;
    }

    public String getVodYear() {
        return vodYear == null ? "" : vodYear;
    }

    public String getVodArea() {
        return vodArea == null ? "" : vodArea;
    }

    public String getVodActor() {
        return vodActor == null ? "" : vodActor;
    }

    public String getVodDirector() {
        return vodDirector == null ? "" : vodDirector;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }
}
