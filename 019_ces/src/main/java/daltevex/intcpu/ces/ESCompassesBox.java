/*
 * A non-modal dialog owned by the applet frame that draws a dial and a two-coloured needle whose
 * angle is set by the current in the compass's wire sight. Each paint draws into a new offscreen
 * image the size of the dialog and copies it in at fixed insets. The needle angle comes from an
 * arctangent scaled so the root element's unit current yields its standard deflection. Closing the
 * window calls dispose, which also clears ESCompasses.compassesBox.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.GraphAccess;

public class ESCompassesBox extends Dialog
{
    //-------------------------------------------------------------------------------------------------
    Image image;
    SimInfoCLASS SimInfo;
    ESCompasses compasses;

    //-------------------------------------------------------------------------------------------------
    public ESCompassesBox(SimInfoCLASS SimInfo, ESCompasses compasses)
    {
        // The false argument makes the dialog non-modal, so the rest of the applet stays usable
        // while it is open.
        super(SimInfo.applet.getFrame(), ((Resources) (SimInfo)).getResource("Compass_deflection"), false);
        this.SimInfo = SimInfo;

        this.compasses = compasses;
        setSize(210, 230);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                dispose();
            }
        });
        setResizable(false);
        setBackground(Color.black);
        setVisible(true);
    }

    //-------------------------------------------------------------------------------------------------
    public void dispose()
    {
        // Clearing the back reference first lets changeProperties open a new box and stops rfClock
        // from repainting a disposed window.
        compasses.compassesBox = null;
        super.dispose();
    }

    //-------------------------------------------------------------------------------------------------
    public void paint(Graphics g)
    {
        image = createImage(getSize().width, getSize().height);

        // Fixed offsets stand in for the frame's title bar and borders; the image is drawn at (4,
        // 23).
        Insets ins = new Insets(23, 4, 24, 4);

        double size = 100;
        Graphics gc = image.getGraphics();
        gc.setColor(Color.black);
        gc.fillRect(0, 0, image.getWidth(null), image.getHeight(null));

        //////////////////////////////////////
        //draw dial
        double r = size * 0.98;
        int rl = (int)(Math.round(r));
        gc.setColor(Color.black);
        // From here on, coordinates are relative to the dial centre at (100, 100).
        gc.translate((int)size, (int)size);
        gc.setColor(Color.white);
        // Two crossing diagonals, each drawn three times one pixel apart to thicken them.
        gc.drawLine(-rl, -rl, rl, rl);
        gc.drawLine(-rl, -(rl - 1), rl, rl + 1);
        gc.drawLine(-rl, -(rl + 1), rl, rl - 1);
        gc.drawLine(-rl, rl, rl, -rl);
        gc.drawLine(-rl, rl + 1, rl, -(rl - 1));
        gc.drawLine(-rl, rl - 1, rl, -(rl + 1));
        gc.setColor(Color.blue);

        int k = 0;
        // 72 ticks, one every 5 degrees; k alternates so ticks at 0, 10, 20… are 5 px long and
        // those at 5, 15, 25… are 15 px. The y values are negated because screen y grows downward.
        for(int i = 0; i < 360; i += 5)
        {
            double rad = Math.PI * i / 180;
            gc.drawLine((int)(r * Math.cos(rad)), -(int)(r * Math.sin(rad)), (int)((r + 5 + 10 * k) * Math.cos(rad)), -(int)((r + 5 + 10 * k) * Math.sin(rad)));
            k ^= 1;
        }
        ///////////////////////////////////////

        double current = 0;
        if(SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun && compasses.wireSight != null)
        {
            current = ((ESElementBase) compasses.wireSight.parent).getCurrent(0);
            if(compasses.wireSight.isConnectedToCompasses == 2)
                current = -current;
        }
        // Besides scaling, this reverses the sign, so a positive reading turns the needle the
        // opposite way.
        current *= -1000;

        double stdDeflection = ((ESRootElement) SimInfo.simulator.rootElement).compassesDeflect.getValue();
        double stdCurrent = ((ESRootElement) SimInfo.simulator.rootElement).currentUnit.getValue();
        // Example: stdDeflection 30 and stdCurrent 2 give ktan = tan(30°)/2, so a scaled current
        // of 2 gives atan = 30°. Since 90/(π/2) converts radians to degrees, degree = 45 + 30 =
        // 75. The rest position is 45°, and the needle stays inside 45 ± 90°.
        double ktan = Math.tan(Math.PI * stdDeflection / 180.) / stdCurrent;
        double degree = 45. + 90. * Math.atan(current * ktan) / (Math.PI / 2.);
        double rad = Math.PI * degree / 180;
        gc.setColor(Color.blue);

        //draw arrow
        Point end = new Point((int)(r * 0.95 * Math.cos(rad)), (int)(-r * 0.95 * Math.sin(rad)));
        // Three arrows one pixel apart make a thick blue half-needle from the centre.
        GraphAccess.drawArrow(gc, 0, 0, end.x, end.y, 1, Math.PI / 9, 8);
        GraphAccess.drawArrow(gc, -1, 0, end.x - 1, end.y, 1, Math.PI / 9, 8);
        GraphAccess.drawArrow(gc, 1, 0, end.x + 1, end.y, 1, Math.PI / 9, 8);

        //draw a second part
        gc.setColor(Color.red);

        // The red half is the blue end mirrored through the centre, again three lines thick.
        gc.drawLine(0, 0, -end.x, -end.y);
        gc.drawLine(-1, 0, -end.x - 1, -end.y);
        gc.drawLine(1, 0, -end.x + 1, -end.y);

        g.drawImage(image, ins.left, ins.top, this);
    }

    //-------------------------------------------------------------------------------------------------
    public void update(Graphics gc)
    {
        // Calling paint directly skips the default clear of the window, since the image already
        // covers the drawn area.
        paint(gc);
    }
}
