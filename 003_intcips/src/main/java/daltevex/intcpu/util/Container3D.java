package daltevex.intcpu.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

//
// Component container with 3D border.
//
public class Container3D extends Panel
{
  // Container parts
  protected Component component;
  protected boolean	  isRisen;

  // Constructs the 3D container.
  public Container3D()
  {
  }
  
  // Constructs the 3D container with the given component.
  public Container3D(Component component)
  {
    // The border defaults to the risen state.
    this(component, true);
  }

  // Constructs the 3D container with the given component and the given
  // 3D border's state.
  public Container3D(Component component, boolean isRisen)
  {
    setComponent(component, isRisen);
  }

  // Adjusts the container's inner component according to its dimension.
  protected void adjustComponent(int w, int h)
  {
    // The component sits at (1, 1) and is two pixels smaller than the container, leaving a
    // one-pixel ring for the 3D border; e.g. a 100x40 container gives a 98x38 component.
    if(component != null)
      component.setSize(w - 2, h - 2);
  }

  // Returns the 3D border's state.
  public boolean isRisen()
  {
    return isRisen;
  }

  // @see java.awt.Component#paint(java.awt.Graphics)
  public void paint(Graphics g)
  {
    // The border is drawn after super.paint so the border ends up on top.
    super.paint(g);

    Dimension dim = getSize();
    g.setColor(getBackground());
    // The border colours are derived from the background, so changing the background also changes
    // its shades.
    Utilites.draw3DRect(g, 0, 0, dim.width, dim.height, isRisen);
  }

  // @see java.awt.Component#setBackground(java.awt.Color)  
  public void setBackground(Color c)
  {
    super.setBackground(c);
    // Keeps the inner component's background in step with the border colour.
    if(component != null)
      component.setBackground(c);
  }

  // @see java.awt.Component#setBounds(int, int, int, int)
  public void setBounds(int x, int y, int w, int h)
  {
    super.setBounds(x, y, w, h);
    // Every resize path calls adjustComponent, so the inner component always follows the container
    // size.
    adjustComponent(w, h);
  }

  // @see java.awt.Component#setBounds(java.awt.Rectangle)
  public void setBounds(Rectangle r)
  {
    super.setBounds(r);
    adjustComponent(r.width, r.height);
  }

  // Sets the container's component and the 3D border's state.
  public void setComponent(Component component, boolean isRisen)
  {
    if(component == null)
      throw new IllegalArgumentException("component is null");

    this.component = component;
    this.isRisen = isRisen;

    // With no layout manager, the inner component's position and size come only from setLocation
    // and adjustComponent.
    setLayout(null);
    component.setLocation(1, 1);
    component.setBackground(getBackground());
    // Calling this again adds another component without removing the earlier one; only the latest
    // is tracked and resized.
    add(component);
  }

  // Sets the 3D border's state.
  public void setRisen(boolean isRisen)
  {
    // The border is not repainted here; the new state shows on the next paint.
    this.isRisen = isRisen;
  }

  // @see java.awt.Component#setSize(int, int)  
  public void setSize(int w, int h)
  {
    super.setSize(w, h);
    adjustComponent(w, h);
  }

  // @see java.awt.Component#setSize(java.awt.Dimension)
  public void setSize(Dimension dim)
  {
    super.setSize(dim);
    adjustComponent(dim.width, dim.height);
  }
}
