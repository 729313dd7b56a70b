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

import org.json.JSONObject;

/**
 * The small weather widget of the home toolbar: shows the weather of the chosen city, keeps the
 * receiver that refreshes it, and takes the city from its input dialog (setting "weather_city").
 */
public class MiniWeatherManager {
    private final Context context;
    private final TextView location;
    private final TextView temperature;
    private BroadcastReceiver receiver;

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
}
