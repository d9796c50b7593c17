/*
 * Follows an avatar from the gallery pick to the crop screen and back onto the form and the main
 * tabs, running with native graphics so bitmaps are encoded, decoded and drawn for real. png
 * writes a green square of a given size into the temporary folder. pickAndCrop taps the avatar row
 * of a form, answers its ACTION_PICK with that file and builds the CropActivity the form then
 * starts, and touch feeds the crop frame synthetic events. The full path runs against the test
 * backend with a live MainActivity; the refusal case needs only a form over an empty base section.
 */
package com.fc.zk.ui.main.form;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.fc.zk.Backend;
import com.fc.zk.model.UserInfo;
import com.fc.zk.ui.main.MainActivity;
import com.fc.zk.xiaomi2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Uri png(int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // newFile fails when the name is already taken, so png can run only once per test.
        File file = temp.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the image for the avatar row of form 1 and opens the crop screen on it. */
    private CropActivity pickAndCrop(FormActivity form, Uri image) {
        // Granted before the tap; the test then expects the row to start an ACTION_PICK for result
        // straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.container).findViewById(R.id.item).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Answering the pick with the image makes the form start the crop screen, read back as a
        // plain started intent.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        Intent crop = shadowOf(form).getNextStartedActivity();
        return Robolectric.buildActivity(CropActivity.class, crop).setup().windowFocusChanged(true).get();
    }

    /** A touch at (x, y) in the view, which sits 100 px below the top of the screen. */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Obtained 100 px lower and shifted back, so the view reads (x, y) while the raw screen
        // position stays 100 px below; for (10, 20) that is raw (10, 120).
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y + 100, 0);
        event.offsetLocation(0, -100);
        view.dispatchTouchEvent(event);
    }

    /** Picked, resized in the frame, cropped, saved, and shown on the form and the tabs. */
    @Test
    public void croppedAvatarIsSavedAndShown() throws Exception {
        BackendServer server = Backend.start();
        SessionHolder.userInfo = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            main.findViewById(R.id.editInfo).performClick();
            FormActivity form = Robolectric.buildActivity(FormActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            CropActivity crop = pickAndCrop(form, png(600));

            ViewCrop frame = (ViewCrop) crop.findViewById(R.id.viewCrop);
            // Robolectric has no screen to draw on: draw the frame as the window would (it places the handles).
            frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
            // Width and top-left corner before the drag; dragging that corner 60 px inward narrows
            // the rectangle by 60.
            int width = frame.getCropRect().width();
            int left = frame.getCropRect().left, top = frame.getCropRect().top;
            touch(frame, MotionEvent.ACTION_DOWN, left, top);
            touch(frame, MotionEvent.ACTION_MOVE, left + 60, top + 60);
            touch(frame, MotionEvent.ACTION_UP, left + 60, top + 60);
            assertEquals(width - 60, frame.getCropRect().width());
            crop.findViewById(R.id.ok).performClick();
            assertTrue(crop.isFinishing());

            String saved = SessionHolder.userInfo.baseInfo.avatar;
            Bitmap avatar = ((BitmapDrawable) ((ImageView) form.findViewById(R.id.avatar)).getDrawable()).getBitmap();
            // The saved avatar scales the crop from frame pixels to image pixels and adds 2,
            // within 1 px: a 300 px crop narrowed to 240 in a 480 px frame gives 240 * 600 / 480 +
            // 2 = 302.
            assertEquals((width - 60) * 600f / frame.getWidth() + 2, avatar.getWidth(), 1);
            // A green centre pixel shows the avatar was cut from the picked image.
            assertEquals(Color.GREEN, avatar.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2));
            assertTrue(new File(saved).exists());

            // Closing the form refreshes the tabs, whose avatar must then show a bitmap of the
            // same width.
            form.onBackPressed();
            View tabAvatar = main.findViewById(R.id.avatar);
            Bitmap shown = ((BitmapDrawable) ((ImageView) tabAvatar).getDrawable()).getBitmap();
            assertEquals(avatar.getWidth(), shown.getWidth());
        } finally {
            controller.destroy();
            server.stop();
        }
    }

    /** A picture under 300 px is refused: a toast, and ok posts nothing. */
    @Test
    public void refusesSmallPicture() throws Exception {
        SessionHolder.userInfo = new UserInfo();
        SessionHolder.userInfo.baseInfo = new UserInfo.BaseInfo();
        // Built with no extras; pickAndCrop still takes the container's first item as the avatar
        // row.
        FormActivity form = Robolectric.buildActivity(FormActivity.class).setup().get();
        CropActivity crop = pickAndCrop(form, png(299));

        // 299 px is just under the 300 px limit, so the toast appears as soon as the crop screen
        // opens.
        assertEquals("请选择正确的图片", ShadowToast.getTextOfLatestToast());
        crop.findViewById(R.id.ok).performClick();
        assertTrue(crop.isFinishing());
        assertNull(SessionHolder.userInfo.baseInfo.avatar);
        form.onBackPressed();
    }
}
