package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/** 
 * Base class of a mobile gas whose molecules can be added and removed.
 * Moves the molecules, handles their collisions with each other and with
 * the walls of the container, optionally removes molecules which left the
 * container and calls the statistics hooks inside or after each step.
 */

public abstract class MobileGas extends Gas implements CountableGas {
  
  protected Molecule[] m_molecules;   // массив данных для каждой молекулы


  protected Grid m_grid;              // сетка для поиска соседних молекул

  public MobileGas(GasContainer container, int cellSize) {
    super(container);
    m_grid = new Grid(container.getRoughRect(), cellSize);
  }


  // добавляет молекулу в конец списка молекул и одновременно заносит ее в сетку
  protected synchronized void addMolecule(Molecule _m) {
    // The first molecule is not written into the grid, unlike later ones.
    if (m_molecules==null) {
      m_molecules = new Molecule[1];
      
      m_molecules[0] = _m;
      return;
    }
    Molecule[] mols = new Molecule[m_molecules.length + 1];
    System.arraycopy(m_molecules, 0, mols, 0, m_molecules.length);
    
    mols[m_molecules.length] = _m;
    
    // устанавливает в ячейку этой молекулы индекс последней молекулы
    m_grid.setIndex(Math.round(_m.x), Math.round(_m.y),
                    m_molecules.length);
    
    m_molecules = mols; 
  }

  // аналогично предыдущему, только добавляет сразу массив молекул
  protected synchronized void addMolecules(Molecule[] _molecules) {
    // The first batch is not entered in the grid; occupyCells() is needed to register it.
    if (m_molecules==null) {
      m_molecules = new Molecule[_molecules.length];
      for (int i=0; i<_molecules.length; i++) 
        m_molecules[i] = _molecules[i]; 
      return;                                        
    }
  
    Molecule[] mols = new Molecule[m_molecules.length 
                                   + _molecules.length];
    System.arraycopy(m_molecules, 0, mols, 0, m_molecules.length);
    System.arraycopy(_molecules, 0, mols, m_molecules.length,
                                         _molecules.length);
    
    for (int i=0; i<_molecules.length; i++) {
      Molecule m = _molecules[i];
      // Each added molecule gets index old length + i, matching its place after the second
      // arraycopy.
      m_grid.setIndex(Math.round(m.x), Math.round(m.y),
                      m_molecules.length + i);
    }

    m_molecules = mols; 
  }

  public synchronized boolean bornMolecule(Molecule _m) {   
    // Truncation here differs from the rounding used elsewhere, so the checked cell can differ
    // from the one addMolecule fills.
    if (m_grid.getIndex((int)_m.x, (int)_m.y)!=Grid.EMPTY)
      // эта ячейка уже занята
      return false;
    addMolecule(_m);

    return true;
  }

	public synchronized int countMolNumber(Rectangle _rct) {
		int counter =0;
    if (m_molecules==null) return counter;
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

  protected synchronized void deleteMolecule(int _n) {
    if (m_molecules.length==1) {
      m_molecules[_n]=null;
      m_molecules = null;
      return;
    }
  
    Molecule[] mols = new Molecule[m_molecules.length - 1];
    // The cell of molecule _n is cleared, the molecules after it move down one slot and get
    // their new indices in the grid.
    Molecule m = m_molecules[_n];
    m_grid.setIndex(Math.round(m.x), Math.round(m.y),
                    Grid.EMPTY);
    for (int i=0; i<_n; i++)
      mols[i] = m_molecules[i];
    for (int i=_n; i<mols.length; i++) {
      mols[i] = m_molecules[i+1];
      m_grid.setIndex(Math.round(mols[i].x), Math.round(mols[i].y), i);
    }
    
    m_molecules = mols;
  }

  // переопределяется в наследниках для сбора статистики
  protected synchronized void doStatistics(Molecule _m) { } 

  // обход всех молекул текущей системы и их пересчет
  // используя их сетку
  public synchronized void doStep() {

    // A gas with no molecules has m_molecules null rather than empty, so every loop over it needs
    // this guard.
    if (m_molecules==null) return;

    Vector outarr = null;
    if (m_includeIIC) {
      outarr = new Vector();
    }

    int index = 0;
    Molecule m1 = null;
    Molecule m2 = null;

    int newX, newY;

    GasContainer cont = getContainer();

    if (m_executeICStatistics) startStatistics();

    ObjectInt tmpoi;

    // основной цикл
    for (int i=0; i<m_molecules.length; i++) {
      
      try {
        m1 = m_molecules[i];
      } catch (ArrayIndexOutOfBoundsException _e) {
      }

      // стереть молекулу
      m_grid.setIndex(Math.round(m1.x), Math.round(m1.y), Grid.EMPTY);
      // пересчитать позицию
      m1.x += m1.vx;
      m1.y += m1.vy;
      // проверить на выход за границы
      if (m_includeIIC && m_delMolNum<=0) {
        if (!cont.isInContainer(m1)) {
          tmpoi = new ObjectInt(i);
          // Indices are added in loop order, so the vector is ascending as removeMolecules
          // requires.
          outarr.addElement(tmpoi);

          // A molecule that left the container is not bounced off the walls and still gets a grid
          // cell until removeMolecules runs.
          m_delMolNum--;
        }
        else cont.interactWithWalls(m1);
      } else cont.interactWithWalls(m1);
    
      newX = Math.round(m1.x);
      newY = Math.round(m1.y);

      try {
        // If this throws, index keeps the previous molecule's value and that collision may be
        // applied again.
        index = positionPossibility(m1);
      } catch (ArrayIndexOutOfBoundsException _e) {
      }
      if (index != Grid.EMPTY) {
        try {
          m2 = m_molecules[index];

          setVelosityAfterCollision(m1, m2);
        } catch (ArrayIndexOutOfBoundsException _e) {
        }
      } 

      try {
        m_grid.setIndex(newX, newY, i); 
      } catch (ArrayIndexOutOfBoundsException _e) 
      { System.out.println("Mobile do step set index"); }

      // статистика для каждой пересчитанной молекулы может вестись,
      // как только она посчитана - здесь, либо в самом конце
      // по всему массиву
      if (m_executeICStatistics) 
        doStatistics(m1);
    }

    // Inside statistics end before removals, so removed molecules were still counted this step.
    if (m_executeICStatistics) stopStatistics();

    // Removal runs after the loop so indices in outarr still match the array they were taken from.
    if (m_includeIIC && outarr.size()!=0) {
      removeMolecules(outarr);
    }

    // Outside statistics see the array after removals.
    if (m_executeOCStatistics) {
      startStatistics();

      for (int i=0; i<m_molecules.length; i++) {
        doStatistics(m_molecules[i]);
      }

      stopStatistics();
    }
  }


  // освобождает ячейки сетки, занятые молекулами с номерами из _delnums
  protected synchronized void emptyCells(Vector _delnums) {
    Molecule ml = null;
    int delnum = 0;

    for (int i=0; i<_delnums.size(); i++) {
      delnum = ((ObjectInt)_delnums.elementAt(i)).val;
      ml = (Molecule)m_molecules[delnum];
      m_grid.setIndex(Math.round(ml.x),
                      Math.round(ml.y),
                      Grid.EMPTY);
    }
  }

  public synchronized void flush() {
    // Every molecule's cell is cleared before the array is dropped so the grid holds no stale
    // indices.
    if (m_molecules!=null) {
      for (int i=0; i<m_molecules.length; i++) {
        Molecule m = m_molecules[i];
        m_grid.setIndex(Math.round(m.x),       
                        Math.round(m.y),
                        Grid.EMPTY);
      }            
    }
    m_molecules = null;
  }

  protected synchronized void includeInsideStatistics(boolean _f) {
    m_executeICStatistics = _f;
  }


  protected synchronized void includeIsInContainer(boolean _f) {
    m_includeIIC = _f;
  }

  protected synchronized void includeOutsideStatistics(boolean _f) {
    m_executeOCStatistics = _f;
  }

  protected synchronized void occupyCells() {
    Molecule ml = null;
    for (int i=0; i<m_molecules.length; i++) {
      ml = (Molecule)m_molecules[i];
      m_grid.setIndex(Math.round(ml.x),
                      Math.round(ml.y), i);
    }
  }

  // метод возвращает индекс молекулы в массиве m_molecules, которая
  // занимает ячейку точки x, y или находится от нее не дальше
  // половины размера ячейки в одной из соседних ячеек;
  // возвращает (-1), если позиция свободна
  public synchronized int positionPossibility(int x, int y) {
    
    int index = m_grid.getIndex(x, y);
    if (index!=-1) {
      return index;

    } else {

      // ячейка свободна - проверяем молекулы соседних ячеек

      Point cp = m_grid.getCellPosition(x, y);
      // Neighbour reach is half a cell, so cellSize 4 gives rq = 4 pixels squared.
      int cellsize = (m_grid.getCellSize())/2;
      int rq = (int)Math.pow(cellsize, 2);

      // соседи сверху и снизу
      for (int i=-1; i<=1; i++) {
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
    }
    return -1;
  }

	public synchronized int positionPossibility(Molecule _m) { 
		return positionPossibility(Math.round(_m.x), Math.round(_m.y)); 
  }

  // _arr - вектор ObjectInt с номерами удаляемых молекул по возрастанию
  protected synchronized void removeMolecules(Vector _arr) {
    if (_arr.size()==0) return;

    int delidx=0;
    int curidx=0;
    int delnum=0;
    Molecule[] mols = null;

    // Assumes every entry in _arr is a distinct valid index; duplicates would make the new array
    // too short.
    mols = new Molecule[m_molecules.length - _arr.size()];

    delidx=0;
    curidx=0;
    delnum = ((ObjectInt)_arr.elementAt(0)).val;

    Molecule m = null;
    Molecule delmol = null;

    // цикл
    for (int i=0; i<m_molecules.length; i++) {
      
      // Relies on ascending order: delnum only moves forward, so an unsorted vector skips
      // deletions.
      if (i!=delnum) {
        // оставшаяся молекула получает в сетке свой новый индекс
        m = m_molecules[i];
        // Survivors are renumbered to their slot in the compacted array so grid indices stay
        // valid.
        m_grid.setIndex(Math.round(m.x), Math.round(m.y), curidx);
        mols[curidx] = m;

        curidx++;
      } else {
        delmol = (Molecule)m_molecules[i];
        m_grid.setIndex(Math.round(delmol.x), Math.round(delmol.y), Grid.EMPTY);
        // переходим к следующему удаляемому номеру
        if (_arr.size() - 1 > delidx) {
          delidx++;
          delnum = ((ObjectInt)_arr.elementAt(delidx)).val;
        }
      }
    }
    // конец цикла
    
    m_molecules = mols;
  }

  private boolean m_includeIIC = false;             // проверять выход молекул из контейнера

  private boolean m_executeICStatistics = false;    // вести статистику внутри цикла doStep()
  private boolean m_executeOCStatistics = false;    // вести статистику после цикла doStep()

  // счетчик удаляемых молекул: удаление выполняется, пока он не больше нуля,
  // и уменьшается на каждую удаленную молекулу
  private int m_delMolNum = 0;
  
  public void setDelMolNum(int _num) { m_delMolNum = _num; } 

  // пересчет скоростей при столкновении, определяется в наследниках
  public abstract void setVelosityAfterCollision(Molecule m1, Molecule m2);

  // набор методов, переопределяемых в наследниках для ведения статистики

  protected synchronized void startStatistics() { }
  protected synchronized void stopStatistics() { }

}
