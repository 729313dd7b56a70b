/*
 * Stores the arguments of one deferred UI call and makes that call when run. Each constructor
 * fixes the type: 0 opens a web view for a WebViewHolder, 1 shows an update dialog, 2 shows user
 * details. The four string fields and the untyped extra field carry different values depending on
 * the constructor used.
 */
package unnamed;

import android.app.Activity;

import com.valraria.android.tv.App;
import com.valraria.android.tv.Updater;
import com.valraria.android.tv.ui.activity.UserActivity;
import com.valraria.android.tv.ui.custom.CustomWebView;

import java.util.ArrayList;
import java.util.HashMap;

public final class LaunchTask implements Runnable {
    public final int type;
    /**
     * The object whose work is run later: a WebViewHolder, Updater or UserActivity, matching type.
     */
    public final Object owner;
    /**
     * Holds the Activity for type 1, the note string for type 2 and the header map for type 0;
     * run() casts it to match.
     */
    public final Object extra;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;

    public LaunchTask(Updater updater, Activity activity, String version, String notes, String url, String size) {
        this.type = 1;
        this.owner = updater;
        this.extra = activity;
        this.first = version;
        this.second = notes;
        this.third = url;
        this.fourth = size;
    }

    public LaunchTask(UserActivity userActivity, String name, String id, String group, String expiry, String note) {
        this.type = 2;
        this.owner = userActivity;
        this.first = name;
        this.second = id;
        this.third = group;
        this.fourth = expiry;
        this.extra = note;
    }

    public LaunchTask(WebViewHolder webViewHolder, String key, String from, HashMap<String, String> headers, String url, String click) {
        this.type = 0;
        this.owner = webViewHolder;
        this.first = key;
        this.second = from;
        this.extra = headers;
        this.third = url;
        this.fourth = click;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                WebViewHolder webViewHolder = (WebViewHolder) this.owner;
                ArrayList webViews = webViewHolder.webViews;
                // The new web view is added to the holder's list so the holder keeps a reference
                // to it; the last flag is false only when the url contains "player/?url=", and a
                // null url throws NullPointerException here.
                webViews.add(CustomWebView.create(App.get()).start(this.first, this.second, (HashMap) this.extra, this.third, this.fourth, webViewHolder, !this.third.contains("player/?url=")));
                return;
            case 1:
                Updater.showUpdate((Updater) this.owner, (Activity) this.extra, this.first, this.second, this.third, this.fourth);
                return;
            // Only type 2 reaches this case, since the constructors set no other type value.
            default:
                UserActivity.showUserInfo((UserActivity) this.owner, this.first, this.second, this.third, this.fourth, (String) this.extra);
                return;
        }
    }
}
