/*
 * Models a signal generator element that feeds a periodic signal into one output terminal, with
 * amplitude, frequency, phase and wave form held as editable properties. The constructor builds
 * the properties and starts the terminal on a sine built from the default amplitude and frequency.
 * rfPropertiesChanged later takes the function chosen by the wave-form property, loads the current
 * amplitude, frequency and phase into it, and makes it the terminal's signal. The picture drawn
 * for the element adds a small box to its left with the frequency readout.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.PeriodicFunction;
import daltevex.intcpu.math.Sinus;

public class SineGenerator extends TElementBase 
{
  /**
   * The terminal starts on Constant.unity and is given a sine before the constructor returns;
   * (61,4) is its position on the element's picture.
   */
  protected OutputTerminal term = 
    new OutputTerminal(Constant.unity, new Point(61,4));
  public TDoubleProperty amplProp;
  public TDoubleProperty freqProp;
  public TDoubleProperty phaseProp;
  public WaveFormProperty waveForm;
 
	public SineGenerator(SimInfoCLASS SimInfo, TElementBase _parent)	
	{ 
    super(SimInfo, _parent);
    
    // Amplitude runs from 0 up to Standards.highWaveAmplitude, with one hundredth of that as a
    // figure and half the normal amplitude as another.
    amplProp = new TDoubleProperty(this, 
      ((Resources)SimInfo).getResource("Amplitude"),
      "SineGenerator_amplProp",
      0.0, 
      Standards.highWaveAmplitude, 
      Standards.highWaveAmplitude / 100,
      Standards.normalWaveAmplitude / 2);

    freqProp= new  TDoubleProperty(this, 
      ((Resources)SimInfo).getResource("Frequency"),
      "SineGenerator_freqProp",
      25, 
      2000, 
      1,
      150);

    // The phase's upper figure is 2π, one full cycle in radians.
    phaseProp= new TDoubleProperty(this, 
      ((Resources)SimInfo).getResource("Phase"),
      "SineGenerator_phaseProp",
       0, 
      6.283185307179586, 
      1 / 10.0,
      0);
    
    waveForm = new WaveFormProperty(this, 
      ((Resources)SimInfo).getResource("Wave_form"), 
      "waveForm",
      "Sine");
      
     // Phase is not passed here, and the wave-form property is not read until rfPropertiesChanged
     // runs.
     term.setSignal(new Sinus(amplProp.getValue(), freqProp.getValue()));
	}
//-----------------------------------------------------------------------
public TElementBase clone(TElementBase _elParent)
{
          
    // The copy is made through the constructor, so here it starts from the constructor's default
    // property values.
    return (TElementBase) new SineGenerator(SimInfo, _elParent);
}
//-----------------------------------------------------------------------
protected void fillParentTypesVector()
{
    addParentType("daltevex.intcpu.sound.SoundRootElement");
}
//-----------------------------------------------------------------------
protected void fillSightVector()
{
   
  ContactablePictureSight newSight = 
    new ContactablePictureSight(this, "sinegen.gif"){
    public void Show(Graphics g)
    {
      super.Show(g);
      // In the anonymous sight, parent is this generator; the cast truncates, so 150.7 Hz shows as
      // 150.
      int freq = (int)((SineGenerator)parent).getFrequency();
      // The readout box lies left of the picture's origin, from x = -48 to 0 and y = -2 to 16.
      Rectangle rect = new Rectangle(-48, -2, 48, 18);
      g.setColor(Color.gray);
      g.drawRect(rect.x, rect.y, rect.width, rect.height);
      int stringHeight = 10;
      g.setFont(new Font("Arial", Font.PLAIN, stringHeight));
      String readout = freq   + 
        ((Resources) SimInfo).getResource("Hz");
      int stringWidth =  g.getFontMetrics().stringWidth(readout);
      g.setColor(Color.white);
      // Text is centred in the box: for a 30-pixel-wide string, x = -48 + (48 - 30)/2 = -39, and
      // the baseline is -2 + (18 + 10)/2 = 12.
      g.drawString(
        readout,
        rect.x + (rect.width - stringWidth)/2, 
        rect.y + (rect.height + stringHeight)/2);
      
    }
    };
  newSight.addTerminal(term);
	addSight(newSight);
}
//-----------------------------------------------------------------------
public double getFrequency()
{
  return freqProp.getValue();
}
//-----------------------------------------------------------------------
public String getHumanName()
{
  return ((Resources)SimInfo).getResource("Signal_Generator");
}
//-----------------------------------------------------------------------
public void Initialize()
{
   super.Initialize();
   if(isDefault())
   {
    setUniqueName("Signal Generator");
   }
}
//-----------------------------------------------------------------------
public boolean isSelectable()
{
    return true;
}
//-----------------------------------------------------------------------
public void rfPropertiesChanged()
{
  // With no function for the selected wave form, the terminal keeps its previous signal.
  PeriodicFunction f = waveForm.getFunction();
  if (f == null) return;
  f.setAmplitude(amplProp.getValue());
  f.setFrequency(freqProp.getValue());
  f.setPhase(phaseProp.getValue());
  // The function is configured before it is handed to the terminal, so the terminal never holds a
  // half-updated signal.
  term.setSignal(f);
}
//-----------------------------------------------------------------------

}
