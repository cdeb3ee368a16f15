/*
 * Cuts the largest circle that fits in a bitmap and returns it on a transparent square of that
 * diameter. A filled circle is drawn first as the mask, then the source is painted over it with
 * SRC_IN so only the pixels inside the circle remain.
 */
package com.customer.enjoybeauty.tools.image.BitmapProcessor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class CircleCropProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap bitmap)
            throws OutOfMemoryError, IllegalArgumentException, NullPointerException
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float radius = 0;
        int left = 0, right = 0, bottom = 0;

        int diameter = 0;
        // Wider images are cropped from the horizontal middle, e.g. 300x200 gives source columns
        // 50..250 and a diameter of 200. Taller ones keep the top square, e.g. 200x300 uses rows
        // 0..200.
        if (width <= height) {
            // Integer division, so an odd side of 201 gives radius 100.
            radius = width / 2;
            diameter = width;
            right = width;
            bottom = width;
        }else {
            radius = height / 2;
            diameter = height;
            left = (width - height) / 2;
            right = width - left;
            bottom = height;
        }

        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect srcRect = new Rect(left, (int)0, right, bottom);
        final Rect dstRect = new Rect(0, 0, diameter, diameter);
        final RectF dstRectF = new RectF(dstRect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(dstRectF, radius, radius, paint);   //绘制圆形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);

        canvas.setBitmap(null);
        // The input is recycled here, so callers must not use it after process returns.
        bitmap.recycle();
        return output;
    }
}
