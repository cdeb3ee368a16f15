/*
 * Builds a stylised tile from a bitmap. The input is first made an 800-pixel rounded square, then
 * a flipped and faded reflection is added below it, and the whole picture is tilted about the Y
 * axis with Camera. Finally a soft grey wedge is drawn on the left and the tilted picture is
 * placed to its right. One Canvas is pointed in turn at three new bitmaps, and each earlier bitmap
 * is recycled once it has been drawn into the next. For an 800x800 tile the result is 960x1000.
 */
package com.customer.enjoybeauty.tools.image.BitmapProcessor;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class ReflectionProcessor implements BitmapProcessor {

    private static final int SCALE_SIZE = 800;
    private static final int CORNER_RADIUS = 12;

    @Override
    public Bitmap process(Bitmap bitmap) {
        bitmap = new RoundSquareProcessor(SCALE_SIZE, CORNER_RADIUS).process(bitmap);
        final int REFLECTION_GAP = 0;
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // 图片沿Y轴翻转
        matrix.preScale(1, -1);
        // 创建反转后的图片Bitmap对象，图片高是原图的一半。
        // 将该对象y方向上移原有图片的下半部分，用于制造出反射的图片
        Bitmap reflectionImage = Bitmap.createBitmap(bitmap, 0, height / 2, width, height / 2, matrix, false);
        //倒影区域的高度是原图的1/4
        int reflectionHeight = height / 4;

        // 创建一个空的Bitmap(宽度=原图,长度=原图长度+倒影长度+间距)
        Bitmap compoundImage = Bitmap.createBitmap(
                width, height + reflectionHeight + REFLECTION_GAP,
                Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();
        Canvas canvas = new Canvas(compoundImage);

        // 绘制原图(从0,0开始)
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        // The flipped half is 400 rows tall for an 800 tile, but only height/4 = 200 rows fit
        // below the original, so only the rows nearest the original's bottom edge appear.
        canvas.drawBitmap(reflectionImage, 0, height + REFLECTION_GAP, null);
        reflectionImage.recycle();

        // 创建线性渐变的画笔
        paint.setShader(new LinearGradient(
                0, height,                              //渐变开始的位置
                0, compoundImage.getHeight() + REFLECTION_GAP,                              //结束的位置
                0x1bffffff,                         //开始的颜色(带透明度的白色)
                0x00ffffff,                         //结束的颜色(完全透明)
                Shader.TileMode.CLAMP));            //复制模式
        // 设置混合模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        // 绘制合成图片
        canvas.drawRect(0, height,
                width, compoundImage.getHeight() + REFLECTION_GAP,
                paint);

        //投影
        matrix.reset();
        // Camera turns the compound picture 5 degrees about its Y axis. The pre- and
        // post-translations move the pivot to y = height/2, so the tilt is centred vertically
        // while x pivots at the left edge.
        Camera mCamera = new Camera();
        mCamera.save();
        mCamera.rotateY(5.0f);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        matrix.preTranslate(0, -height / 2);
        matrix.postTranslate(0, height / 2);


        //投影3D
        mCamera.save();
        Bitmap shared = Bitmap.createBitmap(compoundImage.getWidth(), compoundImage.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(shared);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        canvas.drawBitmap(compoundImage, matrix, null);
        compoundImage.recycle();

        //拉宽但变浅
        final int iReflectionHeightExt = 3 * height / 25;
        // For an 800 tile this is 160, and iReflectionHeightExt is 3*800/25 = 96. The wedge path
        // below therefore runs through (0,704), (180,704), (180,800) and (160,800), and the output
        // is 160 pixels wider.
        int iDeltaRadianExt = height / 5;
        final Bitmap bx = Bitmap.createBitmap(
                shared.getWidth()+iDeltaRadianExt, shared.getHeight(),
                Bitmap.Config.ARGB_8888);
        LinearGradient shaderDh = new LinearGradient(0
                , height - iReflectionHeightExt
                , 0
                , height
                , 0x074f4f4f
                , 0x0f4f4f4f
                , Shader.TileMode.CLAMP);

        Shader bShader = shaderDh;
        Path pathDh = new Path();
        pathDh.moveTo(0, height - iReflectionHeightExt);
        pathDh.lineTo(20 + iDeltaRadianExt, height - iReflectionHeightExt);

        pathDh.lineTo(20 + iDeltaRadianExt, height);
        pathDh.lineTo(iDeltaRadianExt, height);
        pathDh.close();

        canvas.setBitmap(bx);
        // Clears the DST_IN mode still set on this paint; with that mode, the path drawn on the
        // empty bitmap would leave nothing visible.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(bShader);
        canvas.drawPath(pathDh, paint);

        //倒影加一些数据
        matrix.reset();
        // Shifts the tilted picture right by iDeltaRadianExt so it sits beside the wedge. It is
        // drawn after the wedge, so it covers any overlap.
        matrix.preTranslate(iDeltaRadianExt, 0);
        canvas.drawBitmap(shared,matrix,null);
        shared.recycle();

        return bx;
    }

}
