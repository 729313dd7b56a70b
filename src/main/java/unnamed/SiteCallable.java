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

/**
 * Callable with two modes. Kind 0 runs a search on one site, and kind 1 resolves a play URL for
 * the site found by key. The constructor used sets the kind, and payload is then a Site or a URL
 * string.
 */
public final class SiteCallable implements Callable {
	public final int kind;
	public final CategoryViewModel owner;
	public final Object payload;
	public final String key;
	public final String flag;

	public SiteCallable(CategoryViewModel owner, Site site, String key, String flag) {
		this.kind = 0;
		this.owner = owner;
		this.payload = site;
		this.key = key;
		this.flag = flag;
	}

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
				String key = this.key;
				String flag = this.flag;
				Result result;
				// Type 3 sites are searched through their spider with the keyword passed through
				// Trans.t2s. Other types are queried through callSite with wd and pg parameters.
				// Both paths set the site on every returned Vod.
				if (site.getType() == 3) {
					String content2 = SiteHolder.instance.spiderOf(site).searchContent(Trans.t2s(key), false, flag);
					SpiderDebug.log(site.getName() + "," + content2);
					result = Result.fromJson(content2);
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
					for (Vod vod2 : result.getList()) {
						vod2.setSite(site);
					}
				}
				return result;
			default:
				String key2 = this.key;
				String flag2 = this.flag;
				String str = (String) payload;
				// prepare() runs before any branch below that calls resolve().
				PlayUrlResolver.instance.prepare();
				Result result2;
				Site site2 = SiteHolder.instance.find(key2);
				if (site2.getType() == 3) {
					Spider spider = SiteHolder.instance.spiderOf(site2);
					// Falls back to an empty list so playerContent never receives null extras.
					List objectConsumer = SiteHolder.instance.extras;
					if (objectConsumer == null) {
						objectConsumer = Collections.emptyList();
					}
					String content3 = spider.playerContent(flag2, str, objectConsumer);
					SpiderDebug.log(content3);
					SiteHolder.instance.markUsed(site2);
					result2 = Result.fromJson(content3);
					// An empty flag in the reply is replaced by the requested flag.
					if (result2.getFlag().isEmpty()) {
						result2.setFlag(flag2);
					}
					// When isParse holds for the requested flag, parse is forced to 1 whatever the
					// reply said.
					if (Utils.isParse(flag2)) {
						result2.setParse(1);
					}
					result2.setUrl(PlayUrlResolver.instance.resolve(result2));
					result2.setHeader(site2.getHeader());
					result2.setKey(key2);
				} else if (site2.getType() == 4) {
					ArrayMap params2 = new ArrayMap();
					params2.put("play", str);
					params2.put("flag", flag2);
					String content4 = CategoryViewModel.callSite(site2, params2, true);
					SpiderDebug.log(content4);
					result2 = Result.fromJson(content4);
					if (result2.getFlag().isEmpty()) {
						result2.setFlag(flag2);
					}
					if (Utils.isParse(flag2)) {
						result2.setParse(1);
					}
					result2.setUrl(PlayUrlResolver.instance.resolve(result2));
					result2.setHeader(site2.getHeader());
				} else {
					// An empty site under the key "push_agent" builds the Result straight from
					// str. Parse is 0 unless isParse holds for the flag.
					if (site2.isEmpty() && "push_agent".equals(key2)) {
						result2 = new Result();
						result2.setParse(0);
						result2.setFlag(flag2);
						if (Utils.isParse(flag2)) {
							result2.setParse(1);
						}
						result2.setUrl(Url.create().add(str));
						result2.setUrl(PlayUrlResolver.instance.resolve(result2));
					} else {
						Url fromJson = Url.create().add(str);
						// A URL whose query has type=json is fetched with the site headers, and
						// the url in its JSON replaces str. The request blocks the calling thread.
						Uri uri = Uri.parse(str);
						if (uri.isHierarchical() && "json".equals(uri.getQueryParameter("type"))) {
							fromJson = Result.fromJson(OkHttp.newCall(str, site2.getHeaders()).execute().body().string()).getUrl();
						}
						result2 = new Result();
						result2.setUrl(fromJson);
						result2.setFlag(flag2);
						if (Utils.isParse(flag2)) {
							result2.setParse(1);
						}
						result2.setHeader(site2.getHeader());
						result2.setPlayUrl(site2.getPlayUrl());
						// Overwrites the parse value set above. It is 1 when the URL is not a
						// video format or the site has a playUrl, else 0. For example, a
						// video-format URL with an empty playUrl gives 0.
						result2.setParse((!VideoFormats.isVideoFormat(fromJson.v()) || !result2.getPlayUrl().isEmpty()) ? 1 : 0);
						SpiderDebug.log(result2.toString());
					}
				}
				return result2;
		}
	}
}
