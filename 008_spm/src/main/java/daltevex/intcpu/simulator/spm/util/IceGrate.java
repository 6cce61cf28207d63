/*
 * Lays nodes over a rectangle by taking a RectangularGrate and dropping cells in a repeating
 * three-column pattern, with odd rows using the full width and even rows one column fewer. The
 * constructor resizes the rectangular grate until the pattern's node count reaches the requested
 * number, then keeps whichever of the last two grates comes closer. countCellsNumber applies the
 * row-pattern formula to a grate. getNodePosition turns a node index into a pixel point through
 * getColumnNumber, getPMNum and getPMPos, shifting even-row nodes by half a cell.
 */
package daltevex.intcpu.simulator.spm.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class IceGrate extends Grate {
    /**
     * Grid that supplies the cell size, centring offsets and column and row counts the pattern is
     * built on.
     */
    RectangularGrate m_rgrate;
    /**
     * Node count of the chosen grate, returned by getCellsNumber.
     */
    int m_cellsNumber;

    public IceGrate(Rectangle _rect, int _num) {
        //Count initial canonical rectangular grates
        RectangularGrate grate = new RectangularGrate(_rect, _num);
        // An exact match on the first try skips the search.
        int prevCN = countCellsNumber(grate);
        if(prevCN == _num) {
            m_cellsNumber = prevCN;
            m_rgrate = grate;
            return;
        }
        int rcn = grate.getCellsNumber();
        int newcn = 0;
        double newrcn;
        RectangularGrate prevGrate = grate;
        // grow or shrink the rectangular grate until the ice cell count crosses the requested number
        while(true) {
            newrcn = rcn;
            if(prevCN < _num) {
                // Each step adds one row plus one column's worth of cells; e.g. a 10x8 grate next
                // asks for 80+18 = 98 cells.
                newrcn += grate.getColumnsNumber() + grate.getRowsNumber();
                grate = new RectangularGrate(_rect, (int)newrcn);
                newcn = countCellsNumber(grate);
                if(newcn >= _num)
                    break;
            }
            if(prevCN > _num) {
                newrcn -= grate.getColumnsNumber() + grate.getRowsNumber();
                grate = new RectangularGrate(_rect, (int)newrcn);
                newcn = countCellsNumber(grate);
                if(newcn <= _num)
                    break;
            }
            // The loop only ends once the count reaches or crosses _num; it has no iteration limit.
            prevCN = newcn;
            prevGrate = grate;
            rcn = (int)newrcn;
        }
        // Ties favour the newer grate; e.g. asking for 50 with counts 47 then 53 keeps 53.
        if(Math.abs(newcn - _num) <= Math.abs(prevCN - _num)) {
            m_cellsNumber = newcn;
            m_rgrate = grate;
        }
        else {
            m_cellsNumber = prevCN;
            m_rgrate = prevGrate;
        }
    }

    public int countCellsNumber(RectangularGrate _rgrate) {
        int maxw = _rgrate.getColumnsNumber();
        int maxh = _rgrate.getRowsNumber();
        int cellsNum = 0;
        int orn = (int)Math.round(maxh/2.0); // odd rows number
        int ern = maxh/2; // even rows number
        // Each full group of three columns loses one cell, and getPHNum covers a partial group.
        // E.g. 7 columns by 4 rows: 28 - 2 - 2*2 - 2*2 = 18, which is two pairs of a 5-node row
        // and a 4-node row.
        cellsNum = maxw*maxh - maxh/2 - (maxw/3 + getPHNum(maxw%3, false))*orn - ((maxw-1)/3 + getPHNum((maxw-1)%3, true))*ern;
        return cellsNum;
    }

    public int getCellsNumber() {
        return m_cellsNumber;
    }

    /**
     * Nodes sit two per three-column group at offsets from getPMPos, so in an odd row node 3 is at
     * column 1*3+2 = 5. Throws when the row holds fewer than _mnum+1 nodes.
     */
    public int getColumnNumber(int _mnum, boolean _parity) throws Exception {
        int width = _parity?(m_rgrate.getColumnsNumber()-1):(m_rgrate.getColumnsNumber());
        if(width/3*2 + getPMNum(width%3, _parity) < (_mnum+1))
            throw new Exception("number of molecules in row more then molecule number"+ (width/3*2 + getPMNum(width%3, _parity))+"<"+(_mnum+1));
        return _mnum/2*3+getPMPos(_mnum%2, _parity);
    }

    public Point getNodePosition(int _num) {
            int width = m_rgrate.getColumnsNumber();
            int height = m_rgrate.getRowsNumber();
            Dimension dim = m_rgrate.getCellDimension();
            int oddNum = width/3*2+getPMNum(width%3, false);
            int evenNum = (width-1)/3*2+getPMNum((width-1)%3, true);
            // Odd and even rows alternate, so a pair of rows holds oddNum + evenNum nodes. Like the
            // rectangular grate's, nodes start at the rectangle's origin plus its centring offsets.
            int y = m_rgrate.rect.y + m_rgrate.hoffset + (_num/(oddNum + evenNum)*2 + (_num%(oddNum + evenNum) >= oddNum?1:0))*dim.height + dim.height/2;
            int x = 0;
            try {
                // Even-row nodes get an extra half cell to the right. If getColumnNumber throws,
                // the error is printed and x stays 0.
                x = m_rgrate.rect.x + m_rgrate.woffset + (int)(((_num%(oddNum + evenNum) >= oddNum)?(getColumnNumber(_num%(oddNum + evenNum) - oddNum, true)+0.5):getColumnNumber(_num%(oddNum + evenNum), false))*dim.width + dim.width/2);
            }
            catch(Exception _e) {
                System.out.println("getNodePosition: "+_e);
                System.out.println("np: "+_num+" "+width+" "+height+" "+oddNum+" "+evenNum+" "+y+" "+x);
            }
        return new Point(x, y);
    }

    /**
     * Cells dropped from a trailing partial group of _num columns: the remainder minus the nodes
     * getPMNum keeps there.
     */
    public static int getPHNum(int _num, boolean _parity) {
        return _num - getPMNum(_num, _parity);
    }

    /**
     * A two-column remainder keeps one node in odd rows but two in even rows, because getPMPos
     * puts the second node at offset 2 or 1 respectively.
     */
    public static int getPMNum(int _num, boolean _parity) {
        if(_num == 1)
            return 1;
        if(_num == 2)
            return (_parity)?2:1;
        if(_num >= 3)
            return 2;
        return 0;
    }

    /**
     * Column offset inside a three-column group: the first node is at 0, the second at 2 in odd
     * rows and 1 in even rows, and any other index throws.
     */
    public int getPMPos(int _mnum, boolean _parity) throws Exception {
        if(_mnum >= 0 && _mnum < 2) {
            if(_mnum == 0)
                return 0;
            if(_mnum == 1)
                return (_parity)?1:2;
        }
        else
            throw new Exception("molecule number out of patterns range");
        return -1;
    }
}
