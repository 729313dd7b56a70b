package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;

import com.github.catvod.net.OkHttp;
import com.orhanobut.hawk.Hawk;
import com.valraria.android.tv.App;
import com.valraria.android.tv.lvdou.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Wallpaper drawables for the window background: prepares a decoded wallpaper to cover the
 * screen, and applies a picked backdrop slot to every open screen.
 */
public class WallpaperDrawables {

    /**
     * Scales a wallpaper decoded from a file the way the video backdrop is scaled: to cover the
     * screen keeping its aspect ratio, centred, the overflow cut off.
     */
    public static void prepare(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) return;
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0 || bitmap.getDensity() <= 0) return;
        DisplayMetrics dm = App.get().getResources().getDisplayMetrics();
        float scale = Math.max((float) dm.widthPixels / bitmap.getWidth(), (float) dm.heightPixels / bitmap.getHeight());
        bd.setTargetDensity((int) Math.ceil(bitmap.getDensity() * scale));
        bd.setGravity(Gravity.CENTER);
    }

    /**
     * Makes slot the backdrop and has every open screen apply it (RefreshEvent type 7). The image
     * of a remote picture row is first cached in the slot's wallpaper file, where setWall reads
     * it; video rows are left to BaseActivity, which downloads and plays them.
     */
    public static void apply(int slot) {
        File file = WallpaperFiles.wallpaperFile(slot);
        String url = imageUrl(Utils.getBackdropRow(slot));
        if (url.isEmpty() || (file.exists() && file.length() > 0)) {
            select(slot);
            return;
        }
        App.execute(() -> {
            download(url, file);
            App.post(() -> select(slot));
        });
    }

    private static void select(int slot) {
        Setting.putBackdropIndex(slot);
        EventBus.getDefault().post(new RefreshEvent(7));
    }

    /** The URL of a picture row of the saved backdrop list, or "" for a video, missing or local row. */
    private static String imageUrl(int row) {
        List<String[]> rows = Utils.parseBackdropList(Hawk.get("backdrop_list_rows", ""));
        if (row < 0 || row >= rows.size()) return "";
        String url = rows.get(row)[0];
        return Utils.isBackdropVideo(url) ? "" : url;
    }

    /** Downloads into a temp file renamed only when complete, as the video downloads do. */
    private static void download(String url, File file) {
        File tmp = new File(file.getPath() + ".tmp");
        try (Response response = OkHttp.newCall(url).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[32768];
                    int read;
                    while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
                }
                if (tmp.length() > 0 && tmp.renameTo(file)) return;
            }
            Log.e("BD", "wallpaper download failed: " + url);
        } catch (Exception e) {
            Log.e("BD", "wallpaper download failed: " + e);
        }
        tmp.delete();
    }
}
