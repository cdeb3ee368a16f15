/*
 * Shrinks a bitmap so its longer side is at most MAX_BLUR_SIZE pixels, blurs it in native code and
 * returns the smaller blurred copy. blur scales the bitmap first, then makes two mutable ARGB_8888
 * copies to serve as source and destination for functionToBlur, and recycles the intermediates
 * afterwards. process applies a fixed radius, so the class can be plugged into the image loader as
 * a processor.
 */
package com.customer.enjoybeauty.tools.image.BitmapProcessor;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class BlurProcessor implements BitmapProcessor {

    static {
        // Must complete before any call to functionToBlur, which is bound from this library.
        System.loadLibrary("blur");
    }

    private static final int MAX_BLUR_SIZE = 200; //最大只支持200*200的模糊图片

    /**
     * The result has the scaled size, not the input's size, and the input bitmap itself is never
     * recycled. radius is truncated to an int before the native call.
     */
    public Bitmap blur(Bitmap bitmap, float radius) {
        Bitmap originBmp = scaleToMaxSize(bitmap);
        Bitmap input = originBmp.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap output = originBmp.copy(Bitmap.Config.ARGB_8888, true);

        functionToBlur(input, output, (int) radius);

        // When no scaling happened, the scaled bitmap may be the caller's own instance, so it is
        // recycled only when its size differs.
        if((originBmp.getWidth() != bitmap.getWidth()) ||
                (originBmp.getHeight() != bitmap.getHeight())) {
            originBmp.recycle();
        }

        input.recycle();

        return output;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        return blur(bitmap, 16);
    }

    private Bitmap scaleToMaxSize(Bitmap bitmap) {
        int destWidth = 0;
        int destHeight = 0;
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // Square inputs fall through to the height branch, e.g. 300x300 becomes 200x200 and
        // 150x400 becomes 75x200.
        if(originWidth > originHeight) {
            if(originWidth > MAX_BLUR_SIZE) {
                destWidth = MAX_BLUR_SIZE;
                // Keeps aspect ratio with integer math, e.g. 800x600 becomes 200x150; very thin
                // images keep at least 1 pixel.
                destHeight = Math.max(1, originHeight * MAX_BLUR_SIZE / originWidth);
            } else {
                destWidth = originWidth;
                destHeight = originHeight;
            }
        } else {
            if(originHeight > MAX_BLUR_SIZE) {
                destWidth = Math.max(1, originWidth * MAX_BLUR_SIZE / originHeight);
                destHeight = MAX_BLUR_SIZE;
            } else {
                destWidth = originWidth;
                destHeight = originHeight;
            }
        }
        bitmap =  Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);

        return bitmap;
    }

    private native void functionToBlur(Bitmap bitmapIn, Bitmap bitmapOut, int radius);
}
