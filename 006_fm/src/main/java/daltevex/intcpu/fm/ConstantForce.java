package daltevex.intcpu.fm;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

public class ConstantForce extends AdjustableForce implements ClockListener {
    protected TDoubleProperty
            durationProperty = null,
            distanceProperty = null;

    protected TBoolswitchProperty typeProperty = null;

    protected String DISTANCE = null, DURATION = null, CONST = null;

    public ConstantForce(SimInfoCLASS SimInfo, daltevex.intcpu.cs.TElementBase parent) {
        super(SimInfo, parent);
        DISTANCE = ((Resources)SimInfo).getResource("Distance_1");
        DURATION = ((Resources)SimInfo).getResource("Duration_2");
        CONST = ((Resources)SimInfo).getResource("Constant_3");

        durationProperty = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Duration_4"), "duration",
                0, 10, 1, 0);
        distanceProperty = new TDoubleProperty(this, ((Resources)SimInfo).getResource("Distance_6"), "distance", 0, 400, 1, 0);
        Vector v = new Vector();
        v.addElement(CONST);
        v.addElement(DISTANCE);
        v.addElement(DURATION);
        typeProperty = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Force_type_8"), "force type", CONST, v);
    }

    public double getDistance()
    {
        return distanceProperty.getValue();
    }

    public double getDurationMillis()
    {
        return durationProperty.getValue() * 1000.0;
    }

    public void rfChangeMode(int mode)
    {
        super.rfChangeMode(mode);
        if(mode == SimInfoCLASS.modeRun)
        {
            // Only non-constant types depend on limits; with both limits zero the force starts
            // inactive.
            if(!typeProperty.getValue().equals(CONST))
            {
                if(getDurationMillis() != 0 || getDistance() != 0)
                {
                    active = true;
                    resetBodyTrajectoty();
                } else
                {
                    active = false;
                }
            }
        }
    }

    public void rfClock(long time)
    {
        // A duration force switches off at the first tick whose time reaches the limit; zero
        // disables the limit.
        if(typeProperty.getValue().equals(DURATION))
        if(getDurationMillis() != 0 && time >= getDurationMillis())
        {
            active = false;
            resetBodyTrajectoty();
        }
        TElementBase el = getElParent();
        if(el instanceof FMBodyElementBase && 
           typeProperty.getValue().equals(DISTANCE))
        if(getDistance() != 0 && 
           ((FMBodyElementBase)el).getDistance() >= getDistance())
        {
            active = false;
            resetBodyTrajectoty();
        }
        // An inactive force's sight is taken off screen on every tick.
        if(!active && ((GEGraphObjectBase)getCurrentSight()).isOnScreen())
        {
            ((GEGraphObjectBase)getCurrentSight()).removeFromScreen();
        }
    }

    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        if(typeProperty.getValue().equals(CONST))
        {
            active = true;
        } else if(getDurationMillis() != 0 || getDistance() != 0)
        {
            active = true;
        } else
        {
            active = false;
        }
        resetBodyTrajectoty();
    }
}
