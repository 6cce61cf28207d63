/*
 * Pairs a horizontal scrollbar with a text field to edit one numeric property, either a
 * TIntegerProperty or a TDoubleProperty; each constructor sets only its own parent field and
 * leaves the other null. A scrollbar position counts steps from the property's min: position =
 * round((value - min) / step). Moving the scrollbar writes the result of getValueFromControl into
 * the field, and pressing Enter in the field passes the text to setValueForControl and then moves
 * the scrollbar to match the property's value.
 */
package daltevex.intcpu.cs;

import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

public class TScrollbarGroup
       extends Panel
       implements ActionListener,
                  AdjustmentListener
{

  public Scrollbar scroll;
  public TextField text;

  protected TIntegerProperty parentI;
  protected TDoubleProperty parentD;


  //---------------------------------------------------------------
  public TScrollbarGroup(TDoubleProperty _parent, Dimension _pos){
  //---------------------------------------------------------------
    parentD = _parent;

    setLayout(null);

    // Example: min 0, max 1, step 0.1 and value 0.3 give position 3 and maximum 10.
    int value = (int) Math.round((parentD.value-parentD.min)/parentD.step);
    int maximum = (int) Math.round((parentD.max-parentD.min)/parentD.step);

    scroll = new Scrollbar( Scrollbar.HORIZONTAL , value , 1 , 0 , maximum );
    text = new TextField( "" + parentD.value );
    // The scrollbar takes the left two thirds and the text the right third, with a one-pixel gap
    // on each side of the boundary; at width 150 the scrollbar is 99 wide and the field starts at
    // x 101 with width 49.
    scroll.setBounds( 0 , 0 , _pos.width*2/3-1 , _pos.height  );
    text.setBounds( _pos.width*2/3+1 , 0 , _pos.width/3-1 , _pos.height );
    add(scroll);
    add(text);
    // An AWT Scrollbar's value can reach only maximum minus the visible amount (1 here), so if
    // maximum is cut short, the range grows by one so the last step can be reached, and then the
    // real value is set.
    scroll.setValue(maximum);
    if (scroll.getValue() < maximum) scroll.setMaximum(maximum+1);
    scroll.setValue(value);

    scroll.addAdjustmentListener(this);
    text.addActionListener(this);

    this.setVisible(true);
  }


  //---------------------------------------------------------------
  public TScrollbarGroup(TIntegerProperty _parent, Dimension _pos){
  //---------------------------------------------------------------
    parentI = _parent;

    setLayout(null);

    // Uses the same step mapping and scrollbar setup as the double constructor.
    int value=Math.round((parentI.value-parentI.min)/parentI.step);
    int maximum=Math.round((parentI.max-parentI.min)/parentI.step);

    scroll = new Scrollbar( Scrollbar.HORIZONTAL , value , 1 , 0 , maximum );
    text = new TextField( "" + parentI.value );
    scroll.setBounds( 0 , 0 , _pos.width*2/3-1 , _pos.height  );
    text.setBounds( _pos.width*2/3+1 , 0 , _pos.width/3-1 , _pos.height );
    add(scroll);
    add(text);
    scroll.setValue(maximum);
    if (scroll.getValue() < maximum) scroll.setMaximum(maximum+1);
    scroll.setValue(value);

    scroll.addAdjustmentListener(this);
    text.addActionListener(this);

    this.setVisible(true);
  }


  //-------------------------------------------------------
  public void actionPerformed(ActionEvent evt) {
  //-------------------------------------------------------
    if (evt.getSource() == text) {
      this.updateStateByText();
      return;
    }
  }


  //-------------------------------------------------------
  public void adjustmentValueChanged(AdjustmentEvent evt) {
  //-------------------------------------------------------
    if (evt.getSource() == scroll) {
      // parentI being non-null is what marks the integer case.
      if( parentI != null )
        text.setText("" + parentI.getValueFromControl(scroll.getValue()));
      else
        text.setText("" +  parentD.getValueFromControl(scroll.getValue())   );
      return;
    }
  }


  //-------------------------------------------------------
  public void setEnabled(boolean doEnable) {
  //-------------------------------------------------------
  //-------------------------------------------------------
    super.setEnabled(doEnable);
    // Enabling or disabling the group reaches both child controls.
    text.setEnabled(doEnable);
    scroll.setEnabled(doEnable);
  }


  //-------------------------------------------------------
  public void setVisible(boolean doShow) {
  //-------------------------------------------------------
  //-------------------------------------------------------
    text.setVisible(doShow);
    scroll.setVisible(doShow);
    super.setVisible(doShow);
  }


  //-----------------------------------------------------------------
  public void updateStateByText(){
  //-----------------------------------------------------------------
    String nv = text.getText();
    if( parentI != null ){
      // The text written back is the string setValueForControl returns, not the raw input.
      nv = parentI.setValueForControl(nv);
      scroll.setValue((parentI.value-parentI.min)/parentI.step);
    }
    else{
      nv = parentD.setValueForControl(nv);
      scroll.setValue((int)Math.round((parentD.value-parentD.min)/parentD.step));
    }
    text.setText(nv);
  }


}
