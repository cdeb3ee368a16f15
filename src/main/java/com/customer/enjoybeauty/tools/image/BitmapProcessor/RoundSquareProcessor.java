/*
 * Scales any non-empty bitmap into a targetSize square and masks it with a rounded rectangle. An
 * intermediate square bitmap receives the scaled picture, and a second bitmap receives the rounded
 * mask. The intermediate is then drawn through the mask with SRC_IN and recycled, while the caller
 * keeps ownership of the input.
 */
package com.customer.enjoybeauty.tools.image.BitmapProcessor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * 能够对输入的bitmap进行scaleFit到边长为targetSize的正方形输出bitmap，
 * 同时，圆角的比例cornerRadius / targetSize也是可用参数。
 *
 */
public class RoundSquareProcessor implements BitmapProcessor {

    private int targetSize = 0;
    private int cornerRadius = 0;

    public RoundSquareProcessor(int targetSize, int cornerRadius) {
        this.targetSize = targetSize;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public Bitmap process(Bitmap bitmap)
            throws OutOfMemoryError, IllegalArgumentException, NullPointerException
    {
        // Zero-size inputs return null without allocating anything; any positive size yields a new
        // targetSize square.
        if(bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            // targetSize must be positive, or createBitmap throws IllegalArgumentException.
            Bitmap squareBmp = Bitmap.createBitmap(targetSize, targetSize, Bitmap.Config.ARGB_8888);
            //scale Fit
            Canvas canvasDest = new Canvas(squareBmp);
            Matrix scaleMatrix = new Matrix();
            // Width and height are scaled separately, so a non-square input is stretched rather
            // than letterboxed. E.g. 400x200 with targetSize 800 uses factors 2 and 4.
            float scaleLevelWidth = (float) targetSize / bitmap.getWidth();
            float scaleLevelHeight = (float) targetSize / bitmap.getHeight();
            scaleMatrix.setScale(scaleLevelWidth, scaleLevelHeight);
            canvasDest.drawBitmap(bitmap, scaleMatrix, null);

            int width = squareBmp.getWidth();
            int height = squareBmp.getHeight();
            // cornerRadius is in output pixels, so the same value rounds a small targetSize
            // relatively more.
            float radius = cornerRadius;
            int left = 0, right = 0, bottom = 0;

            int diameter = 0;
            if (width <= height) {
                diameter = width;
                right = width;
                bottom = width;
            }else {
                left = (width - height) / 2;
                right = width - left;
                bottom = height;
                diameter = height;
            }

            Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(output);
            final Paint paint = new Paint();
            // For the square intermediate this rect spans the whole bitmap, so the copy is a 1:1
            // draw.
            final Rect srcRect = new Rect(left, (int)0, right, bottom);
            final Rect dstRect = new Rect(0, 0, diameter, diameter);
            final RectF dstRectF = new RectF(dstRect);

            paint.setAntiAlias(true);
            mCanvas.drawARGB(0, 0, 0, 0);
            mCanvas.drawRoundRect(dstRectF, radius, radius, paint);   //绘制圆角矩形
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // SRC_IN keeps the scaled pixels only where the rounded mask is opaque, so the corners
            // stay transparent.
            mCanvas.drawBitmap(squareBmp, srcRect, dstRect, paint);

            // Detaches the canvas from output before output is returned.
            mCanvas.setBitmap(null);
            squareBmp.recycle();
            bitmap = output;
            return bitmap;
        }
        return null;
    }
}
