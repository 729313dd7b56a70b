package com.valraria.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.valraria.android.tv.ui.activity.SettingActivity;
import com.valraria.android.tv.ui.activity.UserActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandIns;
import unnamed.ActionRunnable;
import unnamed.BiometricAuthCallback;
import unnamed.BiometricSuccessListener;
import unnamed.DialogKeyRouter;
import unnamed.LaunchTask;

/**
 * The user's account and the app's updates: the user screen (LaunchTask 2, ActionRunnable 28), the
 * sign-in and shop dialogs of the settings (DialogKeyRouter 1, LifecycleRunner 9), the biometric
 * check (BiometricAuthCallback) and the update prompt (LaunchTask 1, ActionRunnable 27,
 * DialogKeyRouter 2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AccountTest {
    private StandIns servers;

    @Before
    public void setUp() {
        servers = Host.servers();
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void theUserScreenShowsTheAccountAndItsPicture() {
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The second call has an empty last argument, and the expected line ends at "到期：-" with
        // nothing after it.
        new LaunchTask(user, "小明", "10086", "VIP", "2027-01-01", "已绑定手机").run();
        assertTrue(Host.visibleTexts(user.getWindow().getDecorView()).contains("用户：小明 ID：10086 会员：VIP 到期：2027-01-01 已绑定手机"));
        new LaunchTask(user, "小明", "10086", "普通", "-", "").run();
        assertTrue(Host.visibleTexts(user.getWindow().getDecorView()).contains("用户：小明 ID：10086 会员：普通 到期：-"));

        Bitmap avatar = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // Action code 28 shows the avatar; assertSame checks that the very same Bitmap instance is
        // shown.
        new ActionRunnable(user, avatar, 28).run();
        // find returns the first ImageView in depth-first order, so this expects the avatar to be
        // the screen's first image.
        ImageView image = find(user.getWindow().getDecorView(), ImageView.class);
        assertSame(avatar, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void theUserScreenShowsTheUserAfterItsOwnSignInButNotAfterACancelOrAFailure() {
        View root = Robolectric.buildActivity(UserActivity.class).setup().get().getWindow().getDecorView();
        // A user screen opened while signed out shows a sign-in dialog at once; after cancel no
        // newer dialog appears and the screen still reads "未登录".
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertSame(cancelled, ShadowDialog.getLatestDialog());
        assertTrue(Host.visibleTexts(root).contains("未登录"));

        root = Robolectric.buildActivity(UserActivity.class).setup().get().getWindow().getDecorView();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        List<TextView> fields = findAll(login.getWindow().getDecorView());
        // Only the edit fields stay, in view order: index 0 takes the account and index 1 the
        // password.
        fields.removeIf(field -> !(field instanceof EditText));
        fields.get(0).setText("xiaoming");
        fields.get(1).setText("654321");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Host.visibleTexts(root).contains("未登录"));
        fields.get(1).setText("123456");
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Host.idleUntil(() -> !login.isShowing(), 10000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // root was reassigned above, so the lambdas below need this effectively final copy.
        View screen = root;
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(screen).contains("用户：小明 ID：10086 会员：VIP 到期：2027-01-01"), 5000));
        // The avatar arrives after the account line, so it gets its own wait.
        assertTrue(Host.idleUntil(() -> find(screen, ImageView.class).getDrawable() != null, 5000));
    }

    @Test
    public void theSignInClosesOnBackAndTheShopSaysWhenItCannotLoad() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = settings.getWindow().getDecorView();
        // row matches the exact text of a settings row and clicking it opens the sign-in dialog.
        row(root, "账号登录").performClick();
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with both fields empty is refused with a toast and leaves the dialog open.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        // A D-pad key leaves the dialog open; only the back key's release closes it.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertTrue(login.isShowing());
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(login.isShowing());

        // The stand-in admin API has no shop, so its plans cannot be loaded.
        row(root, "会员商城").performClick();
        AlertDialog mall = (AlertDialog) ShadowDialog.getLatestDialog();
        // The loading text shows first and is replaced by the failure text once the request fails.
        assertTrue(Host.visibleTexts(mall.getWindow().getDecorView()).contains("正在加载…"));
        assertTrue(Host.idleUntil(() -> Host.visibleTexts(mall.getWindow().getDecorView()).contains("商城加载失败"), 10000));
    }

    @Test
    public void aBiometricCheckLetsTheScreenInOrSaysWhyNot() {
        Locked locked = Robolectric.buildActivity(Locked.class).setup().get();
        BiometricAuthCallback callback = new BiometricAuthCallback(locked);
        // A lockout error only toasts its message; the screen stays locked.
        callback.onAuthenticationError(BiometricPrompt.ERROR_LOCKOUT, "尝试次数过多");
        assertEquals("尝试次数过多", ShadowToast.getTextOfLatestToast());
        assertFalse(locked.unlocked);
        // A null result is enough, so the callback does not read it before telling the screen.
        callback.onAuthenticationSucceeded(null);
        assertTrue(locked.unlocked);
    }

    @Test
    public void anUpdateIsOfferedWithItsDetailsAndConfirmOpensItsDownload() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Updater updater = new Updater();
        String apk = servers.fileUrl("tv-2.1.0.apk");
        // Launch code for the update prompt; the details line joins the notes and the size as
        // "修复播放问题 大小：12MB".
        new LaunchTask(updater, activity, "2.1.0", "修复播放问题", apk, "12MB").run();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        List<String> texts = Host.visibleTexts(prompt.getWindow().getDecorView());
        // The message lists every visible text, which shows what the prompt held when the check
        // fails.
        assertTrue(texts.toString(), texts.containsAll(List.of("发现新版本 2.1.0", "修复播放问题 大小：12MB")));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the click run before the started intent is read.
        Host.idle(50);
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());

        // Offered again later, it keeps the details; back closes it.
        new ActionRunnable(updater, activity, 27).run();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Host.visibleTexts(again.getWindow().getDecorView()).contains("发现新版本 2.1.0"));
        // Router code 2: the back key's press is not consumed, its release is consumed and closes
        // the dialog.
        DialogKeyRouter keys = new DialogKeyRouter(updater, 2);
        assertFalse(keys.onKey(again, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(keys.onKey(again, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        assertFalse(again.isShowing());

        // A screen that is closing gets no prompt.
        activity.finish();
        // On a finishing screen action 27 opens no dialog and starts nothing.
        new ActionRunnable(updater, activity, 27).run();
        assertSame(again, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A screen behind a biometric check. */
    public static class Locked extends FragmentActivity implements BiometricSuccessListener {
        /**
         * Set only by onBiometricSuccess, so the test can see whether the check let the screen in.
         */
        boolean unlocked;

        @Override
        public void onBiometricSuccess() {
            unlocked = true;
        }
    }

    private static TextView row(View view, String text) {
        // contentEquals compares the CharSequence from getText with the String; the first match in
        // view order wins.
        for (TextView candidate : findAll(view)) if (text.contentEquals(candidate.getText())) return candidate;
        // A missing row fails the test with its text rather than a null pointer later.
        throw new AssertionError("no row " + text);
    }

    private static List<TextView> findAll(View view) {
        List<TextView> found = new java.util.ArrayList<>();
        if (view instanceof TextView) found.add((TextView) view);
        // Each parent is added before its children, giving depth-first view order.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(findAll(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    /**
     * Returns the view itself when it matches, else the first match among its descendants, or null
     * when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
