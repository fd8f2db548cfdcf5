package com.talrador.android.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app: the stand-in servers on loopback, the base-URL settings pointed at them, and the
 * manifest's launcher activity under Robolectric with the Play services stand-in and a device
 * location (Austin, TX). Prints the activity and fragments that show with their visible texts and
 * saves a screenshot to target/start-screen.png. Not a test: run it with
 * mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun run = AppRun.start();
        try {
            Activity activity = run.launch();
            run.idle(3000);

            System.out.println("Activity: " + activity.getClass().getName());
            if (activity instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.out.println("Fragment: " + f.getClass().getName() + (f.isVisible() ? " (shown)" : ""));
                }
            }
            View root = activity.getWindow().getDecorView();
            for (String text : AppRun.texts(root)) {
                System.out.println("Text: " + text);
            }

            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            run.stop();
        }
    }
}
