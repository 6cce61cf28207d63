/*
 * A socket element modelled electrically as one very large resistor between two pins, drawn in two
 * ESSocketSight views with two terminals. Its terminal geometry is fixed per terminal and
 * orientation in terminalsRects.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESSocket extends ESConductor {

  public ESSocket(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName){
    super(SimInfo, parent, esUniqueName);
    setHumanName(((Resources)SimInfo).getResource("Socket"));
  }

  public TElementBase clone(TElementBase parent){
    // Only the simulator info, the new parent and the unique name carry over to the copy.
    return new ESSocket(SimInfo, parent, esUniqueName);
  }

  protected void CreateScheme(TEcCircuit circuit){
    // At 1.0e11 ohms the socket conducts almost nothing; the resistor's in and out pins become
    // pins 0 and 1 in that order.
    ecElements.addElement(new TEcResistor(circuit,  1.0e11));
    pins.addElement(getEcElement(0).GetInPin());
    pins.addElement(getEcElement(0).GetOutPin());
  } 

  protected void fillSightVector(){
    addSight(new ESSocketSight(this));
    addSight(new ESSocketSight(this));
  }

  void fillTerminalsRects(){
    terminalsRects = new Rectangle[2][2][4];
    terminalsRects[0][0][0] = new Rectangle(  7,-18, 20, 10);
    terminalsRects[0][1][0] = new Rectangle( -3,-23, 6, 6);
    terminalsRects[1][0][0] = new Rectangle(-10,  5, 20, 10);
    terminalsRects[1][1][0] = new Rectangle( -3, 16, 6, 6);
    terminalsRects[0][0][1] = new Rectangle(-38, -5, 20, 10);
    terminalsRects[1][0][1] = new Rectangle( 17, -5, 20, 10);
    // Orientations 2 and 3 reuse the rectangles of 0 and 1. Entries with middle index 1 exist only
    // for orientation 0, and the rest stay null.
    terminalsRects[0][0][2] = terminalsRects[0][0][0];
    terminalsRects[1][0][2] = terminalsRects[1][0][0];
    terminalsRects[0][0][3] = terminalsRects[0][0][1];
    terminalsRects[1][0][3] = terminalsRects[1][0][1];
  }

  void fillTerminalsVector(){
    String tName;
    tName = "Terminal_1";
    // The terminals are not stored here; they reach this element only through what the ESTerminal
    // constructor does with it.
    new ESTerminal(this, tName, 0);
    tName = "Terminal_2";
    new ESTerminal(this, tName, 2);
  }

  ESImageInfo[] getAlterImagesNames(){
    ESImageInfo[] info = new ESImageInfo[2];
    info[0] = new ESImageInfo("socketAlter.gif", false);
    info[1] = new ESImageInfo("socketRealG.gif", true);
    return info;
  }
}
