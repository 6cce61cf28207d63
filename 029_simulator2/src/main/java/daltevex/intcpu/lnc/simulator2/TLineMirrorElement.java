/*
 * Line mirror element that can only be placed under the LNC root element; its model is a
 * LineMirror registered with the thinker's model. Initialize creates the mirror as a zero-length
 * line at the sight's reference point. setLineMirror then stores endpoints relative to that point
 * and passes absolute coordinates to the model. The relative endpoints are what Externalize saves
 * and Internalize feeds back through setLineMirror, so a restored mirror follows its sight's
 * position.
 */
package daltevex.intcpu.lnc.simulator2;

import java.awt.Point;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.LineMirror;

/*
*  Line Mirror
*/

public class TLineMirrorElement extends TLNCElementBase {

/**
 * Endpoints relative to the sight's reference point, not absolute coordinates.
 */
protected int startX,startY,endX,endY;


public TLineMirrorElement(SimInfoCLASS SimInfo, TElementBase _parent, TThinker thinker){
        super(SimInfo, _parent, thinker);
        }

public TElementBase clone(TElementBase _elParent) {
     return(new TLineMirrorElement(SimInfo, _elParent,thinker));
    }

public void Externalize(SaveRestoreManager srm)
      {
        super.Externalize(srm);
        // A default element stores no endpoints.
        if(isDefault()){
          return;
        }

           srm.saveField( "startX" , startX );
           srm.saveField( "startY" , startY );
           srm.saveField( "endX" , endX );
           srm.saveField( "endY" , endY );
      }

protected void fillParentTypesVector()
{
          addParentType( "daltevex.intcpu.lnc.simulator2.TLNCRootElement" );
}


protected void fillSightVector(){

    addSight(new TLineMirrorSight( this ));
    }


public void Initialize()
 {
        super.Initialize();

        if(isDefault()){
            setUniqueName("Plane Mirror");
            setHumanName(SimInfo.getResource("Plane_Mirror"));
            return;
        }

        Point ref = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint();
        object = new LineMirror(ref.x, ref.y, ref.x, ref.y);
        thinker.getModel().register(object);
        alternativePicture = SimInfo.getImage("ap_pmir.gif");

  }


public void Internalize( SaveRestoreManager srm ){
	super.Internalize(srm);
	if(isDefault()){ return; }
	setLineMirror(srm.getInteger("startX", startX), srm.getInteger("startY", startY),
        srm.getInteger("endX", endX), srm.getInteger("endY", endY));
    }


public boolean isSelectable() {

    return(true);
  }

public void setLineMirror(int x1, int y1, int x2, int y2){

        int x = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().x;
        int y = ((TGraphObjectBase)getSight(SimInfo.simulator.sightMode)).getRefPoint().y;
        startX = x1; startY = y1; endX = x2; endY = y2;
	((LineMirror)object).set(x1 + x, y1 + y, x2 + x, y2 + y);
        // Recalculates after the model geometry changes, so results reflect the new mirror line.
        recalc();
    }

}
