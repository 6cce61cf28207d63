/*
 * Maps wavelengths to display colours and paints spectrum bands. ColorFromWave interpolates
 * linearly between ten anchor colours in colorData, placed at the wavelengths in wave. The two
 * drawing methods sweep a run of lines across a quadrilateral. Each line is coloured from a
 * wavelength that rises evenly from wl1 toward wl2.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public class Spectrum {
  private static int minWL=380, maxWL=760;
  private static int nMainColors=10;
  /**
   * Parallel arrays: colorData[i] is the colour at wave[i], and wave must rise strictly so every
   * interpolation gap is nonzero.
   */
  private static Color[] colorData=new Color[nMainColors];
  private static int[] wave=new int[nMainColors];

  static {
    colorData[0]=new Color(0, 0, 0);
    wave[0]=360;

    colorData[1]=new Color(255,   0, 255);
    wave[1]=400;

    colorData[2]=new Color(  0,   0, 255);
    wave[2]=436;

    colorData[3]=new Color(  0, 255, 255);
    wave[3]=485;

    colorData[4]=new Color(  0, 255,   0);
    wave[4]=540;

    colorData[5]=new Color(255, 255,   0);
    wave[5]=590;

    // Equal colours at 590 and 595 give a flat yellow band; entries 7 and 8 likewise hold plain
    // red from 625 to 670.
    colorData[6]=new Color(255, 255,   0);
    wave[6]=595;

    colorData[7]=new Color(255,   0,   0);
    wave[7]=625;

    colorData[8]=new Color(255,   0,   0);
    wave[8]=670;

    colorData[9]=new Color(  0,   0,   0);
    wave[9]=820;
  }

  public static Color ColorFromWave(int wl) {
    // Outside 360..820 the result is black, and both end anchors are black, so colours fade in and
    // out at the edges.
    if ( (wl>=wave[0]) && (wl<=wave[nMainColors-1]) ) {
      int i=1;
      double wl1, dwl;

      // Stops at the first anchor at or above wl; starting at 1 keeps i-1 valid, and wl<=wave[9]
      // keeps i in range.
      while (wl > wave[i]) {
        i++;
      }

      wl1=wave[i-1];
      dwl=wave[i]-wl1;

      // Each channel moves linearly from anchor i-1 to anchor i and is truncated: wl=460 lies
      // between 436 (blue) and 485 (cyan), fraction 24/49, so green is (int)(0.49·255)=124 and the
      // colour is (0,124,255).
      return new Color( (int)((wl-wl1)/dwl*(colorData[i].getRed()-
          colorData[i-1].getRed()))+
          colorData[i-1].getRed(),
          (int)((wl-wl1)/dwl*(colorData[i].getGreen()-
          colorData[i-1].getGreen()))+
          colorData[i-1].getGreen(),
          (int)((wl-wl1)/dwl*(colorData[i].getBlue()-
          colorData[i-1].getBlue()))+
          colorData[i-1].getBlue() );
    } else {
      return new Color(0, 0, 0);
    }
  }

  public static void showSpectrumRegion(Graphics g, Point[] p, int wl1, int wl2) {
    // p holds four corners; lines run from the p[0]→p[3] edge to the p[1]→p[2] edge. amount, the
    // larger squared edge length, is the line count: edges of length 3 and 4 give 16 lines.
    double amount=(p[3].x-p[0].x)*(p[3].x-p[0].x)+(p[3].y-p[0].y)*(p[3].y-p[0].y);
    double amount1=(p[2].x-p[1].x)*(p[2].x-p[1].x)+(p[2].y-p[1].y)*(p[2].y-p[1].y);
    if (amount1>amount) amount=amount1;

    double wlStep=(wl2-wl1)/amount;
    double xStep1=(p[3].x-p[0].x)/amount;
    double yStep1=(p[3].y-p[0].y)/amount;

    double xStep2=(p[2].x-p[1].x)/amount;
    double yStep2=(p[2].y-p[1].y)/amount;

    // i stops at amount-1, so the last line is one step short of p[3] and p[2]; when both edges
    // have zero length the loop does not run.
    for (int i=0; i<amount; i++) {
      g.setColor(ColorFromWave(wl1+(int)(i*wlStep)) );
      g.drawLine(p[0].x+(int)(i*xStep1), p[0].y+(int)(i*yStep1), p[1].x+(int)(i*xStep2), p[1].y+(int)(i*yStep2));
    }
  }

  public static void showSpectrumRegion1(Graphics g, Point[] p, int wl1, int wl2,
      int exW1, int exW2) {
    double amount=(p[3].x-p[0].x)*(p[3].x-p[0].x)+(p[3].y-p[0].y)*(p[3].y-p[0].y);
    double amount1=(p[2].x-p[1].x)*(p[2].x-p[1].x)+(p[2].y-p[1].y)*(p[2].y-p[1].y);
    if (amount1>amount) amount=amount1;

    double wlStep=(wl2-wl1)/amount;
    double xStep1=(p[3].x-p[0].x)/amount;
    double yStep1=(p[3].y-p[0].y)/amount;

    double xStep2=(p[2].x-p[1].x)/amount;
    double yStep2=(p[2].y-p[1].y)/amount;
    double w;
    for (int i=0; i<amount; i++) {
      w=wl1+(int)(i*wlStep);
      // Lines whose wavelength falls within exW1..exW2 inclusive are left undrawn, leaving a gap
      // in the band.
      if((w<exW1)||(w>exW2)){
        g.setColor(ColorFromWave((int)w) );
        g.drawLine(p[0].x+(int)(i*xStep1), p[0].y+(int)(i*yStep1), p[1].x+(int)(i*xStep2), p[1].y+(int)(i*yStep2));
      }
    }
  }
}
