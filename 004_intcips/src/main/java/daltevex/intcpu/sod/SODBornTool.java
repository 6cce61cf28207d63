/*
 * Creates its element on a target under the mouse. On each move it outlines a suitable target with
 * a highlight object attached to the root sight. On press, if the target's first child is a
 * SpectrumControlElement, that child is deleted through the "deleteElement" action. The base tool
 * then creates the new element, and the old graph button state is reapplied. The highlight object
 * is created in Initialize, so Initialize must run before the mouse handlers.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

public class SODBornTool extends TToolBorn 
{
   HighLightGEObject highLightGEObject = null;

   public SODBornTool(TToolPaletteBase palette, String imageNames[], TElementBase element, int counter)
   {
      super(palette, imageNames, element, counter);
   }

   public SODBornTool(TToolPaletteBase palette, String imageName, TElementBase element, int counter)
   {
      super(palette, imageName, element, counter);
   }

   public TToolBase clone(TToolPaletteBase _parent)
   {
      // The copy keeps the image name and counter and clones the born element with a null parent.
      return new SODBornTool(_parent, imageName, bornElement.clone((TElementBase)null), counter);
   }

   protected boolean elementCanBeBornedOn(TElementBase target)
   {
      // The decision rests on the default element's check of the target's class name.
      if(getDefaultElement().isParentTypeProper(target.getClass().getName()))
      {
         return true;
      }
      return false;
   }  

   public void Initialize() 
   {
      super.Initialize();
      highLightGEObject = new HighLightGEObject(SimInfo);
      ((GEGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).addGChild(highLightGEObject);
      ((TGraphObjectBase)highLightGEObject).gParent = (TGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
   }

   public boolean mouseDown(MouseEvent evt, int x, int y) {
      if (isEnabled() && isPressed) {
      }
      return super.mouseDown(evt, x, y);
   } 

   public boolean smouseDown(MouseEvent evt, int x, int y) 
   {
      // When the hit element is not a proper target, the search goes up exactly one level to its
      // parent. The parent is not checked again here before the base tool is called.
      TElementBase target = getTargetElement(x,y);
      if(!elementCanBeBornedOn(target))
      {
         target = target.getElParent();
      }
      if(target == null)
      {
         return false;
      }
      // replace an existing spectrum control, keeping its graph button state
      if (target.childElements.size() > 0) {
         // Only the first child is examined for replacement.
         TElementBase el = target.getChildElement(0);
         if (el instanceof SpectrumControlElement) {
            // The button and its state are captured before the old element is deleted. After the
            // base tool creates the new element, setStateByAction puts that state back on the same
            // button.
            StateButton button = ((SpectrumControlElement)el).getGraphControlButton();
            int state = button.getState();
            String[] coms = {el.getUniqueName()};
            SimInfo.simulator.executeAction("deleteElement", coms);
            boolean res = super.smouseDown(evt, x,y);
            button.setStateByAction(state);
            return res;
         }
      }
      return super.smouseDown(evt, x,y);
   }
 
   public boolean smouseMove(MouseEvent evt, int x, int y) 
   {
      TElementBase target = getTargetElement(x,y);
      if(!elementCanBeBornedOn(target))
      {
         target = target.getElParent();
      }
      if(target != null)
      {   
         // Checked again because the parent reached by stepping up may not be a proper target
         // either.
         if(elementCanBeBornedOn(target))
         {
            Point ref = target.getSight(SimInfo.simulator.sightMode).getRefPoint();
            Rectangle rect = new Rectangle(target.getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect());
            if (!highLightGEObject.isOnScreen())
               highLightGEObject.putOnScreen();
            // Show is repeated until the object reports that it is not hidden.
            while (highLightGEObject.isHidden()) 
               highLightGEObject.Show();
            // The highlight is placed one pixel up and left of the target's reference point, and
            // its rectangle is made relative to that point. For example, ref (100,40) with rough
            // rect (90,30,50,20) gives rect (-10,-10,50,20) at ref point (99,39).
            highLightGEObject.setRefPoint(ref.x - 1, ref.y - 1);
            rect.translate(- ref.x, - ref.y);
            highLightGEObject.rect = rect;
            highLightGEObject.setRedrawFlag(true);
            return super.smouseMove(evt, x,y);
         }
      }
      // When no proper target is under the mouse, the highlight is taken off screen.
      if (highLightGEObject.isOnScreen()) 
         highLightGEObject.removeFromScreen();
      return super.smouseMove(evt, x,y);
   }
}
