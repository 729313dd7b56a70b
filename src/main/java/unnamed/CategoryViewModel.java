package unnamed;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.github.catvod.net.OkHttp;
import com.google.gson.Gson;
import com.valraria.android.tv.App;
import com.valraria.android.tv.bean.Result;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Vod;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads a page of one category of a site off the main thread and publishes it in liveData. A
 * failed load publishes an empty Result, so observers can tell "loaded, nothing" from "waiting".
 */
public class CategoryViewModel extends ViewModel {
    public final MutableLiveData<Result> liveData = new MutableLiveData<>();

    public void load(String key, String typeId, String page, boolean filter, HashMap<String, String> extend) {
        App.execute(() -> {
            try {
                Site site = SiteHolder.instance.find(key);
                Map<String, String> params = new HashMap<>();
                params.put("t", typeId);
                params.put("pg", page);
                if (filter && !extend.isEmpty()) params.put("f", new Gson().toJson(extend));
                liveData.postValue(normalizeResult(site, Result.fromType(site.getType(), callSite(site, params, true))));
            } catch (Exception e) {
                liveData.postValue(new Result());
            }
        });
    }

    /**
     * Queries the site's API with the parameters and returns the body. With detail the query asks
     * for full items (ac=videolist); without it and no parameters it is the site's home.
     */
    public static String callSite(Site site, Map<String, String> params, boolean detail) throws Exception {
        Uri.Builder builder = Uri.parse(site.getApi()).buildUpon();
        if (detail) builder.appendQueryParameter("ac", "videolist");
        for (Map.Entry<String, String> entry : params.entrySet()) builder.appendQueryParameter(entry.getKey(), entry.getValue());
        try (Response response = OkHttp.client().newCall(new Request.Builder().url(builder.build().toString()).build()).execute()) {
            if (!response.isSuccessful()) throw new Exception("HTTP " + response.code());
            return response.body().string();
        }
    }

    /** Ties every vod of the result to the site it came from. */
    public static Result normalizeResult(Site site, Result result) {
        for (Vod vod : result.getList()) vod.setSite(site);
        return result;
    }
}
