/*
 * Abstract meter tied to the "Gas Container", attachable only under a TIgCover. It is drawn as a
 * picture meter with orientation 1 from m_fileName. Subclasses supply the values it reports to
 * graphs.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmContainerMeter;
import daltevex.intcpu.simulator.spm.common.TSpmMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmPictureMeterSight;

import java.awt.Color;

public abstract class TIgMeter extends TSpmContainerMeter
    implements GraphValueProducer
{

    String m_fileName;

    public TIgMeter(SimInfoCLASS SimInfo, TElementBase _parent, String _fileName, String _dispName)
    {
        super(SimInfo, _parent, "Gas Container", _dispName);
        m_fileName = _fileName;
    }

    protected void fillParentTypesVector()
    {
        // The class object is loaded lazily and cached in coverClass; only its name is registered
        // as an allowed parent.
        addParentType((coverClass == null ? (coverClass = loadClass("daltevex.intcpu.simulator.spm.newIgSim.TIgCover")) : coverClass).getName());
    }

    protected void fillSightVector()
    {
        TSpmPictureMeterSight pms = new TSpmPictureMeterSight(this, m_fileName, 26, 3, 10, Color.darkGray);
        ((TSpmMeterSight)pms).setOrientation(1);
        addSight(pms);
    }

    /**
     * Each subclass returns the values it feeds to graphs.
     */
    public abstract GraphValue[] getGraphValues();

    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class coverClass;

}
