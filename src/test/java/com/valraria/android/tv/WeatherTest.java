/*
 * Checks the weather feature inside a TV-sized HomeActivity. One test runs MaintenanceTask and
 * waits for WeatherConfig's loaded flag and the stored prefs. One feeds a response, a failure and
 * receivers to a MiniWeatherManager through ActionRunnable, and one drives the city dialog through
 * DialogKeyListener. setUp builds a fresh activity for each test and wraps its two toolbar
 * TextViews in a new MiniWeatherManager, so every result lands in views the assertions can read;
 * tearDown stops the servers that setUp started.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.custom.MiniWeatherManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StandIns;
import unnamed.ActionRunnable;
import unnamed.DialogKeyListener;
import unnamed.MaintenanceTask;
import unnamed.WeatherConfig;

/**
 * Weather: the widget's config from the admin API (MaintenanceTask's default case), and the
 * widget of the home toolbar (MiniWeatherManager through ActionRunnable 4 to 6 and
 * DialogKeyListener 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class WeatherTest {
    private StandIns servers;
    private HomeActivity home;
    private TextView location;
    private TextView temperature;
    private MiniWeatherManager weather;

    @Before
    public void setUp() {
        servers = Host.servers();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        location = home.findViewById(R.id.ui5_tb_weather_location);
        temperature = home.findViewById(R.id.ui5_tb_weather_temp);
        // Built over the activity's own toolbar views, so any text the manager writes can be read
        // straight back from location and temperature.
        weather = new MiniWeatherManager(home, location, temperature);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void theWeatherConfigComesFromTheAdminApi() {
        // Set true first so the next assertion proves that run() clears the flag itself before the
        // answer arrives.
        WeatherConfig.loaded.set(true);
        new MaintenanceTask(-1).run();
        assertFalse(WeatherConfig.loaded.get());
        // The flag turns true again only once the admin answer has been applied; the three values
        // below are what that answer is expected to store.
        assertTrue(Host.idleUntil(WeatherConfig.loaded::get, 10000));
        assertTrue(Prefers.getBoolean("weather_enabled"));
        assertEquals("北京", Prefers.getString("weather_city"));
        // A default of 0 makes a missing key fail instead of matching.
        assertEquals(30, Prefers.getInt("weather_refresh_minutes", 0));

        // Without an admin address nothing is asked and the flag stays as it was.
        Prefers.put("api_url", "");
        // Cleared so get(0) is the first WeatherConfig log written by this second run.
        ShadowLog.clear();
        new MaintenanceTask(2).run();
        // Still true from the first half, so code 2 with an empty api_url neither clears the flag
        // nor changes it.
        assertTrue(WeatherConfig.loaded.get());
        assertEquals("重试构建API URL失败", ShadowLog.getLogsForTag("WeatherConfig").get(0).msg);
    }

    @Test
    public void theWidgetShowsTheWeatherOrDashesAndKeepsOneRefreshReceiver() {
        // Code 4 parses a JSON body: city goes to location as is, and temp and text are joined as
        // temp, a degree sign, a space and text, here "21° 多云".
        new ActionRunnable(weather, "{\"city\": \"杭州\", \"temp\": \"21\", \"text\": \"多云\"}", 4).run();
        assertEquals("杭州", location.getText().toString());
        assertEquals("21° 多云", temperature.getText().toString());
        // A body that is not JSON sets temperature to dashes, while location keeps the earlier
        // city.
        new ActionRunnable(weather, "<html>", 4).run();
        assertEquals("--", temperature.getText().toString());
        // Put back so the next check proves that code 6 writes the dashes itself.
        temperature.setText("21° 多云");
        // Code 6 takes the failure of a request: temperature becomes dashes and location is
        // unchanged.
        new ActionRunnable(weather, new Exception("timeout"), 6).run();
        assertEquals("--", temperature.getText().toString());
        assertEquals("杭州", location.getText().toString());

        BroadcastReceiver first = receiver();
        BroadcastReceiver second = receiver();
        // Code 5 registers the given receiver for ACTION_TIME_TICK on the application context;
        // registering second must drop first, so repeated calls leave a single refresh receiver.
        new ActionRunnable(weather, first, 5).run();
        new ActionRunnable(weather, second, 5).run();
        List<BroadcastReceiver> receivers = shadowOf(App.get()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(receivers.contains(second) && !receivers.contains(first));
    }

    @Test
    public void enterInTheCityDialogSavesTheCity() {
        EditText city = new EditText(home);
        AlertDialog dialog = new AlertDialog.Builder(home).setView(city).show();
        DialogKeyListener keys = new DialogKeyListener(weather, city, dialog, 1);
        city.setText(" 上海 ");
        // Enter on ACTION_DOWN and any other key on ACTION_UP both return false and change
        // nothing, so the dialog stays open.
        assertFalse(keys.onKey(city, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(keys.onKey(city, KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(dialog.isShowing());
        // Only the key-up of Enter acts: it consumes the event, dismisses the dialog, trims " 上海 "
        // to 上海, stores it as weather_city and shows it in location.
        assertTrue(keys.onKey(city, KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
        assertFalse(dialog.isShowing());
        assertEquals("上海", Prefers.getString("weather_city"));
        assertEquals("上海", location.getText().toString());

        // An empty city only closes the dialog.
        EditText empty = new EditText(home);
        AlertDialog again = new AlertDialog.Builder(home).setView(empty).show();
        // DPAD_CENTER on key-up acts like Enter; with empty text, the city stored in the first
        // half is kept.
        assertTrue(new DialogKeyListener(weather, empty, again, 1).onKey(empty, KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER)));
        assertFalse(again.isShowing());
        assertEquals("上海", Prefers.getString("weather_city"));
    }

    /**
     * Each call returns a new receiver that does nothing, so list membership tells the two apart
     * by identity alone.
     */
    private static BroadcastReceiver receiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }
}
