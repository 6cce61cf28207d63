package daltevex.intcpu.sod;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import daltevex.ge.GraphicEngine;

public class ScopeCanvas extends Canvas
{

  protected Image image;
  protected Dimension size;

  public GraphicEngine graphEngine = null;
  
  public ScopeCanvas()
  {
    // The canvas is not yet laid out during construction, so this size is usually 0 by 0;
    // Initialize and paint reset the real dimensions.
    Dimension size = getSize();
    graphEngine = new GraphicEngine(100, 10, Color.white, this, 0, 0, size.width, size.height);
  }
  
  public void Initialize()
  {
    Dimension size = getSize();
    graphEngine.setNewDimension(size.width, size.height);
    // Initialize must run after the canvas is sized, or the engine starts at the construction-time
    // size.
    graphEngine.Start();
  }

  //Method called when the canvas needs to be drawn 
  //on the screen and in response to repaint requests.
  public void paint(Graphics g)
  {
    Dimension size = getSize();
    // Every repaint resends the current size, so resizes are picked up before the engine redraws.
    graphEngine.setNewDimension(size.width, size.height);
    graphEngine.Invalidate();
  }

  //Repaints without clearing the background first.
  public void update(Graphics g)
  {
    // Skipping the default clear avoids flicker, since the engine redraws the whole area.
    paint(g);
  }
}//End of class ScopeCanvas
