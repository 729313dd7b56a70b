package unnamed;

import java.util.regex.Pattern;

/**
 * The form of the backup date AppDatabase.getBackupDate gives: month and day, "MMdd".
 */
public final class DateHolder {

    public static final Pattern PATTERN = Pattern.compile("\\d{4}");

    private DateHolder() {
    }
}
