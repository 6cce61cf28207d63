/*
 * A single-pole switch modelled in the circuit as one resistor, very large when open and very
 * small when closed. Clicking toggles the state, swaps the sight's pictures and, in run mode,
 * retunes the resistor. Starting a simulation sets the resistor from the current state, and
 * stopping sets it back to the closed value. The arrays filled here give the active areas and
 * terminal rectangles for each quarter turn.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcRealResistor;
import daltevex.intcpu.emdevices.EcLib.TEcResistor;

import java.awt.Rectangle;

public class ESSwitchSS extends ESSwitch{
        public ESSwitchSS(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName){
                super(SimInfo, parent,esUniqueName);
                kind="single-single";                  // вид выключателя
        }
   /**
    * Open gives 1e11 ohm and closed gives 1e-11 ohm.
    */
   void changeResistance(){
        if(isOpened())
                ((TEcResistor)getEcElement(0)).SetResistance(100000000000.0);
        else ((TEcResistor)getEcElement(0)).SetResistance(0.00000000001);

        // don't forget to reset current calculations
        ((EcSimulator)SimInfo.simulator).electricEngine.setIdling(true);

   }
       /**
        * Toggles between "open" and "close" without going through setState, and updates the sight
        * first so its active area already reflects the new state.
        */
       public void changeState(int x,int y){
                if(state.equals("open"))state="close";
                else state="open";
                ((ESSwitchSight)getSight(0)).setOpened(state);
                int simMode = SimInfo.simulator.getCurrentMode();
                // Outside run mode only the picture changes; the resistor is left until
                // rfStartSimulation applies the state.
                if(simMode == SimInfoCLASS.modeRun){
                    // don't forget to reset current calculations
                    ((EcSimulator)SimInfo.simulator).electricEngine.setIdling(true);
                    changeResistance();
                }
        }
       public TElementBase clone(TElementBase parent){
                return new ESSwitchSS(SimInfo,parent, esUniqueName);
       }
      /**
       * The switch is a single resistor created at the closed value, and its input and output pins
       * become the element's two pins, in that order.
       */
      protected  void CreateScheme(TEcCircuit circuit){
          TEcResistor resistor=new TEcRealResistor(circuit, 0.00000000001);
          ecElements.addElement(resistor);
          pins.addElement(this.getEcElement(0).GetInPin());
          pins.addElement(this.getEcElement(0).GetOutPin());
    }
    public void fillActiveRects(){
          // Indexed [sight][0 open, 1 closed][angle/90]. Sight 0 has separate open and closed
          // areas for 0 and 90 degrees, reused for 180 and 270. Sight 1 uses one area per
          // orientation regardless of state.
          activeRects=new Rectangle [2][2][4];
                activeRects[0][0][0]=new Rectangle(14,-30,18,16);
                activeRects[0][1][0]=new Rectangle(20,-10,20,16);
                activeRects[0][0][1]=new Rectangle(-2,-50,20,18);
                activeRects[0][1][1]=new Rectangle(-16,38,26,14);
                activeRects[0][0][2]=activeRects[0][0][0];
                activeRects[0][1][2]=activeRects[0][1][0];
                activeRects[0][0][3]=activeRects[0][0][1];
                activeRects[0][1][3]=activeRects[0][1][1];
                activeRects[1][0][0]=new Rectangle(-8,-18,16,32);
                activeRects[1][1][0]=activeRects[1][0][0];
                activeRects[1][0][1]=new Rectangle(-18,-8,32,16);
                activeRects[1][1][1]=activeRects[1][0][1];
                activeRects[1][0][2]=activeRects[1][0][0];
                activeRects[1][1][2]=activeRects[1][0][0];
                activeRects[1][0][3]=activeRects[1][0][1];
                activeRects[1][1][3]=activeRects[1][0][1];
    }
      protected void fillSightVector(){
                addSight(new ESSwitchSSSight(this));
          if(isDefault())
               addSight(new ESSwitchSSCSight(this));
        }
   void fillTerminalsRects(){
        // Indexed [terminal][angle/90], with 180 and 270 sharing the 0 and 90 rectangles.
        terminalsRects=new Rectangle[2][4];
          terminalsRects[0][0]=new Rectangle(-30,3,12,14);// 0 mode
          terminalsRects[1][0]=new Rectangle(3,3,14,14);
          terminalsRects[0][1]=new Rectangle(1,-8,12,12);// 90 mode
          terminalsRects[1][1]=new Rectangle(-6,20,14,14);
          terminalsRects[0][2]=terminalsRects[0][0];  // 180 mode
          terminalsRects[1][2]=terminalsRects[1][0];
          terminalsRects[0][3]=terminalsRects[0][1];  // 270 mode
          terminalsRects[1][3]=terminalsRects[1][1];
    }
      void fillTerminalsVector(){
       new ESTerminal(this,
                "left",
                0
        );
       new ESTerminal(this,
                "right",
                2
           );
    }
      public void Initialize(){
                super.Initialize();
                // After the base initialization, the closed pictures are loaded into the sight
                // chosen by the simulator's sightMode, so setOpened can swap them in.
                ESSwitchSSSight ms = (ESSwitchSSSight)getSight(SimInfo.simulator.sightMode);
                ESImageInfo inf[]=ESSwitchSSCSight.get4ImagesClosedNames(0);
                ms.closed_0=SimInfo.getImage(inf[0].name);
                ms.closed_90=SimInfo.getImage(inf[1].name);
                ms.closed_180=SimInfo.getImage(inf[2].name);
                ms.closed_270=SimInfo.getImage(inf[3].name);
                // For default elements, the second sight added in fillSightVector is removed again
                // here.
                if(isDefault()) elementSights.removeElementAt(1);
          }
          /**
           * Applies the current state's resistance when a run begins.
           */
          void rfStartSimulation(){
                super.rfStartSimulation();
                changeResistance();
          }
          /**
           * When the run stops, the resistor returns to the closed value it was created with.
           */
          void rfStopSimulation(){
                super.rfStopSimulation();
                ((TEcResistor)getEcElement(0)).SetResistance(0.00000000001);
          }
}
