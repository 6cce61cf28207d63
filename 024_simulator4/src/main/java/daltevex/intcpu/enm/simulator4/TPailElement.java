/*
 * Models a charged metal pail as an editable element: a charge property limited to -100..100, two
 * view flags, a Pail registered with the thinker's model and a ChargeControlArea that covers the
 * pail. Initialize registers both and sets areaManager, so message, setCharge, setRefPoint and the
 * discharge methods need it to have run on a non-default element. On updateState the element
 * copies the Pail's computed values and uses the charged points inside the area to split the total
 * into inner and outer parts. It then writes the total back to the property and the Pail. Each
 * getAccess or getAreaAccess is paired with the matching release before the next access.
 */
package daltevex.intcpu.enm.simulator4;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.ChargeControlArea;
import daltevex.intcpu.enm.library.ChargedPoint;
import daltevex.intcpu.enm.library.ConductorMicroViewer;
import daltevex.intcpu.enm.library.GenericMicroViewer;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.Pail;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TPailElement extends TENMElementBase implements MicroViewable,ModelViewable {

    public TDoubleProperty propCharge;
    public TBoolsetProperty propView;
    /**
     * Total charge copied from the Pail on each updateState; the discharge methods measure removed
     * charge against it.
     */
    public double allCharge;
    public double innerCharge;
    public double outerCharge;
    /**
     * Side asymmetry of the outer charge: getCharge(side) and the wall bands in getMicroViewer add
     * it for side 3 and subtract it for side 2.
     */
    public double xChargeDiff;
    public double yChargeDiff;
    public double inCharge;
    public double outCharge;
    /**
     * Copied from the Pail; its sign chooses the sign of the charge left after discharging a pail
     * with no inner charge.
     */
    public double potential;
    /**
     * Set only in Initialize; guards the ChargeControlArea that message, setRefPoint and destroy
     * use.
     */
    protected AccessManager areaManager;

    public TPailElement( SimInfoCLASS _si,
			 TElementBase _parent,
			 TThinker t,
			 Postman pm ) {
	super( _si, _parent, t, pm );
	// The bounds -100 and 100 match the clamps in setCharge and in TPailSight.Show.
	propCharge = new TDoubleProperty( this, SimInfo.getResource("Charge"), "Charge",
					  -100.0, 100.0, 10.0, 0.0 );

	allCharge = 0.0;
	innerCharge = 0.0;
	outerCharge = 0.0;
	Vector v = new Vector();
	v.addElement(SimInfo.getResource("Model_View"));
	v.addElement(SimInfo.getResource("Microscopic_View"));
	// Index 0 is the model view and index 1 the micro view, as isModelView and isMicroView read
	// them; both start enabled.
	boolean[] settings = new boolean[2];
	settings[0] = true;
	settings[1] = true;
	propView = new TBoolsetProperty(this,SimInfo.getResource("View_Options"),"ViewProperty",settings,v);
    }

    public void addChildElement( TElementBase _el ) {

        super.addChildElement( _el );
    }

    public TElementBase clone( TElementBase _elParent ) {

        return new TPailElement( SimInfo,
					_elParent,
					super.thinker,
					super.postman );

    }
    
    public  void correctBulbSide(TNeonBulbElement elem) {
    	elem.getSide();
    	// Side 2 is chosen for a bulb whose reference point has negative x, side 3 otherwise.
    	if (((TGraphObjectBase)elem.getCurrentSight()).getRefPoint().x<0) elem.setSide(2);
	else elem.setSide(3);
    	
    }

    protected boolean destroy() {
    	// The charge control area was registered separately in Initialize, so it is removed from
    	// the model here before the base teardown.
    	super.thinker.getModel().removeElement(areaManager);
        return super.destroy();
    }
    
    /**
     * With no inner charge, the pail becomes neutral if xChargeDiff is 0; otherwise it keeps
     * |xChargeDiff| with the sign opposite to potential. For example, potential 5 and xChargeDiff
     * -3 give setCharge(-3). With an inner charge, only the inner charge is kept.
     */
    public void discharge(int x,int y) {
    	double newCharge = getInnerCharge();
    	
    	if (newCharge==0.) {
    		if (xChargeDiff==0.) {
    			setCharge(0.);
    			return;
    		}
    		if (potential>0.) {
    			setCharge(-Math.abs(xChargeDiff));
    		}
    		else setCharge(Math.abs(xChargeDiff));
    	} else {
    		setCharge(newCharge);
    	}
    }
    
    /**
     * Picks the new charge by the same rule as discharge and returns the charge removed. For
     * example, allCharge 30 and inner charge 10 give a new charge of 10, disCharge -20, and a
     * result of 20.
     */
    public double dischargeLeft() {
    	double newCharge = getInnerCharge();
    	
    	if (newCharge==0.) {
    		if (xChargeDiff==0.) {
    			newCharge = 0.;
    		} else if (potential>0.) {
    			newCharge = -Math.abs(xChargeDiff);
    		} else {
    			newCharge = Math.abs(xChargeDiff);
    		}
    	}
    	double disCharge = newCharge - allCharge;
    	setCharge(newCharge);
    	return -disCharge;
    }
    
    /**
     * Computes the same result as dischargeLeft.
     */
    public double dischargeRight() {
    	double newCharge = getInnerCharge();
    	
    	if (newCharge==0.) {
    		if (xChargeDiff==0.) {
    			newCharge = 0.;
    		} else if (potential>0.) {
    			newCharge = -Math.abs(xChargeDiff);
    		} else {
    			newCharge = Math.abs(xChargeDiff);
    		}
    	}
    	double disCharge = newCharge - allCharge;
    	setCharge(newCharge);
    	return -disCharge;
    }    public void enableMicroView( boolean b ) {
        // Keeps the model-view flag and replaces only the micro-view flag; rfPropertiesChanged
        // then pushes the charge to the Pail and recalculates.
        boolean[] state = {propView.getValue()[0],b};
    propView.setValue(state);
    	rfPropertiesChanged();
    }

    public void enableModelView( boolean b ) {
        boolean[] state = {b,propView.getValue()[1]};
    propView.setValue(state);
    	rfPropertiesChanged();
    }

    protected void fillParentTypesVector() {

        super.addParentType( "daltevex.intcpu.enm.simulator4.TENMRootElement" );
    }

    protected void fillSightVector() {

         super.addSight( new TPailSight(this));
    }

    public Object getAreaAccess() {
    	Object obj;
    	// Blocks until the area manager hands out its object; the caller must call
    	// areaManager.release() afterwards. Between attempts the thread gives up its time slice.
    	while ((obj = areaManager.getAccess())==null) {
    		try {
    			// An InterruptedException is ignored, and the loop keeps polling until access is
    			// granted.
    			Thread.sleep(0);
    		} catch (InterruptedException e) {}
    	}
    	return obj;
    }

    public TNeonBulbElement getBulb() {
        // Returns the first neon bulb among the children, or null if there is none.
        Enumeration e = super.childElements.elements();
	    while (e.hasMoreElements()) {
	        TElementBase el = (TElementBase)e.nextElement();
    	    if (el instanceof TNeonBulbElement) return (TNeonBulbElement)el;
	    }
	    return null;
   }

   public Point getBulbPosition(int x,int y,TNeonBulbElement elem) {
	    int xx = -100;
	    int yy = -14;
	    int childX = x;

	    elem.getSide();
	    // A negative x puts the bulb on side 2 at (-95, -14); any other x gives side 3 at (95,
	    // -14).
	    if (childX<0) elem.setSide(2);
	    else  elem.setSide(3);

	    if (elem.getSide()==3) xx = 95;
	    if (elem.getSide()==2)  xx = -95;

	    return new Point(xx, yy);

    }

    public double getCharge() {
	    return propCharge.getValue();
    }

    public double getCharge(int side) {
    	// For example, an outer charge of 10 and xChargeDiff 4 give 6 for side 2 and 14 for side
    	// 3; any other side gives 0.
    	if (side==2) return outerCharge - xChargeDiff;
    	if (side==3) return outerCharge + xChargeDiff;
    	return 0.;
    }

   public Point getFlagPosition(int x,int y,TFlagElement elem) {
	    int xx = 73;
	    int yy = -25;
	    int childX = x;


	    // A negative x gives side 2 and the mirrored position (-73, -25); otherwise the flag sits
	    // at (73, -25).
	    if (childX<0) elem.setSide(2);
	     else elem.setSide(3);

	    if (elem.getSide()==2) xx=-xx;
	    return new Point(xx, yy);

   }

    public double getInnerCharge() {
	    return innerCharge;
    }

    public MicroViewer getMicroViewer(int x, int y) {
	if (!isMicroView()) return new MicroViewer( 0.0 );

    	// A click inside the hollow of the pail shows nothing. This test uses the coordinates
    	// after the reference point is subtracted.
    	x -= ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
    	y -= ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode)).getRefPoint().y;
    	Rectangle innerRect = new Rectangle(-51,-103,104,122);
    	if (innerRect.contains(x,y)) return new MicroViewer( 0.0 );
    
	    int xx = 73;
	    int yy = 106;
	    // Points at y >= 45, from 145 - 106 + 6, lie below the pail and show nothing.
	    if (y>=145-yy+6) return new MicroViewer( 0.0 );
	    
	    // Bands are tested in order and the first match wins, so the inner bottom band (y 15..23)
	    // is tested before the outer bottom (y 36..45). Charges are rounded by adding 0.5 and
	    // truncating to int.
	    if ((y>145-yy-20-4)&&(y<145-yy-20+4)&&(x>20-xx)&&(x<xx-20)) return new ConductorMicroViewer( 1.57, (int)(innerCharge+0.5) );
    	if ((y>142-yy)&&(y<151-yy)&&(x>-xx)&&(x<xx)) return new ConductorMicroViewer( -1.57, (int)(outerCharge+0.5) );
	    // The outer walls are bands at x 69..77 (right, outer + xChargeDiff) and -77..-69 (left,
	    // outer - xChargeDiff) for y -106..34.
	    if ((y>-yy)&&(y<140-yy)&&(x>xx-4)&&(x<xx+4)) return new ConductorMicroViewer( 0.0, (int)(outerCharge+xChargeDiff+0.5) );
	    if ((y>-yy)&&(y<140-yy)&&(x>-xx-4)&&(x<-xx+4)) return new ConductorMicroViewer( 3.14, (int)(outerCharge-xChargeDiff+0.5) );
	    // The inner walls are bands at x -57..-49 and 49..57 for y -106..14. Any other point on
	    // the pail gets a GenericMicroViewer.
	    if ((y>-yy)&&(y<120-yy)&&(x>-xx+20-4)&&(x<-xx+20+4)) return new ConductorMicroViewer( 0.0, (int)(innerCharge + 0.5) );
	    if ((y>-yy)&&(y<120-yy)&&(x>xx-20-4)&&(x<xx-20+4)) return new ConductorMicroViewer( 3.14, (int)(innerCharge + 0.5) );
    	
    	return new GenericMicroViewer(0.0);
    }

    public double getOuterCharge() {
	    return outerCharge;
    }


    public void Initialize() {
	super.Initialize();

	// The default element is the palette template: it only gets names and registers nothing with
	// the model.
	if( isDefault() ) {
	    setUniqueName("Pail");
	    setHumanName(SimInfo.getResource("Pail"));
	    return;
	}

	double charge = propCharge.getValue();

	TPailSight sight = (TPailSight) getSight( SimInfo.simulator.sightMode );
        Point ref = sight.getRefPoint();



	// The Pail spans ref ±74 horizontally and ±60 vertically. The area rectangle starts at (ref.x
	// - 70, ref.y - 130), the same offsets that setRefPoint applies when the pail moves.
	super.manager = super.thinker.getModel().registerStaticElement(
								       new Pail( ref.x - 74, ref.y - 60,
										 ref.x + 74,
										 ref.y + 60,
										 charge ) );
	areaManager = super.thinker.getModel().registerChargeControlArea(
									new ChargeControlArea(new Rectangle(ref.x-70,ref.y-130,140,230)) );

        // Registering with the postman is what delivers updateState, dragStopped and
        // updateAfterLoading to message.
        super.postman.addRecipient( this );
    }
    
    public boolean isMicroView() {
    	return propView.getValue()[1];
    }

    public boolean isModelView() {
    	return propView.getValue()[0];
    }

    public boolean isSelectable() {
	    return true;
    }

    public void message( int code ) {


	//получение заряда: заполнить поле заряда и
	//обновить значение свойства, вызвать метод рисования
	if( code == Message.updateState ) {

	    // updateState is sent by TThinker after each recalculation; the Pail is read under its
	    // manager and released before the area is acquired.
	    Pail pail = (Pail) getAccess();
	    allCharge = pail.getCharge();
	    innerCharge = pail.getInnerCharge();
	    outerCharge = pail.getOuterCharge();
	    xChargeDiff = pail.getXChargeDiff();
	    yChargeDiff = pail.getYChargeDiff();
	    potential = pail.getPotential();
        super.manager.release();
        ChargeControlArea area = (ChargeControlArea)getAreaAccess();
        // Each charged point inside the area adds -5 * q * (80 - y) / 10000 to k, with y capped at
        // 150, and dif = -20 * k is clamped to ±100. For example, one point with q = 10 at y = 30
        // gives k = -0.25 and dif = 5. The inner charge then becomes 5 and the outer charge
        // allCharge - 5. Points below y = 80 contribute with the opposite sign.
        double k = 0.;
        double c = allCharge;
        double dif = -20.;
        for (int i=0;i<area.innerCharge.size();i++) {
            ChargedPoint charge = (ChargedPoint)area.innerCharge.elementAt(i);
            int y = charge.y;
            if (y>150) y = 150;
            k += -5 * charge.charge.doubleValue() * (80-y) / 10000.;
        }
        dif *= k;
        if (dif>100.) dif = 100.;
        else if (dif<-100) dif = -100.;
        outerCharge = c - dif;

        innerCharge = dif;

        // Without charges outside the area, the side asymmetry is cleared.
        if (area.outerCharge.size()==0) {
        	xChargeDiff = 0.;
        	yChargeDiff = 0.;
        }
        areaManager.release();

	    // The inner and outer parts add back to allCharge, up to rounding, since dif is both added
	    // and subtracted.
	    propCharge.setValue( innerCharge+outerCharge );

	    ( (Pail) getAccess() ).setCharge( innerCharge+outerCharge );
	    super.manager.release();

	    ( (GEGraphObjectBase) getSight( SimInfo.simulator.sightMode ) ).setRedrawFlag( true );
	    return;
	}


	//обновить опорную точку: вызвать setRefPoint(), recalc()
	if( code == Message.dragStopped ) {

        Point ref = ( (TGraphObjectBase) getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
        // setRefPoint also moves the charge control area to the offsets used in Initialize before
        // the base class stores the point.
        setRefPoint(ref.x,ref.y);
        recalc();
        return;
	}

	//обновить опорную точку: вызвать setRefPoint(), recalc()
	if( code == Message.updateAfterLoading ) {


	    Point ref = ( (TGraphObjectBase) getSight( SimInfo.simulator.sightMode ) ).getRefPoint();
		setRefPoint(ref.x,ref.y);
	    recalc();
	    return;
	}
    }

    public void rfPropertiesChanged() {

        super.rfPropertiesChanged();

        if( isDefault() ) return;

	//сменилось значение поля заряда: изменить заряд в
	// экземпляре статического элемента в ENM:
	// вызвать setCharge(), recalc(), setRedrawFlag(true).
	double charge = propCharge.getValue();
	( (Pail) getAccess() ).setCharge(charge);
	// The Pail must be released before recalc, which is the next access to the model.
	super.manager.release();
	recalc();
	( (GEGraphObjectBase) getSight( SimInfo.simulator.sightMode ) )
	    .setRedrawFlag(true);
    }

    public void setCharge( double charge ) {
        // Out-of-range values are clamped, for example 150 becomes 100, before the property, the
        // Pail and the drawing are updated.
        if ((charge>100.)) charge = 100.;
        else if (charge < -100.) charge = -100.;
	    propCharge.setValue( charge );
	    ( (Pail) getAccess() ).setCharge(charge);
	    super.manager.release();
	    recalc();
	    ( (GEGraphObjectBase) getSight( SimInfo.simulator.sightMode ) )
	        .setRedrawFlag(true);
    }
    
    public  void setRefPoint(int x,int y) {
        ((ChargeControlArea)getAreaAccess()).setRefPoint(x-70,y-130);
        areaManager.release();
        super.setRefPoint(x,y);
    }
}
