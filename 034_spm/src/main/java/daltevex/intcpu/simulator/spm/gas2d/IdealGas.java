/*
 * Moves a fixed set of molecules in straight steps inside a GasContainer and uses a Grid to find
 * collisions. The Grid maps each rounded position to the array index of the molecule there. set()
 * puts each molecule at a random free point with a random velocity and records it in the grid.
 * doStep() goes through the molecules in index order. For each one it clears the old cell, moves
 * the molecule, bounces it off the walls, exchanges velocity with any molecule found at the new
 * position and writes its index into the new cell. A cell holds one index, and reset() clears the
 * cells of the old array before replacing it.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class IdealGas extends Gas implements CountableGas {
  protected Molecule[] m_molecules;
  protected double m_speed;
  protected Color m_color;

  // создается в конструкторе, при ресете обновляется ее содержимое
  protected Grid m_grid;                            

  // максимальное количество попыток в методе set()
  private int m_maxFault = 10000;                    
  
  /**
   * Defaults are a speed of 2.0 and a cell size of 4.
   */
  public IdealGas(GasContainer container, int nMolecules, Color color) {
    this(container, nMolecules, color, 2.0, 4);
  }

  public IdealGas(GasContainer container, int nMolecules, Color color,
                                             double speed, int cellSize) 
  {
    super(container);
    m_color = color;
    m_speed = speed;
    m_molecules = new Molecule[nMolecules];
    for (int i=0; i<nMolecules; i++) 
      m_molecules[i] = new Molecule();

    // The grid covers the container's rough rectangle. It must exist before set(), which records
    // each placed molecule in it.
    m_grid = new Grid(container.getRoughRect(), cellSize);
    set();
  }

	/**
	 * The comparisons are strict, so molecules exactly on the rectangle's border are not counted.
	 */
	public int countMolNumber(Rectangle _rct) {
		int counter =0;
    for (int i=0; i<m_molecules.length; i++) {
      Molecule m = m_molecules[i];
      if (m.x > _rct.x && m.x < _rct.x + _rct.width &&
                          m.y > _rct.y && m.y < _rct.y + _rct.height) 
      {
      	counter++;
      }
    }
    return counter;
  }

  protected void createNewMoleculesArray(int _num) {
    m_molecules = new Molecule[_num];
    for (int i=0; i<m_molecules.length; i++) 
      m_molecules[i] = new Molecule();
  }

  public synchronized void doStep() {
    for (int i=0; i<m_molecules.length; i++) {
      doStepFreeMolecule(i);		
    }
  }

	/**
	 * The old cell is cleared first, so positionPossibility cannot report the moving molecule as
	 * its own obstacle. The collision changes only velocities, so newX and newY stay valid.
	 */
	protected void doStepFreeMolecule(int i) {	
		
		Molecule m1 = m_molecules[i];	
    m_grid.setIndex(Math.round(m1.x), Math.round(m1.y), Grid.EMPTY);
    m1.x += m1.vx;
    m1.y += m1.vy;
		
		getContainer().interactWithWalls(m1);	
    
    int newX = Math.round(m1.x);
    int newY = Math.round(m1.y);

    int index = positionPossibility(m1);

    if (index != Grid.EMPTY) {
      Molecule m2 = m_molecules[index];
      setVelosityAfterCollision(m1, m2);
    }

    m_grid.setIndex(newX, newY, i); 
	}

  // обнулить все ссылки в сетке на молекулы, которые в ней находятся
  protected void freeCurMoleculesCells() {
    for (int i=0; i<m_molecules.length; i++) {
      try {
        m_grid.setIndex(Math.round(m_molecules[i].x), 
                        Math.round(m_molecules[i].y),
                        Grid.EMPTY);
      } catch (ArrayIndexOutOfBoundsException _e) { }
    }
  }

	public final double getSpeed() {
		return m_speed;
  }

	public void interactWithWall() {
		GasContainer c = getContainer();
    for (int i=0; i<m_molecules.length; i++) {
      c.interactWithWalls(m_molecules[i]);    
    }
  }

  // заносит все ссылки на все молекулы в их сетку
  protected void occupyCurMoleculesCells() {
    // When two molecules round into one cell, the higher index is written last and stays there.
    for (int i=0; i<m_molecules.length; i++) {
      try {
        m_grid.setIndex(Math.round(m_molecules[i].x), 
                        Math.round(m_molecules[i].y),
                        i);
      } catch (ArrayIndexOutOfBoundsException _e) { }
    }
  }

  public synchronized void paint(Graphics g) {
    g.setColor(m_color);
    for (int i=0; i<m_molecules.length; i++) {
      Molecule m = m_molecules[i];
      
      g.fillRect(Math.round(m.x), Math.round(m.y), 2, 2);
    }
  }

	/**
	 * The base test looks only at the cell containing the point.
	 */
	public int positionPossibility(int x, int y) { 
		return m_grid.getIndex(x, y); 
  }

	public int positionPossibility(Molecule _m) { 
		return positionPossibility(Math.round(_m.x), Math.round(_m.y)); 
  }

  public synchronized void reset() { 
    reset(m_molecules.length);
  }

  /**
   * The old cells are cleared while the old array still holds their positions. Then the new array
   * is built and set() places and registers it.
   */
  public synchronized void reset(int _num) {
    freeCurMoleculesCells();
    
    createNewMoleculesArray(_num);

    set();
  }

  public synchronized void set() {
    Molecule m;
    GasContainer container = getContainer();
    Rectangle rect = container.getRoughRect();
    int x,y,k;

    for (int i=0; i<m_molecules.length; i++) {
	    m = m_molecules[i];

      x=0; y=0; k=0;
    	// After m_maxFault (10000) failed tries, the exception is caught and the last random point
    	// is used even if it is occupied.
    	try {
        do {
      		x = (int)Math.round(rect.x + rect.width * Math.random());
      		y = (int)Math.round(rect.y + rect.height * Math.random());
          k++;
          if (k>m_maxFault) 
            throw new Exception("Too much fault x, y choices");
        } while (positionPossibility(x, y) != Grid.EMPTY);
      } catch (Exception _e) { } // свободное место не найдено - остается последняя точка
    	m.x = x;
      m.y = y;

      // Each component is uniform in [-speed, speed). Example: speed 2 and a random value of 0.75
      // give vx = 0.25*4 = 1.0.
      m.vx = (float) ((Math.random() - 0.5) * 2 * m_speed);
      m.vy = (float) ((Math.random() - 0.5) * 2 * m_speed);

      // The molecule is registered at once, so later molecules in this loop avoid its cell.
      m_grid.setIndex(x, y, i);
    }
  }

	public void setColor(Color _col) { m_color = _col; }

  // + пересчет скоростей молекул
  public void setSpeed(double _newSpeed) {
    for (int i=0; i<m_molecules.length; i++) {
      Molecule m = m_molecules[i];
      // Scales by the ratio of new to old speed; from an old speed of zero the velocities are
      // drawn afresh as in set().
      if (m_speed == 0) {
        m.vx = (float) ((Math.random() - 0.5) * 2 * _newSpeed);
        m.vy = (float) ((Math.random() - 0.5) * 2 * _newSpeed);
        continue;
      }
      m.vx = (float) (m.vx * (_newSpeed / m_speed));
      m.vy = (float) (m.vy * (_newSpeed / m_speed));
    }
    m_speed = _newSpeed;
  }

  /**
   * Applies an equal-mass elastic exchange along the line of centres. G > 0 means m1 approaches
   * m2. Coincident centres give G = 0, so B is never zero when divided. Example: m1 at (0,0) with
   * v (1,0) and m2 at (2,0) at rest give G=2, B=4, dVx=1. So m1 stops and m2 moves at (1,0).
   */
  protected void setVelosityAfterCollision(Molecule m1, Molecule m2) {
    float dx = m2.x - m1.x;
    float dy = m2.y - m1.y;
    float G = dx*(m1.vx - m2.vx) + dy*(m1.vy - m2.vy);
    if (G > 0) {
      float B = dx*dx + dy*dy;
      float dVx = G*dx/B;
      float dVy = G*dy/B;
      m1.vx -= dVx;
      m1.vy -= dVy;
      m2.vx += dVx;
      m2.vy += dVy;
    }
  }

}
