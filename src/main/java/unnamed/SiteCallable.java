/*
 * Runs one site request as a Callable. Kind 0 searches a site for a keyword, through its Spider
 * for type 3 or through CategoryViewModel.callSite otherwise, and tags every returned Vod with
 * that site. Kind 1 resolves a play URL through a spider, a type-4 site call or the URL itself.
 * Both kinds log the raw response through SpiderDebug and return a Result.
 */
package unnamed;

import android.net.Uri;

import androidx.collection.ArrayMap;

import com.github.catvod.crawler.Spider;
import com.github.catvod.crawler.SpiderDebug;
import com.github.catvod.net.OkHttp;
import com.github.catvod.utils.Trans;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Url;
import com.valraria.android.tv.bean.Vod;
import com.valraria.android.tv.lvdou.Utils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SiteCallable implements Callable {
	public final int kind;
	public final CategoryViewModel owner;
	/**
	 * Holds a Site for kind 0 and a URL string for kind 1; call casts it according to kind.
	 */
	public final Object payload;
	/**
	 * Search keyword for kind 0; for kind 1, the site key looked up in SiteHolder.
	 */
	public final String key;
	/**
	 * Page argument in a search (sent as pg to non-spider sites); play flag for kind 1.
	 */
	public final String flag;

	public SiteCallable(CategoryViewModel owner, Site site, String key, String flag) {
		this.kind = 0;
		this.owner = owner;
		this.payload = site;
		this.key = key;
		this.flag = flag;
	}

	/**
	 * The argument order differs from the search constructor: key and flag come before url.
	 */
	public SiteCallable(CategoryViewModel owner, String key, String flag, String url) {
		this.kind = 1;
		this.owner = owner;
		this.key = key;
		this.flag = flag;
		this.payload = url;
	}

	@Override
	public final Object call() throws Exception {
		switch (kind) {
			case 0:
				Site site = (Site) payload;
				Result result;
				if (site.getType() == 3) {
					// Both search paths convert the keyword with Trans.t2s, so spiders and sites
					// receive the same converted form.
					String spiderContent = SiteHolder.instance.spiderOf(site).searchContent(Trans.t2s(key), false, flag);
					SpiderDebug.log(site.getName() + "," + spiderContent);
					result = Result.fromJson(spiderContent);
					for (Vod vod : result.getList()) {
						vod.setSite(site);
					}
				} else {
					ArrayMap params = new ArrayMap();
					params.put("wd", Trans.t2s(key));
					params.put("pg", flag);
					String content = CategoryViewModel.callSite(site, params, true);
					SpiderDebug.log(site.getName() + "," + content);
					result = CategoryViewModel.normalizeResult(site, Result.fromType(site.getType(), content));
					for (Vod vod : result.getList()) {
						vod.setSite(site);
					}
				}
				return result;
			default:
				String url = (String) payload;
				// Prepare runs before the site lookup and before any resolve call below.
				PlayUrlResolver.instance.prepare();
				Result playResult;
				Site playSite = SiteHolder.instance.find(key);
				if (playSite.getType() == 3) {
					Spider spider = SiteHolder.instance.spiderOf(playSite);
					List extras = SiteHolder.instance.extras;
					// A null extras list becomes an empty one, so the spider never receives null.
					if (extras == null) {
						extras = Collections.emptyList();
					}
					String playerContent = spider.playerContent(flag, url, extras);
					SpiderDebug.log(playerContent);
					SiteHolder.instance.markUsed(playSite);
					playResult = Result.fromJson(playerContent);
					// An empty flag in the response falls back to the requested flag. After that,
					// isParse may force parse to 1.
					if (playResult.getFlag().isEmpty()) {
						playResult.setFlag(flag);
					}
					if (Utils.isParse(flag)) {
						playResult.setParse(1);
					}
					// The resolver sees the Result with flag and parse already set, and its output
					// replaces the URL.
					playResult.setUrl(PlayUrlResolver.instance.resolve(playResult));
					playResult.setHeader(playSite.getHeader());
					playResult.setKey(key);
				} else if (playSite.getType() == 4) {
					ArrayMap playParams = new ArrayMap();
					playParams.put("play", url);
					playParams.put("flag", flag);
					String playContent = CategoryViewModel.callSite(playSite, playParams, true);
					SpiderDebug.log(playContent);
					playResult = Result.fromJson(playContent);
					if (playResult.getFlag().isEmpty()) {
						playResult.setFlag(flag);
					}
					if (Utils.isParse(flag)) {
						playResult.setParse(1);
					}
					playResult.setUrl(PlayUrlResolver.instance.resolve(playResult));
					playResult.setHeader(playSite.getHeader());
				} else {
					// An empty site under the key "push_agent" builds the Result straight from
					// url. Parse is 0 unless isParse holds for the flag.
					if (playSite.isEmpty() && "push_agent".equals(key)) {
						playResult = new Result();
						playResult.setParse(0);
						playResult.setFlag(flag);
						if (Utils.isParse(flag)) {
							playResult.setParse(1);
						}
						playResult.setUrl(Url.create().add(url));
						playResult.setUrl(PlayUrlResolver.instance.resolve(playResult));
					} else {
						Url resultUrl = Url.create().add(url);
						// A URL whose query has type=json is fetched with the site headers, and
						// the url in its JSON replaces it. The request blocks the calling thread.
						Uri uri = Uri.parse(url);
						if (uri.isHierarchical() && "json".equals(uri.getQueryParameter("type"))) {
							resultUrl = Result.fromJson(OkHttp.newCall(url, playSite.getHeaders()).execute().body().string()).getUrl();
						}
						playResult = new Result();
						playResult.setUrl(resultUrl);
						playResult.setFlag(flag);
						if (Utils.isParse(flag)) {
							playResult.setParse(1);
						}
						playResult.setHeader(playSite.getHeader());
						playResult.setPlayUrl(playSite.getPlayUrl());
						// This final rule overrides the earlier isParse value. A URL not
						// recognised as a video format gives 1, as does a non-empty site play URL;
						// only a recognised video URL with an empty play URL gives 0.
						playResult.setParse((!VideoFormats.isVideoFormat(resultUrl.v()) || !playResult.getPlayUrl().isEmpty()) ? 1 : 0);
						SpiderDebug.log(playResult.toString());
					}
				}
				return playResult;
		}
	}
}
