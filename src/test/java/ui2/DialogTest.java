/*
 * Drives the three dialogs without showing them, calling their button handlers directly and
 * checking the APPLY flag, the color mode and the image each leaves in imageAfter. Pixels are
 * compared as packed ARGB ints from pixels. The histogram check derives its expected pixels from
 * ImageArray, so the dialog must match ImageArray's own equalization.
 */
package ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.lang.reflect.Field;

import javax.swing.JComboBox;

import org.junit.Test;

/** Needs a display: run under xvfb-run where there is none. */
public class DialogTest {
    /**
     * PixelGrabber fills the array row by row with default-model ARGB values, and grabPixels waits
     * until the whole w × h area has been delivered.
     */
    private static int[] pixels(Image image) throws InterruptedException {
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        int[] pixels = new int[w * h];
        new PixelGrabber(image, 0, 0, w, h, pixels, 0, w).grabPixels();
        return pixels;
    }

    @Test
    public void imageChooserSelectGivesBackThePreselectedCodeAndCancelKeepsIt() {
        for (int code = 0; code < 3; code++) {
            Dialog_ImageChooser d = new Dialog_ImageChooser(code);
            d.jButton1_actionPerformed(null);
            assertTrue(d.APPLY);
            assertEquals(code, d.colorMode);
        }
        Dialog_ImageChooser cancelled = new Dialog_ImageChooser(7);
        cancelled.jButton2_actionPerformed(null);
        assertFalse(cancelled.APPLY);
        assertEquals(7, cancelled.colorMode);
        // A code of 7 survives the constructor and cancel unchanged, but select() turns it into 3.
        Dialog_ImageChooser outside = new Dialog_ImageChooser(7);
        outside.select();
        assertEquals(3, outside.colorMode);
    }

    @Test
    public void histogramEqualizationShowsTheEqualizedChannelAndApplySetsApply() throws Exception {
        Image image = ImageArrayTest.image(3, 0x102030, 0x405060, 0x708090, 0xA0B0C0, 0x405060, 0xFF0000);
        ImageArray expected = new ImageArray();
        expected.setImage(image);
        Dialog_HistogramEqualization d = new Dialog_HistogramEqualization(image, 1);
        assertArrayEquals(expected.convertArray2ImageArray(expected.Histogram_Equalization(false, 1), 1),
                          pixels(d.imageAfter));
        d.jButton2_actionPerformed(null);
        assertTrue(d.APPLY);
        Dialog_HistogramEqualization cancelled = new Dialog_HistogramEqualization(image, 1);
        cancelled.jButton3_actionPerformed(null);
        assertFalse(cancelled.APPLY);
    }

    @Test
    public void noiseRemovalTestPutsTheMedianWithinTheThresholdAndApplySetsApply() throws Exception {
        // A 3 × 3 gray image at level 100 with a center of 120. Any window around the center holds
        // eight 100s and one 120, so its median is 100.
        int[] rgb = new int[9];
        java.util.Arrays.fill(rgb, 0x646464);
        rgb[4] = 0x787878;
        Image image = ImageArrayTest.image(3, rgb);
        Dialog_NoiseRemoval d = new Dialog_NoiseRemoval(image, true, 3);
        assertSame(image, d.imageAfter);
        // The grid combo box is private, so reflection reaches it to pick index 1 before the
        // filter button runs.
        Field grid = Dialog_NoiseRemoval.class.getDeclaredField("jComboBox1");
        grid.setAccessible(true);
        ((JComboBox) grid.get(d)).setSelectedIndex(1);
        d.jButton1_actionPerformed(null);
        assertEquals(0xFF646464, pixels(d.imageAfter)[4]);
        d.jButton2_actionPerformed(null);
        assertTrue(d.APPLY);
    }
}
