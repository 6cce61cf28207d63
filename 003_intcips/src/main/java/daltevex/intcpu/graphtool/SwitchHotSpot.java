/*
 * Provides a two-state switch hot spot, drawn as an on or an off image. While it is dragged,
 * analize arms a toggle: when on, for a point at or below the reference y, and when off, for a
 * point at or above it. At the end of a move, an armed toggle flips isOn, plays a clip, and
 * notifies a parent that implements SwitchListenerSight. Only isOn is saved and restored.
 */
package daltevex.intcpu.graphtool;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;

import java.applet.AudioClip;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class SwitchHotSpot extends THotSpot {

    Image imageOn = null;
    Image imageOff = null;
    boolean isWorking = false;
    boolean isOn = false;
    AudioClip connect;
    int dy = 0;
    /**
     * Overwritten on each analyzed point, so only the last point before release decides.
     */
    private boolean   needSwitch = false;

    public SwitchHotSpot(boolean isHidden, TOperationRegion opRegion,
                             String uniqueName) {
        super(isHidden, opRegion, uniqueName);
    }

    public void analize(Point p) {
        Point rp=getRefPoint();
        if (isOn) {
            // With reference y 20, a point at y 25 arms the switch while it is on.
            if (p.y >= rp.y) {
                needSwitch = true;
            } else {
                needSwitch = false;
            }

        } else {
            if (p.y <= rp.y) {
                needSwitch = true;
            } else {
                needSwitch = false;
            }
        }
    }

    public boolean Contains(Point point) {
        return getRoughRect().contains(point);
    }

    public void Externalize(SaveRestoreManager srm) {
        super.Externalize(srm);
        srm.saveField("isOn", isOn);
    }

    public Rectangle getRoughRect() {
        // Spans x -5 to 5 and y -10 to 10 around the reference point.
        return new Rectangle(-5, -10, 11, 21);
    }

    public void Initialize() {
        // The clip is loaded before super.Initialize and the images after it.
        connect=SimInfo.getAudioClip("connect.au");
        super.Initialize();
        imageOn = SimInfo.getImage("radioon.gif");
        imageOff = SimInfo.getImage("radiooff.gif");
    }

    public void Internalize(SaveRestoreManager srm) {
        super.Internalize(srm);
        // When the key is missing, the current state is kept.
        isOn = srm.getBoolean("isOn", isOn);
    }

    public void performSwitch() {
        isOn = !isOn;
        // Playback failures are ignored, so the toggle and the notification still happen.
        try {
            connect.play();
        }
        catch(Exception e) {
        }
        if (gParent instanceof  SwitchListenerSight)
            ((SwitchListenerSight)gParent).rfSwitched(isOn);
        setRedrawFlag(true);
    }

    public void rfEndMoving() {
        if (needSwitch) {
            performSwitch();
        }
        setRedrawFlag(true);
    }

    protected void Show(Graphics g) {
        if (isOn)
            g.drawImage(imageOn, -5, -10, 10, 20, SimInfo.applet);
        else
            g.drawImage(imageOff, -5, -10, 10, 20, SimInfo.applet);
    }

}
