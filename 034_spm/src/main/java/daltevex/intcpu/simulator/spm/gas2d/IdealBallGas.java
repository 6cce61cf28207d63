/*
 * Draws each molecule as a disc of radius m_radius, either a filled circle with an outline or a
 * scaled image, and can skip molecules outside a visible rectangle. It overrides the cell test of
 * the base gas: besides the molecule's own grid cell, it checks the eight neighbouring cells for a
 * molecule whose rounded centre is within one diameter. The base class calls this test from
 * doStep(), reset() and set(), so collisions and placement use the ball size.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class IdealBallGas extends IdealGas {
  protected Rectangle m_visrect = null;
  protected int m_radius;
  protected Color m_bound_color;	
  protected Image m_ball_img=null;

  /**
   * The fill and outline colours are both black here. m_ball_img is set, so paint() draws the
   * image.
   */
  public IdealBallGas(GasContainer container, int nMolecules,
                						      double speed, int _rad, int cellSize, Image _img)   
  {
    super(container, nMolecules, Color.black, speed, cellSize);	
	  m_radius = _rad;
    m_ball_img = _img;
    m_bound_color = Color.black;		
  }

  /**
   * m_ball_img stays null, so paint() draws circles, and the outline uses the fill colour.
   */
  public IdealBallGas(GasContainer container, int nMolecules, Color color, 
                                             double speed, int _rad, int cellSize) 
  {
    super(container, nMolecules, color, speed, cellSize);	
    m_radius = _rad;
    m_bound_color = color;	
  }
	
  public IdealBallGas(GasContainer container, int nMolecules, Color color, 
                                      Color _bcol, double speed, int _rad, int cellSize) 
  {
    this(container, nMolecules, color, speed, _rad, cellSize);
  	m_bound_color = _bcol;	
	}
	
  /**
   * enable starts true and changes only when a visible rectangle is set. The test uses the rounded
   * centre. Example: radius 3 at (10.4, 20.6) gives a 6x6 box at (7, 18).
   */
  public synchronized void paint(Graphics g) {
    
    boolean enable = true;

    for (int i=0; i<m_molecules.length; i++) {
      Molecule m = m_molecules[i];
      
      if (m_visrect!=null) {
        enable = m_visrect.contains(Math.round(m.x),
                                    Math.round(m.y));
      }
      if (enable) {
      	if (m_ball_img==null) {
        	g.setColor(m_color);
        	g.fillOval(Math.round(m.x - m_radius),
                   	   Math.round(m.y - m_radius),
                   	   2*m_radius, 2*m_radius);
        	g.setColor(m_bound_color);
        	// drawOval covers width+1 pixels, so passing 2r-1 keeps the outline inside the 2r
        	// square that fillOval and drawImage use.
        	g.drawOval(Math.round(m.x - m_radius),
                   	   Math.round(m.y - m_radius),
                   	   2*m_radius - 1, 2*m_radius - 1);
        } else {
        	g.drawImage(m_ball_img, Math.round(m.x - m_radius),
                   	   Math.round(m.y - m_radius),
                   	   2*m_radius, 2*m_radius, null);
        }
      }
    }	
  }

  // метод возвращает индекс молекулы в массиве m_molecules, которая
  // занимает ячейку точки x, y или находится от нее не дальше диаметра
  // в одной из соседних ячеек;
  // возвращает (-1), если позиция свободна
  public int positionPossibility(int x, int y) {
    // Grid.getIndex yields 0 rather than EMPTY for points off the grid, so only an in-grid free
    // cell reaches the neighbour search.
    int index = m_grid.getIndex(x, y);
    if (index==-1) {

      // ячейка свободна - проверяем молекулы соседних ячеек
      
      Point cp = m_grid.getCellPosition(x, y);
      // The squared diameter (2r)^2 is compared with integer squared distances, so no square root
      // is taken. For radius 3 this is 36, so centres up to 6 pixels away count as touching.
      int rq = 4*m_radius*m_radius;

      // соседи сверху и снизу
      for (int i=-1; i<=1; i++) {
        // With i from -1 to 1 this covers the three cells below and the three above. getCellIndex
        // returns EMPTY for cells off the grid.
        index = m_grid.getCellIndex(cp.x + i, cp.y + 1);
        if (index!=-1) {
          Molecule nmol = (Molecule)m_molecules[index];
          int dx = Math.round(nmol.x) - x;
          int dy = Math.round(nmol.y) - y;
          if (dx*dx + dy*dy<=rq) return index;
        } 
        index = m_grid.getCellIndex(cp.x + i, cp.y - 1);
        if (index!=-1) {
          Molecule nmol = (Molecule)m_molecules[index];
          int dx = Math.round(nmol.x) - x;
          int dy = Math.round(nmol.y) - y;
          if (dx*dx + dy*dy<=rq) return index;
        }
      }
      // соседи слева и справа

      index = m_grid.getCellIndex(cp.x + 1, cp.y);
      if (index!=-1) {
        Molecule nmol = (Molecule)m_molecules[index];
        int dx = Math.round(nmol.x) - x;
        int dy = Math.round(nmol.y) - y;
        if (dx*dx + dy*dy<=rq) return index;
      }
      index = m_grid.getCellIndex(cp.x - 1, cp.y);
      if (index!=-1) {
        Molecule nmol = (Molecule)m_molecules[index];
        int dx = Math.round(nmol.x) - x;
        int dy = Math.round(nmol.y) - y;
        if (dx*dx + dy*dy<=rq) return index;
      }
      // No neighbour centre lies within one diameter.
      return -1;
    }
    // An occupied own cell is reported without any distance check.
    return index;
  }

	/**
	 * The radius affects both the drawn size and the touching distance in positionPossibility.
	 */
	public void setRadius(int _r) { m_radius=_r; }

  // прямоугольник, вне которого молекулы не рисуются
  public void setVisibleRect(Rectangle _rect) {
    // Passing null turns the clipping off again.
    m_visrect = _rect;
  }
}
