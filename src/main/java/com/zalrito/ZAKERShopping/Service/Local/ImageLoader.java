/*
 * Singleton that turns image URLs into local file paths. It first looks for a cached file in the
 * directory for code 2, and only when none exists and the network is up does it queue an
 * ImageLoadTask on TaskExecutor, recording it per view in pendingTasks so cancelLoad can withdraw
 * it. A download is an HTTP GET written to a LocalFileCache file; the byte count is checked
 * against Content-Length, and a short file is deleted and retried once while still connected.
 * clear() empties the queue and drops the instance, so the next getInstance builds a new loader.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.NetworkUtils;
import com.zalrito.ZAKERShopping.Utils.TaskExecutor;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader {

    private static ImageLoader loader = null;
    LocalFileCache fileStore = LocalFileCache.getInstance();
    ShopDataManager serverApi = ShopDataManager.getInstance();
    /**
     * Holds each view's most recently queued task; a second put for the same view replaces the
     * entry without removing the earlier task from the executor.
     */
    Map<ZAKERImage, Runnable> pendingTasks = new HashMap<ZAKERImage, Runnable>();
    /**
     * Bound to the main looper; ImageLoadTask posts its pendingTasks cleanup here.
     */
    Handler handler;
    private final String placeholder = "";

    public ImageLoader() {
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the instance under the class lock; because clear() resets loader to null, the
     * next call creates a fresh loader.
     */
    public static synchronized ImageLoader getInstance() {
        if (loader == null) {
            loader = new ImageLoader();
        }
        return loader;

    }

    private String loadImagePath(Handler handler, String url, Context ctx, int shopId) {
        return downloadImage(handler, url, ctx, shopId);
    }

    /**
     * Copies the stream byte by byte through 8 KB buffers and closes both streams in finally. IO
     * errors are only logged, so the caller detects a failed copy solely by comparing the file
     * length.
     */
    private static void writeStreamToFile(InputStream is, File file) {

        OutputStream os = null;
        file.length();
        try {
            is = new BufferedInputStream(is, 8192);
            os = new FileOutputStream(file);
            os = new BufferedOutputStream(os, 8192);
            int result;
            while ((result = is.read()) != -1) {

                os.write(result);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
                if (is != null) {
                    is.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String downloadImage(Handler handler, String url, Context ctx, int shopId) {
        return downloadImage(handler, url, ctx, shopId, true);
    }

    /**
     * retry is true on the first call and false in the recursive call, which limits each URL to
     * two attempts.
     */
    private String downloadImage(Handler handler, String url, Context ctx, int shopId, boolean retry) {
        String path = null;
        if (url == null) {
            return path;
        }

        int contentLength = 0;
        InputStream is = null;
        URL connectURL = null;
        try {
            connectURL = new URL(url);

            HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();
            conn.setRequestMethod("GET");
            // Only the connect timeout is set, to 5000 ms.
            conn.setConnectTimeout(5000);

            conn.connect();
            conn.getResponseCode();
            // getContentLength returns -1 when the header is absent, so the length check below can
            // never flag such a download as short.
            contentLength = conn.getContentLength();
            is = conn.getInputStream();

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any failure to connect or open the stream, including an HTTP error status that makes
        // getInputStream throw, returns null before a cache file is created.
        if (is == null) {
            return path;
        }

        // The file name is derived from the URL, and the directory from shopId.
        String fileName = LocalFileCache.toCacheFileName(url);
        String key = LocalFileCache.getDirNameForCode(shopId);
        File file = LocalFileCache.getOrCreateFile(key, fileName, ctx);
        writeStreamToFile(is, file);
        // Example: with Content-Length 2048 and only 1500 bytes written, the file is deleted and,
        // if still online, downloaded once more; a second short result returns null.
        if (contentLength > file.length()) {
            // incomplete download: drop the file and retry once while online
            file.delete();
            if (retry && NetworkUtils.isNetworkConnected(ctx)) {
                path = downloadImage(handler, url, ctx, shopId, false);
            } else {
                path = null;
            }
        } else {
            path = file.toString();
        }

        if (is != null) {

            try {
                is.close();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        return path;
    }

    /**
     * A cached file is applied to the view immediately. Otherwise the download runs asynchronously
     * when online, and offline the view is left unchanged.
     */
    public final void loadImage(ZAKERImage handler, String url) {

        String path = getCachedFilePath(url);
        if (path == null) {
            if (NetworkUtils.isNetworkConnected(AppUtils.appContext)) {
                ImageLoadTask task = new ImageLoadTask(this, handler, url);
                TaskExecutor.getInstance();
                TaskExecutor.execute(task);
                pendingTasks.put(handler, task);
            }
        } else {
            handler.loadImage(path);
        }

    }

    /**
     * Returns the cached path for the first URL that has one, in array order, or null if none does
     * or the array is empty.
     */
    public final String findFirstCachedPath(String[] paths) {
        String cachedPath = null;
        for (String url : paths) {
            cachedPath = getCachedFilePath(url);
            if (cachedPath != null) {
                break;
            }
        }
        return cachedPath;
    }

    /**
     * Forgets pending tasks and clears the executor queue, then drops the singleton.
     */
    public final void clear() {
        pendingTasks.clear();
        TaskExecutor.getInstance();
        TaskExecutor.clearQueue();
        loader = null;
    }

    public final void loadImageFromSources(ZAKERImage handler, Media media) {

        String bigUrl = media.getUrl();
        String smallUrl = media.getThumbUrl();
        // Downloads pick the full-size URL on Wi-Fi and the thumbnail otherwise. The cache lookup
        // below tries the full-size URL first, so a cached full image is used even when not on
        // Wi-Fi.
        String url = NetworkUtils.isWifiConnected(AppUtils.appContext) ? bigUrl : smallUrl;
        String[] images = {bigUrl, smallUrl};

        String cached = findFirstCachedPath(images);
        if (cached == null) {
            if (NetworkUtils.isNetworkConnected(AppUtils.appContext)) {
                ImageLoadTask task = new ImageLoadTask(this, handler, url);
                TaskExecutor.getInstance();
                TaskExecutor.execute(task);
                pendingTasks.put(handler, task);
            }
        } else {
            handler.loadImage(cached);
        }

    }

    /**
     * Removes the view's task from the map and, if there was one, from the executor; a task that
     * has already started still runs.
     */
    public final void cancelLoad(ZAKERImage handler) {
        Runnable task = pendingTasks.remove(handler);
        if (task != null) {
            TaskExecutor.getInstance();
            TaskExecutor.remove(task);
        }
    }


    // 下載圖片
    public final String fetchImagePathWithHandler(Handler handler, String url, int shopId) {
        // Runs the download on the calling thread, so it must not be called from the main thread;
        // Android forbids network I/O there.
        return loadImagePath(handler, url, AppUtils.appContext, shopId);
    }


    /**
     * Synchronous download into the code-2 directory, with no handler.
     */
    public final String fetchImagePath(String url) {
        return loadImagePath(null, url, AppUtils.appContext, 2);
    }


    public final String getCachedPath(String url) {
        return getCachedFilePath(url);
    }


    /**
     * Always searches the code-2 directory, which is where ImageLoadTask and fetchImagePath store
     * their downloads; returns null when no matching file exists.
     */
    private String getCachedFilePath(String url) {
        String filePattern = LocalFileCache.buildCacheFileName(url);
        String dirKey = LocalFileCache.getDirNameForCode(2);
        File file = LocalFileCache.findExistingFile(dirKey, filePattern, AppUtils.appContext);

        return file != null ? file.toString() : null;
    }
}
