/*
 * Wraps an AWT Label as an AbstractStatusBar, passing text and visibility calls straight through.
 */
package daltevex.intcpu.sound;

import java.awt.Label;

import daltevex.intcpu.util.AbstractStatusBar;

public class LabelAdapter implements AbstractStatusBar {
  
  private Label label;
  
  public LabelAdapter(Label _label) {
    // Rejecting null here lets the other methods use label without checks.
    if(_label == null)
      throw new IllegalArgumentException("Label is null");
    label = _label;
  }
  
  public String getText() {
    return(label.getText());
  }
  
  public boolean isVisible() {
    return(label.isVisible());
  }
  
  public void setText(String text) {
    label.setText(text);
  }
  
  public void setVisible(boolean state) {
    label.setVisible(state);
  }
  
}
