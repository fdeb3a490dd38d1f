/*
 * Resizes bitmaps for segmentation. scaleAndCrop fits a bitmap to a target size: it scales and
 * centre-crops when both sides are too big, crops the one side that is too big, or stretches the
 * bitmap when neither side is too big. centerOnCanvas pads a smaller bitmap, centred, onto a
 * canvas filled with one colour. cropBitmap cuts out a rectangle. A null bitmap gives null from
 * all three. scaleAndCrop and centerOnCanvas return their input unchanged for target sizes they do
 * not handle.
 */
package com.bribenor.removebackground.segmentation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils
{

    private static int[] lutA = new int[256];
    private static int[] lutB = new int[256];
    private static int[] lutC = new int[256];
    private static int[] lutD = new int[256];



    //缩放

    private static Bitmap scaleBitmap(Bitmap bitmap, float scaleFactor, int originalWidth, int originalHeight)
    {

        if (bitmap == null)
        {
            return null;
        }

        // The matrix scales the whole source region, so the result is the source size times
        // scaleFactor, rounded by createBitmap, with filtering on.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        return Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true);
    }


    public static Bitmap scaleAndCrop(Bitmap bitmap, int newWidth, int newHeight)
    {
        if (bitmap == null)
        {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // A zero or negative target size means no resize.
        if (newWidth <= 0 || newHeight <= 0)
        {
            return bitmap;
        }

        // Scaling uses the larger ratio, so the image covers the target before the overflow is
        // cropped evenly. Example: 400 by 300 to 200 by 200 gives dx 0.5 and dy 0.667. dy wins,
        // the scaled bitmap is about 267 by 200, and the crop starts at x = (267 - 200) / 2 = 33.
        if (width > newWidth && height > newHeight)
        {
            float dx = (float) newWidth / width;
            float dy = (float) newHeight / height;

            if (dx > dy)
            {
                Bitmap scaledBitmap = scaleBitmap(bitmap, dx, width, height);

                if (scaledBitmap != null)
                {
                    int diffHeight = (scaledBitmap.getHeight()-newHeight)/2;
                    return cropBitmap(scaledBitmap, 0,diffHeight, newWidth, newHeight);
                }
            } else
            {
                Bitmap scaledBitmap = scaleBitmap(bitmap, dy, width, height);

                if (scaledBitmap != null)
                {
                    int diffWidth = (scaledBitmap.getWidth()-newWidth)/2;
                    return cropBitmap(scaledBitmap, diffWidth,0, newWidth, newHeight);
                }
            }
        }
        else if(width > newWidth)
        {
            int diffWidth = (bitmap.getWidth()-newWidth)/2;
            return cropBitmap(bitmap, diffWidth,0, newWidth, height);
        }
        else if(height > newHeight)
        {
            int diffHeight = (bitmap.getHeight()-newHeight)/2;
            return cropBitmap(bitmap, 0,diffHeight, width, newHeight);
        }
        else
        {
            // Neither side is too big, so the whole bitmap is stretched to exactly newWidth by
            // newHeight. This can change the aspect ratio.
            Bitmap newBitmap = Bitmap.createBitmap(
                    newWidth,
                    newHeight,
                    bitmap.getConfig());

            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            canvas.drawBitmap(bitmap, new Rect(
                    0,
                    0,
                    bitmap.getWidth(),
                    bitmap.getHeight()),
                    new Rect(
                            0,
                            0,
                            newWidth,
                            newHeight),
                    paint);
            return newBitmap;
        }

        return bitmap;
    }

    public static Bitmap centerOnCanvas(Bitmap sourceBitmap, int targetWidth, int targetHeight, int color)
    {
        if(sourceBitmap == null || targetWidth<=0 || targetHeight<=0)
        {
            return sourceBitmap;
        }

        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        // A source larger than the target on either side is returned as it is, not shrunk.
        if(targetWidth <sourceWidth || targetHeight <sourceHeight)
        {
            return sourceBitmap;
        }

        // The result is ARGB_8888 whatever the source config is.
        Bitmap targetBitmap = Bitmap.createBitmap(targetWidth,targetHeight,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(targetBitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        canvas.drawColor(color);

        // Offsets round half up: a 200-wide source on a 257-wide canvas gives 57 / 2 + 0.5 = 29.
        float left = (int)((double)(targetWidth-sourceWidth)/2d+0.5d) ;
        float top = (int)((double)(targetHeight-sourceHeight)/2d+0.5d);

        canvas.drawBitmap(sourceBitmap,left,top,paint);

        return targetBitmap;
    }



    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int newWidth, int newHeight) {

        if (bitmap == null) {
            return null;
        }

        // The rectangle must lie inside the bitmap, otherwise createBitmap throws.
        return Bitmap.createBitmap(bitmap, x, y, newWidth, newHeight);

    }


}
