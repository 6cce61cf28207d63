/*
 * Provides a palette tool that creates a prism on the root element at the mouse-down point. It
 * then creates a beam at 100,100 and stores that beam's name in the new prism, linking the two.
 */
package daltevex.intcpu.lnc.simulator5;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolBorn;
import daltevex.intcpu.cs.TToolPaletteBase;

public class TBornPrismTool extends TToolBorn
{
 public TBornPrismTool(TToolPaletteBase parent, String[] imageName, TElementBase bornElement, int counter)
 {
  super(parent, imageName, bornElement, counter);
 }

 public TBornPrismTool(TToolPaletteBase parent, String imageName, TElementBase bornElement, int counter)
 {
  super(parent, imageName, bornElement, counter);
 }
 
 public TToolBase clone(TToolPaletteBase _parent)
 {
  return new TBornPrismTool(_parent, imageName, bornElement.clone((TElementBase)null), counter);
 }

 public boolean smouseDown(MouseEvent evt, int x, int y)
 {
  // A disabled tool, or one whose counter has reached 0, ignores the click and returns false.
  if (!isEnabled()) return false;
  if (counter == 0) return false;

  String prismUniqueName = SimInfo.getUniqueName(bornElement);
  // Arguments in order are the element class name, the click x and y, the new unique name, and the
  // parent's unique name.
  String[] coms = {bornElement.getClass().getName(), ""+x, ""+y, prismUniqueName, SimInfo.simulator.rootElement.getUniqueName()};
  SimInfo.simulator.executeAction("bornElementOnElement", coms);
  lastBornedElement = SimInfo.simulator.getElementByName(prismUniqueName);
  TTrPrismElement prismElement = (TTrPrismElement)lastBornedElement;
  // The beam's unique name is taken from the element registered as "TBeamElement" before the
  // bornElement action runs.
  String beamName = SimInfo.getUniqueName(SimInfo.getElementByName("TBeamElement"));
  String[] coms1 = {"TBeamElement", "100", "100", beamName};
  SimInfo.simulator.executeAction("bornElement", coms1);
  prismElement.beamName = beamName;
  return true;
 }
}
