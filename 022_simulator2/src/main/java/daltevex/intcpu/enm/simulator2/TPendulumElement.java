/*
 * Binds a draggable charged pendulum in the simulator's element tree to a Pendulum object
 * registered with the thinker's model. Initialize creates that Pendulum from the sight's base
 * point and subscribes the element to the postman. From then on, message() drives it: each
 * updateState copies the model's points and field direction into the element and its
 * TPendulumSight, then checks for contact and shares charge. Charge lives in propCharge and is
 * mirrored into the Pendulum by setCharge and rfPropertiesChanged, each followed by recalc and a
 * redraw request. Each getAccess call on the model is followed by manager.release() before the
 * method goes on.
 */
package daltevex.intcpu.enm.simulator2;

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
import daltevex.intcpu.enm.ModelViewable;
import daltevex.intcpu.enm.library.Corrector;
import daltevex.intcpu.enm.library.EMElement;
import daltevex.intcpu.enm.library.Pendulum;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TPendulumElement extends TENMElementBase implements Corrector, ModelViewable {
   
    /**
     * Pendulum length in pixels, passed to the Pendulum at registration and read by the
     * TPendulumSight constructor.
     */
    private int length = 150; 
    /**
     * Field-direction components, copied from the model on each updateState message.
     */
    public double xDir = 0, yDir = 0;

    public TDoubleProperty propCharge; 
    public TBoolsetProperty propView; 
    
    public double angle; // Direction of electric field for charge acting on pendulum 
      
    public TPendulumElement( SimInfoCLASS si, TElementBase _parent, TThinker _t, Postman _manager ){
        super( si, _parent, _t, _manager);
        super.layer = 10;        
        // Charge ranges from -100 to 100 with step 1 and default 0.
        propCharge = new TDoubleProperty( this, ((Resources)SimInfo).getResource("Charge"), "Charge", -100, 100, 1., 0.);     
        // atan2(1, 0) gives π/2.
        angle = Math.atan2(1., 0.);
         
        // A one-entry boolean set whose single flag, on by default, is what isModelView returns
        // and enableModelView writes.
        Vector v = new Vector();
        v.addElement( ((Resources)SimInfo).getResource("Model_View") );
        boolean [] settings = { true };
        propView = new TBoolsetProperty(this, "", "ViewProperty", settings, v);
     }

    public TElementBase clone( TElementBase _elParent ){
        // The copy is a fresh element with default charge and view; only the simulator info,
        // parent, thinker and postman are carried over.
        return new TPendulumElement( SimInfo, _elParent, this.thinker, postman);
     }

    public void discharge( int x, int y ) {
        // The contact coordinates are not read; going through setCharge also updates the model and
        // requests a redraw.
        this.setCharge(0.);
    }  
    
    public void enableModelView( boolean b ) {
        boolean[] newState = new boolean[1];
        newState[0] = b;        
        propView.setValue(newState);
        // Routing through rfPropertiesChanged pushes the charge to the model and requests a
        // redraw.
        this.rfPropertiesChanged();  
    }
        
    protected void fillParentTypesVector(){
        this.addParentType("daltevex.intcpu.enm.simulator2.TENMRootElement");
    }
    
    protected void fillSightVector( ){
        this.addSight(new TPendulumSight(this));
    }
    
    public double getAngle(){      
        return this.angle;
    }
    
   public double getCharge(){ 
        return propCharge.getValue();
    }
    
    /* Returns the element whose rectangle intersects the rectangle
       around the lower end of the pendulum, or null if there is none
    */
    
    public TElementBase getContactedElement(){
           
        // The end point is read and manager.release() called before the element scan starts.
        Pendulum pendulum = (Pendulum) this.getAccess();
        Point endPoint = pendulum.getEndPoint();
        manager.release();
        // A 14×14 box centred on the bob, e.g. an end point at (100,160) gives x from 93 to 107
        // and y from 153 to 167.
        Rectangle myRect = new Rectangle(endPoint.x - 7, endPoint.y - 7, 14, 14);
        
        Vector allElementsList = SimInfo.simulator.makeAllElementsList(); 
        for (int i = 0; i < allElementsList.size(); i++){
            TElementBase element = (TElementBase)allElementsList.elementAt(i);
             // Skips the root, this pendulum and anything outside the TENMElementBase hierarchy;
             // other pendulums are kept, so two pendulums can touch.
             if (element instanceof TENMRootElement || element == this || !(element instanceof TENMElementBase))
                 continue;
             
             Rectangle rect =  ((TGraphObjectBase) element.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();   
             // Scope elements supply a separate rectangle for pendulum contact in place of their
             // rough rectangle.
             if (element instanceof daltevex.intcpu.enm.simulator2.TScopeElement){
                rect = ((TScopeSight) element.getSight(SimInfo.simulator.sightMode)).getRoughRectForPendulum();     
             }
            
             // The first element in list order whose rectangle overlaps is returned; later
             // overlaps are ignored.
             if (!myRect.intersection(rect).isEmpty())
               return element;      
            
        }
        return null; 
    }
    
    public int getLength(){
       return this.length;
    }

        public void Initialize(){
        
        super.Initialize();   
        // Default elements only get names and no Pendulum is registered; rfPropertiesChanged
        // checks isDefault for the same reason.
        if (isDefault()){           
           setUniqueName("Pendulum");
           setHumanName(((Resources)SimInfo).getResource("Pendulum"));
           return;}
        
        double charge = propCharge.getValue();
        
        TPendulumSight sight = (TPendulumSight)this.getSight(SimInfo.simulator.sightMode); // get reference to the instance of the sight 
        Point base = sight.getBasePoint(); 
      
        // The model's Pendulum starts at the sight's base point with this length and the current
        // charge; the returned manager is the one released after each later getAccess. Registering
        // with the postman is what lets message() receive updates.
        manager = thinker.getModel().registerDynamicElement(
              new Pendulum(base.x, base.y, length, charge, 10.0, this));  //passing the upper end of the pendulum and charge
        postman.addRecipient(this);
     
  }
    
    public boolean isGoodPosition( int x, int y ){//Checks the possibility of setting the element into new position
        
        // A 10×10 box around the candidate point; unlike getContactedElement, every pendulum is
        // ignored here, so one may be placed over another.
        Rectangle myRect = new Rectangle(x - 5, y - 5, 10, 10);    
        Vector allElementsList = SimInfo.simulator.makeAllElementsList(); 
        for (int i = 0; i < allElementsList.size(); i++){
            TElementBase element = (TElementBase)allElementsList.elementAt(i);
             if (element instanceof TENMRootElement || element == this || element instanceof TPendulumElement)
                 continue;
            
             Rectangle rect =  ((TGraphObjectBase) element.getSight(SimInfo.simulator.sightMode)).HostDoGetRoughRect();   
             if (element instanceof daltevex.intcpu.enm.simulator2.TScopeElement){
                rect = ((TScopeSight) element.getSight(SimInfo.simulator.sightMode)).getRoughRectForPendulum();     
             }
             if (!myRect.intersection(rect).isEmpty())
               return false;         
        }
        // True when no overlap is found, including when the list holds no other elements.
        return true;
     }
    
    public boolean isModelView(){
        boolean[] curState = propView.getValue();
        // Reads the single flag set up in the constructor.
        return curState[0];
    }
    
    public boolean isSelectable(){
        return true; 
    }
    
    public void message ( int code ){
         // updateState is a model step: copy the new geometry and field direction from the
         // Pendulum, transfer charge on contact, then redraw.
         if( code == Message.updateState ){
          
            // Points and direction are read from the model before release; the sight update below
            // uses the points read here.
            Pendulum pendulum = (Pendulum) this.getAccess();
            Point basePoint = pendulum.getBasePoint(); 
            Point endPoint = pendulum.getEndPoint(); 
            this.xDir = ((EMElement) pendulum).xDir;  
            this.yDir = ((EMElement) pendulum).yDir;
            manager.release();
            if (recharge()) this.recalc(); // If there has been a recharge recalc must be made
            ((TPendulumSight)this.getSight(SimInfo.simulator.sightMode)).updateState(basePoint,endPoint);
            ((GEGraphObjectBase)this.getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
            return;
        }
         else if ( code == Message.dragStopped) {
            
            // Dragging moves the sight first; setRefPoint then pushes its base point into the
            // model and may recharge, and recalc follows.
            Point basePoint = ((TPendulumSight)this.getSight(SimInfo.simulator.sightMode)).getBasePoint();
            this.setRefPoint( basePoint.x, basePoint.y);
            this.recalc(); 
            
            return;
        }
        else if ( code == Message.updateAfterLoading ){
           
            // After loading, the base point that Internalize restored into the sight is pushed
            // into the model in the same way.
            Point basePoint = ((TPendulumSight)this.getSight(SimInfo.simulator.sightMode)).getBasePoint();
            this.setRefPoint( basePoint.x, basePoint.y); 
            this.recalc();
            
            return;
          }
         
       
    }
    /**
     * Returns whether a recharge happened so the caller can recalc. The side is chosen by
     * comparing the bob's x with the contacted element's reference x. Contact with an element of
     * any other type changes nothing but still returns true.
     */
    public boolean recharge() {
    
      TElementBase el = this.getContactedElement();
      if (el == null ) return false; // if there is no intersection between pendulum's rectangle and other elements
                                    // do not perform any recharge
      
      Pendulum pendulum = (Pendulum) this.getAccess();
      Point endPoint = pendulum.getEndPoint();
      manager.release();
      int myPos = endPoint.x;
      int pos = ((TGraphObjectBase)el.getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
                 
      double chargeLeft, chargeRight;
      // Which of scope charges 2 and 3 is taken as chargeLeft flips with the side. Example:
      // pendulum 10 and chargeLeft 4 give d = 14, so the pendulum gets 7 and the scope gets
      // chargeRight + 7.
      if (el instanceof TScopeElement){                               
         if ( myPos > pos ) {
                 chargeLeft = ((TScopeElement)el).getCharge(3);
                 chargeRight = ((TScopeElement)el).getCharge(2);   
         }
         else {
                 chargeLeft = ((TScopeElement)el).getCharge(2);
                 chargeRight = ((TScopeElement)el).getCharge(3);
         }
         double d = chargeLeft + this.getCharge();
         this.setCharge(d / 2.);
         ((TScopeElement)el).setCharge(chargeRight + d / 2.);
                      
       } 
                        
      // Only the insulator face nearer the bob is used: the right face when the bob is right of
      // the reference x, otherwise the left face.
      if (el instanceof TInsulatorElement){                
         if (myPos > pos){
             chargeRight = ((TInsulatorElement)el).getRightCharge();
             double d = chargeRight + this.getCharge();
             // Example: face 0.5 and pendulum 9.5 give d = 10, so the face gets 2 and the pendulum
             // 8; with a face of 5 and a pendulum of 3, d = 8 and both get 4.
             if (Math.abs(chargeRight) <= 1.) { // Insulator can hold almost all pendulum charge
                ((TInsulatorElement)el).setRightCharge(d / 5.);
                this.setCharge(d / 5. * 4.);

            }
             else{                           // Insulator can hold part of pendulum's charge 
                ((TInsulatorElement)el).setRightCharge(d / 2.);
                this.setCharge(d / 2.); 
            }
         } 
         else {
             chargeLeft = ((TInsulatorElement)el).getLeftCharge();
             double d = chargeLeft + this.getCharge();
             if (Math.abs(chargeLeft) <=  1.){
                this.setCharge(d / 5. * 4.);
                ((TInsulatorElement)el).setLeftCharge(d / 5.);
            }
             else {
                 this.setCharge(d / 2.);
                ((TInsulatorElement)el).setLeftCharge(d / 2.); 
            }           
        }
        
    } 
      
      
    
      if (el instanceof TPendulumElement){  //this pendulum and el - two pendulums  
          double cap1 = ((TPendulumElement)el).getCharge();
          double d = cap1 + this.getCharge();
          // Equal charges return false, so touching pendulums with equal charge do not trigger a
          // recalc each step. Otherwise both take the mean, e.g. 6 and 2 become 4 each.
          if(cap1 == this.getCharge()) return false;//If charges are equal do not recharge.
          ((TPendulumElement)el).setCharge( d / 2.);
          this.setCharge( d / 2.);
      
    } 
      
       
      return true; // recharge was performed recalculation must be performed then 
         
    }
    
    public void rfPropertiesChanged(){
                
        super.rfPropertiesChanged();          
        double newCharge = propCharge.getValue();        
        // The base class handles the property change first; default elements stop here because
        // they have no registered Pendulum.
        if( isDefault() ) { return; }
        ((Pendulum)this.getAccess()).setCharge( newCharge );
        manager.release();
        recalc();
        ((GEGraphObjectBase)this.getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
}
   
    public void setCharge( double d ){
       
        // Magnitudes below 1.5 snap to zero, e.g. 1.2 or -0.7 become 0, while exactly ±1.5 is
        // kept; repeated halving in recharge therefore ends at zero.
        if (d > 0. && d < 1.5) d = 0.; 
        else if (d < 0. && d > -1.5) d = 0.;
     
       // changes SimInfo parameters
        propCharge.setValue( d );
      
       // changes CS object parameters to synchronize then with SimInfo, needed for calculations
        ((Pendulum)this.getAccess()).setCharge( d );
        manager.release();
        recalc();
       // request for SimEngine repaint
        ((GEGraphObjectBase)this.getSight(SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }
    
    public void setRefPoint( int x, int y ) { // we need to change pendulum base point according to sight's refpoint change
        
        // The model's base point is taken from the sight, not from x and y, so the sight must
        // already have moved. The recharge result is not used here; callers recalc afterwards.
        Point basePoint = ((TPendulumSight)this.getSight(SimInfo.simulator.sightMode)).getBasePoint(); 
        ((Pendulum)this.getAccess()).setBasePoint( basePoint.x, basePoint.y);
        manager.release();
        this.recharge(); // performing recharge if there is an intercept with some other charged element 
       
     }
    
}
