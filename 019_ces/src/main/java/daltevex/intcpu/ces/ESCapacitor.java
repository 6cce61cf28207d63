/*
 * Connects an editable capacitor to a circuit capacitor element. Capacitance is edited as a
 * property and scaled by cap_mul into circuit units, while voltage and charge are display-only
 * properties refreshed from the circuit. CreateScheme builds one TEcCapacitor and exposes its in
 * and out pins as the element's two pins. Each rfClock reads the pin voltage, derives the charge
 * and counts ticks where the voltage moved. After a property edit or a restore, capacitance and
 * charge are pushed back into the circuit element, and stopping the simulation writes the charge
 * back so the next run starts from it.
 */
package daltevex.intcpu.ces;

import java.awt.Rectangle;

import daltevex.intcpu.emdevices.EcLib.TEcCapacitor;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;

public class ESCapacitor extends ESElementBase
{
 public String color = "silver";

 //----------------------------------------------------------------
 public TDoubleProperty capacitance    ;
   /**
    * Example: capacitance 470 becomes 0.47 in the circuit element. charge_mul then scales circuit
    * charge up by 1000 for display.
    */
   double cap_mul = 0.001; // property units to circuit units
 double charge_mul = 1E3;
 /**
  * Counts clock ticks in which the voltage changed by more than 1e-3; reset to 0 at simulation
  * start.
  */
 public double dischargeTime = 0;

 public TDoubleProperty charge         ;
 public TDoubleProperty currentPressure; // voltage

 //-------------------------------------------------------------------------

 public ESCapacitor(SimInfoCLASS _SimInfo, TElementBase _elParent, String _esUniqueName, double _capacitance)
  {
  super(_SimInfo, _elParent, _esUniqueName);

  capacitance   = new TDoubleProperty(this, ((Resources)_SimInfo).getResource("Capacitance_(x1000_microfa"), "capacitance",     1      , 1000    , 1  , _capacitance);
  // The range is ±1000 × 1000 × 0.001 × 1000 = ±1,000,000, enough for ±1000 volts at the largest
  // capacitance, matching the voltage property's range.
  charge = new TDoubleProperty(this, ((Resources)_SimInfo).getResource("Charge_(x1000.0)"),  "charge", -1000*capacitance.getMax()*cap_mul*charge_mul,  1000*capacitance.getMax()*cap_mul*charge_mul, 0.001     , 0                 );
  charge.disable();

  currentPressure     = new TDoubleProperty(this, ((Resources)_SimInfo).getResource("voltage")    , "currPress"   , -1000, 1000, 0.1, 0);
  currentPressure.disable(); // display only

  setHumanName(((Resources)_SimInfo).getResource("Capacitor"));
  }

 //-------------------------------------------------------------------------
 public TElementBase clone(TElementBase _elParent)
  {
   return new ESCapacitor(SimInfo, _elParent, esUniqueName, capacitance.getValue());
  }

  //-------------------------------------------------------------------------

  protected void CreateScheme(TEcCircuit _ecCircuit)
   {
   // The in pin is added first and the out pin second, so getPotentialDifference(0,1) in rfClock
   // reads the voltage from in to out.
   super.ecElements.addElement( new TEcCapacitor(_ecCircuit , capacitance.getValue() * cap_mul ) );

   super.pins.addElement( getEcElement(0).GetInPin()  );
   super.pins.addElement( getEcElement(0).GetOutPin()  );
   }

  //-------------------------------------------------------------------------


   protected void fillSightVector()
   {
    addSight(new ESCapacitorSight(this));
    addSight(new ESCapacitorSight(this));
   }

  //-------------------------------------------------------------------------

  void fillTerminalsRects()
   {
   // Only the third-index slots 0 and 3 are filled; slots 1 and 2 stay null.
   super.terminalsRects = new Rectangle[2][2][4];

   super.terminalsRects[0][0][0] =  new Rectangle(-10,-54, 6,16);
   super.terminalsRects[0][1][0] =  new Rectangle( -3,-32, 6, 6);

   super.terminalsRects[1][0][0] =  new Rectangle(  5,-54, 6,16);
   super.terminalsRects[1][1][0] =  new Rectangle( -3, 26, 6, 6);

   super.terminalsRects[0][0][3] =  new Rectangle(-54,-10,10, 6);

   super.terminalsRects[1][0][3] =  new Rectangle(-54,  5,10, 6);
   }


  //-------------------------------------------------------------------------

  void fillTerminalsVector()
   {
   new ESTerminal(this, "Terminal_1",0);
   new ESTerminal(this, "Terminal_2",2);
   }

  //-------------------------------------------------------------------------

    ESImageInfo []getAlterImagesNames()
    {
    ESImageInfo []info = new ESImageInfo[2];
    info[0] = new ESImageInfo ("capacitorAlter.gif",true);
    info[1] = new ESImageInfo ("capacitorRealV.gif",true);
    return info;
    }

  //-------------------------------------------------------------------------

  public void Internalize(SaveRestoreManager _srm)
  {
  super.Internalize(_srm);

  // Runs after the saved values are restored, so the circuit element gets the restored capacitance
  // and the charge implied by the restored voltage.
  updateChargeByVoltageAndCapacitance();
  }

   //-------------------------------------------------------------------------
   // override
   public void rfClock() throws Exception
    {
    super.rfClock();

       // Example: capacitance 470 and voltage 5 give a charge of 470 × 0.001 × 5 × 1000 = 2350.
       double opd = currentPressure.getValue();
       double npd = getPotentialDifference(0,1);
       currentPressure.setValue(npd);
       charge.setValue( capacitance.getValue()*cap_mul*npd*charge_mul);
       if ( Math.abs(opd-npd)>1e-3 )
              dischargeTime++;
   }

   // override
   public void rfPropertiesChanged()
    {
    // After an edit the voltage is kept and the charge is recomputed from it, so changing the
    // capacitance changes the circuit element's charge.
    super.rfPropertiesChanged    ();
    updateChargeByVoltageAndCapacitance();
    }

   // override
   public void rfStartSimulation()
        {
        super.rfStartSimulation();
        dischargeTime =0;
       }

   /**
    * The last displayed charge is scaled back by charge_mul and negated into the circuit element,
    * so the capacitor keeps its charge into the next run.
    */
   public void rfStopSimulation()
   {
        super.rfStopSimulation();
        ((TEcCapacitor)getEcElement(0)).SetCharge( (-charge.getValue()/charge_mul));
   }

   // pushes capacitance and the charge derived from the voltage into the circuit element; the
   // voltage is read from pin 0 to pin 1, the circuit element's charge the other way round, so
   // the charge is written back negated, as in rfStopSimulation
   void updateChargeByVoltageAndCapacitance()
   {
    ((TEcCapacitor)getEcElement(0)).SetCapacity(capacitance.getValue()*cap_mul);
    charge.setValue( capacitance.getValue()*cap_mul*currentPressure.getValue()*charge_mul);
    ((TEcCapacitor)getEcElement(0)).SetCharge(-charge.getValue()/charge_mul);
   }
   } // eof ESCapacitor
