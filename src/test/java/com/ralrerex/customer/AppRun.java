package com.ralrerex.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part. Starts the server stand-in, launches the manifest's MAIN/LAUNCHER activity,
 * follows the activities it starts, prints the texts of the screen in front (and of a dialog over it) and saves
 * its picture to target/screen.png. Run: mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dquiet=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun extends JobTest {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity front = launch(launcher);
        for (Activity next = follow(front); next != null; next = follow(front)) {
            front = next;
        }
        View root = front.getWindow().getDecorView();
        Dialog dialog = dialog();
        System.out.println("Screen: " + front.getClass().getName());
        System.out.println(String.join("\n", texts(root)));
        if (dialog != null) {
            root = dialog.getWindow().getDecorView();
            System.out.println("Dialog:\n" + String.join("\n", texts(root)));
        }
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }
}
