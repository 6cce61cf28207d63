/*
 * Draws the wall as an outlined rectangle in the colour named by the parent TMpWall's color
 * string, and gives it a larger fixed area for hit tests and sizing. The constructor copies the
 * caller's rectangle. getColorByString turns a localised colour name back into an AWT Color by
 * comparing it with each colour-name resource in turn.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TMpWallSight extends TResizableSight
    {
    Rectangle m_rect;

    public TMpWallSight(TElementBase _parent, Rectangle _rect)
        {
        super(_parent);
        // Copied so that later changes to the caller's rectangle do not move this wall.
        m_rect = new Rectangle(_rect.x, _rect.y, _rect.width, _rect.height);
        }

    /**
     * Tests against the rough rectangle rather than the drawn wall, so a point in the area to the
     * wall's left also counts as a hit.
     */
    public boolean Contains(Point point)
        {
        return getRoughRect().contains(point.x, point.y);
        }

    /**
     * Names are compared in order and the first match wins. Any name that matches none of the
     * thirteen resources falls back to black, the same result as the "black" entry.
     */
    public Color getColorByString(String name)
        {
        if (name.equals(( (Resources) SimInfo).getResource("black")))
            {
            return Color.black;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("blue")))
            {
            return Color.blue;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("cyan")))
            {
            return Color.cyan;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("darkGray")))
            {
            return Color.darkGray;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("gray")))
            {
            return Color.gray;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("green")))
            {
            return Color.green;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("lightGray")))
            {
            return Color.lightGray;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("magenta")))
            {
            return Color.magenta;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("orange")))
            {
            return Color.orange;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("pink")))
            {
            return Color.pink;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("red")))
            {
            return Color.red;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("white")))
            {
            return Color.white;
            }
        else if (name.equals(( (Resources) SimInfo).getResource("yellow")))
            {
            return Color.yellow;
            }
        else
            {
            return Color.black;
            }
        }

    protected Rectangle getMaxSightRect()
        {
        return getRoughRect();
        }

    protected Rectangle getMinSightRect()
        {
        return getRoughRect();
        }

    /**
     * Returns the stored rectangle itself, not a copy, so a caller that changes it changes the
     * drawn wall too.
     */
    public Rectangle getRect()
        {
        return m_rect;
        }

    protected Rectangle getRoughRect()
        {
        // Reaches 100 pixels left of the wall's x and 25 above its y, with a fixed size of 110 by
        // 150 whatever the wall's width and height. With the default rectangle (-5,-50,10,100)
        // this gives (-105,-75,110,150), covering x from -105 to 5 and y from -75 to 75. Min and
        // max sight rectangles both return this, so the sight keeps one size.
        return new Rectangle(m_rect.x - 100, m_rect.y - 25, 100 + 10, 100 + 50);
        }

    public void Initialize()
        {
        super.Initialize();
        if (!parent.isDefault())
            {
            putOnScreen();
            }
        }

    protected void Show(Graphics gc)
        {
        // The colour name is read from the parent on every paint, so a colour change shows at the
        // next redraw.
        String coln = ((TMpWall)parent).color;
        gc.setColor(getColorByString(coln));
        gc.drawRect(m_rect.x, m_rect.y, m_rect.width, m_rect.height);
        }
    }
