/*
 * Holds per-channel factors for red, green and blue. It maps them onto a wavelength band between
 * 400 and 700 and scales colours by them. and combines two filters in place. getFilteredBand
 * yields a two-value band, or a four-value band when only green is zero. getFilteredColor
 * multiplies each colour channel by its factor.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Color;

public class Filter {

  public int r, g, b;


  public Filter( int r, int g, int b ) {
    this.r = r;
    this.g = g;
    this.b = b;
  }


  /**
   * Changes and returns this filter rather than a copy; a zero in either filter stays zero.
   */
  public Filter and( Filter filter ) {
    r *= filter.r;
    g *= filter.g;
    b *= filter.b;
    return this;
  }


  public WLBand getFilteredBand() {
    double wlMin = 400f,
      wlMax = 700f,
      wl1 = 0,
      wl2 = 0;
    double[] wl;

    //  determines the band for each filtered color
    if ( b == 0 ) {
      if ( g != 0 )
        wlMin = 500f;
      if ( g == 0 )
        wlMin = 600f;
    }
    if ( r == 0 ) {
      if ( g != 0 )
        wlMax = 600f;
      if ( g == 0 )
        wlMax = 475f;
    }
    // Only green blocked adds an inner pair: r=1, g=0, b=1 gives the four values 400, 500, 600,
    // 700.
    if ( ( g == 0 ) && ( r != 0 ) && ( b != 0 ) ) {
      wl1 = 500f;
      wl2 = 600f;
    }

    if ( ( wl1 == 0 ) && ( wl2 == 0 ) ) {
      wl = new double[2];
      wl[0] = wlMin;
      wl[1] = wlMax;
    }
    else {
      wl = new double[4];
      wl[0] = wlMin;
      wl[1] = wl1;
      wl[2] = wl2;
      wl[3] = wlMax;
    }
    return new WLBand( wl );
  }


  public Color getFilteredColor( Color color ) {
    // The Color constructor throws IllegalArgumentException when a product exceeds 255, so factors
    // above 1 can fail for bright colours.
    return new Color( color.getRed() * r, color.getGreen() * g, color.getBlue() * b );
  }


  public void set( int r, int g, int b ) {
    this.r = r;
    this.g = g;
    this.b = b;
  }

}
