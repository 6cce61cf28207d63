/*
 * Simulates a container whose substance is heated or cooled step by step and melts or freezes as
 * it crosses its melting point. The strength property picks one of four substances and, together
 * with the state property, sets the starting temperature, density, volume and colours;
 * rfPropertiesChanged applies a new choice and then calls reset to rebuild the state.
 * addTemperature moves m_meltingProc from the stage before the melting point, to the transition at
 * it, to the stage after it. Outside the transition each step changes temperature, volume and
 * density; inside it the temperature is held while heat is absorbed, and energy totals for
 * getEnergyChanges build up in both cases. A thread started by Initialize first finds the heater
 * by its localized name, then refreshes listeners and the drawing while the element runs.
 */
package com.ot.intcips.simulator.spm.FreezSim;

import com.ot.intcips.cs.GEGraphObjectBase;
import com.ot.intcips.cs.Resources;
import com.ot.intcips.cs.SimInfoCLASS;
import com.ot.intcips.cs.TBoolswitchProperty;
import com.ot.intcips.cs.TElementBase;
import com.ot.intcips.cs.TMessageBox;
import com.ot.intcips.energytool.EnergyChange;
import com.ot.intcips.energytool.EnergyChangeAdapter;
import com.ot.intcips.energytool.EnergyHolderElement;
import com.ot.intcips.simulator.spm.common.Heatable;
import com.ot.intcips.simulator.spm.common.TSpmContainer;
import com.ot.intcips.simulator.spm.common.TSpmHeater;
import com.ot.intcips.simulator.spm.common.TSpmUltrascope;
import com.ot.intcips.simulator.spm.util.TBornPossibilityController;

import java.awt.Color;
import java.util.Vector;

/**
 * Acts as the heatable target of temperature steps and as an energy holder, and
 * checkBornPossibility decides where instruments may be placed on its drawing.
 */
public class TFreezContainer extends TSpmContainer
    implements Runnable, TBornPossibilityController, Heatable, EnergyHolderElement
{
    /**
     * Stage codes stored in m_meltingProc and returned by getStage; getDensityCoef and getName
     * test for TRANSITION.
     */
    public static int BEFORE_TRANSITION = 0;

    public static int TRANSITION = 1;

    public static int AFTER_TRANSITION = 2;

    /**
     * Half-width of the window around the melting point that starts a transition, and also the
     * unit of the offset applied when a transition ends.
     */
    public double m_TResolution = 1.0D;

    public TBoolswitchProperty state;

    public TBoolswitchProperty strength;

    public TBoolswitchProperty containerType;

    /**
     * The order of entries matches the strength options in rfPropertiesChanged: LOW is 0,
     * LOW/MEDIUM is 1, HIGH is 2, WATER/ICE is 3.
     */
    private Vector m_substances;

    public TFreezSubstance m_cur_substance;

    /**
     * Liquid level h0 at the reference volume, used by getLiquidLevel and restored by reset.
     */
    public double m_ini_liquid_level = 0.50000000000000000D;

    private double m_cur_pressure = 1.0D;

    public double m_cur_temperature = 297D;

    private double m_cur_density = 1.0D;

    private double m_cur_quantity = 1.0D;

    private double m_cur_volume = 1.0D;

    /**
     * Volume captured at reset; getLiquidLevel measures level changes against it.
     */
    private double m_ini_volume = 1.0D;

    /**
     * Assigned only by the run thread once the heater is found, so getMeltStepNum returns 0 until
     * then.
     */
    private TFreezHeater m_heater;

    private int m_meltingProc;

    /**
     * Set to the held temperature on entering a transition, then shifted by each dt; its distance
     * from m_cur_temperature measures progress through the transition.
     */
    private double m_melt_temp;

    private Thread m_thread;

    private double m_inidT = 50.0D;

    /**
     * Set when heating would pass the boiling temperature, cleared by reset.
     */
    public boolean m_boilMessage;

    public String m_tempMess;

    /**
     * Total heat taken in; outside a transition it is split into the thermal and shape totals by
     * tsRatio, and inside one it is matched by the phase total.
     */
    private double m_heatEnergy = 0.0D;

    private double m_tempEnergy = 0.0D;

    private double m_sepEnergy = 0.0D;

    private double m_phaseEnergy = 0.0D;

    /**
     * Set by rfPropertiesChanged for the WATER/ICE choice and switches density handling to the
     * tabulated water/ice curve.
     */
    private boolean isWater = false;

    private final double T0 = 273.0D;

    // опорные точки зависимости плотности воды/льда от температуры
    private final double[] T = {269.0D, 273.0D, 273.0D, 277.0D, 283.0D};

    /**
     * Densities paired with T by index; entries 1 and 2 share 273 K, so the table jumps from ice
     * to water density at that temperature.
     */
    private final double[] DENSITY = {0.919D, 0.916D, 0.99985D, 1.0D, 0.9997D};

    /**
     * Ice density and water density at 273 K, the two ends of the density change across the water
     * transition.
     */
    private final double D0_I = DENSITY[1];

    private final double D0_W = DENSITY[2];

    /**
     * Starts before the transition; constructorBody then builds the substances and properties,
     * whose defaults (substance 0 and strength LOW) agree with the mapping in rfPropertiesChanged.
     */
    public TFreezContainer(SimInfoCLASS _SimInfo, TElementBase _parent)
    {
        super(_SimInfo, _parent);

        m_meltingProc = BEFORE_TRANSITION;
        m_tempMess = ((Resources) (SimInfo)).getResource("Liquid_boiling_1");

        constructorBody();
    }

    /**
     * Applies one temperature step of _dt kelvins, positive for heating and negative for cooling,
     * and updates stage, volume, density, energy totals and the ultrascope.
     */
    public void addTemperature(double _dt)
    {
        // During a transition the temperature stays fixed and _dt only advances m_melt_temp.
        if(m_meltingProc == TRANSITION)
        {
            final double _MAX_TRANSFER_TEMP = 1500.0D;

            // newt is used only for the limit check; a step that would move the held point below 0
            // or above 1500 is dropped, with no energy recorded.
            double newt = m_melt_temp + _dt;

            // ограничим параметры вблизи точки плавления 
            if(newt < 0.0D || newt > _MAX_TRANSFER_TEMP) return;


            // для воды определим новую плотность
            if(isWater)
            {
                // выберем базовую плотность: воды или льда
                double d0 = getIniTemperature() >= m_cur_temperature ? D0_W : D0_I;

                // дополнительную плотность получаем пропорционально пройденной доле перехода
                m_cur_density = d0 + 
                    (D0_W - D0_I) *
                    (m_melt_temp - m_cur_temperature ) /
                    getMeltTemperatureRange();

                // The density formula above starts from water density when the starting
                // temperature is at or above the current one, otherwise from ice density. It adds
                // D0_W - D0_I scaled by the transition fraction before this step's dt. Example:
                // heating ice with a range of 14.4 and m_melt_temp 7.2 above the held point gives
                // 0.916 + 0.08385 * 0.5 = 0.958. Volume is the reciprocal, so mass stays 1.
                m_cur_volume = 1/m_cur_density;
            }

            // Advanced only after the density is computed, so the density uses the fraction
            // reached before this step.
            m_melt_temp += _dt;

            // Both totals follow the sign of _dt, so cooling through the transition lowers them.
            m_heatEnergy+= m_cur_substance.expandHeat * _dt;
            m_phaseEnergy+= m_cur_substance.expandHeat * _dt;

            // Ends the transition once m_melt_temp has drifted more than the melt range from the
            // held temperature, in either direction, which is a transition fraction beyond plus or
            // minus 1.
            if (Math.abs(m_cur_temperature - m_melt_temp) > getMeltTemperatureRange())
            {
                m_meltingProc = AFTER_TRANSITION;

                // Selection is enabled again. The temperature then goes just past the melting
                // point on the side of the step: +2 or -1.2 resolutions, which is 275 or 271.8 for
                // water with resolution 1. Both lie outside the one-resolution entry window below,
                // so the transition does not restart at once.
                SimInfo.simulator.getTool("select tool").enable();

                //начинаем переход с учетом направления температуры
                m_cur_temperature = m_cur_substance.meltPoint +
                    273 + ( ( _dt >= 0 )? 2* m_TResolution : -1.2D* m_TResolution);

                // Event 3 tells the ultrascope that the transition has ended; event 2 below is
                // sent for each step inside it.
                if(m_ultrascope != null)
                    ((TFreezUltrascope) m_ultrascope).synchronizeTransition(
                        new TTransitionEvent(3)
                    );
            }
            else
            {
                if(m_ultrascope != null)
                    ((TFreezUltrascope) m_ultrascope).synchronizeTransition(
                        new TTransitionEvent(2)
                    );
            }
        }
        else
        {
            // обычное прогревание
            double newt = m_cur_temperature + _dt;

            // нельзя охладить ниже 0 K
            if (newt  < 0  )
            {
                // A step below absolute zero stops the simulation and leaves the temperature
                // unchanged.
                stopSimulation();
                return;
            }

            // нельзя нагреть выше точки кипения
            if (newt > getBoilingTemperature() )
            {
                // Heating past the boiling point also stops the simulation without changing the
                // temperature, raises the boil flag and shows a message box.
                stopSimulation();
                m_boilMessage = true;
                m_tempMess = ((Resources) (SimInfo)).getResource("Liquid_boiling_1");

                ((GEGraphObjectBase) (getSight(0))).setRedrawFlag(true);

                new TMessageBox(SimInfo, SimInfo.applet.getFrame(),
                    ((Resources) (SimInfo)).getResource("Message_4"),
                    ((Resources) (SimInfo)).getResource("Liquid_boiling_1")
                );
                return;
            }

            // The previous volume is kept in v so that the non-water branch can rescale density.
            m_cur_temperature = newt;

            // предыдущий объем
            double v = m_cur_volume;

            //если нагревается тающий лед - все немного иначе
            if (isWater)
            {
                // Chooses the table segment: below 273 the ice points 0–1, from 273 up to 277 the
                // water points 2–3, above that points 3–4. Points 1 and 2 are never paired, since
                // both sit at 273 K and would divide by zero.
                int index0;
                int index1;

                if ( newt < 273.)
                {
                    index0 = 0;
                    index1 = 1;
                }
                else
                if( newt < 277.)
                {
                    index0 = 2;
                    index1 = 3;
                }
                else
                {
                    index0 = 3;
                    index1 = 4;
                };

                // коэффициент в уравнении прямой через 2 точки
                double k = (DENSITY[index1] - DENSITY[index0]) / (T[index1] - T[index0]);
                // Straight-line interpolation, for example newt 275 gives k = 0.00015 / 4 =
                // 0.0000375 and density 0.99985 + 0.000075 = 0.999925.
                m_cur_density = DENSITY[index0] + k * (newt - T[index0]);
                // Volume is the reciprocal of density, which keeps the mass at 1.
                m_cur_volume = 1/m_cur_density;
            }
            else
            {
                // линейное тепловое расширение
                m_cur_volume+= m_cur_substance.volExpand * _dt;

                // Scaling density by old/new volume keeps density times volume constant: with v 1,
                // volExpand 0.0001 and _dt 10, the volume becomes 1.001 and the density is divided
                // by 1.001.
                m_cur_density *= v / m_cur_volume;
            }

            // полученную теплоту переводим на температурное расширение 
            m_heatEnergy+= m_cur_substance.expandHeat * _dt;
            // Of each heat increment, the tsRatio share counts as thermal energy and the rest as
            // shape energy, so the two always add up to the heat increment.
            m_tempEnergy+= m_cur_substance.expandHeat * _dt * m_cur_substance.tsRatio;
            m_sepEnergy+= m_cur_substance.expandHeat * _dt * (1 - m_cur_substance.tsRatio);
        }


        // если температура достигла точки фазового перехода - фиксируем 
        if (Math.abs(m_cur_temperature - 273 - m_cur_substance.meltPoint) <
            m_TResolution &&
            m_meltingProc != TRANSITION)
        {
            // Entering the transition snaps the temperature exactly onto the melting point and
            // starts m_melt_temp there, so the transition fraction begins at 0. Selection stays
            // disabled until the transition ends or rfChangeMode returns to simulation mode.
            m_cur_temperature = m_cur_substance.meltPoint + 273;
            m_meltingProc = TRANSITION;
            m_melt_temp = m_cur_temperature;

            SimInfo.simulator.getTool("select tool").disable();

            if(m_ultrascope != null)
                ((TFreezUltrascope) m_ultrascope).synchronizeTransition(
                    new TTransitionEvent(1)
                );
        }
    }

    /**
     * checking, if user can born UI element
     */
    public boolean checkBornPossibility(String _name, int x, int y)
    {
        // The element class name chooses the rule: the ultrascope must be dropped on the container
        // interface, the three meters on the upper socket, and any other element is refused.
        if (_name.equals("TFreezUltrascope"))
            return ((TFreezContainerSight) (getSight(0))).isOnTheInterface(x, y);
        else if (_name.equals("TFreezDMeter"))
            return ((TFreezContainerSight) (getSight(0))).isOnUpperSocket(x, y);
        else if (_name.equals("TFreezVMeter"))
            return ((TFreezContainerSight) (getSight(0))).isOnUpperSocket(x, y);
        else if (_name.equals("TFreezTMeter"))
            return ((TFreezContainerSight) (getSight(0))).isOnUpperSocket(x, y);
        else
            return false;
    }

    /**
     * creating clone of this element
     */
    public TElementBase clone(TElementBase _elParent)
    {
        // The copy goes through the constructor, so it starts from the constructor's defaults
        // rather than this instance's current property values.
        return new TFreezContainer(SimInfo, _elParent);
    }

    /**
     * Builds the substance table and the three user properties with their localized option lists.
     */
    private void constructorBody()
    {
        m_substances = new Vector();

        //{ мол. масса, точка плавления, теплота плавления, коэф. расширения }

        m_substances.addElement(new TFreezSubstance(64, -73, 32.2, 0.0001D));
        m_substances.addElement(new TFreezSubstance(60, 16.6, 46, 0.0005D));
        m_substances.addElement(new TFreezSubstance(58, 800, 123.5, 0.001D));

        m_substances.addElement(
            new TFreezSubstance(18, 0, 80, -0.000435D) 
        );

        // Substance 0 matches the default LOW strength set below.
        m_cur_substance = (TFreezSubstance) m_substances.elementAt(0);

        Vector v = new Vector();
        v.addElement(((Resources) (SimInfo)).getResource("LIQUID_1"));
        v.addElement(((Resources) (SimInfo)).getResource("SOLID_1"));
        state = new TBoolswitchProperty(this, ((Resources) (SimInfo)).getResource("State_1"),
            "State", ((Resources) (SimInfo)).getResource("LIQUID_1"), v);

        v = new Vector();
        v.addElement(((Resources) (SimInfo)).getResource("LOW_1"));
        v.addElement(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1"));
        v.addElement(((Resources) (SimInfo)).getResource("HIGH_1"));
        v.addElement(((Resources) (SimInfo)).getResource("WATER/ICE_6"));
        strength = new TBoolswitchProperty(this,
            ((Resources) (SimInfo)).getResource("Strength_of_Attraction_20"), "Strength_of_Attraction",
            ((Resources) (SimInfo)).getResource("LOW_1"), v);

        v = new Vector();
        v.addElement(((Resources) (SimInfo)).getResource("CLOSED_3"));
        v.addElement(((Resources) (SimInfo)).getResource("OPEN_4"));
        containerType = new TBoolswitchProperty(this,
            ((Resources) (SimInfo)).getResource("Container_Type_5"), "Container_Type",
            ((Resources) (SimInfo)).getResource("OPEN_4"), v);
    }

    /**
     * to fill TGraphObject from TElement...
     */
    protected void fillSightVector()
    {
        // Adds the TFreezContainerSight that the getSight(0) casts in this class rely on.
        addSight(new TFreezContainerSight(this));
    }

    /**
     * getting boiling temperature
     */
    public double getBoilingTemperature()
    {
        // Boiling points in kelvins for each strength; when none matches, 0 is returned, and then
        // addTemperature stops on any heating step that ends above 0 K.
        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1"))) return 263D;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
            return 391.5D;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1"))) return 1225D;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
            return 373D;

        return 0.0D;
    }

    /**
     * getting density
     */
    public double getDensity()
    {
        return m_cur_density;
    }

    /**
     * getting density coefficient
     */
    public double getDensityCoef()
    {
        // A per-strength factor whose values differ during the transition; 0 is returned when the
        // strength matches none of the keys.
        if (this.getStage() == TRANSITION)
        {
            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
                return 1.0D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
                return 1.2D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
                return 1.3D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
                return 0.90000000000000002D;
        }
        else
        {
            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
                return 0.94999999999999996D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
                return 1.3999999999999999D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
                return 1.45D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
                return 1.0D;
        }

        return 0.0D;
    }

    /**
     * The time arguments are not used; each entry reports a running total since the last reset or
     * resetEnergyChanges.
     */
    public EnergyChange[] getEnergyChanges(long beginTime, long endTime)
    {
        EnergyChange[] changes = new EnergyChange[4];
        changes[0] = new EnergyChangeAdapter(SimInfo, 
            m_heatEnergy, 
            false, 
            "HEAT", 
            "HEAT", Color.blue);   

        changes[1] = new EnergyChangeAdapter(SimInfo, 
            m_tempEnergy, 
            true, 
            "THERMAL", 
            "THERMAL", Color.red);   

        changes[2] = new EnergyChangeAdapter(SimInfo, 
            m_sepEnergy, 
            true, 
            "Internal_(Shape", 
            "Internal_(Shape", Color.green);   

        changes[3] = new EnergyChangeAdapter(SimInfo, 
            m_phaseEnergy, 
            true, 
            "Internal_(Phase)", 
            "Internal_(Phase)", Color.pink);   


        return changes;

    }

    /**
     * getting initial density
     */
    public double getIniDensity()
    {
        // Divides a per-strength constant by the current volume, so it depends on reset having set
        // m_cur_volume first.
        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
            return 1.049D / m_cur_volume;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
            return 1.434D / m_cur_volume;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
            return 2.165D / m_cur_volume;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
            return .99978D / m_cur_volume;

        return 0.0D;
    }

    /**
     * getting initial temperature
     */
    public double getIniTemperature()
    {
        // Starting temperatures in kelvins for each state and strength pair; the fallback returns
        // meltPoint as stored.
        if (state.getValue().equals(((Resources) (SimInfo)).getResource("SOLID_1")))
        {
            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
                return 150D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
                return 240D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
                return 1025D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
                return 223D;
        }

        if (state.getValue().equals(((Resources) (SimInfo)).getResource("LIQUID_1")))
        {
            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
                return 230D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
                return 340D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
                return 1125D;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
                return 323D;
        }

        return m_cur_substance.meltPoint;
    }

    /**
     * Uses the same formula that reset applies to non-water substances for the starting volume.
     */
    public double getInitVolume()
    {
        // начальный объем принят за 1,
        // так что просто добавим увеличение
        return 1 + m_cur_substance.volExpand * this.getTempRange();
    }

    /**
     * getting liquid's color...
     */
    public Color getLiquidsColor()
    {
        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
            return new Color(0x777777);

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
            return new Color(0xbbbbbb);

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
            return new Color(0x888888);

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
            return new Color(0x555555);
        else
            return Color.white;
    }

    /**
     * Counts the heater steps needed to cross the transition, for example a range of 14.4 with a 2
     * K step rounds 7.2 to 7.
     */
    public int getMeltStepNum()
    {
        if (m_heater != null)
        {
            return (int)
                Math.round(getMeltTemperatureRange() /
                        ((TSpmHeater) m_heater).getTempStep());
        }
        else
        {
            return 0;
        }
    }

    /**
     * getting melt temp. range
     */
    public double getMeltTemperatureRange()
    {
        // Width of the transition in kelvins, for example fusHeat 80 and molWeight 18 give 80 * 18
        // * 0.01 = 14.4.
        return m_cur_substance.fusHeat * m_cur_substance.molWeight * 0.01D;
    }

    /**
     * getting molecules' color...
     */
    public Color getMoleculesColor()
    {
        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
            return Color.blue;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
            return Color.yellow;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
            return Color.green;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
            return Color.red;
        else
            return null;
    }

    /**
     * return container name depending on the stage
     */
    public String getName()
    {
        if (m_meltingProc == TRANSITION)
            return ((Resources) (SimInfo)).getResource("Phase_Change_65");
        else
            return ((Resources) (SimInfo)).getResource("Solid_or_Liquid_66");
    }

    /**
     * return container stage - could be 0, 1 or 2
     */
    public int getStage()
    {
        return m_meltingProc;
    }

    /**
     * returns current temperature
     */
    public double getTemperature()
    {
        return m_cur_temperature;
    }

    /**
     *     getting temperature range which property still stays in current stage
     */
    public double getTempRange()
    {
        // Distance in kelvins from the melting point to the starting temperature, negative for a
        // solid start. Example: a solid LOW start with meltPoint -73 gives 150 + 73 - 273 = -50,
        // and a liquid start gives 30.
        if (state.getValue().equals(((Resources) (SimInfo)).getResource("SOLID_1")))
        {
            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
                return 150D - m_cur_substance.meltPoint - 273;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
                return 240D - m_cur_substance.meltPoint - 273;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
                return 1025D - m_cur_substance.meltPoint - 273;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
                return 223D - m_cur_substance.meltPoint - 273;
        }

        if (state.getValue().equals(((Resources) (SimInfo)).getResource("LIQUID_1")))
        {
            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
                return 230D - m_cur_substance.meltPoint - 273;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
                return 340D - m_cur_substance.meltPoint - 273;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
                return 1125D - m_cur_substance.meltPoint - 273;

            if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
                return 323D - m_cur_substance.meltPoint - 273;
        }

        return m_cur_substance.meltPoint;
    }

    /**
     * returns transition coef
     */
    public double getTransitionCoef()
    {
        // Fraction of the transition covered: 0 at entry, rising toward 1 when heating and falling
        // toward -1 when cooling.
        return (m_melt_temp - m_cur_temperature) / getMeltTemperatureRange();
    }

    /**
     * returns current volume
     */
    public double getVolume()
    {
        return m_cur_volume;
    }

    public void Initialize()
    {
        super.Initialize();

        // Starts the thread in run, which finds the heater and keeps the display refreshed.
        m_thread = new Thread(this);
        m_thread.start();
    }

    /**
     * @see TElementBase
     */
    public void reset()
    {
        m_ini_liquid_level = 0.50000000000000000D;

        m_cur_pressure = 1.0D;

        // Volume is set before density because getIniDensity divides by m_cur_volume.
        m_cur_volume = 1.0D + m_cur_substance.volExpand * getTempRange();

        if (isWater)
        {
            // Water ignores the expansion formula and starts at a fixed volume.
            m_cur_volume = 1.01D;
        }

        // Captures the reference volume for getLiquidLevel after any water override.
        m_ini_volume = m_cur_volume;

        m_cur_temperature = getIniTemperature();
        m_cur_density = getIniDensity();
        m_cur_quantity = 1.0D;

        // Reset always returns to the stage before the transition and clears the boil flag, even
        // when it is called in the middle of a transition.
        m_meltingProc = BEFORE_TRANSITION;
        m_boilMessage = false;

        resetEnergyChanges();

        updateDataListeners();
        ((GEGraphObjectBase) (getSight(0))).setRedrawFlag(true);
    }

    /**
     * Zeroes all four totals reported by getEnergyChanges.
     */
    public void resetEnergyChanges()
    {
        m_heatEnergy = 0.0D;
        m_tempEnergy = 0.0D;
        m_sepEnergy = 0.0D;
        m_phaseEnergy = 0.0D;

    }

    /**
     * @see com.ot.intcips.cs.TElementBase#rfChangeMode(int)
     */
    public void rfChangeMode(int currentMode)
    {
        super.rfChangeMode(currentMode);

        SimInfoCLASS siclass = SimInfo;

        // Mode 0 is simulation mode, where the select tool that addTemperature disables during a
        // transition is enabled again.
        final int _MODE_SIMULATION = 0;

        // в режиме симуляции снова включаем инструмент выбора
        if (currentMode == _MODE_SIMULATION
        )
        {
            SimInfo.simulator.getTool("select tool").enable();
        }
    }

    /**
     * action after changing some properties by user
     */
    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();

        // Cleared first, so that switching from WATER/ICE to another strength turns off the water
        // density handling.
        isWater = false;

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW_1")))
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(0);

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("LOW/MEDIUM_1")))
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(1);

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("HIGH_1")))
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(2);

        if (strength.getValue().equals(((Resources) (SimInfo)).getResource("WATER/ICE_1")))
        {
            isWater = true;
            m_cur_substance = (TFreezSubstance) m_substances.elementAt(3);
        }

        // Reset runs after the substance is chosen, so the volume, temperature and density come
        // from the new substance.
        reset();

        if (m_ultrascope != null)
            m_ultrascope.rfPropertiesChanged();

        ((GEGraphObjectBase) (getSight(0))).setRedrawFlag(true);
    }

    /**
     * waits for the heater, then periodically refreshes listeners and the sight
     */
    public void run()
    {
        try
        {
            while (true)
            {
                // Polls every 100 ms until an element with the localized heater name exists.
                if (m_heater != null) break;
                m_heater = (TFreezHeater) SimInfo.simulator.getElementByName(
                    ((Resources) (SimInfo)).getResource("Heater_Cooler"));

                Thread.sleep(100);
            }
        }
        catch (InterruptedException _e)
        {
            // An interrupt ends the polling early, which can leave m_heater null.
            System.out.println("" + _e);
        }

        // Refreshes listeners and the drawing every 200 ms, but only while the element is running.
        long sleepInterval = 200;

        while (true)
        {
            try
            {
                if (this.isRunned)
                {
                    updateDataListeners();
                    ((GEGraphObjectBase) (getSight(0))).setRedrawFlag(true);
                }

                Thread.sleep(sleepInterval);
            }
            catch (InterruptedException _e)
            {
                // An interrupt here is only printed, and the loop carries on, so the thread never
                // exits.
                System.out.println("" + _e);
            }
        }
    }

    public void startMeasure(long time)
    {
    }

    public void stopMeasure(long time)
    {
    }

    public void stopSimulation()
    {
        stopElement();

        TSpmUltrascope u = getUltrascope();
        if (u != null)
        {
            u.stopElement();
        }

        // Looks the heater up by name again instead of using m_heater, so it can stop the heater
        // even before the run thread has stored it.
        TSpmHeater heater = (TSpmHeater) SimInfo.simulator.getElementByName(
            ((Resources) (SimInfo)).getResource("Heater_Cooler"));

        if (heater != null)
        {
            heater.stopElement();
        }
    }

    public double getLiquidLevel()
    {
        double h0 = m_ini_liquid_level;
        double v0 = m_ini_volume;
        double v = m_cur_volume;

        // The level rises by h0 times twice the relative volume change, for example h0 0.5, v0 1
        // and v 1.01 give 0.5 + 2 * 0.5 * 0.01 = 0.51.
        return h0 + 2 * h0 * (v - v0) / v0;
    }

}
