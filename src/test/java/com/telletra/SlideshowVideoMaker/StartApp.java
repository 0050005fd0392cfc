/*
 * Launches the menu screen once under Robolectric against the local more-app server, renders its
 * window into a PNG and prints what a user would see. The class hooks set the server's base-URL
 * property before any activity is built and clear it afterwards, so the app's network calls in
 * between reach that server. The test body waits for the menu's startup work, then draws the decor
 * view and walks the view tree for visible texts. Finally it reports an update dialog if one is
 * showing.
 */
package com.telletra.SlideshowVideoMaker;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telletra.SlideshowVideoMaker.activity.MenuActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app: the more-app stand-in server, GlobalApplication and MenuActivity, then draws
 * the menu into target/start/menu.png and prints the texts on screen and the update prompt.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {
    @BeforeClass
    public static void startServer() throws Exception {
        TestViews.startServer();
    }

    @AfterClass
    public static void stopServer() {
        TestViews.stopServer();
    }

    @Test
    public void start() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Twenty rounds of a 100 ms sleep and a main-looper drain give about two seconds for
        // server answers to be posted and then run. A single idle would miss anything that is
        // posted later.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = menu.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size, which the qualifier sets. A zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/menu.png");
        // Creates target/start when it is absent; without it, FileOutputStream would throw
        // FileNotFoundException.
        out.getParentFile().mkdirs();
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Menu drawn into " + out.getAbsolutePath());
        printTexts(root);
        // getLatestAlertDialog returns null when no dialog was built, which is why isShowing is
        // checked only after the null test.
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        if (update != null && update.isShowing()) {
            System.out.println("update prompt: " + shadowOf(update).getTitle() + ": " + shadowOf(update).getMessage());
        }
    }

    private static void printTexts(View view) {
        // A text counts only if the view and all its ancestors are visible and some part of it
        // lies on screen.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        // Visits the children depth-first, so texts print in the order the tree holds them.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
