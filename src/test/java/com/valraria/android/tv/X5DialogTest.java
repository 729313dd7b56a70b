/*
 * Opens X5WebViewDialog on a TV-sized HomeActivity, clicks confirm and waits for the dialog to
 * close. It then checks the cached kernel file, the parse_webview pref, the toast and what reached
 * QbSdk. QbSdk's static methods are replaced by ShadowQbSdk, which needs QbSdk's package
 * instrumented; it appends each call to a static list in call order and keeps the listener it was
 * given. setUp empties those statics and tearDown puts back Build.SUPPORTED_ABIS, which one test
 * overwrites, so tests do not carry state into each other.
 */
package com.valraria.android.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.github.catvod.utils.Path;
import com.github.catvod.utils.Prefers;
import com.orhanobut.hawk.Hawk;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.valraria.android.tv.ui.activity.HomeActivity;
import com.valraria.android.tv.ui.dialog.X5WebViewDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.StandIns;

/**
 * The X5 web kernel dialog downloads the kernel from the address the admin config names (custom_config) with
 * its progress on the confirm button, then hands the file to QbSdk, which records what it got.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi", shadows = X5DialogTest.ShadowQbSdk.class,
        instrumentedPackages = "com.tencent.smtt.sdk")
public class X5DialogTest {
    private StandIns servers;
    private HomeActivity activity;
    private File file;
    /**
     * Read when the test instance is created, before any test body changes the array, so tearDown
     * can restore it.
     */
    private final String[] abis = Build.SUPPORTED_ABIS;

    @Before
    public void setUp() {
        servers = Host.servers();
        activity = Host.home();
        // Every test expects the kernel at this cache path.
        file = Path.cache("x5.tbs.apk");
        // Static fields outlive a single test, so they are emptied before each one.
        ShadowQbSdk.calls.clear();
        ShadowQbSdk.listener = null;
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
        servers.stop();
    }

    @Test
    public void confirmDownloadsTheKernelWithAProgressLabelAndHandsItToQbSdk() throws Exception {
        // Sets the device ABIs for this test alone; tearDown restores the saved array.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"arm64-v8a", "armeabi-v7a"});
        Dialog dialog = show();
        TextView confirm = dialog.findViewById(R.id.confirm);
        // Attached before the click so every label the download writes is captured, in order.
        List<String> labels = labels(confirm);
        confirm.performClick();
        // The click disables the button at once, before the download completes.
        assertFalse(confirm.isEnabled());
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 10000));

        assertFalse(labels.isEmpty());
        // Every label is a whole percent of one to three digits, such as "42%", and the last is
        // "100%"; on failure the whole list is the message.
        for (String label : labels) assertTrue(labels.toString(), label.matches("\\d{1,3}%"));
        assertEquals("100%", labels.get(labels.size() - 1));
        // The cached file must equal, byte for byte, what the servers serve at that address.
        try (InputStream in = new URL(servers.fileUrl("x5.tbs.apk")).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // Expected order: canLoadX5 answers false, then initTbsSettings with
        // use_private_classloader true, then reset, then installLocalTbsCore with version 46279
        // and the cached file's path.
        assertEquals(List.of("canLoadX5", "settings {use_private_classloader=true}", "reset",
                "install 46279 " + file.getAbsolutePath()), ShadowQbSdk.calls);
        // setTbsListener is not recorded in calls, so its use is checked here instead.
        assertNotNull(ShadowQbSdk.listener);
        // A default of -1 tells an absent key apart from a stored 0; a kernel that was handed over
        // leaves 1.
        assertEquals(1, Prefers.getInt("parse_webview", -1));
    }

    @Test
    public void aFailedDownloadSaysWhyLeavesNoFileAndTurnsTheX5ParserOff() throws Exception {
        // Points the armeabi-v7a kernel key at a path the servers do not have, so the download
        // gets a 404.
        Hawk.put("custom_config", Map.of("x5_tbs_armeabi_v7a", servers.fileUrl("missing/x5.tbs.apk")));
        Prefers.put("parse_webview", 1);
        Files.createDirectories(file.getParentFile().toPath());
        // A file already in place proves that the failure deletes it, not merely that nothing was
        // written.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Dialog dialog = show();
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 10000));

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"));
        assertFalse(file.exists());
        assertEquals(0, Prefers.getInt("parse_webview", -1));
        // Nothing reaches QbSdk after a failed download, not even canLoadX5.
        assertEquals(List.of(), ShadowQbSdk.calls);
    }

    @Test
    public void aKernelAlreadyInStorageComesFromTheAppsOwnServer() throws Exception {
        byte[] kernel = {7, 8, 9};
        // Three bytes are placed under Path.tv(); after confirm, the cached copy must equal them
        // exactly.
        Files.write(new File(Path.tv(), "x5.tbs.apk").toPath(), kernel);
        Dialog dialog = show();
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(Host.idleUntil(() -> !dialog.isShowing(), 10000));
        assertArrayEquals(kernel, Files.readAllBytes(file.toPath()));
    }

    private Dialog show() {
        // The result of create() is only shown, so the dialog is fetched back through
        // ShadowDialog.
        X5WebViewDialog.create(activity).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The texts the view takes from now on. */
    private static List<String> labels(TextView view) {
        List<String> labels = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged receives the full new text, so each entry is one whole label.
                labels.add(s.toString());
            }
        });
        return labels;
    }

    /** QbSdk without a kernel: records what the app hands it; no X5 kernel is loadable yet. */
    @Implements(QbSdk.class)
    public static class ShadowQbSdk {
        /**
         * Static because the shadowed methods are static; setUp clears it.
         */
        static final List<String> calls = new ArrayList<>();
        static TbsListener listener;

        @Implementation
        protected static boolean canLoadX5(Context context) {
            calls.add("canLoadX5");
            return false;
        }

        @Implementation
        protected static void initTbsSettings(Map<String, Object> settings) {
            // The map's string form, such as "{use_private_classloader=true}", is compared as
            // text.
            calls.add("settings " + settings);
        }

        @Implementation
        protected static void setTbsListener(TbsListener tbsListener) {
            listener = tbsListener;
        }

        @Implementation
        protected static void reset(Context context) {
            calls.add("reset");
        }

        @Implementation
        protected static void installLocalTbsCore(Context context, int version, String path) {
            // Version and path are joined into one entry, so the first test checks both at once.
            calls.add("install " + version + " " + path);
        }
    }
}
