package unnamed;

import com.github.catvod.utils.Prefers;

import java.util.Locale;

/**
 * The app settings BaseActivity and the wallpaper picker read: the backdrop index (1-6 local
 * wallpapers, 10-41 remote rows) and the interface language (0 English, 1 Simplified Chinese,
 * 2 Traditional Chinese), both kept in Prefers.
 */
public class Setting {

    /** The backdrop index as last read; null until the next read takes it from Prefers again. */
    public static final State state = new State();

    public static int getBackdropIndex() {
        Integer index = state.cached;
        if (index == null) state.cached = index = Prefers.getInt("backdrop", 1);
        return index;
    }

    public static void putBackdropIndex(int index) {
        Prefers.put("backdrop", index);
        state.cached = index;
    }

    /**
     * The chosen language; with none chosen yet, the one of the system locale.
     */
    public static int getLanguage() {
        return Prefers.getInt("language", systemLanguage());
    }

    private static int systemLanguage() {
        Locale locale = Locale.getDefault();
        if (!locale.getLanguage().equals("zh")) return 0;
        String country = locale.getCountry();
        return country.equals("TW") || country.equals("HK") || country.equals("MO") || locale.getScript().equals("Hant") ? 2 : 1;
    }

    /** Holder of the cached backdrop index. */
    public static class State {
        public Integer cached;
    }
}
