/*
 * Measures a quantity of a diffusion container and shows it on a shared display element and as a
 * single graph value. The constructor stores candidate display names and a three-choice part-type
 * property. run() later searches those names for a display that is not reserved, reserves it,
 * makes its sight visible and pushes the part type to it as a hint. destroy() releases the display
 * again, so each display serves one live meter at a time. Subclasses supply the graph value, the
 * data and the meter name; the socket number and the upper/lower flag are set by the sight at
 * placement and saved with the meter.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplay;
import daltevex.intcpu.simulator.spm.common.TSpmMeterDisplaySight;

import java.awt.Color;
import java.util.Vector;

public abstract class TDiffusMeter extends TSpmContainerMeter implements GraphValueProducer {
    /**
     * Socket index 0 to 3 set through setMeterNumber; it chooses the corner label in
     * getMeterTypeByNumber.
     */
    protected int m_number;
    /**
     * Graph value returned by getGraphValues; each subclass constructor assigns it after super()
     * returns.
     */
    ColoredTitleGraphValueAdapter value;
    public TBoolswitchProperty partType;

    private String m_fileName;
    private String[] m_dispNames;
    /**
     * Whether the meter sits in the upper part of the container; subclasses pass it to their data
     * source.
     */
    protected boolean m_isUpper;

    public TDiffusMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _valueName, String _fname,
            String[] _dispName) {
        super(SimInfo, _parent, ((Resources) SimInfo).getResource("Container_1"), null);
        // Copies the names so later changes to the caller's array do not alter the search order
        // used in run().
        m_dispNames = new String[_dispName.length];
        for (int i = 0; i < _dispName.length; i++)
            m_dispNames[i] = _dispName[i];
        m_fileName = _fname;
        Vector types = new Vector();
        types.addElement(((Resources) SimInfo).getResource("small_14"));
        types.addElement(((Resources) SimInfo).getResource("medium_15"));
        types.addElement(((Resources) SimInfo).getResource("large_16"));
        // Part-type choice with small, medium and large entries, medium by default; its key is
        // built from the raw value name, so "Pressure_1" gives "Measure_Pressure_1_Of_8", while
        // its label is built from the resolved texts.
        partType = new TBoolswitchProperty(
                this,
                new StringBuffer().append(((Resources) SimInfo).getResource("Measure__5"))
                        .append(((Resources) SimInfo).getResource(_valueName))
                        .append(((Resources) SimInfo).getResource("_Of_6")).toString(),
                new StringBuffer().append("Measure_").append(_valueName).append("_Of_8").toString(),
                ((Resources) SimInfo).getResource("medium_15"), types);
    }

    @Override
    public boolean destroy() {
        // Releases the reserved display so a meter that runs later can claim it.
        if (super.m_display != null)
            ((TDiffusMeterDisplay) super.m_display).setFree();
        return super.destroy();
    }

    @Override
    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        // These keys must match the ones read back in Internalize.
        srm.saveField("isUpper", m_isUpper);
        srm.saveField("m_number", m_number);
    }

    @Override
    protected void fillParentTypesVector() {
        addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusContainer");
    }

    @Override
    protected void fillSightVector() {
        addSight(new TDiffusMeterSight(this, m_fileName, 28, 3, 10, Color.darkGray));
    }

    @Override
    public GraphValue[] getGraphValues() {
        GraphValue[] array = { value };
        return array;
    }

    public abstract String getMeterName();

    /**
     * Maps sockets 0 to 3 to corner labels; any other number yields an empty string, so the meter
     * name then has no corner suffix.
     */
    public String getMeterTypeByNumber(int _n) {
        if (_n == 0) {
            return ((Resources) SimInfo).getResource("(Top_Left)_13");
        } else if (_n == 1) {
            return ((Resources) SimInfo).getResource("(Top_Right)_14");
        } else if (_n == 2) {
            return ((Resources) SimInfo).getResource("(Bottom_Left)_15");
        } else if (_n == 3) {
            return ((Resources) SimInfo).getResource("(Bottom_Right)_16");
        }
        return "";
    }

    @Override
    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // The current values serve as defaults when a saved record lacks the key.
        m_isUpper = srm.getBoolean("isUpper", m_isUpper);
        m_number = srm.getInteger("m_number", m_number);
    }

    @Override
    public void rfPropertiesChanged() {
        super.rfPropertiesChanged();
        if (super.m_display != null) {
            // The hint on the display sight shows the chosen part type, and the data is refreshed
            // so the display matches the new choice.
            TSpmMeterDisplaySight ms = (TSpmMeterDisplaySight) ((TElementBase) super.m_display).getSight(0);
            ms.setHint(partType.getValue());
            this.updateData();
        }
        ((GEGraphObjectBase) getSight(0)).setRedrawFlag(true);
    }

    @Override
    public void run() {
        super.run();
        // Clears the display so the loop below waits, polling every 100 ms, until an element named
        // by the first entry exists.
        super.m_display = null;
        try {
            while (super.m_display == null) {
                super.m_display = (TSpmMeterDisplay) SimInfo.simulator.getElementByName(m_dispNames[0]);
                Thread.sleep(100);
            }
        } catch (InterruptedException _e) {
            System.out.println("" + _e);
        }
        // Moves past a name only while its display is reserved and stops at the first free one:
        // with names A, B, C where A is reserved and B is free, it ends on B. If every earlier
        // display is reserved, it ends on the display of the last name.
        for (int i = 1; i < m_dispNames.length; i++) {
            if (((TDiffusMeterDisplay) super.m_display).isFree())
                break;
            super.m_display = null;
            try {
                while (super.m_display == null) {
                    super.m_display = (TSpmMeterDisplay) SimInfo.simulator.getElementByName(m_dispNames[i]);
                    Thread.sleep(100);
                }
            } catch (InterruptedException _e) {
                System.out.println("" + _e);
            }
        }
        ((TDiffusMeterDisplay) super.m_display).setReserve();
        TSightBase ls = null;
        try {
            // Waits until the display has created its first sight, because the hint below is set
            // on that sight.
            while (ls == null) {
                ls = ((TElementBase) super.m_display).getSight(0);
                Thread.sleep(100);
            }
        } catch (InterruptedException _e) {
            System.out.println("" + _e);
        }
        if (((TGraphObjectBase) ls).isHidden())
            ((GEGraphObjectBase) ls).putOnScreen();
        ((TSpmMeterDisplaySight) ((TElementBase) super.m_display).getSight(0)).setHint(partType.getValue());
        this.updateData();
    }

    public void setMeterNumber(int _num) {
        m_number = _num;
    }
}
