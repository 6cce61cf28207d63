/*
 * A charged tank element keeps a charge property and a two-flag view property, and mirrors them
 * into a Tank object it registers with the thinker's model. Changes go one way through setCharge
 * or rfPropertiesChanged: the property is updated, then the Tank, then the manager is released,
 * attached elements are recalculated and the sight is flagged for redraw. Model results come back
 * the other way through message(updateState), which copies the total, upper, lower and potential
 * values into public fields that TTankSight draws from and that the discharge methods use. Drag
 * messages pause and resume dynamic calculation and resync the model position. Child bulbs, flags
 * and pendulums are found by scanning childElements.
 */
package daltevex.intcpu.enm.simulator3;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.ConductorMicroViewer;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.Tank;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TTankElement extends TENMElementBase implements MicroViewable, ModelViewable
{
  /**
   * Range -100 to 100 with step 1 and initial value 0; setCharge clamps to the same bounds.
   */
  public TDoubleProperty propCharge;
  /**
   * Index 0 is model view and index 1 is micro view; both start enabled.
   */
  public TBoolsetProperty propView;

  /**
   * Values copied from the Tank model on the updateState message, not the property value.
   */
  public double allCharge;        //< whole charge of tank
  public double upCharge, downCharge;  //< tank's upper and lower sides charges
  public double potential = 0; //< just to show potential between tank and device

  // class descriptions
  public TTankElement (SimInfoCLASS simInfo,
		       TElementBase _parent,
		       TThinker thinker,
		       Postman postman)
  {
    super(simInfo, _parent, thinker, postman);

    // create general properties
    propCharge = new TDoubleProperty(this,
				((Resources)SimInfo).getResource("Charge"),
				"Charge",
				-100,
				100,
				1,
				0);

    //create model properties
    allCharge = 0;
    upCharge = 0;
    downCharge = 0;
    boolean[] source = {true, true};

    Vector v = new Vector();
    v.addElement(((Resources)SimInfo).getResource("Model_View"));
    v.addElement(((Resources)SimInfo).getResource("Microscopic_View"));

    propView   = new TBoolsetProperty(this,
				      ((Resources)SimInfo).getResource("View_Options"),
				      "ViewProperty", source, v);



  }

  public TElementBase clone(TElementBase _elParent)
  {
    return new TTankElement(SimInfo,
			    _elParent,
			    super.thinker,
                            super.postman);
  }

  public void correctBulbSide(TNeonBulbElement elem)
  {
    int side = elem.getSide();

    // The side follows the sign of the bulb sight's x offset: a negative x gives side 2, and
    // anything else gives side 3. getBulbPosition uses the same rule.
    if(((TGraphObjectBase)elem.getCurrentSight()).getRefPoint().x < 0)
      elem.setSide(2);
    else elem.setSide(3);
  }

  public void disableRecalc(boolean b)
  {
    ((Tank)getAccess()).disableRecalc(b);
    this.manager.release();
  }

  public void discharge(int x, int y)
  {
    dischargeSingle(x, y);
  }

  /**
   * Delegates to the single-tank calculation; dischargeRight does the same, so both directions
   * currently give identical results.
   */
  public double dischargeLeft()
  {
    double disCharge = 0;

    {
      disCharge = dischargeLeftSingle();
    }

    return disCharge;
  }

  public double dischargeLeftSingle()
  {
    double disCharge = 0;

    // With equal sides the whole charge leaves and the tank is zeroed. Otherwise the tank keeps
    // the side difference with its sign opposite the potential, and the removed amount is
    // returned. With up 30, down -10, total 20 and positive potential, the charge becomes -40 and
    // the return value is 60. With non-positive potential, the charge becomes 40 and the return
    // value is -20.
    if(upCharge == downCharge) {
      disCharge = allCharge;
      setCharge(0);
      return disCharge;
    }

    if(potential > 0) {
      setCharge(-Math.abs(upCharge - downCharge));
      disCharge = -Math.abs(upCharge - downCharge) - allCharge;
    }
    else {
      setCharge(Math.abs(upCharge - downCharge));
      disCharge = Math.abs(upCharge - downCharge) - allCharge;
    }

    return -disCharge;
  }

  public double dischargeRight()
  {
    double disCharge = 0;

    {
      disCharge = dischargeRightSingle();
    }

    return disCharge;
  }

  public double dischargeRightSingle()
  {
    double disCharge = 0;

    if(upCharge == downCharge) {
      disCharge = allCharge;
      setCharge(0);
      return disCharge;
    }

    if(potential > 0) {
      setCharge(-Math.abs(upCharge - downCharge));
      disCharge = -Math.abs(upCharge - downCharge) - allCharge;
    }
    else {
      setCharge(Math.abs(upCharge - downCharge));
      disCharge = Math.abs(upCharge - downCharge) - allCharge;
    }

    return -disCharge;
  }

  /**
   * Applies the same new charge as dischargeLeftSingle but returns nothing; the coordinates are
   * not used.
   */
  public void dischargeSingle(int x, int y)
  {
    if(upCharge == downCharge) {
      setCharge(0);
      return;
    }

    if(potential > 0) {
      setCharge(-Math.abs(upCharge - downCharge));
    }
    else {
      setCharge(Math.abs(upCharge - downCharge));
    }
  }

  public void enableMicroView(boolean b)
  {
    // Keeps the model-view flag and replaces only the micro-view flag, then pushes the change
    // through rfPropertiesChanged.
    boolean state[] = {propView.getValue()[0], b};
    propView.setValue(state);
    rfPropertiesChanged();
  }

  public void enableModelView(boolean b)
  {
    boolean state[] = {b, propView.getValue()[1]};
    propView.setValue(state);
    rfPropertiesChanged();
  }

  protected void fillParentTypesVector()
  {
    addParentType("daltevex.intcpu.enm.simulator3.TENMRootElement");
  }

  protected void fillSightVector()
  {
    addSight(new TTankSight(this));
  }

  public TNeonBulbElement getBulb()
  {
    // Returns the first neon bulb child in child order, or null when the tank has none.
    for(Enumeration e = childElements.elements(); e.hasMoreElements();) {
      TElementBase el = (TElementBase)e.nextElement();
      if(el instanceof TNeonBulbElement)
	return (TNeonBulbElement)el;
    }
    return null;
  }

  public Point getBulbPosition(int x, int y, TNeonBulbElement elem)
  {
    int xx = -100;
    int yy = 32;

    int side = elem.getSide();
    // The side depends only on the sign of x: x below 0 places the bulb at (-110,32) on side 2,
    // and any other x places it at (100,32) on side 3.
    if(x<0)
      elem.setSide(2);
    else
      elem.setSide(3);

    if(elem.getSide() == 3)
      xx = 100;
    if(elem.getSide() == 2)
      xx = -110;

    return new Point(xx, yy);
  }

  public double getCharge()
  {
    return propCharge.getValue();
  }

  public double getCharge(int side)
  {
    // Side 0 is the upper face and side 1 the lower face; any other value reads as 0.
    if(side == 0)
      return upCharge;
    if(side == 1)
      return downCharge;

    return 0;
  }

  public double getDownCharge()
  {
    return downCharge;
  }

  public int getFlagAmount()
  {
    int counter = 0;

    for(Enumeration e = childElements.elements(); e.hasMoreElements();)
      if(e.nextElement() instanceof TFlagElement)
        counter++;

    return counter;
  }

  public Point getFlagPosition(int x, int y, TFlagElement elem)
  {
    int xx = -40;
    int yy = 7;

    return new Point(xx, yy);
  }

  public MicroViewer getMicroViewer(int x, int y)
  {
    if(!isMicroView())
      return new MicroViewer(0);

    // Converts the click to sight-local coordinates before comparing it with bands of the rough
    // rectangle's height.
    x -= ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
    y -= ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().y;

    Rectangle rect = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();

    // For a rough height of 80 the cutoff is 32. A y above 32 gives the lower conductor, y between
    // 7 and 15 gives the upper one, and y from 16 to 31 gives the generic viewer. Exactly 15, 32
    // or anything at or below 7 falls through to a plain viewer.
    if(y > rect.height/2 - 8)
      return new ConductorMicroViewer(-1.57, (int)getDownCharge());
    if(y < 15 && y > 7)
      return new ConductorMicroViewer(1.57, (int)getUpCharge());
    if(y > 15 && y < rect.height/2 - 8)
      return new GenericMicroViewer(0);
    else
      return new MicroViewer(0);
  }

  public int getPendulumAmount()
  {
    int counter = 0;

    for(Enumeration e = childElements.elements(); e.hasMoreElements();)
      if(e.nextElement() instanceof TPendulumElement)
        counter++;

    return counter;
  }

  public double getUpCharge()
  {
    return upCharge;
  }

  public void Initialize()
  {
    super.Initialize();
    // Only non-default tanks register a Tank in the model and subscribe to the postman; default
    // ones just receive their names.
    if(isDefault()) {
      setUniqueName("Electrophorus");
      setHumanName(((Resources)SimInfo).getResource("Electrophorus"));
     }
    else {
      double charge = propCharge.getValue();

      // add the new tank to model
      TTankSight sight = (TTankSight)getSight(SimInfo.simulator.sightMode);
      Point ref = sight.getRefPoint();
      // The Tank is placed relative to the sight's reference point. A reference of (200,100) gives
      // coordinates (135,110,260,130).
      manager = thinker.getModel().registerStaticElement(new Tank(ref.x-65, ref.y+10, ref.x+60, ref.y+30, charge));
      postman.addRecipient(this);
    }
  }

  public boolean isMicroView()
  {
    return propView.getValue()[1];
  }

  public boolean isModelView()
  {
    return propView.getValue()[0];
  }

  public boolean isSelectable()
  {
    return true;
  }

  public void message(int code)
  {
    // model content changed
    if(code == Message.updateState) {
      // Runs when the thinker posts updateState after a recalculation, so these fields lag behind
      // setCharge until the next pass.
      Tank scope = (Tank)getAccess();

      allCharge = scope.getCharge();
      upCharge = scope.getUpCharge();
      downCharge = scope.getDownCharge();
      potential  = scope.getPotential();

      manager.release();

      ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }
    else
      // stop dynamic calculation
      if(code == Message.dragStarted) {
        thinker.stopDynamicCalc();
    }
    else
      // copy reference point to microworld
      // start dynamic calculation
      if(code == Message.dragStopped) {
        // dragStopped and updateAfterLoading both resync the model position; only dragStopped
        // also restarts dynamic calculation.
        Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();

        // Pushes the sight's final position into the model after a drag, then recalculates before
        // dynamic calculation resumes.
        setRefPoint(ref.x, ref.y);
        recalc();
        thinker.startDynamicCalc();
    }
    else
      // copy reference point to microworld
      if(code == Message.updateAfterLoading) {
        Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();

        setRefPoint(ref.x, ref.y);
        recalc();
    }
  }

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    // Default tanks never registered a Tank in Initialize, so the model update is skipped for
    // them.
    if(isDefault()) return;

    double charge = propCharge.getValue();

    // update tank model
    ((Tank)getAccess()).setCharge(charge);

    // release mediator
    manager.release();

    recalc();

    // redraw
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }

  public void setCharge(double charge)
  {
    // Clamps to the property's range before storing: 130 becomes 100 and -250 becomes -100.
    if(charge > 100)
      charge = 100;
    else if(charge < -100)
      charge = -100;

    propCharge.setValue(charge);

    ((Tank)getAccess()).setCharge(charge);

    // release mediator
    manager.release();
    // recalculate attached elements
    recalc();
    // redraw
    ((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
  }
}
