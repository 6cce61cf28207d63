/*
 * Editor for a WaveFormProperty: a centred 20 px label above a WaveFormControl, sized to that
 * control. The selected form is written back into the property only when updatePropertyByControl
 * is called.
 */
package daltevex.intcpu.sound;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.util.Hashtable;

import daltevex.intcpu.cs.TControlBase;
import daltevex.intcpu.cs.TPropertyBase;

public class WaveFormPropertyControl extends TControlBase
{
   WaveFormControl wfc;
   Label lab;

   public WaveFormPropertyControl(TPropertyBase parent, Container _cParent, Insets ins, Hashtable waveForms)
   {
      super(parent,_cParent,ins);
      setLayout(null);
      wfc = new WaveFormControl(SimInfo,waveForms);
      wfc.setLocation(0,20);
      wfc.setSelectedForm(((WaveFormProperty)parent).waveForm);
      add(wfc);
      lab = new Label(parent.name,Label.CENTER);
      lab.setBounds(0,0,wfc.getSize().width,20);
      add(lab);
      Rectangle position = parent.getPosition();
      // The control sits at the property's position plus the insets and is 20 px taller than the
      // waveform panel to fit the label.
      setBounds(position.x +ins.left, position.y +ins.top, wfc.getSize().width, 20 +wfc.getSize().height);
      setVisible(true);
   }

   /**
    * Disable, Enable, Hide and Show act on the inner waveform panel only; the label stays as it
    * is.
    */
   public void Disable()
   {
      wfc.setEnabled(false);
   }

   public void Enable()
   {
      wfc.setEnabled(true);
   }

   public void Hide()
   {
      wfc.setVisible(false);
   }

   public void Show()
   {
      wfc.setVisible(true);
   }

   /**
    * Stores the selected label straight into the property's field without going through setValue.
    */
   public void updatePropertyByControl()
   {
      ((WaveFormProperty)parent).waveForm = wfc.getSelectedForm();
   }
}
