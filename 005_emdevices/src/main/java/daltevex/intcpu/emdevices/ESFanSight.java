/*
 * Draws the fan as a base image with a blade image on top, alternating two running-blade frames
 * while animation is on. turnAnimation switches the flag and the frame. run lowers the graph
 * engine's frame rate to 8 while animation lasts, then restores it.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TGraphObjectBase;

import java.awt.Graphics;
import java.awt.Image;

/**
 * Sight of fan
 */

public class ESFanSight extends ESUnrotatableSight implements Runnable {
    /**
     * images holds frame 0 with still blades and frames 1 and 2 with running blades.
     */
    private boolean animate = false;
    protected Image[] images = null;
    private int imageIndex = 0;
    private final long slideFreq = 25;

    /**
     * Constructor
     *
     * @param _parent Reference to element
     */
    public ESFanSight(ESElementBase _parent) {
        super(_parent);
        images = new Image[3];
        images[0] = SimInfo.getImage("motor_blades.gif");
        images[1] = SimInfo.getImage("motor_on1.gif");
        images[2] = SimInfo.getImage("motor_on2.gif");
    }

    ESImageInfo getImageName() {
        return new ESImageInfo("motor_off.gif", true);
    }

    public boolean isAnimationTurned() {
        return animate;
    }

    /**
     * Blocks, polling every 100 ms, until animate turns false, and restores the saved frame rate
     * afterward.
     */
    public void run() {
        ESFan fan = ((ESFan) parent);
        int rate = SimInfo.graphEngine.getFrameRate();
        SimInfo.graphEngine.setFrameRate(8);

        long sTime = System.currentTimeMillis();
        imageIndex = 1;
        setRedrawFlag(true);
        while (animate) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
        SimInfo.graphEngine.setFrameRate(rate);
        imageIndex = 0;
        setRedrawFlag(true);
    }

    /**
     * While animating, each draw flips between frames 1 and 2 and requests another redraw; the
     * image is centred on the origin.
     */
    public void Show(Graphics g) {
        super.Show(g);
        int index = imageIndex;
        if (animate) {
            // While animating, the index alternates between 1 and 2. Index
            // 0 is the still blades.
            index = (index == 1) ? 2 : 1;
            imageIndex = index;
            setRedrawFlag(true);
        }
        g.drawImage(images[index], -images[index].getWidth(null) / 2, -images[index].getHeight(null) / 2, null);
    }

    /**
     * Acts only when the state changes, so repeated calls each tick do not reset the frame or
     * request redraws.
     */
    synchronized public void turnAnimation(boolean state) {
        if (state) {
            if (!animate) {
                imageIndex = 1;
                setRedrawFlag(true);
                animate = true;
            }
        } else {
            if (animate) {
                imageIndex = 0;
                setRedrawFlag(true);
                animate = false;
            }
        }
    }
}
