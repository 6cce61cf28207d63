/*
 * Simulation element for a resizable screen that owns a RenderFrame window showing the image of
 * its Screen model. Initialize builds the Screen at the sight's reference point, registers it with
 * the thinker's model and hands the hidden frame to the thinker; destroy removes and disposes the
 * frame. The frame's visibility and normalization mode are saved and restored with the element.
 * setHeight keeps the model, the element and the sensor hotspot in step.
 */
package daltevex.intcpu.lnc.simulator1;

import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.ElementResizable;
import daltevex.intcpu.lnc.library.ImageCreator;
import daltevex.intcpu.lnc.library.RenderFrame;
import daltevex.intcpu.lnc.library.RenderFrameCreator;
import daltevex.intcpu.lnc.library.Screen;
import daltevex.intcpu.lnc.simulator2.TThinker;

public class TScreenElement extends TLNCElementBase implements ElementResizable, RenderFrameCreator{

   private RenderFrame renderFrame;
   public int height = 120;

   public TScreenElement (SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker) {
      super (simInfo, _parent, thinker);
   }

   public TElementBase clone (TElementBase _elParent) {
      // The clone shares the thinker but starts with fresh state; its model and frame are built
      // only in Initialize.
      return new TScreenElement (SimInfo, _elParent, super.thinker);
   }

   protected boolean destroy() {
     super.thinker.removeRenderFrame(renderFrame);
     this.getRenderFrame().setVisible(false);
     if (renderFrame != null)
       renderFrame.dispose();

     return super.destroy();
   }

   public void Externalize(SaveRestoreManager srm) {
   super.Externalize(srm);
  if (isDefault())
     return;

   srm.saveField("screenVisible",
                 getRenderFrame().isVisible());
   srm.saveField("screenNormalizationMode",
                 getRenderFrame().getNormalizationMode());
  }

   protected void fillParentTypesVector() {
      addParentType ("daltevex.intcpu.lnc.simulator1.TLNCRootElement");
   }

   protected void fillSightVector() {
      // The sight starts with 5 centre sections and allows up to 100.
      addSight (new TScreenSight (this, "screen_u.gif", "screen_m.gif", "screen_d.gif", 5, 100));
   }

   public RenderFrame getRenderFrame() {
     // The default prototype element has no frame. The frame is created lazily on first use, and
     // any Throwable is dropped; if the constructor throws, the field stays null and a later call
     // tries again.
     if (isDefault())
       return null;
     if (renderFrame==null)
        try {
          renderFrame  = new RenderFrame( (ImageCreator)object, SimInfo);
          renderFrame.setTitle(((Resources)SimInfo).getResource("Screen"));
          renderFrame.setVisible(false);
       } catch (Throwable exc) {
       }
     return renderFrame;
   }


   public void Initialize() {
   super.Initialize();

   if (isDefault()) {
     setUniqueName("Screen");
     setHumanName(((Resources)SimInfo).getResource("Screen"));
     return;

   }

   // The Screen model is placed at the sight's reference point, with the element's current height.
   Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
   object = new Screen (ref.x, ref.y, height, 1, 1.9);
   thinker.getModel().register(object);
   ((Screen)object).setApplet(SimInfo.applet);
   this.getRenderFrame().setVisible(false);
   this.getRenderFrame().setRelativeNormalizationMode();
   thinker.addRenderFrame(this.getRenderFrame());

   alternativePicture = SimInfo.getImage("ap_scrn.gif");
 }

    public void Internalize (SaveRestoreManager srm) {
   super.Internalize(srm);
  if (isDefault())
     return;

      // Missing fields fall back to a visible frame and normalization mode 1.
      boolean isVisible = srm.getBoolean("screenVisible", true);
      getRenderFrame().setVisible(isVisible);
      getRenderFrame().setNormalizationMode(srm.getInteger("screenNormalizationMode",
         1));
 }

   public boolean isSelectable() {
   return true;
   }

   public void setHeight(int height) {
     ((Screen)object).setHeight(height);
     this.height = height;
     // After recalculation the sensor hotspot is set 9 pixels left of centre and 10 pixels above
     // the bottom edge; for height 120 that is (-9, 50).
     recalc();


    ((TRSSight)getSight(SimInfo.simulator.sightMode)).setSensorRefPoint(
        -9, height/2 - 10);
 }

}
