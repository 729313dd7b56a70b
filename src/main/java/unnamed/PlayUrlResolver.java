package unnamed;

import com.valraria.android.tv.App;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Url;

/**
 * Turns a site's play answer into the address to play, and owns the web parse (parser) a play
 * page is run through.
 */
public final class PlayUrlResolver {
    public static final PlayUrlResolver instance = new PlayUrlResolver();

    /** The web parse of the current play. */
    public final WebViewHolder parser = new WebViewHolder();

    private PlayUrlResolver() {
    }

    /** Readies a new play: a web parse still running for the previous one is stopped. */
    public void prepare() {
        App.post(parser::stop);
    }

    /**
     * The address to play: with a play prefix in the answer (playUrl, a parser address) the
     * address goes behind it, else it is kept as it is.
     */
    public Url resolve(Result result) {
        Url url = result.getUrl();
        if (result.getPlayUrl().isEmpty()) return url;
        return Url.create().add(result.getPlayUrl() + url.v());
    }
}
