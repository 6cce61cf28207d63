package daltevex.intcpu.util;

import java.awt.Point;

// Draggable - объект, поддерживающий технологию drag-and-drop (перемещение мышью)
public interface Draggable {

// сдвинуть объект в точку
public void dragTo(int x, int y);

// точка для перемещения
public Point getDragPoint();

// текущая длина объекта
public double getLength();

// минимально допустимая длина
public double getMinLength();

}
