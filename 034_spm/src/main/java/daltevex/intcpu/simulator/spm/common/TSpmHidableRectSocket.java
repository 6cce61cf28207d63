/*
 * Rectangle socket that can be hidden: while hide(true) is in effect it draws nothing and contains
 * returns false, so it cannot be hit. It starts visible.
 */
package daltevex.intcpu.simulator.spm.common;

import java.awt.Color;
import java.awt.Graphics;

public class TSpmHidableRectSocket extends TSpmRectSocket
{
  private boolean isHide = false;

  public TSpmHidableRectSocket(int _x, int _y, int _w, int _h, Color _col)
  {
    super(_x,_y,_w,_h,_col);
  }

  public boolean contains(int x,int y)
  {
    if(isHide)return false;
    return super.contains(x,y);
  }

  public void draw(Graphics g)
  {
    if(isHide)return;
    super.draw(g);
  }

  public void hide(boolean _flag)
  {
    isHide = _flag;
  }
}
