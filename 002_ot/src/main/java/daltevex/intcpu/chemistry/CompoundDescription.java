/*
 * Describes a compound as composite descriptions with matching counts. Each composite adds its
 * molar mass times its count to molarMass. Saving writes the counts, the number of composites and
 * each composite under its own prefix. Loading reads the same layout back and rebuilds each
 * composite as a plain SubstanceDescription. A compound with no composites reports isPured as
 * true.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;

public class CompoundDescription extends SubstanceDescription {

  /**
   * Parallel to counts: composites[i] occurs counts[i] times. Both start empty, so an object from
   * the one-argument constructor is pure until loaded.
   */
  public SubstanceDescription[] composites = new SubstanceDescription[0];

  public int[] counts = new int[0];

  public CompoundDescription(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public CompoundDescription(SimInfoCLASS SimInfo, String name, String symbol, double density,
      double solubility, double melting, double boiling, int roomState,
      SubstanceDescription[] composites, int[] counts, Color color) {
    super(SimInfo, name, symbol, 1, density, solubility, melting, boiling, roomState,
        0.0, color);
    initializeDescription(composites, counts);
  }

  public CompoundDescription(SimInfoCLASS SimInfo, String name, String symbol, double density,
      double solubility, double melting, double boiling, int roomState,
      SubstanceDescription[] composites, int[] counts, Color color, SubstanceDescription[] ions) {
    super(SimInfo, name, symbol, 1, density, solubility, melting, boiling, roomState, 0.0,
        color, ions);
    initializeDescription(composites, counts);
  }

  public CompoundDescription(SimInfoCLASS SimInfo, String name, String symbol, double density,
      double solubility, double melting, double boiling, int roomState, double bondEnergy,
      SubstanceDescription[] composites, int[] counts, Color color, SubstanceDescription[] ions) {
    super(SimInfo, name, symbol, 1, density, solubility, melting, boiling, roomState, 0.0,
        bondEnergy, color, ions);
    initializeDescription(composites, counts);
  }

  /**
   * Composites are saved under prefix + ".Composite" + i, so prefix "X" gives "X.Composite0",
   * "X.Composite1". The prefix is then restored so the caller's later fields keep their own
   * prefix.
   */
  public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("counts", counts);
    String prefix = srm.getPrefix();
    int n = composites.length;
    srm.saveField("CompositeCount", n);
    for (int i = 0; i < n; i++) {
      srm.setPrefix(prefix + ".Composite" + i);
      composites[i].Externalize(srm);
    }
    srm.setPrefix(prefix);
  }

  public String getClassNameForElement() {
    return "CompoundElement";
  }

  public SubstanceDescription getComposite(int n) {
    return composites[n];
  }

  public int getCompositeCount(int n) {
    return counts[n];
  }

  public Description getCopy() {
    // The copy gets the same composites and counts arrays, not clones. Its constructor sums
    // molarMass from them again; state, quantity and label name are then set.
    CompoundDescription d = new CompoundDescription(SimInfo, getName(), symbol, density, solubility,
        melting, boiling, roomState, bondEnergy, composites, counts, color, ions);
    d.setState(getState());
    d.setQuantity(getQuantity());
    d.labelName = labelName;
    return d;
  }

  public int getCount() {
    return counts.length;
  }

  /**
   * A null argument leaves that field as it was, empty for a new object. For example, composites
   * with molar masses 1.0 and 16.0 and counts 2 and 1 add 18.0 to molarMass.
   */
  private void initializeDescription(SubstanceDescription[] composites, int[] counts) {
    if (composites == null)
      composites = new SubstanceDescription[0];
    else
      this.composites = composites;
    if (counts == null)
      counts = new int[0];
    else
      this.counts = counts;
    for (int i = 0; i < composites.length; i++) {
      molarMass += composites[i].molarMass * counts[i];
    }
  }

  /**
   * A missing CompositeCount gives 0 and an empty composites array. Missing counts keep the
   * current array.
   */
  public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    counts = srm.getIntegerArray("counts", counts);
    String prefix = srm.getPrefix();
    int n = srm.getInteger("CompositeCount", 0);
    composites = new SubstanceDescription[n];
    for (int i = 0; i < n; i++) {
      srm.setPrefix(prefix + ".Composite" + i);
      composites[i] = new SubstanceDescription(SimInfo);
      composites[i].Internalize(srm);
    }
    srm.setPrefix(prefix);
  }

  public boolean isPured() {
    return composites.length == 0;
  }
}
