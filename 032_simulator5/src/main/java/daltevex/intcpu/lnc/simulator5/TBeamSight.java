/*
 * Draws the beam as a rotatable picture and switches between a narrow and a wide base image, with
 * isBeamWide tracking which one is active. The start-moving and start-rotating callbacks turn off
 * beam updates and root-sight beam drawing. The matching end callbacks recalc the element, turn
 * updates back on and redraw. While exactly one prism exists, setRefPoint pins the beam to a
 * standard position with the narrow image; otherwise it moves the element along with the sight.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Graphics;
import java.awt.Image;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TRotatablePictureSight;

/**
 * This class realise beam sight (lazer)
 */
public class TBeamSight extends TRotatablePictureSight
{

 private boolean isUnderConstruction = true;

 private Image beam;
 private Image beamWide;
 protected boolean isBeamWide = true;

 public TBeamSight(TElementBase _parent)
 {
  // Starts with the wide image, which matches the initial value of isBeamWide.
  super(_parent, "beamw.gif");
  beam = SimInfo.getImage("beam.gif");
  beamWide = SimInfo.getImage("beamw.gif");
 }
/**
 * Initialize the beam
 */
 public void Initialize()
 {
  super.Initialize();
  if (!parent.isDefault()) putOnScreen();
 }

 public boolean isWide()
 {
  return isBeamWide;
 }
 
 /**
  * Recalculates before drawing resumes, so beams are redrawn from the final position.
  */
 public void rfEndMoving()
 {
  ((TLNCElementBase)parent).recalc();
  ((TLNCSimulator)SimInfo.simulator).enableUpdateBeam = true;
  TLNCRootSight rootSight = ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode));
  rootSight.doDrawBeams();
  setRedrawFlagForAll();
 }
 
 public void rfEndRotating()
 {
  ((TLNCElementBase)parent).recalc();
  ((TLNCSimulator)SimInfo.simulator).enableUpdateBeam = true;
  TLNCRootSight rootSight = ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode));
  rootSight.doDrawBeams();
  setRedrawFlagForAll();
 }

 /**
  * Beam updates stay off for the whole drag, until rfEndMoving turns them back on.
  */
 public void rfStartMoving()
 {
  ((TLNCElementBase)parent).recalc();
  ((TLNCSimulator)SimInfo.simulator).enableUpdateBeam = false;
  TLNCRootSight rootSight = ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode));
  rootSight.dontDrawBeams();
 }

 public void rfStartRotating()
 {
  ((TLNCElementBase)parent).recalc();
  ((TLNCSimulator)SimInfo.simulator).enableUpdateBeam = false;
  TLNCRootSight rootSight = ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode));
  rootSight.dontDrawBeams();
 }

 /**
  * For a narrow beam, an r of 0.1 or 6.2 passes and 0.5 is rejected. setAngle runs before
  * setRefPoint so the offset uses the new angle, and runs again afterwards.
  */
 public void rotate(double r)
 {
  // a narrow beam may only be turned slightly
  if (!isWide() && Math.abs(r) > 0.13 && Math.abs(r) < 6) return;
  super.rotate(r);
  // The default palette element has no model to update.
  if (parent.isDefault()) return;
  ((TBeamElement)parent).setAngle(r);
  ((TBeamElement)parent).setRefPoint(getRefPoint().x, getRefPoint().y);
  ((TBeamElement)parent).setAngle(r);
 
  setRedrawFlag(true);
 }

 public void setInStandartPosition()
 {
  // Hotspot 4 is hidden here and shown again only by setWideBeam(true).
  getHotSpot(4).Hide();
  super.setRefPoint(60, 100);
  ((TLNCElementBase)parent).setRefPoint(60, 100);
  ((TBeamElement)parent).setAngle(0.);
  rotate(0.);
  ((TLNCElementBase)parent).recalc();
  setRedrawFlagForAll();
 }

 public void setRefPoint(int x, int y)
 {
  // With one prism the requested point is ignored and the beam is forced to the standard position
  // with the narrow image.
  if (((TLNCSimulator)SimInfo.simulator).getPrismAmount() == 1)
  {
   setInStandartPosition();
   if (isBeamWide)
   {
    setBaseImage(beam);
    isBeamWide = false;
   }
  }
   else
   {
    super.setRefPoint(x, y);
    ((TLNCElementBase)parent).setRefPoint(x, y);
    ((TBeamElement)parent).setAngle(getAngle());
    ((TLNCElementBase)parent).recalc();
    if (!isBeamWide)
    {
     setBaseImage(beamWide);
     isBeamWide = true;
    }
    // The sight position is set again after a possible image swap.
    super.setRefPoint(x, y);
   }
  setRedrawFlagForAll();
 }
 // Set beam wide or narrow

 public void setWideBeam(boolean isWide)
 {
  // Show and Hide are repeated until the hidden state actually changes.
  if (isWide)
  {
   while (getHotSpot(4).isHidden()) getHotSpot(4).Show();
   setBaseImage(SimInfo.getImage("beamw.gif"));
   isBeamWide = true;
   // Re-running setRefPoint applies the prism rule, which can switch the image back to narrow.
   setRefPoint(getRefPoint());
   ((TLNCElementBase)parent).recalc();
   ((TLNCSimulator)SimInfo.simulator).enableUpdateBeam = true;
   TLNCRootSight rootSight = ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode));
 	 // Only the wide branch refreshes the root sight's beam image.
 	 rootSight.updateBeamImage();
   setRedrawFlagForAll();
  }
  else
  {
   while (!getHotSpot(4).isHidden()) getHotSpot(4).Hide();

   setBaseImage(beam);
   isBeamWide = false;
   setRefPoint(getRefPoint());
   ((TLNCElementBase)parent).recalc();
  }
  setRedrawFlagForAll();
 }
 protected void Show(Graphics cg)
 {
  super.Show(cg);
 }
}
