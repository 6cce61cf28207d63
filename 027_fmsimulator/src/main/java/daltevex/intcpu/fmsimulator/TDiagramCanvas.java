/*
 * A canvas on which a body's motion diagram is drawn through its own GraphicEngine. Painting is
 * handed back to the body's invalidate. A mouse click calls switchLines, which only logs a
 * message.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import daltevex.ge.GraphicEngine;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

/** Класс канвы для отображения графиков движения элемента
 */
public class TDiagramCanvas extends Canvas {

  public TFMBodyElement body;
  private SimInfoCLASS SimInfo;
  public GraphicEngine graphEngine;

  public TDiagramCanvas(TFMBodyElement body) {
    super();
    this.body = body;
    this.SimInfo = ((TElementBase)body).SimInfo;
    // The adapter field initializer runs before this constructor body, so the listener is already
    // set when it is added.
    addMouseListener(adapter);
  }


  /**
   * Must run after the canvas has been laid out, because the engine is sized from getSize at this
   * moment; until then graphEngine is null.
   */
  public void Initialize() {
    Dimension d = getSize();
    graphEngine = new GraphicEngine(100, 10,
      ((Component)SimInfo.applet).getBackground(), this, 0, 0, d.width, d.height);
    graphEngine.Start();
  }

  public void paint(Graphics g) {
    body.invalidate();
  }

  // детектор событий мыши
  MouseAdapter adapter = new MouseAdapter() {
    public void mouseClicked(MouseEvent evt) {
      switchLines();
    }
  };

  public void switchLines() {
    System.out.println("TDiagramCanvas.switchLines");
  }

}
