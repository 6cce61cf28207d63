/*
 * Implements the select tool's mouse handling: clicking picks or toggles elements, dragging on a
 * non-selectable element draws a selection rectangle, dragging a selected element moves all
 * selected parents, and dragging a hot spot moves or rotates it. smouseDown sets mode and prepares
 * shared lists, smouseDrag acts on that mode, and smouseUp finishes whichever drag began and
 * resets the flags. Every change goes through simulator actions built from element unique names.
 * On press, a background thread waits about a second and then shows the element's alternative
 * picture. The mouse handlers cancel it by clearing phThread.
 */
package daltevex.intcpu.cs;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

public class TToolSelect extends TToolOperating {

	/**
	 * Selection rectangle; it is created in Initialize, so the tool must be initialized before
	 * mouse events arrive.
	 */
	protected TSelectRect sRect;
	protected Point lastPoint = new Point(0,0) ;
	/**
	 * Set on the first drag event in each mode, so the start hooks run once per drag and smouseUp
	 * knows which kind of drag to end.
	 */
	protected boolean isUnderSightDragging = false;
	protected boolean isUnderHSDragging = false;
	protected boolean isUnderRectDragging = false;

	protected boolean checkBoundsOnElementDragging = true;

	public static final int modeSelectRect = 1;
	public static final int modeDragElement = 2;
	public static final int modeDragHotSpot = 3;
	public static final int modeShowAltPicture = 4;

	/**
	 * One of the mode constants, or 0 when idle; the press-and-hold thread also writes it.
	 */
	public int mode = 0;
	/**
	 * Name of an already-selected element whose select-only action is held back until mouse-up, so
	 * that dragging a multi-selection keeps the whole selection.
	 */
	protected String isAddAndSelectDo = null;

	/**
	 * The current press-and-hold thread. Setting it to null or to another thread makes a running
	 * thread stop at its next check.
	 */
	public Thread phThread = null;
	public TAlternativePictureBox alterBox = null;
	
  protected GEGraphObjectBase grTarget;
 
	/**
	 * Argument array for moveElement: slots 0 and 1 get dx and dy on each drag, and the rest hold
	 * the selected parents' names.
	 */
	protected String[] moveElComs;
	
  // time the alternative picture was shown; mouse-up events shortly after it are ignored
  long altPictureShownTime;
  
 //constructors
	public TToolSelect(TToolPaletteBase _parent, String[] _imageName) { 
		super(_parent, false, _imageName); 
    }
	public TToolSelect(TToolPaletteBase _parent, String _imageName) {
		this(_parent, false, _imageName);
	}
	public TToolSelect(TToolPaletteBase _parent, boolean _isPressed, String[] _imageName) {
		super(_parent, _isPressed, _imageName);
	}
	public TToolSelect(TToolPaletteBase _parent, boolean _isPressed, String _imageName) {
		super(_parent, _isPressed, _imageName);
	}

  //method	
	public void checkBoundsOnElementDragging(boolean b) {
		checkBoundsOnElementDragging = b;
  }
   
  public TToolBase clone(TToolPaletteBase _parent) {
      return new TToolSelect(_parent, isPressed, imageName);
  }

  public void Initialize(){
  	super.Initialize();
   	sRect = new TSelectRect(SimInfo);
  	sRect.Hide();
  }

  // press & hold: after about a second without release, show the element's alternative picture
  protected void makeCheckThread(final TSightBase st){
  	// The thread sleeps ten times 100 ms and checks after each sleep that it is still the current
  	// thread, so a drag or release within about a second cancels it.
  	phThread = new Thread(){
		  public void run() {
        if (mode == modeDragHotSpot){
          return;
        }
  			for (int i = 0; i != 10; i++){
    			try {
      	  	Thread.sleep(100);
      	  } catch (InterruptedException e){
      	  	System.err.println("press & hold thread was interrupted");
      	  	return;
      	  }
      	  if (phThread != this){
      	  	return;
      	  }
  			}
  			Image setImage = st.parent.getAlternativePicture();
  			if (setImage == null){
  				return;
  			}	
        alterBox = new TAlternativePictureBox();
      	try {
    	  	Thread.sleep(10);
    	  } catch (InterruptedException e){
    	  }
      	// The picture is placed at the sight's top-right corner. The applet and frame locations
      	// are added to turn canvas coordinates into screen coordinates.
      	Rectangle r = st.globalGetRoughRect();
      	int x = r.x + r.width;
      	int y = r.y;
      	Point p = SimInfo.applet.getLocation();
      	x += p.x;
      	y += p.y;
      	p = SimInfo.applet.getFrame().getLocation();
      	x += p.x;
      	y += p.y;
  			// Checked again because a release may arrive while the box is being prepared; in that
  			// case the box is discarded unseen.
  			if (phThread != this){
  				alterBox.dispose();
  	  	} else {
  		  	mode = modeShowAltPicture;
  	      alterBox.setVisible(true);
          altPictureShownTime = System.currentTimeMillis();
  				alterBox.setImage(setImage, x, y);
    		}
  		}
    };
  	phThread.start();
  }

  /**
   * Collects elements whose current sight lies in the rectangle. For two hits A and B it sends
   * selectAll with ["true", "A", "B"], and it sends nothing if there are none.
   */
  protected void selectByRectangle(Rectangle rect){
  	Vector list = new Vector();
  	for (int i = 0; i < SimInfo.selection.allElementsList.size(); i++) {
  		TElementBase e = (TElementBase)SimInfo.selection.allElementsList.elementAt(i);
  		TSightBase s = e.getSight(SimInfo.simulator.sightMode);
  		if (s.isSelectedByRectangle(rect)){
  			list.addElement(e.getUniqueName());
  			}
  	}
  	if (list.size() == 0){
  		return;
  	}
  	String[] coms = new String[list.size() + 1];
  	coms[0] = "true";
  	for (int i = 0; i < list.size(); i++){
  		coms[1 + i] = (String)list.elementAt(i);
  	}
  	SimInfo.simulator.executeAction("selectAll", coms);
  }

  /**
   * Ctrl-click opens the target's properties and starts no drag. Otherwise isWorking is set, mode
   * is chosen, and the selection is changed at once.
   */
  public boolean smouseDown(MouseEvent evt, int x, int y) {
  	if (!isEnabled()){
      	return false;
    	}
      // The target must be a THotSpot or a TSightBase, since both branches below cast to one of
      // them.
      grTarget = getTargetSHObject(x, y);
      
      TElementBase elTarget; // for a hot spot - the element of its sight, otherwise the element of the sight itself
      if (grTarget instanceof THotSpot){
      	elTarget = ((TSightBase)((THotSpot)grTarget).gParent).parent;
      } else {
      	elTarget = ((TSightBase)grTarget).parent;
      }
     if (evt.isControlDown()){
        SimInfo.simulator.changeProperties(elTarget);
        return true;
      }
      isWorking = true;
      // Hot spots skip the press-and-hold thread and all selection changes.
      if (grTarget instanceof THotSpot){
      	mode = modeDragHotSpot;
      	return true;
      }
      makeCheckThread((TSightBase)grTarget);
      SimInfo.selection.allElementsList = SimInfo.simulator.makeAllElementsList();
      // make Init coms
      if (!elTarget.isSelectable()){
        // Rectangle
      	String[] coms = new String[1];
        coms[0] = "false";	
        SimInfo.simulator.executeAction("selectAll", coms);
    		sRect.clickPoint.x = evt.getX();
    		sRect.clickPoint.y = evt.getY();
    		sRect.isRectSet = false;
        mode = modeSelectRect;
      	return true;
       }
      // Sight
      isAddAndSelectDo = null;
      // Without Shift, an unselected target becomes the only selection at once, while an already
      // selected one is deferred to mouse-up. With Shift, the target's membership is toggled.
      if (!evt.isShiftDown()){
        if (elTarget.isSelected()){
          isAddAndSelectDo = elTarget.getUniqueName();
        } else {
          String[] coms = new String[2];
          coms[0] = elTarget.getUniqueName();
          coms[1] = "false";
          SimInfo.simulator.executeAction("addAndSelectAll", coms);
        }
      } else {
        String[] coms = new String[1];
        coms[0] = elTarget.getUniqueName();
        if (elTarget.isSelected()){
          SimInfo.simulator.executeAction("removeFromSelection", coms);
        } else {
          SimInfo.simulator.executeAction("addToSelection", coms);
        }
      }
      lastPoint.x = evt.getX();
      lastPoint.y = evt.getY();
      mode = modeDragElement;
      SimInfo.selection.allSelectedParentsList = SimInfo.simulator.makeAllSelectedParentsList();
      // With three selected parents the array has length 5, and names fill indexes 2 to 4.
      moveElComs = new String[SimInfo.selection.allSelectedParentsList.size() + 2];
      for (int i = 0; i < moveElComs.length - 2; i++){
        moveElComs[i + 2] = ((TElementBase)SimInfo.selection.allSelectedParentsList.elementAt(i)).getUniqueName();
      }
  		return true;
    }
 public boolean smouseDrag(MouseEvent evt, int x, int y) {
  		if (!isEnabled()){
      	return false;
  		}
      if (!isWorking()) return false;
    	if (mode == modeShowAltPicture) {
    		return false;
    	}	
      // Any drag cancels the pending press-and-hold picture.
      phThread = null;
    	if (mode == modeShowAltPicture) {
    		isWorking = false;
    		mode = 0;
    		alterBox.dispose();
    		return false;
    	}	

  		if (mode == modeSelectRect){
      	if (!isUnderRectDragging){
      		// The rectangle is put on screen only on the first drag event, so a plain click never
      		// shows it.
      		sRect.putOnScreen();
      		isUnderRectDragging = true;
      	}
      	sRect.updateRect(x, y);
  	 		sRect.setRedrawFlag(true);
      	return true;
      }
      if (mode == modeDragElement){
      	if (!isUnderSightDragging){
      		// Each selected parent's sight gets rfStartMoving once per drag, paired with
      		// rfEndMoving in smouseUp.
      		for (int i = 0; i < SimInfo.selection.allSelectedParentsList.size(); i++) {
      			TElementBase el = (TElementBase)SimInfo.selection.allSelectedParentsList.elementAt(i);
      			TSightBase s = el.getSight(SimInfo.simulator.sightMode);
      			s.rfStartMoving();
      		}
      		isUnderSightDragging = true;
      	}
        
      	int dx = x - lastPoint.x;
      	int dy = y - lastPoint.y;
  
      	// Clamps the step so that the box around the selection stays inside the root sight. For
      	// example, with root left at 0, selection left at 10 and dx = -25, dx becomes -10. With
      	// root right at 500, selection right at 490 and dx = 30, dx becomes 10.
      	if (checkBoundsOnElementDragging){
        	// keep the selection inside the root element's sight
        	Rectangle rr = SimInfo.simulator.rootElement.getSight(SimInfo.simulator.sightMode).globalGetRoughRect();
      		Rectangle rc = SimInfo.selection.getAmbientRectForSelected();
        	
        	// With no selection rectangle, the event is consumed without moving anything.
        	if (rc == null){
        		return true;
        	}
        	if ((dx < 0) && (Math.abs(dx) > Math.abs(rr.x - rc.x))){
        			dx = -1 * Math.abs(rr.x - rc.x);
        	}
        	if ((dx > 0) && (dx > Math.abs((rr.x + rr.width) - rc.x - rc.width))){
        			dx = Math.abs((rr.x + rr.width) - rc.x - rc.width);
        	}
        	if ((dy < 0) && (Math.abs(dy) > Math.abs(rr.y - rc.y))){
        			dy = -1 * Math.abs(rr.y - rc.y);
        	}
        	if ((dy > 0) && (dy > Math.abs((rr.y + rr.height) - rc.y - rc.height))){
        			dy = Math.abs((rr.y + rr.height) - rc.y - rc.height);
        	}
      	}
      	// moveElement command
      	moveElComs[0] = Integer.toString(dx);
      	moveElComs[1] = Integer.toString(dy);
      	SimInfo.simulator.executeAction("moveElement", moveElComs);
      	// lastPoint advances by the clamped step, not to the pointer. After an edge stop, the
      	// selection stays put until the pointer comes back past where it stopped.
      	lastPoint.x += dx;
      	lastPoint.y += dy;
      	return true;
      }
      if (mode == modeDragHotSpot){
      	if (!isUnderHSDragging){
      		isUnderHSDragging = true;
      		((THotSpot)grTarget).rfStartMoving();
      		if ((grTarget.gParent instanceof TSightBase)){
      			((TSightBase)grTarget.gParent).rfStartHotSpotMoving(((THotSpot)grTarget).index);
      		}
      		if ((grTarget instanceof TRotateHotSpot) && (grTarget.gParent instanceof TRotatableSight)){
      			((TRotatableSight)grTarget.gParent).rfStartRotating();
      		}
      	}
        
      	// The hot spot follows the pointer directly. The event position is passed through the
      	// owning sight's globalPrepare before being sent.
      	lastPoint.x = evt.getX();
        lastPoint.y = evt.getY();
        grTarget.gParent.globalPrepare(lastPoint);
      // moveHotSpot command
      	String[] coms = new String[4];
      	// moveHotSpot arguments are the element name, the hot spot index and the new x and y.
      	coms[0] = ((TSightBase)grTarget.gParent).parent.getUniqueName();
      	coms[1] = "" + ((THotSpot)grTarget).index;
      	coms[2] = "" + lastPoint.x;
      	coms[3] = "" + lastPoint.y;

      	SimInfo.simulator.executeAction("moveHotSpot", coms);

        return true;
    	}
      return false;
   }
	/**
	 * Releases within 80 ms of the alternative picture appearing are ignored, so the picture is
	 * not closed straight away. A later release closes it and ends the gesture.
	 */
	public boolean smouseUp(MouseEvent evt, int x, int y) {
      	if (!isEnabled()){
      		return false;
  		}
      if (System.currentTimeMillis() - altPictureShownTime < 80) return false;
      phThread = null;		
    	if (mode == modeShowAltPicture) {
    		isWorking = false;
    		mode = 0;
    		alterBox.dispose();
    		return false;
    	}	
      // Only one drag kind can be active, so the matching end hooks run and its flag is cleared.
      if (isUnderRectDragging){
        sRect.updateRect(x, y);
			  selectByRectangle(sRect.getRoughRect());
  	 		sRect.removeFromScreen();
  	 		isUnderRectDragging = false;
  	 	} else if(isUnderSightDragging){
      	for (int i = 0; i < SimInfo.selection.allSelectedParentsList.size(); i++) {
      		TElementBase el = (TElementBase)SimInfo.selection.allSelectedParentsList.elementAt(i);
      		TSightBase s = el.getSight(SimInfo.simulator.sightMode);
      		s.rfEndMoving();
      	}
      	isUnderSightDragging = false;
  		  // A real drag drops the deferred select-only action, so the moved multi-selection is
  		  // kept. A click without a drag on a selected element still makes it the only selection
  		  // below.
  		  isAddAndSelectDo = null;
        
  	 	} else if (isUnderHSDragging) {
  	 		isUnderHSDragging = false;
  	 		((THotSpot)grTarget).rfEndMoving();
  	 		if ((grTarget.gParent instanceof TSightBase)){
  	 			((TSightBase)grTarget.gParent).rfEndHotSpotMoving(((THotSpot)grTarget).index);
  	 		}
  	 		if ((grTarget instanceof TRotateHotSpot) && (grTarget.gParent instanceof TRotatableSight)){
  	 			((TRotatableSight)grTarget.gParent).rfEndRotating();
  	 		}

  	 	}
  		isWorking = false;
  		if (isAddAndSelectDo != null){
  			String[] coms = new String[2];
  			coms[0] = isAddAndSelectDo;
  		  coms[1] = "false";
  			SimInfo.simulator.executeAction("addAndSelectAll", coms);
  			isAddAndSelectDo = null;
  		}
  		// A double click opens the properties of the element under the release point.
  		if (evt.getClickCount() == 2){
  	        TElementBase el = getTargetElement(x, y);
            SimInfo.simulator.changeProperties(el);
        }
  		return true;
  	}
}
