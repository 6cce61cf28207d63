/*
 * Models a spectrum-coloured beam bounded by exactly two edge rays. One carries the band's minimum
 * wavelength and the other its maximum, placed at -width/2 and +width/2 across the heading. The
 * heading is kept as an offset from the reference point, and every positioning method recomputes
 * both edges from it and the current width. show reads the two rays' traced points and fills each
 * stretch between consecutive points with a spectrum region through Spectrum. The first stretch,
 * from the start points, is filled with the plain colour instead.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Vector;

public class BeamSpect
  extends LNCObject {

  /**
   * Always two rays: element 0 is the -width/2 edge with the minimum wavelength, element 1 the
   * +width/2 edge with the maximum. Every method reaches them by position.
   */
  public Vector rays = new Vector();
  WLBand band;
  /**
   * Fill colour for the first stretch drawn by show; white until setColor is called.
   */
  Color color;
  int width;
  public double angle;
  private int dirX, dirY;

  public BeamSpect( int x, int y, int xDirection, int yDirection,
                    int width, WLBand band ) {

    super( x, y );
    this.width = width;

    dirX = xDirection - refPoint.x;
    dirY = yDirection - refPoint.y;

    this.band = band;
    color = Color.white;

    // Each edge ray gets its own one-value band, built from a one-element array holding the band's
    // min or max.
    double[] bMin = new double[1];
    double[] bMax = new double[1];

    bMin[0] = band.getMin();
    bMax[0] = band.getMax();

    WLBand wlMin = new WLBand( bMin );
    WLBand wlMax = new WLBand( bMax );

    // These start points are provisional; setDirection below places both edges from refPoint and
    // the heading.
    rays.addElement( new Ray( x, y - ( width / 2 ),
      xDirection, yDirection, wlMin, false, false ) );
    rays.addElement( new Ray( x, y + ( width / 2 ),
      xDirection, yDirection + width, wlMax, false, false ) );

    setDirection( xDirection, yDirection );

  }


  public double getAngle() {
    return angle;
  }


  public WLBand getBand() {
    return band;
  }


  public void setAngle( double angle ) {
    this.angle = angle;
    // The heading is rebuilt at a fixed length of 100 along angle; b, a quarter turn off it, is
    // the axis on which the edges sit at -width/2 and +width/2.
    double b = angle - Math.PI / 2;
    double r;
    r = 100;
    dirX = (int)Rotator.getX( r, angle );
    dirY = (int)Rotator.getY( r, angle );
    Ray ray1 = (Ray)rays.elementAt( 0 );
    Ray ray2 = (Ray)rays.elementAt( 1 );

    ray1.setRefPoint( refPoint.x + Rotator.getX( -width / 2, b ),
                      refPoint.y + Rotator.getY( -width / 2, b ) );
    ray1.setDirection( (int)Rotator.getX( r, angle ) + refPoint.x + Rotator.getX( -width / 2, b ),
                       (int)Rotator.getY( r, angle ) + refPoint.y + Rotator.getY( -width / 2, b ) );

    ray2.setRefPoint( refPoint.x + Rotator.getX( width / 2, b ),
                      refPoint.y + Rotator.getY( width / 2, b ) );
    ray2.setDirection( (int)Rotator.getX( r, angle ) + refPoint.x + Rotator.getX( width / 2, b ),
                       (int)Rotator.getY( r, angle ) + refPoint.y + Rotator.getY( width / 2, b ) );

  }


  /**
   * Replaces the band that show reads and gives each edge ray a fresh one-value band from the new
   * min and max, matching the constructor.
   */
  public void setBand( WLBand band ) {
    this.band = band;
    double[] bMin = new double[1];
    double[] bMax = new double[1];

    bMin[0] = band.getMin();
    bMax[0] = band.getMax();

    WLBand wlMin = new WLBand( bMin );
    WLBand wlMax = new WLBand( bMax );

    ( (Ray)rays.elementAt( 0 ) ).setWLBand( wlMin );
    ( (Ray)rays.elementAt( 1 ) ).setWLBand( wlMax );
  }


  public void setColor( Color color ) {
    this.color = color;
  }


  public void setDirection( int xDirection, int yDirection ) {
    dirX = xDirection - refPoint.x;
    dirY = yDirection - refPoint.y;
    double i = 0;
    double b = Rotator.getAngle( dirX, dirY ) - Math.PI / 2;

    Ray ray1 = (Ray)rays.elementAt( 0 );
    Ray ray2 = (Ray)rays.elementAt( 1 );

    ray1.setRefPoint( refPoint.x + Rotator.getX( -width / 2, b ),
                      refPoint.y + Rotator.getY( -width / 2, b ) );
    ray1.setDirection( dirX + refPoint.x + Rotator.getX( -width / 2, b ),
                       dirY + refPoint.y + Rotator.getY( -width / 2, b ) );

    ray2.setRefPoint( refPoint.x + Rotator.getX( width / 2, b ),
                      refPoint.y + Rotator.getY( width / 2, b ) );
    ray2.setDirection( dirX + refPoint.x + Rotator.getX( width / 2, b ),
                       dirY + refPoint.y + Rotator.getY( width / 2, b ) );
  }


  public void setRefPoint( int x, int y ) {
    super.setRefPoint( x, y );

    double i = 0;
    // Recomputes both edges from the stored relative heading, so moving the beam does not turn it.
    double b = Rotator.getAngle( dirX, dirY ) - Math.PI / 2;

    Ray ray1 = (Ray)rays.elementAt( 0 );
    Ray ray2 = (Ray)rays.elementAt( 1 );

    ray1.setRefPoint( refPoint.x + Rotator.getX( -width / 2, b ),
                      refPoint.y + Rotator.getY( -width / 2, b ) );
    ray1.setDirection( dirX + refPoint.x + Rotator.getX( -width / 2, b ),
                       dirY + refPoint.y + Rotator.getY( -width / 2, b ) );

    ray2.setRefPoint( refPoint.x + Rotator.getX( width / 2, b ),
                      refPoint.y + Rotator.getY( width / 2, b ) );
    ray2.setDirection( dirX + refPoint.x + Rotator.getX( width / 2, b ),
                       dirY + refPoint.y + Rotator.getY( width / 2, b ) );
  }


  /**
   * Integer division drops a unit for odd widths: width 5 puts the edges at -2 and +2, a span of
   * 4.
   */
  public void setWidth( int width ) {
    this.width = width;
    double b = Rotator.getAngle( dirX, dirY ) - Math.PI / 2;
    Ray ray1 = (Ray)rays.elementAt( 0 );
    Ray ray2 = (Ray)rays.elementAt( 1 );

    ray1.setRefPoint( refPoint.x + Rotator.getX( -width / 2, b ),
                      refPoint.y + Rotator.getY( -width / 2, b ) );
    ray1.setDirection( dirX + refPoint.x + Rotator.getX( -width / 2, b ),
                       dirY + refPoint.y + Rotator.getY( -width / 2, b ) );

    ray2.setRefPoint( refPoint.x + Rotator.getX( width / 2, b ),
                      refPoint.y + Rotator.getY( width / 2, b ) );
    ray2.setDirection( dirX + refPoint.x + Rotator.getX( width / 2, b ),
                       dirY + refPoint.y + Rotator.getY( width / 2, b ) );
  }


  public void show( Graphics g ) {
    Ray ray1 = (Ray)rays.elementAt( 0 );
    Ray ray2 = (Ray)rays.elementAt( 1 );

    // Nothing is drawn until the first ray's trace has at least two points, its start and one
    // more.
    if ( ray1.x.size() < 2 ) return;
    // p is a quadrilateral. p[0] and p[3] are the previous trace points of ray1 and ray2, and p[1]
    // and p[2] the current ones, so each pass fills the region between two consecutive trace
    // points.
    Point[] p = new Point[4];
    p[0] = new Point( ( (Integer)ray1.x.elementAt( 1 ) ).intValue(),
                      ( (Integer)ray1.y.elementAt( 1 ) ).intValue() );
    p[3] = new Point( ( (Integer)ray2.x.elementAt( 1 ) ).intValue(),
                      ( (Integer)ray2.y.elementAt( 1 ) ).intValue() );
    // Walks ray1's trace from its third point, indexing ray2 the same way; ray2's trace must be at
    // least as long or elementAt throws.
    for ( int i = 2; i < ray1.x.size(); i++ ) {
      p[1] = new Point( ( (Integer)ray1.x.elementAt( i ) ).intValue(),
                        ( (Integer)ray1.y.elementAt( i ) ).intValue() );
      p[2] = new Point( ( (Integer)ray2.x.elementAt( i ) ).intValue(),
                        ( (Integer)ray2.y.elementAt( i ) ).intValue() );

      // A two-value band is drawn from its min to its max. With four values, the inner two are
      // passed as well. Any other count draws no spectrum region.
      if ( band.getAmount() == 2 )
        Spectrum.showSpectrumRegion( g, p, (int)band.getMin(), (int)band.getMax() );
      else if ( band.getAmount() == 4 )
        Spectrum.showSpectrumRegion1( g, p, (int)band.getMin(), (int)band.getMax(),
                                      (int)band.getWaveLength( 1 ), (int)band.getWaveLength( 2 ) );
      // The current corners become the previous corners of the next quadrilateral.
      p[0] = p[1];
      p[3] = p[2];
    }
    // The first stretch, from each ray's start to its first trace point, gets the plain colour;
    // ray2 also needs at least two points here.
    Polygon pol = new Polygon();
    pol.addPoint( (Integer)ray1.x.elementAt( 0 ), (Integer)ray1.y.elementAt( 0 ) );
    pol.addPoint( (Integer)ray1.x.elementAt( 1 ), (Integer)ray1.y.elementAt( 1 ) );
    pol.addPoint( (Integer)ray2.x.elementAt( 1 ), (Integer)ray2.y.elementAt( 1 ) );
    pol.addPoint( (Integer)ray2.x.elementAt( 0 ), (Integer)ray2.y.elementAt( 0 ) );
    pol.addPoint( (Integer)ray1.x.elementAt( 0 ), (Integer)ray1.y.elementAt( 0 ) );
    g.setColor( color );
    g.fillPolygon( pol );
  }


  public void translate( int x, int y ) {
    super.translate( x, y );

    for ( Enumeration e = rays.elements(); e.hasMoreElements(); )
      ( (Ray)e.nextElement() ).translate( x, y );
  }

}
