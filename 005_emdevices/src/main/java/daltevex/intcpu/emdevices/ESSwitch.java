/*
 * Common base for two-terminal switches whose position is held in the state string: "open" means
 * open, and any other value counts as closed. A state change is passed to the first sight to swap
 * pictures, and to changeResistance only while the simulator is in run mode. changeResistance does
 * nothing here and is overridden by subclasses. As an energy holder, the switch contributes no
 * energy changes.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangesIsNotAvailableExcpetion;
import daltevex.intcpu.energytool.EnergyHolderElement;

import java.awt.Rectangle;

public abstract class ESSwitch extends ESElementBase implements EnergyHolderElement{
        public String kind;
        public String state;
        /**
         * Clickable areas indexed by sight, open or closed state, and quarter turn; subclasses
         * fill them in fillActiveRects before the base initialization.
         */
        Rectangle [][][]activeRects;
        public ESSwitch(SimInfoCLASS SimInfo, TElementBase parent, String esUniqueName){
                super(SimInfo, parent,esUniqueName);
                kind="single-single";                  // вид выключателя
                state="open";
        }
        void changeResistance(){return;}
        abstract public void changeState(int x,int y);
        public abstract void fillActiveRects();
        /**
         * Returns two names for the single-single kind; for any other kind both entries stay null.
         */
        ESImageInfo[] getAlterImagesNames(){
          ESImageInfo imIn[]=new ESImageInfo[2];
          if(kind.equals("single-single")){
                imIn[0]=new ESImageInfo("switchSSAlter.gif",true);
                imIn[1]=new ESImageInfo("switchSSRealGO.gif",true);
          }
          return imIn;
        }

        /**
         * A switch provides no energy changes; always returns null.
         */
        public synchronized EnergyChange[] getEnergyChanges(long beginTime, long endTime) throws EnergyChangesIsNotAvailableExcpetion {
            return null;
        }

        public String getName(){
            return "";
        }
        public void Initialize(){
                fillActiveRects();
                super.Initialize();
        }

        public boolean isOpened(){
                return state.equals("open");
        }
        public void setState(String newState){
            // A null or unchanged state is a no-op, which keeps the sight's picture swap, a toggle
            // on every call, in step with the state.
            if (newState==null || this.state.equals(newState))
            return;

            this.state = newState;
            ((ESSwitchSight)getSight(0)).setOpened( this.state );
            int simMode = SimInfo.simulator.getCurrentMode();
            if(simMode == SimInfoCLASS.modeRun){
                changeResistance();
            }
        }
        /**
         * Sets the switch state through a simulator action.
         * @param newState
         */
        public void setStateByAction(String newState){
            // Instead of changing the state directly, hands the class name, unique name and new
            // state to the simulator's setSwitchState action.
            String args[] = new String[]{this.getClass().getName(), getUniqueName(), newState};
            SimInfo.simulator.executeAction("setSwitchState", args);

        }
        public void startMeasure(long startTime){}
        public void stopMeasure(long stopTime){}
}
