package com.fc.zk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: opens the app from its launcher activity against the stand-in
 * backend, prints what the main screen shows and writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = Backend.start();
        try {
            // setup() runs the whole start sequence through resume, which is where the welcome
            // screen starts the next activity.
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Intent next = shadowOf(welcome).getNextStartedActivity();
            // Building the main screen from the welcome screen's intent keeps any extras it
            // passes.
            final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Three seconds is below waitFor's 10-second limit, so the wait ends by its condition
            // and does not time out.
            final long shown = System.currentTimeMillis() + 3000;
            Backend.waitFor(() -> System.currentTimeMillis() > shown);

            View root = main.getWindow().getDecorView();
            System.out.println("Main screen (" + main.getClass().getSimpleName() + "), welcome closed: "
                    + welcome.isFinishing());
            print(root, "");
            // Uses the decor view's laid-out size; setup() has already measured and laid it out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path from the working directory; FileOutputStream fails if the target
            // directory does not exist.
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that returns at once for a view that is not shown, so hidden subtrees are
     * skipped; each level adds two spaces of indent, and empty texts are not printed.
     */
    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
