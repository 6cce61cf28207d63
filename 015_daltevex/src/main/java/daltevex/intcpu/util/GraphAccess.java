package daltevex.intcpu.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.math.DoubleVector;

// класс для рисования примитивов и фигур на экране
public class GraphAccess {

// рисуем 3хмерный прямоугольник, исходи из размеров
public static void draw3DRect(Graphics g, int x, int y, int width, int height,
boolean isRisen) {
// A negative size is made positive, but x and y are not moved, so the rectangle still grows right
// and down.
width = Math.abs(width); height = Math.abs(height);
Color color = g.getColor();
int red = color.getRed();
int green = color.getGreen();
int blue = color.getBlue();
// Each channel is doubled and capped at 255; a black base colour gives black highlights as well.
Color lightColor = new Color((2 * red > 255) ? 255 : 2 * red,
(2 * green > 255) ? 255 : 2 * green,
(2 * blue > 255) ? 255 : 2 * blue);
Color darkColor = new Color(red / 2,green / 2,blue / 2);
g.setColor(isRisen ? lightColor : darkColor);
// The whole outline is drawn first in the first colour; the bottom and right edges are then drawn
// over it to give the raised or sunken look.
g.drawRect(x,y,width-1,height-1);
g.setColor(isRisen ? darkColor : lightColor);
g.drawLine(x+1,y+height-1,x+width-1,y+height-1); // нижняя линия
g.drawLine(x+width-1,y+height-1,x+width-1,y); // правая линия
g.setColor(color);
}

// 3хмерный прямоугольник, исходя из Rectangle
public static void draw3DRect(Graphics g, Rectangle rect,
boolean isRisen) {
draw3DRect(g,rect.x,rect.y,rect.width,rect.height,isRisen);
}

// grawArrow - стрелка с дефолтными значениями
public static void drawArrow(Graphics g, int startX, int startY, int endX, int endY) {
drawArrow(g,startX,startY,endX,endY,1.0,Math.PI / 6,10);
}

// рисуем стрелку - angle в радианах
public static void drawArrow(Graphics g, int startX, int startY, int endX, int endY,
double pos, double angle, int lengh) {
// pos is where the head sits along the line, from 0 to 1; a zero-length line would divide by zero
// when normalised.
if((pos > 1) || (pos < 0) || ((startX == endX) && (startY == endY)))
return; // плохие аргументы
// линия
g.drawLine(startX,startY,endX,endY);
// стрелка ->
DoubleVector delta = new DoubleVector(startX - endX,startY - endY);
// delta points back toward the start and is scaled to the head length.
delta.multiply((double)lengh / delta.abs());
// начало наконечника
DoubleVector begin_of_arrow = new DoubleVector(startX + (endX - startX) * pos,
startY + (endY - startY) * pos);
delta.rotate(angle);
g.drawLine((int)begin_of_arrow.x,(int)begin_of_arrow.y,
(int)(begin_of_arrow.x+delta.x),(int)(begin_of_arrow.y+delta.y));
// The vector was already rotated by +angle, so rotating by -2·angle makes it mirror the first
// barb.
delta.rotate(-2 * angle);
g.drawLine((int)begin_of_arrow.x,(int)begin_of_arrow.y,
(int)(begin_of_arrow.x+delta.x),(int)(begin_of_arrow.y+delta.y));
}

// default graw hatch - штриховка вдоль линии
public static void drawHatch(Graphics g, int x1, int y1, int x2, int y2, boolean side) {
drawHatch(g,x1,y1,x2,y2,side,Math.PI / 4,5,5);
}

// graw hatch - штриховка вдоль линии
// side определяет, с какой стороны рисовать черточки
public static void drawHatch(Graphics g, int x1, int y1, int x2, int y2,
boolean side, double dashAngle, int dashStep, int dashLength) {

if(Utilites.distance(x1,y1,x2,y2) < 1) return; // нечего рисовать

g.drawLine(x1,y1,x2,y2); // рисуем оснвную линию
// side picks the sign of the angle, so it chooses which side of the line the dashes go on.
dashAngle = ((side ? -1 : 1) * Math.abs(dashAngle));
// рисуем черточки под заданным угорлом с шагом dashStep
DoubleVector dashVector = new DoubleVector(x2 - x1,y2 - y1);
dashVector.rotate(dashAngle);
dashVector.normalize();
dashVector.multiply(dashLength);

int dashX = Utilites.round(dashVector.x);
int dashY = Utilites.round(dashVector.y);

DoubleVector baseLine = new DoubleVector(x2 - x1,y2 - y1);
// If the line is shorter than dashStep, n is 0; the scale below becomes infinite, but the loop
// does not draw anything.
int n = (int)(baseLine.abs() / dashStep);
// baseLine becomes one step along the line, so dashes sit at i/n of the way and none is drawn at
// the end point.
baseLine.multiply((double)(1.0 / n));
for(int i = 0; i < n; ++i) {
int xx = x1 + Utilites.round(baseLine.x * i);
int yy = y1 + Utilites.round(baseLine.y * i);
g.drawLine(xx,yy,xx + dashX,yy + dashY);
}
}

// рисуем линию (x1,y1) - (x2,y2) толщины width
public static void drawLine(Graphics g, int x1, int y1, int x2, int y2, int width) {
if((width <= 0) || ((x1 == x2) && (y1 == y2)))
return; // ничего рисовать не надо
if(width == 1) { // толщина единица - простой случай
g.drawLine(x1,y1,x2,y2); return;
}
// полигон, который будем заливать
Polygon shape = new Polygon();
// берём за начало (0,0) и горизонталью линию h без учёта сдвига
double length = Utilites.distance(x1,y1,x2,y2);
// The angle is negated to match DoubleVector.rotate's direction for screen y pointing down.
double angle = -new DoubleVector(x2 - x1,y2 - y1).getAngle();

// линия 1 (стартовое положение) по двум точкам
DoubleVector origin = new DoubleVector(0,width / 2);
DoubleVector along = new DoubleVector(length,0); // вдоль линии
DoubleVector across = new DoubleVector(0,-width); // перпендикулярно
origin.rotate(angle);
along.rotate(angle);
across.rotate(angle);
// переносим результат
int originX = Utilites.round(origin.x) + x1;
int originY = Utilites.round(origin.y) + y1;
int alongX = Utilites.round(along.x);
int alongY = Utilites.round(along.y);
int acrossX = Utilites.round(across.x);
int acrossY = Utilites.round(across.y);

shape.addPoint(originX,originY); // четыре точки для четырёхугольника
shape.addPoint(originX + acrossX,originY + acrossY);
shape.addPoint(originX + acrossX + alongX,originY + acrossY + alongY);
shape.addPoint(originX + alongX,originY + alongY);
// The first point is repeated to close the polygon; fillPolygon closes it anyway.
shape.addPoint(originX,originY);
g.fillPolygon(shape); // заливаем не рисуем
}

// рисуем сплошную стрелку - текущим цветом
public static void drawThickArrow(Graphics g, int x1, int y1, int x2, int y2) {
drawThickArrow(g,g.getColor(),g.getColor(),x1,y1,x2,y2,10,5,3);
}

// рисуем сплошную стрелку
public static void drawThickArrow(Graphics g, Color bodyColor, Color borderColor,
int x1, int y1, int x2, int y2) {
drawThickArrow(g,bodyColor,borderColor,x1,y1,x2,y2,10,5,3);
}

// рисуем сплошную стрелку с заданными аргументами
public static void drawThickArrow(Graphics g, Color bodyColor, Color borderColor,
int x1, int y1, int x2, int y2, int arrowWidth, int arrowHeight, int baseHeight) {
double dx = x2 - x1; double dy = y2 - y1;
// длина вектора
double len = Math.sqrt(dx*dx+dy*dy);
// The head is shortened to the line length when the line is short, so the shaft length never goes
// negative.
int arrowWdt = ((len>arrowWidth) ? arrowWidth : (int)Math.floor(len));
// A zero-length arrow makes len 0, and ca and sa become NaN.
double ca = dx / len; // ca и sa - Кос и Сим угла поворота относительно (0;1)
double sa = dy / len;
// fill thick arrow -> полигон 7угольник для baseHeight
int xCoord[] = new int[7]; // массив x
int yCoord[] = new int[7]; // массив y
// Points 0 and 6 are the shaft's base corners at ±baseHeight; points 2 and 4 are the barbs at
// ±arrowHeight; point 3 is the tip.
xCoord[0] = -(int)Math.round( baseHeight*sa);
yCoord[0] = (int)Math.round( baseHeight*ca);
xCoord[1] = (int)Math.round( (len-arrowWdt)*ca+xCoord[0] );
yCoord[1] = (int)Math.round( (len-arrowWdt)*sa+yCoord[0] );
xCoord[2] = (int)Math.round( xCoord[1]-(arrowHeight - baseHeight)*sa );
yCoord[2] = (int)Math.round( yCoord[1]+(arrowHeight - baseHeight)*ca );
xCoord[3] = (int)Math.round( len*ca );
yCoord[3] = (int)Math.round( len*sa );
xCoord[6] = (int)Math.round( baseHeight*sa );
yCoord[6] = -(int)Math.round( baseHeight*ca );
xCoord[5] = (int)Math.round( (len - arrowWdt)*ca+xCoord[6] );
yCoord[5] = (int)Math.round( (len - arrowWdt)*sa+yCoord[6] );
xCoord[4] = (int)Math.round( xCoord[5]+(arrowHeight - baseHeight)*sa );
yCoord[4] = (int)Math.round( yCoord[5]-(arrowHeight - baseHeight)*ca );
// сдвигаем в точку (x1,y1)
for(int i = 0; i < 7; i++) {
xCoord[i] += x1;
yCoord[i] += y1;
}
// рисуем тело и обводку
g.setColor(bodyColor); g.fillPolygon(xCoord,yCoord,7);
g.setColor(borderColor); g.drawPolygon(xCoord,yCoord,7);
}

// tinfArrow -> тонкая стрелка с параметрами по умолчанию
public static void drawThinArrow(Graphics g, int x1, int y1, int x2, int y2) {
drawThinArrow(g,x1,y1,x2,y2,10,3);
}

// drawThinArrow -> тонкая стрелка по заданным параметрам
public static void drawThinArrow(Graphics g, int x1, int y1, int x2, int y2,
int arrowWidth, int arrowHeight) {

double dx = x2 - x1; double dy = y2 - y1;
// длина вектора
double len = Math.sqrt(dx*dx+dy*dy);
// As with the thick arrow, the head is capped at the line length; equal end points give NaN
// coordinates.
int arrowWdt = ((len>arrowWidth) ? arrowWidth : (int)Math.floor(len));
// рисуем основную линию
double dx1 = dx*(len-arrowWdt)/len;
double dy1 = dy*(len-arrowWdt)/len;
// (x,y) is the base of the head triangle, arrowWdt back from the tip.
int x = x1+(int)Math.round( dx1 );
int y = y1+(int)Math.round( dy1 );
g.drawLine(x1,y1,x2,y2);
// заливаем треугольник -> стрелку найдя вершины треугольника
double ca = dx/len; // Кос и Сим угла поворота относительно (0;1)
double sa = dy/len;
int xCoord[] = new int[3];
int yCoord[] = new int[3];
xCoord[0] = (int)Math.round(x-arrowHeight*sa);
yCoord[0] = (int)Math.round(y+arrowHeight*ca);
xCoord[1] = (int)Math.round(x+arrowWdt*ca);
yCoord[1] = (int)Math.round(y+arrowWdt*sa);
xCoord[2] = (int)Math.round(x+arrowHeight*sa);
yCoord[2] = (int)Math.round(y-arrowHeight*ca);
g.fillPolygon(xCoord,yCoord,3);
}

// 3хмерный закрашеный rect исходя из размеров
public static void fill3DRect(Graphics g, int x, int y, int width, int height,
boolean isRisen) {
width = Math.abs(width); height = Math.abs(height);

g.fillRect(x,y,width,height);
draw3DRect(g,x,y,width,height,isRisen);
}

// закрашеный 3хмерный rect исходя из Rectangle rect
public static void fill3DRect(Graphics g, Rectangle rect, boolean isRisen) {
g.fillRect(rect.x,rect.y,rect.width,rect.height);
draw3DRect(g,rect.x,rect.y,rect.width,rect.height,isRisen);
}

}
