package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.emdevices.EcLib.TEcCapacitor;
import daltevex.intcpu.emdevices.EcLib.TEcCircuit;
import daltevex.intcpu.emdevices.EcLib.TEcRealCapacitor;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.energytool.EnergySystem;
import daltevex.intcpu.recoder.RecordIsNotFoundException;
import daltevex.intcpu.recoder.SerialValueRecoder;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Capacitor class
 */
public class ESCapacitor extends ESElementBase implements EnergyHolderElement, EnergySystem {

    /**the maximum voltage for a real capacitor. */
    private final double maxVoltage = 6.0;

    /**the integrator to measure input energy*/
    private Integrator recUInp = new Integrator();
    /**the integrator to measure internal energy. Internal energy is charge energy*/
    private Integrator recUInt = new Integrator();
    /**the integrator to measure output energy. Output energy is energy of discharge*/
    private Integrator recUExt = new Integrator();
    /**the input energy*/
    private double uInp = 0;
    /**the internal (chrage) energy*/
    private  double uInt = 0;
    /**the discharge energy*/
    private  double uExt = 0;
    /**true- flag of charge*/
    private boolean isCharging = false;
    /**true- flag of discharge*/
    private boolean isDischarging = false;
    /**the time at previous step, msec*/
    private long lastTime = 0;
    /**
     * The voltage at the previous step is held in oldVoltage; this field is never read or written
     * here.
     */
    private double lastV = 0;
    /**the flag of measurement*/
    private boolean isMeasure = false;
    /**the potential difference at previous step */
    private double oldVoltage = 0;
    /** the color of dialog display*/
    public String color = "silver";
    /**the capacitance*/
    public TDoubleProperty capacitance;
    /**the coef to convert the displayed capacitance to farads*/
    double cap_mul = 10E-4;
    /**the coef to convert Coulombs to unit of display*/
    double charge_mul = 1000;
    /**the charge (result of charging)*/
    public TDoubleProperty charge;
    /**the actual potential difference*/
    private TDoubleProperty currentPressure;

    public ESCapacitor(SimInfoCLASS _SimInfo, TElementBase _parent, String _name,double cap)
    {
        super(_SimInfo, _parent, _name);

        //добавим свойства
        capacitance = new TDoubleProperty(this,((Resources)_SimInfo).getResource("Capacitance_(x1000_microfarads)_2"), "capacitance",1,1000,1, cap);
        // Charge range is the largest charge at the 6 V limit: 6 * 1000 * 10E-4 * 1000 = 6000
        // display units, so it spans -6000 to 6000.
        charge = new TDoubleProperty(this,((Resources)_SimInfo).getResource("Charge_(x1000.0)_4"), "charge",-6.0 *capacitance.getMax()*cap_mul*charge_mul, 6.0 *capacitance.getMax()*cap_mul*charge_mul,0.001, 0);
        charge.disable();
        // Same plus/minus 6 V span as maxVoltage, so a clamped voltage always fits the property
        // range.
        currentPressure = new TDoubleProperty(this,((Resources)_SimInfo).getResource("voltage_6"), "currPress",-6.0,6.0, 0.1, 0.0);
        currentPressure.disable();
    }


    /**
     * Add surplus (difference between energy at input and energy at output from devices conected to capacitor terminals)
     *
     * @param dU the surplus
     */
    public void absorbSurplus(double dU) {

        // The time stamp comes from the simulator clock, so these records line up with the ones
        // rfClock writes.
        long newTime = ((EcSimulator)SimInfo.simulator).getCurrentTime();

        // A surplus counts as both input and stored energy, keeping uInp and uInt in step.
        uInp+=dU;
        uInt+=dU;

        // Recorded even when no measurement is running, unlike rfClock which records only while
        // isMeasure is set.
        recUInp.addValue(uInp,newTime);
        recUInt.addValue(uInt,newTime);

    }

    /**
     * This function creates objects copy
     *
     * @return      TElementBase
     */
    public TElementBase clone(TElementBase _elParent) {

        // Only the capacitance is carried over; charge and the energy integrators start from zero
        // in the copy.
        return new ESCapacitor(SimInfo, _elParent, esUniqueName, capacitance.getValue());
    }

    /**
     * Fill the electric circuit by the device specific objects
     *
     * @param circuit  the electrical circuit
     */
    protected void CreateScheme(TEcCircuit circuit) {

        //реальная емкость.
        TEcRealCapacitor cap=new TEcRealCapacitor(circuit, capacitance.getValue() * cap_mul,maxVoltage,((EcSimulator)SimInfo.simulator).electricEngine);
        // Element 0 is the only circuit element; later calls to getEcElement(0) rely on this
        // order.
        ecElements.addElement(cap);

        //так как пока это общивный объект, то выходы это все любые пины.
        pins.addElement(getEcElement(0).GetInPin());
        // In pin goes first and out pin second, matching the 0 and 1 passed to
        // getPotentialDifference in rfClock.
        pins.addElement(getEcElement(0).GetOutPin());

    }

    /**
     * Add the capacitor sight
     *
     */
    protected void fillSightVector() {

        addSight(new ESCapacitorSight(this));
    }

    /**
      * Fill Rectangle[][] terminalsRects
      *
      */
       void fillTerminalsRects(){
       // Only the first and last slots of the second index are filled; the other slots stay null.
       terminalsRects=new Rectangle[2][4];//ось,направление,ноль,вычисляемое
       //Rectangle
       terminalsRects[0][0]=new Rectangle(-10,-54,6,16);
       terminalsRects[1][0]=new Rectangle(5,-54,6,16);

       terminalsRects[0][3]=new Rectangle(-54,-10,10,6);
       terminalsRects[1][3]=new Rectangle(-54,5,10,6);
    }

    /**
     * Fill TerminalsVector vTerminals
     *
     * This vector contains Terminals with path coded side of capacity.
     * Path is 0 - 0 degree, 1 - 90 degree, 2 - 180 degree, 3 - 270 degree
     *
     */
     void fillTerminalsVector(){

        new ESTerminal(this, "Terminal_1", 0);
        // Path 2 is 180 degrees, so the terminals sit on opposite sides.
        new ESTerminal(this, "Terminal_2", 2);

    }

    /**
     * Get the alternative images of the element
     *
     */
    ESImageInfo[] getAlterImagesNames() {
        // 2 альтернативных изображения

        ESImageInfo[] imgs = new ESImageInfo[2];
        imgs[0] = new ESImageInfo("capacitorAlter.gif",true);
        imgs[1] = new ESImageInfo("capacitorRealV.gif",true);
        return imgs;
    }

    /**
     * Get input electrical energy received by holder  during the period of measurement.
     * <p>
     * <p>
     *
     * @param begin номер отсчета начала периода
     * @param end  номер отсчета конца периода
     * @return the value of difference Uinput-Uinitial, 0 if a record is not found
     */
    public double getElectricalEnergyInput(int begin, int end) {

        try {
            // The difference between two samples gives energy over the period, so the reset to
            // zero in startMeasure cancels out.
            return ((SerialValueRecoder) recUInp).getValue(end) - ((SerialValueRecoder) recUInp).getValue(begin);
        } catch (RecordIsNotFoundException e) {
            return 0;
        }
    }

    /**
     * Get output electrical energy received by holder  during the period of measurement.
     * <p>
     * <p>
     *
     * @param begin номер отсчета начала периода
     * @param end  номер отсчета конца периода
     * @return the value of difference Uoutput-Uinitial, 0 if a record is not found
     */
    public double getElectricalEnergyOutput(int begin, int end) {

        try {
            return ((SerialValueRecoder) recUExt).getValue(end) - ((SerialValueRecoder) recUExt).getValue(begin);
        } catch (RecordIsNotFoundException e) {

            return 0;
        }
    }

    /**
     * Get Electrical Power Holders- return itself
     * @return EnergyHolderElement[]
     */
    public EnergyHolderElement[] getElements() {

        return new EnergyHolderElement[]{this};
    }

    /**
     * Get Energy Changes for this element
     * @return EnergyChange[]
     */
    public synchronized EnergyChange[] getEnergyChanges(long begin, long end) {

        EnergyChange[] changes = new EnergyChange[3];
        double inp=0,intU=0,ext=0;

        try {
            inp = ((SerialValueRecoder) recUInp).getValue(end) - ((SerialValueRecoder) recUInp).getValue(begin);
        } catch (RecordIsNotFoundException e) {

            // A missing record leaves that change at 0 instead of failing the whole report.
            System.out.println(e);
        }

        try {
            intU = ((SerialValueRecoder) recUInt).getValue(end) - ((SerialValueRecoder) recUInt).getValue(begin);
        } catch (RecordIsNotFoundException e) {

           System.out.println(e);
        }

        try {
            ext = ((SerialValueRecoder) recUExt).getValue(end) - ((SerialValueRecoder) recUExt).getValue(begin);
        } catch (RecordIsNotFoundException e) {

            System.out.println(e);
        }

        changes[0] =  new EnergyChangeAdapter(SimInfo,inp,false,"Electrical_(input)_1_12","ELECTRICAL",Color.yellow);
        changes[1] =  new EnergyChangeAdapter(SimInfo,intU,true,"Electrical_(internal)_2_13","ELECTRICAL",Color.yellow);
        // Output is negated so discharge shows as energy leaving the holder.
        changes[2] =  new EnergyChangeAdapter(SimInfo,-ext,false,"Electrical_(output)_3_14","ELECTRICAL",Color.yellow);

        return changes;
    }

    /**
     * Get Name of this element
     * @return String
     */
    public String getName() {

       return getHumanUniqueName();
    }

    /**
     * Internalize object's properties
     *
     * @param srm - a holder
     */
    public void Internalize(SaveRestoreManager srm) {

        super.Internalize(srm);
        updateChargeByVoltageAndCapacitance();
    }

    /**
     * Get flag of consumer of the energy holder (source- false !!!!)
     * @return true - if consumer
     */
    public boolean isConsumer() {

        // A capacitor that is idle or charging counts as a consumer; only discharge makes it a
        // source.
        return !isDischarging;
    }

    /**
     * Recalc the electrical values
     * clock event handler
     */
    public void rfClock() throws Exception {

        super.rfClock();

        long newTime = ((EcSimulator)SimInfo.simulator).getCurrentTime();
        // The previous voltage is read before it is overwritten so dV and the energy step use both
        // ends of the interval.
        double opd=oldVoltage;

        //напряжение, вычисленное
        double npd =  getPotentialDifference(0,1);
        // The unclamped voltage is stored, so the next dV compares raw voltages even when the
        // display is clamped.
        oldVoltage = npd;

        //вычислим, включен ли мы на спад или заряд
        double dV=npd-opd;

        //ограничим напряжение если что сверхнормативное
        if(npd>maxVoltage) npd=maxVoltage;
        else
            if(npd<-maxVoltage) npd=-maxVoltage;

        //зарядим обновим напряжение заряд и напряжение
        currentPressure.setValue(npd);
        // Example: 2 display units, 3 V gives 2 * 10E-4 * 3 * 1000 = 6 display charge units.
        charge.setValue(capacitance.getValue()*cap_mul*npd*charge_mul);

        //вычислим энергию бездиссипативно
        double dU =  Math.abs((0.5 * capacitance.getValue()*cap_mul* (npd * npd - opd * opd)));

        //Теперь делим разрядка , зарядка и безразлично- проверяем
        if(Math.abs(dV)<1E-11)
        {
            //рассеяние мощности на внутреннем сопротивлении. возможно не очень точно

            double dU1 = Math.abs (  getEcElement(0).GetCurrent()*npd*(newTime-lastTime)/1000.0);
            // With no voltage change, current times voltage times elapsed seconds is booked as
            // passing straight through, in and out.
            uInp += dU1;
            uExt+=dU1;
            isDischarging=false;
            isCharging=false;

        }
        else
        if((opd>=0 && dV>0)||(opd<=0 && dV<0)) {

          //добавим эту энергию на входной интегратор
          uInp += dU;
          //и на потенциальный
          uInt += dU;
          //пометим заряд
          isCharging=true;
          // Charging means the magnitude is rising: voltage moving away from zero in the same
          // sign.
          isDischarging=false;

        }
        else  {

          //вычтем эту енергию из потенциального
          uInt -= dU;
          //и добавим ее в выходной
          uExt += dU;
          // Any other change, including a sign crossing, is treated as discharge and taken from
          // stored energy.
          isCharging=false;
          isDischarging=true;
        }

        //если идут измерения записываем текущее содержимое интедраторов
        if(isMeasure) {

            recUInp.addValue(uInp,newTime);
            recUInt.addValue(uInt,newTime);
            recUExt.addValue(uExt,newTime);
        }
        // Updated every step, even when not measuring, so the elapsed time in the steady case
        // covers only one step.
        lastTime = newTime;
    }

    /**
     * "Property changed" action- redefinition
     * Recalculate the charge and capacitance
     */
    public void rfPropertiesChanged() {

         super.rfPropertiesChanged();
         updateChargeByVoltageAndCapacitance();
    }

    
    /**
     * "Start simulation" action- redefinition
     * Update the lastTime
     *
     */
    public void rfStartSimulation() {

        super.rfStartSimulation();
        // Resets the step time so the first clock step does not count time spent stopped.
        lastTime = ((EcSimulator)SimInfo.simulator).getCurrentTime();
      }

    
    /**
     * "Stop simulation" action- redefinition
     * Update the EFC's charge
     *
     */
    public void rfStopSimulation(){

        super.rfStopSimulation();
        ((TEcCapacitor)getEcElement(0)).SetCharge(-charge.getValue()/charge_mul);
    }

 
    /**
     * Start measuring if possible
     * Clear interators, set  relevant flags
     * @param time current time
      */

    public void startMeasure(long time){
        recUInp.clear();
        recUInt.clear();
        recUExt.clear();
        uInp=0;
        uInt=0;
        uExt=0;
        // A zero sample at the start time gives later reads a baseline to subtract from.
        recUInp.addValue(uInp,time);
        recUInt.addValue(uInt,time);
        recUExt.addValue(uExt,time);
        isMeasure = true;
    }


    /**
     * Stop measuring
     * Reset the measurement flag
     */
    public void stopMeasure(long time){
        isMeasure = false;
    }


    /**
     * Update charge by voltage and capacitance
     */
    void updateChargeByVoltageAndCapacitance(){

         // A default element is not given circuit values; only its displayed charge is updated.
         if (!isDefault()) {
           ((TEcCapacitor) getEcElement(0)).SetCapacity(capacitance.getValue() * cap_mul);
           // Resetting oldVoltage keeps the next clock step from reading an edited voltage as
           // charge or discharge.
           oldVoltage= currentPressure.getValue();

           }
         // Charge follows capacitance times voltage, so changing either one recalculates it.
         charge.setValue(capacitance.getValue() * cap_mul * currentPressure.getValue()*charge_mul);
         // The displayed charge follows the in-to-out pin voltage, the circuit charge the
         // out-to-in one, so it is written back negated, as in rfStopSimulation.
         if (!isDefault()) {
           ((TEcCapacitor) getEcElement(0)).SetCharge(-charge.getValue()/charge_mul);
         }
    }


}
