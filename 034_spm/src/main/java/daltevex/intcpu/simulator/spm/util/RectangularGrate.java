/*
 * Splits a rectangle into equal cells whose count is close to a requested number, centres the
 * block of cells with leftover margins, and numbers cells column by column for getNodePosition.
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
    protected int hoffset; //vertical offset
    protected int woffset;//horizontal offset
    protected int fillType = VERTICAL;
    protected Dimension cDim; // dimension of the cell
    protected Rectangle  rect; // image rectangle
    public RectangularGrate(Rectangle _rect, int _num) {
      rect = _rect;
      cDim = getOptimalCell(rect, _num);
      maxw = (int)Math.round(rect.width/cDim.width);
      maxh = (int)Math.round(rect.height/cDim.height);
      // Leftover space is split evenly on both sides so the block of cells is centred.
      hoffset = (rect.height-maxh*cDim.height)/2;
      woffset = (rect.width-maxw*cDim.width)/2;
   }
   public Dimension getCellDimension() {
    return new Dimension (cDim.width, cDim.height);
   }
   public int getCellsNumber(){
    return maxw*maxh;
   }
   // get horizontal coordinate of the cell center
   public int getColumnCenter (int _rownum){
    // Horizontal centre of the column whose index is passed in.
    return  rect.x+cDim.width/2+woffset+cDim.width*_rownum;
   }

   public int getColumnsNumber(){
    return maxw;
   }
/* Returns a Point that determines coordinates of center cell _num*/
  public Point getNodePosition(int _num) {
    // Column-major numbering: with 3 rows, cell 7 is in column 2, row 1.
    return new Point (getColumnCenter(_num/maxh), getRowCenter(_num-(_num/maxh)*maxh));
  }
// get dimension of the optimal to place cell
  public  Dimension  getOptimalCell(Rectangle _rect, int _num) {
      // Starts from a square side equal to the square root of the area per cell. For example, 100
      // by 60 with 16 cells gives about 19.36, so 5 whole columns and 3 rows.
      double width = Math.sqrt((double)(_rect.width*_rect.height)/_num);

      int iw = (int)(_rect.width/width);
      int ih = (int)(_rect.height/width);
      // Uncovered area left by the whole square cells, from which nc counts roughly how many more
      // cells it could hold.
      double sd = _rect.width*_rect.height-(int)Math.round(width*width*iw*ih);
      // An exact fit keeps square cells of that side.
      if (sd==0) return new Dimension ((int)width,(int)width);
      int nc = (int)Math.round(sd/(width*width));
      // A few spare cells widen the columns instead. In the 100 by 60 example the spare area is
      // 375 and nc is 1, giving 20 by 20 cells and 15 in total.
      if (nc<=ih) return new Dimension (_rect.width/(iw+(int)Math.round((double)nc/ih)), _rect.height/(ih));
      else
        if (nc>ih && nc<=iw)  {
            int ey = 0;
            int ex = 0;
            // Between ih and iw spare cells, adds one column if nc is nearer ih, otherwise one
            // row.
            if (nc-ih<iw-nc) ex = 1;
            else ey = 1;
            return new Dimension(_rect.width/(iw+ex), _rect.height/(ih+ey));
        }
        else
          if (nc > iw && nc<iw+ih+1)  {
            // Up to iw+ih spare cells add a row and spread the rest as extra columns.
            return new Dimension(_rect.width/(iw+(int)Math.round((double)(nc-iw)/(ih+1))), _rect.height/(ih+1));
          }
     // Any larger spare count gets null.
     return null;
   }
   public int getRowCenter (int _colnum){
    return  rect.y+cDim.height/2+hoffset+cDim.height*_colnum;
   }
   public int getRowsNumber(){
    return maxh;
   }
   public void setFillType(int _type) {
     fillType = _type;
   }
}
