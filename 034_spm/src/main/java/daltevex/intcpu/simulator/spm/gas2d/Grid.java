package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class Grid {
  private Rectangle dbg_rect;

  private int m_offsetX;      // сдвиг начала координат сетки (в пикселях)
  private int m_offsetY;      // сдвиг начала координат сетки (в пикселях)
  private int m_width;        // размер сетки в ячейках
  private int m_height;       // размер сетки в ячейках
  private int m_cellSize;
  private int[][] m_indexes;  // ячейки сетки с индексами молекул

  // специальные значения поля m_indexes
  public final static int EMPTY = -1;

  public boolean checkEmpty() {
    for (int i=0; i!=m_width; i++) {
      for (int j=0; j!=m_height; j++) {
        // Scans every cell, so the cost grows with the grid area rather than the molecule count.
        if (m_indexes[i][j]!=EMPTY) return false;
      }
    }
    return true;
  }

  public Grid(Rectangle rect, int cellSize) {
    dbg_rect=rect;

    m_cellSize = cellSize;
    // Size in cells is (extent + 1) / cellSize + 1, so a 99-pixel wide rect with cellSize 4 gives
    // 100/4 + 1 = 26 columns, leaving room for a point rounded onto the far edge.
    m_width = (int)(rect.width  + 1)/cellSize + 1;   // размер сетки в ячейках
    m_height = (int)(rect.height + 1)/cellSize + 1;  // +-

    // создаем поле ячеек
    m_indexes = new int[m_width][];
    for (int i=0; i<m_width; i++) {
      m_indexes[i] = new int[m_height];
    }

    m_offsetX = rect.x;
    m_offsetY = rect.y;

    // инициализируем ячейки поля
    clearAllCells();
  }

  // убрать ссылки в сетке на все молекулы
  public final void clearAllCells() {
    for (int x=0; x<m_width; x++) {
      for (int y=0; y<m_height; y++) {
        m_indexes[x][y] = EMPTY;
      }
    }
  }

  // возвращает координаты центра указанной ячейки
  public final Point getCellCenter(int x, int y) {
    // Adding 0.5 puts the point half a cell past cell x's origin, so with cellSize 4 and
    // zero offset cell 2 maps to pixel 10.
    return new Point(m_offsetX+(int)((x+0.5)*m_cellSize),
                     m_offsetY+(int)((y+0.5)*m_cellSize));
  }

  // возвращает номер элемента массива из ячейки x,y
  // (ячейки вне сетки считаются пустыми)
  public final int getCellIndex(int x, int y) {
    // Out-of-range cells read as EMPTY, which lets neighbour scans at the grid border run without
    // bounds checks.
    if (x>=0 && x<m_width && y>=0 && y<m_height) 
      return m_indexes[x][y];
    else return Grid.EMPTY;
  }

  // возвращает номер ячейки, в которой находится точка x, y
  public final Point getCellPosition(int x, int y) {
    // Integer division truncates toward zero, so points just left of or above the offset land in
    // cell 0 instead of -1.
    return new Point((x-m_offsetX)/m_cellSize,
                     (y-m_offsetY)/m_cellSize);
  }

  // возвращает размер элемента сетки
  public int getCellSize() {
    return m_cellSize;
  }

  public final Dimension getDimension() {
    return new Dimension(m_width, m_height);
  }

  // возвращает значение индекса ячейки, в которой находится точка x, y
  // (0 для точки вне сетки)
  public final int getIndex(int x, int y) {
    // A point outside the grid returns 0, not EMPTY, so callers comparing against EMPTY treat it
    // as occupied by molecule 0.
    int idx = 0;    
    try {
      idx = m_indexes[(x-m_offsetX) / m_cellSize]
                     [(y-m_offsetY) / m_cellSize];
    } 
    catch (ArrayIndexOutOfBoundsException _e) {}
  
    return idx;
  }

  public void getMaxIndex(int _midx) { }

  // устанавливает значение индекса ячейки, в которой находится точка x,y
  public final void setIndex(int x, int y, int index) {
    // Writes to points outside the grid are dropped without notice.
    try {
     m_indexes[(x - m_offsetX)/m_cellSize]
              [(y - m_offsetY)/m_cellSize] = index; 
    } catch (ArrayIndexOutOfBoundsException _e) {}
  }
}
