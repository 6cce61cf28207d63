/*
 * Spatial lookup for molecules, in which the pixels of a rectangle are split into square cells
 * that each hold one molecule index or EMPTY. Callers read and write cells by pixel with getIndex
 * and setIndex. To step to neighbouring cells, they use getCellPosition followed by getCellIndex.
 * Cells start EMPTY and keep whatever index was last written.
 */
package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class Grid
{
  public static final int EMPTY = -1;
  
  private int [] [] m_indexes;
  private int m_cellSize;
  private int m_offsetX;
  private int m_offsetY;
  private int m_width;
  private int m_height;
  private Rectangle dbg_rect;
  
  public Grid( Rectangle rect, int cellSize )
  {
    dbg_rect = rect;
    m_cellSize = cellSize;
    // The extra column keeps the right edge in range: a width of 100 with cells of 4 gives 101/4+1
    // = 26 columns, and the pixel at offset+100 maps to column 25.
    m_width = (rect.width + 1 ) / cellSize + 1;
    m_height = (rect.height + 1) / cellSize + 1;
    m_indexes = new int[m_width][];
    for (int i = 0; i < m_width; i++)
    {
      m_indexes[i] = new int[m_height];
    }
    m_offsetX = rect.x;
    m_offsetY = rect.y;
    clearAllCells();
  }
  
  public boolean checkEmpty()
  {
  //check grid is cleaned
    for ( int i =0; i < m_width; i++ )
    {
      for ( int j =0; j < m_height; j++ )
      {
        if ( m_indexes[i][j] != EMPTY )
        {
          System.out.println("error: grid is not clean");
          return false;
        }
      }
    }
    return true;
  }
  
  public final void clearAllCells()
  {
    for (int x = 0; x < m_width; x++)
    {
      for (int y = 0; y < m_height; y++)
      {
        m_indexes[x][y] = EMPTY;
      }
    }
  }
  
  public final Point getCellCenter(int x, int y)
  {
    // Uses x+0.5, so cell x maps to the centre of cell x as getCellPosition counts it.
    return new Point( m_offsetX + (int)( (x+0.5)*m_cellSize ),
      m_offsetY + (int)( (y+0.5)*m_cellSize));
  }
  
  /**
   * Takes cell coordinates, not pixels; any cell outside the table reads as EMPTY, so neighbour
   * scans at the border need no bounds check.
   */
  public final int getCellIndex(int x, int y)
  {
    if ( ( x < 0 ) || ( x >= m_width )
    || ( y < 0 ) || ( y >= m_height ) )
      return EMPTY;
    return m_indexes[x][y];
  }
  
  public final Point getCellPosition(int x, int y)
  {
    // Integer division truncates toward zero, so with offset 10 and cell size 4 a pixel at 7 gives
    // (-3)/4 = 0 and falls in column 0.
    return new Point( (x-m_offsetX )/m_cellSize, (y-m_offsetY)/m_cellSize);
  }
  
  public int getCellSize()
  {
    return m_cellSize;
  }
  
  public final Dimension getDimension()
  {
    return new Dimension(m_width, m_height);
  }
  
  /**
   * For an out-of-range pixel it prints the computed cell and grid sizes and returns 0 rather than
   * a cell value.
   */
  public final int getIndex(int x, int y)
  {
    int idx = 0;
    try{
      idx = m_indexes[(x - m_offsetX )/m_cellSize][(y -m_offsetY) /m_cellSize];
    }
    catch(ArrayIndexOutOfBoundsException _e)
    {
      System.out.println("getIndex() x idx: "+ (x - m_offsetX )/m_cellSize + " y idx: " 
        + (y -m_offsetY) /m_cellSize + " w: " + m_width + " h: " + m_height
        + " m_offsetX: " + m_offsetX + " m_offsetY: " + m_offsetY + " cellSize: "+ m_cellSize + " rect: " + dbg_rect);
    }
    return idx;
  }
  
  public void getMaxIndex(int _midx)
  {
    System.out.println("getMaxIndex");
    for (int i = 0; i < m_width; i++)
    {
      for (int j = 0; j < m_height; j++)
      {
        // Only reports cells whose stored index is at least _midx; nothing is returned or changed.
        if(m_indexes[i][j]>= _midx)
        System.out.println("Warning: index: "+m_indexes[i][j]+" _midx: "+_midx+
        " i "+i+" j "+j+
        " m_width "+m_width+" m_height "+m_height);
      }
    }
  }
  
  public final void setIndex(int x, int y, int index)
  {
    try{
      // Each cell holds one index, so a later write replaces an earlier one; an out-of-range pixel
      // prints diagnostics and leaves the table unchanged.
      m_indexes[(x - m_offsetX) / m_cellSize][(y - m_offsetY) / m_cellSize] = index;
    }
    catch(ArrayIndexOutOfBoundsException _e)
    {
      System.out.println("x"+x+"y"+y+"x idx: "+ (x - m_offsetX )/m_cellSize + " y idx: " 
        + (y -m_offsetY) /m_cellSize + " w: " + m_width + " h: " + m_height
        + " m_offsetX: " + m_offsetX + " m_offsetY: " + m_offsetY + " cellSize: "+ m_cellSize + " rect: " + dbg_rect);
    }
  }
}
