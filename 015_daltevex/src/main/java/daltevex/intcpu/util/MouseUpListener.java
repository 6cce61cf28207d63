/*
 * Receives a mouse-up at a point; MouseUpAction calls it with parsed coordinates.
 */
package daltevex.intcpu.util;

import java.awt.Point;

public interface MouseUpListener {

    void mouseUp(Point point);

}
