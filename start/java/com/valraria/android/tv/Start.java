package com.valraria.android.tv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valraria.android.tv.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StandIns;

/**
 * The start command (build/start.sh): runs the app under Robolectric, its host here, the way a
 * user starts it — App, then the launcher HomeActivity — against the stand-in servers on this
 * machine, waits until the home screen has loaded, saves it as a PNG and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StandIns servers = Host.servers();
        HomeActivity activity = Host.home();
        // Pictures arrive after the texts.
        Host.idle(3000);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/home.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen saved to " + png);
        System.out.println("Visible texts:");
        for (String text : Host.visibleTexts(root)) System.out.println("  " + text);
        servers.stop();
    }
}
