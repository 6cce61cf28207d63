/*
 * Works out the bounding rectangle of all selected elements in allElementsList under the
 * simulator's current sight mode. The constructor creates neither list, so allElementsList must be
 * assigned before getAmbientRectForSelected is called.
 */
package daltevex.intcpu.cs;

import java.awt.Rectangle;
import java.util.Vector;

public class TSelection
{

  SimInfoCLASS SimInfo;
  public Vector allElementsList;
  public Vector allSelectedParentsList;


  //---------------------------------------------------------------------
  public TSelection(SimInfoCLASS SimInfo)
  //---------------------------------------------------------------------
  //---------------------------------------------------------------------
  {
    super();
    this.SimInfo = SimInfo;
  }


  //---------------------------------------------------------------------
  public Rectangle getAmbientRectForSelected(){
  //---------------------------------------------------------------------
    Rectangle res = null;
    int i = 0;

    // The first selected element's ambient rect seeds the result, and i moves past it so the
    // second loop does not count it again; if nothing is selected the method returns null.
    for(i=0;i<allElementsList.size();i++){
      TElementBase e = (TElementBase)allElementsList.elementAt(i);
      TSightBase s = e.getSight(SimInfo.simulator.sightMode);
      if( e.isSelected() ){
        res = s.globalGetAmbientRect();
        i++;
        break;
      }
    }

    for(i=i;i<allElementsList.size();i++){
      TElementBase e = (TElementBase)allElementsList.elementAt(i);
      TSightBase s = e.getSight(SimInfo.simulator.sightMode);
      if( e.isSelected() ){
        // Each further selected element enlarges the result to the union of both rectangles.
        res = res.union(s.globalGetAmbientRect());
      }
    }

    return res;
  }


}
