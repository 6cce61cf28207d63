/*
 * Gas container element whose two choice properties, gas type and wall type, select its physical
 * constants, colours and display name. Its live state, such as temperature, energy, and where an
 * ultrascope or heat changer may be placed, is held by sight 0, a TIgGasContainerSight, and these
 * methods delegate to it. A property change has the ultrascope rebuild its gas, resets the sight
 * and ultrascope, refreshes the attached static text and redraws. Energy reports give heat input
 * and temperature energy, plus mechanical energy when the walls are movable.
 */
package daltevex.intcpu.simulator.spm.IgSim;

import java.awt.Color;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.simulator.spm.common.Heatable;
import daltevex.intcpu.simulator.spm.common.StaticTextElement;
import daltevex.intcpu.simulator.spm.common.TSpmContainer;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascope;
import daltevex.intcpu.simulator.spm.util.TBornPossibilityController;

public class TIgGasContainer extends TSpmContainer implements
    TBornPossibilityController, Heatable, EnergyHolderElement {
   /**
    * Both properties hold localized strings, and every test below compares them with getResource
    * text rather than fixed keys.
    */
   public TBoolswitchProperty gasType;
   public TBoolswitchProperty containerType;

   public TIgGasContainer(SimInfoCLASS SimInfo) {
      super(SimInfo);
      constructorBody();
   }

   public TIgGasContainer(SimInfoCLASS SimInfo, TElementBase _parent) {
      super(SimInfo, _parent);
      constructorBody();
   }

   /**
    * Optional; when set, it is refreshed after each property change.
    */
   protected StaticTextElement m_statText;

   public void addStaticText(StaticTextElement _el) {
      m_statText = _el;
   }

   /**
    * Assumes sight 0 is the TIgGasContainerSight added by fillSightVector.
    */
   public void addTemperature(double _dt) {
      ((TIgGasContainerSight) getSight(0)).addTemperature(_dt);
   }

   /**
    * The element class name picks the placement rule, and the sight checks the position; any other
    * class name cannot be placed.
    */
   public boolean checkBornPossibility(String _name, int x, int y) {
      if (_name.equals("TIgUltrascope")) {
         return ( (TIgGasContainerSight) getSight(0)).checkUltrascopeBorn(x, y);
      }
      else if (_name.equals("TIgQChanger")) {
         return ( (TIgGasContainerSight) getSight(0)).checkQChangeBorn(x, y);
      }
      return false;
   }

   public TElementBase clone(TElementBase _elParent) {
      return new TIgGasContainer(SimInfo, _elParent);
   }

   /**
    * Shared by both constructors; the defaults are nitrogen and movable rigid walls.
    */
   private void constructorBody() {
      Vector v = new Vector();
      v.addElement(((Resources) SimInfo).getResource("nitrogen"));
      v.addElement(((Resources) SimInfo).getResource("oxygen"));
      v.addElement(((Resources) SimInfo).getResource("helium"));
      v.addElement(((Resources) SimInfo).getResource("carbon_dioxide"));
      v.addElement(((Resources) SimInfo).getResource("chlorine"));
      gasType = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Gas_Type"),
                                        "Gas Type", ((Resources) SimInfo).getResource("nitrogen"), v);
      v = new Vector();
      v.addElement(((Resources) SimInfo).getResource("Fixed,_Rigid_Walls"));
      v.addElement(((Resources) SimInfo).getResource("Movable,_Rigid_Walls"));
      containerType = new TBoolswitchProperty(this, ((Resources) SimInfo).getResource("Container_Type"),
                                              "Container Type",
                                              ((Resources) SimInfo).getResource(
          "Movable,_Rigid_Walls"), v);
   }

   protected void fillSightVector() {
      addSight(new TIgGasContainerSight(this));
   }

   public static final int LEFT = 1;
   public static final int RIGHT = 2;
   public static final int BOTTOM = 3;
   public static final int TOP = 4;
   public static final int INSIDE = 5;
   public static final int UNDETECTED = -1;

   /**
    * Returns null when there is no sight; otherwise slot 2 stays null for fixed containers, so
    * callers must allow a null entry.
    */
   public EnergyChange[] getEnergyChanges(long beginTime, long endTime) {
      EnergyChange[] changes = new EnergyChange[3];
      TIgGasContainerSight sight = (TIgGasContainerSight) getSight(0);
      if (sight == null)
         return null;
      changes[0] = new EnergyChangeAdapter(sight.GetInputEnergy(), false,
                                           "Heat energy",
                                           ( (Resources) SimInfo).getResource(
          "Heat_energy"), Color.blue);
      changes[1] = new EnergyChangeAdapter(sight.GetHeatEnergy(), true,
                                           "Temperature energy",
                                           ( (Resources) SimInfo).getResource(
          "Temperature_energy"), Color.red);
      if (!isFixed())
         changes[2] = new EnergyChangeAdapter(sight.GetMechEnergy(), false,
                                              "Mechanical energy",
                                              ( (Resources) SimInfo).
                                              getResource("Mechanical_energy"),
                                              Color.green);
      return changes;
   }

   /**
    * Helium uses 5/3; chlorine, nitrogen and oxygen 1.4; every other gas 4/3.
    */
   public double getGamma() {
      if (gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("helium"))) {
         return 5.0 / 3.0;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("chlorine")) ||
               gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("nitrogen")) ||
               gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("oxygen"))) {
         return 1.4;
      }
      else {
         return 1.3333333333333333;
      }
   }

   /**
    * Each colour is a darker tone of the matching getGasColor fill, and white is used when the gas
    * is not recognised.
    */
   public Color getGasBoundColor() {
      if (gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("nitrogen"))) {
         return new Color(0, 153, 0);
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("oxygen"))) {
         return new Color(125, 106, 37);
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("helium"))) {
         return new Color(86, 111, 144);
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("carbon_dioxide"))) {
         return new Color(144, 144, 104);
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("chlorine"))) {
         return new Color(147, 99, 123);
      }
      return Color.white;
   }

   public Color getGasColor() {
      if (gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("nitrogen"))) {
         return Color.green;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("oxygen"))) {
         return Color.orange;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("helium"))) {
         return new Color(166, 204, 255);
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("carbon_dioxide"))) {
         return Color.yellow;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("chlorine"))) {
         return new Color(255, 153, 204);
      }
      return Color.white;
   }

   /**
    * Values are molar masses in grams per mole; an unrecognised gas gives 0.
    */
   public double getMassperMol() {
      if (gasType.getValue().equals( ( (Resources) SimInfo).
                                    getResource("chlorine"))) {
         return 70.906;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("nitrogen"))) {
         return 28.0134;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("oxygen"))) {
         return 31.998;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("helium"))) {
         return 4.0026;
      }
      else if (gasType.getValue().equals( ( (Resources) SimInfo).
                                         getResource("carbon_dioxide"))) {
         return 44.009;
      }
      return 0;
   }

   /**
    * The name follows the wall type, so it changes when containerType is switched.
    */
   public String getName() {
      return (isFixed() ? "Fixed" : "Movable") + " Gas Container";
   }

   public double getTemperature() {
      return ( (TIgGasContainerSight) getSight(0)).getTemperature();
   }

   /**
    * Only the fixed-walls text counts as fixed; any other value is treated as movable.
    */
   boolean isFixed() {
      return containerType.getValue().equals( ( (Resources) SimInfo).
                                             getResource(
          "Fixed,_Rigid_Walls"));
   }

   /**
    * Both the sight and the ultrascope are optional here and are skipped if absent.
    */
   public void reset() {
      if (getSight(0) != null)
         ( (TIgGasContainerSight) getSight(0)).reset();
      TSpmUltrascope u = getUltrascope();
      if (u != null)
         u.reset();
   }

   public void rfChangeMode(int mode) {
      super.rfChangeMode(mode);
   }

   /**
    * The ultrascope rebuilds its gas for the new settings, and reset() then resets both the sight
    * and the ultrascope before the text and drawing are refreshed.
    */
   public void rfPropertiesChanged() {
      super.rfPropertiesChanged();
      TIgUltrascope u = (TIgUltrascope) getUltrascope();
      if (u != null)
         u.recreateGas();
      reset();

      if (m_statText!=null)
            m_statText.update();

      // Unlike reset, this assumes sight 0 exists.
      TIgGasContainerSight _gcs = (TIgGasContainerSight)this.getSight(0);
      ( (GEGraphObjectBase) _gcs).setRedrawFlag(true);
   }

   /**
    * Clears the energy totals held by the sight, so later getEnergyChanges calls count from this
    * start; time is not used.
    */
   public void startMeasure(long time) {
       TIgGasContainerSight sight = (TIgGasContainerSight) getSight(0);
       if (sight != null)
          sight.resetEnergy();
    }

    /**
     * Nothing is cleared here, so the energy values stay readable after measuring stops.
     */
    public void stopMeasure(long time) {
    }


}
