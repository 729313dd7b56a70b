package com.valraria.android.tv.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;

import java.util.Locale;

import unnamed.LifecycleRunner;
import unnamed.Setting;

/**
 * The interface language picker: English, Simplified or Traditional Chinese (Setting's numbers).
 * The chosen one is saved and the screen is rebuilt in it.
 */
public class LanguageDialog {
    private static final String[] NAMES = {"English", "简体中文", "繁體中文"};
    private static final Locale[] LOCALES = {Locale.ENGLISH, Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE};

    private final Activity activity;
    private int choice;

    private LanguageDialog(Activity activity) {
        this.activity = activity;
    }

    public static LanguageDialog create(Activity activity) {
        return new LanguageDialog(activity);
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("语言")
                .setSingleChoiceItems(NAMES, Setting.getLanguage(), (dialog, which) -> {
                    choice = which;
                    dialog.dismiss();
                    App.post(new LifecycleRunner(this, 6));
                })
                .show();
    }

    /** Saves the chosen language, makes it the app's locale and rebuilds the screen in it. */
    public static void applyLanguage(LanguageDialog dialog) {
        Prefers.put("language", dialog.choice);
        Locale locale = LOCALES[dialog.choice];
        Locale.setDefault(locale);
        Resources resources = App.get().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        dialog.activity.recreate();
    }
}
