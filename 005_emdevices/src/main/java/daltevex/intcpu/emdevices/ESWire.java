/*
 * Models a wire as a 0.1 ohm resistor with two pins, with each end drawn by its own hot spot. Both
 * end rectangles start at the same spot, and updateTerminalRect moves each one to follow its hot
 * spot. Externalize and Internalize save and restore these rectangles, and Internalize then
 * rebuilds the terminals. On destroy the wire removes itself from the wire lists of the elements
 * at either end before the base class cleans up.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Point;
import java.awt.Rectangle;

public class ESWire extends ESElementBase implements EnergyHolderElement {
/**
 * These are the elements joined at each end, with termIndex1 and termIndex2 alongside; either
 * element may be null, and destroy checks for that.
 */
ESElementBase eParent1,eParent2;
int termIndex1,termIndex2;

public ESWire(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName){
   super(SimInfo, _parent, esUniqueName);
}
/**
 * The copy gets the fixed unique name "wire" instead of this wire's own name.
 */
public TElementBase clone(TElementBase _elParent) {
    return new ESWire(SimInfo, _elParent, "wire");
}
protected void CreateScheme(TEcCircuit circuit) {
   super.ecElements.addElement(new TEcResistor(circuit, 0.1));
   super.pins.addElement(getEcElement(0).GetInPin());
   super.pins.addElement(getEcElement(0).GetOutPin());
}
public boolean destroy(){
    if (eParent1 != null){
        eParent1.wires.removeElement(this);
    }
    if (eParent2 != null){
        eParent2.wires.removeElement(this);
    }
    return super.destroy();
}
public void Externalize(SaveRestoreManager srm){
    super.Externalize(srm);
    srm.saveField("termRect11",super.terminalsRects[0][0]);
    srm.saveField("termRect21",super.terminalsRects[1][0]);
}
protected void fillSightVector(){
        addSight(new ESWireSight(this));
}
void fillTerminalsRects() {
        super.terminalsRects = new Rectangle[2][1];
        super.terminalsRects[0][0] = new Rectangle(-4, -10, 6, 6);
        super.terminalsRects[1][0] = new Rectangle(-4, -10, 6, 6);
}
void fillTerminalsVector(){
    // Existing terminals are cleared before the two new ones are created, because this also runs
    // again from Internalize.
    super.terminals.removeAllElements();
        new ESTerminal(this,"Terminal_1",0);
        new ESTerminal(this,"Terminal_2",0);
}
ESImageInfo[] getAlterImagesNames(){
    ESImageInfo info[] = {new ESImageInfo("wireAlter.gif",false),
                          new ESImageInfo("wireAlter1.gif",false)};
    return info;
}
public synchronized EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion {
    return null;
}
public String getName(){
    return getUniqueName();
}

/**
 * The current rectangles are the defaults if a saved field is missing, and the terminals are
 * rebuilt only after both rectangles are restored.
 */
public void Internalize(SaveRestoreManager srm){
    super.Internalize(srm);
    super.terminalsRects[0][0] = srm.getRectangle("termRect11",super.terminalsRects[0][0]);
    super.terminalsRects[1][0] = srm.getRectangle("termRect21",super.terminalsRects[1][0]);
    fillTerminalsVector();
}
public void startMeasure(long startTime){
}
public void stopMeasure(long stopTime){
}
/**
 * Centres this end's rectangle on the hot spot with the same index in the sight for the current
 * sight mode: a 6x6 rectangle with a hot spot at (30,40) gets x=27 and y=37.
 */
void updateTerminalRect(int who){
        Point p = ((TGraphObjectBase) getSight(SimInfo.simulator.sightMode).getHotSpot(who)).getRefPoint();
        super.terminalsRects[who][0].x = p.x - super.terminalsRects[who][0].width /2;
        super.terminalsRects[who][0].y = p.y - super.terminalsRects[who][0].height /2;
}
}
