package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Rectangle;

/**
 * This is active desk with substances and simulation algorithm of atomic <-> molecule process
 */
public class PatReactorElement extends ReactorElement {
  private final int[] arrowsX = {490,531,573};
  private final int[] arrowsY = {20,20,20};
  public GEArrow[]    arrows  = new GEArrow[3];

  public PatReactorElement(SimInfoCLASS SimInfo, TElementBase parent) {
    super(SimInfo, parent);
  }

  /**
   * Accepts only substances in state 4, the same state it outputs.
   */
  public boolean acceptState(int state) {
    return state == SubstanceDescription.AtomState;
  }

  public TElementBase clone(TElementBase parent) {
    return new PatReactorElement(super.SimInfo, parent);
  }

  /**
   * Checks whether a descriptor name matches the name of loaded elements,
   * with or without the " Atom" suffix
   * @param nameOfLoadedElements Name of the loaded elements
   * @param dscrName Name of the current descriptor
   * @return true if the names match
   */
  protected boolean correctName(String nameOfLoadedElements, String dscrName) {
    return
      dscrName.equals(nameOfLoadedElements) ||
      dscrName.equals(nameOfLoadedElements + " Atom");
  }

  protected void fillSightVector() {
    super.addSight( new PatReactorSight( this, getImgName() ) );
  }

  public GEArrow[] getArrows() {
    return arrows;
  }

  /**
   * In implementation of the method is returned error message for this simulator
   * @return Error message for this simulator
   */
  public String getCantBornMsg() {
    return ( (Resources) super.SimInfo).getResource(
                "This_simulator_cannot_model_the_reaction_of_these_particles_1");
  }

  /**
   * Highlight the current tank
   * @return Rectangle with start in 0,0 - top left corner
   */
  public Rectangle getHighLightRectangle(int x, int y) {
    // Only the top band, y up to 57, highlights; the three chute columns split at x 39 and 81.
    if (y > 57)
      return null;
    if (x < 39)
      return new Rectangle( -1, -2, 39, 30);
    else if (x < 81)
      return new Rectangle(40, -2, 39, 30);
    return new Rectangle(83, -2, 39, 30);
  }

  protected String getImgName() {
    return "Micro reactor_img.gif";
  }

  /**
   * Is returned the message about not enough molecules to carry out this reaction
   * @return Message about small count of substance (count==number of atoms for example)
   */
  public String getLittleSubstanceMsg() {
    return ( (Resources) super.SimInfo).getResource(
        "You_need_to_add_more_particles_before_the_reaction_can_take_place._3");
  }

  /**
   * @return width of the loaded elements in pixels
   */
  public int getLoadedElementWidth() {
    return 16;
  }

  public String getName() {
    return "Particle Synthesizer";
  }

  /**
   * @return state of the substances this reactor outputs
   */
  public int getOutputState() {
    return 4;
  }

  /**
   * @return String appended to the name of a synthesized substance
   */
  public String getOutputSubstancePostfix() {
     Simulator simulator = (Simulator)super.SimInfo.simulator;
    return " Atom";
  }

  /**
   * Message shown when an input chute is full
   */
  public final String getOverflowMessage()
  {
  return ((Resources)super.SimInfo).getResource("The_input_chute_can_only_accept_nine_molecules._4");
  }

  public void Initialize() {
    super.Initialize();
      for (int i = 0; i < 3; i++) {
        arrows[i] = new GEArrow(SimInfo);
        arrows[i].setRefPoint(arrowsX[i], arrowsY[i]);
      }
  }

  /**
   * Every chute here, including output chute 3, shows small elements.
   */
  protected boolean isSmall(int num) {
    return true;
  }

  /**
   * Returns 3 for the product box, 0-2 for the input chutes in the top band, and -1 otherwise. The
   * product box is tested first because it lies below y 57.
   */
  public int numberAttachment(int X,int Y)
  {
   //Product
   Rectangle rect=new Rectangle(40,96,39,32);
    if(rect.contains(X,Y)) return 3;
    
   if (Y > 57)
      return -1;
    if (X < 39)
      return 0;
    else if (X < 81)
      return 1;
    return 2;
   
  }
}
