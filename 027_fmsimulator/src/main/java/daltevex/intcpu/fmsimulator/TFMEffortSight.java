/*
 * A force sight that keeps its parent's DViewProducer view in step, passing label placement and
 * redraw requests on to it. It goes on the screen tree only while the parent force reports itself
 * visible. Exceptions raised while reaching the view are swallowed.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class TFMEffortSight
        extends TEffortSightBase {

     public TFMEffortSight(TElementBase _parent) {
          super(_parent);
     }

     public void placeLabel() {
          super.placeLabel();
          try {
               DViewProducer dv = (DViewProducer) parent;
               ( (DEffortSight) dv.getView()).placeLabel();
          }


          catch (Exception e) {}
     }

     public void putOnScreenTree() {
          if ( ( (TFMEffort) parent).isVisible()) {
               super.putOnScreenTree();
          }
     }

     public void setRedrawFlag(boolean redrawFlag) {
          super.setRedrawFlag(redrawFlag);
	  try {
               DViewProducer dv = (DViewProducer) parent;
               dv.getView().setRedrawFlag(true);
	  }
	  catch (Exception exc) {}
     }

     /**
      * Reference-point changes are ignored.
      */
     public void setRefPoint(int x, int y) {}

}
