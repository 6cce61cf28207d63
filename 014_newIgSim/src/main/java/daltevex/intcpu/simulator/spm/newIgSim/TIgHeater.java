/*
 * Heater attached to the gas container, built on TSpmHeater with three pictures: heater, cooler
 * and constant temperature. constructorBody builds the Temperature_Control choice from four
 * localized options, defaulting to constant temperature. A property change resets the gas
 * container and its getPp() object before the base handling runs. It also marks the container
 * sight adiabatic when "No heat transfer" is chosen.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.simulator.spm.common.TSpmHeater;

import java.util.Vector;

public class TIgHeater extends TSpmHeater
{

    public TIgHeater(SimInfoCLASS SimInfo, TElementBase _parent)
    {
        super(SimInfo, _parent, "Gas Container", 150D, 800D, 1.0D);
    }

    public TElementBase clone(TElementBase _elParent)
    {
        return new TIgHeater(SimInfo, _elParent);
    }

    protected void fillParentTypesVector()
    {
        addParentType((gasContainerClass == null ? (gasContainerClass = loadClass("daltevex.intcpu.simulator.spm.newIgSim.TIgGasContainer")) : gasContainerClass).getName());
    }

    protected void fillSightVector()
    {
        String s[] = new String[3];
        s[0] = "heater.gif";
        s[1] = "cooler.gif";
        s[2] = "constant.gif";
        addSight(new TIgHeaterSight(this, s));
    }

    protected void constructorBody()
    {
        Vector v = new Vector();
        v.addElement(((Resources)SimInfo).getResource("HEATER_1"));
        v.addElement(((Resources)SimInfo).getResource("COOLER_2"));
        v.addElement(((Resources)SimInfo).getResource("Constant_Temperature_3"));
        v.addElement(((Resources)SimInfo).getResource("No_heat_transfer"));
        // Options are stored as localized strings, so later checks compare against the same
        // resources.
        heaterType = new TBoolswitchProperty(this, ((Resources)SimInfo).getResource("Temperature_Control_4"), "Temperature_Control", ((Resources)SimInfo).getResource("Constant_Temperature_3"), v);
    }

    public boolean isPushPullEnabled()
    {
        // Push-pull is allowed only for constant temperature or no heat transfer, matched by
        // localized text.
        return heaterType.getValue().equals(((Resources)SimInfo).getResource("Constant_Temperature_3")) || heaterType.getValue().equals(((Resources)SimInfo).getResource("No_heat_transfer"));
    }

    public void rfPropertiesChanged()
    {
        TIgGasContainer gcnt = (TIgGasContainer)SimInfo.simulator.getElementByName("Gas Container");
        if(gcnt != null)
        {
            // Reset happens before super.rfPropertiesChanged, so the base sees a fresh container.
            gcnt.reset();
            if(gcnt.getPp() != null)
                gcnt.getPp().reset();
            ((TIgGasContainerSight)gcnt.getSight(0)).adiabatic_flag = heaterType.getValue().equals(((Resources)SimInfo).getResource("No_heat_transfer"));
        }
        super.rfPropertiesChanged();
    }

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

    static Class gasContainerClass;

}
