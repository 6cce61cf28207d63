/*
 * A palette tool that, while the simulator is in run mode, lets the user click an element and
 * opens an ultrascope window on that element's micro viewer. While the tool is pressed, a cursor
 * follows the mouse, and it is taken off screen when a mouse press arrives. smouseDown finds the
 * element under the point and asks it for a viewer if it is MicroViewable; otherwise it shows a
 * viewer built from 0.0. The window is created on first use and then reused.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.enm.MicroViewable;
import daltevex.intcpu.enm.TMicroViewCursor;
import daltevex.intcpu.enm.library.MicroViewer;
import daltevex.intcpu.enm.library.UltrascopeWindow;

public class TMicroViewTool extends TToolOperating {
  private TMicroViewCursor cursor;
  /**
   * Created lazily by getUltrascopeWindow and kept for the tool's lifetime, so every click reuses
   * one window.
   */
  private UltrascopeWindow ultrascopeWindow = null;

  public TMicroViewTool(TToolPaletteBase _parent, String _imageName) {
    super(_parent, _imageName);
  }

  public TToolBase clone(TToolPaletteBase _parent) {
    return new TMicroViewTool(_parent, imageName[0]);
  }
  private UltrascopeWindow getUltrascopeWindow() {
    if (ultrascopeWindow == null) {
      ultrascopeWindow = new UltrascopeWindow(SimInfo.applet.getFrame(), SimInfo);
    }
    return ultrascopeWindow;
  }
  /**
   * The cursor is only created here, so mouseDown and mouseMove rely on Initialize having run
   * first.
   */
  public void Initialize() {
    super.Initialize();
    cursor = new TMicroViewCursor(SimInfo);
    cursor.Hide();
  }

  public boolean mouseDown(MouseEvent evt, int x, int y) {
    if (isEnabled() && isPressed) {
      cursor.removeFromScreen();
    }
    return super.mouseDown(evt, x, y);
  }

  public void mouseMove(int x, int y) {
    if (isPressed) {
      cursor.x = x;
      cursor.y = y;
      cursor.putOnScreen();
      cursor.setRedrawFlag(true);
    }
  }

  public boolean smouseDown(MouseEvent evt, int x, int y) {
    if (!isEnabled()) return  false;
    // Outside run mode no window opens and the press is reported as unhandled.
    if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeRun) return false;
    TElementBase elTarget = getTargetElement(x, y);
    if ( elTarget instanceof MicroViewable) {
      MicroViewer viewer = ((daltevex.intcpu.enm.MicroViewable)elTarget).getMicroViewer(x, y);
      getUltrascopeWindow().setMicroViewer(viewer);
      getUltrascopeWindow().setVisible(true);
    } else {
      // Elements that cannot supply a viewer still open the window, with a viewer built from 0.0.
      getUltrascopeWindow().setMicroViewer(new MicroViewer(0.0));
      getUltrascopeWindow().setVisible(true);
    }
    return true;
  }

  public boolean smouseUp(MouseEvent evt, int x, int y) {
    if (!isEnabled()) return false;
    return true;
  }
}
