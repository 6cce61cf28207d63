/*
 * A straight bound segment whose reference point is given separately and whose endpoints are
 * stored exactly as passed, as offsets from it. Its side refractive indices are constant by
 * default. After setConstantRefIndex(false), both sides add the same wavelength-dependent term to
 * their base values.
 */
package daltevex.intcpu.lnc.library;

public class SimpleBoundSegmentFR extends LineBoundSegment{
  private double refIndex1=1, refIndex2=1;
  /**
   * True makes getRefIndex1 and getRefIndex2 return the stored values; false switches both to the
   * wavelength formula.
   */
  protected boolean isConstantRefIndex=true;

  public SimpleBoundSegmentFR(int x, int y, int xBegin, int yBegin,
    int xEnd, int yEnd, int type1, int type2, double refIndex1, double refIndex2) {
    super(x, y);
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.xEnd=xEnd;
    this.yEnd=yEnd;
    this.type1=type1;
    this.type2=type2;
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
  }

  public double getRefIndex1(double waveLength) {
    double aa;
    if (isConstantRefIndex) {
      return refIndex1;
    } else {
      // Adds 1/(2.5·e^(-5(λ-400)/λ)): at λ=400 the exponent is 0 and the term is 0.4; at λ=500 it
      // is 1/(2.5·e^-1), about 1.09, so the index rises with wavelength.
      aa=refIndex1+1/
        (2.5*java.lang.Math.exp(-5*(waveLength-400)/waveLength));
      return aa;
    }
  }

  public double getRefIndex2(double waveLength) {
    double aa;
    if (isConstantRefIndex) {
      return refIndex2;
    } else {
      // Same term as getRefIndex1, so both sides shift by the same amount at any wavelength.
      aa=refIndex2+1/
        (2.5*java.lang.Math.exp(-5*(waveLength-400)/waveLength));
      return aa;
    }
  }

  public void set(int x, int y, int xBegin, int yBegin, int xEnd, int yEnd,
      int type1, int type2, double refIndex1, double refIndex2) {
    // The endpoints are stored as given and are not recomputed against the new reference point.
    setRefPoint(x, y);
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.xEnd=xEnd;
    this.yEnd=yEnd;
    this.type1=type1;
    this.type2=type2;
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
  }

  public void setConstantRefIndex(boolean b) {isConstantRefIndex=b;}

  public void setPoints(int xBegin, int yBegin, int xEnd, int yEnd) {
    this.xBegin=xBegin;
    this.yBegin=yBegin;
    this.xEnd=xEnd;
    this.yEnd=yEnd;
  }

  /**
   * Changes only the base indices; the constant or wavelength-dependent mode is left as it is.
   */
  public void setRefIndex(double refIndex1, double refIndex2) {
    this.refIndex1=refIndex1;
    this.refIndex2=refIndex2;
  }
}
