/*
 * A non-modal dialog that shows a body's diagram canvas above three buttons: diagram mode, axes on
 * or off, and close. Each toggle button's label holds its current state, compared against resource
 * strings. Closing, by button or window control, sends a "removeDiagram" command with the body's
 * unique name and the dialog title through the simulator instead of disposing directly. Initialize
 * creates the canvas engine that dispose, paint and resizing use. On each paint, both axes are
 * re-centred on the canvas.
 */
package daltevex.intcpu.fmsimulator;

import daltevex.ge.GEInterface;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/** Класс диаграммы движения RIGID BODY
 */
public class TDiagramFrame extends Dialog implements ActionListener, WindowListener, ComponentListener {

  public TDiagramCanvas field;
  private Button closeButton;
  private Button showAxes;
  private Button forces;
  private SimInfoCLASS SimInfo;

  private TFMBodyElement body;

  public DAxis AxisX, AxisY;
  public boolean isAxes = false;


  public TDiagramFrame(TFMBodyElement body, String Label) {

    // The false argument makes the dialog non-modal, so the main window stays usable.
    super(((TElementBase)body).SimInfo.applet.getFrame(), Label, false);

    this.body = body;
    this.SimInfo = ((TElementBase)body).SimInfo;

    addWindowListener(this);
    addComponentListener(this);

    field = new TDiagramCanvas(body);

    closeButton = new Button(((Resources)SimInfo).getResource("Close"));
    showAxes = new Button(((Resources)SimInfo).getResource("Axes_on"));

    // The button starts labelled Net_only, and the body is put into mode 0 to match.
    forces = new Button(((Resources)SimInfo).getResource("Net_only"));
    // 0 - только результирующая, 1 - с составляющими
    body.setDiagramMode(0);

    // The canvas gets weight 100 against the panel's weight 1, so it takes almost all extra space
    // on resize.
    setLayout(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 100.0;
    gbc.weighty = 100.0;

    add(field, gbc);

    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    // A gridheight of 0 equals GridBagConstraints.REMAINDER, making the button panel the last cell
    // of its column.
    gbc.gridheight = 0;
    gbc.insets = new Insets(0, 0, 0, 0);

    Panel p = new Panel();
    add(p, gbc);
    p.add(forces);
    p.add(showAxes);
    p.add(closeButton);
    p.setVisible(true);
    showAxes.setVisible(true);
    field.setVisible(true);

    closeButton.setVisible(true);
    closeButton.addActionListener(this);
    forces.addActionListener(this);
    showAxes.addActionListener(this);

    // Both axes start at the origin; paint moves them to the canvas centre.
    AxisX = new DAxis(new Point(0, 0), SimInfo, true);
    AxisY = new DAxis(new Point(0, 0), SimInfo, false);

    transferFocus();

  }

  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource()==closeButton) {
      // The command carries the body's unique name and this dialog's title, which together pick
      // the diagram to remove.
      String[] coms = new String[2];
      coms[0] = ((TElementBase)body).getUniqueName();
      coms[1] = getTitle();
      SimInfo.simulator.executeAction("removeDiagram", coms);
    }

    if (evt.getSource()==showAxes) {
      // An Axes_on label means the axes are hidden; pressing sets isAxes and invalidates the body
      // so the diagram is redrawn.
      if (showAxes.getLabel().equals(((Resources)SimInfo).getResource("Axes_on"))) {
        showAxes.setLabel(((Resources)SimInfo).getResource("Axes_off"));
        isAxes = true;
        body.invalidate();
      } else {
        // Turning axes off removes both axis objects from the canvas engine directly.
        field.graphEngine.RemoveGraphicObject((GEInterface)AxisX);
        field.graphEngine.RemoveGraphicObject((GEInterface)AxisY);
        isAxes = false;
        showAxes.setLabel(((Resources)SimInfo).getResource("Axes_on"));
      }
      repaint();
    }

    if (evt.getSource()==forces) {
      // A Diagram label means mode 1 is active, so pressing returns to mode 0 and the reverse.
      if (forces.getLabel().equals(((Resources)SimInfo).getResource("Diagram"))) {
        body.setDiagramMode(0);
        forces.setLabel(((Resources)SimInfo).getResource("Net_only"));
      } else {
        body.setDiagramMode(1);
        forces.setLabel(((Resources)SimInfo).getResource("Diagram"));
       }
       repaint();
    }
  }

  /**
   * The engine is emptied and stopped before the window itself is released.
   */
  public void dispose() {
    field.graphEngine.RemoveAllGraphicObjects();
    field.graphEngine.Stop();
    super.dispose();
  }

  public void Initialize() {
    field.Initialize();
  }


  public void paint(Graphics g) {
    if (field == null) return;
    // For a 400 by 300 canvas both axes get reference point (200, 150); X spans -200 to 200 and Y
    // spans -150 to 150.
    Dimension d = field.getSize();
    ((GEGraphObjectBase)AxisX).setRefPoint(d.width/2, d.height/2);
    AxisX.setRange(-d.width/2, d.width/2);
    ((GEGraphObjectBase)AxisY).setRefPoint(d.width/2, d.height/2);
    AxisY.setRange(-d.height/2, d.height/2);
    ((GEGraphObjectBase)AxisX).setRedrawFlag(true);
    ((GEGraphObjectBase)AxisY).setRedrawFlag(true);
    if ((field !=null) && (field.graphEngine !=null))
      field.graphEngine.Invalidate();
  }

  /**
   * Focus never stays on the dialog itself; it is passed straight on.
   */
  public void processFocusEvent(FocusEvent evt) {
    transferFocus();
  }

  public void windowActivated(WindowEvent evt) {}

  public void windowClosed(WindowEvent evt) {}

  /**
   * Sends the same command as the close button; the dialog is not disposed in this method.
   */
  public void windowClosing(WindowEvent evt) {
    // вызываем действие closeButton
    if (evt.getWindow()==this) {
      String[] coms = new String[2];
      coms[0] = ((TElementBase)body).getUniqueName();
      coms[1] = getTitle();
      SimInfo.simulator.executeAction("removeDiagram", coms);
    }
  }

  public void windowDeactivated(WindowEvent evt) {}

  public void windowDeiconified(WindowEvent evt) {}

  public void windowIconified(WindowEvent evt) {}

  public void windowOpened(WindowEvent evt) {}

   // Component methods

  public void componentResized(ComponentEvent e) {
    // Resizes before Initialize, while the engine is still null, are ignored.
    if (field.graphEngine!=null) {
      Dimension d = field.getSize();
      field.graphEngine.setNewDimension(d.width, d.height);
      field.graphEngine.Invalidate();
    }
  }


  public void componentHidden(ComponentEvent e) {}

  public void componentMoved(ComponentEvent e) {}

  public void componentShown(ComponentEvent e) {}

}
