/*
 * Carries either an error code with a detail value or a free-form message over the default
 * EventBus. getMessageText turns codes 1 to 4 into localized strings and otherwise returns the
 * stored message.
 */
package unnamed;

import com.valraria.android.tv.R;

import org.greenrobot.eventbus.EventBus;

public final class ErrorEvent {
    public final int errorCode;
    public final int detail;
    public String message;

    public ErrorEvent(int errorCode, int detail) {
        this.errorCode = errorCode;
        this.detail = detail;
    }

    public ErrorEvent(String message) {
        this.errorCode = 5;
        this.message = message;
        this.detail = 0;
    }

    public static void postError(int detail) {
        EventBus.getDefault().post(new ErrorEvent(1, detail));
    }

    public final String getMessageText() {
        switch (errorCode) {
            case 1: return AndroidUtils.getString(R.string.error_play_url);
            case 2: return AndroidUtils.getString(R.string.error_play_flag);
            case 3: return AndroidUtils.getString(R.string.error_play_parse);
            case 4: return AndroidUtils.getString(R.string.error_play_timeout);
            // Reached for code 5 and any unlisted code. Events built with the two-int constructor
            // have a null message here.
            default: return message;
        }
    }
}
