/*
 * Represents an electric point charge as a simulator element. Its sign, strength and display
 * options are editable properties. A non-default instance registers an ElectricPointSource in the
 * thinker's model at its sight's position. Property edits, finished drags and loading push the new
 * charge or position into that source and then call recalc. The sight reads the charge back
 * through getCharge to draw itself. The source is reached through getAccess, and each change to it
 * is followed by manager.release().
 */
package daltevex.intcpu.enm.simulator5;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.ElectricPointSource;
import daltevex.intcpu.enm.managers.Message;
import daltevex.intcpu.enm.managers.Postman;

public class TPointSourceElement extends TENMElementBase
{
    // properties
    //-----------------------------
    public TBoolswitchProperty sign;
    public TDoubleProperty strength;
    public TBoolsetProperty drawSettings;

    //-----------------------------
    public TPointSourceElement(SimInfoCLASS _SimInfo, TElementBase _parent, TThinker _thinker, Postman _postman)
    {
        super(_SimInfo,_parent, _thinker, _postman);

        Vector variants;

        variants=new Vector();
        variants.addElement(SimInfo.getResource("Positive"));
        variants.addElement(SimInfo.getResource("Negative"));
        variants.addElement(SimInfo.getResource("Neutral"));
        // The sign is stored as one of the three resource strings added above. getCharge compares
        // against these same strings, so the variants and the comparisons must stay in step.
        sign=new TBoolswitchProperty(this,SimInfo.getResource("Sign"),"SignProperty",SimInfo.getResource("Positive"),variants);

        strength=new TDoubleProperty(this,SimInfo.getResource("Strength"),"StrengthProperty",0,100,1,10);

        variants=new Vector();
        variants.addElement(SimInfo.getResource("Show_Strength"));
        variants.addElement(SimInfo.getResource("Show_Sign"));
        // Index 0 gates the strength text and index 1 the sign colouring in
        // TPointSourceSight.Show; both start on, matching the sight's own defaults.
        boolean settings[]=new boolean[2];
        settings[0]=true;
        settings[1]=true;

        drawSettings = new TBoolsetProperty(this, SimInfo.getResource("Display_options"), "SettingsProperty", settings, variants);
    }
    //----------------------------
    public TElementBase clone(TElementBase _elParent)
    {
        return new TPointSourceElement( SimInfo, _elParent, thinker, postman);
    }
    //----------------------------
    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.enm.simulator5.TENMRootElement");
    }
    //-----------------------------
    protected void fillSightVector()
    {
        addSight(new TPointSourceSight(this));
    }
    //-----------------------------
    public double getCharge()
    {
        // Example: strength 10 gives 10 with Positive, -10 with Negative and 0 with Neutral; any
        // other sign string leaves the value positive.
        double charge=strength.getValue();
        if (sign.getValue().equals( SimInfo.getResource("Negative")))
            charge = -charge;
        if (sign.getValue().equals( SimInfo.getResource("Neutral")))
            charge = 0;
        return charge;
    }
    //------------------------------
    public void Initialize()
    {
        super.Initialize();

        if (isDefault())
        {
            setUniqueName("Electric Point Source");
            setHumanName(SimInfo.getResource("Electric_Point_Source"));
        }
        else
        {
            // Only non-default elements join the postman's recipients and the model; a default
            // instance just gets its names.
            postman.addRecipient(this);

            double charge=getCharge();

            // setting access
            TPointSourceSight sight = (TPointSourceSight)getSight(SimInfo.simulator.sightMode);
            // The model source starts at the reference point of the sight for the active sight
            // mode, with the charge computed just above.
            Point refPoint=sight.getRefPoint();
            manager = thinker.getModel().registerStaticElement(new ElectricPointSource(refPoint.x, refPoint.y, charge));
        }
    }
    //----------------------------
    public boolean isSelectable()
    {
        return true;
    }
    //----------------------------
    public void message(int _type)
    {
        // updateState is the message the thinker sends after each recalculation; nothing is done
        // here for it.
        if (_type == Message.updateState) 
        {
        }
        else if (_type == Message.dragStopped) 
        {
            // A finished drag moves only the sight, so its reference point is copied into the
            // model source before recalculating; loading below does the same.
            Point refPoint=getSight(SimInfo.simulator.sightMode).getRefPoint();
            setRefPoint(refPoint.x, refPoint.y);
            recalc();
        }
        else if (_type == Message.updateAfterLoading) 
        {
            Point refPoint=getSight(SimInfo.simulator.sightMode).getRefPoint();
            setRefPoint(refPoint.x, refPoint.y);
            recalc();
        }
    }
    //----------------------------
    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        if (isDefault()) return;

        // The charge is pushed into the existing source rather than registering a new one; the
        // cast needs the access object to be an ElectricPointSource.
        double charge=getCharge();
        ((ElectricPointSource)getAccess()).setCharge(charge);
        manager.release();

        ((TPointSourceSight)getSight(SimInfo.simulator.sightMode)).setDrawSettings(drawSettings.getValue());
        recalc();
        getSight(SimInfo.simulator.sightMode).setRedrawFlag(true);
    }
    //-----------------------------
    public void setRefPoint(int _x, int _y)
    {
        ((ElectricPointSource)getAccess()).setRefPoint(_x, _y);
        manager.release();
    }
}
