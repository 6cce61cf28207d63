/*
 * Draws impulsive forces in grey and ignores calls to toShow.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;

import daltevex.intcpu.cs.TElementBase;

public class TFMImpulsiveSight extends TFMEffortSight {


     public TFMImpulsiveSight(TElementBase _parent) {
          super(_parent);
          VectorColor = new Color(125, 125, 125);
     }

     public void toShow(boolean toShow) {}

}
