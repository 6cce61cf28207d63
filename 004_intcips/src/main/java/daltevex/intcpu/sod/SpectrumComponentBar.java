/*
 * Sets up an ActiveBar as one spectrum component: title, bar and frame share one color, the frame
 * is drawn without shade or 3D effect, values are unsigned and move by the given step, and
 * scripting is on. The two constructors differ only in bar size, the shared Simulator.barSize or a
 * Dimension passed in.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Dimension;

public class SpectrumComponentBar extends ActiveBar
{
public SpectrumComponentBar(SimInfoCLASS SimInfo,
String uniqueName, String title,
Color color, double step,
boolean readOnly)
{
  super(SimInfo,uniqueName);
  setTitle(title);
  setBarColor(color);
  setTitleColor(color);
  setFrameColor(color);
  setAligment(2);
  setTitlePosition(1);
  setFloatTitle(false);
  setFrameVisible(true);
  setShadeVisible(false);
  set3DEffectEnabled(false);
  setSigned(false);
  setStep(step);
  setLabelOptimization(1);
  setBarSize(Simulator.barSize);
  // A read-only bar is created disabled.
  setEnabled(!readOnly);
  setScriptingEnabled(true);  
}

public SpectrumComponentBar(SimInfoCLASS SimInfo,
String uniqueName, String title,
Color color, double step,
boolean readOnly, Dimension barSize)
{
  super(SimInfo,uniqueName);
  setTitle(title);
  setBarColor(color);
  setTitleColor(color);
  setFrameColor(color);
  setAligment(2);
  setTitlePosition(1);
  setFloatTitle(false);
  setFrameVisible(true);
  setShadeVisible(false);
  set3DEffectEnabled(false);
  setSigned(false);
  setStep(step);
  setLabelOptimization(1);
  setBarSize(barSize);
  setEnabled(!readOnly);
  setScriptingEnabled(true);  
}
}
