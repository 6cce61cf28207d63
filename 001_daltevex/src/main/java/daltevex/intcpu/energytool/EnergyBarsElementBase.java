package daltevex.intcpu.energytool;

import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

/** Tool, used for building Energy Changes Bars information panel.
* This class uses EnergyChange class for getting information about
* energy changes of the current EnergySystem.<br>
* In addition EnergyBarsElementBase provides
* following capabilities:<br>
* Start, Pause and Stop measure mode capability.<br>
* */
public abstract class EnergyBarsElementBase extends TElementBase{

  /**
  * Identifier of the start measure mode.
  * */
  protected final static int startMeasure = 0;

  /**
  * Identifier of the stop measure mode.
  * */
  protected final static int stopMeasure = 1;

  /**
  * Identifier of the pause measure mode.
  * */
  protected final static int pauseMeasure = 2;

  /**Local name of Auto energy scale mode.*/
  public final String scaleModeAuto;

  /**Local name of Manual energy scale mode.*/
  public final String scaleModeManual;

  /**
 * Energy system whose energy changes are shown by the tool.
 * */
  protected EnergySystem energySystem = null;

  /**
 * Unique names of the elements forming the energy system.
 * */
  protected Vector energySystemUniqueNames = new Vector();
  /**
 * Contains time, when start measure has initialized.
 * */
  protected long startMeasureTime = -1;

  /**
  * Updater is being used for updating current state of energy system.
  * */
  protected Updater updater = null;

  /**
  * Name of current energy system's or default energy system's name
  * if energy system wasn't defined.
  * */
  protected String energySystemName;

  /**
  * Default localized name of the energy system.
  * */
  protected String defaultEnergySystemName;

  /**
 * Localized name of mode.
 * */
  public final String minMode ;
  /**
 * Localized name of mode.
 * */
  public final String normalMode ;
  /**
 * Localized name of mode.
 * */
  public final String maxMode ;

  /**
  * Refresh time property.
  * */
  protected TDoubleProperty refreshTimeProperty;
  /**
 *This property determines, will scale readout be visible.
 * */
  protected TBoolsetProperty showReadoutProperty;

  /**
  * Information panel mode property.
  * */
  protected TBoolswitchProperty modeProperty;

  /**
 * Value which represents maximum value of energy on energy bars scale.
 * */
  protected TDoubleProperty maximumValueProperty;

  /**
  * Modification step of maximum value.
  * */
  protected double maxValueStep = 0.1;

  /**
 * Flag which determines if energy scale will be automatically changing or not.
 * */
  protected TBoolswitchProperty scaleModeProperty;

/**
  * Periodically updates and redraws the current energy bars sight.
  * */
  class Updater implements Runnable{

    private volatile boolean update = true;

    private boolean paused = false;
    public void stop(){
      update = false;

      // run() sets the flag back once its loop has finished
      while(!update)
        try{ Thread.sleep(50); }
        catch(InterruptedException e){}
    }

    public void pause(){
      paused = true;
    }

    public void start(){
      update = true;
      paused = false;
    }

    public void run(){
      do {
        if(!paused)
        {
          // The sight is looked up on every pass, so a change of sight mode is picked up on the
          // next refresh.
          TSightBase tmpSight = getSight(SimInfo.simulator.sightMode);
          if (tmpSight !=null)
            if (tmpSight instanceof EnergyBarsSightBase) {
              ((EnergyBarsSightBase)tmpSight).update();
              tmpSight.setRedrawFlag(true);
            }
        }

        // Refresh time is in seconds, so a value of 0.2 sleeps 200 ms. The loop keeps sleeping
        // while paused and only skips the update.
        try{ Thread.sleep((long)(refreshTimeProperty.getValue()*1000)); }
        catch(InterruptedException e){}
      } while(update);

      // Handshake with stop(): setting the flag back to true is the signal that the loop has
      // ended.
      update = true;
    }

  }



  /**
  * Constructor.
  * @param theSimInfo is simulator's object.
  * @param parent is parent's object.
  * */
  public EnergyBarsElementBase(SimInfoCLASS theSimInfo, TElementBase parent)
  {
    super(theSimInfo,parent);

    scaleModeAuto = theSimInfo.getResource("Auto");
    scaleModeManual = theSimInfo.getResource("Manual");

    energySystemName = theSimInfo.getResource("Energy_Changes_Bars");
    defaultEnergySystemName = theSimInfo.getResource("Energy_Changes_Bars");


    minMode = theSimInfo.getResource("min_mode");
    normalMode = theSimInfo.getResource("normal_mode");
    maxMode = theSimInfo.getResource("max_mode");


    intializeProperty();
  }

  /**
   * Returns false as soon as any stored name fails to resolve to an EnergyHolderElement. Otherwise
   * it resolves the system only if none is set yet.
   */
  protected boolean checkEnergySystem(){

    EnergyHolderElement[] holders =
          new EnergyHolderElement[energySystemUniqueNames.size()];

    for(int i=0;i<energySystemUniqueNames.size();i++){
      TElementBase el = SimInfo.simulator.getElementByName((String)energySystemUniqueNames.elementAt(i));
      if (el==null||!(el instanceof EnergyHolderElement)){
        return false;
      } else {
        holders[i] = (EnergyHolderElement)el;
      }
    }
    // The system is resolved lazily, for example after Internalize has cleared it.
    if (energySystem==null){
      resolveEnergySystem();
    }
     if(energySystem==null)return false;
     return true;

  }


  /**
  * This method is invoked before removing current tool.
  * @return result of the superclass destroy operation.
  * */
  public boolean destroy(){
    boolean result = super.destroy();

    // Holders are told to stop only when a measurement is running. Names that no longer resolve to
    // an EnergyHolderElement are skipped.
    if(startMeasureTime>0){
    long stopMeasureTime = getTime();
    for(int i=0;i<energySystemUniqueNames.size();i++){
      TElementBase el = SimInfo.simulator.getElementByName((String)energySystemUniqueNames.elementAt(i));
      if (el!=null&&(el instanceof EnergyHolderElement))
        ((EnergyHolderElement) el).stopMeasure(stopMeasureTime);
    }
  }

    startMeasureTime = -1;

    // stop() waits for the updater thread's loop to end before destroy returns.
    if(updater != null)
     updater.stop();
    return result;
  }


  /**
 * Saves instance variables, such as unique names of the energy
 * system's elements and energySystemName.<br>
 * See daltevex.intcpu.cs.TElementBase for more information.
 * */
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    // The resolved name is saved when a system is set. If that system is broken, the default name
    // is saved instead.
    srm.saveField("energySystemName",getEnergySystemName());
    srm.saveField("size",energySystemUniqueNames.size());
    for(int i=0;i<energySystemUniqueNames.size();i++){
      srm.saveField("energyElement"+i,(String)energySystemUniqueNames.elementAt(i));
    }
    srm.saveField("fromDefault",isDefault());

  }


  /**
 * Returns energy changes of the current energy system
 * since the start of measure.
 * @return Array of EnergyChange with current
 * state of energy.
 * @exception EnergyChangesIsNotAvailableExcpetion
 * EnergyChangesIsNotAvailableExcpetion will be thrown
 * in case when information about energy changes is 
 * temporary not available.
 * @exception EnergySystemWasBrokenException
 * EnergySystemWasBrokenException will be thrown
 * in case when information about energy system
 * is broken.
 * */
  public EnergyChange[] getEnergyChanges()
            throws EnergyChangesIsNotAvailableExcpetion,
                   EnergySystemWasBrokenException{

    if(!checkEnergySystem()){
       throw new EnergySystemWasBrokenException();
     }
    // A negative start time means no measurement is running. A start time later than the clock
    // means the clock has gone back past it.
    if(startMeasureTime<0||startMeasureTime>getTime())
    throw new EnergyChangesIsNotAvailableExcpetion();

    EnergyChange[] energyChanges=null;
    try{
      energyChanges = energySystem.getEnergyChanges(startMeasureTime,getTime());
    } catch (EnergyChangesIsNotAvailableExcpetion e){
      // Measurement is restarted from the current time before the exception is passed on, so a
      // later call can report changes again.
      startMeasureTime = -1;
      startMeasure();
      throw e;
    }
    if(energyChanges==null){
      throw new EnergyChangesIsNotAvailableExcpetion();

    }
    return energyChanges;
  }


  /**
 * Returns current energy system.
 * @return EnergySystem
 * */
  public EnergySystem getEnergySystem(){
      return energySystem;
    }

    /**
    * Gets current energy system name.
    * @return Current energy system name, localized.
    * If current energy system isn't resolved,
    * the stored name is returned.
    * */
    public String getEnergySystemName() {
      if(energySystem!=null){
        try{
          energySystemName = energySystem.getName();
        } catch(EnergySystemWasBrokenException e){
          // The stored name goes back to the default, while the caller gets the localized
          // broken-system message.
          energySystemName = defaultEnergySystemName;
          return SimInfo.getResource("Energy_System_Was_Broken");
        }
      }
      return energySystemName;
  }

  /**
  * Gets global simulation clock.
 * @return Gets global simulation clock.
 * */
  protected long getTime()
    {
      // Every time-based operation depends on the simulator also acting as a GlobalClock.
      // Otherwise a RuntimeException is thrown.
      if(SimInfo.simulator instanceof GlobalClock)
      return ((GlobalClock)SimInfo.simulator).getTime();
      else
      throw new RuntimeException("Simulator doesn't implement GlobalClock interface");
    }


 /**
 * Initializes element after creating.<br>
 * See daltevex.intcpu.cs.TElementBase.Initialize() for more information.
 * */
  public void Initialize()
  {
    super.Initialize();

    // The default tool always gets the fixed unique name "Energy Changes Bars".
    if(isDefault())
      setUniqueName("Energy Changes Bars");

    setHumanName(SimInfo.getResource("Energy_Changes_Bars"));

  }


  /**
 * Restores all properties.<br>
 * See daltevex.intcpu.cs.TElementBase for more information.
  * */
  public void Internalize(SaveRestoreManager srm)
  {
	super.Internalize(srm);

    // The system is cleared here and is rebuilt from the restored names on the next check.
    energySystem = null;
    energySystemUniqueNames.removeAllElements();
    energySystemName = srm.getString("energySystemName",defaultEnergySystemName);

    // The keys "size" and "energyElement"+i must match those written by Externalize. Missing
    // entries restore as an empty list.
    int size = srm.getInteger("size",0);
    for(int i=0;i<size;i++){
      energySystemUniqueNames.addElement(srm.getString("energyElement"+i,""));
    }

    TSightBase sight = getSight(SimInfo.simulator.sightMode);
    if (sight != null)
    if (sight instanceof EnergyBarsSightBase) {
      // Clears the sight's message only for a state that was not saved from the default tool.
      if(!srm.getBoolean("fromDefault",isDefault())){
          ((EnergyBarsSightBase)sight).setMessage("");
      }
    }

 }


 /**
 * Initializes all properties of the element.
 * */
  protected void intializeProperty(){

    // Refresh time in seconds, which is what Updater multiplies by 1000.
    refreshTimeProperty = new TDoubleProperty(this,SimInfo.getResource("Refresh_time"),"RefreshTime",0.1,2,0.1,0.2);

    Vector boolNames = new Vector();

    boolNames.addElement(SimInfo.getResource("Show_energy_readout"));
    showReadoutProperty = new TBoolsetProperty(this,SimInfo.getResource("Show_energy_readout"),"showEnergyReadoutProp",new boolean[]{true},boolNames);

    Vector modes = new Vector();
    modes.addElement(minMode);
    modes.addElement(normalMode);
    modes.addElement(maxMode);
    modeProperty = new TBoolswitchProperty(this,SimInfo.getResource("Scale_mode"),"modeProperty",normalMode,modes);

    // maxValueStep must be set before this call, because it is passed as an argument here.
    maximumValueProperty  = new TDoubleProperty(this,SimInfo.getResource("Maximum_Value"),"MaximumValue",
                                                                  0.1,1000,  0.1,maxValueStep);

    modes = new Vector();
    modes.addElement(scaleModeAuto);
    modes.addElement(scaleModeManual);
    scaleModeProperty = new TBoolswitchProperty(this,SimInfo.getResource("Scale_mode"),"ScaleMode",scaleModeAuto,modes);

  }



  /**
 * Indicates that element can be selected in tools window.<br/>
 * See daltevex.intcpu.cs.TElementBase for more information.
  * */
  public boolean isSelectable()
  {
    return true;
  }
  /**
 * Pauses periodic updating of the tool's view.
 * */
  public void pauseMeasure(){
    if(updater != null)
    updater.pause();
  }


  /**
 * Sets start measure time for all EnergyHolderElement's elements.
 * */
  protected void prepareStartMeasureTime(long startMeasureTime){
    // The time is stored even when the method then throws because no energy system is set.
    this.startMeasureTime = startMeasureTime;
    if(energySystem!=null){
    // Null holders in the system are skipped rather than failing the whole start.
    EnergyHolderElement[] elements =
                 energySystem.getElements();
    if(elements!=null)
    for(int i=0;i<elements.length;i++){
      if(elements[i]!=null)
      elements[i].startMeasure(startMeasureTime);
    }
    } else {
      throw new EnergySystemWasBrokenException();
    }
  }


  /**
 * This method resolves energy system from the stored
 * unique names of its elements.
 * */
  private void resolveEnergySystem(){

    EnergyHolderElement[] holders =
          new EnergyHolderElement[energySystemUniqueNames.size()];

    // Any unresolvable name leaves energySystem unchanged, so it stays null when called after a
    // reset.
    for(int i=0;i<holders.length;i++){
      TElementBase el = SimInfo.simulator.getElementByName((String)energySystemUniqueNames.elementAt(i));
      if (el==null||!(el instanceof EnergyHolderElement)){
        return;
      } else {
        holders[i] = (EnergyHolderElement)el;
      }
    }
    // The simulator is expected to implement EnergyThinkingEngine; otherwise the cast throws
    // ClassCastException.
    energySystem = ((EnergyThinkingEngine)SimInfo.simulator).resolveEnergySystem(holders);

  }



  /**
 * This method is responsible for changing current mode of
 * tool(i.e. start/stop/pause modes).
 * */
  public void rfChangeMode(int arg)
  {
    super.rfChangeMode(arg);

    // 1 - start, 0 - stop, 2 - pause simulation mode
    if (arg == SimInfoCLASS.modeRun)
      startMeasure();
    else if (arg == SimInfoCLASS.modeStop)
      stopMeasure();
    else if (arg == SimInfoCLASS.modePause)
      pauseMeasure();

  }


  /**
 * Actions, performed when properties are changed.<br>
 * See superclass daltevex.intcpu.cs.TElementBase
 * and class daltevex.intcpu.cs.properties.TProperty
 * for more information.
  * */
  public void rfPropertiesChanged()
    {
		super.rfPropertiesChanged();

        // The default tool keeps its sight as it is. Only user-created tools react to the mode
        // property.
        if (isDefault()) {
          return;
        }


           // Minimized mode always hides the readout. The other modes follow the readout checkbox.
           if (modeProperty.getValue().equals(minMode))
           {
              ((EnergyBarsSightBase) getCurrentSight()).minimize();
              ((EnergyBarsSightBase) getCurrentSight()).showReadout(false);

           }else   if (modeProperty.getValue().equals(normalMode))
           {
              ((EnergyBarsSightBase) getCurrentSight()).maximize();
              ((EnergyBarsSightBase) getCurrentSight()).showReadout(showReadoutProperty.getValue()[0]);

           }else   if (modeProperty.getValue().equals(maxMode))
           {
              ((EnergyBarsSightBase) getCurrentSight()).supermaximize();
              ((EnergyBarsSightBase) getCurrentSight()).showReadout(showReadoutProperty.getValue()[0]);

           }



    }


  protected void selfDestroy(){
  }

    protected void setEnergySystem(String[] names){

    // Rejects the whole array when it is null. A null entry also empties the stored names before
    // the exception.
    if(names==null)throw new IllegalArgumentException("Names are null");
    energySystem = null;
    energySystemUniqueNames.removeAllElements();

    EnergyHolderElement[] holders = new EnergyHolderElement[names.length];
    for(int i=0;i<names.length;i++){
      if(names[i]==null){
        energySystemUniqueNames.removeAllElements();
        throw new IllegalArgumentException("One of names is null");
      } else
      energySystemUniqueNames.addElement(names[i]);
      TElementBase el = SimInfo.simulator.getElementByName(names[i]);

      if (el!=null&&(el instanceof EnergyHolderElement)){
        holders[i] = (EnergyHolderElement)el;
      }
      else {
        throw new IllegalArgumentException("Name "+names[i]+" is incorrect");
      }
    }
    // Resolution happens only after every name has resolved to an EnergyHolderElement.
    energySystem = ((EnergyThinkingEngine)SimInfo.simulator).resolveEnergySystem(holders);

    TSightBase tmp = getSight(SimInfo.simulator.sightMode);

    if(tmp instanceof EnergyBarsSightBase){
      ((EnergyBarsSightBase)tmp).update();
    }
    // This requires a sight for the current mode; a missing sight gives a NullPointerException.
    tmp.setRedrawFlag(true);

  }

  /**
 * Sets current energy system.
 * */
  public void setEnergySystem(EnergySystem energySystem){

    // Passing null clears both the system and the stored names without touching the sight.
    this.energySystem = energySystem;
    energySystemUniqueNames.removeAllElements();
      if(energySystem!=null){
         EnergyHolderElement[] holders = energySystem.getElements();
         // Each holder must also be a TElementBase, so that its unique name can be saved.
         for(int i=0;i<holders.length;i++){
           if(holders[i]==null||
              !(holders[i] instanceof TElementBase)){

                 // On failure both the system and the names are cleared, so they never disagree.
                 this.energySystem = null;
                 energySystemUniqueNames.removeAllElements();
                 throw new RuntimeException("Energy Systems contains non TElementBase objects");
           } else {
             energySystemUniqueNames.addElement(((TElementBase)holders[i]).getUniqueName());
           }

         }
        TSightBase tmp = getSight(SimInfo.simulator.sightMode);

        if(tmp instanceof EnergyBarsSightBase){
          ((EnergyBarsSightBase)tmp).update();
        }
        tmp.setRedrawFlag(true);
      }

    }

  /**
 * Tells current energy system to start measure of energy changes.
 * */
  public void startMeasure(){

    resolveEnergySystem();
    if(!checkEnergySystem()){
         selfDestroy();
    }

    // Only the first start sets a new time. A start after a pause keeps the running measurement.
    if(startMeasureTime<0){
    startMeasureTime = getTime();

    // Every energy bars tool in the simulator gets the same start time. Tools whose energy system
    // cannot be resolved are skipped instead of stopping the loop.
    Vector elements = SimInfo.simulator.makeAllElementsList();
    for(int i=0;i<elements.size();i++){
      if(elements.elementAt(i) instanceof EnergyBarsElementBase){
        try{
          ((EnergyBarsElementBase)elements.elementAt(i)).prepareStartMeasureTime(startMeasureTime);
        } catch (EnergySystemWasBrokenException e){}
      }
    }
    }

    // An existing updater thread is resumed rather than a second one being created.
    if(updater != null)updater.start();
    else {
      updater = new Updater();
      new Thread(updater).start();
    }

  }



  /**
 * Tells current energy system to stop measure of energy changes.
 * */
  public void stopMeasure(){

    if(!checkEnergySystem()){
         selfDestroy();
    }

    // Nothing is being measured, so there is no updater or holder to stop.
    if(startMeasureTime<0)return;

    // The updater is stopped before the holders are stopped, so no refresh reads them after their
    // measurement has ended.
    if (updater != null){
      updater.stop();
      updater = null;
    }
	if(energySystem!=null){
    long stopMeasureTime = getTime();
    EnergyHolderElement[] elements =
               energySystem.getElements();
      for(int i=0;i<elements.length;i++){
        if(elements[i]!=null)
        elements[i].stopMeasure(stopMeasureTime);
      }

    }

    // Resetting to -1 marks the tool as not measuring, so the next startMeasure() takes a new
    // start time.
    startMeasureTime = -1;
  }

}
