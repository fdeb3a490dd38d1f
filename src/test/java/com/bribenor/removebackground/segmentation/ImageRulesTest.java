/*
 * Robolectric tests with native graphics, so pixels are actually drawn and read back. They cover
 * the segmenter's padding and size limit, the sizing rules of BitmapUtils.scaleAndCrop,
 * ImageHelper's reading of EXIF orientation, and its trimming of transparent borders. Inputs come
 * from AppDriver.solid and AppDriver.shape, whose known layouts let each assertion name the exact
 * pixel expected.
 */
package com.bribenor.removebackground.segmentation;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.exifinterface.media.ExifInterface;

import com.bribenor.removebackground.ui.activities.AppDriver;
import com.bribenor.removebackground.utils.ImageHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The rules the background removal rests on: segmentation padding, crops, EXIF, trimming. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRulesTest {

    @Test
    public void segmenterPadsTo257AndLeavesClassZeroTransparentWhereTheCropGoesBack() {
        Segmenter segmenter = SegmenterFactory.getInstance();
        assertTrue(segmenter.initialize(RuntimeEnvironment.getApplication()));
        // A 258-pixel width exceeds the 257 the segmenter takes, so it returns null instead of a
        // result.
        assertNull("larger than the input is refused", segmenter.segment(AppDriver.solid(258, 10, Color.BLACK)));

        // A black ground with a white block over the middle half: x from 64.25 to 192.75, y from
        // 32.25 to 96.75.
        Bitmap input = AppDriver.shape(257, 129, Color.BLACK, Color.WHITE);
        Bitmap raw = segmenter.segment(input);
        assertEquals(257, raw.getWidth());
        assertEquals(257, raw.getHeight());
        // The 129-row input fills rows 64 to 192 of the 257 square, with (257 - 129) / 2 = 64 rows
        // of padding above it. Row 10 is padding and must be fully transparent.
        assertEquals("padding", 0, Color.alpha(raw.getPixel(128, 10)));
        // Cropping from row 64 with the input's 257 by 129 size takes back exactly the area the
        // input filled.
        Bitmap mask = BitmapUtils.cropBitmap(raw, 0, (257 - 129) / 2, 257, 129);
        // The black ground at (10, 10) comes out transparent and the white block at (128, 64)
        // opaque. Row 20 lies above the block's top at 32, so (128, 20) is transparent again.
        assertEquals(0, Color.alpha(mask.getPixel(10, 10)));
        assertEquals(255, Color.alpha(mask.getPixel(128, 64)));
        assertEquals(0, Color.alpha(mask.getPixel(128, 20)));
    }

    @Test
    public void scaleAndCropCoversThenCentresOrStretches() {
        // The cover scale is max(200/400, 100/300) = 0.5, giving 200 by 150, then 25 rows are cut
        // from the top and 25 from the bottom. Output row 20 is scaled row 45, which is source row
        // 90, inside the block's rows 75 to 225.
        Bitmap wide = BitmapUtils.scaleAndCrop(AppDriver.shape(400, 300, Color.BLACK, Color.WHITE), 200, 100);
        assertEquals(200, wide.getWidth());
        assertEquals(100, wide.getHeight());
        assertEquals("25 rows cut from the top", Color.WHITE, wide.getPixel(100, 20));
        Bitmap tall = BitmapUtils.scaleAndCrop(AppDriver.solid(300, 400, Color.RED), 100, 200);
        assertEquals(100, tall.getWidth());
        assertEquals(200, tall.getHeight());

        // The source is wider than the target but shorter, so only the width is cropped, keeping
        // columns 10 to 29, and the height stays 10. Output column 0 is source column 10, where
        // the white block starts.
        Bitmap widthOnly = BitmapUtils.scaleAndCrop(AppDriver.shape(40, 10, Color.BLACK, Color.WHITE), 20, 30);
        assertEquals(20, widthOnly.getWidth());
        assertEquals(10, widthOnly.getHeight());
        assertEquals(Color.WHITE, widthOnly.getPixel(0, 5));
        Bitmap heightOnly = BitmapUtils.scaleAndCrop(AppDriver.solid(10, 40, Color.RED), 30, 20);
        assertEquals(10, heightOnly.getWidth());
        assertEquals(20, heightOnly.getHeight());

        // A source smaller than the target in both directions is stretched to the exact target
        // size.
        Bitmap stretched = BitmapUtils.scaleAndCrop(AppDriver.solid(10, 10, Color.RED), 30, 20);
        assertEquals(30, stretched.getWidth());
        assertEquals(20, stretched.getHeight());
        Bitmap same = AppDriver.solid(10, 10, Color.RED);
        // A zero target width returns the very same bitmap object, not a copy.
        assertSame(same, BitmapUtils.scaleAndCrop(same, 0, 20));
    }

    @Test
    public void exifRotationMapsOnlyThePureTurns() throws Exception {
        ImageHelper helper = ImageHelper.getInstance();
        assertEquals(90, helper.getExifRotation(jpeg(ExifInterface.ORIENTATION_ROTATE_90)));
        assertEquals(180, helper.getExifRotation(jpeg(ExifInterface.ORIENTATION_ROTATE_180)));
        assertEquals(270, helper.getExifRotation(jpeg(ExifInterface.ORIENTATION_ROTATE_270)));
        // A flip is not a pure turn and yields 0. So does a stream that is not an image, and it
        // raises no exception.
        assertEquals(0, helper.getExifRotation(jpeg(ExifInterface.ORIENTATION_FLIP_HORIZONTAL)));
        assertEquals(0, helper.getExifRotation(new ByteArrayInputStream(new byte[]{1, 2, 3})));
    }

    /**
     * Writes an 8 by 4 JPEG to the cache, stamps the given orientation tag into it, and returns an
     * open stream on the file.
     */
    private static InputStream jpeg(int orientation) throws Exception {
        File file = File.createTempFile("exif", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            AppDriver.solid(8, 4, Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return new FileInputStream(file);
    }

    @Test
    public void trimTransparentCropsToTheOpaqueBoxOrGivesNull() {
        Bitmap clear = AppDriver.solid(20, 10, Color.TRANSPARENT);
        assertNull(ImageHelper.getInstance().trimTransparent(clear));
        // The red pixels at (3, 4) and (6, 8) bound the box: x from 3 to 6 gives width 4, and y
        // from 4 to 8 gives height 5.
        clear.setPixel(3, 4, Color.RED);
        clear.setPixel(6, 8, Color.RED);
        Bitmap trimmed = ImageHelper.getInstance().trimTransparent(clear);
        assertEquals(4, trimmed.getWidth());
        assertEquals(5, trimmed.getHeight());
    }
}
