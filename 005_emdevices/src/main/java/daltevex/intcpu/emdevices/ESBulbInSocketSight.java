/*
 * Draws a bulb in a socket, tall or round depending on the parent's class, over the generic bulb
 * view in ESBulbSight. Initialize builds one light rectangle per quarter turn, and rotate picks
 * the one matching the current angle. Show then calls showLight and showNumBrightness, which fill
 * that rectangle in lightColor and print brightnessNum. Both read the colour, current and number
 * that ESBulbSight.rfClock updates on each tick.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESBulbInSocketSight extends ESBulbSight {

    // Light area for each of the four 90-degree orientations
    Rectangle[] defLightRects = new Rectangle[4];


    public ESBulbInSocketSight(ESElementBase parent) {
        super(parent);
    }

    public boolean Contains(Point p) {
        return getRoughRect().contains(p);
    }

    /**
     * Must run before rotate, which reads these rectangles. A tall bulb gets a 26x50 area and a
     * round one a 30x32 area. The odd orientations sit two pixels higher.
     */
    void createLightImages() {
        if (parent instanceof ESBulbTall) {
            defLightRects[0] = new Rectangle(-13, -38, 26, 50);
            defLightRects[1] = new Rectangle(-13, -40, 26, 50);
            defLightRects[2] = defLightRects[0];
            defLightRects[3] = defLightRects[1];

        } else {
            defLightRects[0] = new Rectangle(-15, -29, 30, 32);
            defLightRects[1] = new Rectangle(-15, -31, 30, 32);
            defLightRects[2] = defLightRects[0];
            defLightRects[3] = defLightRects[1];
        }
    }

    /**
     * Four image names, one per quarter turn. Orientations 0 and 2 share the V image, and 1 and 3
     * share the G image.
     */
    ESImageInfo[] get4ImagesNames() {
        ESImageInfo[] info = new ESImageInfo[4];
        if (parent instanceof ESBulbTall) {
      		info[0] = new ESImageInfo("bulbTallRealV_S.gif", true);
      		info[1] = new ESImageInfo("bulbTallRealG_S.gif", true);
      		info[2] = new ESImageInfo("bulbTallRealV_S.gif", true);
            info[3] = new ESImageInfo("bulbTallRealG_S.gif", true);
        }else{
      		info[0] = new ESImageInfo("bulbRoundRealV_S.gif", true);
            info[1] = new ESImageInfo("bulbRoundRealG_S.gif", true);
            info[2] = new ESImageInfo("bulbRoundRealV_S.gif", true);
            info[3] = new ESImageInfo("bulbRoundRealG_S.gif", true);
        }
        return info;
    }

    /**
     * Widens the inherited rough bounds to cover a 2*radius square centred on the local origin.
     * Contains uses it for hit tests.
     */
    protected Rectangle getRoughRect() {
        Rectangle r = super.getRoughRect();
        r.add(new Rectangle( -radius, -radius, 2 * radius, 2 * radius));
        return r;
    }

    public void Initialize() {
        super.Initialize();
        createLightImages();
        if (!parent.isDefault()) {
            putOnScreen();
        }
    }

    public void rotate(double angle) {
        // Converts radians to whole degrees and wraps negatives. For example, -PI/2 gives -90,
        // then 270, which selects index 270/90 = 3.
        int a = (int)Math.round(angle * 180 / Math.PI);
        if (a < 0) {
            a += 360;
        }
        lightRect = defLightRects[a / 90];
        super.rotate(angle);
    }

    public void showLight(Graphics gc) {

        // In run mode the glow is drawn when the bulb is burned out, or when |oldCurrent| exceeds
        // the root element's minCurrent by at least 1e-11.
        if ( (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun) &&
            ( (((ESBulbInSocket) parent).isBurnedOut()) ||
             (!(Math.abs(oldCurrent) -
                ( (ESRootElement) SimInfo.simulator.rootElement).minCurrent <
                1.0e-11)))) {
            gc.setColor(lightColor);
            gc.fillOval(lightRect.x, lightRect.y, lightRect.width,
                        lightRect.height);

        }



        // In stop mode only a burned-out bulb shows its (gray) light area.
        if ( ( (ESBulbInSocket) parent).isBurnedOut() &&
            (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeStop)) {
            gc.setColor(lightColor);
            gc.fillOval(lightRect.x, lightRect.y, lightRect.width,
                        lightRect.height);

        }

    }

    public void showNumBrightness(Graphics gc) {
        // The number is shown only while the root's showNumBrightness toggle is on and the
        // simulator is not stopped.
        boolean show = ( ( (ESRootElement) SimInfo.simulator.rootElement).showNumBrightness
                        .getValue()[0]) &&
            (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop);
        String str = brightnessNum + "";
        if (show) {
            gc.setColor(Color.black);
            Font font = new Font("Dialog", Font.PLAIN, 15);
            Rectangle bounds =
                gc.getFontMetrics().getStringBounds(str, gc).getBounds();
            gc.setFont(font);
            // Right-aligns the number so that it ends at x = 40, 25 pixels above the origin.
            gc.drawString(str, 40 - (int) bounds.getWidth(), -25);
        }
    }

}
