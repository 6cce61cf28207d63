/*
 * Snaps circuit elements onto the grid points of the root sight, separately for each of the two
 * sight modes. Each pass splits the root's non-wire ESElementBase children into elements to snap
 * (sElements) and elements that stay put (uElements). It marks in who_is_empty the grid points the
 * staying elements already occupy, then moves each element to be snapped to the nearest free point
 * and claims it. Initialize must run before any snapping because it allocates who_is_empty from
 * the grid sizes. Only the two on/off flags are saved and restored.
 */
package daltevex.intcpu.ces;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;

public class ESSnapEngine {

  SimInfoCLASS SimInfo;


  Vector sElements = new Vector();
  Vector uElements = new Vector();
 

  /**
   * Indexed [mode][i][j] in the same shape as that mode's grid; true means no element sits at that
   * grid point.
   */
  boolean[][][] who_is_empty;

  /**
   * One flag per sight mode, index 0 or 1.
   */
  public boolean[] is_snap_on = new boolean[2];

  public ESSnapEngine(SimInfoCLASS SimInfo) {
    super();
    this.SimInfo = SimInfo;
  }



  double distance(Point p1, Point p2) {
    return Math.sqrt( (p1.x-p2.x)*(p1.x-p2.x) + (p1.y-p2.y)*(p1.y-p2.y) );
  }

  /**
   * Acts only on a change of the flag; turning a mode on snaps every element of that mode at once,
   * while turning it off leaves elements where they are.
   */
  public void enableSnap(boolean isEnabled, int sm){
    if(is_snap_on[sm] == isEnabled)
      return;
    is_snap_on[sm] = isEnabled;

    if(!is_snap_on[sm])
      return;

    makeSnappingForAll(sm);

  }

  public void Externalize(SaveRestoreManager srm) {
    srm.saveField("is_snap_on[0]", is_snap_on[0]);
    srm.saveField("is_snap_on[1]", is_snap_on[1]);
  }

  void fillControlVectorsAfterMoving(){

    sElements.removeAllElements();
    uElements.removeAllElements();

    TElementBase el;
    TElementBase r = SimInfo.simulator.rootElement;
    for(int i=0; i<r.childElements.size(); i++){
      el = r.getChildElement(i);
      if(el instanceof ESWire || !(el instanceof ESElementBase))
        continue;
      if(el.isSelected())
        sElements.addElement(el);
      else
        uElements.addElement(el);
    }

  }

  void fillControlVectorsForNewElement(TElementBase nel){

    sElements.removeAllElements();
    uElements.removeAllElements();

    TElementBase el;
    TElementBase r = SimInfo.simulator.rootElement;
    for(int i=0; i<r.childElements.size(); i++){
      el = r.getChildElement(i);
      if(el instanceof ESWire || !(el instanceof ESElementBase))
        continue;
      if(el ==  nel)
        sElements.addElement(el);
      else
        uElements.addElement(el);
    }

  }

  /**
   * Each unselected element marks at most one grid point as taken: the first point in row-major
   * order within 2 pixels on both axes. This holds because a matched element is removed from
   * uElements, which also consumes the vector, so it must be refilled before the next call.
   * Elements with no sight in this mode occupy nothing.
   */
  void findEmptyPosition(int sm){
    int tol = 2;
    TElementBase element; TSightBase sight; Point p;
    Point[][] grid = ((ESRootSight)SimInfo.simulator.rootElement.getSight(sm)).grid;
    for(int i=0; i<grid.length; i++){
      for(int j=0; j<grid[0].length; j++){
        who_is_empty[sm][i][j] = true;
        for(int k=0; k<uElements.size(); k++){
          element = (TElementBase)uElements.elementAt(k);
          sight = element.getSight(sm);
          if(sight==null)
            continue;
          p = ((TGraphObjectBase)sight).getRefPoint();
          if(Math.abs(grid[i][j].x-p.x)<=tol  &&  Math.abs(grid[i][j].y-p.y)<=tol){
            who_is_empty[sm][i][j] = false;
            uElements.removeElementAt(k);
            break;
          }
        }
      }
    }
  }

  /**
   * Mode 1 starts with snapping on and mode 0 with it off; each grid's size is taken as its row
   * count times the length of row 0.
   */
  public void Initialize(){
    is_snap_on[0] = false;
    is_snap_on[1] = true;
    who_is_empty = new boolean[2][][];
    int w = ((ESRootSight)SimInfo.simulator.rootElement.getSight(0)).grid.length;
    int h = ((ESRootSight)SimInfo.simulator.rootElement.getSight(0)).grid[0].length;
    who_is_empty[0] = new boolean[w][h];
    w = ((ESRootSight)SimInfo.simulator.rootElement.getSight(1)).grid.length;
    h = ((ESRootSight)SimInfo.simulator.rootElement.getSight(1)).grid[0].length;
    who_is_empty[1] = new boolean[w][h];
  }

  public void Internalize(SaveRestoreManager srm) {
    // A missing key keeps the current value.
    is_snap_on[0] = srm.getBoolean("is_snap_on[0]", is_snap_on[0]);
    is_snap_on[1] = srm.getBoolean("is_snap_on[1]", is_snap_on[1]);
  }

  public String[] makeSnappingAfterMoving(){

    int sm = SimInfo.simulator.sightMode;

    // Null here means snapping is off in the current mode; snapElements can also return null.
    if(!is_snap_on[sm])
      return null;

    fillControlVectorsAfterMoving();
    findEmptyPosition(sm);
    return snapElements(sm);


  }

  protected void makeSnappingForAll(int sm){

    // All occupancy is cleared, so elements are placed in child order and earlier children win
    // contested points.
    sElements.removeAllElements();

    TElementBase el;
    TElementBase r = SimInfo.simulator.rootElement;
    for(int i=0; i<r.childElements.size(); i++){
      el = r.getChildElement(i);
      if(el instanceof ESElementBase  &&  !(el instanceof ESWire))
        sElements.addElement(el);
    }

    for(int i=0; i<who_is_empty[sm].length; i++)
      for(int j=0; j<who_is_empty[sm][0].length; j++)
        who_is_empty[sm][i][j] = true;

    snapElements(sm);

  }

  public void makeSnappingForNewElement(TElementBase el){

    if(!(el instanceof ESElementBase))
      return;

    // The vectors are refilled for each mode because findEmptyPosition empties uElements.
    for(int i=0; i<2; i++) {
      if (!is_snap_on[i])
        continue;
      fillControlVectorsForNewElement(el);
      findEmptyPosition(i);
      snapElements(i);
    }

  }

  // Returns, per snapped element, its name and the offset that moves it back
  protected String[] snapElements(int sm){

    TElementBase el;     Point p;
    Point[][] grid = ((ESRootSight)SimInfo.simulator.rootElement.getSight(sm)).grid;

    String[] coms = new String[3*sElements.size()];

    for(int k=0; k<sElements.size(); k++){
      el = (TElementBase)sElements.elementAt(k);
      p = ((TGraphObjectBase)el.getSight(sm)).getRefPoint();
      int ix = -1, iy = -1;
      // Only points within 1000 pixels count. Because the test skips only strictly larger
      // distances, a tie goes to the later point in scan order: for a reference point at (10,10),
      // free points (0,0) and (20,20) are both about 14.1 away and (20,20) wins.
      double d, dist = 1000;
      for(int i=0; i<grid.length; i++){
        for(int j=0; j<grid[0].length; j++){
          if(who_is_empty[sm][i][j]){
            d = distance(p, grid[i][j]);
            if(d > dist)
              continue;
             else {
              dist = d;
              ix = i;
              iy = j;
            }
          }
        }
      }

      if(ix==-1 || iy==-1){
        System.err.println("no empty grid point found in snapEngine");
        // Elements earlier in sElements have already been moved when this returns null.
        return null;
      }

      int dx = grid[ix][iy].x - p.x;
      int dy = grid[ix][iy].y - p.y;
      el.moveElement(dx, dy, sm);
      // Claiming the point keeps later elements in this pass off it.
      who_is_empty[sm][ix][iy] = false;

      // Example: a reference point at (13,8) snapped to (10,10) gives dx=-3 and dy=2, which are
      // stored as the name, "3" and "-2".
      coms[3*k] = el.getUniqueName();
      coms[3*k+1] = "" + (-dx);
      coms[3*k+2] = "" + (-dy);

    }

    return coms;

  }


}
