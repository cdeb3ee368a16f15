/*
 * Centre-crops a bitmap to a square whose side is its shorter edge. Already-square bitmaps come
 * back as the same instance, and zero-size ones as null.
 */
package com.customer.enjoybeauty.tools.image.BitmapProcessor;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class SquareCropProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap)
            throws OutOfMemoryError, IllegalArgumentException, NullPointerException
    {
        int x = 0, y=0, width = 0, height = 0;
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();
        if(originWidth > 0 && originHeight > 0) {
            if(originWidth == originHeight) {
                return bitmap;
            }
            // E.g. 300x500 gives y = 100 and a 300x300 crop, and 500x300 gives x = 100.
            if(originWidth <= originHeight) {
                y = (originHeight - originWidth) / 2;
                width = originWidth;
                height = originWidth;
            } else {
                x = (originWidth - originHeight) / 2;
                width = originHeight;
                height = originHeight;
            }
            bitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
            return bitmap;
        }
        return null;
    }
}
