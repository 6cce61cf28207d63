package daltevex.intcpu.simulator.spm.FreezSim;

/**
 * Plain holder for substance constants; expandHeat defaults to 1.0 and tsRatio to 0.9 unless
 * changed after construction.
 */
class TFreezSubstance {

  public TFreezSubstance(double _molW, double _meltP, double _fusH, double _volE) {
    molWeight = _molW;
    meltPoint = _meltP;
    fusHeat = _fusH;
    volExpand = _volE;
  }

  public double molWeight;
  public double meltPoint;
  public double fusHeat;
  public double volExpand;
  public double expandHeat = 1.0;
  public double tsRatio = 0.9;
}
