package com.ot.intcips.simulator.spm.newIgSim;

import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.graphtool.GraphValue;
import com.ot.intcips.graphtool.GraphValueProducer;
import com.ot.intcips.simulator.spm.common.TSpmContainerMeter;
import com.ot.intcips.simulator.spm.common.TSpmMeterSight;
import com.ot.intcips.simulator.spm.common.TSpmPictureMeterSight;

import java.awt.Color;

/**
 * Picture meter bound to the "Gas Container". Subclasses supply the values it plots.
 */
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
        // Allowed parent is TIgCover, not the gas container.
        addParentType((coverClass == null ? (coverClass = loadClass("com.ot.intcips.simulator.spm.newIgSim.TIgCover")) : coverClass).getName());
    }

    protected void fillSightVector()
    {
        // The numbers and orientation 1 are passed straight to the picture sight.
        TSpmPictureMeterSight pms = new TSpmPictureMeterSight(this, m_fileName, 26, 3, 10, Color.darkGray);
        ((TSpmMeterSight)pms).setOrientation(1);
        addSight(pms);
    }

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
