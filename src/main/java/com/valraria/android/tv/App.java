/*
 * Keeps one application-wide instance, set in onCreate, through which the static helpers reach a
 * four-thread background pool, a main-thread handler and the activity most recently created or
 * resumed. onCreate loads the native library, initialises Hawk storage, starts the Server, applies
 * the stored proxy setting and then registers itself for activity lifecycle callbacks. Every
 * static helper dereferences instance, so each one depends on onCreate having already run.
 */
package com.valraria.android.tv;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.catvod.utils.Prefers;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.server.Server;
import com.valraria.android.tv.ui.dialog.ProxyDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: the one instance (get), the activity in front (activity), a background pool
 * (execute) and the main thread (post). It starts the app's local file server (Server).
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate assigns it.
     */
    private static App instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Updated on create and resume, and cleared on destroy only when the destroyed activity is
     * this one.
     */
    private Activity activity;

    public static App get() {
        return instance;
    }

    public static Activity activity() {
        return instance.activity;
    }

    public static void execute(Runnable runnable) {
        instance.executor.execute(runnable);
    }

    public static void post(Runnable runnable) {
        instance.handler.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        instance.handler.postDelayed(runnable, delayMillis);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the calls below so the static helpers already work while those calls
        // run.
        instance = this;
        System.loadLibrary("watchsync");
        Hawk.init(this).build();
        Server.get().start();
        ProxyDialog.apply(Prefers.getString("proxy"));
        // Registered last, so activity stays null until an activity is created after this point.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Destroying an older activity, for example one lower in the back stack, leaves the
        // tracked front activity in place.
        if (this.activity == activity) this.activity = null;
    }
}
