/*
 * A wall-mounted element that cannot be selected and is drawn by a single TMpMeterHotSpotSight;
 * only a TMpWall is registered as an allowed parent. When its properties change, it flags the
 * sight for the simulator's current sight mode for redraw.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Color;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

public class TMpMeterHotSpot extends TElementBase
{
    public Color m_color = Color.red;

    public TMpMeterHotSpot(SimInfoCLASS SimInfo)
        {
        super(SimInfo, null);
        }

    public TElementBase clone(TElementBase _elParent)
        {
        return new TMpMeterHotSpot(super.SimInfo, _elParent);
        }

    protected void fillParentTypesVector()
        {
        addParentType("daltevex.intcpu.simulator.spm.MpSim.TMpWall");
        }

    protected void fillSightVector()
        {
        addSight(new TMpMeterHotSpotSight(this));
        }

    public boolean isSelectable()
        {
        return false;
        }

    public void rfPropertiesChanged()
        {
        super.rfPropertiesChanged();
        ( (GEGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).
            setRedrawFlag(true);
        }

    /**
     * This is the constructor clone uses, so a copy gets the given parent. The one-argument
     * constructor passes a null parent instead.
     */
    public TMpMeterHotSpot(SimInfoCLASS _simInfo, TElementBase _parent)
        {
        super(_simInfo, _parent);
        }
    }
