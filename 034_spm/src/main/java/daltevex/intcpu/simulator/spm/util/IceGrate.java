/*
 * Lays out nodes in an ice-like hexagonal pattern over a RectangularGrate: each row holds two
 * nodes in every three columns, and alternate rows are one column shorter and shifted half a cell
 * right. The constructor searches for a rectangular grate whose pattern count is close to the
 * requested number. getNodePosition then maps a node index to a point, using getColumnNumber,
 * getPMNum and getPMPos to place nodes within each three-column group.
 */
package daltevex.intcpu.simulator.spm.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class IceGrate extends Grate {
    RectangularGrate m_rgrate;
    int m_cellsNumber;
    public IceGrate(Rectangle _rect, int _num) {
        boolean foundOptimal = false;
        RectangularGrate grate = new RectangularGrate(_rect, _num);
  //calc unformed cells
        int prevCN = countCellsNumber(grate);
        // An exact match on the first try is kept as is.
        if (prevCN==_num) {
          m_cellsNumber = prevCN;
          m_rgrate = grate;
          return;
        }
 //try to optimize _num;
        int rcn = grate.getCellsNumber();
        // Otherwise the rectangular count is moved by one row plus one column per pass until the
        // pattern count crosses the target, keeping the grate from the step before.
        int newcn = 0;
        RectangularGrate prevGrate = grate;
        while (true) {
          if (prevCN<_num) {
              // Too few nodes: enlarge the grate; stop once the count reaches or passes the
              // target.
              rcn += grate.getColumnsNumber()+grate.getRowsNumber();
              grate = new RectangularGrate(_rect, rcn);
              newcn = countCellsNumber(grate);
              if (newcn>=_num) break;
          }
          if (prevCN>_num) {
              // Too many nodes: shrink the grate; stop once the count reaches or drops below the
              // target.
              rcn -= grate.getColumnsNumber()+grate.getRowsNumber();
              grate = new RectangularGrate(_rect, rcn);
              newcn = countCellsNumber(grate);
              if (newcn<=_num) break;
          }
          prevCN = newcn;
          prevGrate = grate;
        }
        // Keeps whichever of the last two grates lands closer to the target, with ties going to
        // the newer one.
        if (Math.abs (newcn-_num) <= Math.abs(prevCN-_num)) {
          m_cellsNumber = newcn;
          m_rgrate = grate;
        }
        else {
          m_cellsNumber = prevCN;
          m_rgrate = prevGrate;
        }
    }

 // get number of cells that are occupied by ice
    public int countCellsNumber (RectangularGrate _rgrate) {
      // Counts nodes as all cells, minus one per shorter even row, minus the holes in the odd and
      // even rows.
      int maxw =  _rgrate.getColumnsNumber();
      int maxh =  _rgrate.getRowsNumber();
      // Odd rows number maxh/2 rounded up and even rows maxh/2 rounded down. For example, 6
      // columns by 4 rows gives 24 - 2 - 2*2 - 1*2 = 16, which matches 4 nodes in each of the 4
      // rows.
      int orn = (int)Math.round(maxh/2.);
      int ern =  maxh/2;
      int cn =  maxw*maxh-maxh/2-
                (maxw/3+getPHNum(maxw%3, false))*orn -
                ( (maxw-1)/3+getPHNum((maxw-1)%3, true))*ern;
       return cn;
    }
    public int getCellsNumber(){
      return m_cellsNumber;
    }
 // get column number in which node should be placed
  public int getColumnNumber(int _mnum, boolean _parity) throws Exception {
      // Even rows, flagged by _parity, are one column narrower.
      int width = _parity? m_rgrate.getColumnsNumber()-1:m_rgrate.getColumnsNumber();
      // Throws when the index is past the number of nodes this row can hold.
      if (width/3*2+getPMNum(width%3, _parity)<_mnum+1)   {
        throw new Exception("number of molecules in row more then molecule number"+(width/3*2+getPMNum(width%3, _parity))+"<"+(_mnum+1));
      }
      // Two nodes per three-column group. In an odd row, node 3 lies in group 1, at offset 2, so
      // it falls in column 5.
      int cn =  _mnum/2*3+getPMPos(_mnum%2, _parity);
      return cn;
  }
  /**
   * Holes in a leftover of _num columns are those columns minus the nodes placed in them.
   */
  public static int getPHNum(int _num, boolean _parity) {
    return _num-getPMNum( _num,_parity);
  }
  public static int getPMNum(int _num, boolean _parity) {
    // Nodes in a leftover of 1 or 2 columns are 1, or 2 for the second case in even rows only; 3
    // or more columns give 2 and none gives 0.
    if (_num==1) return 1;
    else
      if (_num==2) return _parity? 2:1;
       else
        if (_num>=3) return 2;
        else return 0;
  }
  // 0 or 1 or 2;
  public int getPMPos(int _mnum, boolean _parity) throws Exception {
    // The first node of a group sits at offset 0; the second sits at offset 1 in even rows and at
    // offset 2 in odd rows.
    if ((_mnum >= 0) && (_mnum < 2)) {
      if (_mnum==0) return 0;
      else
        if (_mnum==1) return _parity? 1:2;
        else
          return -1;
    }
    else
      throw new Exception("molecule number out of patterns range");
  }
/* Returns a Point that determines coordinates of center cell _num*/
    public Point getNodePosition(int _num) {
       int width = m_rgrate.getColumnsNumber();
       m_rgrate.getRowsNumber();
       Dimension dim = m_rgrate.getCellDimension();
       // Nodes in each odd row and in each even row. With 6 columns both are 4, so one pair of
       // rows holds 8 nodes.
       int oddNum = (width/3*2 +getPMNum(width%3, false));
       int evenNum = (width-1)/3*2 +getPMNum((width-1)%3, true);
       // Nodes are numbered row by row over pairs of an odd row followed by an even row. Like the
       // rectangular grate's, nodes start at the rectangle's origin plus its centring offsets.
       int y = m_rgrate.rect.y + m_rgrate.hoffset + ((_num/(oddNum+evenNum))*2 + ((_num%(oddNum+evenNum)>=oddNum)? 1:0))  *dim.height + dim.height/2;

       // If getColumnNumber throws, the exception is ignored and x stays 0.
       int x = 0;
       try {
        // Even-row columns get +0.5 before being scaled by cell width. For example, node 5 with
        // 4+4 per pair is the even row's node 1, column 1, drawn at 1.5 cells.
        x =   m_rgrate.rect.x + m_rgrate.woffset + (int)(((_num%(oddNum+evenNum) >=oddNum)?
                    getColumnNumber( _num%(oddNum+evenNum)-oddNum,  true)+0.5:
                    getColumnNumber (_num%(oddNum+evenNum), false))*dim.width+dim.width/2);
       }
       catch (Exception _e) {
       }
       return new Point (x, y);
   }
}
