/*
 * Closing the tool palette frame's window hides the frame's parent through Hide() instead of
 * disposing the window.
 */
package daltevex.intcpu.cs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ToolPaletteFrameWindowListener extends WindowAdapter
{
  private final ToolPaletteFrame frame;

  ToolPaletteFrameWindowListener(ToolPaletteFrame frame)
  {
    this.frame = frame;
  }

  public void windowClosing(WindowEvent e)
  {
    frame.parent.Hide();
  }//---End of method windowClosing
}//---End of class ToolPaletteFrameWindowListener
