/*
 * Segments a bitmap no larger than 257 by 257 with a TensorFlow Lite model memory-mapped from
 * assets, and returns a 257 by 257 mask with one colour per predicted class. initialize must
 * succeed first: it maps the model and allocates the input and output buffers, the label map and
 * the palette. segment reuses all of these on every call, so overlapping calls would overwrite
 * each other's data. segment pads the input on black, writes normalised RGB floats, runs the
 * interpreter, which it builds on first use, and keeps the best of 21 class scores for each pixel.
 */
package com.bribenor.removebackground.segmentation;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Random;

import org.tensorflow.lite.Interpreter;

public class DeepLabSegmenter implements Segmenter
{
    /**
     * Seeded from the clock, so the palette colours differ between runs.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    MappedByteBuffer modelBuffer;

    /**
     * Built by the first segment call and reused by the later ones.
     */
    private Interpreter tfLite;

    /**
     * Four bytes per float. This is also the stride used when reading outputBuffer by absolute
     * index.
     */
    private final int bytePerChannel = 4;

    private static final int imageSize = 257;

    private static final int classnum = 21;

    private static final int batchSize = 1;
    private static final int pixelChannels = 3;

    private ByteBuffer inputBuffer;
    private ByteBuffer outputBuffer;

    /**
     * Indexed as [x][y] and holds each pixel's winning class from the last segment call.
     */
    private int[][] labelMap;
    private int[] palette;


    /**
     * Memory-map the model file in Assets.
     */
    private static MappedByteBuffer loadModelFile(Context context, String modelPath)
    {

        if (context == null || TextUtils.isEmpty(modelPath))
            return null;

        // The mapping stays valid after the descriptor and stream are closed.
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelPath);
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor()))
        {
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = fileDescriptor.getStartOffset();
            long declaredLength = fileDescriptor.getDeclaredLength();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        } catch (IOException e)
        {
        }

        return null;
    }


    private static void readInputTensors(Interpreter tfLite)
    {
        if (tfLite == null)
            return;
        int count = tfLite.getInputTensorCount();
        for (int i = 0; i < count; ++i)
        {
            tfLite.getInputTensor(i);
        }
    }

    private void clearLabelMap(int[][] labelMap)
    {
        // Before initialize has run there is no map, so nothing is cleared.
        if (labelMap == null)
            return;
        for (int i = 0; i < labelMap.length; i++)
        {
            Arrays.fill(labelMap[i], 0);
        }
    }

    private static void readOutputTensors(Interpreter tfLite)
    {
        if (tfLite == null)
            return;
        int count = tfLite.getOutputTensorCount();
        for (int i = 0; i < count; ++i)
        {
            tfLite.getOutputTensor(i);
        }
    }

    @Override
    public int getInputSize()
    {
        return imageSize;
    }

    @Override
    public Bitmap segment(final Bitmap bitmap)
    {
        // Without a successful initialize there is no model and no buffers, so null is returned.
        if (modelBuffer == null)
            return null;
        if (bitmap == null)
            return null;

        final int bmWidth = bitmap.getWidth();
        final int bmHeight = bitmap.getHeight();

        // Larger bitmaps are rejected, not scaled, so callers must shrink them to getInputSize
        // first.
        if(bmWidth>imageSize || bmHeight > imageSize)
        {
            return null;
        }

        //center on canvas if size less than 257*257
        Bitmap scaledBmp = bitmap;
        int scaledBmW = bmWidth;
        int scaledBmH = bmHeight;

        if(bmWidth<imageSize || bmHeight <imageSize){
            scaledBmp  = BitmapUtils.centerOnCanvas(bitmap,imageSize,imageSize,Color.BLACK);
            scaledBmW = scaledBmp.getWidth();
            scaledBmH = scaledBmp.getHeight();
        }

        //init
        ((Buffer) inputBuffer).rewind();
        ((Buffer) outputBuffer).rewind();


        int[] pixels = new int[scaledBmW * scaledBmH];
        scaledBmp.getPixels(pixels, 0, scaledBmW, 0, 0, scaledBmW, scaledBmH);

        // Write image in to buffer.
        int pixelNo = 0;
        for (int y = 0; y < imageSize; ++y)
        {
            for (int x = 0; x < imageSize && pixelNo < pixels.length; ++x, ++pixelNo)
            {

                final int pixelValue = pixels[pixelNo];

                // Each channel goes from 0..255 to about -1..1: 0 gives -1, 128 gives 0, and 255
                // gives 0.992. Red, green and blue are written in that order.
                inputBuffer.putFloat((((pixelValue >> 16) & 0xFF) - 128.0f) / 128.0f);
                inputBuffer.putFloat((((pixelValue >> 8) & 0xFF) - 128.0f) / 128.0f);
                inputBuffer.putFloat(((pixelValue & 0xFF) - 128.0f) / 128.0f);


            }
        }

        //tflite interpreter
        if (tfLite == null) {
            Interpreter.Options options = new Interpreter.Options();
            tfLite = new Interpreter(modelBuffer, options);
        }

        readInputTensors(tfLite);
        readOutputTensors(tfLite);

        tfLite.run(inputBuffer, outputBuffer);

        Bitmap outMaskbm = Bitmap.createBitmap(scaledBmW, scaledBmH, Bitmap.Config.ARGB_8888);

        // clearLabelMap zeroes every entry, and the loop also resets each pixel to 0 before
        // scanning the classes.
        float maxLogit = 0;
        clearLabelMap(labelMap);
        for (int y = 0; y < scaledBmH; ++y)
        {
            for (int x = 0; x < scaledBmW; ++x)
            {
                labelMap[x][y] = 0;
                for (int c = 0; c < classnum; ++c)
                {
                    // Scores are laid out by row, then column, then class. Pixel x=2, y=1, class 3
                    // is read at ((1*257*21) + (2*21) + 3) * 4 = 21768. The absolute read leaves
                    // the buffer position unchanged.
                    final float data = outputBuffer.getFloat(((y * scaledBmW * classnum + x * classnum) + c) * bytePerChannel);
                    // The c == 0 test seeds the running maximum with class 0, so the previous
                    // pixel's maxLogit never carries over. Ties keep the lower class.
                    if (c == 0 || data > maxLogit)
                    {
                        labelMap[x][y] = c;
                        maxLogit = data;
                    }
                }



                // The label picks the colour, so class 0 pixels come out transparent.
                outMaskbm.setPixel(x, y, palette[labelMap[x][y]]);
            }
        }

        return outMaskbm;

    }


    @Override
    public boolean initialize(final Context context)
    {
        if (context == null)
            return false;

        modelBuffer = loadModelFile(context, "deeplabv3_257_mv_gpu.tflite");

        if (modelBuffer == null)
        {
            return false;
        }

        //input float32: data_depth=4, 3 channels
        inputBuffer = ByteBuffer
                .allocateDirect(batchSize * imageSize * imageSize * pixelChannels * bytePerChannel);
        // The interpreter reads direct buffers in native byte order. The input takes 1*257*257*3*4
        // = 792588 bytes.
        inputBuffer.order(ByteOrder.nativeOrder());



        //out float32
        outputBuffer = ByteBuffer.allocateDirect(batchSize * classnum * imageSize * imageSize * bytePerChannel);
        // The output takes 1*21*257*257*4 = 5548116 bytes.
        outputBuffer.order(ByteOrder.nativeOrder());



        labelMap = new int[imageSize][imageSize];

        palette = new int[classnum];
        for (int i = 0; i < classnum; i++)
        {
            // Class 0 maps to Color.TRANSPARENT in the mask. Every other class gets an opaque
            // random colour that changes on each initialize.
            if (i == 0)
            {
                palette[i] = Color.TRANSPARENT;
            } else
            {
                palette[i] = Color.rgb((int) (random.nextFloat() * 255), (int) (random.nextFloat() * 255), (int) (random.nextFloat() * 255));
            }
        }


        // modelBuffer is non-null at this point, so reaching here returns true.
        return (modelBuffer != null);

    }

}
