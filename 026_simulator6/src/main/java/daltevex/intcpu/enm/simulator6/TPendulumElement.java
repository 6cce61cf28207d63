/*
 * Models a charged pendulum. A non-default instance builds a Pendulum model in Initialize, at its
 * sight's base point and with the current charge, and registers that model as a dynamic element
 * with the thinker's model. Initialize also keeps the returned manager and registers with the
 * postman, so every later getAccess()/manager.release() pair depends on Initialize having run
 * first. On each updateState message, message() reads the base point, end point and direction from
 * the model. It then lets recharge() share charge with any element the bob touches and pushes the
 * geometry into the TPendulumSight for drawing. Charge edits go to both the property and the
 * model, then trigger recalc and a redraw.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.enm.library.Corrector;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.library.Pendulum;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;


public class TPendulumElement extends TENMElementBase implements Corrector, Charged{
        
    public TDoubleProperty propCharge;
    public TBoolsetProperty propView;
    /**
     * Rod length, passed to the Pendulum model in Initialize and read by TPendulumSight to place
     * its first end point this far below the base point.
     */
    private int length=230;

    public double angle;
    
    /**
     * Copied from the model's xDir/yDir on every updateState message; nothing else in this class
     * writes them.
     */
    public double xDir=0.,yDir=0.;
    public TPendulumElement(SimInfoCLASS info,TElementBase _parent,TThinker t,Postman p) {
        super(info,_parent,t,p);
        layer=10;
        propCharge=new TDoubleProperty(this,
                                       ((Resources)SimInfo).getResource("Charge"),
                                       "Charge",-100,100,1e0,0);
        // atan2(1,0) is π/2, and nothing in this class changes angle afterwards, so getAngle
        // returns π/2 unless other code assigns the public field.
        angle=Math.atan2(1,0);
        Vector sv=new Vector();
        sv.addElement(((Resources)SimInfo).getResource("Model_View"));
        // A single-entry boolset that starts true; isModelView reads entry 0 to decide whether the
        // sight colours the bob by charge.
        propView=new TBoolsetProperty(this,"",
                                      "ViewProperty",
                                      new boolean[]{true},
                                      sv);
        
    }
            
    public TElementBase clone(TElementBase _elParent) {
        return new TPendulumElement(SimInfo,_elParent,thinker,postman);
    }
    
    /**
     * The coordinates are ignored. setCharge(0) also updates the model, recalcs and redraws.
     */
    public void discharge(int x, int y){
        setCharge(0);
    }
            
    protected void fillParentTypesVector(){
        addParentType("daltevex.intcpu.enm.simulator6.TENMRootElement");
    }
    
    protected void fillSightVector(){
        addSight(new TPendulumSight(this));
    }
    public double getAngle(){
        return angle;
    }
    public double getCharge() {
        return propCharge.getValue();
    }

    /**
     * Hit test against a circle of radius 5 centred 5 px above the sight's end point. For example,
     * with the end at (300,280) the centre is (300,275): point (303,279) gives 9+16=25 and returns
     * the charge, while (304,279) gives 32 and returns 0.
     */
    public double getChargeForPoint(int x, int y) {
        TPendulumSight sight=(TPendulumSight)getSight( SimInfo.simulator.sightMode);
        Point end=sight.getEndPoint();
        int xc=end.x;
        int yc=end.y-5;
        int r2=(x-xc)*(x-xc)+(y-yc)*(y-yc);
        if (r2<=25)return getCharge();
        else return 0;
    }

    /**
     * Tests a 14x14 square around the model's end point against each element's rough rect and
     * returns the first match in list order, or null. It skips the root, itself, sliders and
     * anything that is not a TENMElementBase.
     */
    public TElementBase getContactedElement(){
        
        Pendulum pendulum=(Pendulum)getAccess();
        Point endPoint=pendulum.getEndPoint();
        // Each getAccess() in this class is followed by manager.release() once the model values
        // have been read.
        manager.release();
        Rectangle myRect=new Rectangle(endPoint.x-7,endPoint.y-7,14,14);

        Vector elements= SimInfo.simulator.makeAllElementsList();
        for(int i=0;i<elements.size();i++){

    if(elements.elementAt(i) instanceof TENMRootElement ||
        elements.elementAt(i) == this ||
        elements.elementAt(i) instanceof TSliderElement)
            continue;
                
            if(!(elements.elementAt(i) instanceof TENMElementBase))   continue;
            
            Rectangle rect=((TGraphObjectBase)((TElementBase)elements.elementAt(i)).getSight( SimInfo.simulator.sightMode)).HostDoGetRoughRect();
            // Only the top 12 px of a charge element count as contact; x, y and width are kept.
            if(elements.elementAt(i) instanceof TChargeElement)
                rect=new Rectangle(rect.x,rect.y,rect.width,12);
            if(!(myRect.intersection(rect).isEmpty()))
            return (TElementBase)elements.elementAt(i);
        }
        return null;
    }
    
    public int getLength() {return length;}
    
    /**
     * A default instance only gets its names and no model. Otherwise the model is created at the
     * sight's current base point, so the sight must already be placed.
     */
    public void Initialize(){
        super.Initialize();
        if(isDefault()){
            setUniqueName("Pendulum");
            setHumanName(((Resources)SimInfo).getResource("Pendulum"));
        }
        else{
            double charge=propCharge.getValue();
            TPendulumSight sight=(TPendulumSight)getSight( SimInfo.simulator.sightMode);
            Point base=sight.getBasePoint();
            manager= thinker.getModel().registerDynamicElement(new Pendulum(base.x,base.y,length,charge,this));
            postman.addRecipient(this);
        }
    }
    
    /**
     * Rejects (x,y) if a 10x10 square around it overlaps the rough rect of any element not in the
     * skip list below. An empty element list yields true.
     */
    public boolean isGoodPosition(int x,int y){
        Rectangle myRect=new Rectangle(x-5,y-5,10,10);
        
        
        Vector elements= SimInfo.simulator.makeAllElementsList();
        for(int i=0;i<elements.size();i++){
    if(
       (elements.elementAt(i) instanceof TENMRootElement) ||

        (elements.elementAt(i) == this) ||

        (elements.elementAt(i) instanceof TPendulumElement) ||
        (elements.elementAt(i)instanceof    TElectricFieldMeterElement) ||
        (elements.elementAt(i)instanceof TBallElement) ||    
        (elements.elementAt(i)instanceof TVDinamElement) ||

        (elements.elementAt(i) instanceof TSliderElement) ||
        (elements.elementAt(i) instanceof TCartElement) ||
        (elements.elementAt(i) instanceof TTableElement) 
    )
    continue;
                    
                    
    Rectangle rect=((TGraphObjectBase)((TElementBase)elements.elementAt(i)).getSight( SimInfo.simulator.sightMode)).HostDoGetRoughRect();
                    
        if(!(myRect.intersection(rect)).isEmpty())
        return false;
        }
        return true;
    }
    
    public boolean isModelView(){
       return propView.getValue()[0];
    }
    public boolean isSelectable(){
        return ! ((TGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).isHidden();
    }

    /**
     * updateState copies the model state into the sight and redraws it. dragStopped and
     * updateAfterLoading move the model base to the sight's base point and recalc.
     */
    public void message(int code) {
	if(code == Message.updateState) {
                Pendulum pendulum=(Pendulum)getAccess();
                Point basePoint=pendulum.getBasePoint();
                Point endPoint=pendulum.getEndPoint();
                xDir=((EMElement)(Object)pendulum).xDir;
                yDir=((EMElement)(Object)pendulum).yDir;
		manager.release();
		
                // Contact is checked before the sight is updated. A recalc runs only when recharge
                // found a touching element.
                if(recharge())recalc();
		((TPendulumSight)getSight( SimInfo.simulator.sightMode)).updateState(basePoint,endPoint);
		((GEGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).setRedrawFlag(true);
	}
	   else if(code == Message.dragStopped || code == Message.updateAfterLoading){
	       Point base=((TPendulumSight)getSight( SimInfo.simulator.sightMode)).getBasePoint();
               setRefPoint(base.x,base.y);
	       recalc();
            
            
        }
    }
    /**
     * Returns true whenever some element touches the bob, even one that is not a charge element.
     * Charge is exchanged only with a TChargeElement.
     */
    public boolean recharge(){
        
    TElementBase el=getContactedElement();
    if(el==null )
	return false;
            Pendulum pendulum=(Pendulum)getAccess();
                Point endPoint=pendulum.getEndPoint();
                manager.release();

            int pos=
                ((TGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).getRefPoint().x;

            if(el instanceof TChargeElement){

                            // on contact the total charge is shared equally
                            double charge=((TChargeElement)el).getCharge();
                            // Example: a ball at 10 and the pendulum at -4 sum to 6, so each side
                            // gets 3. If the sum is 2, the pendulum's own setCharge rounds its 1
                            // down to 0.
                            double newCharge=charge+this.getCharge();
                            ((TChargeElement)el).setCharge(newCharge/2);
                            this.setCharge(newCharge/2);
            }
            return true;
    }
    
    /**
     * Default instances have no model, so they return before the property value is pushed into it.
     */
    public void rfPropertiesChanged(){
        super.rfPropertiesChanged();
        double charge=propCharge.getValue();
        if(isDefault()){
            return;
        }
        ((Pendulum)getAccess()).setCharge(charge);
        manager.release();
        recalc();
        ((GEGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).setRedrawFlag(true);
    }
    
    public void setCharge(double charge) {
        // Values strictly between -1.5 and 1.5 snap to 0. For example 1.2 and -1.49 become 0,
        // while 1.5 is kept.
        if(charge>0 && charge<1.5)charge=0;
        else if(charge<0 && charge>-1.5)charge=0;
        propCharge.setValue(charge);
        ((Pendulum)getAccess()).setCharge(charge);
        manager.release();
        recalc();
        ((GEGraphObjectBase)(getSight( SimInfo.simulator.sightMode))).setRedrawFlag(true);
    }

    /**
     * x and y are ignored. The model's base is moved to the sight's base point, then contact is
     * rechecked.
     */
    public void setRefPoint(int x,int y){
        Point base=((TPendulumSight)getSight( SimInfo.simulator.sightMode)).getBasePoint();
        ((Pendulum)getAccess()).setBasePoint(base.x,base.y);
	manager.release();
       	recharge();
    }
}
