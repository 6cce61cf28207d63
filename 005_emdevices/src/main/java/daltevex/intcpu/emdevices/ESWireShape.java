/*
 * A small box drawn at a movable position: a light gray filled 10x10 square with a black outline,
 * placed by updateRect and never matched by point hit tests.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class ESWireShape extends GEGraphObjectBase{

    private int x=0;
    private int y=0;
    private int width = 10;
    private int height = 10;

    public ESWireShape(SimInfoCLASS SimInfo){
        super.SimInfo = SimInfo;
    }

    public boolean Contains(Point _point){
        return false;
    }

    public double getGlobalLevel(){
        return 15000;
    }

    public Rectangle getRoughRect(){
        return new Rectangle(x, y, width, height);
    }

    public void Show(Graphics gc){
        gc.setColor(Color.lightGray);
            gc.fillRect(x,y,width,height);
            gc.setColor(Color.black);
        gc.drawRect(x,y,width,height);
    }

    /**
     * Only the corner moves, and the size stays 10x10, so getRoughRect and Show both use the new
     * position from then on.
     */
    public synchronized void updateRect(int x, int y){
        this.x = x;
        this.y = y;
    }
}
