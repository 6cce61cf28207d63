/*
 * A measurement element that appears in the circuit as a single 1e-12 resistor with two pins, and
 * on request opens a deflection dialog that follows the current of the element its wireSight
 * belongs to. rfStartSimulation seeds oldCurrent from that current, rfClock repaints the dialog
 * only when the current moves by more than 0.001, and rfStopSimulation resets it to zero. The
 * element and its dialog point at each other: closing the dialog clears compassesBox, and destroy
 * disposes the dialog and sets wireSight.isConnectedToCompasses to 0. When that flag is 2, the
 * current's sign is reversed.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class ESCompasses extends ESMeasurementElement
{

    //-------------------------------------------------------------------------------------------------
    ESWireSight wireSight = null;
    /**
     * Null while no dialog is open; set by changeProperties and cleared by ESCompassesBox.dispose
     * or destroy.
     */
    ESCompassesBox compassesBox = null;

    //-------------------------------------------------------------------------------------------------
    public ESCompasses(SimInfoCLASS SimInfo, TElementBase _parent, String esUniqueName)
    {
        super(SimInfo, _parent, esUniqueName);
        setHumanName(((Resources) (SimInfo)).getResource("Compass"));
    }

    //-------------------------------------------------------------------------------------------------
    public void changeProperties()
    {
        // At most one dialog at a time: a call while the box is open does nothing, and once the
        // window is closed its dispose nulls this field, so the next call opens a fresh box.
        if(compassesBox == null)
            compassesBox = new ESCompassesBox(SimInfo, this);
    }

    //-------------------------------------------------------------------------------------------------
    public TElementBase clone(TElementBase _elParent)
    {
        // The copy gets only the parent and unique name; wireSight and compassesBox start out null
        // in the new element.
        return new ESCompasses(SimInfo, _elParent, esUniqueName);
    }

    //-------------------------------------------------------------------------------------------------
    protected void CreateScheme(TEcCircuit circuit)
    {
        // The tiny resistance lets the compass sit in series with a wire with practically no
        // voltage drop; both pins come from this one resistor, in-pin first.
        ecElements.addElement(new TEcResistor(circuit, 1e-12));
        pins.addElement(getEcElement(0).GetInPin());
        pins.addElement(getEcElement(0).GetOutPin());
    }

    //-------------------------------------------------------------------------------------------------
    protected boolean destroy()
    {
        // Marks the attached wire sight as detached before the element is torn down.
        if(wireSight != null)
            wireSight.isConnectedToCompasses = 0;
        if(compassesBox != null)
        {
            compassesBox.dispose();
            compassesBox = null;
        }
        return super.destroy();
    }

    //--------------------------------------------------------------------------------------------------
    protected void fillSightVector()
    {
        // ESCompassesSight tells the two apart by position: index 0 is a hidden placeholder and
        // index 1 is the visible compass.
        addSight(new ESCompassesSight(this));
        addSight(new ESCompassesSight(this));
    }

    //-------------------------------------------------------------------------------------------------
    void fillTerminalsRects()
    {
        terminalsRects = new Rectangle[2][2][1];
        terminalsRects[0][0][0] = new Rectangle();
        terminalsRects[0][1][0] = new Rectangle(-51, 14, 12, 10);
        terminalsRects[1][0][0] = new Rectangle();
        terminalsRects[1][1][0] = new Rectangle(37, -32, 12, 10);
    }

    //-------------------------------------------------------------------------------------------------
    void fillTerminalsVector()
    {
        new ESTerminal(this, "Terminal_1", 3);
        new ESTerminal(this, "Terminal_2", 1);
    }

    //-------------------------------------------------------------------------------------------------
    ESImageInfo[] getAlterImagesNames()
    {
        return new ESImageInfo[]{new ESImageInfo("sorry.gif", true), new ESImageInfo("sorry.gif", true)};
    }

    //-------------------------------------------------------------------------------------------------
    double oldCurrent = 0;
    void rfClock() throws Exception
    {
        super.rfClock();
        if(compassesBox != null && wireSight != null)
        {
            // Same signed value the dialog uses in paint: current 0 of the wire's element, negated
            // when the flag is 2.
            double c = ((ESElementBase) wireSight.parent).getCurrent(0);
            if(wireSight.isConnectedToCompasses == 2)
                c = -c;
            // oldCurrent changes only on a repaint, so small steps add up: from 0.010, a reading
            // of 0.0105 (diff 0.0005) is ignored, while 0.012 (diff 0.002) repaints and becomes
            // the new reference.
            if(Math.abs(c - oldCurrent) > 0.001)
            {
                oldCurrent = c;
                compassesBox.repaint();
            }
        }
    }

    //-------------------------------------------------------------------------------------------------
    void rfStartSimulation()
    {
        super.rfStartSimulation();
        if(compassesBox != null && wireSight != null)
        {
            // Seeding with the real starting current keeps the first rfClock tick from repainting
            // just because oldCurrent was 0.
            oldCurrent = ((ESElementBase) wireSight.parent).getCurrent(0);
            if(wireSight.isConnectedToCompasses == 2)
                oldCurrent = -oldCurrent;
            compassesBox.repaint();
        }
    }

    //-------------------------------------------------------------------------------------------------
    void rfStopSimulation()
    {
        super.rfStopSimulation();
        // Zero matches what paint draws outside run mode, where it treats the current as 0.
        oldCurrent = 0;
        if(compassesBox != null)
            compassesBox.repaint();
    }
}
