/*
 * Shows a modal dialog that lists each non-special tool of a palette with a Hide and a Disable
 * checkbox, its icon and its human name. The checkboxes start from each tool's current state. OK
 * and Apply compare the boxes with the tools again, issue hideTool, showTool, disableTool or
 * enableTool simulator actions by unique name, and refresh the palette if anything changed. OK and
 * Cancel both dispose the dialog.
 */
package daltevex.intcpu.cs;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TToolsPermissionsBox extends Dialog implements ActionListener
{
  TToolPaletteBase parent;
  /**
   * The Hide and Disable checkboxes, indexed the same way as tools.
   */
  Checkbox[] hpC;
  Checkbox[] dpC;
  public SimInfoCLASS SimInfo;

  private Button ok_btn;
  private Button ap_btn;
  private Button ca_btn;

  /**
   * A snapshot taken once in the constructor, so tools added to the palette later are not listed.
   */
  protected TToolBase[] tools=null;

  public TToolsPermissionsBox(SimInfoCLASS SimInfo, Frame f, TToolPaletteBase parent)
  {
    super(f, SimInfo.getResource("Permissions"), true);

    this.parent = parent;
    this.SimInfo = SimInfo;

    tools=parent.getNotSpecialTools();
    int ps = tools.length;
    hpC = new Checkbox[ps];
    dpC = new Checkbox[ps];

    int imageSize = 16;
    int space = 5;
    // Column widths and button sizes come from resource strings, which Integer.valueOf requires to
    // be plain integers.
    int labelWidth = Integer.valueOf(SimInfo.getResource("HideDisableName_Width")).intValue();
    int labelHeight = 25;
    // With a labelWidth of 100 the columns need 321 pixels, so the 400 minimum applies.
    int dialogWidth = Math.max(400, 3*labelWidth + space + imageSize);
    int dialogHeight = 300;
    int topInset = 20;

    int bx = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Width")).intValue();
    int by = Integer.valueOf(SimInfo.getResource("OKCancelApplySecurity_Btn_Height")).intValue();

    Label label;
    Checkbox cb;

    Font font = new Font("sanserif", Font.PLAIN, 12);
    setLayout(null);

    Panel title = new Panel();
    title.setLayout(null);
    label = new Label(SimInfo.getResource("Hide"), Label.LEFT);
    label.setBounds(0, 0, labelWidth, labelHeight);
    label.setFont(font);
    title.add(label);
    label = new Label(SimInfo.getResource("Disable"), Label.LEFT);
    label.setBounds(labelWidth, 0, labelWidth, labelHeight);
    label.setFont(font);
    title.add(label);
    label = new Label(SimInfo.getResource("Name"), Label.LEFT);
    label.setBounds(2*labelWidth + imageSize + space, 0, labelWidth, labelHeight);
    label.setFont(font);
    title.add(label);
    title.setBounds(5, topInset, 3*labelWidth + space + imageSize, labelHeight);
    add(title);

    ScrollPane pane = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
    pane.setBounds(5, topInset+labelHeight, dialogWidth- 10, dialogHeight-topInset-labelHeight-by-10);
    add(pane);

    Panel panel = new Panel();
    panel.setLayout(null);
    int maxLabelWidth = 0;
    for (int i = 0; i < ps; i++)
    {
      cb = new Checkbox();
      cb.setState(tools[i].isHidden());
      cb.setBounds(0, labelHeight*i, labelWidth, labelHeight);
      panel.add(cb);
      hpC[i] = cb;

      cb = new Checkbox();
      cb.setState(!tools[i].isEnabled());
      cb.setBounds(labelWidth, labelHeight*i, labelWidth, labelHeight);
      panel.add(cb);
      dpC[i] = cb;


      Image img = null;
      try
      {
        // Uses the icon for the current sightMode; any failure, such as an index past the end of
        // the array, falls back to image[0].
        img = tools[i].image[SimInfo.simulator.sightMode];
      }
      catch ( Throwable e )
      {
        img = tools[i].image[0];
      }

      ImageCanvas canvas = new ImageCanvas(img);
      canvas.setBounds(2*labelWidth, labelHeight*i+4, 16, 16);
      panel.add(canvas);

      String text = tools[i].getHumanName();
      Label l = new Label(text);
      panel.add(l);
      l.setFont(font);
      // maxLabelWidth is kept as a running maximum, so the panel size set below is wide enough for
      // the longest name.
      l.setBounds(2*labelWidth+imageSize+space, labelHeight*i, maxLabelWidth = Math.max(label.getFontMetrics(label.getFont()).stringWidth(text)+10, maxLabelWidth), labelHeight);
    }
    panel.setSize(2*labelWidth + imageSize + space + maxLabelWidth, labelHeight*ps);
    pane.add(panel);

    Button b;
    int y = dialogHeight - 5 - by;
    // The leftover width is split into four equal gaps around three buttons: a 400-pixel dialog
    // with 80-pixel buttons gives (400-8-240)/4 = 38.
    int spaceX = (dialogWidth - 8 - bx * 3) / 4;

    b = new Button(SimInfo.getResource("OK"));
    b.setBounds(4 + spaceX, y, bx, by);
    add(b);
    b.addActionListener(this);
    ok_btn = b;

    b = new Button(SimInfo.getResource("Cancel"));
    b.setBounds(4 + bx + 2*spaceX, y, bx, by);
    add(b);
    b.addActionListener(this);
    ca_btn = b;

    b = new Button(SimInfo.getResource("Apply"));
    b.setBounds(4 + 2*bx + 3*spaceX, y, bx, by);
    add(b);
    b.addActionListener(this);
    ap_btn = b;

    setSize(dialogWidth, dialogHeight+topInset);

    Point l = f.getLocation();
    Dimension d = f.getSize();
    Dimension ld = getSize();
    // Centers the dialog over the owner frame.
    setLocation(l.x + d.width/2 - ld.width/2, l.y + d.height/2 - ld.height/2);

    // Because the dialog is modal, this call returns only after the dialog is closed.
    setVisible(true);
  }//---End of Constructor --------------------------------------------------

  public void actionPerformed(ActionEvent evt)
  {
    if (evt.getSource() == ok_btn)
    {
      changeViewProperties();
      dispose();                             //Close dialog
    }
    else if (evt.getSource() == ap_btn)
    {
      changeViewProperties();                //Change view properties
    }
    else if (evt.getSource() == ca_btn)
    {
      dispose();                             //Close dialog
    }
  }

  private void changeViewProperties()
  {
    int size = tools.length;
    boolean isStateChanged = false;

    for(int i = 0; i < size; i++)
     {
      TToolBase tl = tools[i];
      String[] coms=new String[1];
      coms[0]=tl.getUniqueName();

      // The hide state differs: a checked box hides the tool and an unchecked box shows it.
      if(hpC[i].getState() != tl.isHidden())
      {
        if(hpC[i].getState())
          SimInfo.simulator.executeAction("hideTool", coms);
        else
          SimInfo.simulator.executeAction("showTool", coms);
        isStateChanged = true;
      }

      // A checked Disable box means disabled, so equality with isEnabled() marks a mismatch:
      // checked and enabled gives disableTool, unchecked and disabled gives enableTool.
      if(dpC[i].getState() == tl.isEnabled())
      {
        if(dpC[i].getState())
          SimInfo.simulator.executeAction("disableTool", coms);
        else
          SimInfo.simulator.executeAction("enableTool", coms);
        isStateChanged = true;
      }
    }

    // The palette is refreshed once, and only when some action ran.
    if(isStateChanged )
    {
      parent.update();
    }
  }
}//---End of class TToolsPermissionsBox
