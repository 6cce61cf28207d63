/*
 * Routes the circuit's wires around element outlines and builds bridges, which are extra drawn
 * links between the non-wire elements of one connection. Initialize must run first, because it
 * creates mapSupport and the interAndKnodes overlay. mapWires collects wires, bridges and obstacle
 * rectangles, routes every path through mapSupport, writes the routed points back into the wire
 * sights and shows the bridges. resPoints holds the wire paths first and the bridge paths after
 * them, and findKnodePoints relies on that order. simplifyWires turns each wire back into a
 * straight two-point line and takes the bridges off screen.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;

//  class used to create mapping for electric circuts
//   implements complex wires objects
public class ESMapEngine {
	SimInfoCLASS SimInfo;
	/**
	 * Order follows the root's child order, and index i here is the same wire index used in
	 * resPoints and mapSupport.getWireIntersections(i).
	 */
	Vector wires=new Vector();
	Vector bridges=new Vector();
	/**
	 * Copies of the rough rects of non-wire elements, given to mapSupport as obstacles.
	 */
	Vector rRects=new Vector();  
	/**
	 * One point list per wire, followed by one per bridge.
	 */
	Vector resPoints=new Vector();
    /**
     * Null until Initialize has run.
     */
    ESIntersAndKnodes interAndKnodes;
    ESMappingSupport mapSupport; 
          
    public ESMapEngine(SimInfoCLASS SimInfo){
    	this.SimInfo=SimInfo;
    }
	 

	/**
	 * Euclidean distance truncated to int, for example (0,0) to (3,4) gives 5.
	 */
	int distance(Point p1,Point p2) {
		return (int)java.lang.Math.sqrt((p1.x-p2.x)*(p1.x-p2.x)+(p1.y-p2.y)*(p1.y-p2.y));
	}
    
    /**
     * Old bridges are taken off screen before the vector is cleared, so they do not stay drawn
     * after the rebuild.
     */
    protected void fillBridgesVector() {
    	// remove all bridges from screen
    	for (int i=0;i<bridges.size();i++) {
    		((ESBridge)bridges.elementAt(i)).removeFromScreen();
    	}
    	
    	// fill connections bridges vector
    	bridges.removeAllElements(); 
    	Vector connections=((EcSimulator)SimInfo.simulator).connectEngine.connections;
    	for (int i=0;i<connections.size();i++) {
    		ESConnection c= (ESConnection)connections.elementAt(i);
    		
    		// dissolve up a chain that contains  more than 1 simple element
    		int elemCount=0;
    		// Counts the non-wire elements; a connection with fewer than two of them gets no
    		// bridge.
    		for (int j=0;j<c.elements.size();j++) {
    			if (!( c.elements.elementAt(j) instanceof ESWire)) elemCount++;
    		}    		
    		if (elemCount<2) continue;
    		    
    		// bridge construction
    		int elemeIndex;
    		// Finds the first non-wire element, which exists because elemCount is at least 2;
    		// c.terminals is indexed in parallel with c.elements.
    		for (elemeIndex=0 ; elemeIndex < c.elements.size() ; elemeIndex++) {
    		    if (!( c.elements.elementAt(elemeIndex) instanceof ESWire)) break;	
    		}
    		ESSightBase st=(ESSightBase)(((ESElementBase)(c.elements.elementAt(elemeIndex))).getSight(1));
    		Point p=getTermanalPoint(st,((ESTerminal)c.terminals.elementAt(elemeIndex)).serialNumber);
    		// Builds a star: one two-point bridge from the first element's terminal to each later
    		// non-wire element. For example, elements A, B and C give bridges A-B and A-C, both
    		// owned by A's terminal.
    		for (int j=elemeIndex+1;j<c.elements.size();j++) {
    			if ( c.elements.elementAt(j) instanceof ESWire) continue;
    	 
    			// Each bridge gets its own copy of the start point instead of sharing p.
    			Point p1=new Point(p.x,p.y);
    			st=(ESSightBase)(((ESElementBase)(c.elements.elementAt(j))).getSight(1));
       	        Point p2=getTermanalPoint(st,((ESTerminal)c.terminals.elementAt(j)).serialNumber);
                ESBridge b= new ESBridge(SimInfo, (ESElementBase)(c.elements.elementAt(elemeIndex)), ((ESTerminal)c.terminals.elementAt(elemeIndex)).serialNumber);
   	            b.points.addElement(p1);
   	            b.points.addElement(p2);
   	            bridges.addElement(b);
    		}
    	}
    }
    
    protected void fillRRectsVector() { // make rRects containing copies of roughRects of all simple elements
   	 rRects.removeAllElements();
   	 TElementBase root=SimInfo.simulator.rootElement;
   	 for (int i=0;i<root.childElements.size();i++) {
  	        TElementBase el= root.getChildElement(i);
 	        if (el instanceof ESWire ) continue;
   	        if (el instanceof ESElementBase) {
   	            // The bulb sight is flagged before its rough rect is asked for, so it can tell the
   	            // request comes from the map engine.
   	            if (el instanceof ESBulb) ((ESBulbSight)el.getSight(1)).is_getRoughRect_asked_by_mapEngine=true;
   	            Rectangle r=((TGraphObjectBase)el.getSight(1)).HostDoGetRoughRect();
   	            // Stores a copy, so later changes to the sight's rectangle do not change the
   	            // obstacle list.
   	            rRects.addElement(new Rectangle(r.x,r.y,r.width,r.height));
   	        }
   	 }
    }
    
    protected void fillWiresVector() {
   	 wires.removeAllElements();
   	 TElementBase root=SimInfo.simulator.rootElement;
   	 for (int i=0;i<root.childElements.size();i++) {
  	        TElementBase el= root.getChildElement(i);
 	        if (el instanceof ESWire ) wires.addElement(el);
   	 }
    }
    
    /**
     * Returns the index i of the segment i..i+1 that holds the crossing, or -1. A vertical
     * crossing must lie on a vertical segment with the same x, and a horizontal one on a
     * horizontal segment with the same y, between the endpoints in either order. Example: for
     * points (0,0),(10,0),(10,20), a horizontal crossing at (5,0) gives 0 and a vertical one at
     * (10,8) gives 1.
     */
    int findInterPosition(ESIntersectionInfo info,Vector points) {  // returns an index of point '<r'
   	 for (int i=0;i<points.size()-1;i++) {
   		 Point p1 = (Point)points.elementAt(i),
   		       p2 = (Point)points.elementAt(i+1);
   		 if(info.is_vertical) {
        		 if (p1.x==p2.x && info.iner_point.x==p1.x) {
        			 if ( (( info.iner_point.y>=p1.y) || (info.iner_point.y>=p2.y)) &&
        					 (( info.iner_point.y<=p1.y) || (info.iner_point.y<=p2.y)) )   return i;
        	    }
    		}
   		 else {
           if (p1.y==p2.y && info.iner_point.y==p1.y) {
        		 if ( (( info.iner_point.x>=p1.x) || (info.iner_point.x>=p2.x)) &&
        				 (( info.iner_point.x<=p1.x) || (info.iner_point.x<=p2.x)) )   return i;
        	 }
    		 
   		 }
   	 }
   	 return -1;
    }
    
    /**
     * For each junction point, finds the first path in resPoints that holds it. An index below
     * wires.size() is a wire with terminal 0. A higher index is turned back into a bridge index,
     * and the dot takes that bridge's element and terminal for its colour.
     */
    void findKnodePoints() {
    	Vector kns=mapSupport.getNodePoints();  
    	for (int i=0;i<kns.size();i++) {
    		Point p=(Point)kns.elementAt(i);
    		int index=-1;
    		for (int k=0;k<resPoints.size();k++) {
    			Vector points=(Vector)resPoints.elementAt(k);
    			if (isContainsPoint(points,p))  { index=k; break; }
    		}
    		// A point that lies on no path is reported and then skipped.
    		if (index==-1) System.err.println("Unproper point in findKnodePoints ..."); // to cathc code errors
    		else if  ( index<wires.size())  
    			interAndKnodes.addKnode((ESWire)(wires.elementAt(index)),0,p.x,p.y);
    		else {
    			index-=wires.size();
    			ESBridge b=(ESBridge)bridges.elementAt(index);
    			interAndKnodes.addKnode(b.element,b.terminal,p.x,p.y);
    		}
    	}
    }
    
    
    
    /**
     * Returns the sight of the first ESCompasses child of the root, or prints an error and returns
     * null if there is none.
     */
    ESCompassesSight getCompassesSight() { // find puth to compasses through simulator
   	 TElementBase root=SimInfo.simulator.rootElement;
   	 ESCompasses compasses=null;
   	 for (int i=0;i<root.childElements.size();i++) {
   		 if (root.getChildElement(i) instanceof ESCompasses) {
   			 compasses=(ESCompasses)root.getChildElement(i);
   			 break;
   		 }
   	 }
   	 if (compasses==null) {
   		System.err.println("Error: map engine anabled to find compasses ....");
   		return null;
   	 }
   	 return  (ESCompassesSight)compasses.getSight(1);
    }
   
    
    /**
     * Gives the centre of the terminal rectangle relative to the root sight's reference point.
     * Example: rect (100,50,10,6) and ref point (20,10) give (85,43).
     */
    Point getTermanalPoint(ESSightBase st,int index) {
   	 Rectangle r=st.globalGetTerminal(index);
   	 Point p=((TGraphObjectBase)(SimInfo.simulator.rootElement).getSight(1)).getRefPoint();
   	 int x=r.x + r.width/2 - p.x;
   	 int y=r.y+ r.height/2 - p.y;
   	 return new Point(x,y);
    }
    
    
    /**
     * Sizes mapSupport to the root's global rough rect, and anchors the overlay at the root's
     * reference point before it is put on screen.
     */
    public void Initialize() {
        Rectangle r= ((TGraphObjectBase)(SimInfo.simulator.rootElement.getSight(1))).globalGetRoughRect();
        mapSupport=new ESMappingSupport(r.width,r.height);
        interAndKnodes=new ESIntersAndKnodes(SimInfo);
        interAndKnodes.setRefPoint( ((TGraphObjectBase)(SimInfo.simulator.rootElement.getSight(1))).getRefPoint() ); 
        interAndKnodes.putOnScreen();
    }
    
    
    
    /**
     * A segment counts as vertical when its x values differ by less than 2; otherwise it is
     * treated as horizontal, and p is compared only with p1.y. Example: segment (10,0)-(10,20)
     * contains (11,5) but not (12,5).
     */
    boolean isContainsPoint(Vector points, Point p) { // returns true if vector of points
                                                       //  'points' ( form a j-broken line ) constains a point 'p'
    	int tol=2;                                     // some dispersion will be allowable ...
    	for (int i=0;i<points.size()-1;i++) {
    		Point p1 = (Point)points.elementAt(i),
    		p2 = (Point)points.elementAt(i+1);
    		if (Math.abs(p1.x-p2.x)<tol)  { // perpendicular wire
    			if (Math.abs(p.x-p1.x)<tol && (p1.y>=p.y || p2.y>=p.y) && (p1.y<=p.y || p2.y<=p.y) ) return true;
    		}
    		else if (Math.abs(p.y-p1.y)<tol && (p1.x>=p.x || p2.x>=p.x) && (p1.x<=p.x || p2.x<=p.x) ) return true;
    	}
    	return false;
    }
     
    
    // the method fills a vector wires and bridge vector 
    //  with a points lists, that are broken lines
    //  the method that's used to map 
    public boolean mapWires() {
    	
    	// clear bridges engine and wires structure
        fillWiresVector();
    	// Bridges are rebuilt before the overlay is cleared and the obstacles are refreshed.
    	fillBridgesVector();
    	// clear interAndKnodes
    	interAndKnodes.removeAll();   
        // making a list of rRects
      	fillRRectsVector();
        // making mapping support set 
        mapSupport.startMapping(rRects);   
        
        // create mapping for wire only
        resPoints.removeAllElements();
        // Each wire is routed from the terminal of its first parent to the terminal of its second
        // parent.
        for (int i=0;i<wires.size();i++) {
       	 ESWireSight st =(ESWireSight)((ESWire)wires.elementAt(i)).getSight(1);
       	 Point p1=getTermanalPoint( (ESSightBase)((TElementBase)(st.parent.eParent1)).getSight(1) , st.parent.termIndex1 );
       	 Point p2=getTermanalPoint( (ESSightBase)((TElementBase)(st.parent.eParent2)).getSight(1) , st.parent.termIndex2);
       	 Vector p= new Vector();
       	 // A value of 0 means a direct route; any other value routes the wire in two legs through
       	 // the compasses' terminals.
       	 if (st.isConnectedToCompasses==0) { // wire is'nt connected to compases 
       		p.addElement(p1);
       		p.addElement(p2);
       		mapSupport.makeMappingForWire(p);
       	 }
       	 else {  // wire connected to compasses
        	 ESCompassesSight cst= getCompassesSight();
        	 // The leg ends are moved 5 px off the compasses terminals. A value of 2 swaps them,
        	 // so the wire enters through terminal 1 first.
        	 Point p11=getTermanalPoint(cst,0);  p11.x+=5;
        	 Point p22=getTermanalPoint(cst,1);  p22.x-=5; p22.y+=5;
        	 if ( st.isConnectedToCompasses==2 ) {
        		 Point tmp=p11; p11=p22; p22=tmp;
        	 }
        	 p.addElement(p1); p.addElement(p11); mapSupport.makeMappingForWire(p);
        	 Vector lp= new Vector();
        	 lp.addElement(p22); lp.addElement(p2); mapSupport.makeMappingForWire(lp);
        	 // The second leg is appended, so p holds both legs as one list ending at p2.
        	 for (int j=0;j<lp.size();j++) p.addElement(lp.elementAt(j));
       	 }
       	 // Added in wires order, so resPoints index i matches wire i.
       	 resPoints.addElement(p);
        }
         
        // making mapping for bridges
        for (int i=0;i<bridges.size();i++) {
        	Vector p= ((ESBridge)(bridges.elementAt(i))).points;
            // Bridge paths are placed after all the wire paths, starting at index wires.size().
            mapSupport.makeMappingForWire(p);
            resPoints.addElement(p);
        }
        
        // write result paths to wires and bridges
        for (int i=0;i<wires.size();i++) {
        	 ESWireSight st =(ESWireSight)((ESWire)wires.elementAt(i)).getSight(1);
        	 // Resetting pNumber makes addPoint rebuild the wire's polyline from the start.
        	 st.pNumber=0;
        	 Vector p= (Vector)resPoints.elementAt(i);
        	 for (int j=0;j<p.size();j++) {
        		 Point pp=(Point)p.elementAt(j);
        		 st.addPoint(pp.x,pp.y);
        	 }
        }
        for (int i=0;i<bridges.size();i++) {
        	ESBridge b=(ESBridge)(bridges.elementAt(i));
        	Point p=((TGraphObjectBase)(SimInfo.simulator.rootElement.getSight(1))).getRefPoint();
            // Adds one false flag for each bridge point.
            for (int j=0;j<b.points.size();j++) b.isUnnormal.addElement(new Boolean(false));
            
            ((TGraphObjectBase)b).setRefPoint(p);
        	// Bridges are shown only while the sight mode is 1.
        	if (SimInfo.simulator.sightMode==1) ((GEGraphObjectBase)b).putOnScreen();
         }
         // set visibility of inters and knodes
         ((GEGraphObjectBase)interAndKnodes).setRedrawFlag(true);
       // Returns false when there was neither a wire nor a bridge to map, after the work above has
       // already been done.
       if (wires.size()==0 && bridges.size()==0) return false;
       else   return true;  
    }
    
    /**
     * Mode 0 hides the bridges. Any other mode remaps, which rebuilds the bridges, and then puts
     * each bridge on screen.
     */
    void rfChangeSightMode(int mode) {  // changes visibility of bridges
	 	  if (mode==0) {
	 			for (int i=0;i<bridges.size();i++) {
	 				ESBridge b=(ESBridge)bridges.elementAt(i);
	 				((GEGraphObjectBase)(b)).removeFromScreen();
	 			}
	 		} 
		 else {
     		mapWires();
     		for (int i=0;i<bridges.size();i++) {
     			ESBridge b=(ESBridge)bridges.elementAt(i);
     			((GEGraphObjectBase)(b)).putOnScreen();
     		}
		 }
	 }
   
    /**
     * For each wire i, takes its crossings from mapSupport and inserts two points 3 px either side
     * of each crossing into res.elementAt(i). It returns a list per wire of the segment index of
     * each crossing, or null if a crossing cannot be placed.
     */
    Vector setIntersectionInfo(Vector res) {
   	 Vector interIndexes= new Vector();
        // Warning, below the code is orinted to dynamic changing of wires structure
        //   so it has extra complexity ...
        // fills Intersection info for all wires
  	    for (int i=0;i<wires.size();i++) {
    		Vector info_index= new Vector();
    		interIndexes.addElement(info_index);
    		Vector inter= mapSupport.getWireIntersections(i);
    		if ( inter.size()==0 ) continue;
    		Vector p=(Vector)res.elementAt(i);
    	    // expand path points vector to allow
        	// tolerance of 3 points for wire crossing
       		for (int j=0;j<inter.size();j++) {
       			ESIntersectionInfo info=(ESIntersectionInfo)(inter.elementAt(j));
       			int cross=findInterPosition(info,p);
       			if (cross==-1) {
       					System.err.println("Code Error: cross point position is not found !!!"); // to cathc code errors
       					return null;
       			} 
       			Point p1=new Point(info.iner_point.x,info.iner_point.y);
       	        Point p2=new Point(info.iner_point.x,info.iner_point.y);
       	        Point pi=(Point)p.elementAt(cross);
       	        if (info.is_vertical)  {
       	        	// sign is +1 or -1, pointing back toward the segment start pi. Example: pi.y=0
       	        	// and a crossing at y=10 give sign=-1, p1.y=7 and p2.y=13. Inserting p2 and
       	        	// then p1 at cross+1 leaves the order pi, 7, 13, which keeps the path's
       	        	// direction.
       	        	int sign=Math.abs(pi.y - p1.y)/(pi.y - p1.y);
       	        	p1.y+=sign* 3; p2.y-=sign*3; } else {
           	        	int sign=Math.abs(pi.x - p1.x)/(pi.x - p1.x);
       	                p1.x+=sign* 3;  p2.x-=sign*3;
       	        }               	
       	        
       	        p.insertElementAt(p2,cross+1);
       	        p.insertElementAt(p1,cross+1);
         	}
         // fill inter and points for complex wire
       	    for (int j=0;j<inter.size();j++) {
    			ESIntersectionInfo info=(ESIntersectionInfo)(inter.elementAt(j));
    			// Positions are found again after all insertions, because each insertion shifts
    			// later indexes; every crossing is also added to the overlay with terminal 0.
    			int cross=findInterPosition(info,p);
    			info_index.addElement(new Integer(cross));
    			interAndKnodes.addInter((ESElementBase)wires.elementAt(i), 0, info.iner_point.x,info.iner_point.y,info.is_vertical);	
       	   }
  	    }	
  	    return interIndexes;
    }
    
 
    
   // remove bridges and simplify all wires
    public boolean simplifyWires() {
    	// clear bridges engine and wires structure
       fillWiresVector();
       // Crossing and junction marks are cleared and the overlay is redrawn before the wires are
       // straightened.
       interAndKnodes.removeAll(); 
      // set visibility of inters and knodes
        ((GEGraphObjectBase)interAndKnodes).setRedrawFlag(true);
      if (wires.size()==0 && bridges.size()==0) return false;
       // simplify all wire chains
       for (int i=0;i<wires.size();i++) {
      	 ESWireSight st =(ESWireSight)((ESWire)wires.elementAt(i)).getSight(1);
      	 // The last point is read before pNumber is cut to 1, so each wire keeps only its first
      	 // and last points; this needs pNumber to be at least 1.
      	 double pX2=st.pointX[st.pNumber-1];
      	 double pY2=st.pointY[st.pNumber-1];
     	 st.pNumber=1;
      	 st.addPoint(pX2,pY2);
       }
       // Bridges leave the screen but stay in the vector.
       for (int i=0;i<bridges.size();i++) {
       	((ESBridge)(bridges.elementAt(i))).removeFromScreen();
       }
     return true;
  }
    
}
