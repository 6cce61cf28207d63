/*
 * A straight bound segment with fixed refractive indices on its two sides, whose endpoints are
 * stored as offsets from its midpoint.
 */
package daltevex.intcpu.lnc.library;

public class SimpleBoundSegment extends LineBoundSegment{
  private double refIndex1=1, refIndex2=1;

  public SimpleBoundSegment(int xBegin, int yBegin, int xEnd, int yEnd,
          int type1, int type2, double refIndex1, double refIndex2) {
    // The midpoint becomes the reference point and the endpoints are stored relative to it:
    // (10,0)-(30,40) gives refPoint (20,20) and offsets (-10,-20) and (10,20).
    super((xBegin+xEnd)/2, (yBegin+yEnd)/2);
    this.xBegin=xBegin-refPoint.x;
    this.yBegin=yBegin-refPoint.y;
    this.xEnd=xEnd-refPoint.x;
    this.yEnd=yEnd-refPoint.y;
    this.type1=type1;
    this.type2=type2;
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
  }

  /**
   * Both indices ignore the wavelength, so this segment has no dispersion.
   */
  public double getRefIndex1(double waveLength) {return refIndex1;}

  public double getRefIndex2(double waveLength) {return refIndex2;}

  public void set(int xBegin, int yBegin, int xEnd, int yEnd, int type1,
      int type2, double refIndex1, double refIndex2) {
    // The reference point is moved first because the offsets below subtract the new refPoint.
    setRefPoint((xBegin+xEnd)/2, (yBegin+yEnd)/2);
    this.xBegin=xBegin-refPoint.x;
    this.yBegin=yBegin-refPoint.y;
    this.xEnd=xEnd-refPoint.x;
    this.yEnd=yEnd-refPoint.y;
    this.type1=type1;
    this.type2=type2;
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
  }

  /**
   * Unlike set, nothing is subtracted here, so callers pass offsets already relative to the
   * reference point.
   */
  public void setPoints(int xBegin, int yBegin, int xEnd, int yEnd) {
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.xEnd=xEnd;
    this.yEnd=yEnd;
  }
}
