/*
 * A palette tool that, on mouse release, opens the property editor of the selected element when
 * exactly one element is selected.
 */
package daltevex.intcpu.cs;

import java.awt.event.MouseEvent;
import java.util.Vector;

public class TToolProperty extends TToolBase {
   public TToolProperty(TToolPaletteBase _parent, String _imageName) {
      super(_parent, _imageName);
   }

   /**
    * The clone keeps only the first image name.
    */
   public TToolBase clone(TToolPaletteBase _parent) {
      return new TToolProperty(_parent, imageName[0]);
   }

   public boolean isSimListener() {
      return false;
   }

   public boolean mouseDown(MouseEvent evt, int x, int y) {
      if (!isEnabled()) {
         return false;
      }
      super.mouseDown(evt, x, y);
      return true;
   }

   /**
    * super.mouseUp always runs first; with zero or several selected elements nothing further
    * happens.
    */
   public boolean mouseUp(MouseEvent evt, int x, int y) {
      if (!isEnabled()) {
         return false;
      }
      super.mouseUp(evt, x, y);
      Vector v = SimInfo.simulator.makeAllSelectedElementsList();
      if (v.size() == 1) {
         ((TElementBase)v.elementAt(0)).changeProperties();
      }
      return true;
   }
}
