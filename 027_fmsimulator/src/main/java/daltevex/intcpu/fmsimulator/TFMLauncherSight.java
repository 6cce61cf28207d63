/*
 * Draws the launcher as a gray filled polygon with a black border. It chooses between two fixed
 * outlines, unloaded (xs/ys) and loaded (xsc/ysc), by the bodyOn flag. rfBodyOn and rfBodyOff set
 * the flag and rebuild the rotated shape from the chosen arrays. rotate does the same, then calls
 * the owner's replaceBody and stores the angle in degrees into the owner's Direction. bodyOn is
 * saved and restored, and hit tests use the rotated polygon's bounding box. When the owner sits on
 * a Track, every ref point change passes through the Track's rfLauncherDragged.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;
import daltevex.intcpu.cs.TSightBase;

        public class TFMLauncherSight extends TRotatableSight
        {
            /**
             * Selects which outline is drawn; saved as ".bodyOn" and read back in Internalize.
             */
            protected boolean bodyOn = false;

            /**
             * Unloaded outline, with x and y paired by index; xs and ys must stay the same length,
             * which the constructor only reports.
             */
            protected int[] xs = {12, -21, -24,
                -24 , -21, 12, 12, -18, -21, -21, -18, -15,
                -12, -9, -6, -3, 0, 3, 6, 9, 12, 14,
                18, 18, 24, 24, 18, 18, 14, 12, 9, 6,
                3, 0, -3, -6, -9, -12, -15, -18, -21, -21,
                -18, 12};
            protected int[] ys = {-12, -12, -9, 9, 12, 12,
                9, 9, 6, 1, 1, 6, -3, 6, -3, 6,
                -3, 6, -3, 6, -3, 1, 1, 9, 9, -9,
                -9, -1, -1, -6, 3, -6, 3, -6, 3, -6,
                3, -6, 1, -1, -1, -6, -9, -9};
            /**
             * Unrotated copy of the chosen outline, rebuilt in Initialize.
             */
            protected Polygon p;
            
            // контур заряженной пусковой установки
            protected int[] xsc = {12, -21, -24,
                -24 , -21, 12, 12, -18, -21, -21, -18, -15,
                -12, -9, -6, -3, 0, 2, 6, 6, 12, 12,
                6, 6, 2, 0, -3, -6, -9, -12, -15, -18,
                -21, -21, -18, 12};
            protected int[] ysc = {-12, -12, -9, 9, 12, 12,
                9, 9, 6, 1, 1, 6, -3, 6, -3, 6,
                -3, 1, 1, 9, 9, -9, -9, -1, -1, -6,
                3, -6, 3, -6, 3, -1, -1, -6, -9, -9};
            /** повёрнутый многоугольник, который рисуется */
            protected Polygon rotated;

            /**
            @param parent элемент-владелец
            @param iname имя изображения (не используется)
            */
            public TFMLauncherSight(TElementBase parent, String iname)
            {
                super(parent);
                if (xs.length != ys.length)
                {
                    System.err.println("Polygon array sizes are not equals in TFMLauncherSight");
                }
                p = new Polygon(xs, ys, xs.length);
                // rotated starts as the unrotated unloaded outline until a rotate or rfBody call
                // replaces it.
                rotated = new Polygon(xs, ys, xs.length);
            }

            /**
            Проверяет описывающий прямоугольник повёрнутого многоугольника.
            см. TGraphObjectBase
            */
            public boolean Contains(Point point)
            {
                // Uses the bounding box, so points in the box corners next to the shape also count
                // as hits.
                return rotated.getBounds().contains(point);
            }

            /**
            см. Externalizable
            */
            public void Externalize(SaveRestoreManager srm)
            {
                super.Externalize(srm);
                srm.saveField(".bodyOn", bodyOn);
            }

            protected void fillHotSpotsVector()
            {
                super.fillHotSpotsVector();
            }

            /**
            
            RoughRect:= Rect(-25,-25,25,25)
            */
            public Rectangle getRoughRect()
            {
                // A fixed 50 by 50 box centred on the ref point, i.e. ±25 on each axis.
                return new Rectangle(-25, -25, 50, 50);
            }

            /**
            для GEGraphObjectBase - putOnScreen, для интерфейса Externalizable
            установка bodyOn (пушка заряжена или не заряжена).
            
            см. TRotatableSight
            */
            public void Initialize()
            {
                super.Initialize();
                // Default prototype sights are never put on screen.
                if (!parent.isDefault())
                {
                    putOnScreen();
                }
                if (!bodyOn)
                {
                    p = new Polygon(xs, ys, xs.length);
                    rotated = new Polygon(xs, ys, xs.length);
                }
                else
                {       // пушка заряжена
                    // The loaded outline is used when the restored flag says a body is charged.
                    p = new Polygon(xsc, ysc, xsc.length);
                    rotated = new Polygon(xsc, ysc, xsc.length);
                }
            }

            /**
            см. TRotatableSight
            */
            public void Internalize(SaveRestoreManager srm)
            {
                super.Internalize(srm);
                // Falls back to the current flag when the key is absent; rotate(getAngle()) then
                // rebuilds the matching outline, repositions the body and resets Direction.
                bodyOn = srm.getBoolean(".bodyOn", bodyOn);
                rotate(getAngle());
                setRedrawFlag(true);
            }

            /**
            isBodyOn:= Self.bodyOn
            */
            public boolean isBodyOn()
            {
                return bodyOn;
            }

            /**
            см. TRotatableSight
            */
            public boolean moveHotSpot(int index, Point point)
            {
                return super.moveHotSpot(index, point);
            }

            /**
            RedrawAll
            */
            public void RedrawAll()
            {
                setRedrawFlagForAll();
            }

            /**
            размер не меняется
            */
            public void rescale(double kx, double ky)
            {

            }

            /**
            Показывает незаряженную пусковую установку.
            */
            public void rfBodyOff()
            {
                bodyOn = false;
                // Rebuilt from the base arrays before rotating, so the angle is applied to the
                // unrotated shape instead of piling onto an earlier rotation.
                rotated = new Polygon(xs, ys, xs.length);
                double alpha = getAngle();
                rotatePolygon(rotated, alpha);
                setRedrawFlag(true);
            }

            /**
            Показывает заряженную пусковую установку.
            */
            public void rfBodyOn()
            {
                bodyOn = true;
                rotated = new Polygon(xsc, ysc, xsc.length);
                double alpha = getAngle();
                rotatePolygon(rotated, alpha);
                setRedrawFlag(true);
            }

            /**
            метод. Параметров нет.
            
            см. TRotatableSight
            */
            public void rfEndRotating()
            {
                // Setting the ref point to itself sends it through the setRefPoint override, so a
                // Track can re-snap the launcher after rotating.
                setRefPoint(getRefPoint());
            }

            /**
            Поворачивает контур, переставляет тело и обновляет свойство Direction.
            см. TRotatableSight
            */
            public void rotate(double delta)
            {
                super.rotate(delta);
                if (!bodyOn)
                {
                    rotated = new Polygon(xs, ys, xs.length);
                }
                else
                {
                    rotated = new Polygon(xsc, ysc, xsc.length);
                }
                // The fresh outline is turned by delta, the same amount given to super.rotate.
                rotatePolygon(rotated, delta);
                
                ((TFMLauncherBase) parent).replaceBody();
                
                // Direction is stored as the negated angle in 0..360 degrees, e.g. delta -PI/2
                // gives -90 and Direction 90.
                delta = 180 * delta / Math.PI;
                if (delta <= 0)
                {
                    delta = -delta;
                    if (delta < 0)
                    {
                        delta += 360;
                    }
                    if (delta > 360)
                    {
                        delta -= 360;
                    }
                    ((TFMLauncherBase) parent).Direction.setValue(delta);
                }
                else
                {   // if (delta > 0)
                    // For a positive angle, e.g. PI/2, the 90 degrees become Direction 270.
                    double alpha = 360 - delta;
                    if (alpha < 0)
                    {
                        alpha += 360;
                    }
                    if (alpha > 360)
                    {
                        alpha -= 360;
                    }
                    ((TFMLauncherBase) parent).Direction.setValue(alpha);
                }
                // Flags all parts for redraw so that the new outline and the moved body appear.
                setRedrawFlagForAll();
            }

            /**
            Если пусковая установка стоит на Track, точку корректирует Track.
            
            см. TSightBase
            */
            public void setRefPoint(int x, int y)
            {
                if (parent.getElParent() instanceof Track)
                {
                    // The Track returns the corrected position for a dragged launcher, which
                    // replaces the requested x and y.
                    Point p = ( (Track) parent.getElParent()).rfLauncherDragged( (TFMLauncherBase) parent, x, y);
                    super.setRefPoint(p.x, p.y);
                }
                else
                {
                    super.setRefPoint(x, y);
                }
            }

            /**
            см. TSightBase

            @param g -- область рисования
            */
            protected void Show(Graphics g)
            {
                g.setColor(Color.gray);
                // Fill then border, both on the rotated polygon; p is not drawn.
                g.fillPolygon(rotated);
                g.setColor(Color.black);
                g.drawPolygon(rotated);
            }

            /**
             @param shift смещение опорной точки

             см. TSightBase
            */
            public void TranslateAndRedrawAll(Point shift)
            {
                Point point = getRefPoint();
                // The point from getRefPoint is shifted in place, e.g. (100, 50) with shift (5,
                // -3) becomes (105, 47), and is set back through the override.
                point.translate(shift.x, shift.y);
                setRefPoint(point);

                setRedrawFlagForAll();
            }
        }
