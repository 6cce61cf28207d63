/*
 * Defines a voltmeter element: in the circuit it is one very large resistor between two pins, and
 * on screen it is a sight with a normal and an enlarged picture. The constructor registers a scale
 * property offering mV, V and x10V, and a mode property offering normal and max.
 * rfPropertiesChanged passes the chosen mode to the current sight, which reads the scale itself
 * whenever it draws the value.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;

import java.awt.Rectangle;
import java.util.Vector;

public class ESVoltmeter extends ESMeasurementElement {

public TBoolswitchProperty scale;

public final static String normalMode = "normal mode";
public final static String maxMode = "max mode";
private TBoolswitchProperty mode;

public ESVoltmeter(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName){
    super(SimInfo, parent, esUniqueName);
    Vector vars = new Vector();
    vars.addElement(((Resources)SimInfo).getResource("mV_3")); //"mV"
    vars.addElement(((Resources)SimInfo).getResource("V_4")); //"V"
    vars.addElement(((Resources)SimInfo).getResource("x10V_5")); //"x10V"
    scale = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Scale_6"), "scaleRate", ((Resources)SimInfo).getResource("V_8"), vars, 3); //"scale:"

    vars.removeAllElements();
    vars.addElement(normalMode);
    vars.addElement(maxMode);
    mode = new TBoolswitchProperty(this,((Resources)SimInfo).getResource("Scale_mode_9"), "scaleMode",normalMode,vars); //"Scale mode:"
}
public TElementBase clone(TElementBase parent) {
    return new ESVoltmeter(SimInfo,parent,esUniqueName);
}

public void createBoxWithMessage() {
    new TMessageBox(SimInfo, SimInfo.applet.getFrame(), ((Resources)SimInfo).getResource("Connection_error_11"), //"Connection error"
        ((Resources)SimInfo).getResource("Volmeter_blew_its_fuse!_12")); //"Volmeter blew its fuse!"
}
/**
 * The resistor's in and out pins become pins 0 and 1, the pair whose potential difference the
 * sight shows; at 1e9 ohms the current through the meter stays tiny.
 */
protected void CreateScheme(TEcCircuit circuit) {
   // creating the big resistance
   ecElements.addElement(new TEcResistor(circuit, 1.0E9));
   pins.addElement(getEcElement(0).GetInPin());
   pins.addElement(getEcElement(0).GetOutPin());
}
protected void fillSightVector() {
    // The first index follows the two pictures passed alongside, normal then enlarged, and the
    // second picks the terminal; the enlarged picture's terminals sit 10 pixels further out, at
    // -62 and 42 instead of -52 and 32.
    Rectangle r[][][] = new Rectangle[2][2][1];
    r[0][0][0] = new Rectangle(-52, -3, 18, 6);
    r[0][1][0] = new Rectangle( 32, -3, 18, 6);
    r[1][0][0] = new Rectangle(-62, -3, 18, 6);
    r[1][1][0] = new Rectangle( 42, -3, 18, 6);

    addSight(new ESVoltmeterSight(this,
        new String[]{"voltmeterReal.gif", "voltmeterRealBig.gif"},r));
}
/**
 * The same rectangles as the normal picture's entry in fillSightVector, so the element's terminals
 * line up with the default sight.
 */
void fillTerminalsRects() {
    terminalsRects = new Rectangle[2][1];
    terminalsRects[0][0] = new Rectangle(-52, -3, 18, 6);
    terminalsRects[1][0] = new Rectangle( 32, -3, 18, 6);
}
void fillTerminalsVector() {
    new ESTerminal(this,"Terminal_1",3);
    new ESTerminal(this,"Terminal_2",1);
}
ESImageInfo[] getAlterImagesNames(){

    ESImageInfo info[]={new ESImageInfo("sorry.gif",true),
                        new ESImageInfo("sorry.gif",true)};
    return info;
}
/**
 * A mode value equal to neither constant leaves the sight's mode unchanged; the cast requires the
 * current sight to be an ESVoltmeterSight.
 */
public void rfPropertiesChanged() {
    super.rfPropertiesChanged();
    if(mode.getValue().equals(normalMode))
        ((ESVoltmeterSight)getCurrentSight()).changeMode(0);
    else
        if(mode.getValue().equals(maxMode))
            ((ESVoltmeterSight)getCurrentSight()).changeMode(1);
}
}
