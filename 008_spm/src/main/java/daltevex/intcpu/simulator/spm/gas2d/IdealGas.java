package daltevex.intcpu.simulator.spm.gas2d;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
* Ideal gas
*/
public class IdealGas extends Gas implements CountableGas
{
  protected Molecule [] m_molecules;
//speed of molecules
  protected double m_speed;
  protected Color m_color;
//grid for determination collisions betwen molecules
  protected Grid m_grid;
  
//max number of attempts to find a free position for a molecule
  private int m_maxFault = 10000;
  
  public IdealGas(SimInfoCLASS SimInfo, GasContainer container, int nMolecules, Color color)
  {
    // Defaults: speed 2.0, cell size 4.
    this(SimInfo, container, nMolecules, color, 2.0, 4);
  }

  public IdealGas(SimInfoCLASS SimInfo, GasContainer container, int nMolecules, Color color, double speed, int cellSize)
  {
    super(SimInfo, container);
    m_color = color;
    m_speed = speed;
    m_molecules = new Molecule[nMolecules];
    
    for (int i = 0; i < nMolecules; i++)
    {
      m_molecules[i] = new Molecule();
    }
    // The grid is sized once from the container, so molecules must stay inside that rectangle to
    // be tracked.
    m_grid = new Grid(container.getRoughRect(), cellSize);
    set();
  }
  
//return molecule number in specified rect
//this straightforward (slow) realisation
  public int countMolNumber(Rectangle _rct)
  {
    int counter = 0;
    for (int i = 0; i < m_molecules.length; i++)
    {
      Molecule m = m_molecules[i];
      if( m.x > _rct.x && m.x < _rct.x + _rct.width 
      && m.y > _rct.y && m.y < _rct.y + _rct.height )
      {
        counter ++;
      }
    }
    return counter;
  }
  
//create new molecules array with size, filled with new molecules
  protected void createNewMoleculesArray(int _num)
  {
    m_molecules = new Molecule[_num];
    for (int i=0;i< m_molecules.length;i++)
    {
      m_molecules[i] = new Molecule();
    }
  }
  
//do step of modeling engine
  public synchronized void doStep()
  {
    for (int i=0;i<m_molecules.length;i++)
    {
      doStepFreeMolecule(i);
    }
  }
  
  
  protected void doStepFreeMolecule(int i)
  {
    Molecule m1 = m_molecules[i];
    // The old cell is cleared before moving so the molecule does not collide with itself.
    m_grid.setIndex( Math.round(m1.x), Math.round(m1.y), Grid.EMPTY );
    m1.x += m1.vx;
    m1.y += m1.vy;
    
    getContainer().interactWithWalls(m1);
    
    int newX = Math.round(m1.x);
    int newY = Math.round(m1.y);
    
    // The collision check runs after the wall bounce, against the moved position.
    int index = positionPossibility(m1);
    if( index != -1 )
    {
      Molecule m2 = m_molecules[index];
      setVelosityAfterCollision(m1,m2);
    }
    // Written after the check, so a partner found here keeps being overwritten in that cell.
    m_grid.setIndex( newX, newY, i);
  }  
  
//free current cells that molecules occupied
  protected void freeCurMoleculesCells()
  {
    for (int i=0;i<m_molecules.length;i++)
    {
      try
      {
        m_grid.setIndex( Math.round(m_molecules[i].x), Math.round(m_molecules[i].y), Grid.EMPTY );
      }
      catch( ArrayIndexOutOfBoundsException _e )
      {
        System.out.println(""+m_molecules[i]);
      }
    }
  }  
  
//return speed of molecules
  public final double getSpeed()
  {
    return m_speed;
  }  
  
//interact with walls of container
  public void interactWithWall()
  {
    GasContainer c = getContainer();
    for( int i=0 ;i<m_molecules.length ;i++ )
    {
      c.interactWithWalls( m_molecules[i] );
    }
  }
  
//occupy current cells that molecules occupy
  protected void occupyCurMoleculesCells()
  {
    for (int i=0;i<m_molecules.length;i++)
    {
      try
      {  
        m_grid.setIndex( Math.round(m_molecules[i].x), Math.round(m_molecules[i].y), i);
      }
      catch( ArrayIndexOutOfBoundsException _e )
      {
        System.out.println(""+m_molecules[i]);
      }
      
    }
  }
  
//paint gas molecules
  public synchronized void paint(Graphics g)
  {
    g.setColor(m_color);
    for (int i=0;i<m_molecules.length;i++)
    {
      Molecule m = m_molecules[i];
      g.fillRect( Math.round(m.x), Math.round(m.y), 2, 2);
    }
  }
  
  public int positionPossibility(int x, int y)
  {
    return m_grid.getIndex(x, y);
  }
  
  public int positionPossibility(Molecule _m)
  {
    return positionPossibility( Math.round(_m.x),Math.round(_m.y)  );
  }
  
//reset gas molecules new velocities and positions(with same number)
  public synchronized void reset()
  {
    reset(m_molecules.length);
  }

//reset gas molecules new velocities and positions(with new number)
  public synchronized void reset(int _num)
  {
    // Cells must be freed while the old array still exists; after the new array is built the old
    // positions are lost.
    freeCurMoleculesCells();
    createNewMoleculesArray(_num);
    set();
  }
  
//set gas molecules new velocities and positions
  public synchronized void set()
  {
    GasContainer container = getContainer();
    Rectangle rect = container.getRoughRect();
    for (int i=0;i<m_molecules.length;i++)
    {
      Molecule m = m_molecules[i];  

//set position
      int x=0;
      int y=0;
      
//position possibilities
      try
      {
        int k=0;
        do
        {  
          x = (int)Math.round( rect.x + rect.width*Math.random() );
          y = (int)Math.round( rect.y + rect.height*Math.random() );
          k++;
          // After m_maxFault tries the last random point is used anyway, even if occupied.
          if( k>m_maxFault )
          {
            throw new Exception("Too much fault x, y choices");
          }
        }
        while( positionPossibility(x,y) != -1 );
      }
      catch(Exception _e)
      {
        System.out.println("x: "+x+" y: "+y+" "+_e);
      }

      m.x = x;
      m.y = y;
      
//set velocity
      m.vx = (float)( (Math.random() - 0.5)*2.0*m_speed );
      m.vy = (float)( (Math.random() - 0.5)*2.0*m_speed );
      m_grid.setIndex( x,y,i);
    }
  }  
  
  
  public void setColor(Color _col)
  {
    m_color = _col;
  }
 
//set gas molecules new velocities
//        double   _newSpeed - new gas speed value
  public void setSpeed(double _newSpeed)
  {
    for (int i=0;i<m_molecules.length;i++)
    {
      Molecule m = m_molecules[i];
      // Scales by the ratio to the old speed; from an old speed of zero the velocities are drawn
      // afresh as in set().
      if (m_speed == 0)
      {
        m.vx = (float)( (Math.random() - 0.5)*2.0*_newSpeed );
        m.vy = (float)( (Math.random() - 0.5)*2.0*_newSpeed );
        continue;
      }
      m.vx *= _newSpeed/m_speed;
      m.vy *= _newSpeed/m_speed;
    }
    m_speed = _newSpeed;
  }
  
//set velocity after collision
  protected void setVelosityAfterCollision(Molecule m1, Molecule m2)
  {
    float dx = m2.x - m1.x;
    float dy = m2.y - m1.y;
    // G is the relative velocity projected on the line between centres; positive means the pair is
    // approaching.
    float G = dx*(m1.vx-m2.vx)+dy*(m1.vy-m2.vy);
//check true episode of collisions
    if (G>0.f)
    {
      // B is zero when both centres coincide, making the velocity change NaN.
      float B = dx*dx+dy*dy;
      float dVx = G*dx/B;
      float dVy = G*dy/B;
      // Equal-mass elastic exchange along the line of centres, so total momentum is kept.
      m1.vx -= dVx;
      m1.vy -= dVy;
      m2.vx += dVx;
      m2.vy += dVy;
    }
  }
}
