/*
 * Scales a bitmap to fill a fixed target size while keeping its aspect ratio, centres it and crops
 * whatever overflows, then rounds the corners. A rounded rectangle of the target size is drawn
 * first as a mask, and the bitmap is drawn over it with SRC_IN through a scale-and-translate
 * matrix. The input bitmap is left for the caller.
 */
package com.customer.enjoybeauty.tools.image.BitmapProcessor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class RoundCornerScaleProcessor implements BitmapProcessor
{
    /**
     * Set once by the constructor. targetWidth and targetHeight must be positive for createBitmap
     * to succeed.
     */
    private int cornerRadius = 0;
    private int targetWidth = 0, targetHeight = 0;

    public RoundCornerScaleProcessor(int radius, int width, int height)
    {
        cornerRadius = radius; targetWidth = width; targetHeight = height;
    }

    @Override
    public Bitmap process(Bitmap bitmap)
            throws OutOfMemoryError, IllegalArgumentException, NullPointerException
    {
        /** 计算保持裁剪比例的缩放因子和X/Y轴偏移量 */
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleFactor = 0.0f, viewYOffset = 0.0f, viewXOffset = 0.0f;

        // Cross-multiplied aspect test: it is true when the source is at least as tall, relative
        // to its width, as the target. E.g. 400x800 into 200x200 gives 80000 <= 160000, so the
        // scale is 0.5, the scaled height 400 and viewYOffset -100, which crops 100 rows at the
        // top and at the bottom.
        if(targetHeight * width <= targetWidth * height)
        {
            scaleFactor = (float)targetWidth / width;
            viewYOffset = (targetHeight - height * scaleFactor) * 0.5f;
        }else
        {
            scaleFactor = (float)targetHeight / height;
            viewXOffset = (targetWidth - width * scaleFactor) * 0.5f;
        }

        /** 根据计算得到的缩放参数准备图像转换矩阵 */
        Matrix imgTransMatrix = new Matrix();
        imgTransMatrix.setScale(scaleFactor, scaleFactor);
        // The offsets are rounded to whole pixels by adding 0.5 and casting to int.
        imgTransMatrix.postTranslate((int)(viewXOffset+0.5f), (int)(viewYOffset+0.5f));

        /** 创建用于绘制的Paint */
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        /** 根据输出大小创建输出图片 */
        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        /** 标准裁剪操作 */
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float)targetWidth, (float)targetHeight),
                (float)cornerRadius, (float)cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, imgTransMatrix, paint);

        //nullify reference to Bitmap
        canvas.setBitmap(null);
        return output;
    }
}
