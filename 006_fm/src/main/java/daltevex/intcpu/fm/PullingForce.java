/*
 * A constant force named Pull on initialization, whose label and readout are placed beside the
 * arrow according to its direction.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Point;

public class PullingForce extends ConstantForce {


  public PullingForce(SimInfoCLASS iSimInfo, TElementBase aElParent) {
     super(iSimInfo, aElParent);
  }



	public TElementBase clone(TElementBase aElParent) {
    return new PullingForce(SimInfo, aElParent);

	}



	public String getDefaultName() {
    return "Pulling_force";
  }



	public String getHumanName() {
    return ((Resources)SimInfo).getResource("Pulling_force_1");
  }



  public void Initialize() {
    super.Initialize();
    // Set after super.Initialize so it replaces any name the base initialization gave.
    nameProperty.setValue("Pull");
  }



  protected void updateLRPosition() {
   	VectorSight cs = (VectorSight)getCurrentSight();
    if (cs == null) return;

    int lbl_w = cs.label.getRoughRect().width;
		int rdo_w = cs.readout.getRoughRect().width;

		int lbl_x=0,lbl_y=0,rdo_x=0,rdo_y=0;

    // Directions 0 to 2 put the readout 5 pixels right of the origin and the label 5 pixels after
    // it; direction 3 mirrors this to the left. With a 20-wide readout and a 30-wide label,
    // direction 0 gives x 5 and 30, and direction 3 gives -25 and -60. Any other value leaves both
    // at (0, 0).
    switch(getDirection()) {
      case 0 : lbl_y = -7; rdo_y = -7;
								              rdo_x = 5; lbl_x = 5 + rdo_w + 5;
							              	break;
	    	case 1 : lbl_y = -7; rdo_y = -7;
							                	rdo_x = 5; lbl_x = 5 + rdo_w + 5;
							                	break;
	    	case 2 : lbl_y = -4; rdo_y = -4;
							                	rdo_x = 5; lbl_x = 5 + rdo_w + 5;
							                	break;
	    	case 3 : lbl_y = -7; rdo_y = -7;
							                	rdo_x = -5-rdo_w; lbl_x = -5-rdo_w - 5 - lbl_w;
							                 break;
 		  }

    cs.labelPosition = new Point(lbl_x, lbl_y);
    cs.readoutPosition = new Point(rdo_x,rdo_y);

    super.updateLRPosition();
	}


}
