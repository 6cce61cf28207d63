/*
 * Models a light beam as a simulator element. It owns a BeamSpect model registered with the
 * thinker's model, a BeamGEObject drawn on screen, and an intensity property. Initialize builds
 * the model at the sight's reference point and disables the prism and beam creation tools
 * depending on counts, and destroy enables them again. Child filter elements tint the beam:
 * filter() combines their colours and bands, pushes them into the model and refreshes the root
 * sight's beam image. Each geometry change (dragTo, setAngle, setRefPoint, setWideBeam) alters the
 * BeamSpect, calls recalc and flags a redraw.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.BeamSpect;
import daltevex.intcpu.lnc.library.Filter;
import daltevex.intcpu.lnc.library.Ray;
import daltevex.intcpu.lnc.library.WLBand;

/**
 * This class realise element beam (lazer)
 *
 */

public class TBeamElement extends TLNCElementBase
{
 /**
  * Created only in Initialize for non-default beams, so it stays null for the default element;
  * destroy, filter, setAngle and setWideBeam dereference it.
  */
 public BeamGEObject beamGEObject;
 /**
  * Its value is compared against the Hi and Low resource strings in getBrightness; any other value
  * counts as off.
  */
 protected TBoolswitchProperty propIntensity;

 /**
  * Unlike the three-argument constructor, this one sets no layer and creates no intensity
  * property.
  */
 public TBeamElement(SimInfoCLASS SimInfo, TElementBase _parent)
  {
   super(SimInfo, _parent);
  }
  
 public TBeamElement(SimInfoCLASS simInfo, TElementBase _parent, TThinker thinker)
 {
  super(simInfo, _parent, thinker);
  super.layer = 100;

  // Options are in the order Hi, Low, Off, and the property starts at Hi.
  Vector options = new Vector();
  options.addElement(((Resources)SimInfo).getResource("Hi"));
  options.addElement(((Resources)SimInfo).getResource("Low"));
  options.addElement(((Resources)SimInfo).getResource("Off"));
  propIntensity = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Intensity"), "IntensityProperty", ((Resources)SimInfo).getResource("Hi"), options);
 }
/**
 * Arrange filters near by beam
 */
  public void arrangeFilters()
  {
   // Numbers the children 0, 1, 2… in child order and resets each child sight's reference point to
   // 0,0. Every child is cast to TFilterElement, so any other kind of child throws
   // ClassCastException.
   Enumeration e = childElements.elements();
   TFilterElement filter;
   int i = 0;
   while (e.hasMoreElements())
   {
    filter = (TFilterElement)e.nextElement();
    filter.setNumber(i++);
    ((GEGraphObjectBase)filter.getSight(SimInfo.simulator.sightMode)).setRefPoint(0, 0);
   }
  }

/**
 * Clone an beam
 */
 public TElementBase clone(TElementBase _elParent)
 {
  // Builds a fresh beam sharing this element's thinker; no model, width or angle is carried over.
  return new TBeamElement(SimInfo, _elParent, thinker);
 }

/**
 * Remove the beam
 */
 protected boolean destroy()
  {
   // During applet shutdown the tool and screen bookkeeping is skipped and only the base teardown
   // runs.
   if (SimInfo.applet.isDestroyGoing) return super.destroy();
   TLNCSimulator simulator = (TLNCSimulator)SimInfo.simulator;

   // The prism tool comes back only when this is the last beam and no prism exists; the beam tool
   // is always re-enabled.
   if (simulator.getBeamsAmount() == 1 && simulator.getPrismAmount() == 0) simulator.enablePrismBornTool();
   simulator.enableBeamBornTool();
   beamGEObject.removeFromScreen();
   return super.destroy();
  }

 public void dragTo(Point point)
 {
  ((BeamSpect)object).setDirection(point.x, point.y);
  recalc();
  ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
 }

 protected void fillParentTypesVector()
 {
  addParentType("daltevex.intcpu.lnc.simulator5.TLNCRootElement");
 }

 protected void fillSightVector()
 {
  addSight(new TBeamSight(this));
 }
/**
 * Filter the beam
 */
 public void filter()
 {
   // Starts from a grey of the current brightness, for example Hi gives (255,255,255), then
   // applies each filter child in child order.
   int brightness = getBrightness();
   Color color = new Color(brightness, brightness, brightness);
   WLBand band = null;
   // Starting filter that every child's filter is and-ed into; its filtered band becomes the
   // model's band.
   Filter resultFilter = new Filter(1, 1, 1);
   Enumeration e = childElements.elements();
   TElementBase el;
   while (e.hasMoreElements())
   {
    el = (TElementBase)e.nextElement();
    if (el instanceof TFilterElement)
    {
     color = ((TFilterElement)el).getFilter().getFilteredColor(color);
     resultFilter = resultFilter.and(((TFilterElement)el).getFilter());
    }
   }
   band = resultFilter.getFilteredBand();
   setColorAndBandForModel(color, band);
   // A black result, such as intensity Off giving brightness 0, hides the beam object instead of
   // drawing it.
   if (color.equals(Color.black)) ((TGraphObjectBase)beamGEObject).Hide();
   else ((TGraphObjectBase)beamGEObject).Show();
   recalc();
   TLNCRootSight rootSight = ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode));
   rootSight.updateBeamImageAbsolut();
  }
/**
 * Return angle of beam
 */
 public double getAngle()
 {
  return ((BeamSpect)object).getAngle();
 }
/**
 * Return value of intensity of beam
 */
 public int getBrightness()
 {
  // Hi maps to 255 and Low maps to 200 when the root element reports threshold brightness, else
  // 150. Every other value, including Off, gives 0.
  String s = propIntensity.getValue();
  if (s.equals(((Resources)SimInfo).getResource("Hi")))
   return 255;
   else
    if (s.equals(((Resources)SimInfo).getResource("Low")))
    {
     if (((TLNCRootElement)SimInfo.simulator.rootElement).isThresholdBrightness()) return 200;
     else return 150;
    }
    return 0;
 }
/**
 * Return color of beam
 */
 public Color getColor()
 {
  // Same colour chain as filter() but without the band or any side effects, so it is safe to call
  // while painting.
  int brightness = getBrightness();
  Color color = new Color(brightness, brightness, brightness);
  Enumeration e = childElements.elements();
  TElementBase el;
  while (e.hasMoreElements())
  {
   el = (TElementBase)e.nextElement();
   if (el instanceof TFilterElement)
    {
     color = ((TFilterElement)el).getFilter().getFilteredColor(color);
    }
  }
  return color;
 }

 /**
  * Returns null while the first ray has fewer than two points or the brightness is 0. Otherwise
  * the vertices are ray1 start, ray1 second point, ray2 second point and ray2 start, and the first
  * point is repeated to close the shape.
  */
 public Polygon getPolygon()
 {
  BeamSpect beam = (BeamSpect)object;
  Ray ray1 = (Ray)beam.rays.elementAt(0);
  Ray ray2 = (Ray)beam.rays.elementAt(1);
  if (ray1.x.size() < 2) return null;
  if (getBrightness() == 0) return null;
  Polygon p = new Polygon();
  p.addPoint((Integer)ray1.x.elementAt(0), (Integer)ray1.y.elementAt(0));
  p.addPoint((Integer)ray1.x.elementAt(1), (Integer)ray1.y.elementAt(1));
  p.addPoint((Integer)ray2.x.elementAt(1), (Integer)ray2.y.elementAt(1));
  p.addPoint((Integer)ray2.x.elementAt(0), (Integer)ray2.y.elementAt(0));
  p.addPoint((Integer)ray1.x.elementAt(0), (Integer)ray1.y.elementAt(0));
  return p;
 }
/**
 * Initialize the beam and its model
 */
 public void Initialize()
 {
  // The default (palette) element only receives its names and never gets a model or screen object.
  super.Initialize();
  if (isDefault())
  {
   setUniqueName("Beam");
   setHumanName(((Resources)SimInfo).getResource("Beam"));
   return;
  }
  // A wide beam is 40 units across, but it drops to 10 when a prism is already present.
  int width = 40;
  TLNCSimulator simulator = (TLNCSimulator)SimInfo.simulator;
  // Creating any beam disables the prism tool. The beam tool is disabled once a prism exists or at
  // least two beams exist.
  simulator.disablePrismBornTool();
  if (simulator.getPrismAmount() == 1)
  {
   width = 10;
   simulator.disableBeamBornTool();
  }
  if (simulator.getBeamsAmount() >= 2) simulator.disableBeamBornTool();

  Point p = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
  double[] band = new double[2];
  band[0] = 400;
  band[1] = 700;
  // Coordinates are offsets of 20 and 1 along x from the sight's reference point. The model is
  // registered before recalc so that it is part of the computed model.
  object = new BeamSpect(p.x + 20, p.y + 0, p.x + 1, p.y, width, new WLBand(band));
  thinker.getModel().register(object);
  recalc();
  beamGEObject = new BeamGEObject(SimInfo, (BeamSpect)object);
  beamGEObject.putOnScreen();
 }
/**
 * Return whether the beam can be selected
 */
 public boolean isSelectable()
 {
  return true;
 }

 /**
  * Reacts to property edits such as intensity: it refilters, re-enables beam updates, redraws all
  * beams, and hides the object when the brightness is 0.
  */
 public void rfPropertiesChanged()
 {
  super.rfPropertiesChanged();
  if (isDefault()) return;
  filter();
  recalc();
  ((TLNCSimulator)SimInfo.simulator).enableUpdateBeam = true;
  ((TLNCRootSight)SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode)).doDrawBeams();
  if (getBrightness() == 0) ((TGraphObjectBase)beamGEObject).Hide();
  else ((TGraphObjectBase)beamGEObject).Show();
 }
/**
 * Set number of beams (ignored)
 */
 public void setAmount(int amount)
 {
 }
/**
 * Set angle of beams
 */
 public void setAngle(double angle)
 {
  // Filter sights are reset to 0,0 before the angle changes, then renumbered by arrangeFilters.
  Enumeration e = childElements.elements();
  TElementBase el;
  while (e.hasMoreElements())
  {
   el = (TElementBase)e.nextElement();
   if (el instanceof TFilterElement)
    {
     ((TFilterSight)el.getSight(SimInfo.simulator.sightMode)).setRefPoint(0, 0);
    }
  }
  ((BeamSpect)object).setAngle(angle);
  arrangeFilters();
  recalc();
  ((GEGraphObjectBase)beamGEObject).setRedrawFlag(true);
 }
/**
 * Set color and WLBand for beam
 */
 public void setColorAndBandForModel(Color c, WLBand band)
 {
  ((BeamSpect)object).setColor(c);
  if (band != null) ((BeamSpect)object).setBand(band);
  recalc();
  ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
 }
/**
 * Set reference point for beam
 */
 public void setRefPoint(int x, int y)
 {
  // Rotates an offset of about (20,1) by the beam angle. At angle 0, dx=(int)(20+0+0.5)=20 and
  // dy=(int)(0+1+0.5)=1, so the model point lies 20 right and 1 below (x,y).
  double angle = getAngle();
  double ca = Math.cos(-angle);
  double sa = Math.sin(-angle);
  int dx = (int)(ca*20.+sa + 0.5);
  int dy = (int)(-sa*20.+ca + 0.5);
  object.setRefPoint(x+dx, y+dy);
  arrangeFilters();
 }
 public void setWideBeam(boolean isWide)
 {
  // A narrow beam is 10 wide and a wide one 40. The angle is reset to 0 after the width change,
  // with a recalc after each step.
  int width = 10;
  if (isWide) width = 40;
  ((BeamSpect)object).setWidth(width);
  recalc();
  ((BeamSpect)object).setAngle(0);
  recalc();
  ((GEGraphObjectBase)beamGEObject).setRedrawFlag(true);
  TBeamSight beamSight = (TBeamSight)getSight(SimInfo.simulator.sightMode);
  beamSight.setWideBeam(isWide);
 }
/**
 * Show beam (lazer)
 */
 public void showBeam(Graphics gc)
 {
  // Builds the same quadrilateral as getPolygon but does not skip zero brightness; it fills the
  // shape with the filtered colour.
  BeamSpect beam = (BeamSpect)object;
  Ray ray1 = (Ray)beam.rays.elementAt(0);
  Ray ray2 = (Ray)beam.rays.elementAt(1);
  if (ray1.x.size() < 2) return;
  Polygon p = new Polygon();
  p.addPoint((Integer)ray1.x.elementAt(0), (Integer)ray1.y.elementAt(0));
  p.addPoint((Integer)ray1.x.elementAt(1), (Integer)ray1.y.elementAt(1));
  p.addPoint((Integer)ray2.x.elementAt(1), (Integer)ray2.y.elementAt(1));
  p.addPoint((Integer)ray2.x.elementAt(0), (Integer)ray2.y.elementAt(0));
  p.addPoint((Integer)ray1.x.elementAt(0), (Integer)ray1.y.elementAt(0));
  gc.setColor(getColor());
  gc.fillPolygon(p);
 }
}
