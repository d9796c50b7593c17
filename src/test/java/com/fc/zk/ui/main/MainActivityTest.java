package com.fc.zk.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasarel.apploader.task.DownloadManager;
import com.fc.zk.Backend;
import com.fc.zk.xiaomi2.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

import app.model.SessionHolder;
import stub.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private BackendServer server;
    private MainActivity main;
    private View banner;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // the package loader is a process-wide singleton: start it afresh on this test's application
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        banner = main.findViewById(R.id.bannerLayout);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticePopupShowsThePictureAndDownloadsTheApkOnceIntoTheInstaller() throws Exception {
        // The popup becomes visible once its notice and picture have loaded.
        Backend.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        ImageView picture = main.findViewById(R.id.bannerImage);
        Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        assertTrue(BitmapFactory.decodeFile("stubs/server/data/popup_pink.png").sameAs(shown));

        synchronized (server) { // the stand-in answers no fetch until both clicks are in
            picture.performClick();
            picture.performClick();
        }
        // The first click hides the popup at once.
        assertEquals(View.GONE, banner.getVisibility());
        Intent[] install = new Intent[1];
        // Polls until the application starts an activity, which here is the installer intent.
        Backend.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // The package is saved under the app's external files directory.
        assertTrue(apk.getPath().startsWith(main.getExternalFilesDir(null).getPath()));
        // The saved file is byte-for-byte the APK the server sends.
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/data/promo.apk").toPath()),
                Files.readAllBytes(apk.toPath())));
        // Gives a second download or install time to show up before the counts are checked.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The two clicks produced one fetch and one install intent.
        assertEquals(1, server.recorded("promo.apk").size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void baseDataWithoutCategoriesLeavesTheHomeEmpty() throws Exception {
        Backend.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // Calls the category callback directly with empty JSON after start-up has loaded; it must
        // leave SessionHolder.jobTypes empty.
        new JobCategoryCallback(main).onSuccess(new JSONObject("{}"));
        assertTrue(SessionHolder.jobTypes.isEmpty());
    }

    @Test
    public void closeHidesThePopupWithoutDownloading() throws Exception {
        Backend.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        main.findViewById(R.id.bannerClose).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        // Closing must not fetch the APK.
        assertTrue(server.recorded("promo.apk").isEmpty());
    }

    @Test
    public void updateDialogOpensTheMarketPage() throws Exception {
        // The update dialog appears only after start-up has loaded, so the test polls for it.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        TextView button = update.findViewById(R.id.dialog_btn);
        assertEquals("去更新", button.getText().toString());
        button.performClick();
        // The update button dismisses the dialog before opening the market page.
        assertFalse(update.isShowing());
        assertEquals("market://details?id=cn.zhuanke.zhuankeAPP",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeavingAndOnlyConfirmLeaves() throws Exception {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // Back opens a confirm dialog instead of finishing; its left button only dismisses it.
        main.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.dialog_btn_left).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The right button of a new dialog is the one that finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right).performClick();
        assertTrue(main.isFinishing());
    }
}
