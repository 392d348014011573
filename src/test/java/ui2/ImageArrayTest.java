/*
 * Checks ImageArray's edge, noise, histogram and channel code on tiny hand-built images whose
 * expected pixels can be worked out by hand. image and grayArray build TYPE_INT_RGB sources from
 * packed colors or gray levels. gray gives the opaque packed value the filters return, so results
 * can be compared as whole ints.
 */
package ui2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImageArrayTest {
  private static final int EDGE = gray(255);
  private static final int BG = gray(0);

  /** A w-wide image of the given packed RGB pixels, row by row. */
  static BufferedImage image(int w, int... rgb) {
    // The height is rgb.length / w, and pixels are placed row-major: index i goes to column i % w,
    // row i / w.
    BufferedImage image = new BufferedImage(w, rgb.length / w, BufferedImage.TYPE_INT_RGB);
    for (int i = 0; i < rgb.length; i++) image.setRGB(i % w, i / w, rgb[i]);
    return image;
  }

  /** An ImageArray over a w-wide gray image of the given levels. */
  private static ImageArray grayArray(int w, int... levels) {
    int[] rgb = new int[levels.length];
    // Multiplying by 0x010101 copies the level into red, green and blue, so 100 gives 0x646464.
    for (int i = 0; i < levels.length; i++) rgb[i] = levels[i] * 0x010101;
    ImageArray array = new ImageArray();
    array.setImage(image(w, rgb));
    return array;
  }

  private static int gray(int level) {
    return 0xFF000000 | level * 0x010101;
  }

  @Test
  public void edgeDetectorsMarkTheStepOnlyAndSobelLeavesTheBorder() {
    int[] levels = new int[24];
    // A 6 × 4 image with columns 0 to 2 at level 0 and columns 3 to 5 at 200, a single vertical
    // step between columns 2 and 3.
    for (int i = 0; i < 24; i++) levels[i] = i % 6 < 3 ? 0 : 200;
    ImageArray a = grayArray(6, levels);
    int[] succ = a.EdgeDet_SuccDiffOp(50, 255, 0, 3);
    int[] succAboveHalfStep = a.EdgeDet_SuccDiffOp(101, 255, 0, 3);
    int[] sobel = a.EdgeDet_SobalOp(50, 255, 0, 3);
    for (int i = 0; i < 24; i++) {
      int x = i % 6;
      int y = i / 6;
      assertEquals("succ " + i, x == 2 ? EDGE : BG, succ[i]);
      assertEquals("succ T=101 " + i, BG, succAboveHalfStep[i]);
      // Sobel marks both sides of the step but only in rows 1 and 2, leaving the top and bottom
      // rows as background.
      assertEquals("sobel " + i, (x == 2 || x == 3) && y > 0 && y < 3 ? EDGE : BG, sobel[i]);
    }
  }

  @Test
  public void addNoiseAtFullSaturationFillsTheChannelAndAtZeroChangesNothing() {
    ImageArray a = new ImageArray();
    a.setImage(image(2, 0x102030, 0x405060, 0x708090, 0xA0B0C0));
    // At saturation 100 every green value becomes 255 and red and blue are cleared. At 0 each
    // pixel keeps only its green byte: 0x20, 0x50, 0x80 and 0xB0.
    assertArrayEquals(new int[] {0xFF00FF00, 0xFF00FF00, 0xFF00FF00, 0xFF00FF00},
        a.Add_Noise(false, 100, 1));
    assertArrayEquals(new int[] {0xFF002000, 0xFF005000, 0xFF008000, 0xFF00B000},
        a.Add_Noise(true, 0, 1));
  }

  @Test
  public void channelsAreExtractedAndPackedPerColorMode() {
    ImageArray a = new ImageArray();
    a.setImage(image(1, 0x0A1420));
    // From 0x0A1420, modes 0, 1 and 2 read red 10, green 20 and blue 32, and mode 3 reads 20.
    // Packing 0x7B fills that one channel, or all three for mode 3.
    int[] expectedLevel = {10, 20, 32, 20};
    int[] expectedPacked = {0xFF7B0000, 0xFF007B00, 0xFF00007B, 0xFF7B7B7B};
    for (int mode = 0; mode < 4; mode++) {
      assertEquals(expectedLevel[mode], a.getImage2Array(mode)[0]);
      assertEquals(expectedPacked[mode], a.convertArray2ImageArray(new int[] {0x7B}, mode)[0]);
    }
  }

  @Test
  public void histogramCountsLevelsAndEqualizationSpreadsOverTheFullRange() {
    ImageArray a = grayArray(2, 0, 0, 100, 200);
    int[] expected = new int[256];
    expected[0] = 2;
    expected[100] = 1;
    expected[200] = 1;
    assertArrayEquals(expected, a.getHistogram(3));
    // Cumulative shares 2/4, 3/4, 4/4 of 255 give round(127.5), round(191.25), 255.
    assertArrayEquals(new int[] {128, 128, 191, 255}, a.Histogram_Equalization(false, 3));
    // With true the result is the histogram of the equalized levels rather than the levels
    // themselves.
    int[] equalized = new int[256];
    equalized[128] = 2;
    equalized[191] = 1;
    equalized[255] = 1;
    assertArrayEquals(equalized, a.Histogram_Equalization(true, 3));
  }

  @Test
  public void noiseFiltersClipTheWindowAndThresholdZeroKeepsTheImage() {
    // The top-left 2 × 2 block holds 10, 20, 30 and 40, and every other pixel is 90.
    int[] levels = {10, 20, 90, 30, 40, 90, 90, 90, 90};
    ImageArray a = grayArray(3, levels);
    // The corner's 3 X 3 window holds only 10, 20, 30 and 40: mean 25, upper-middle median 30.
    assertEquals(gray(25), a.NoiseRem_NeighAvg(3, 255, 3)[0]);
    assertEquals(gray(30), a.NoiseRem_MedianFltr(3, 255, 3)[0]);
    // Only a difference below T is smoothed: the corner is 15 off its mean.
    assertEquals(gray(10), a.NoiseRem_NeighAvg(3, 15, 3)[0]);
    // With threshold 0 no pixel is changed, and the result is the same levels as opaque packed
    // grays.
    int[] unchanged = new int[9];
    for (int i = 0; i < 9; i++) unchanged[i] = gray(levels[i]);
    assertArrayEquals(unchanged, a.NoiseRem_NeighAvg(3, 0, 3));
    assertArrayEquals(unchanged, a.NoiseRem_MedianFltr(3, 0, 3));
  }
}
