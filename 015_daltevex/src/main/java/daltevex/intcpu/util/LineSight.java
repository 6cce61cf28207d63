package daltevex.intcpu.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.TWholeOpRegion;
import daltevex.intcpu.math.Segment;

// прямая линия, имеющая два hotspot'а и длину
public class LineSight extends TSightBase implements Draggable {

// допуск на попадание в линию - для contains
protected final static int tolerance = 3;

// толщина линии
protected int width = 1;

// цвет линии
protected Color color = Color.black;

// минимально допустимое значение длины
protected double minLength = 5;

// конструктор
public LineSight(TElementBase parent) {
super(parent);
}

// содержит ли линия точку point с допуском tolerance
public boolean Contains(Point point) {
Point h0 = getHotSpot(0).getRefPoint();
Point h1 = getHotSpot(1).getRefPoint();
// вырожденная линия - точка h0
if((h0.x == h1.x) && (h0.y == h1.y)) 
return Utilites.distance(point.x,point.y,h0.x,h0.y) < (width / 2 + tolerance);
Segment segment = new Segment(h0.x,h0.y,h1.x,h1.y);
return segment.distance(point.x,point.y) < (width / 2 + tolerance);
}

// тащим второй конец линии
public void dragTo(int x, int y) {
// Only the second end moves; the first end stays anchored.
moveHotSpot(1,new Point(x,y));
}

// заполнить вектор хотспотов - оба в области всего элемента
protected void fillHotSpotsVector() {
// Both hot spots share one region, covering the whole element, with index 0.
TWholeOpRegion wholeOpRegion = new TWholeOpRegion(0);
THotSpot hotspot;

hotspot = new THotSpot(true,wholeOpRegion,"alpha");
hotspot.setStatus(0);
addHotSpot(hotspot);

hotspot = new THotSpot(true,wholeOpRegion,"beta");
hotspot.setStatus(0);
addHotSpot(hotspot);
}

// получаем цвет
public Color getColor() {
return color;
}

// для drag point используем второй хотспот
public Point getDragPoint() {
return getHotSpot(1).getRefPoint();
}

// получаем длину
public double getLength() {
Point h0 = getHotSpot(0).getRefPoint();
Point h1 = getHotSpot(1).getRefPoint();
return Utilites.distance(h0.x,h0.y,h1.x,h1.y);
}

// минимально допустимая длина
public double getMinLength() {
return minLength;
}

// получаем грубый прямоугольник - учтём толщину
protected Rectangle getRoughRect() {
Point h0 = getHotSpot(0).getRefPoint();
Point h1 = getHotSpot(1).getRefPoint();
int minX = ((h0.x < h1.x) ? h0.x : h1.x);
int minY = ((h0.y < h1.y) ? h0.y : h1.y);
// The width margin on every side keeps thick lines and their rounded edges inside the rectangle.
return new Rectangle(minX - width,minY - width,
Math.abs(h0.x-h1.x) + 2 * width,
Math.abs(h0.y-h1.y) + 2 * width);
}

// получаем текущую толщину
public int getWidth() {
return width;
}

// инициализация - двигаем хотспоты на места - если это не элемент по умолчанию
public void Initialize() {
super.Initialize();
// The default element keeps its hot spots where they are.
if(!parent.isDefault())
putOnScreen();
}

// двигаем наш hotspot
public boolean moveHotSpot(int index, Point mp) {
// The result of the parent class is ignored; this always reports success and asks for a redraw.
super.moveHotSpot(index,mp);
setRedrawFlag(true);
return true;
}

// устанавливаем цвет
public void setColor(Color color) {
if(color == null) // цвет не задан
throw new IllegalArgumentException("Color is null");
this.color = color;
}

// устанавливаем минимально допустимую длину
public void setMinLength(double ml) {
// Negative values are ignored silently, unlike setWidth and setColor, which throw.
if(ml < 0) // длина не может быть отрицательной
return;
minLength = ml;
}

// устанавливаем новую толщину, проверяя корреткность данных
public void setWidth(int width) {
if(width < 1)
throw new IllegalArgumentException("Invalid width of line");
this.width = width;
setRedrawFlag(true);
}

// рисуем линию
protected void Show(Graphics g) {
Point h0 = getHotSpot(0).getRefPoint();
Point h1 = getHotSpot(1).getRefPoint();
g.setColor(color);
GraphAccess.drawLine(g,h0.x,h0.y,h1.x,h1.y,width);
}
}
