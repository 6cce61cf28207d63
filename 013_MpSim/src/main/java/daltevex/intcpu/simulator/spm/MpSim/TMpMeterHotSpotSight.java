/*
 * Draws and hit-tests a small red dot, three pixels in radius, centred on the sight's reference
 * point. Its rough, minimum and maximum rectangles are the same fixed 6×6 box, so the sight cannot
 * be resized. It is put on screen at initialization only for a non-default parent.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TMpMeterHotSpotSight
                        extends TResizableSight
{
        private int m_rad = 3;

        public TMpMeterHotSpotSight(TElementBase _parent) {
                super(_parent);
        }

        /**
         * Accepts a local point inside the square -m_rad..m_rad on both axes, edges included. With
         * m_rad = 3, the point (3, -3) is inside and (4, 0) is not.
         */
        public boolean Contains(Point point) {
                if(point.x < -m_rad || point.x > m_rad)
                        return false;
                if(point.y < -m_rad || point.y > m_rad)
                        return false;
                return true;
        }

        protected Rectangle getMaxSightRect() {
                return getRoughRect();
        }

        protected Rectangle getMinSightRect() {
                return getRoughRect();
        }

        /**
         * Min and max both return this box, so every size limit is the same 6×6 box.
         */
        protected Rectangle getRoughRect() {
                return new Rectangle(-m_rad,-m_rad,m_rad*2,m_rad*2);
        }

        public void Initialize() {
                super.Initialize();
                // Only an element whose parent is not a default instance is made visible.
                if(!parent.isDefault())
                        putOnScreen();
        }

        protected void Show(Graphics gc) {
                gc.setColor(Color.red);
                gc.fillOval(-m_rad,-m_rad,2*m_rad,2*m_rad);
        }
}
