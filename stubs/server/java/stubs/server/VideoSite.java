// Stand-in server for the tests and the start command: the video sites of the VOD config.
package stubs.server;

import static stubs.server.StandIns.json;
import static stubs.server.StandIns.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Two made-up type-1 JSON CMS sites (4 types of 6 videos each) and the VOD config that names them.
 * Every detail request counts as a hit of the video; the admin ranking orders by hits. One film
 * (长夜将明) is on both sites; a series has two play lines. A film's play address is the site's
 * play answer ("ac=play", fetched for its "type=json"), which gives two qualities; other episodes
 * are files of the file server.
 */
final class VideoSite {

    static final String[][] SITES = {{"hongguo", "红果影视"}, {"lanmei", "蓝莓影视"}};
    private static final String[] TYPES = {"电影", "电视剧", "综艺", "动漫"};
    private static final String[][][] NAMES = {
            {{"星河彼岸", "长夜将明", "雪落青山", "孤城旧事", "追风少年", "海上灯塔"},
             {"云中书院", "北城往事", "小巷人家", "春风十里", "长街旧梦", "江南烟雨"},
             {"快乐厨房", "一路向西", "歌声如故", "周末去哪", "奇妙农场", "笑声满堂"},
             {"星猫历险", "机甲少女", "竹林小侠", "月光森林", "小龙快跑", "魔法书屋"}},
            {{"迷雾之城", "长夜将明", "南方来信", "夏日烟火", "无声证人", "山海之间"},
             {"青石巷口", "大河之上", "白鹭人家", "秋水长天", "灯火阑珊", "归途漫漫"},
             {"旅行日记", "美食地图", "声声入耳", "田园时光", "欢乐同行", "夜话书房"},
             {"云端少年", "熊猫侦探", "星际小队", "纸飞机", "小狐狸", "时光列车"}}};
    private static final int[] EPISODES = {1, 4, 3, 6};
    private static final String[] AREAS = {"大陆", "香港", "台湾"};
    private static final String[] ACTORS = {"李青", "王芳", "张远", "陈曦", "刘洋", "赵明", "孙悦", "周宁"};
    private static final String[] DIRECTORS = {"林海", "吴桐", "郑言", "许安"};
    private static final int PAGE_SIZE = 4;

    /** One video of a site; n is its running number over all sites, which its made-up details derive from. */
    final class Video {
        final String siteKey, id, name;
        final int type, n;
        int hits;

        Video(String siteKey, String id, String name, int type, int n) {
            this.siteKey = siteKey;
            this.id = id;
            this.name = name;
            this.type = type;
            this.n = n;
            this.hits = 100 + n * 37 % 500;
        }

        String pic() {
            return servers.fileUrl("poster_" + siteKey + "_" + id + ".png");
        }

        Map<String, Object> brief() {
            String remarks = type == 0 ? "HD" : type == 2 ? "更新至第" + EPISODES[type] + "期" : "全" + EPISODES[type] + "集";
            return map("vod_id", id, "vod_name", name, "vod_pic", pic(), "vod_remarks", remarks,
                    "type_id", String.valueOf(type + 1), "type_name", TYPES[type]);
        }

        Map<String, Object> detail() {
            String year = String.valueOf(2014 + n % 11), area = AREAS[n % AREAS.length];
            String actor = ACTORS[n % ACTORS.length] + "," + ACTORS[(n + 3) % ACTORS.length];
            String director = DIRECTORS[n % DIRECTORS.length];
            List<String> episodes = new ArrayList<>();
            for (int k = 1; k <= EPISODES[type]; k++) {
                String title = type == 0 ? "正片" : type == 2 ? "第" + k + "期" : "第" + k + "集";
                String file = type == 0 ? servers.siteApi(siteKey) + "?ac=play&type=json&id=" + id : servers.fileUrl("play_" + siteKey + "_" + id + "_" + k + ".mp4");
                episodes.add(title + "$" + file);
            }
            // A series has a second play line (备用线路) with the same episodes as other files.
            String from = type == 1 ? "默认线路$$$备用线路" : "默认线路", urls = String.join("#", episodes);
            if (type == 1) urls += "$$$" + urls.replace(".mp4", "b.mp4");
            Map<String, Object> vod = brief();
            vod.putAll(map("vod_year", year, "vod_area", area, "vod_actor", actor, "vod_director", director,
                    "vod_content", "《" + name + "》是" + year + "年的" + area + TYPES[type] + "，由" + director + "执导，"
                            + actor.replace(',', '、') + "主演。",
                    "vod_play_from", from, "vod_play_url", urls));
            return vod;
        }
    }

    private final StandIns servers;
    private final Map<String, List<Video>> videos = new LinkedHashMap<>();

    VideoSite(StandIns servers) {
        this.servers = servers;
        int n = 0;
        for (int s = 0; s < SITES.length; s++) {
            List<Video> list = new ArrayList<>();
            for (int t = 0; t < TYPES.length; t++) {
                for (int i = 0; i < NAMES[s][t].length; i++) {
                    list.add(new Video(SITES[s][0], String.valueOf((s + 1) * 1000 + (t + 1) * 100 + i + 1), NAMES[s][t][i], t, n++));
                }
            }
            videos.put(SITES[s][0], list);
        }
    }

    /** The VOD config: the sites (the first one is home) and the live sources. */
    Map<String, Object> config() {
        List<Object> sites = new ArrayList<>();
        for (String[] site : SITES) {
            sites.add(map("key", site[0], "name", site[1], "type", 1, "api", servers.siteApi(site[0]), "searchable", 1, "quickSearch", 1));
        }
        return map("home", SITES[0][0], "sites", sites, "lives", List.of(map("name", "新闻直播", "url", servers.url("live.txt"), "epg", servers.url("epg?name={name}")),
                map("name", "体育直播", "url", servers.fileUrl("sports.txt"))));
    }

    /**
     * The live source 新闻直播 in the plain text form: two groups of channels that play from the file
     * server, and one channel (空白台) with no address. (体育直播's address is a file the file server
     * does not make: it answers 404.)
     */
    String live() {
        return "综合新闻,#genre#\n新闻一台," + servers.fileUrl("play_live_1.mp4") + "\n新闻二台," + servers.fileUrl("play_live_2.mp4")
                + "\n城市频道,#genre#\n都市生活," + servers.fileUrl("play_live_3.mp4") + "\n空白台,\n";
    }

    /** The day's programmes of the live channel of that name. */
    String epg(String name) {
        return "08:00 " + name + "早间报道\n12:00 " + name + "午间报道\n19:00 " + name + "晚间报道\n";
    }

    /** The videos of a site in type order, or null for an unknown key. */
    List<Video> videos(String key) {
        return videos.get(key);
    }

    /** All videos of all sites, most hits first (the earlier site and id first on a tie). */
    synchronized List<Video> ranking() {
        List<Video> all = new ArrayList<>();
        for (List<Video> list : videos.values()) all.addAll(list);
        all.sort(Comparator.comparingInt((Video video) -> -video.hits).thenComparingInt(video -> video.n));
        return all;
    }

    /** One site's API: home, category page (t, pg), search (wd, pg) or detail (ids). */
    StandIns.Reply handle(String key, Map<String, String> params) {
        List<Video> list = videos.get(key);
        if (list == null) return null;
        if ("detail".equals(params.get("ac"))) return json(map("list", detail(list, params.getOrDefault("ids", ""))));
        if ("play".equals(params.get("ac"))) {
            String name = "play_" + key + "_" + params.getOrDefault("id", "");
            return json(map("url", List.of("高清", servers.fileUrl(name + "_hd.mp4"), "标清", servers.fileUrl(name + "_sd.mp4"))));
        }
        String wd = params.get("wd"), type = params.get("t");
        List<Video> found = new ArrayList<>();
        if (wd != null) {
            for (Video video : list) if (video.name.contains(wd)) found.add(video);
        } else if (type != null) {
            for (Video video : list) if (String.valueOf(video.type + 1).equals(type)) found.add(video);
        } else {
            return json(home(list));
        }
        int page = Math.max(1, StandIns.number(params, "pg", 1));
        List<Object> items = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) items.add(found.get(i).brief());
        int pages = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return json(map("page", page, "pagecount", pages, "limit", PAGE_SIZE, "total", found.size(), "list", items));
    }

    /** The home answer: the four types and the first three videos of each, types taking turns. */
    private Map<String, Object> home(List<Video> list) {
        List<Object> classes = new ArrayList<>();
        for (int t = 0; t < TYPES.length; t++) classes.add(map("type_id", String.valueOf(t + 1), "type_name", TYPES[t]));
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            for (int t = 0; t < TYPES.length; t++) items.add(list.get(t * NAMES[0][0].length + i).brief());
        }
        return map("class", classes, "list", items);
    }

    /** The full entries of the comma-separated ids, each counted as a hit. */
    private synchronized List<Object> detail(List<Video> list, String ids) {
        List<Object> items = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Video video : list) {
                if (!video.id.equals(id.trim())) continue;
                video.hits++;
                items.add(video.detail());
            }
        }
        return items;
    }
}
