package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.valraria.android.tv.App;
import com.valraria.android.tv.R;

/**
 * Short toasts, one at a time (a new one replaces the one showing), and a loading spinner over
 * an activity.
 */
public class ToastUtil {
    private static Toast toast;
    private static ProgressDialog loading;

    public static void show(String text) {
        cancel();
        toast = Toast.makeText(App.get(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void cancel() {
        if (toast != null) toast.cancel();
        toast = null;
    }

    public static void showLoading(Activity activity) {
        hideLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(R.string.toast_loading));
        loading.show();
    }

    public static void hideLoading() {
        if (loading != null) loading.dismiss();
        loading = null;
    }
}
