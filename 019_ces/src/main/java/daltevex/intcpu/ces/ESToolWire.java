/*
 * Extends the selection tool with wire drawing: a press on an element terminal creates a wire,
 * each drag adds a point, and release attaches the far end to the nearest terminal or destroys the
 * wire. It also toggles switch keys, drags control keys, links a wire to the compasses, pulls
 * bulbs out of and into sockets, and opens alternative pictures after a long press. Model changes
 * go through simulator.executeAction with string arguments. Helper threads read shared fields such
 * as targetTerminal, targetSocket and phThread while the mouse handlers write them, and clearing a
 * thread field stops that thread.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRotateHotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.TToolSelect;
import daltevex.intcpu.cs.SimInfoCLASS;

public class ESToolWire extends TToolSelect {
	
	/**
	 * View index taken at each mouse-down; the code treats 0 and 1 as the two views, so
	 * 1-simSightMode selects the other one.
	 */
	int simSightMode=0;
	ESControlSight controlSight;

	private boolean isUnderWireDragging=false;
	private boolean isUnderControlDragging=false;
	
	/**
	 * Tool modes 5 and 6 extend the base modes; mode 4 (modeShowAltPicture) is the alternative
	 * picture box shown by ESPressHoldThread.
	 */
	public static final int modeBornWire=5;
	public static final int modeDragControl=6;
	
	/**
	 * Rubber-band shape for a compasses drag; it starts hidden, and that hidden state tells
	 * operateWireConnectingToCompasses that a drag is just beginning.
	 */
	public ESWireShape wireShape;
	
	
	/**
	 * Wire sight pressed at mouse-down that may be linked to the compasses; it stays non-null only
	 * for such a drag.
	 */
	ESWireSight wireSight=null;
	ESCompasses compasses=null;
	/**
	 * Template wire registered with SimInfo; new wires take their names from getNextUniqueName on
	 * it.
	 */
	protected ESWire bornElement;
	/**
	 * Candidates for target detection, rebuilt by fillElementsList or
	 * operateWireConnectingToCompasses before each drag.
	 */
	protected Vector elements=new Vector();
	/**
	 * Wire being drawn from mouse-down on a terminal until mouse-up; null at other times.
	 */
	protected ESWire child = null;
	/**
	 * Offset subtracted from mouse coordinates before a point is added to the wire.
	 */
	protected Point wRefPoint= new Point(0,0);
	
	//special for light
	ESLightRect lightRect;
	Thread lightThread=null;
	ESTerminal targetTerminal=null;
	
	//special for bulbs
	ESBulbSight bulbSight=null;
	Thread bulbLightThread=null;
	ESSocketSight targetSocket=null;
	ESLightRect bulbLightRect=null;
	/**
	 * Set at mouse-down only when the press falls on the bulb part of a socketed bulb outside view
	 * 1, so a later drag may pull the bulb out.
	 */
	boolean isDisconectionAllowed=false;
	
	// time the alternative picture box was shown; a mouse-up right after it is ignored
	long altPictureShownTime;
	
	public ESToolWire(TToolPaletteBase _parent, String _imageName) {
		super(_parent,_imageName);
		
		bornElement= new ESWire(SimInfo,null,"wire");
		bornElement.SimInfo=SimInfo;
		bornElement.setUniqueName(SimInfo.getUniqueName(bornElement));
		SimInfo.addItem(bornElement);
				
		bulbLightRect=new ESLightRect(SimInfo,true);
		lightRect=new ESLightRect(SimInfo);
		wireShape =new ESWireShape(SimInfo);
		wireShape.Hide();
	}
	
	/**
	 * Clamps the point to the root sight's rectangle inset by 2 px, then sends it as an action.
	 * For a root of (0,0,400,300), (-5,310) becomes (2,298). child must be non-null.
	 */
	void addPointToWire(int x,int y){
		int sightMode= simSightMode;
		
		int EDGESPACE=2;
		Rectangle r=SimInfo.simulator.rootElement.getSight( sightMode).getLocalRoughRect();
		
		if( x<r.x+EDGESPACE) x=r.x+EDGESPACE;
		if( y<r.y+EDGESPACE) y=r.y+EDGESPACE;		
		if( x>r.x+r.width-EDGESPACE) x=r.x+r.width-EDGESPACE;
		if( y>r.y+r.height-EDGESPACE) y=r.y+r.height-EDGESPACE;
		
		SimInfo.simulator.executeAction("addPointToESWire",new String[]{ child.getUniqueName(), ""+x, ""+y, ""+sightMode } );
	}
	
	/**
	 * The name is computed inside the first action's argument list, so the same name links the
	 * wire to terminal termIndex as end 1 and then finds it for child.
	 */
	void bornWire(int x, int y, ESElementBase parent, int termIndex){
		String wireUniqueName;
		SimInfo.simulator.executeAction("bornWire",new String[]{wireUniqueName= SimInfo.getNextUniqueName(bornElement),""+x,""+y});
		SimInfo.simulator.executeAction("setWireParent",new String[]{ wireUniqueName, "1", parent.getUniqueName(), ""+termIndex  });
		child=(ESWire)SimInfo.simulator.getElementByName(wireUniqueName);
	}
	
	public TToolBase clone(TToolPaletteBase _parent){
		return new ESToolWire( _parent, imageName[0]);
	}
	
	/**
	 * The compasses hold at most one wire sight. isConnectedToCompasses stores the terminal serial
	 * number plus one, so 0 means unlinked and terminal 0 is stored as 1. Any earlier link is
	 * cleared first. compasses must already have been found by operateWireConnectingToCompasses.
	 */
	void connectWireToCompasses(){
		if( targetTerminal!=null ){
			if( compasses.wireSight != null ) compasses.wireSight.isConnectedToCompasses=0;
			compasses.wireSight=wireSight;
			wireSight.isConnectedToCompasses=targetTerminal.serialNumber+1;
		}
		else {
			if( compasses.wireSight == wireSight ){
				compasses.wireSight.isConnectedToCompasses=0;
				compasses.wireSight=null;
			}
		}
		
	}

	/**
	 * Distance is from the point to the nearest edge of each socket rectangle, and 0 inside it.
	 * For a socket spanning x 100..140 and a point at x 90 with y inside, dx=10 and dist=10. The
	 * nearest socket closer than 50 px wins, and on a tie the first one stays. Otherwise
	 * targetSocket stays null.
	 */
	void detectTargetSocket(int x,int y){
		ESSocket el;
		ESSocketSight st;
		double minDistance=50,dist,dx,dy;
		Rectangle r;
		targetSocket=null;
		
		for(int i=0; i<elements.size(); i++){
			el=(ESSocket)elements.elementAt(i);
			st=(ESSocketSight)el.getSight(simSightMode);
			r=st.globalGetRoughRect();
			
			if( x>=r.x && x<=r.x+r.width ) dx=0.;else dx=Math.min( Math.abs(r.x-x), Math.abs(r.x+r.width-x));
			if( y>=r.y && y<=r.y+r.height) dy=0.;else dy=Math.min( Math.abs(r.y-y), Math.abs(r.y+r.height-y));
			dist=Math.sqrt(dx*dx+dy*dy);
			
			if( dist>=minDistance ) continue;
			minDistance=dist;
			targetSocket=st;
		}
		
	}
	
	/**
	 * Same distance rule as detectTargetSocket, applied to each terminal rectangle of each element
	 * in the list. Entries that are not ESElementBase, null included, are skipped.
	 */
	void detectTargetTerminal(int x,int y){
		Object object;
		ESElementBase el;
		ESSightBase st;
		double minDistance=50,dist,dx,dy;
		Rectangle r;
		targetTerminal=null;
		for(int i=0; i<elements.size(); i++){
			object=elements.elementAt(i);
			if(!( object instanceof ESElementBase ) ) continue;
			el = (ESElementBase)object;
			st= (ESSightBase)el.getSight( simSightMode );
			for(int j=0; j<el.terminals.size(); j++){
				r= st.globalGetTerminal( j );
				if( x>=r.x && x<=r.x+r.width ) dx=0.;else dx=Math.min( Math.abs(r.x-x), Math.abs(r.x+r.width-x));
				if( y>=r.y && y<=r.y+r.height) dy=0.;else dy=Math.min( Math.abs(r.y-y), Math.abs(r.y+r.height-y));
				dist=Math.sqrt(dx*dx+dy*dy);
				if( dist>=minDistance ) continue;
				minDistance=dist;
				targetTerminal=el.getTerminal(j);
			}
		}
	}
	
	/**
	 * Looks only at the root's direct children. Bulb mode keeps sockets, and wire mode keeps
	 * everything except wires and compasses. A count of 0 tells the bulb drag that no target
	 * exists.
	 */
	protected int fillElementsList(boolean isForBulb){
		TElementBase el;
		TElementBase r= SimInfo.simulator.rootElement;
		elements.removeAllElements();
		for(int i=0; i<r.childElements.size(); i++){
			el= r.getChildElement(i);
			if( isForBulb ){
				if( !( el instanceof ESSocket ) ) continue;
			} else {
				if( ( el instanceof ESWire ) || ( el instanceof ESCompasses ) ) continue;
			}
			
			elements.addElement(el);
		}
		
		return elements.size();
	}
	
	/**
	 * Depth-first over all descendants. A sight that contains the point, is not a wire sight and
	 * has a global level at or above the current target replaces it, so on equal levels later and
	 * deeper sights win.
	 */
	protected GEGraphObjectBase findLowerEWObject(TSightBase root, GEGraphObjectBase target, Point point){
		TSightBase droot;
		for(int i=0; i<root.children.size(); i++){
			droot = root.getChildSight(i);
			if( droot.globalContains( point ) && (  droot.getGlobalLevel() >= target.getGlobalLevel() ) && !( droot instanceof ESWireSight ) )
				target=droot;
			target=findLowerEWObject(droot,target, point);
		}
		return target;
	}
	
	/**
	 * Search starts at the root sight of the current view, which is returned when nothing deeper
	 * contains the point.
	 */
	public GEGraphObjectBase getTargetEWObject(int x, int y){
		GEGraphObjectBase target=SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode);
		target=findLowerEWObject((TSightBase)target, target, new Point(x, y) );
		return target;
	}
	
	public void Initialize(){
		super.Initialize();
		bornElement.Initialize();
	}
	
	
	/**
	 * In view 1 a hit on a switch key toggles the switch at once. In other views a switch key, and
	 * a nichrome wire key in any view, starts a control drag instead. The point goes through
	 * globalPrepare before the hit test, and the first hit returns true.
	 */
	boolean isKeyStateChanged(int x,int y){
		ESSwitchSight st;
		ESControlSight cst;
		ESRootElement r=(ESRootElement)SimInfo.simulator.rootElement;
		
		for(int i=0; i<r.childElements.size(); i++){
			if( r.getChildElement(i) instanceof ESSwitch ){
				if(simSightMode==1){
					st=(ESSwitchSight)r.getChildElement(i).getSight(simSightMode);
					Point p = new Point(x,y);
					st.globalPrepare(p);
					if( st.keyContains(p) ){
						st.parent.changeState(p.x, p.y);
						return true;
					}
				}else{
					cst=(ESControlSight)r.getChildElement(i).getSight(simSightMode);
					Point p = new Point(x,y);
					cst.globalPrepare(p);
					if( cst.keyContains(p) ){
						super.mode=modeDragControl;
						controlSight=cst;
						return true;
					} 
				}
			} else if( r.getChildElement(i) instanceof ESNichromeWire ){
				cst=(ESControlSight)r.getChildElement(i).getSight(simSightMode);
				Point p = new Point(x,y);
				cst.globalPrepare(p);
				if( cst.keyContains(p) ){
					super.mode=modeDragControl;
					controlSight=cst;
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns true when the wire must be dropped: there is no target, the target is the wire's own
	 * start terminal, or a wire of the start element already joins the same two terminals in
	 * either direction. Otherwise it finishes the wire as a side effect by adding the last point,
	 * setting end 2 and running setupWire, then returns false.
	 */
	boolean isWrongPoint(){
		if( targetTerminal==null ) return true;
		if( child.eParent1.getTerminal( child.termIndex1 ) == targetTerminal ) return true;
		
		// Duplicates are checked only among wires attached to the start element.
		if( child.eParent1.wires.size() != 0 ){
			ESElementBase eParent2=targetTerminal.element;
			ESTerminal fterm = child.eParent1.getTerminal( child.termIndex1 );
			ESWire w;
			for(int i=0; i<child.eParent1.wires.size(); i++){
				w=(ESWire)child.eParent1.wires.elementAt( i );
				if( w.eParent1.getTerminal( w.termIndex1 ) == fterm &&
					w.eParent2.getTerminal( w.termIndex2 ) == targetTerminal ) return true;
				else if( w.eParent2.getTerminal( w.termIndex2 ) == fterm &&
						 w.eParent1.getTerminal( w.termIndex1 ) == targetTerminal ) return true;
			}
			
		}
		
		// The final point is the terminal's centre; a terminal at (50,20,10,6) gives (55,23)
		// before wRefPoint is subtracted.
		Rectangle r= ((ESSightBase)targetTerminal.element.getSight( simSightMode )).globalGetTerminal(targetTerminal.serialNumber);
		addPointToWire(r.x+r.width/2-wRefPoint.x,r.y+r.height/2-wRefPoint.y);
		
		SimInfo.simulator.executeAction("setWireParent",new String[]{ child.getUniqueName(), "2", targetTerminal.element.getUniqueName(), ""+targetTerminal.serialNumber });
		SimInfo.simulator.executeAction("setupWire",    new String[]{ child.getUniqueName() });
		
		
		return false;
	}
	
	
	/**
	 * Assigning the field before start gives the new thread its identity check, and a thread
	 * stored there earlier exits at its next pass.
	 */
	private void makeBulbLightThread(){
		bulbLightThread= new ESBulbLightThread(this);
		bulbLightThread.start();
	}
	
	/**
	 * Only ES sights get a press-and-hold thread, and phThread doubles as its cancel flag.
	 */
	protected void makeCheckThread(TSightBase sst){
		ESSightBase st;
		if(!( sst instanceof ESSightBase ) ) return;
		st=(ESSightBase)sst;	
		phThread=new ESPressHoldThread(this,st);
		phThread.start();
	}
	
	private void makeLightThread(){
		lightThread=new ESLightThread(this);
		lightThread.start();
	}
	
	/**
	 * The first call of a drag, found by wireShape being hidden, shows the shape, starts the light
	 * thread and makes the first ESCompasses child the only candidate. Later calls only move the
	 * shape and detect again. Without compasses the list holds null, and detectTargetTerminal
	 * skips it.
	 */
	void operateWireConnectingToCompasses(int x, int y){
		TElementBase root;
		if( wireShape.isHidden() ){
			wireShape.putOnScreen();
			targetTerminal=null;
			elements.removeAllElements();
			makeLightThread();
			root= SimInfo.simulator.rootElement;
			compasses=null;
			for(int i=0; i<root.childElements.size(); i++){
				if(root.getChildElement(i) instanceof ESCompasses){ 
					compasses=(ESCompasses)root.getChildElement(i);
					break;
				}
			}
			elements.removeAllElements();
			elements.addElement(compasses);
		}
		
		wireShape.updateRect(x, y);
		wireShape.setRedrawFlag(true);
		detectTargetTerminal(x,y);
	}
	
	/**
	 * The name the bulb tool will give its next element is read before the action, so the freed
	 * bulb can be found afterwards. It then becomes the move target and is selected, and the
	 * selection lists are rebuilt.
	 */
	void removeBulbFromSocket(ESBulbSight bst){
		String bUName;
		String []coms=new String[3];
		coms[0]=new String(((TElementBase)bst.parent).getUniqueName());
		coms[2]=coms[1]=null;
		bUName=((TToolBorn)SimInfo.simulator.getTool(bst.parent.kind + " bulb tool" )).getUniqueNameForNextElement();
		
		SimInfo.simulator.executeAction("remove bulb from socket",coms);
		TElementBase el= SimInfo.simulator.getElementByName( bUName );
		
		moveElComs[2]   = el.getUniqueName();
		grTarget  		= el.getSight( SimInfo.simulator.sightMode );
		el.select(true);
		
		SimInfo.selection.allSelectedParentsList=SimInfo.simulator.makeAllSelectedParentsList();
		SimInfo.selection.allElementsList=SimInfo.simulator.makeAllElementsList();
	}
	
	
	
	/**
	 * Checks run in order: Ctrl, control keys, run-mode double-click on compasses, hot spots, run
	 * mode, non-ES sights. Only then does a press on a terminal start a wire. A press on a wire
	 * looks through it to the element beneath.
	 */
	public boolean smouseDown(MouseEvent evt, int x, int y){
		if( !isEnabled() ) return false;
		
		Rectangle r;
		GEGraphObjectBase target=null;
		GEGraphObjectBase ewTarget;
		ESSightBase st;
		TToolBorn t;
		
		
		simSightMode=SimInfo.simulator.sightMode;
		wireSight=null;
		
		if( evt.isControlDown() ) return super.smouseDown( evt, x, y );
		
		// Returns false even when handled; a control drag sets isWorking so drag and up events
		// still arrive.
		if(isKeyStateChanged(x,y)) {
			if(super.mode==modeDragControl) isWorking=true;
			return false;
		}
		
		// There is no return here, so a double-click falls through to the checks below.
		if( ( SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun ) && ( evt.getClickCount()==2 ) ){
			TElementBase el=getTargetElement(x, y);
			
			if( el instanceof ESCompasses )
				el.changeProperties();
		}
		
		
		target=getTargetSHObject( x, y );
		if(target instanceof ESHotSpot) return super.smouseDown( evt, x, y );
		
		if( SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun ) return true;
		if( !( target instanceof ESSightBase) ) return super.smouseDown( evt, x, y );
		st=(ESSightBase)target;
		
		if( st instanceof ESWireSight ){
			wireSight=(ESWireSight)st;
			ewTarget = getTargetEWObject(x, y);
			if( ewTarget instanceof ESSightBase) st=(ESSightBase)ewTarget;
			else st=null;
		}
		
		// Terminals of the compasses never start a wire.
		if( st != null && !( st.getParent() instanceof ESCompasses ) ){
			wireSight=null;
			for(int i=0; i<st.getParent().terminals.size(); i++){
				r=st.globalGetTerminal( i );
				if( r.contains(x, y) ){
					bornWire(x,y, st.getParent(), i);
					isWorking=true;
					super.mode=modeBornWire;
					targetTerminal=null;
					fillElementsList(false);
					makeLightThread();
					return true;
				}
			}
		}
		
		// The wire stays a compasses candidate only when the compasses tool is missing or its
		// counter is 0, and the view is not 0.
		if( wireSight != null ){
			t=((EcSimulator)SimInfo.simulator).compassesTool;
			if( t != null && t.counter !=0 ) wireSight=null;
			if( simSightMode == 0 ) wireSight=null;
		}
		isDisconectionAllowed=false;
		st=(ESSightBase)target;
		// A press in view 1 never allows a bulb to leave its socket.
		if( st instanceof ESBulbSight && simSightMode != 1){
			ESBulbSight bst=(ESBulbSight)st;
			if(  bst.parent.isInSocket ){
				Point p = new Point(x,y);
				bst.globalPrepare(p);
				if( bst.bulbOnlyContains(p) ) isDisconectionAllowed=true;
			}
		}
		return super.smouseDown( evt, x, y );
	}
	
	/**
	 * Any drag clears phThread, which cancels a pending press-and-hold.
	 */
	public boolean smouseDrag(MouseEvent evt, int x, int y){
		if( !isEnabled() ) return false;
		if( !isWorking() ) return false;
		if( super.mode == modeShowAltPicture ) return false;
		
		phThread=null;
		
		if( super.mode == modeDragControl ){
			Point p = new Point(x,y);
			controlSight.globalPrepare(p);
			controlSight.changeState(p.x, p.y);
			return true;
		}
		
	    if( super.mode == modeDragElement ){
	    	// Bulb setup runs before sight dragging starts, only in view 0 with exactly one
	    	// selected parent. Each failed precondition leaves the labelled block and the drag
	    	// goes on as a plain move. A socketed bulb is pulled out first only when allowed and
	    	// both the socket tool and the bulb tool counters are non-zero.
	    	if( !isUnderSightDragging ){
	    		if(simSightMode==1) SimInfo.simulator.executeAction("simplifyWires",null);
	    		if( grTarget instanceof ESBulbSight ){
	    			ESBulbSight bst=(ESBulbSight)grTarget;
	    			TToolBorn tb;
					if( (simSightMode==0) && SimInfo.simulator.makeAllSelectedParentsList().size()==1 ){
						prepareBulb: {
							if( bst.parent.isInSocket ) {
								if(!isDisconectionAllowed) break prepareBulb;
								
								tb=(TToolBorn)SimInfo.simulator.getTool("socket tool" );
								if( tb.counter == 0 ) break prepareBulb;
								tb=(TToolBorn)SimInfo.simulator.getTool(bst.parent.kind + " bulb tool" );
								if( tb.counter == 0 ) break prepareBulb;
								removeBulbFromSocket( bst );
							}
							
							// grTarget is read again because removeBulbFromSocket replaces it with
							// the freed bulb.
							bst=(ESBulbSight)grTarget;
							tb=(TToolBorn)SimInfo.simulator.getTool(bst.parent.kind + " bulb in socket tool" );
							// Socket targeting also needs a non-zero bulb-in-socket counter, an
							// angle of 0, no wires on the bulb and at least one socket.
							if( tb.counter == 0) break prepareBulb;
							if( ((ESRotatableSight)bst).getAngleInGradus() != 0 ) break prepareBulb;
							if(( (ESElementBase)bst.parent ).wires.size() != 0 ) break prepareBulb;
							if( fillElementsList(true)==0 ) break prepareBulb;
							bulbSight=bst;
							targetSocket=null;
							makeBulbLightThread();
						}
					}
	    		}
	    	}
	    	if( wireSight != null ) operateWireConnectingToCompasses(x, y);
	    	if( bulbLightThread != null ) detectTargetSocket(x, y);
	    	return super.smouseDrag( evt, x, y );
	    }
	    if( super.mode == modeDragHotSpot ){
	    	if( !isUnderHSDragging && (  grTarget instanceof TRotateHotSpot )  ){
	    		if(simSightMode==1) SimInfo.simulator.executeAction("simplifyWires",null);
	    		return super.smouseDrag( evt, x, y );
	    	}
	    }
	    
	    // While a wire is being drawn, each move adds a point and detects the target again for the
	    // blinking light.
	    if( super.mode != modeBornWire ) return super.smouseDrag( evt, x, y );
		addPointToWire(x-wRefPoint.x,y-wRefPoint.y);
		
		detectTargetTerminal(x,y);
		
		return true;
	}
	
	public boolean smouseUp(MouseEvent evt, int x, int y){
		String []coms;
		
		if( !isEnabled() ) return false;
		if( !isWorking() ) return false;
		if( (System.currentTimeMillis() - altPictureShownTime)<80 ) return false;
		
		phThread=null;
		
		// A release after the picture opened only closes the box and resets the mode.
		if( super.mode == modeShowAltPicture ){
			isWorking=false;
			super.mode=0;
			alterBox.dispose();
			return false;
		}
		
		if( super.mode == modeDragControl){
			Point p = new Point(x,y);
			controlSight.globalPrepare(p);
			controlSight.changeState(p.x, p.y);
			isWorking=false;
			super.mode=0;
			return true;
		}
		
		// Stopping the light thread and hiding the shape come before the link is stored; after
		// that the wires are remapped.
		if( wireSight != null ){
			lightThread=null;
			wireShape.removeFromScreen();
			connectWireToCompasses();
			wireSight=null;
			SimInfo.simulator.executeAction("mapWires",null);
		}
		
		if( bulbSight != null ){
			bulbLightThread=null;
			// The base mouse-up drops the bulb first, and only then is it put into the socket
			// found during the drag.
			super.smouseUp( evt,  x, y );
			if( targetSocket != null ){
				coms= new String[]{((TElementBase)bulbSight.parent).getUniqueName(), ((ESSocket)((ESRotatableSight)targetSocket).parent).getUniqueName(), null };
				SimInfo.simulator.executeAction("add bulb to socket",coms);
			}
			bulbSight=null;
			targetSocket=null;
			
			SimInfo.simulator.executeAction("makeSnapping",null);
			// View 0 refreshes connections, and the other view remaps wires.
			if(simSightMode == 0) SimInfo.simulator.executeAction("updateConnections",null);
			else SimInfo.simulator.executeAction("mapWires",null);
			
			return true;
		}
		
		if( isUnderSightDragging ){
			SimInfo.simulator.executeAction("makeSnapping",null);
			if(simSightMode == 0) SimInfo.simulator.executeAction("updateConnections",null);
			else SimInfo.simulator.executeAction("mapWires",null);
		}
		if( isUnderHSDragging && (  grTarget instanceof TRotateHotSpot )  ){
			if(simSightMode == 0) SimInfo.simulator.executeAction("updateConnections",null);
			else SimInfo.simulator.executeAction("mapWires",null);
		}
		
		if( super.mode != modeBornWire ) return super.smouseUp( evt, x, y );
		
		// Stops the terminal light thread for the finished wire.
		lightThread=null;
		
		addPointToWire(x-wRefPoint.x,y-wRefPoint.y);
		detectTargetTerminal(x,y);
		// isWrongPoint either rejects the wire or completes it with its end 2 parent.
		if( isWrongPoint() ) child.destroy();
		else{
			coms= new String[]{ child.getUniqueName() };
			SimInfo.simulator.executeAction("mapWires",null);
			
			SimInfo.simulator.executeAction("updateConnections",new String[]{child.getUniqueName()});
			((TGraphObjectBase)child.getSight(1-simSightMode)).Hide();
			
			// The new wire is hidden in the other view together with its first two hot spots, and
			// stays visible and selected in this one.
			Vector vhs= child.getSight(1-simSightMode).hotSpots;
			((THotSpot)vhs.elementAt(0)).Hide();
			((THotSpot)vhs.elementAt(1)).Hide();
			
			child.select(true);
		}
		
		isWorking=false;
		super.mode=0;
		// child is cleared on both paths so the next press starts fresh.
		child =null;
		return true;
	}

}
