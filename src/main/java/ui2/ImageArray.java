/*
 * Holds one image and its size and offers single-channel pixel operations on it: noise removal by
 * neighbourhood averaging or median, histogram and histogram equalization, two edge detectors and
 * noise injection. setImage must be called first, since these operations use the stored image,
 * width, height and pixel count. Most operations follow one path: getImage2Array extracts channel
 * values from 0 to 255, and convertD2DD reshapes them to [x][y]. A per-pixel pass then writes a
 * new grid, and convertDD2D with convertArray2ImageArray packs the result into opaque ARGB pixels.
 * getHistogram and Histogram_Equalization instead return raw values in the 0 to 255 range.
 */
package ui2;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.util.Random;

//------------------------------------------------------------------------------
public class ImageArray {
  private Image image;
  private int w;
  private int h;
  private int pixelCount;
  public ImageArray(Image image) {
  }
  public ImageArray() {
  }
  public int getW() {
    return w;
  }
  public Image getImage() {
    return image;
  }
  public int getH() {
    return h;
  }
  public int getA() {
    return pixelCount;
  }
  /**
   * The size is read with no observer, and AWT reports -1 when it is not yet known, so the image
   * must already be loaded.
   */
  public void setImage(Image image) {
    this.image = image;
    w = image.getWidth(null);
    h = image.getHeight(null);
    pixelCount = w*h;
  }
  //----------------------------------------------------------------------------
  // Supports Color and Black & White images
  // colorMode => 0: Red Color
  //              1: Green Color
  //              2: Blue Color
  //              Others: Black & White
  //
  public int[] getImage2Array(int colorMode) {
    int[] array = new int[pixelCount];
    PixelGrabber pg = new PixelGrabber(image, 0, 0, w, h, array, 0, w);
    try { pg.grabPixels();} catch (InterruptedException e) {}
    for (int i=0; i<pixelCount; i++) {
      int r = (array[i] & 0x00ff0000) >> 16;
      int g = (array[i] & 0x0000ff00) >> 8;
      int b = (array[i] & 0x000000ff);
      switch(colorMode){
        case 0: array[i] = r;
                break;
        case 1: array[i] = g;
                break;
        case 2: array[i] = b;
                break;
        default: array[i] = (r+g+b)/3;
      }
    }
    return array;
  }
  //----------------------------------------------------------------------------
  public int[][] convertD2DD(int[] D){
    int DD[][] = new int[w][h];
    for (int j = 0; j < h; j++){
      for (int i = 0; i < w; i++){
        DD[i][j] = D[i + w * j];
      }
    }
    return DD;
  }
  //----------------------------------------------------------------------------
  public int[] convertDD2D(int[][] DD){
    int D[] = new int[pixelCount];
    for (int j = 0; j < h; j++){
      for (int i = 0; i < w; i++){
        D[i + w * j] = DD[i][j];
      }
    }
    return D;
  }
  //----------------------------------------------------------------------------
  // Packs channel values into opaque pixels
  // Supports Color and Black & White images
  //
  public int[] convertArray2ImageArray(int f[], int colorMode){
    int g[] = new int[pixelCount];
    for (int i=0; i<pixelCount; i++){
      switch(colorMode){
        case 0: g[i] = (255<<24) + (f[i]<<16);
                break;
        case 1: g[i] = (255<<24) + (f[i]<<8);
                break;
        case 2: g[i] = (255<<24) + f[i];
                break;
        default: g[i] = (255<<24) + (f[i]<<16) + (f[i]<<8) + f[i];
      }
    }
    return g;
  }
  //----------------------------------------------------------------------------
  public int[] NoiseRem_NeighAvg(int gridSize, int T, int colorMode){
    int f[] = getImage2Array(colorMode);
    int ff[][] = convertD2DD(f);
    int gg[][] = new int[w][h];
    int difference;
    int average;
    int sum;
    int i;
    int j;
    int x;
    int y;
    int L;
    // Half-width of the window, so gridSize 5 gives dev 2. Windows are clipped at the borders, and
    // the mean uses only the pixels inside; for example, a 3 X 3 window at corner (0,0) averages 4
    // pixels.
    int dev = (gridSize - 1)/2;
    if (dev<0) dev = 0;
    for (y = 0; y < h; y++){
      for (x = 0; x < w; x++){
        sum = 0;
        L = 0;
        average = 0;
        for (j = y - dev; j <= y + dev; j++) {
          for (i = x - dev; i <= x + dev; i++) {
            if (i >= 0 & i < w & j >= 0 & j < h) {
              L++;
              sum = sum + ff[i][j];
            }
          }
        }
        // Integer mean, truncated. L is at least 1 because the centre pixel is always inside the
        // image.
        average = sum / L;
        difference = Math.abs(ff[x][y] - average);
        // A T of 0 keeps every pixel, since difference is never below 0.
        if (difference < T){
          gg[x][y] = average;
        }else{
          gg[x][y] = ff[x][y];
        }
      }
    }
    return convertArray2ImageArray(convertDD2D(gg), colorMode);
  }
  //----------------------------------------------------------------------------
  public int[] NoiseRem_MedianFltr(int gridSize, int T, int colorMode){
    int f[] = getImage2Array(colorMode);
    int ff[][] = convertD2DD(f);
    int gg[][] = new int[w][h];
    int median;
    int difference;
    int total;
    int i;
    int j;
    int x;
    int y;
    // Sized for a full window; border windows fill only the first total entries.
    int Filter[] = new int[gridSize*gridSize];
    int dev = (gridSize - 1)/2;  // grid deviation
    if (dev<0) dev = 0;
    for (y = 0; y < h; y++){
      for (x = 0; x < w; x++){
        total = 0;
        for (j = y - dev; j <= y + dev; j++) {
          for (i = x - dev; i <= x + dev; i++) {
            if (i >= 0 & i < w & j >= 0 & j < h) {
              Filter[total] = ff[i][j];
              total++;
            }
          }
        }
        // Only the smallest total/2+1 values are moved into order, which is enough to place the
        // median at index total/2. min starts at 256, above any channel value, so each pass finds
        // one.
        for(i = 0; i <= total/2; i++) { // Partial selection sort up to the median
          int min = 256;
          int minpos = i;
          for(j = i; j < total; j++) {
            if(Filter[j] < min){
              min = Filter[j];
              minpos = j;
            }
          }
          Filter[minpos] = Filter[i];
          Filter[i] = min;
        }
        // For an even count the upper middle value is taken: a 4-pixel corner window sorted as 10,
        // 20, 30, 40 gives 30.
        median = Filter[total/2];
        difference = Math.abs(ff[x][y] - median);
        if (difference < T){
          gg[x][y] = median;
        }else{
          gg[x][y] = ff[x][y];
        }
      }
    }
    return convertArray2ImageArray(convertDD2D(gg), colorMode);
  }
  //----------------------------------------------------------------------------
  public int[] getHistogram(int colorMode) {
    int i;
    int Hist[] = new int[256];
    int image[] = getImage2Array(colorMode);
    for (i = 0; i < 256; i++) {
      Hist[i] = 0;
    }
    for (i = 0; i < pixelCount; i++) {
      Hist[image[i]] = Hist[image[i]] + 1;
    }
    return Hist;
  }
  //----------------------------------------------------------------------------
  public int[] Histogram_Equalization(boolean isHistogram, int colorMode){
    int[] oldImage = getImage2Array(colorMode);
    int[] newImage = new int[pixelCount];
    int[] oldHistogram = getHistogram(colorMode);
    int[] newHistogram = new int[256];
    int[] map = new int[256];
    int i;
    for (i = 0; i < pixelCount; i++) {
      newImage[i] = 255;
    }
    for (i = 0; i < 256; i++) {
      newHistogram[i] = 0;
    }
    for (i = 0; i < 256; i++) {
      map[i] = 255;
    }
    int newK;
    double Prk;
    double Sk = 0;
    for (i = 0; i < 256; i++) {
      if (oldHistogram[i] > 0) {
        Prk = (double) oldHistogram[i] / pixelCount;
        Sk = Sk + Prk;
        newK = (int) Math.round(Sk * 255);
        if (newK < 256) {
          newHistogram[newK] = newHistogram[newK] + oldHistogram[i];
          map[i] = newK;
        }
      }
    }
    for (i = 0; i < pixelCount; i++) {
      newImage[i] = map[oldImage[i]];
    }
    if (isHistogram) return newHistogram;
    return newImage;
  }
  //----------------------------------------------------------------------------
  public int[] EdgeDet_SuccDiffOp(int T, int edgeColor, int bgColor, int colorMode){
    int f[] = getImage2Array(colorMode);
    int ff[][] = convertD2DD(f);
    int gg[][] = new int[w][h];
    int x;
    int y;
    int Gx;
    int Gy;
    int G;
    for (y = 0; y < h; y++){
      for (x = 0; x < w; x++){
        Gx = 0;
        Gy = 0;
        if (x + 1 < w) Gx = ff[x][y] - ff[x+1][y];
        if (y + 1 < h) Gy = ff[x][y] - ff[x][y+1];
        G = Math.abs(Gx) + Math.abs(Gy);
        if (G > T * 2){
          gg[x][y] = edgeColor;
        }else{
          gg[x][y] = bgColor;
        }
      }
    }
    return convertArray2ImageArray(convertDD2D(gg), colorMode);
  }
  //----------------------------------------------------------------------------
  public int[] EdgeDet_SobalOp(int T, int edgeColor, int bgColor, int colorMode){
    int f[] = getImage2Array(colorMode);
    int ff[][] = convertD2DD(f);
    int gg[][] = new int[w][h];
    int x;
    int y;
    int Gx;
    int Gy;
    int G;
    for (y = 0; y < h; y++){
      for (x = 0; x < w; x++){
        Gx = 0;
        Gy = 0;
        if (x-1>=0 && x+1<w && y-1>=0 && y+1<h) {
          Gx += -1 * ff[x-1][y-1];
          Gx += 0 * ff[x][y-1];
          Gx += 1 * ff[x+1][y-1];
          Gx += -2 * ff[x-1][y];
          Gx += 0 * ff[x][y];
          Gx += 2 * ff[x+1][y];
          Gx += -1 * ff[x-1][y+1];
          Gx += 0 * ff[x][y+1];
          Gx += 1 * ff[x+1][y+1];

          Gy += -1 * ff[x-1][y-1];
          Gy += -2 * ff[x][y-1];
          Gy += -1 * ff[x+1][y-1];
          Gy += 0 * ff[x-1][y];
          Gy += 0 * ff[x][y];
          Gy += 0 * ff[x+1][y];
          Gy += 1 * ff[x-1][y+1];
          Gy += 2 * ff[x][y+1];
          Gy += 1 * ff[x+1][y+1];
        }
        G = Math.abs(Gx) + Math.abs(Gy);
        if (G > T * 5){
          gg[x][y] = edgeColor;
        }else{
          gg[x][y] = bgColor;
        }
      }
    }
    return convertArray2ImageArray(convertDD2D(gg), colorMode);
  }
  //----------------------------------------------------------------------------
  public int[] Add_Noise(boolean isRandom, int saturation, int colorMode){
    int f[] = getImage2Array(colorMode);
    int ff[][] = convertD2DD(f);
    int gg[][] = new int[w][h];
    int x;
    int y;
    int r;
    // Noise is fixed at white unless isRandom is set, in which case each pixel draws a level from
    // 0 to 254.
    int noiseColor = 255;
    // Seeded from the clock, so each call gives a different pattern.
    Random rnd = new Random(java.lang.System.currentTimeMillis());
    for (y = 0; y < h; y++){
      for (x = 0; x < w; x++){
        if (isRandom){
          noiseColor = (int) (rnd.nextDouble() * 255);
        }
        r = (int)(rnd.nextDouble()+saturation*.01);
        if (r == 1){
          gg[x][y] = noiseColor;
        }else{
          gg[x][y] = ff[x][y];
        }
      }
    }
    return convertArray2ImageArray(convertDD2D(gg), colorMode);
  }
}
