package com.valraria.android.tv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.fragment.HomeFragment6;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.server.StandIns;

/**
 * What Robolectric, the app's host here, does for the start command and the tests: points the
 * app's settings at the stand-in servers, starts the launcher activity, runs the main looper
 * while the app's background work comes in, and reads what the screen shows.
 */
public final class Host {

    private Host() {
    }

    /** Starts the stand-in servers and points the app's admin API and VOD config settings at them. */
    public static StandIns servers() {
        StandIns servers = StandIns.start();
        Prefers.put("api_url", servers.apiUrl());
        Prefers.put("config_url", servers.configUrl());
        return servers;
    }

    /** Starts HomeActivity as the launcher does and waits until its home has loaded. */
    public static HomeActivity home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntil(() -> activity.mResult != null && !homeFragment(activity).ui6SectionsLoading(), 30000);
        return activity;
    }

    public static HomeFragment6 homeFragment(HomeActivity activity) {
        for (androidx.fragment.app.Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof HomeFragment6) return (HomeFragment6) fragment;
        throw new IllegalStateException("HomeFragment6 is not shown");
    }

    /**
     * Runs the main looper, its clock going with real time so that delayed posts come due, until
     * the condition holds or the time is up; true if it holds.
     */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
