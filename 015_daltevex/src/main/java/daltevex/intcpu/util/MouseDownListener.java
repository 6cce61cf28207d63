package daltevex.intcpu.util;

import java.awt.Point;

// интерфейс "слушателей" - MouseDownListeners
public interface MouseDownListener {

// нажатие мыши в точке
public void mouseDown(Point point);

}
