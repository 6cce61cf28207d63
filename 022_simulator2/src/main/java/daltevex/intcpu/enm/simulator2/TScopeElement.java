package daltevex.intcpu.enm.simulator2;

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
import daltevex.intcpu.enm.library.Scope;
import daltevex.intcpu.enm.library.ScopeSensor;
import daltevex.intcpu.enm.managers.AccessManager;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

/**
* Scope.
*/
public class TScopeElement extends TENMElementBase implements MicroViewable, ModelViewable {
public int amountOfFlags=0;//how much children were added
public TDoubleProperty propCharge;//entered when property editing
public double allCharge;//initialized on each refresh of access
public double upCharge;//initialized on each refresh of access
public double downCharge;//initialized on each refresh of access
public double leftCharge;//initialized on each refresh of access
public double rightCharge;//initialized on each refresh of access
public double potential;//initialized on each refresh of access
public TScopeElement connectedScope=null;
protected AccessManager managerScopeSensor;
public TBoolsetProperty propView;

	public TScopeElement(SimInfoCLASS SimInfo, TElementBase _parent,TThinker thinker,Postman postman) {
		super(SimInfo,_parent,thinker,postman);
		propCharge=new TDoubleProperty(this,((Resources)SimInfo).getResource("Charge"),"Charge",-100,100,1,0);
		allCharge=0d;
		upCharge=0d;
		downCharge=0d;
		leftCharge=0d;
		rightCharge=0d;
		Vector views=new Vector();
		views.addElement(((Resources)SimInfo).getResource("Model_View"));
		views.addElement(((Resources)SimInfo).getResource("Microscopic_View"));
		boolean[] settings=new boolean[2];
		settings[0]=true;settings[1]=true;
		propView=new TBoolsetProperty(this,((Resources)SimInfo).getResource("View_Options"),"ViewProperty",settings,views);
	}
public void addChildElement(TElementBase _el){
	amountOfFlags=amountOfFlags+1;
	super.addChildElement(_el);
}
public void checkConnectionToScope(){
	if (connectToScope()==true){
		// Scopes more than 3 units apart are treated as separated; any failure while disconnecting
		// is swallowed so a move still goes ahead.
		if (getDistanceTo(connectedScope)>3){
			try{
				disconnectScope();
			}
			catch (Throwable ex){}
		}
	}
}

/**
*The function creates copy of object.
*/
public TElementBase clone(TElementBase _elParent){
	return new TScopeElement(SimInfo,_elParent,super.thinker,super.postman);
}
/**
* Registers a contact point on object then another TScopeElement is connected.
*/
public void connectScope(TScopeElement target){
	connectedScope=target;
	// The contact sensor sits midway between the two scopes' global x positions, at this scope's
	// y.
	int x1=((TGraphObjectBase)connectedScope.getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().x;
	int x2=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().x;
	int y=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().y;
	
	super.thinker.getModel().removeElement(managerScopeSensor);
	managerScopeSensor=super.thinker.getModel().registerStaticElement(new ScopeSensor((x1+x2)/2,y));
	
	// Every getAccess on the scope manager is paired with a manager.release below; leaving one out
	// would keep the model locked.
	Scope scope=(Scope) getAccess();
	// While connected, the scope's own charge is switched off so the shared sensor governs it;
	// disconnectScope turns it back on.
	scope.chargeTurnOff();
	super.manager.release();
}
public boolean connectToScope(){
	if (connectedScope==null){
		return false;
	}
	return true;
}
public void correctBulbSide(TNeonBulbElement elem){
	elem.getSide();
	TGraphObjectBase go=(TGraphObjectBase)elem.getCurrentSight();
	Point p=go.getRefPoint();//for sight get property
	if (p.x<0){
		elem.setSide(2);
	}
	else {
		elem.setSide(3);
	}
}
/**
* Destroys element physically.
*/
protected boolean destroy(){//destroys element
	if (connectToScope()==true){
		disconnectScope();
	}
	super.thinker.getModel().removeElement(super.manager);
	super.postman.removeRecipient(this);
	recalc();
	return super.destroy();
}
/**
*Makes discharge of the element. When another scope is connected, discharges
*towards the side of the given point relative to the middle of both scopes.
*/
public void discharge(int x,int y){
	if (connectToScope()==true){
		int x1=((TGraphObjectBase)connectedScope.getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().x;
		int x2=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).globalGetRefPoint().x;
		// The split point is the midpoint of both scopes' x: a point right of it discharges the
		// right side, otherwise the left side.
		if (((x>(x1+x2)/2))){
			dischargeRightConnected();
		}
		else{
			dischargeLeftConnected();
		}
	}
	else{
		dischargeSingle(x,y);
	}

}

/**
 * Calls discharge of the element to the left, for a single or a connected
 * scope.
 */
public double dischargeLeft(){
	double disCharge=0d;
	if (connectToScope()==true){
		disCharge=dischargeLeftConnected();
	}else{
		disCharge=dischargeLeftSingle();
	}
	return disCharge;
}

/**
 * Makes discharge to the left of connected scope.
 */
public double dischargeLeftConnected(){
	double disCharge=0d;
	// Equal lead charges across the contact mean nothing is left to balance, so both scopes are
	// zeroed and the whole charge is returned.
	if (leftCharge==connectedScope.rightCharge){
		disCharge=allCharge;
		setCharge(0d);
		connectedScope.setCharge(0d);
		return disCharge;
	}
	ScopeSensor scopeSensor=(ScopeSensor)getAccessToScopeSensor();
	double sensorPotential=scopeSensor.getPotential();
	// The sensor is released as soon as its potential is read, before setCharge takes the scope
	// manager.
	managerScopeSensor.release();
	if (sensorPotential>0){
		// Both scopes take half the lead difference, signed opposite to the sensor potential; with
		// leads 6 and 2 and positive potential each gets -2.
		double newAll=-Math.abs(leftCharge-connectedScope.rightCharge)/2;
		setCharge(newAll);
		connectedScope.setCharge(newAll);
		// The returned value is the change relative to allCharge as read before setCharge.
		disCharge=newAll-allCharge;
	}
	else{
		double newAll=Math.abs(leftCharge-connectedScope.rightCharge)/2;
		setCharge(newAll);
		connectedScope.setCharge(newAll);
		disCharge=newAll-allCharge;
	}
	return disCharge;
}

/**
 * Makes discharge to the left of single scope.
 */
public double dischargeLeftSingle(){
	double disCharge=0d;
	if (leftCharge==rightCharge){
		disCharge=allCharge;
		setCharge(0d);
		return disCharge;
	}
	if (potential>0){
		// A single scope takes the whole lead difference, signed against its potential; leads 5
		// and 1 with positive potential give -4.
		setCharge(-Math.abs(leftCharge-rightCharge));
		disCharge=-Math.abs(leftCharge-rightCharge)-allCharge;
	}
	else{
		setCharge(Math.abs(leftCharge-rightCharge));
		disCharge=Math.abs(leftCharge-rightCharge)-allCharge;
	}
	return disCharge;
}

/**
 * Calls discharge of the element to the right, for a single or a connected
 * scope.
 */
public double dischargeRight(){
	double disCharge=0d;
	if (connectToScope()==true){
		disCharge=dischargeRightConnected();
	}else{
		disCharge=dischargeRightSingle();
	}
	return disCharge;
}

/**
 * Makes discharge to the right of connected scope.
 */
public double dischargeRightConnected(){
	double disCharge=0d;
	if (rightCharge==connectedScope.leftCharge){
		disCharge=allCharge;
		setCharge(0d);
		connectedScope.setCharge(0d);
		return disCharge;
	}
	ScopeSensor scopeSensor=(ScopeSensor)getAccessToScopeSensor();
	double sensorPotential=scopeSensor.getPotential();
	managerScopeSensor.release();
	if (sensorPotential>0){
		double newAll=-Math.abs(connectedScope.leftCharge-rightCharge)/2;
		setCharge(newAll);
		connectedScope.setCharge(newAll);
		disCharge=newAll-allCharge;
	}
	else{
		double newAll=Math.abs(connectedScope.leftCharge-rightCharge)/2;
		setCharge(newAll);
		connectedScope.setCharge(newAll);
		disCharge=newAll-allCharge;
	}
	return disCharge;
}

/**
 * Makes discharge to the right of single scope.
 */
public double dischargeRightSingle(){
	double disCharge=0d;
	if (leftCharge==rightCharge){
		disCharge=allCharge;
		setCharge(0d);
		return disCharge;
	}
	if (potential>0){
		setCharge(-Math.abs(leftCharge-rightCharge));
		disCharge=-Math.abs(leftCharge-rightCharge)-allCharge;
	}
	else{
		setCharge(Math.abs(leftCharge-rightCharge));
		disCharge=Math.abs(leftCharge-rightCharge)-allCharge;
	}
	return disCharge;
}

/**
 * Makes discharge of single scope.
 */
public void dischargeSingle(int x,int y){
	if (leftCharge==rightCharge){
		setCharge(0d);
		return;
	}
	if (potential>0){
		setCharge(-Math.abs(leftCharge-rightCharge));
	}
	else{
		setCharge(Math.abs(leftCharge-rightCharge));
	}
}

/**
* Removes the contact point with the connected scope and gives both scopes
* back their own charges.
*/
public void disconnectScope(){
	distributeCharge();
	connectedScope.distributeCharge();
	// Lead charges are recomputed from the sensor before the link is dropped, so each scope keeps
	// the sum of its own two leads.
	setCharge(leftCharge+rightCharge);
	connectedScope.setCharge(connectedScope.leftCharge+connectedScope.rightCharge);
	// Both back links are cleared so neither scope still refers to the other.
	TScopeElement partner=connectedScope;
	connectedScope.connectedScope=null;
	connectedScope=null;
	
	super.thinker.getModel().removeElement(managerScopeSensor);
	Scope scope=(Scope) getAccess();
	scope.chargeTurnOn();
	super.manager.release();
	recalc();
	partner.thinker.getModel().removeElement(partner.managerScopeSensor);
	Scope partnerScope=(Scope) partner.getAccess();
	partnerScope.chargeTurnOn();
	partner.manager.release();
	partner.recalc();
}
/**
*Distributes total charge of the scope along left and right leads of the scope.
*/
public void distributeCharge(){
	if (connectToScope()==false){
		return;
	}
	double dLeftCharge;
	double dRightCharge;
	ScopeSensor scopeSensor=(ScopeSensor)getAccessToScopeSensor();
	dLeftCharge=scopeSensor.getLeftCharge();
	dRightCharge=scopeSensor.getRightCharge();
	managerScopeSensor.release();
	// The getCharge calls here read fields only and change no state.
	getCharge(2);
	getCharge(3);
	getCharge();
	double dCharge;
	int scopePos=((TGraphObjectBase)connectedScope.getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	int myPos=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	// The scope on the left keeps all its charge on the left lead plus the sensor's left share;
	// the scope on the right keeps it on the right lead.
	if (myPos<scopePos){
		dCharge=dLeftCharge;
		rightCharge=0d;
		leftCharge=allCharge+dCharge;
	}
	else{
		dCharge=dRightCharge;
		rightCharge=allCharge+dCharge;
		leftCharge=0d;
	}
}

public void enableMicroView(boolean b){
	// The view flags hold model view at index 0 and microscopic view at index 1.
	boolean state[]={propView.getValue()[0],b};//models, micro
	propView.setValue(state);
	rfPropertiesChanged();
}
public void enableModelView(boolean b){
	boolean state[]={b,propView.getValue()[1]};//models, micro
	propView.setValue(state);
	rfPropertiesChanged();
}

protected void fillParentTypesVector(){
	addParentType("daltevex.intcpu.enm.simulator2.TENMRootElement");
}
protected void fillSightVector(){
	addSight(new TScopeSight(this));
}
public Object getAccessToScopeSensor(){
	Object obj;
	// Blocks until the sensor manager grants access; wait needs this object's monitor, and its
	// exception is ignored so the loop just retries.
	while((obj=managerScopeSensor.getAccess())==null){
		try {
			wait();
		} catch (Exception e){
		}
	}
	return obj;
}
public TNeonBulbElement getBulb(){
	Enumeration e=childElements.elements();
	while (e.hasMoreElements()){
		TElementBase el=(TElementBase)e.nextElement();
		if (el instanceof TNeonBulbElement==true){
			return (TNeonBulbElement)el;
		}
	}
	return null;
}
public Point getBulbPosition(int x,int y, TNeonBulbElement elem){
	// Side 2 is left and side 3 is right; the bulb sits 58 units out, mirrored to +58 on the
	// right.
	int xx=-58;//position for bulb is default
	int yy=0;
	int childX=x;
	elem.getSide();
	if (childX<0){
		elem.setSide(2);//left
	}
	else {
		elem.setSide(3);//right
	}
	if (elem.getSide()==3){
		xx=-xx;
	}
	return new Point(xx,yy);
}
public double getCharge(){
	return propCharge.getValue();
}
public double getCharge(int side){
	if (side==2){//left
		return leftCharge;
	}
	if (side==3){//right
		return rightCharge;
	}
	return allCharge;
}

public Point getFlagPosition(int x,int y, TFlagElement elem){
	int xx=-32;//position for flag is default
	int yy=0;
	int childX=x;
	int side=elem.getSide();
	// -1000 marks a flag with no side yet; once set, the side is never changed here.
	if (side==-1000){//side not set yet
		if (childX<0){
			elem.setSide(2);//left
		}
		else {
			elem.setSide(3);//right
		}
	}
	if (elem.getSide()==3){
		xx=-xx;
	}
	return new Point(xx,yy);
}
public MicroViewer getMicroViewer(int x,int y){
	if (isMicroView()==false){
		return new MicroViewer(0);
	}
	Point ref=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
	x=x-ref.x;
	y=y-ref.y;
	// The body spans x -34..34 and y -77..77; leads are 8 units wide and the body area ends at y
	// 33.
	Rectangle rect=new Rectangle(-34,-77,68,154);
	rect.translate(ref.x,ref.y);
	if ((x<rect.width/2-8)&&(x>-rect.width/2+8)&&(y>-77+8)&&(y<33-8)){//inner space
		return new GenericMicroViewer(0);
	}
	else if ((x>rect.width/2-8)&&(y>-77)&&(y<33)){//right lead
		return new ConductorMicroViewer(0,(int)getCharge(3));
	}
	else if ((x<-rect.width/2+8)&&(y>-77)&&(y<33)){//left lead
		return new ConductorMicroViewer(3.14d,(int)getCharge(2));
	}
	else if ((y>33-8)&&(y<33)&&(x<rect.width/2)&&(x>-rect.width/2)){//bottom
		return new ConductorMicroViewer(-1.57d,(int)getCharge());
	}
	else if ((y<-77+8)&&(x<rect.width/2)&&(x>-rect.width/2)){//top
		return new ConductorMicroViewer(1.57d,(int)getCharge());
	}
	return new MicroViewer(0);
}
public void Initialize(){
	super.Initialize();
	if (isDefault()==true){
		setUniqueName("Electroscope");
		setHumanName(((Resources)SimInfo).getResource("Electroscope"));
		return;
	}
	
	double charge=propCharge.getValue();
	TScopeSight sight=(TScopeSight)getSight(SimInfo.simulator.sightMode);
	Point ref=sight.getRefPoint();
	// The model body is 40 by 120 around the reference point and starts with the edited charge.
	super.manager=super.thinker.getModel().registerStaticElement(new Scope(ref.x-20,ref.y-60,ref.x+20,ref.y+60,charge));
	super.postman.addRecipient(this);
}
public boolean isMicroView(){
	return propView.getValue()[1];
}
public boolean isModelView(){
	return propView.getValue()[0];
}
public boolean isSelectable(){

	return true;
}
/**
* The function is used to message information.
*/
public void message(int code){
	// updateState copies the model's charges into the fields, checks the contact distance, then
	// mirrors allCharge into the property.
	if (code==Message.updateState){
		Scope scope=(Scope) getAccess();
		allCharge=scope.getCharge();
		leftCharge=scope.getLeftCharge();
		rightCharge=scope.getRightCharge();
		upCharge=scope.getUpCharge();
		downCharge=scope.getDownCharge();
		potential=scope.getPotential();
		super.manager.release();
		checkConnectionToScope();
		distributeCharge();
		((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
		propCharge.setValue(allCharge);
		return;
	}
	if (code==Message.dragStopped){
		Point ref=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		setRefPoint(ref.x,ref.y);
		recalc();
		processConnection();
		return;
	}
	if (code==Message.updateAfterLoading){
		Point ref=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
		setRefPoint(ref.x,ref.y);
		recalc();
		processConnection();
		return;
	}
}
/**
* Connects the given target to this scope if it is another scope, and
* then makes the connected objects share their charge.
*/
public void processCollision(Point point,TElementBase target){
	if (target instanceof TScopeElement){//first check
		connectScope((TScopeElement)target);
		connectedScope.connectScope(this);
	}
	processConnection();
}
/**
* Forces connected objects to take equal average charge value.
*/
public void processConnection(){
	if (connectToScope()==false){
		return;
	}
	connectedScope.getCharge(2);
	connectedScope.getCharge(3);
	getCharge(2);
	getCharge(3);
	double dCharge1=connectedScope.getCharge();
	double dCharge2=getCharge();
	int scopePos=((TGraphObjectBase)connectedScope.getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	int myPos=((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
	// Both scopes take the mean of their charges; a bulb on the facing side gets the negated
	// change of its own scope.
	if (myPos<scopePos){
		setCharge((dCharge1+dCharge2)/2.0);
		connectedScope.setCharge((dCharge1+dCharge2)/2.0);
		TNeonBulbElement el;
		el=getBulb();
		if (el!=null){//if bulb is connected directly to this scope
			if (el.getSide()==3){
				el.setCharge(-(getCharge()-dCharge2));
			}
		}
		else{
			el=connectedScope.getBulb();
			if ((el!=null) && (el.getSide()==2)){//if bulb is connected to the connected scope
				el.setCharge(-(connectedScope.getCharge()-dCharge1));
			}
		}
	}
	else{
		setCharge((dCharge1+dCharge2)/2.0);
		connectedScope.setCharge((dCharge1+dCharge2)/2.0);
		TNeonBulbElement el;
		el=getBulb();
		if (el!=null){//if bulb is connected directly to this scope
			if (el.getSide()==2){
				el.setCharge(-(getCharge()-dCharge2));
			}
		}
		else{
			el=connectedScope.getBulb();
			if ((el!=null) && (el.getSide()==3)){//if bulb is connected to the connected scope
				el.setCharge(-(connectedScope.getCharge()-dCharge1));
			}
		}
	}
}
public void rfPropertiesChanged(){
	super.rfPropertiesChanged();
	if (isDefault()==true){
		return;
	}
	double charge=propCharge.getValue();
	Scope scope=((Scope)getAccess());
	scope.setCharge(charge);
	super.manager.release();
	
	recalc();
	processConnection();
	((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}
public void setCharge(double charge){
	propCharge.setValue(charge);
	Scope scope=((Scope)getAccess());
	scope.setCharge(charge);
	super.manager.release();
	
	recalc();
	((GEGraphObjectBase)getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}
}
