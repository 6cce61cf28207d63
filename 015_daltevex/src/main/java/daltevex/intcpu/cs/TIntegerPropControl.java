/*
 * AWT control for a TIntegerProperty: a label above a TScrollbarGroup, each given half the
 * property's height less one pixel, placed at the property's position offset by the container
 * insets. Enable, Disable, Hide and Show act on both parts together.
 */
package daltevex.intcpu.cs;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;

public class TIntegerPropControl extends TControlBase
{
 protected TScrollbarGroup control;
 protected Label lab;

 public TIntegerPropControl(TPropertyBase parent, Container _cParent, Insets ins)
  {
   super(parent,_cParent,ins);
   this.setLayout(null);
   Rectangle position=parent.getPosition();
   lab=new Label(parent.getName(),Label.CENTER);
   lab.setBounds(0,0,position.width,position.height/2-1);
   add(lab);
   control=new TScrollbarGroup((TIntegerProperty)parent,new Dimension(position.width,position.height/2-1));
   control.setBounds(0,position.height/2+1,position.width,position.height/2-1);
   add(control);
   setBounds(position.x+ins.left,position.y+ins.top,position.width,position.height);
   setVisible(true);
  };

  public void Disable()
   {
    control.setEnabled(false);
    lab.setEnabled(false);
   }

  public void Enable()
   {
    control.setEnabled(true);
    lab.setEnabled(true);
   }

  public void Hide()
   {
    control.setVisible(false);
    lab.setVisible(false);
   }

  public void Show()
   {
    control.setVisible(true);
    lab.setVisible(true);
   }

  /**
   * Syncs the typed text into the scrollbar first, then maps the scrollbar position to
   * min+step*position. For example, min 10, step 5 and position 3 give 25.
   */
  public void updatePropertyByControl()
   {
    control.updateStateByText();
    ((TIntegerProperty)parent).value=((TIntegerProperty)parent).min+((TIntegerProperty)parent).step*control.scroll.getValue();
   }

}
