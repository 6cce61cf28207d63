/*
 * Root element that edits all five cannons at once. It holds colour, firing-rate, ball-speed and
 * ball-mass switches plus a five-way cannon-mode set. On a property change it copies every enabled
 * switch to each cannon found by the names "Cannon_1" to "Cannon_5". reset goes the other way,
 * reading each cannon's on/off state into the mode set. Cannons that cannot be found are skipped
 * in both directions, and nothing is copied while the simulator is loading.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSimulatorBase;

import java.util.Vector;

public class TSimMpRootElement
                extends TElementBase
{
        /**
         * Each switch offers the listed localized values; cannon_mode holds one on/off flag per
         * cannon.
         */
        public TBoolswitchProperty color,firing_rate,ball_speed,ball_mass;
        public TBoolsetProperty cannon_mode;

        public TSimMpRootElement(TSimulatorBase _parent) {
                super(_parent);
                constructorBody();
                // Fixed unique name for this root element.
                setUniqueName("All five cannons");
        }

        void constructorBody() {
           // A fresh Vector is built for each property; the colour choices are five localized
           // names with blue as the default.
           Vector v = new Vector();
           v.addElement((( Resources )SimInfo).getResource("blue_1"));
           v.addElement((( Resources )SimInfo).getResource("green_1"));
           v.addElement((( Resources )SimInfo).getResource("red_1"));
           v.addElement((( Resources )SimInfo).getResource("yellow_1"));
           v.addElement((( Resources )SimInfo).getResource("magenta_1"));
           color=new TBoolswitchProperty(this,(( Resources )SimInfo).getResource("Color_1"),"Color",(( Resources )SimInfo).getResource("blue_1"),v);
                v = new Vector();
           v.addElement((( Resources )SimInfo).getResource("LOW_1"));
           v.addElement((( Resources )SimInfo).getResource("MEDIUM_1"));
           v.addElement((( Resources )SimInfo).getResource("HIGH_1"));
           // Firing rate, speed and mass each offer LOW/MEDIUM/HIGH and start at MEDIUM.
           firing_rate=new TBoolswitchProperty(this,(( Resources )SimInfo).getResource("Firing_Rate_1"),"Firing_Rate",(( Resources )SimInfo).getResource("MEDIUM_1"),v);
                v = new Vector();
           v.addElement((( Resources )SimInfo).getResource("LOW_1"));
           v.addElement((( Resources )SimInfo).getResource("MEDIUM_1"));
           v.addElement((( Resources )SimInfo).getResource("HIGH_1"));
           ball_speed=new TBoolswitchProperty(this,(( Resources )SimInfo).getResource("Ball_Speed_18"),"Ball_Speed",(( Resources )SimInfo).getResource("MEDIUM_1"),v);
                v = new Vector();
           v.addElement((( Resources )SimInfo).getResource("LOW_1"));
           v.addElement((( Resources )SimInfo).getResource("MEDIUM_1"));
           v.addElement((( Resources )SimInfo).getResource("HIGH_1"));
           ball_mass=new TBoolswitchProperty(this,(( Resources )SimInfo).getResource("Mass_of_Balls_24"),"Mass_of_Balls",(( Resources )SimInfo).getResource("MEDIUM_1"),v);
           v = new Vector();
           v.addElement((( Resources )SimInfo).getResource("Cannon_1"));
           v.addElement((( Resources )SimInfo).getResource("Cannon_2"));
           v.addElement((( Resources )SimInfo).getResource("Cannon_3"));
           v.addElement((( Resources )SimInfo).getResource("Cannon_4"));
           v.addElement((( Resources )SimInfo).getResource("Cannon_5"));
           // new boolean[5] starts every cannon flag false, so the set starts with all cannons
           // off.
           cannon_mode=new TBoolsetProperty(this, (( Resources )SimInfo).getResource("Cannon_Mode_29"), "Cannon_Mode", new boolean[5], v, 5);
        }

        /**
         * Cloning under an element parent yields null; a copy is built only by the
         * simulator-parent overload.
         */
        public TElementBase clone(TElementBase _elParent) {
          return null;
        }

        public TElementBase clone(TSimulatorBase _simParent) {
          return new TSimMpRootElement(_simParent);
        }

        protected void fillSightVector() {
                addSight(new TSimMpRootSight(this));
        }

    public boolean isSelectable() {
        return false;
    }

        public void Initialize() {
                super.Initialize();
                // Disables the colour switch, which rfPropertiesChanged checks with isEnabled
                // before copying colour. It then syncs the mode set from the cannons.
                color.disable();
                reset();
        }

        public void reset() {
                // Slot i-1 holds the state of "Cannon_"+i. A missing cannon leaves its slot false,
                // and a cannon counts as set only when its mode equals "ON_21".
                boolean[] cannon_mode_val = new boolean[5];
                for (int i=1; i<=5; i++){
                        TMpCannon cannon = (TMpCannon) SimInfo.simulator.getElementByName("Cannon_"+i);
                        if (cannon!=null)
                                cannon_mode_val[i-1] = cannon.cannon_mode.getValue().equals((( Resources )SimInfo).getResource("ON_21"));
                }
                cannon_mode.setValue(cannon_mode_val);
        }

        public void rfPropertiesChanged() {
                super.rfPropertiesChanged();
                // Skipped during loading, presumably so a loaded root's values do not overwrite
                // loaded cannon settings; only the redraw request below still runs.
                if (!SimInfo.simulator.isUnderLoading){
                        for (int i=1; i<=5; i++){
                                TMpCannon cannon = (TMpCannon)SimInfo.simulator.getElementByName("Cannon_"+i);
                                if (cannon!=null) {
                                        // Each switch is copied only while enabled, so a disabled
                                        // switch leaves the cannons' own values alone.
                                        if (color.isEnabled())
                                                cannon.color.setValue(color.getValue());
                                        if (firing_rate.isEnabled())
                                                cannon.firing_rate.setValue(firing_rate.getValue());
                                        if (ball_speed.isEnabled())
                                                cannon.ball_speed.setValue(ball_speed.getValue());
                                        if (ball_mass.isEnabled())
                                                cannon.ball_mass.setValue(ball_mass.getValue());
                                        // Membership of the localized "Cannon_"+i name in the set
                                        // is turned into the "ON_21" or "OFF_20" string that the
                                        // cannon's mode property holds.
                                        if (cannon_mode.isEnabled())
                                                cannon.cannon_mode.setValue(cannon_mode.isSet((( Resources )SimInfo).getResource("Cannon_"+i))?(( Resources )SimInfo).getResource("ON_21"):(( Resources )SimInfo).getResource("OFF_20"));
                                }
                        }
                }
                (( GEGraphObjectBase )getSight(0)).setRedrawFlag(true);
        }
}
