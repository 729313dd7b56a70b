package unnamed;

import com.github.catvod.utils.Prefers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Takes the admin's weather config ({"code": 1, "data": {"enabled", "city", "refresh_minutes"}})
 * into the settings the weather widget reads ("weather_enabled", "weather_city",
 * "weather_refresh_minutes"), marks it loaded and tells WeatherConfig's listener; a refused or failed request is logged.
 */
public class WeatherConfigCallback extends StringCallback {

    @Override
    public void onSuccess(Response<String> response) {
        try {
            JsonObject answer = JsonParser.parseString(response.body()).getAsJsonObject();
            if (answer.get("code").getAsInt() != 1) {
                WeatherConfig.logError(answer.has("msg") ? answer.get("msg").getAsString() : "天气配置被拒绝");
                return;
            }
            JsonObject data = answer.getAsJsonObject("data");
            Prefers.put("weather_enabled", data.get("enabled").getAsInt() == 1);
            Prefers.put("weather_city", data.get("city").getAsString());
            Prefers.put("weather_refresh_minutes", data.get("refresh_minutes").getAsInt());
            WeatherConfig.loaded.set(true);
            if (WeatherConfig.listener != null) WeatherConfig.listener.run();
        } catch (Exception e) {
            WeatherConfig.logError("天气配置解析失败：" + e.getMessage());
        }
    }

    @Override
    public void onError(Response<String> response) {
        WeatherConfig.logError("天气配置请求失败");
    }
}
