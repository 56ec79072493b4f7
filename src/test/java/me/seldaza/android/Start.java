/*
 * Starts the app's launcher activity under Robolectric, using the server field inherited from
 * JobTest, and waits until MainActivity asks to start another activity. It then takes the
 * IntroActivity screen through the inherited follow helper and prints every visible, non-empty
 * text in its view tree, depth first. Finally it draws the decor view into a bitmap and saves it
 * as a PNG, at a path relative to the working directory.
 */
package me.seldaza.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import me.seldaza.android.ui.auth.IntroActivity;
import me.seldaza.android.ui.main.MainActivity;

/**
 * The start: `mvn test -Dtest=Start` runs the stub backend and the launcher activity under Robolectric,
 * prints the texts the screen shows and writes target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends JobTest {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + server.baseUrl());
        Activity main = launch(MainActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // peekNextStartedActivity only reads the next started intent and leaves it queued, so this
        // loop waits without using it up.
        await(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        Activity screen = follow(main, IntroActivity.class);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // Bitmap.createBitmap throws on a width or height of 0, so a root that was never laid out
        // (0×0) still gives a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // The result of mkdirs is ignored, so a directory that can't be made only shows up as the
        // FileOutputStream exception.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE skips its whole subtree, so text inside a hidden
        // container is never printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit fields are TextViews too, so their labels and contents print as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
