/*
 * Process-wide entry point that turns a display request into an immediate callback or a background
 * load. displayImage wraps the view, or the URI when there is no view, in a ViewAware and falls
 * back to a default listener. doDisplay fails at once on an empty URI, binds the target's id to
 * the URI in the engine, answers from the memory cache when a live bitmap is there, and otherwise
 * builds a LoadImageTask with a per-URI lock for the engine to dispatch. init must run first,
 * because doDisplay uses the engine, config and handler it creates.
 */
package com.brasarel.image.loader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.brasarel.image.listener.DefaultImageLoadHandler;
import com.brasarel.image.listener.DefaultImageLoadListener;
import com.brasarel.image.listener.ImageLoadHandler;
import com.brasarel.image.listener.ImageLoadListener;
import com.brasarel.util.LogUtil;
import com.brasarel.image.target.UriViewAware;
import com.brasarel.image.target.ViewAware;
import com.brasarel.image.target.WeakViewAware;

/**
 * description:图片下载模块管理工具类
 */
public class ImageLoader {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile ImageLoader instance;
    private LoaderConfig config;
    private ImageLoadListener defaultDisplayer;
    private ImageLoadHandler loadHandler;
    private LoadEngine engine;
    private Handler handler;

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
        this.defaultDisplayer = new DefaultImageLoadListener();
        this.loadHandler = new DefaultImageLoadHandler();
    }

    public boolean isInit() {
        return config != null;
    }

    /**
     * 初始化，只有第一次调用有效
     */
    public synchronized void init(LoaderConfig loaderConfig) {
        // Any later call, even with a different config, is silently ignored.
        if (config == null) {
            LogUtil.log("FileLoader", "ImageLoader FileLoader init()");
            engine = new LoadEngine(loaderConfig);
            config = loaderConfig;
            // Handler() binds to the calling thread's Looper, so init must run on a thread that
            // has one or it throws.
            handler = new Handler();
        }
    }

    //显示图片
    public void displayImage(String imageUri, View imageView, ImageLoadListener listener) {
        doDisplay(imageUri,
                imageView == null ? new UriViewAware(imageUri) : new WeakViewAware(imageView),
                listener == null ? defaultDisplayer : listener);
    }

    private void doDisplay(final String uri, ViewAware aware, final ImageLoadListener listener) {

        //如果URL为空，即没有图片显示
        if (TextUtils.isEmpty(uri)) {
            // With an empty URI nothing has been bound yet, so no key is left behind.
            listener.onLoadFailed(uri, aware.getView(), "the load image uri is null");
            return;
        }
        //绑定key，通过控件拿到绑定的uri，做异步滑动问题
        engine.bindKey(aware, uri);

        //如果能从内存缓存中拿到图片，不走下面
        Bitmap bitmap = config.memoryCache.getBitmap(uri);
        // A recycled bitmap counts as a miss, so the key stays bound and the image is loaded
        // again.
        if (bitmap != null && !bitmap.isRecycled()) {
            LogUtil.log("FileLoader", "get image from memory cache [" + uri + "]");
            engine.unbindKey(aware);
            listener.onLoadComplete(uri, aware.getView(), bitmap);
            return;
        }

        //如果url在缓存中没找到
        LoadImageTask task = new LoadImageTask(engine, handler, uri, aware, uri, listener, engine.lockFor(uri));
        //通过Engine为task分配线程池，开启下载任务
        engine.dispatchLoad(task);
    }

}
