package daltevex.intcpu.chemistry.cursor;

import java.awt.Rectangle;

/**
 * Интерфейс для элементов с подсвечиваемым прямоугольником
 */
public interface HighLightRectangle {

/**
 * Object used to draw the highlight.
 */
public HighLightGEObject getHighLightGEObject ();
/**
 * Returns null when nothing should be highlighted at (x,y).
 */
public Rectangle  getHighLightRectangle (int x, int y);

}
