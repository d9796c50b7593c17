/*
 * Lets the user choose a region of the image at picPath and returns it as a new bitmap. Once the
 * window has focus, the image is decoded, fitted inside imageContainer with its aspect ratio kept,
 * centred, and handed to ViewCrop with a starting crop rectangle. offsetX, offsetY and scale
 * record that fit. On OK, cropBitmap maps the crop rectangle from container coordinates back to
 * source pixels, and the result is posted as event 1000. Every exit recycles the source bitmap and
 * finishes.
 */
package com.fc.zk.ui.main.form;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.callback.EventBus;
import app.legal.ActivityNavigator;
import com.fc.zk.base.BaseActivity;
import com.fc.zk.xiaomi2.R;
import com.brasarel.util.ImageUtil;

public class CropActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the picPath extra; decoded lazily in onWindowFocusChanged.
     */
    private String picPath;
    /**
     * Where the fitted image sits inside imageContainer, in container pixels; set by computeScale
     * and reused by cropBitmap to undo the fit.
     */
    private int offsetX, offsetY, scaledWidth, scaledHeight;
    /**
     * Container pixels per source pixel; below 1 when the image is shrunk to fit.
     */
    private float scale;
    /**
     * Null before decoding, after an image is rejected, and after release.
     */
    private Bitmap sourceBitmap;

    private RelativeLayout imageContainer;
    private ViewCrop cropView;
    private ImageView cancelButton, okButton;

    /**
     * The null check lets this run again, or after a rejected image, without touching a recycled
     * bitmap.
     */
    private void releaseAndClose() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        ActivityNavigator.finish(this);
    }

    /**
     * Needs a decoded bitmap and a measured container, since it reads both sizes.
     */
    private void computeScale() {
        int picW = sourceBitmap.getWidth(), picH = sourceBitmap.getHeight();
        int screenW = imageContainer.getWidth(), screenH = imageContainer.getHeight();
        Log.e("tag", "screenW=" + screenW + ",screenH=" + screenH);
        Log.e("tag", "picW=" + picW + ",picH=" + picH);
        // Compares aspect ratios. When the container is relatively taller than the image, width
        // limits the fit, so the image fills the width and is centred vertically; otherwise it
        // fills the height and is centred horizontally. Example: a 1080x1920 container and a
        // 2000x1000 image give 1.78 > 0.5, so scale 0.54, scaledHeight 540, offsetY 690.
        if (screenH * 1.0 / screenW > picH * 1.0 / picW) {
            scale = screenW * 1.0f / picW;
            scaledHeight = (int) (picH * scale);
            scaledWidth = screenW;
            offsetX = 0;
            offsetY = (screenH - scaledHeight) / 2;
        } else {
            scale = screenH * 1.0f / picH;
            scaledWidth = (int) (picW * scale);
            scaledHeight = screenH;
            offsetX = (screenW - scaledWidth) / 2;
            offsetY = 0;
        }
    }

    /**
     * Must run after layout, because computeScale reads the container's measured size.
     */
    private void initCropRect() {
        if (sourceBitmap != null) {
            // Images under 300 pixels on either side are released, which leaves sourceBitmap null,
            // so OK posts nothing.
            if (sourceBitmap.getWidth() < 300 || sourceBitmap.getHeight() < 300) {
                Toast.makeText(getApplicationContext(), "请选择正确的图片", Toast.LENGTH_LONG).show();
                sourceBitmap.recycle();
                sourceBitmap = null;
                return;
            }
            computeScale();

            // The area the fitted image occupies in the container.
            Rect originRect = new Rect(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
            Rect cropRect;

            // A fitted image shorter than 300 pixels starts with the whole image selected.
            // Otherwise the crop starts as a 300x300 square centred on it; with the fit above,
            // that is 390..690 horizontally and 810..1110 vertically.
            if (originRect.height() < 300) {
                cropRect = new Rect(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight);
            } else {
                cropRect = new Rect(offsetX + scaledWidth / 2 - 150, offsetY + scaledHeight / 2 - 150,
                        offsetX + scaledWidth / 2 + 150, offsetY + scaledHeight / 2 + 150);
            }
            cropView.setBgPhoto(this, sourceBitmap, originRect, cropRect);
        } else {
            Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void closeScreen() {
        releaseAndClose();
    }

    @Override
    public void onTitleAction() {

    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crop);
        imageContainer = (RelativeLayout) findViewById(R.id.imageRL);
        cropView = (ViewCrop) findViewById(R.id.viewCrop);
        cancelButton = (ImageView) findViewById(R.id.fork);
        okButton = (ImageView) findViewById(R.id.ok);
    }

    @Override
    protected void readIntentExtras() {
        picPath = getIntent().getStringExtra("picPath");
    }

    @Override
    protected void setupAndLoad() {
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        releaseAndClose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fork:
                closeScreen();
                break;
            case R.id.ok:
                // Posts only when a bitmap is loaded. Both buttons close through closeScreen,
                // which recycles the source after cropBitmap has drawn into its own bitmap.
                if (sourceBitmap != null) {
                    Rect targetRect = cropView.getCropRect();
                    Bitmap bitmap = cropBitmap(targetRect);
                    // 1000: cropped avatar bitmap
                    EventBus.getInstance().post(1000, 0, 0, bitmap);
                }
                closeScreen();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Decoding waits for window focus so the container has been measured. The null check keeps
        // later focus changes from decoding a loaded image again.
        if (hasFocus && sourceBitmap == null) {
            sourceBitmap = ImageUtil.decodeFile(picPath);
            initCropRect();
        }
    }

    /**
     * Divides by scale to turn container coordinates into source pixels, truncating each value.
     * Continuing the example, a crop at left 390, top 810, width 300 gives startX 722, startY 222
     * and a 555x555 source region.
     */
    private Bitmap cropBitmap(Rect targetRect) {
        int startX = (int) ((targetRect.left - offsetX) / scale);
        int startY = (int) ((targetRect.top - offsetY) / scale);
        int targetWidth = (int) (targetRect.width() / scale);
        int targetHeight = (int) (targetRect.height() / scale);

        // Two pixels larger each way, so a 1-pixel grey stroke can frame the copied region;
        // RGB_565 stores no alpha.
        Bitmap bitmap = Bitmap.createBitmap(targetWidth + 2, targetHeight + 2, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(200, 200, 200));
        canvas.drawRect(new Rect(1, 1, targetWidth + 1, targetHeight + 1), paint);

        Rect srcRect = new Rect(startX, startY, startX + targetWidth, startY + targetHeight);
        RectF destRect = new RectF(1, 1, targetWidth + 1, targetHeight + 1);
        // Source and destination rectangles have the same size, so the region is copied without
        // scaling.
        canvas.drawBitmap(sourceBitmap, srcRect, destRect, null);
        return bitmap;
    }
}
