/*
 * A palette tool that creates its element with a single mouse press. smouseDown checks that the
 * tool is enabled, has a nonzero counter and can name a new element. It then runs
 * bornElementByClick through the simulator and keeps the created element in lastBornedElement.
 */
package daltevex.intcpu.lnc.library;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TClickToolBorn extends TToolBorn {

  public TClickToolBorn(TToolPaletteBase parent, String[] coms,
                    TElementBase bornElement, int counter) {
    super(parent, coms, bornElement, counter);
  }

  public TClickToolBorn(TToolPaletteBase parent, String imageName,
                    TElementBase bornElement, int counter){
    super(parent, imageName, bornElement, counter);
  }

  public TToolBase clone(TToolPaletteBase _parent){
    // The copy shares the image name and counter but gets its own clone of the template element.
    return new TClickToolBorn(_parent, imageName,
                              bornElement.clone((TElementBase)null), counter);
  }

  public boolean smouseDown(MouseEvent evt, int x, int y){
    if (!isEnabled()) {
      return false;
    }
    // Only a counter of exactly zero blocks creation here.
    if (counter==0) {
      return false;
    }
    String uName=getUniqueNameForNextElement();
    if (uName==null) {return false;}
    String[] coms=new String[5];
    coms[0]=bornElement.getClass().getName();
    coms[1]=""+x;
    coms[2]=""+y;
    coms[3]=uName;
    coms[4]=getUniqueName();

    SimInfo.simulator.executeAction("bornElementByClick", coms);
    // Looked up by the name reserved above, after the action has run.
    lastBornedElement=SimInfo.simulator.getElementByName(uName);
    return true;
  }
}
