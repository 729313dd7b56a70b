package com.valraria.android.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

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
    @SerializedName("vod_play_from")
    private String vodPlayFrom;
    @SerializedName("vod_play_url")
    private String vodPlayUrl;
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

    /** The play lines' names ("$$$"-separated in the JSON); none when the vod has no play lines. */
    public List<String> getFlags() {
        return split(vodPlayFrom, "\\$\\$\\$");
    }

    /** The episodes of the play line at index, each "title$url" ("#"-separated in the JSON). */
    public List<String[]> getEpisodes(int index) {
        List<String> lines = split(vodPlayUrl, "\\$\\$\\$");
        List<String[]> episodes = new ArrayList<>();
        if (index >= lines.size()) return episodes;
        for (String item : split(lines.get(index), "#")) {
            int at = item.indexOf('$');
            episodes.add(at < 0 ? new String[]{item, item} : new String[]{item.substring(0, at), item.substring(at + 1)});
        }
        return episodes;
    }

    private static List<String> split(String text, String regex) {
        List<String> items = new ArrayList<>();
        if (text != null) for (String item : text.split(regex)) if (!item.trim().isEmpty()) items.add(item.trim());
        return items;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }
}
