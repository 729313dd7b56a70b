// Stand-in server for the tests and the start command: the admin API that Utils.getApi("api/...") names.
package stubs.server;

import static stubs.server.StandIns.error;
import static stubs.server.StandIns.json;
import static stubs.server.StandIns.map;
import static stubs.server.StandIns.ok;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The admin API: the app config (home banners, backdrop list), the weekly ranking read from the
 * video sites' hits, the weather config and the weather now, the sign-in of a small table of
 * accounts, and the watch-together rooms (WatchRooms).
 */
final class AdminApi {

    /** The accounts that can sign in: account, password, user id, nickname, group, expiry. */
    private static final String[][] ACCOUNTS = {{"xiaoming", "123456", "10086", "小明", "VIP", "2027-01-01"}};
    private final StandIns servers;
    private final VideoSite site;
    private final WatchRooms rooms = new WatchRooms();
    /** The newest app version the app config names. */
    volatile String release = "1.0.0";
    /** 1 once the admin has fixed the backdrop. */
    volatile int backdropLock;

    AdminApi(StandIns servers, VideoSite site) {
        this.servers = servers;
        this.site = site;
    }

    /** The answer to path ("api/..."), or null for a path the API does not have. */
    StandIns.Reply handle(String path, Map<String, String> params) {
        switch (path) {
            case "api/index/config":
                return json(ok("ok", map("home_config", banners(), "app_config", map("backdrop_list", backdropList(), "trial_time", 60, "app_version", release,
                        "update_notes", "新版本 " + release, "update_url", servers.fileUrl("tv-" + release + ".apk"), "update_size", "12MB",
                        "backdrop_lock", backdropLock, "custom_config", map("x5_tbs_armeabi_v7a", servers.fileUrl("x5.tbs.apk"))))));
            case "api/ranking/getRankingList":
                return json(ranking(params));
            case "api/weather/getConfig":
                return json(weather(params));
            case "api/weather/now":
                return weatherNow(params.getOrDefault("city", ""));
            case "api/user/login":
                return json(login(params));
            default:
                Map<String, Object> answer = path.startsWith("api/watch/") ? rooms.handle(path.substring("api/watch/".length()), params) : null;
                return answer == null ? null : json(answer);
        }
    }

    /** Sign-in: the account's user for its password, else code 0 with the reason. */
    private Map<String, Object> login(Map<String, String> params) {
        for (String[] account : ACCOUNTS) {
            if (!account[0].equals(params.get("account")) || !account[1].equals(params.get("password"))) continue;
            return ok("登录成功", map("userinfo", map("id", Integer.parseInt(account[2]), "nickname", account[3],
                    "avatar", servers.fileUrl("avatar_" + account[2] + ".png"), "group", account[4], "expire", account[5])));
        }
        return error("账号或密码错误");
    }

    /**
     * Home banners: a vod of each site, the live channels and a collection (no separator). The
     * third has no cover; the app keeps the first three with one, so the last is left out.
     */
    private List<Object> banners() {
        VideoSite.Video first = site.videos(VideoSite.SITES[0][0]).get(6), second = site.videos(VideoSite.SITES[1][0]).get(0);
        return List.of(
                banner(first.name, "banner_1.png", first.siteKey + "===" + first.id, "独播", servers.fileUrl("logo_1.png"), ""),
                banner("新闻直播", "banner_2.png", "live===新闻直播", "直播", "", servers.fileUrl("logo_2.png")),
                banner("片单推荐", "", "", "", "", ""),
                banner("热门合集", "banner_3.png", "", "", "", ""),
                banner(second.name, "banner_4.png", second.siteKey + "===" + second.id, "", "", ""));
    }

    private Map<String, Object> banner(String title, String cover, String parameter, String logoText, String logoImage, String logoIcon) {
        return map("title", title, "coverimage", cover.isEmpty() ? "" : servers.fileUrl(cover), "parameter", parameter,
                "logo_text", logoText, "logo_image", logoImage, "logo_icon", logoIcon);
    }

    /** Backdrop rows "url|name|preview", one a line: two videos and one picture. */
    private String backdropList() {
        return String.join("\n",
                servers.fileUrl("backdrop_1.mp4") + "|流光|" + servers.fileUrl("backdrop_1_preview.png"),
                servers.fileUrl("backdrop_2.png") + "|暮色|" + servers.fileUrl("backdrop_2_preview.png"),
                servers.fileUrl("backdrop_3.mp4") + "|星空|" + servers.fileUrl("backdrop_3_preview.png"));
    }

    /** The most viewed videos of all sites (limit, default 10), each with the site it is on. */
    private Map<String, Object> ranking(Map<String, String> params) {
        int limit = Math.max(0, StandIns.number(params, "limit", 10));
        List<Object> rankings = new ArrayList<>();
        for (VideoSite.Video video : site.ranking()) {
            if (rankings.size() == limit) break;
            rankings.add(map("vod_id", video.id, "vod_name", video.name, "vod_pic", video.pic(), "site_key", video.siteKey, "hits", video.hits));
        }
        return ok("ok", map("type", params.getOrDefault("type", "weekly"), "rankings", rankings));
    }

    /** The weather config, for a request whose sign is the MD5 of app_id + apk_mark. */
    private Map<String, Object> weather(Map<String, String> params) {
        String text = params.getOrDefault("app_id", "") + params.getOrDefault("apk_mark", "");
        if (!md5(text).equals(params.get("sign"))) return error("签名错误");
        return ok("ok", map("enabled", 1, "city", "北京", "refresh_minutes", 30));
    }

    /** The weather now of a city of its table ({"city", "temp", "text"}); another city is not found. */
    private static StandIns.Reply weatherNow(String city) {
        String[] weather = Map.of("北京", new String[]{"3", "晴"}, "上海", new String[]{"9", "多云"}, "广州", new String[]{"18", "小雨"}).get(city);
        return weather == null ? null : json(map("city", city, "temp", weather[0], "text", weather[1]));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
