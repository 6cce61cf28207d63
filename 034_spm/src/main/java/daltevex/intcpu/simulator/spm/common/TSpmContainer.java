/*
 * Serves as the base for container elements; it tracks whether the simulation is running and can
 * link to an ultrascope. Mode changes set the running flag. Entering stop mode also calls the
 * subclass reset and the linked ultrascope's reset, and every mode change then asks for a redraw.
 * Containers can be selected but not deleted.
 */
package daltevex.intcpu.simulator.spm.common;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/***
 * Элемент, моделирующий контейнер.
 */
public abstract class TSpmContainer extends TSpmDataSpeakerElement {
  /****
  *  Находится в состоянии работы.
  */
  protected boolean isRunned = false;
  /**
   * Stays null until setUltrascope is called, and stop handling checks for null before resetting
   * it.
   */
  protected TSpmUltrascope m_ultrascope = null;

  public TSpmContainer(SimInfoCLASS SimInfo) {
    super(SimInfo);
  }

  public TSpmContainer(SimInfoCLASS _simInfo, TElementBase _parent) {
    super(_simInfo,_parent);
  }

  /****
   * Позволяет получить ультраскоп для контейнера, к которому он прикреплен.
   * @return TSpmUltrascope
   */
  public TSpmUltrascope getUltrascope()
  {
    return m_ultrascope;
  }

  public boolean isDeletable() {
    return false;
  }

  public boolean isSelectable() {
    return true;
  }

  /**
   * Сбрасывает состояние контейнера.
   */
  public abstract void reset();

  public void rfChangeMode(int currentMode) {
         super.rfChangeMode(currentMode);
         if (currentMode == SimInfoCLASS.modeRun) isRunned = true;
         // Stop differs from pause: both clear the flag, but only stop resets the container and
         // the ultrascope.
         if (currentMode == SimInfoCLASS.modeStop) {
            isRunned = false;
            reset();
            if(m_ultrascope != null) { m_ultrascope.reset(); }
         }
         if (currentMode == SimInfoCLASS.modePause) isRunned = false;
         ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
   }

   /***
    * При изменении параметров перерисовать.
    */

  public void rfPropertiesChanged()
  {
    super.rfPropertiesChanged();
    ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
  }

  public void setUltrascope(TSpmUltrascope _us)
  {
    m_ultrascope = _us;
  }

   protected String getHumanName() {
    return ((Resources)SimInfo).getResource("Container");
  }

  /** True while the simulation runs (newIgSim's TIgPushPull moves the cover only then). */
  public boolean isRunned() {
    return isRunned;
  }

  public void stopElement() {
    // Clears the flag without resetting anything or asking for a redraw, unlike a switch to stop
    // mode.
    isRunned = false;
  }

}
