/*
 * Extends IdealGas so that each molecule is drawn as a disc of radius m_radius, or as a scaled
 * image when one is supplied. Position tests count two molecules as touching when their centres
 * are within two radii. positionPossibility checks the point's own grid cell and then the eight
 * cells around it. IdealGas uses that result both to place molecules and to detect collisions.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

/**
* Ideal gas draw molecules as filled small balls
*/
public class IdealBallGas extends IdealGas
{
//visible rect of gas (may be larger than container)
  protected Rectangle m_visrect = null;
//ball radius
  protected int m_radius;
//outer boundary color
  protected Color m_bound_color;

//ball image
  protected Image m_ball_img = null;
  
  public IdealBallGas(SimInfoCLASS SimInfo, GasContainer container, int nMolecules, double speed, int _rad
  , int cellSize, Image _img)
  {
    // In this form the fill and outline colours are fixed to black, and neither is used while
    // m_ball_img is set.
    super(SimInfo, container, nMolecules, Color.black, speed, cellSize);
    m_radius = _rad;
    m_ball_img = _img;
    m_bound_color = Color.black;
  }  
  
  public IdealBallGas(SimInfoCLASS SimInfo, GasContainer container, int nMolecules, Color color, double speed
  , int _rad, int cellSize )
  {
    super(SimInfo, container, nMolecules, color, speed, cellSize);
    m_radius = _rad;
    m_bound_color = color;
  }

  public IdealBallGas(SimInfoCLASS SimInfo, GasContainer container, int nMolecules, Color color, Color _bcol, double speed
  , int _rad, int cellSize )
  {
    // Chains to the constructor above, which sets the outline to the fill colour, and then
    // replaces it.
    this(SimInfo, container, nMolecules, color, speed, _rad, cellSize);
    m_bound_color = _bcol;
  }
  
//paint gas molecules
  public synchronized void paint(Graphics g)
  {
    // Stays true for every molecule when no visible rectangle is set.
    boolean enable = true;
    for (int i = 0; i < m_molecules.length; i++)
    {
      Molecule m = m_molecules[i];
//check if gas in container visible boundaries
      if(m_visrect != null)
      {
        enable = m_visrect.contains(Math.round(m.x), Math.round(m.y));
      }

      if(enable)
      {      
        if(m_ball_img == null)
        {
          g.setColor(m_color);
          // The box starts one radius left of and above the centre, which centres the disc on the
          // molecule; the outline box is one pixel smaller.
          g.fillOval( Math.round(m.x-m_radius), Math.round(m.y-m_radius)
            , 2*m_radius,2*m_radius );
          g.setColor(m_bound_color);
          g.drawOval( Math.round(m.x-m_radius), Math.round(m.y -m_radius)
            , 2*m_radius-1,2*m_radius-1 );      
        }
        else
        {  
          g.drawImage(m_ball_img, Math.round(m.x-m_radius), Math.round(m.y-m_radius)
          , 2*m_radius, 2*m_radius,null);
        }
      }
    }
  }

//return index at cluster point (-1 if general correct position)
  public int positionPossibility(int x, int y)
  {
    int index = m_grid.getIndex( x, y );
    if(index != Grid.EMPTY) 
    {
      // A molecule stored in the point's own cell counts as a hit whatever its distance.
      return index;
    }
        
    Point cp = m_grid.getCellPosition(x,y);
    // This is the squared contact distance (2r)². With r = 3 it is 36, so a neighbour 4,4 away
    // (32) hits and one 5,4 away (41) does not.
    int rq = 4*m_radius*m_radius;
    // Checks the three cells below and the three above, then the cells to the right and left. The
    // first neighbour within contact distance is returned.
    for(int i=-1;i<=1;i++)
    {
      index = m_grid.getCellIndex(cp.x+i, cp.y+1);
      if(index != Grid.EMPTY)
      {
        Molecule nmol = m_molecules[ index ];          
        int dx = Math.round(nmol.x) - x;
        int dy = Math.round(nmol.y) - y;
        if( dx*dx + dy*dy <=rq )
        {
          return index;
        }
      }
      index = m_grid.getCellIndex(cp.x+i, cp.y-1);
      if(index != Grid.EMPTY)
      {
        Molecule nmol = m_molecules[ index ];          
        int dx = Math.round(nmol.x) - x;
        int dy = Math.round(nmol.y) - y;
        if( dx*dx + dy*dy <=rq )
        {
          return index;
        }
      }
    }
    index = m_grid.getCellIndex(cp.x+1, cp.y);
    if(index != Grid.EMPTY)
    {
      Molecule nmol = m_molecules[ index ];          
      int dx = Math.round(nmol.x) - x;
      int dy = Math.round(nmol.y) - y;
      if( dx*dx + dy*dy <=rq )
      {
        return index;
      }
    }
    index = m_grid.getCellIndex(cp.x-1, cp.y);
    if(index != Grid.EMPTY)
    {
      Molecule nmol = m_molecules[ index ];          
      int dx = Math.round(nmol.x) - x;
      int dy = Math.round(nmol.y) - y;
      if( dx*dx + dy*dy <=rq )
      {
        return index;
      }
    }
    return -1;
  }
  
  public void setRadius(int _r)
  {
    m_radius = _r;  
  }
  
//set visible gas rect (may be larger than container)
  public void setVisibleRect(Rectangle _rect)
  {
    // Null turns the visibility test off again.
    m_visrect = _rect;
  }
}
