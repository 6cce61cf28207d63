/*
 * A resonance box that can only sit on a tuning fork parent and keeps a length property matched to
 * the width of its one sight, both ways: rfPropertiesChanged copies the property into the sight,
 * and upadtePropertiesBySight, called when the sight is dragged, copies the sight width back. A
 * one-flag adjust property works as a command. When it is found set, adjustToResonance derives a
 * length from the parent fork's frequency and writes it to both the sight and the property. The
 * flag is then cleared.
 */
package daltevex.intcpu.sound;

import java.awt.Dimension;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.util.Utilites;

public class ResonaceBox extends TElementBase{

  protected TIntegerProperty lengthProperty;
  protected TBoolsetProperty adjustProperty;

  public ResonaceBox(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
    // The length bounds come from the sight's minimum and maximum width, so the property and the
    // drag limits share one range.
    lengthProperty = new TIntegerProperty(this,
                                          ((Resources)SimInfo).getResource("Length"),
                                          "Length", ResonaceBoxSight.minWidth, ResonaceBoxSight.maxWidth, 1, 70);

    Vector v = new Vector();
    v.addElement(((Resources)SimInfo).getResource("Adjust_to_resonance"));
    // A single flag that starts true, so the first rfPropertiesChanged call also runs an
    // adjustment.
    boolean[] mode = {true};
    adjustProperty = new TBoolsetProperty(this, "", "Adjust", mode, v);

  }

  /**
   * Takes half the fork's wavelength and doubles it until it reaches the sight's minimum width.
   * For example, a wavelength of 30 gives 15, then 30, then 60, so the width becomes 60. Without a
   * fork parent it does nothing.
   */
  public void adjustToResonance(){ //function to adjust length of the box to the tuning fork's frequency
    TElementBase pe = getElParent();
    if (pe == null || !(pe instanceof TurningFork)) return;
    TurningFork tf = (TurningFork)pe;
    ResonaceBoxSight rbs = (ResonaceBoxSight)getSight(0);

    double wavelen = TurningFork.frequency2WaveLength(tf.getFrequency());
    int minLen = rbs.getMinSize().width;
    double resultLen = wavelen/2.0 ;
    while (resultLen < minLen) resultLen = resultLen * 2;
    rbs.setDimension(new Dimension(Utilites.round(resultLen), rbs.getDimension().height));
    lengthProperty.setValue(Utilites.round(resultLen));
  }

  public TElementBase clone(TElementBase parent) {
    return new ResonaceBox(SimInfo, parent);
  }

  public boolean destroy() {
    TElementBase pe = getElParent();
    // Before the box goes away, the fork parent is told its properties changed and is asked to
    // show its static hot spots again.
    if (pe instanceof TurningFork) {
      ((TurningFork)pe).rfPropertiesChanged();
      ((TurningFork)pe).showStaticHotSpots(true);
    };
    return super.destroy();
  }

  protected void fillParentTypesVector() {
    this.addParentType("daltevex.intcpu.sound.TurningFork");
  }

  protected void fillSightVector() {
    ResonaceBoxSight sight = new ResonaceBoxSight(this);
    addSight(sight);
  }

  public String getHumanName() {
    return ((Resources)super.SimInfo).getResource("Tuning_Fork_Box");
  }

  public int getLength() { return lengthProperty.getValue(); }

  public void Initialize(){
    super.Initialize();
    if (isDefault()) setUniqueName("Resonance Box");
  }

  public boolean isSelectable(){ return true;}

  public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    ResonaceBoxSight sight = (ResonaceBoxSight)getSight(0);
    // The sight is first sized from the property. If adjustment is requested, adjustToResonance
    // then overwrites both the sight and the property.
    sight.setDimension(new Dimension(lengthProperty.getValue(), sight.getDimension().height));

		if (adjustProperty.getValue()[0]){ //perform adjustment
			adjustToResonance();
			// Clearing the flag keeps later property changes from adjusting the box again.
			boolean[] rm = {false}; //reset value of corresponding property
			adjustProperty.setValue(rm);
		}
  }

  public void upadtePropertiesBySight() {
    lengthProperty.setValue(((ResonaceBoxSight)getSight(0)).getDimension().width);
  }


}
