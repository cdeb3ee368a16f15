/*
 * Wraps the Universal Image Loader singleton. initImageLoader configures it once, the other
 * methods build DisplayImageOptions presets, and every display call goes through
 * displayImageWithListener to ImageLoader.displayImage. Each preset shows a transparent
 * placeholder while loading, honours EXIF orientation and delivers results through the shared
 * handler. The presets differ in caching, scale type, processor and displayer. decodeSampledBitmap
 * stands apart and reads a file directly with BitmapFactory.
 */
package com.customer.enjoybeauty.tools.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class ImageLoaderHelper {

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have a Looper, normally the main thread. Every options preset hands display
     * work to this handler.
     */
    private static Handler handler = new Handler();

    /**
     * Duration in milliseconds shared by all fade-in displayers here.
     */
    public final static int FADE_DURATION_MS = 500;
    private static final String ALBUM_ID_KEY = "_albumId";

    /**
     * Must run before any display call, because the ImageLoader singleton refuses to display
     * before it is initialised.
     */
    public static void initImageLoader(Context context) {
        int threadPriority = 5;
        long diskCacheSize = 61644800;
        final int DISC_CACHE_FILE_COUNT = 200;

        // denyCacheImageMultipleSizesInMemory keeps only one decoded size per URI in the memory
        // cache. The disk cache is bounded both by diskCacheSize bytes and by 200 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).threadPriority(threadPriority)
                .diskCacheSize((int) diskCacheSize)
                .diskCacheFileCount(DISC_CACHE_FILE_COUNT)
                .denyCacheImageMultipleSizesInMemory().writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    public static void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public static void displayRoundedDrawable(ImageView imageView,
                                              int localResId, int cornerRadius) {
        // Resources are cached in memory only; nothing is written to the disk cache for them.
        int loadingResId = android.R.color.transparent;
        boolean cacheInMemory = true, cacheOnDisk = false, considerExifParams = true;
        // The builder holds a single displayer, so the rounded displayer also fades the image in.
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExifParams)
                .displayer(new RoundedBitmapDisplayer(cornerRadius) {
                    @Override
                    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
                        super.display(bitmap, imageAware, loadedFrom);
                        FadeInBitmapDisplayer.animate(imageAware.getWrappedView(), FADE_DURATION_MS);
                    }
                })
                .handler(handler).build();
        displayImage(imageView, "drawable://" + localResId, displayOptions);
    }

    public static void displayImage(ImageView imageView, String uri) {
        DisplayImageOptions options = defaultDisplayOptions();
        displayImage(imageView, uri, options);
    }

    public static void displayImage(ImageView imageView, String uri, DisplayImageOptions options) {
        // The null listener means no loading callbacks are reported.
        displayImageWithListener(imageView, uri, options, null);
    }

    public static void displayImageWithListener(ImageView imageView, String uri,
                                                DisplayImageOptions options,
                                                ImageLoadingListener loadingListener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options, loadingListener);
    }

    /**
     * EXACTLY decodes to the target view size. RGB_565 stores 2 bytes per pixel instead of 4 and
     * has no alpha, so it suits opaque photos.
     */
    public static DisplayImageOptions defaultDisplayOptions() {
        int loadingResId = android.R.color.transparent;
        boolean cacheOnDisk = true, cacheInMemory = true, considerExifParams = true;
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId).cacheOnDisk(cacheOnDisk)
                .cacheInMemory(cacheInMemory)
                .considerExifParams(considerExifParams)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(FADE_DURATION_MS))
                .handler(handler).build();
        return option;
    }


    /**
     * The processor runs on the decoded bitmap before it enters the memory cache, so cached
     * entries are already processed, and processors such as CircleCropProcessor may recycle the
     * decoded input. Unlike defaultDisplayOptions, no RGB_565 config is set here.
     */
    public static DisplayImageOptions optionsWithProcessor(BitmapProcessor processor) {
        int loadingResId = android.R.color.transparent;
        boolean cacheOnDisk = true, cacheInMemory = true, considerExifParams = true;
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId).cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExifParams)
                .imageScaleType(ImageScaleType.EXACTLY)
                .preProcessor(processor)
                .displayer(new FadeInBitmapDisplayer(FADE_DURATION_MS))
                .handler(handler).build();
        return option;
    }

    /**
     * The given displayer replaces the fade-in, so any animation is up to it.
     */
    public static DisplayImageOptions optionsWithDisplayer(BitmapDisplayer displayer) {
        int loadingResId = android.R.color.transparent;
        boolean cacheOnDisk = true, cacheInMemory = true, considerExifParams = true;
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingResId)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .considerExifParams(considerExifParams)
                .displayer(displayer)
                .handler(handler).build();
        return option;
    }

    /**
     * Decodes full pixels at a quarter of each dimension in RGB_565, e.g. 4000x3000 becomes
     * 1000x750, one sixteenth of the pixels. BitmapFactory returns null when the file cannot be
     * decoded.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

}
