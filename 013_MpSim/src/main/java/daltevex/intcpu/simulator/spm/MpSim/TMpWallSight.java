/*
 * Draws the wall as a rectangle outline in the colour chosen on its TMpWall parent. The colour
 * name is matched against the localized colour resources. Hit-testing uses a rough box that is
 * much larger than the drawn rectangle.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TMpWallSight
                        extends TResizableSight
{
        Rectangle m_rect;

        public TMpWallSight(TElementBase _parent,Rectangle _rect) {
                super(_parent);
                // The rectangle is copied, so later changes to the caller's Rectangle do not move
                // the wall.
                m_rect=new Rectangle(_rect.x,_rect.y,_rect.width,_rect.height);
        }

        public boolean Contains(Point point) {
                return getRoughRect().contains(point.x,point.y);
        }

        /**
         * Compares the name with each localized colour resource in turn. A name that matches none,
         * or matches "black_1", gives black.
         */
        public Color getColorByString(String name){
          if (name.equals((( Resources )SimInfo).getResource("black_1")))
            return Color.black;
          if (name.equals((( Resources )SimInfo).getResource("blue_1")))
            return Color.blue;
          if (name.equals((( Resources )SimInfo).getResource("cyan_1")))
            return Color.cyan;
          if (name.equals((( Resources )SimInfo).getResource("darkGray_1")))
            return Color.darkGray;
          if (name.equals((( Resources )SimInfo).getResource("gray_1")))
            return Color.gray;
          if (name.equals((( Resources )SimInfo).getResource("green_1")))
            return Color.green;
          if (name.equals((( Resources )SimInfo).getResource("lightGray_1")))
            return Color.lightGray;
          if (name.equals((( Resources )SimInfo).getResource("magenta_1")))
            return Color.magenta;
          if (name.equals((( Resources )SimInfo).getResource("orange_1")))
            return Color.orange;
          if (name.equals((( Resources )SimInfo).getResource("pink_1")))
            return Color.pink;
          if (name.equals((( Resources )SimInfo).getResource("red_1")))
                return Color.red;
          if (name.equals((( Resources )SimInfo).getResource("white_1")))
            return Color.white;
          if (name.equals((( Resources )SimInfo).getResource("yellow_1")))
            return Color.yellow;

          return Color.black;
        }

        protected Rectangle getMaxSightRect() {
                return getRoughRect();
        }

        protected Rectangle getMinSightRect() {
                return getRoughRect();
        }

        public Rectangle getRect()
        {
                return m_rect;
        }

        /**
         * Extends 100 pixels to the left and 25 above and below. For the wall's (-5,-50,10,100)
         * this gives (-105,-75,110,150), spanning x -105..5 and y -75..75.
         */
        protected Rectangle getRoughRect() {
                return new Rectangle(m_rect.x-100,m_rect.y-25,110,150);
        }

        public void Initialize() {
                super.Initialize();
                if(!parent.isDefault())
                        putOnScreen();
        }

        protected void Show(Graphics gc) {

                // The parent must be a TMpWall, since its colour field is read directly.
                String colorName=(( TMpWall )parent).color;

        gc.setColor(getColorByString(colorName));
        gc.drawRect(m_rect.x,m_rect.y,m_rect.width,m_rect.height);
        }
}
