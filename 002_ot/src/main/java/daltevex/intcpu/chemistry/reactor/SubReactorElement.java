package daltevex.intcpu.chemistry.reactor;

import daltevex.intcpu.chemistry.Simulator;
import daltevex.intcpu.chemistry.SubstanceDescription;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Rectangle;

/**
Substance synthesizer device with input chutes at the top.
See also PatReactorElement.
*/
public class SubReactorElement extends ReactorElement {


  /**
   * These are the x positions of the three arrows, 45 px apart, one per input chute along the top
   * edge.
   */
  final int[] arrowsX = {130,175,220};
  final int[] arrowsY = {0,0,0};
  public GEArrow[] arrows = new GEArrow[3];


  public SubReactorElement(SimInfoCLASS SimInfo,TElementBase parent) {
    super(  SimInfo,
            parent);
  }

  public boolean acceptState(int state) {
	  // Only states 0 and 3 are accepted by this device.
	  return state==SubstanceDescription.SubstanceState
			||state==SubstanceDescription.USubstanceState;
	 }

  /**
  @return Clone of the SubReactorElement with reference to the new parent.
  */
  public TElementBase clone(TElementBase _parent) {
    return new SubReactorElement( SimInfo,_parent);
  }



  /** @return true when dscrName equals the name of the loaded elements,
  with or without the substance postfix. */
  protected boolean correctName(String nameOfLoadedElements,
                                 String dscrName) {
    return dscrName.equals(nameOfLoadedElements) ||
    	   dscrName.equals(nameOfLoadedElements+" USubstance");
  }

  /** Adds the synthesizer sight. */
  protected void fillSightVector(){
    addSight(new SubReactorSight(this,getImgName()));
  }

  public GEArrow[] getArrows() {
    return arrows;
  }

  public String getCantBornMsg() {
    return SimInfo.getResource("This_simulator_cannot_model_the_reaction_of_these_substances_1");
  }


  /** The method redefined for Reactor, where
  input chutes are at the top. Correct just a vertical size of
  rectangle. See also implementation in the parent class
  */
  public Rectangle getHighLightRectangle(int xPartAdded,int yPartAdded) {

    int chuteCol;
    // Points lower than 60 px are not in a chute, so nothing is highlighted.
    if(yPartAdded > 60) return null;

    // The chutes repeat every 44 px. The +2 matches the -2 offset of the box, so x=42 gives chute
    // 1 and x=41 gives chute 0.
    chuteCol=(xPartAdded+2)/44;

    // The box starts 2 px before the chute and is 43x33. For chute 1 it spans x 42..85.
    return new Rectangle(-2+chuteCol*44,-2,43,33);

  }

  protected String getImgName() {
    return "Macro reactor_img.gif";
  }

  public String getLittleSubstanceMsg() {
    return SimInfo.getResource("You_need_to_add_more_substances_before_the_reaction_can_take_place._3");
  }

  public int getLoadedElementWidth() {
    return 37;
  }

  public String getName() {
    return SimulatorReactor.SubstanceReactor;
  }


  public int getOutputState() {
    return 0;
  }

  public String getOutputSubstancePostfix() {
    Simulator sim=(Simulator)SimInfo.simulator;
    return " USubstance";
  }

  /** Message shown when an input chute is full. */
  public final String getOverflowMessage() {
    return SimInfo.getResource("The_input_chute_can_accept_nine_units_of_the_substance._4");
  }


  public void Initialize() {
    super.Initialize();
    // The arrows are created here, not in the constructor, so the getArrows entries stay null
    // until Initialize has run.
    for(int i=0;i<3;i++){
       arrows[i]=new GEArrow(SimInfo);
       arrows[i].setRefPoint(arrowsX[i],arrowsY[i]);
    }


  }

  /** Loaded elements are always treated as small. */
  protected boolean isSmall(int countLoadedElements) {
   return true;
  }

  /** Find input chute number that corresponds to
  coordinate (param) inside loadedElement rectangle.
  @return 3 inside the lower chute area, -1 below the input chutes,
  otherwise the input chute number */
  public int numberAttachment(int x, int y){

     // The lower area is checked before the y>60 cut-off, because the whole rectangle (y 115..157)
     // lies below it.
     Rectangle rect=new Rectangle(23,115,83,43);
    if(rect.contains(x,y)) return 3;
    if(y > 60) return -1;

    // (..+2)/44 - to avoid rounding near the zero.
    return ((x+2)/44);
  }
}
