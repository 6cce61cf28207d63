/*
 * Divides a rectangle into a grid of equal cells sized so that roughly the requested number fit.
 * The constructor picks a cell size with getOptimalCell, derives the column and row counts and
 * centres the grid in the leftover space. getNodePosition numbers nodes down each column, then
 * across, through getColumnCenter and getRowCenter.
 */
package daltevex.intcpu.simulator.spm.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

public class RectangularGrate extends Grate {
    public static int VERTICAL = 0;
    public static int HORIZONTAL = 1;
    protected int maxw;
    protected int maxh;
    protected int hoffset;
    protected int woffset;
    protected int fillType = VERTICAL;
    protected Dimension cDim;
    protected Rectangle rect;
    
    public RectangularGrate(Rectangle _rect, int _num) {
        rect = _rect;
        cDim = getOptimalCell(rect, _num);
        maxw = Math.round(rect.width / cDim.width);
        maxh = Math.round(rect.height / cDim.height);
        // Half the leftover pixels go on each side, and integer division drops an odd pixel.
        hoffset = (rect.height - maxh*cDim.height)/2;
        woffset = (rect.width - maxw*cDim.width)/2;
    }
    
    public Dimension getCellDimension() {
        return new Dimension(cDim.width, cDim.height);
    }
    
    public int getCellsNumber() {
        return maxw*maxh;
    }

    public int getColumnCenter(int _rownum) {
        return rect.x+cDim.width/2 + woffset + cDim.width*_rownum;
    }
    
    public int getColumnsNumber() {
        return maxw;
    }
    
    public Point getNodePosition(int _num) {
        // With 4 rows, node 6 is in column 1, row 2.
        return new Point(getColumnCenter(_num/maxh), getRowCenter(_num - (_num/maxh)*maxh));
    }
    
    /**
     * Starts from a square of side sqrt(area/_num), counts whole squares across and down, and
     * turns the uncovered area into nc extra cells, then adds columns, a row or both. E.g. 100x60
     * for 20 gives a side near 17.32, 5 by 3 squares, sd 1500 and nc 5, so ey = 1 and cells are
     * 20x15.
     */
    public Dimension getOptimalCell(Rectangle _rect, int _num) {
        double width = Math.sqrt((double)(_rect.width*_rect.height)/_num);
        int iw = (int)(_rect.width / width);
        int ih = (int)(_rect.height / width);
        double sd = _rect.width*_rect.height - (int)(Math.round(width*width*iw*ih)); //sd - surface difference
        
        // An exact fit keeps square cells, with the side truncated to int.
        if(sd == 0) 
            return new Dimension((int)(width),(int)(width));
        int nc = (int)Math.round(sd / (width*width)); // nc - number of circles
        if(nc <= ih) {
            return new Dimension(_rect.width/(iw + (int)(Math.round((double)nc/ih))),_rect.height/(ih));
        }
        else if(nc > ih && nc <= iw) {
            int ey = 0, ex = 0;
            if(nc - ih < iw - nc)
                ex = 1;
            else
                ey = 1;
            return new Dimension(_rect.width/(iw + ex),_rect.height/(ih + ey));
        }
        else if(nc > iw && nc < ih + iw + 1) {
            return new Dimension(_rect.width/(iw + (int)(Math.round((double)(nc - iw)/(ih + 1)))),_rect.height/(ih + 1));
        }
        // No case matches once nc exceeds ih + iw, and null is returned.
        return null;
    }

    public int getRowCenter(int _colnum) {
        return rect.y+cDim.height/2 + hoffset + cDim.height*_colnum;
    }

    public int getRowsNumber() {
        return maxh;
    }
    
    public void setFillType(int _type) {
        fillType = _type;
    }
}
