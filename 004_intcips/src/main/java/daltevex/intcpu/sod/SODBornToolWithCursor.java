/*
 * Narrows the parent tool so that a target must be non-null, of a proper type and free of
 * children. Because of this, the replacement path in SODBornTool.smouseDown is not reached from
 * this class. It also draws a cursor image that follows the mouse over any element, plays a sound
 * when an element is created or rejected, and removes that cursor when a press starts.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cursor.CursorGEObject;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

// implementes born tool that will bear specific elements
// default cursor
public class SODBornToolWithCursor extends SODBornTool 
{
   private CursorGEObject cursor;
   /**
    * Both clips are loaded from the document base in Initialize and are null-checked before each
    * play.
    */
   private AudioClip bornSound;
   private AudioClip errorSound;

   public SODBornToolWithCursor(TToolPaletteBase palette, String imageNames[], TElementBase element, int counter)
   {
      super(palette, imageNames, element, counter);
   }

   public SODBornToolWithCursor(TToolPaletteBase palette, String imageName, TElementBase element, int counter)
   {
      super(palette, imageName, element, counter);
   }

   public TToolBase clone(TToolPaletteBase _parent)
   {
      return new SODBornTool(_parent, imageName, bornElement.clone((TElementBase)null), counter);
   }

   protected boolean elementCanBeBornedOn(TElementBase target)
   {
      // Unlike the parent class, a null target is rejected here, and so is any target that already
      // has a child.
      if(target != null && getDefaultElement().isParentTypeProper(target.getClass().getName()) && target.childElements.size() < 1)
      {
         return true;
      }
      return false;
   }  

   public Image getCursorImage()
   {
      // For a spectrum control, the element's sight image is scaled into a new 32 by 32 image.
      // Otherwise the tool's first image name is used.
      if (getDefaultElement() instanceof SpectrumControlElement) {
         Image cursImage = ((Component)SimInfo.applet).createImage(32,32);
         cursImage.getGraphics().drawImage(((SpectrumControlElement)getDefaultElement()).getImageForSight(), 0, 0, 32,32, null);
         return cursImage;
      }
      return SimInfo.getImage(imageName[0]);
   }

   public Point getCursorOrigin()
   {
      return new Point(-30,-30);
   }

   public void Initialize()
   {
      super.Initialize();
      // The cursor is created after super.Initialize, so it is added to the root sight after the
      // highlight object.
      cursor = new CursorGEObject(SimInfo, getCursorImage(), getCursorOrigin());
      ((GEGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).addGChild(cursor);
      cursor.gParent = (TGraphObjectBase)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
      bornSound = SimInfo.applet.getAudioClip(SimInfo.applet.getDocumentBase(), "born.au");
      errorSound = SimInfo.applet.getAudioClip(SimInfo.applet.getDocumentBase(), "error.au");
   }

   public boolean mouseDown(MouseEvent evt, int x, int y) 
   {
      // The cursor is removed only when the tool is enabled and already pressed.
      if(isEnabled() && isPressed)
      {
         if(cursor.isOnScreen())
         {
            cursor.removeFromScreen();
         }
      }
      return super.mouseDown(evt, x, y);
   } 


   public boolean smouseDown(MouseEvent evt, int x, int y) 
   {
      // A rejected target plays the error sound and returns false without calling the base tool,
      // so nothing is created.
      TElementBase target = getTargetElement(x,y);
      if(!elementCanBeBornedOn(target))
      {
        if(errorSound!= null)
        {
            errorSound.play();
        }
        return false;
      }
      if(bornSound != null)
      {
         bornSound.play();
      }
      return super.smouseDown(evt, x,y);
   }

   public boolean smouseMove(MouseEvent evt, int x, int y) 
   {
      TElementBase target = getTargetElement(x,y);
      // The cursor follows the mouse over any element, whether or not it is a valid target.
      // Highlighting valid targets is left to the parent's smouseMove.
      if(target != null)
      {   
         if(!cursor.isOnScreen())
            cursor.putOnScreen();
         while(cursor.isHidden())
            cursor.Show();
         cursor.setRefPoint(x, y);
         cursor.setRedrawFlag(true);
      }
      else if(cursor.isOnScreen())
      {
         cursor.removeFromScreen();
      }
      return super.smouseMove(evt, x,y);
   } 
}
