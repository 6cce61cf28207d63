/*
 * Renders up to three overlapping beam polygons into an off-screen image whose pixel colors come
 * from mixing the beams' colors. process first rebuilds a 2×2×2 color table from the color list
 * and mode, then tests every pixel against the first three polygons and looks up the table by
 * which of them contain it. The table and the pixel buffer are instance state reused on each call.
 * getPixels is a separate static helper that reads an image back into packed ARGB ints.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Vector;

public class BeamCalculator {
  /**
   * Indexed [in first][in second][in third], each 0 or 1; rebuilt on every process call.
   */
  protected int colorTable[][][];
  protected Component comp;
  protected int width, height, length;
  protected int imageArray[];
  
  /**
   * -1 has every bit set, which reads as opaque white (0xFFFFFFFF) in the default ARGB model.
   */
  public static final int white = -1;
  
  public BeamCalculator (int w, int h, Component c) {
    comp = c;
    width = w;
    height = h;
    length = width * height;
    imageArray = new int[length];
  }
  
  /**
   * Returns the image's pixels in row-major ARGB order, or null if the grab is interrupted or
   * aborted.
   */
  public static int[] getPixels(Image img) {
    int x = 0;
    int y = 0;
    int w = img.getWidth(null);
    int h = img.getHeight(null);
    int pixels[] = new int[w * h];
    PixelGrabber pg = new PixelGrabber(img, x, y, w, h, pixels, 0, w);
    pg.setColorModel(ColorModel.getRGBdefault());
    try {
        pg.grabPixels();
    } catch (InterruptedException e) {
        return null;
    }
    if ((pg.status() & ImageObserver.ABORT) != 0) {
        return null;
    }
    return pixels;
  }
  
  /**
   * Only the first three polygons and colors take part; further entries are ignored.
   */
  public Image process(Vector _polygons, Vector _colors, int mode) {
    int rSize = _polygons.size();
    Polygon _p[] = new Polygon[rSize];
    _polygons.copyInto(_p);
    
    recalcColorTable (_colors, rSize, mode);
    ColorModel cm = ColorModel.getRGBdefault();
      for (int k = 0; k < width; k ++)
        for (int l = 0; l < height; l ++)
        {
          int r = 0, g = 0, b = 0;
          boolean h1 = false, h2 = false, h3 = false;
          if (rSize > 0)
            h1 = _p[0].contains(k, l);
          if (rSize > 1)
            h2 = _p[1].contains(k, l);
         if (rSize > 2)
            h3 = _p[2].contains(k, l);
          // Pixels outside all polygons are white; the row-major index k + l * width matches the
          // scan size width given to MemoryImageSource.
          imageArray[k + l * width] = ((!h1 && !h2 && !h3) ? white : colorTable[(h1?1:0)][(h2?1:0)][(h3?1:0)]);
        }
    return comp.createImage(new MemoryImageSource(width, height, imageArray, 0, width));
  }
  
  /**
   * Each cell sums the RGB of the beams whose index bit is 1, so colors needs at least min(rSize,
   * 3) Color entries.
   */
  protected void recalcColorTable (Vector colors, int rSize,  int mode) {
    colorTable = new int[2][][];
      for (int u1 = 0; u1 < 2; u1 ++)
      {
        colorTable[u1] = new int[2][];
        for (int u2 = 0; u2 < 2; u2 ++)
          colorTable[u1][u2] = new int[2];
      }

            for (int u = 0; u < 2; u ++)
      {
        int b1r = 0, b1g = 0, b1b = 0;
        if (rSize > 0 && u != 0)
        {
          b1r = ((Color) colors.elementAt(0)).getRed();
          b1g = ((Color) colors.elementAt(0)).getGreen();
          b1b = ((Color) colors.elementAt(0)).getBlue();
        }

        for (int v = 0; v < 2; v ++)
        {
          int b2r = 0, b2g = 0, b2b = 0;
          if (rSize > 1 && v != 0)
          {
            b2r = ((Color) colors.elementAt(1)).getRed();
            b2g = ((Color) colors.elementAt(1)).getGreen();
            b2b = ((Color) colors.elementAt(1)).getBlue();
          }

          for (int w = 0; w < 2; w ++)
          {
            int b3r = 0, b3g = 0, b3b = 0;
            if (rSize > 2 && w != 0)
            {
              b3r = ((Color) colors.elementAt(2)).getRed();
              b3g = ((Color) colors.elementAt(2)).getGreen();
              b3b = ((Color) colors.elementAt(2)).getBlue();
            }

            int r = b1r + b2r + b3r;
            int g = b1g + b2g + b3g;
            int b = b1b + b2b + b3b;

            // Mode 1 only clamps each summed channel to 255; any other mode compresses sums above
            // 100 logarithmically against maxbr, which is the number of beams times 255, or three
            // beams' worth in mode 2.
            if (mode != 1) {
              double maxbr = 255 * rSize;
              if (mode == 2)
                maxbr = 255 * 3;

              // logarithmic compression of channel sums above 100
              if (r > 100)
                r = 100 + (int)(155 * (Math.log(1 + ((Math.E - 1) * r) / maxbr)));
              if (g > 100)
                g = 100 + (int)(155 * (Math.log(1 + ((Math.E - 1) * g) / maxbr)));
              if (b > 100)
                b = 100 + (int)(155 * (Math.log(1 + ((Math.E - 1) * b) / maxbr)));

              // grey levels produced by mixing the beams are drawn as white
              int ar1 = 100 + (int)(155 * (Math.log(1 + 438.1618662570565 / maxbr)));
              int ar2 = 100 + (int)(155 * (Math.log(1 + 876.323732514113 / maxbr)));
              int ar150_1 = 100 + (int)(155 * (Math.log(1 + 257.74227426885676 / maxbr)));
              int ar150_2 = 100 + (int)(155 * (Math.log(1 + 515.4845485377135 / maxbr)));
              int ar150_3 = 100 + (int)(155 * (Math.log(1 + 773.2268228065703 / maxbr)));
              int ar255_1 = 100 + (int)(155 * (Math.log(1 + 695.9041405259132 / maxbr)));
              int ar255_2 = 100 + (int)(155 * (Math.log(1 + 953.6464147947701 / maxbr)));
              int ar450 = 100 + (int)(155 * (Math.log(1 + 1134.0660067829697 / maxbr)));
              // Cells whose compressed channels are all equal to one of these precomputed levels,
              // or are all zero, are stored as white instead of grey or black.
              if (r == ar1 && g == ar1 && b == ar1)
                colorTable[u][v][w] = white;
              else if (r == ar2 && g == ar2 && b == ar2)
                colorTable[u][v][w] = white;
              else if (r == ar150_1 && g == ar150_1 && b == ar150_1)
                colorTable[u][v][w] = white;
              else if (r == ar150_2 && g == ar150_2 && b == ar150_2)
                colorTable[u][v][w] = white;
              else if (r == ar150_3 && g == ar150_3 && b == ar150_3)
                colorTable[u][v][w] = white;
              else if (r == ar255_1 && g == ar255_1 && b == ar255_1)
                colorTable[u][v][w] = white;
              else if (r == ar255_2 && g == ar255_2 && b == ar255_2)
                colorTable[u][v][w] = white;
              else if (r == ar450 && g == ar450 && b == ar450)
                colorTable[u][v][w] = white;
              else if (r == 0 && g == 0 && b == 0)
                colorTable[u][v][w] = white;
              else
                colorTable[u][v][w] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
            else {
              if (r > 255)
                r = 255;
              if (g > 255)
                g = 255;
              if (b > 255)
                b = 255;
              colorTable[u][v][w] = 0xFF000000 | (r << 16) | (g << 8) | b;
            }
          }
        }
      }
    }
}
