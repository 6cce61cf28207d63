package daltevex.intcpu.lnc.library;

import java.awt.Graphics;

/**
 * Границы трассы, отражающие весь падающий на них свет суть специальным 
 * образом сконструированные препятствия, эквивалентные простой границе.
 * Реализация их как препятствий используется для обеспечения единого порядка
 * расчета трассировки лучей.
 */

public class ReflectObst extends Obstacle{
  public int xBegin, yBegin, xEnd, yEnd;
  public ReflectObst(int xBegin, int yBegin, int xEnd, int yEnd){
    // The reference point is 0,0, so the segment stays in the absolute coordinates it was given.
    super(0, 0);
    this.xBegin = xBegin;
    this.yBegin = yBegin;
    this.xEnd = xEnd;
    this.yEnd = yEnd;
    // A single segment with type -1 on both sides and index 1.0 on both, so the ray sees the same
    // medium on either side.
    bound.addElement(new SimpleBoundSegment(xBegin, yBegin, xEnd, yEnd, -1, -1, 1.0, 1.0));
  }
  
  public void show(Graphics g){
    g.drawLine(xBegin, yBegin, xEnd, yEnd);
  }
}
