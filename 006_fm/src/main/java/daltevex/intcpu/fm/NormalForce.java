/*
 * Keeps a support-reaction force equal and opposite to the summed vertical components of the other
 * forces on its body, recomputed in refresh. Its label and readout sit to the left of the arrow.
 */
package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;

import java.awt.Point;

/** Класс, описывающий силу реакции опоры.
 * Сила реакции опоры - это вертикальная сила, уравновешивающая вертикальные
 * составляющие остальных сил, приложенных к телу.
 */
public class NormalForce extends PhysicalForce {

	  public NormalForce(SimInfoCLASS iSimInfo, TElementBase aElParent) {
	    super(iSimInfo, aElParent);
	  }



	  public TElementBase clone(TElementBase aElParent) {
	    return new NormalForce(SimInfo, aElParent);
	  }



	  public void fillSightVector() {
	    super.fillSightVector();
	  }



	  public String getDefaultName() {
	    return "Normal_force";
	  }



	  public String getHumanName() {
	  	return ((Resources)SimInfo).getResource("Normal_force_1");
	  }



	  public void rfPropertiesChanged() {
	    super.rfPropertiesChanged();
	  }



	  /** Обновление состояния элемента силы - вычисление вектора по сумме вертикальных
	    * составляющих остальных сил тела; если тело отрывается от опоры, оно снимается с трассы.
	    */
	  public void refresh() {
			if (getElParent() instanceof FMBodyElement) {
        FMBodyElement  body = (FMBodyElement)getElParent();
		    double vYProj = 0;
        TElementBase child = null;
			  // Every Force child except NormalForce instances adds its physical y, so this force
			  // never feeds back into its own sum.
			  for (int i =0; i < body.childElements.size(); i++) {
			    if ((child = body.getChildElement(i)) instanceof Force) {
            if (!(child instanceof NormalForce)) {
              vYProj = vYProj + ((Force)child).getPhysicalVector().y;
            }
		    	}	
        }

        // A sum at or below zero is cancelled: gravity y = -20 plus a pull y = 5 sums to -15 and
        // gives a vector (0, 15). A positive sum shows an error box and takes the body off the
        // track, leaving this vector as it was.
        if (vYProj <= 0) {
          setVector(0,-vYProj);
        } else {
          new TMessageBox(SimInfo,SimInfo.applet.getFrame(),((Resources)SimInfo).getResource("Error_2"),
                                                             ((Resources)SimInfo).getResource("Body_leaves_the_track_3"));
          body.removeFromTrack();
        }
      }

	  }



	  protected void updateLRPosition() {
     	VectorSight cs = (VectorSight)getCurrentSight();
      if (cs == null) return;

      int lbl_w = cs.label.getRoughRect().width;
			int rdo_w = cs.readout.getRoughRect().width;

      // Both right edges sit 5 pixels left of the origin, with the readout above the label; a
      // 30-pixel-wide label starts at x = -35.
      cs.labelPosition = new Point(-5-lbl_w, -1);
      cs.readoutPosition = new Point(-5-rdo_w,-12);

      super.updateLRPosition();
	  }


}
