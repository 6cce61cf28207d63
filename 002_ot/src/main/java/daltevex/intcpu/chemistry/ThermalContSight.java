/*
 * Draws the thermal container: its body and label, four red or blue arrows depending on whether
 * the element is a heater or a cooler, and an image of the contents in the phase that matches the
 * current temperature. ThermalContElement fills in the three tinted phase images when a substance
 * is loaded and clears them when it is unloaded. A small round click region empties the container
 * through the element.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.shapes.TJustLineDrawer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class ThermalContSight extends LabeledMeterSight implements ClickRegion
{
    /**
     * Arrow layout: four vertical arrows at x = -36, -26, -16 and -6, each running from y 24 to y
     * 35.
     */
    private final int  ArrowX0              = -36, ArrowCount=4, ArrowDist=10;
    private final int  ArrowY0              = 24,  ArrowY1=35;
    private final double Arrow_Leng    = 7.0, Arrow_Base = 2.0;
    private final Color  HeaterColor   = new Color(255,0,0);
    private final Color  CoolerColor   = new Color(0,0,255);

    /**
     * Hit area is the union of two rectangles: the vessel on the left and a smaller block to its
     * right.
     */
    private final Rectangle  containsRect   = new Rectangle(-46, -37, 48, 74);
    private final Rectangle  containsRect1  = new Rectangle(  1, -37, 46, 39);

    private Image imgSolid = null;
    private Image imgLiquid= null;
    private Image imgGas   = null;
    /**
     * Top-left corner at which the contents image is drawn.
     */
    private Point imgContentsRef=new Point(-40, -35);

/**
 * @param owner TElementBase
 * @param ImageName String
 * @param IsAnimated boolean
 * @param IsAutoInitiated boolean
*/
public ThermalContSight(TElementBase owner, String ImageName, boolean IsAnimated, boolean IsAutoInitiated)
{
    super(owner, ImageName, IsAnimated, IsAutoInitiated);
    setLabelSize(9);
}
/**
 * @return boolean
 * @param p java.awt.Point
 */
public boolean Contains(Point p)
{
    return (containsRect.contains(p)||containsRect1.contains(p));
}
/**
 * @param num int
 */
    public void regionClick(int num)
    {
        ((ThermalContElement)parent).resetCont();
    }
/**
 * @return int
 * @param x int
 * @param y int
 */
    public int regionContains(int x, int y)
    {
        // Click region 1 is a circle of radius 3 centred at (42, -9), boundary included. For
        // example, (45, -9) gives 9 <= 9 and hits, while (45, -8) gives 10 and misses.
        final int R = 3;
        int X0 = 42;
        int Y0 = -9;
        if ((x-X0)*(x-X0)+(y-Y0)*(y-Y0) <= R*R)
            return 1;
        return -1;
    }
/**
 * @param color java.awt.Color
 */
    public void setContentsColor(Color color) {
        // Builds one image per phase by tinting the phase picture over the container background
        // with the substance color.
        imgSolid   = ((Simulator)SimInfo.simulator).paintImage(SimInfo.getImage("bg_th_cont.gif"), SimInfo.getImage("solid.gif"), color);
        imgLiquid  = ((Simulator)SimInfo.simulator).paintImage(SimInfo.getImage("bg_th_cont.gif"), SimInfo.getImage("liquid.gif"), color);
        imgGas     = ((Simulator)SimInfo.simulator).paintImage(SimInfo.getImage("bg_th_cont.gif"), SimInfo.getImage("gas.gif"), color);
    }

    public void setEmptyContents()
    {
        imgSolid = null;
        imgLiquid= null;
        imgGas   = null;
    }
/**
 * @param g java.awt.Graphics
 */
    public void Show(Graphics g)
    {
        super.Show(g); // корпус и текстик с температурой

        // стрелочки, показывающие нагреватель/холодильник
        Point p0, p1;
        boolean where[], direct[];
        // Both the color and the two flag arrays given to the line drawer depend on the
        // heater/cooler choice, so the arrows differ by mode.
        if (((ThermalContElement)parent).isHeater()) {
            g.setColor(HeaterColor);
            direct = new boolean[] { false, false };
            where  = new boolean[] { true , false };
        } else {
            g.setColor(CoolerColor);
            direct = new boolean[] { false, true  };
            where  = new boolean[] { false, true  };
        }
        int x = ArrowX0;
        for (int i=0; i<ArrowCount; i++, x+=ArrowDist) {
            p0 = new Point(x, ArrowY0);
            p1 = new Point(x, ArrowY1);
            TJustLineDrawer.drawLine(g, p0, p1, false, where, direct, Arrow_Leng, Arrow_Base, 0);
        }
        // картинка с емкостью и веществом
        SubstanceElement el = ((ThermalContElement)parent).loadedElement;
        if (el != null) {
            Image img;
            // The phase is worked out again from the live temperature on each repaint, so the
            // picture changes as the animation crosses melting or boiling points.
            int state = ((SubstanceDescription)((ElementWithDescription)el).getDescription()).getRoomState(((ThermalContElement)parent).getTemperature());
            // 0: solid, 1: liquid, otherwise gas
            if (state == SubstanceDescription.SolidState)
                img = imgSolid;
            else if (state == SubstanceDescription.LiquidState)
                img = imgLiquid;
            else
                img = imgGas;

            g.drawImage(img, imgContentsRef.x, imgContentsRef.y, null);
        }
    }
}
