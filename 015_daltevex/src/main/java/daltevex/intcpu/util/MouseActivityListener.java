package daltevex.intcpu.util;

// интерфейс "слушателей" - MouseActivityListeners
public interface MouseActivityListener {

// нажатие мыши в точке (x,y)
public void mouseDown(int x, int y);

// драг мыши в точке (x,y)
public void mouseDrag(int x, int y);

// перемещение мыши без нажатий в точке (x,y)
public void mouseMove(int x, int y);

// отпускание мыши в точке (x,y)
public void mouseUp(int x, int y);
}
