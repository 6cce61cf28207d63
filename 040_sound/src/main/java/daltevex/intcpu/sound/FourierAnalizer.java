/*
 * Spectrum analyzer element that samples the signal at its input terminal, runs an FFT and hands
 * its sight the magnitudes between a chosen lower and upper bound frequency. A background thread
 * started in Initialize does the sampling on a timer. The simulator drives it through the
 * Synchronizable calls: start sets isRunning, and work clears it and captures the current terminal
 * signal into function. While running, the thread analyses that captured function; otherwise it
 * reads the terminal live, but only when stop-mode work is enabled. isRunning,
 * isWorkingInStopMode, function and refreshTime are shared between the simulator's calls and that
 * thread.
 */
package daltevex.intcpu.sound;

import java.awt.Point;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TMessageBox;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.math.PowerFFT;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;

public class FourierAnalizer extends ElementWithThreads implements Synchronizable, 
				TaskProducer, Runnable, FramesPerSecondConsumer,
                AllowWorkInStopModeConsumer
{
    // input signal
    // -----------------------------------------------------------------------                       
    protected InputTerminal term = new InputTerminal(new Point(71, 0) );   
                                                                
    // properties of element
    // -----------------------------------------------------------------------                       
    protected TDoubleProperty refreshProp;
    protected TBoolsetProperty stopModeProp;
    protected TChoiceProperty upperBoundFrequencyProperty;
    protected TChoiceProperty lowerBoundFrequencyProperty;
    protected TDoubleProperty amplificationProperty;
    /**
     * Tables indexed by each choice property's selected index; the choice lists are built from
     * them in the same order.
     */
    protected static final int[] upperBoundFrequency = new int[] {100, 250, 500, 1000, 1500, 2000};
    protected static final int[] lowerBoundFrequency = new int[] {0, 500, 1000, 1500};
    

    // tmp variables that store information about last "work" step
    // -----------------------------------------------------------------------                       
    protected double percent = 0.0;
    protected boolean isRunning = false;
    /**
     * Starts false, and in this class it follows the stop-mode property only when
     * rfPropertiesChanged runs, even though that property defaults to true.
     */
    protected boolean isWorkingInStopMode = false;
    /**
     * Stays Constant.nil until the first work call captures a signal.
     */
    protected Function function = Constant.nil;
    protected double refreshTime = 0.10;
    

    public FourierAnalizer(SimInfoCLASS simInfo, TElementBase elParent) {
        super(simInfo,elParent);
        Vector lowerBoundFrequencyVector = new Vector();
        for (int i=0; i<lowerBoundFrequency.length; i++)
            lowerBoundFrequencyVector.addElement(""+lowerBoundFrequency[i]+" "+ 
                ((Resources) simInfo).getResource("Hz"));
        // The default lower bound is the first entry, 0 Hz, and the default upper bound below is
        // entry 3, 1000 Hz.
        lowerBoundFrequencyProperty = new TChoiceProperty(this,
            ((Resources) simInfo).getResource("Lower_bound_frequency"), 
            "LowerBoundFrequency", (String) lowerBoundFrequencyVector.elementAt(0),
            lowerBoundFrequencyVector);
        Vector upperBoundFrequencyVector = new Vector();
        for (int i=0; i<upperBoundFrequency.length; i++)
            upperBoundFrequencyVector.addElement(""+upperBoundFrequency[i]+" "+ 
                ((Resources) simInfo).getResource("Hz"));
        upperBoundFrequencyProperty = new TChoiceProperty(this,
            ((Resources) simInfo).getResource("Upper_bound_frequency"), 
            "UpperBoundFrequency",(String) upperBoundFrequencyVector.elementAt(3),
            upperBoundFrequencyVector);
            
        refreshProp = new TDoubleProperty(this, ((Resources) simInfo).getResource(
								"Refresh_Time,_sec"), "FourierAnalizer_refreshProp",
								0.1, 2.0, 0.05, refreshTime);
        Vector v = new Vector();
        v.addElement( ((Resources) simInfo).getResource("Work_in_STOP_mode") );
        boolean[] mode = new boolean[1];
        mode[0] = true;
        stopModeProp = new TBoolsetProperty(this, "",
                             "FourierAnalizer_stopModeProp" , mode, v);
        amplificationProperty = new TDoubleProperty(this, (
                    (Resources) simInfo).getResource("Amplification"),
                            	    "Amplification", 0.1, 10.0, 0.1, 1.0);
    }
    
    /**
     * Stores the flag in the property, then calls rfPropertiesChanged so isWorkingInStopMode
     * follows it.
     */
    public void allowWorkInStopMode(boolean allow)
    {
        boolean[] param = new boolean[1];
        param[0] = allow;
        stopModeProp.setValue(param);
        rfPropertiesChanged();
    }
    
    public TElementBase clone( TElementBase elParent )
    { return new FourierAnalizer(SimInfo, elParent); }
    
    protected void fillParentTypesVector()
    {
        addParentType( "daltevex.intcpu.sound.SoundRootElement" );
    }
    
    protected void fillSightVector()
    {
        FourierAnalizerSight sight = new FourierAnalizerSight(this);
        sight.addTerminal(term);
        addSight(sight);
    }
    
    public String getHumanName()
    {
        return ((Resources) SimInfo).getResource("Fourier_Analyzer");
    }
    
    public int getLowerBoundFrequency()
    {
        return lowerBoundFrequency[lowerBoundFrequencyProperty.getValueIndex()];
    }
    
    public double getProgressPercent()
    {
        return percent;
    }
    
    public Synchronizable getTask()
    {
        return this;    
    }
    
    public int getUpperBoundFrequency()
    {
        return upperBoundFrequency[upperBoundFrequencyProperty.getValueIndex()];
    }
    
    public void Initialize()
    {
        super.Initialize();
        // Only non-default instances get a worker thread; the default instance just receives its
        // display name.
        if ( !isDefault() )
        {
            new Thread ( this, "Fourier Analizer Thread" ).start();
        }
        else
            setUniqueName("Fourier Analyzer");
    }

    public boolean isSelectable()
    {
        return true;
    }
    
    /**
     * Does nothing; running ends only through stop or work.
     */
    public void pause()
    {
    }
    
    public void resetProgressPercent()
    {
        percent = 0.00;
    }
    
    public void rfPropertiesChanged()
    {
        // An upper bound not above the lower bound is rejected. The message box and the following
        // changeProperties call run on their own thread, and the return leaves stop mode and
        // refresh time as they were.
        if (upperBoundFrequency[upperBoundFrequencyProperty.getValueIndex()] <=
            lowerBoundFrequency[lowerBoundFrequencyProperty.getValueIndex()])
        {
            Thread t = new Thread()
            {
                public void run()
                {
                    new TMessageBox(SimInfo,
                                 SimInfo.applet.getFrame(),
                                 ((Resources) SimInfo).getResource("Error"),
                                 ((Resources) SimInfo).getResource(
                                    "Lower_bound_should_be_smal" ) );
                    changeProperties();
                }
            };
            t.start();
            return;
        }
            
        // Turning stop mode off also blanks the display, so a stale spectrum is not left showing.
        if (isWorkingInStopMode && !stopModeProp.getValue()[0])
        {
            isWorkingInStopMode = false;
            setNullValue();
        }
        if (!isWorkingInStopMode && stopModeProp.getValue()[0] )
            isWorkingInStopMode = true;
        
        refreshTime = refreshProp.getValue();

    }
    
    public void run()
    {
        registerThread();
        
        FourierAnalizerSight sight = (FourierAnalizerSight) getSight(0);
        int N = -1;
        double[] re_array = null;
        double[] im_array = null;
        double[] re_spectrum = null;
        double[] im_spectrum = null;
        double[] finalSpectrum = null;
        double[] outputDataArray = null;
        // Scales FFT magnitudes so that a magnitude equal to Standards.deltaFunctionHeight becomes
        // 100.
        double amplitudeFactor = 100.0 / Standards.deltaFunctionHeight;

        while ( true )
        {
            if ( isTerminating() )
            {
                unregisterThread();
                return;
            }
            
            // Sleeps for the refresh period, e.g. 0.10 s gives 100 ms; an interruption only cuts
            // the wait short.
            try { Thread.sleep( (int) (refreshTime*1000) ); }
            catch ( InterruptedException e ) {}
            
            // When idle, clears the display once and keeps polling.
            if ( !isRunning && !isWorkingInStopMode )
            {
                if (sight.getDataArray() != null)
                    sight.setDataArray(null);
                continue;
            }
            if (getUpperBoundFrequency() <= getLowerBoundFrequency())
            {
                sight.setDataArray(null);
                continue;
            }                
 
            // Samples at twice the upper bound, so the usable half of the spectrum reaches exactly
            // that bound; for 1000 Hz the step is 0.0005 s.
            double deltaT = 1.0 / (2.0 * getUpperBoundFrequency());
            int neededNumberOfValues = sight.getNumberOfDisplayedValues();
            // The factor uses integer division: lower 500 and upper 1000 give 2000 / 500 = 4, so
            // 116 displayed values need 464 samples.
            neededNumberOfValues *= 2 * getUpperBoundFrequency() /
                    (getUpperBoundFrequency() - getLowerBoundFrequency());
            
            
            // Rounds up to the smallest power of two not below the needed count, e.g. 464 becomes
            // 512, and uses that as the FFT length.
            for (N = 1; N < neededNumberOfValues; N *= 2)
            {}
                
            // Buffers are reallocated only when N changes; otherwise each pass reuses them.
            if (re_array == null || re_array.length != N)
            {
                re_array = new double[N];
                im_array = new double[N];
                re_spectrum = new double[N];
                im_spectrum = new double[N];
                finalSpectrum = new double[N];
                System.gc();
            }
            
            Function currentFunction = isRunning ? function :
                ((SoundLabSimulator) SimInfo.simulator).terminalTracer.
                            getSignalInTerminal(term);
            // Samples start at the current global time and run forward N steps of deltaT.
            double beginTime =  ((SoundLabSimulator) SimInfo.simulator).globalTime.
                            getTimeInSeconds();
            
            for (int i = 0; i < N; i++)
            {
                re_array[i] = currentFunction.f(beginTime + i*deltaT);
                im_array[i] = 0.0;
            }
            
            PowerFFT.oneDimFFT(re_array, im_array, re_spectrum, im_spectrum);
            
            // Each bin's value is the length of its complex result.
            for (int i = 0; i < N; i++)
                finalSpectrum[i] = amplitudeFactor * 
                    Math.sqrt(re_spectrum[i] * re_spectrum[i] + im_spectrum[i] * im_spectrum[i]);
            
            if (outputDataArray == null || outputDataArray.length != sight.getNumberOfDisplayedValues())
            {
                outputDataArray = new double[sight.getNumberOfDisplayedValues()];
                System.gc();
            }
            
            // Bin k stands for k*2U/N Hz, so bins N*L/(2U) up to N/2 cover the lower to upper
            // bound. With N 512, 500 Hz and 1000 Hz that is bins 128 to 256.
            int beginIndex = N * getLowerBoundFrequency() / getUpperBoundFrequency() / 2;
            int endIndex = N / 2;
            int spectrumDataLength = endIndex - beginIndex;
            // In that example 128 bins are stretched over 116 columns, about 1.10 bins per column.
            double tranformCoefficiet = spectrumDataLength / (double)outputDataArray.length;
            double amplificationFactor = amplificationProperty.getValue();
            
            for (int i = 0; i < outputDataArray.length; i++)
            {
                // Each column blends its two neighbouring bins by the fractional part of its
                // position, then applies the user amplification.
                double transformedIndex = i * tranformCoefficiet;
                double fraction = transformedIndex - (int)transformedIndex;
                outputDataArray[i] = finalSpectrum[beginIndex + (int)transformedIndex] *
                                (1.0 - fraction) + 
                       finalSpectrum[beginIndex + (int)transformedIndex + 1] * fraction;
                outputDataArray[i] *= amplificationFactor;
            }
            
            // The same outputDataArray is passed on every pass, so the sight holds a reference
            // that the next pass refills.
            sight.setDataArray(outputDataArray);
        }
    }
    
    /**
     * A zero rate leaves the refresh period unchanged; otherwise the period is the reciprocal,
     * e.g. 25 fps asks for 0.04 s. rfPropertiesChanged then copies the value into refreshTime.
     */
    public void setFramesPerSecond(double fps)
    {
        if (fps != 0)
            refreshProp.setValue(1.0 / fps);
        rfPropertiesChanged();
    }
    
    public void setNullValue()
    {
        FourierAnalizerSight sight = (FourierAnalizerSight) getSight(0);
        sight.setDataArray(null);
    }
    
    public void start()
    {
        isRunning = true;
    }
    
    public void stop()
    {
        isRunning = false;
    }
    
    /**
     * Stops running and captures the terminal signal for the worker thread to analyse, then
     * reports completion with progress above 100.
     */
    public void work()
    {
        isRunning = false;
        
        function = ((SoundLabSimulator) SimInfo.simulator).terminalTracer.
                            getSignalInTerminal(term);
        
        percent = 100.1;
    }
}
