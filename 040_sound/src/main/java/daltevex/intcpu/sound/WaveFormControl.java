/*
 * AWT panel of radio checkboxes, one per entry of a name-to-Function table. Each row has a label
 * on the left and a drawn sample of its waveform on the right. The selection is read and set by
 * label text, so labels must equal the table keys.
 */
package daltevex.intcpu.sound;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.SystemColor;
import java.util.Enumeration;
import java.util.Hashtable;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.math.Function;

public class WaveFormControl extends Panel
{
   protected CheckboxGroup group = new CheckboxGroup();
   protected Checkbox[] checkbox;
   private Hashtable waveForms;
   private static final int checkWidth = 100;

   //~ Constructors ///////////////////////////////////////////////////////////////////////////////

   public WaveFormControl(SimInfoCLASS SimInfo, Hashtable waveForms)
   {
      // Checkbox order follows the Hashtable's key enumeration, not any sorted order, and the
      // first key is selected initially. Rows are 28 px tall at a 30 px pitch.
      this.waveForms = waveForms;
      setLayout(null);
      checkbox = new Checkbox[waveForms.size()];
      Enumeration keys = waveForms.keys();
      for (int i = 0; i < checkbox.length; i++)
      {
         checkbox[i] = new Checkbox((String)(keys.nextElement()),group,(i == 0));
         checkbox[i].setBounds(3, 30*i +1, checkWidth -3,28);
         add(checkbox[i]);
      }
      // The panel size is fixed at 200x90 whatever the number of forms; getHeight reports 30 per
      // form instead.
      setSize(checkWidth*2,90);
      setBackground(SystemColor.control);
   }

   //~ Methods ////////////////////////////////////////////////////////////////////////////////////

   public Function getFunctionByName(String form)
   {
      return (Function)waveForms.get(form);
   }

   public int getHeight()
   {
      return 30*waveForms.size();
   }

   public String getSelectedForm()
   {
      return group.getSelectedCheckbox().getLabel();
   }

   public void paint(Graphics g)
   {
      super.paint(g);
      g.setColor(Color.black);
      int yOrigin = 15;
      // Each curve is sampled at integer x from 0 to 89 and drawn from x = 100, with row i centred
      // on y = 15 + 30*i.
      for (int i = 0; i < checkbox.length; i++)
      {
         Function f = (Function)waveForms.get(checkbox[i].getLabel());
         for (int x = 0; x < checkWidth-10; x++)
            g.drawLine(checkWidth+x, yOrigin +(int)f.f(x), checkWidth+x +1, yOrigin +(int)f.f(x+1));
         yOrigin += 30;
      }
   }

   public void setSelectedForm(String form)
   {
      // An unknown name leaves the current selection unchanged.
      if (waveForms.get(form) == null)
         return;
      for (int i = 0; i < checkbox.length; i++)
         if (checkbox[i].getLabel().compareTo(form) == 0)
            group.setSelectedCheckbox(checkbox[i]);
   }
}
