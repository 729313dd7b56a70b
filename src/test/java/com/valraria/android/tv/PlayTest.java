package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.impl.ParseCallback;
import com.valraria.android.tv.ui.custom.CustomWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandIns;
import unnamed.DispatchRunnable;
import unnamed.HttpHeaders;
import unnamed.PlayUrlResolver;
import unnamed.SiteCallable;
import unnamed.SiteHolder;
import unnamed.WebViewHolder;

/**
 * Play addresses: SiteCallable kind 1 turns a site's play id into what the player opens, and the
 * web parse (WebViewHolder: LaunchTask 0, LifecycleRunner 16) finds the media address of a play
 * page in hidden web views; HttpHeaders builds request headers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class PlayTest {
    private StandIns servers;
    /**
     * One entry per report, either "flag url headers" or "error", so comparing lists checks both
     * the content and the number of reports.
     */
    private final List<String> heard = new ArrayList<>();
    private final ParseCallback callback = new ParseCallback() {
        @Override
        public void onParseSuccess(Map<String, String> headers, String url, String from) {
            heard.add(from + " " + url + " " + headers);
        }

        @Override
        public void onParseError() {
            heard.add("error");
        }
    };

    @Before
    public void setUp() {
        servers = Host.servers();
        // SiteHolder.instance is shared, and it is loaded again in every setUp so each test starts
        // from these three sites.
        SiteHolder.instance.load(JsonParser.parseString("{\"sites\": ["
                + "{\"key\": \"hongguo\", \"name\": \"红果影视\", \"type\": 1, \"api\": \"" + servers.apiUrl() + "\", \"header\": {\"Referer\": \"http://hongguo.test/\"}},"
                + "{\"key\": \"jiexi\", \"name\": \"解析站\", \"type\": 1, \"api\": \"" + servers.apiUrl() + "\", \"playUrl\": \"http://127.0.0.1/jx/?url=\"},"
                + "{\"key\": \"spider\", \"name\": \"爬虫站\", \"type\": 3}]}").getAsJsonObject());
    }

    @After
    public void tearDown() {
        // The parser belongs to a shared instance, so stopping it here ends any parse a test left
        // open before the servers go.
        PlayUrlResolver.instance.parser.stop();
        servers.stop();
    }

    @Test
    public void aMediaAddressPlaysAsItIsAndAPageOrAParserSiteGoesThroughAParse() throws Exception {
        String mp4 = servers.fileUrl("play_hongguo_1101_1.mp4");
        JsonObject video = play("hongguo", "默认线路", mp4);
        assertEquals(mp4, video.get("url").getAsString());
        // A media file address plays as it is: parse 0, the flag kept, and the site's header
        // copied into the result.
        assertEquals(0, video.get("parse").getAsInt());
        assertEquals("默认线路", video.get("flag").getAsString());
        assertEquals("http://hongguo.test/", video.getAsJsonObject("header").get("Referer").getAsString());
        // An upper-case extension followed by a query still counts as a media file, so parse stays
        // 0.
        assertEquals(0, play("hongguo", "默认线路", servers.fileUrl("PLAY_1.MP4") + "?token=1").get("parse").getAsInt());

        String page = servers.apiUrl() + "vod/play/1101-1.html";
        // An .html play page has to be parsed, so parse is 1.
        assertEquals(1, play("hongguo", "默认线路", page).get("parse").getAsInt());
        JsonObject parsed = play("jiexi", "默认线路", mp4);
        // The site with a playUrl sends even a media file through its parser, and the result
        // carries that playUrl.
        assertEquals(1, parsed.get("parse").getAsInt());
        assertEquals("http://127.0.0.1/jx/?url=", parsed.get("playUrl").getAsString());

        // An opaque address (nothing after the scheme's colon is a path) has no query to read.
        String magnet = "magnet:?xt=urn:btih:0123456789abcdef";
        assertEquals(magnet, play("hongguo", "默认线路", magnet).get("url").getAsString());

        // A pushed address (no site) is played as it is, through a parser when its flag needs one.
        Hawk.put("custom_config", Map.of("parse_flags", "推送解析"));
        // push_agent is not one of the loaded sites.
        JsonObject pushed = play("push_agent", "推送", page);
        assertEquals(page, pushed.get("url").getAsString());
        assertEquals(0, pushed.get("parse").getAsInt());
        assertEquals(1, play("push_agent", "推送解析", page).get("parse").getAsInt());

        // A spider site that gives nothing still answers with the flag asked for, and is marked used.
        JsonObject spider = play("spider", "推送解析", "1101");
        assertEquals("推送解析", spider.get("flag").getAsString());
        assertEquals(1, spider.get("parse").getAsInt());
        assertEquals("spider", spider.get("key").getAsString());
        // site_used records the key of the spider site that answered.
        assertEquals("spider", Prefers.getString("site_used"));
    }

    @Test
    public void aWebParseReportsTheFirstMediaAddressOnceAndANewPlayStopsIt() throws Exception {
        // The same parser the resolver uses, so stopping it in tearDown covers this test as well.
        WebViewHolder parser = PlayUrlResolver.instance.parser;
        HashMap<String, String> headers = new HashMap<>(Map.of("Referer", "http://hongguo.test/"));
        String page = servers.apiUrl() + "vod/play/1101-1.html";
        parser.parse("hongguo", "默认线路", headers, page, "document.querySelector('video').click()", callback);
        Host.idle(50);
        // Exactly one hidden web view is made, and it loads the page with the given headers added
        // to the request.
        assertEquals(1, parser.webViews.size());
        CustomWebView view = parser.webViews.get(0);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals(headers, shadowOf(view).getLastAdditionalHttpHeaders());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Robolectric loads no page, so onPageFinished is called directly; the parser must then
        // run the given script.
        client.onPageFinished(view, page);
        assertEquals("document.querySelector('video').click()", shadowOf(view).getLastEvaluatedJavascript());

        // A plain page navigation is allowed; false lets the web view load it.
        assertFalse(client.shouldOverrideUrlLoading(view, request(servers.apiUrl() + "vod/next.html")));
        String media = servers.fileUrl("play_hongguo_1101_1.mp4");
        // A media address is taken over instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(view, request(media)));
        client.shouldInterceptRequest(view, request(media));
        Host.idle(50);
        // The media address was seen by both callbacks but was reported once, with the flag and
        // the headers passed to parse.
        assertEquals(List.of("默认线路 " + media + " {Referer=http://hongguo.test/}"), heard);
        // The web view is removed once the parse has reported.
        assertTrue(parser.webViews.isEmpty());

        // A player page is only watched where it goes, not for the requests it makes.
        parser.parse("hongguo", "默认线路", headers, servers.apiUrl() + "player/?url=1101", "", callback);
        Host.idle(50);
        CustomWebView player = parser.webViews.get(0);
        shadowOf(player).getWebViewClient().shouldInterceptRequest(player, request(media));
        Host.idle(50);
        // heard still holds only the first report.
        assertEquals(1, heard.size());

        // Starting a new play ends the parse of the previous one: it never reports.
        new SiteCallable(null, "hongguo", "默认线路", media).call();
        Host.idle(50);
        // The web views are gone and the callback is cleared, so the old parse cannot report
        // later.
        assertTrue(parser.webViews.isEmpty());
        assertNull(parser.callback);
    }

    @Test
    public void aParseThatFindsNothingReportsAnErrorAfterFifteenSeconds() {
        WebViewHolder parser = PlayUrlResolver.instance.parser;
        parser.parse("hongguo", "默认线路", new HashMap<>(), servers.apiUrl() + "vod/play/1101-1.html", "", callback);
        // After 14 seconds nothing is reported. Two more seconds, 16 in total, pass the 15-second
        // limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly one error is reported, and the web views are removed.
        assertEquals(List.of("error"), heard);
        assertTrue(parser.webViews.isEmpty());

        // The video screen's web view loads a page with its headers (DispatchRunnable 4).
        CustomWebView web = CustomWebView.create(App.get());
        // Kind 4 has to load the URL with the map as additional HTTP headers.
        new DispatchRunnable(web, servers.apiUrl() + "page.html", Map.of("User-Agent", "TV"), 4).run();
        assertEquals(servers.apiUrl() + "page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(Map.of("User-Agent", "TV"), shadowOf(web).getLastAdditionalHttpHeaders());
    }

    @Test
    public void theHeaderHelpersMakeAUserAgentHeaderAndAppendALinkToTheCallersText() {
        Map<?, ?> header = HttpHeaders.userAgentHeader(List.of("TvBox/2.0"));
        assertEquals(Map.of("User-Agent", List.of("TvBox/2.0")), header);
        // The header map is unmodifiable, so put throws.
        assertThrows(UnsupportedOperationException.class, () -> ((Map<Object, Object>) header).put("Referer", "x"));
        // A null list fails with a NullPointerException rather than giving an empty header.
        assertThrows(NullPointerException.class, () -> HttpHeaders.userAgentHeader(null));

        StringBuilder text = new StringBuilder("打开 ");
        assertEquals("打开 http://hongguo.test/play", HttpHeaders.appendUrl("http://hongguo.test/play", text));
        // appendUrl changes the caller's builder in place and also returns the whole text.
        assertEquals("打开 http://hongguo.test/play", text.toString());
    }

    private static JsonObject play(String key, String flag, String id) throws Exception {
        Result result = (Result) new SiteCallable(null, key, flag, id).call();
        // Result.toString is read as JSON, so fields such as parse, flag and header are compared
        // by name.
        return JsonParser.parseString(result.toString()).getAsJsonObject();
    }

    private static WebResourceRequest request(String url) {
        // A GET for a subframe with no gesture and no redirect, and with a fixed Referer; only the
        // URL varies between calls.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of("Referer", "http://hongguo.test/");
            }
        };
    }
}
