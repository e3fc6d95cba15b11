/*
 * Launches the main activity under Robolectric while the local web server serves the test
 * resources folder on port 80. It lets the main looper run for two seconds, redrawing the window
 * as it goes, then saves the last frame as a PNG and prints that file's path and the action bar
 * title.
 */
package com.welmenex.football;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import web.WebStub;

/**
 * The start command: Robolectric, as the host, creates and resumes the launcher activity with the
 * web stand-in running, then writes a picture of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1600dp-h900dp-land")
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer web = WebStub.start(new File("src/test/resources/web"), 80);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Twenty rounds of 100 ms of looper time give delayed and posted work a chance to show on
        // screen; every round draws into the same bitmap, so only the final frame is saved.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            window.draw(new Canvas(picture));
        }
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window: " + file.getAbsolutePath());
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // Stops the server with no grace period, freeing port 80.
        web.stop(0);
    }
}
