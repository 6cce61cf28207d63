/*
 * Measures the dominant frequency of the signal on the meter's single terminal and publishes it
 * both to a digital readout and as a graph value. A background loop in run wakes every refreshTime
 * seconds, samples one second of signal into 2048 points, runs an FFT and takes the strongest
 * positive-frequency bin as the frequency in hertz. currentFrequency is shared between that loop
 * and getValue, with -1 meaning the last window held no signal.
 */
package daltevex.intcpu.sound;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.PowerFFT;

public class FrequencyMeter extends FourierAnalizer implements GraphValueProducer, GraphValue { 
  
  /**
   * Last measured frequency in hertz, or -1 when the last sampled window was all zeros.
   */
  protected int currentFrequency;
  
  public FrequencyMeter(SimInfoCLASS _SimInfo, TElementBase _parent) {
    super(_SimInfo,_parent);
    // Drops the inherited band-limit and amplification properties; run reads none of them.
    elementProperties.removeElement(lowerBoundFrequencyProperty);
    elementProperties.removeElement(upperBoundFrequencyProperty);
    elementProperties.removeElement(amplificationProperty);
  }

  public TElementBase clone(TElementBase _elParent) {
    return(new FrequencyMeter(SimInfo, _elParent));
  }  

  protected void fillSightVector() {
    FrequencyMeterSight sight = new FrequencyMeterSight(this);
    term.setRefPoint(50,0);
    sight.addTerminal(term);
    addSight(sight);
  }
  
  public GraphValue[] getGraphValues() {
    return(new GraphValue[]{this});
  }
  
  public String getHumanName() {
    return(  ((Resources)SimInfo).getResource("Frequency")  );
  }
  
  /**
   * The top of the positive-frequency half searched in run: half of the 2048 samples taken per
   * second.
   */
  public double getMax() {
    return(1024);
  }
  
  public double getMin() {
    return(0);
  }
  
  public String getUnit() {
    return(  ((Resources)SimInfo).getResource("Hz")  );
  }
  
  public double getValue() {
    // A -1 "no signal" result is reported to graphs as 0.
    return(  currentFrequency >= 0 ? (double)currentFrequency : 0.0  );
  }
  
  public void Initialize() {
    super.Initialize();
    if(isDefault())
      setUniqueName("Frequency Meter");
  }
  
  public void run() {
    registerThread();
    FrequencyMeterSight sight = (FrequencyMeterSight)getSight(0);
    // 2048 samples over T = 1 s give a step k of 1/2048 s, so for a standard DFT bin i stands for
    // i Hz.
    int length = 2048;
    double re_array[] = new double[length];
    double im_array[] = new double[length];
    double re_spectrum[] = new double[length];
    double im_spectrum[] = new double[length];
    double T = 1.0;
    double k = T/length;
    boolean isNullFunction = false;
    while(true) {
      if(isTerminating()) {
        unregisterThread();
        return;
      }
      // For example, refreshTime 0.5 gives a 500 ms pause; the cast drops fractions of a
      // millisecond.
      try { Thread.sleep((int)(refreshTime * 1000)); } catch(InterruptedException ex) {};
      if(!isRunning && !isWorkingInStopMode) {
        // The -1 readout is written only once per idle spell; a successful measurement clears the
        // flag so the next idle spell writes it again.
        if(!isNullFunction) {
          isNullFunction = true;
          ((DigitalMeter)sight).setValue(-1.0);
        }
        continue;
      }
      //make signal array
      Function currentFunction = isRunning ? function : ((SoundLabSimulator)SimInfo.simulator).terminalTracer.getSignalInTerminal(term);
      double beginTime = ((SoundLabSimulator)SimInfo.simulator).globalTime.getTimeInSeconds();
      boolean isNilFunction = true;
      for(int i = 0; i < length; i++) {
        // Samples run from the current global time to one second ahead.
        re_array[i] = currentFunction.f( beginTime + i*k );
        if(re_array[i] != 0 && isNilFunction)
          isNilFunction = false;
        im_array[i] = 0;
      }
      // An all-zero window has no peak, so -1 is sent, which the sight shows as N/A.
      if(isNilFunction) { //no signal
        currentFrequency = -1;
        ((DigitalMeter)sight).setValue(currentFrequency);
        continue;
      }
      //do fft
      PowerFFT.oneDimFFT(re_array, im_array, re_spectrum, im_spectrum);
      //find maximum
      double maxValue = 0, tempValue;
      int indexOfMax = -1;
      // A real input's spectrum is mirrored, so only bins 0 to 1023 are searched; for example, a
      // 440 Hz sine peaks at i = 440.
      for(int i=0; i < length/2; i++) { //maximum searching only in positive frequency area
        tempValue = Math.sqrt( re_spectrum[i]*re_spectrum[i] + im_spectrum[i]*im_spectrum[i] );
        if( tempValue > maxValue ) {
          maxValue = tempValue;
          indexOfMax = i;
        }
      }
      // With 1 Hz bin spacing, the bin index is the frequency in hertz.
      currentFrequency = indexOfMax;
      ((DigitalMeter)sight).setValue(currentFrequency);
      isNullFunction = false;
    }
  }
  
  /**
   * Puts the readout into its no-signal state without changing currentFrequency.
   */
  public void setNullValue() {
    ((FrequencyMeterSight)getSight(0)).setValue(-1.0);
  }
  
}
