package com.valraria.android.tv.ui.custom;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.catvod.utils.Prefers;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valraria.android.tv.lvdou.Utils;

import org.json.JSONObject;

import unnamed.ActionRunnable;
import unnamed.DialogKeyListener;
import unnamed.MaintenanceTask;
import unnamed.WeatherConfig;

/**
 * The small weather widget of the home toolbar: shows the weather of the chosen city, keeps the
 * receiver that refreshes it, and takes the city from its input dialog (setting "weather_city").
 * The admin's weather config decides whether it shows, the city and how often it refreshes; the
 * weather itself comes from the admin API (api/weather/now).
 */
public class MiniWeatherManager {
    private final Context context;
    private final TextView location;
    private final TextView temperature;
    private BroadcastReceiver receiver;
    private int minutes;

    public MiniWeatherManager(Context context, TextView location, TextView temperature) {
        this.context = context;
        this.location = location;
        this.temperature = temperature;
    }

    /** A weather answer ({"city", "temp", "text"}) is shown in the widget. */
    public static void handleWeather(MiniWeatherManager manager, String json) {
        try {
            JSONObject weather = new JSONObject(json);
            manager.location.setText(weather.optString("city"));
            manager.temperature.setText(weather.optString("temp") + "° " + weather.optString("text"));
        } catch (Exception e) {
            handleError(manager, e);
        }
    }

    /** The receiver that refreshes the weather is registered for the clock's minute ticks. */
    public static void handleReceiver(MiniWeatherManager manager, BroadcastReceiver receiver) {
        if (manager.receiver != null) manager.context.unregisterReceiver(manager.receiver);
        manager.receiver = receiver;
        manager.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /** A failed weather load leaves the place and shows no temperature. */
    public static void handleError(MiniWeatherManager manager, Exception e) {
        manager.temperature.setText("--");
    }

    /** Enter in the city dialog saves the typed city and closes the dialog. */
    public static boolean onInputKey(MiniWeatherManager manager, EditText editText, AlertDialog dialog, View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER)) return false;
        String city = editText.getText().toString().trim();
        if (!city.isEmpty()) {
            Prefers.put("weather_city", city);
            manager.location.setText(city);
        }
        dialog.dismiss();
        return true;
    }

    /**
     * Loads the weather config; once it is in, a disabled config hides the widget, else the weather
     * is shown and refreshed every "weather_refresh_minutes" of the clock's ticks.
     */
    public void start(View widget) {
        WeatherConfig.listener = () -> {
            boolean enabled = Prefers.getBoolean("weather_enabled");
            widget.setVisibility(enabled ? View.VISIBLE : View.GONE);
            if (!enabled) return;
            fetch();
            new ActionRunnable(this, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (++minutes % Math.max(1, Prefers.getInt("weather_refresh_minutes", 30)) == 0) fetch();
                }
            }, 5).run();
        };
        new MaintenanceTask(0).run();
    }

    /** Fetches the weather of the chosen city from the admin API and shows it. */
    public void fetch() {
        String api = Utils.getApi("api/weather/now");
        if (api.isEmpty()) return;
        OkGo.<String>get(api).params("city", Prefers.getString("weather_city")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                new ActionRunnable(MiniWeatherManager.this, response.body(), 4).run();
            }

            @Override
            public void onError(Response<String> response) {
                new ActionRunnable(MiniWeatherManager.this, new Exception("天气加载失败"), 6).run();
            }
        });
    }

    /** Opens the city input; enter saves the city, and closing it fetches the weather again. */
    public void showCityInput() {
        EditText city = new EditText(context);
        city.setSingleLine(true);
        city.setText(Prefers.getString("weather_city"));
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("城市").setView(city).create();
        city.setOnKeyListener(new DialogKeyListener(this, city, dialog, 1));
        dialog.setOnDismissListener(dismissed -> fetch());
        dialog.show();
    }
}
