/*
 * Shapes and draws a wire as a polyline of double points, with two hot spots and two WireTerminal
 * ends that follow the first and last points. Points arrive through addPoint, both while drawing
 * and on restore. Dragging either hot spot runs transformWire, which rotates and scales every
 * point about the other end. After that move, the hot spots are copied to the terminals, the rough
 * bounding box is rebuilt and the simulator's terminal tracer recomputes connections. The
 * synchronized methods guard the point arrays, the count and the bounds with the object's monitor.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TRectOperationRegion;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;
import daltevex.intcpu.util.Utilites;

public class WireSight extends TSightBase implements ContactableSight {
    
protected double[] pointX = new double[50];
protected double[] pointY = new double[50];
/**
 * Only the first pNumber entries of pointX and pointY are live; removeLastPoint leaves old values
 * in the slots past the count.
 */
protected int pNumber = 0; //number of points;

/**
 * Bounding box of the live points, widened by addPoint and rebuilt by recalcRoughRect;
 * getRoughRect rounds it to a Rectangle.
 */
protected double minX,maxX,minY,maxY; //rough rectangle

//hot spots:
//0 wire_hotspot0 
//1 wire_hotspot1 


protected WireTerminal[] terminals = new WireTerminal[2];
/**
 * Hit radius in pixels for Contains: a point counts when its distance to some segment is under 4.
 */
protected static final int tolerance = 4;
/**
 * Holds the same two terminals as the array, kept as a Vector so getTerminals can hand out copies.
 */
private Vector terminalsVector = new Vector(); 

public WireSight(TElementBase _parent) {
    super(_parent);
    for (int i=0;i<2;i++) {
        terminals[i] = new WireTerminal();
        terminals[i].gParent = this;
        terminalsVector.addElement(terminals[i]);
    }
    
}

/**
 * Drops a point that lies within 3 pixels on both axes of the current last point, so (10,10) after
 * (12,11) is skipped. When full, the arrays grow by 20 slots. The point is then stored, the box
 * widened, hot spot 1 and the end terminal moved onto it, and connections and redraw refreshed.
 */
public synchronized void addPoint(double x,double y) {
    if (pNumber!=0 && Math.abs(x-pointX[pNumber-1])<3 && Math.abs(y-pointY[pNumber-1])<3) return;
    if (pNumber==pointX.length) {
        double[] newX = new double[pointX.length+20];
        double[] newY = new double[pointX.length+20];
        for (int i=0;i<pointX.length;i++) {
            newX[i] = pointX[i];
            newY[i] = pointY[i];
        }
        pointX = newX;
        pointY = newY;
    }
    pointX[pNumber] = x;
    pointY[pNumber] = y;
    pNumber++;
    minX = (x<minX)?x:minX;
    minY = (y<minY)?y:minY;
    maxX = (maxX<x)?x:maxX;
    maxY = (maxY<y)?y:maxY;
    getHotSpot(1).setRefPoint(Utilites.round(x),Utilites.round(y));
    adjustTerminals();
    ((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();
    setRedrawFlagForAll();
}

public void addTerminal(Terminal term) {
    
}

/**
 * p1 is read before the first move because moveHotSpot calls adjustTerminals, which would
 * overwrite terminal 1 with hot spot 1's old place.
 */
public void adjustSightByTerminals() {
    Point p1 = terminals[1].getRefPoint();
    moveHotSpot(0,terminals[0].getRefPoint());
    moveHotSpot(1,p1);
}

protected void adjustTerminals() {
    for (int i=0;i<2;i++) {
        terminals[i].setRefPoint(getHotSpot(i).getRefPoint());
    }
}

public synchronized boolean Contains(Point p) {
    int cx = p.x;
    int cy = p.y;

    // With zero or one point only the first slot is tested, and that slot holds 0,0 on an empty
    // wire.
    if (pNumber<=1) return Math.abs(cx-pointX[0])<tolerance &&
                           Math.abs(cy-pointY[0])<tolerance;
    Segment s = new Segment(0,0,0,0);
    for (int i=1;i<pNumber;i++) {
        s.x1 = pointX[i-1];
        s.y1 = pointY[i-1];
        s.x2 = pointX[i];
        s.y2 = pointY[i];
        // Example: segment (0,0)-(10,0) and p=(5,3) gives distance 3, under 4, so the wire is hit.
        if (Math.abs(s.distance(p.x,p.y))<tolerance) return true;
    }
    return false;
}

public void destroy() {
    for (int i=0;i<2;i++) {
        terminals[i].removeFromScreen();
    }
    super.destroy();
}

/**
 * Written as pNumber followed by px0, py0 up to the last index; Internalize reads the same keys.
 */
public void Externalize(SaveRestoreManager srm) {
    super.Externalize(srm);
    srm.saveField("pNumber",pNumber);
    for (int i=0;i<pNumber;i++) {
        srm.saveField("px"+i,pointX[i]);
        srm.saveField("py"+i,pointY[i]);
    }
}

protected void fillHotSpotsVector() {
    // Both hot spots start at 0,0 and share one operation region.
    TRectOperationRegion r = new TRectOperationRegion(-1000,-1000,2000,2000);
    for (int i=0;i<2;i++) {
        THotSpot hs=new THotSpot(false,r,"wire_hotspot"+i);
        hs.setRefPoint(0,0);
            addHotSpot(hs);
    }
}


public double getGlobalLevel() {
    return 10001;
}

/**
 * Coordinates are truncated, not rounded; an empty wire yields 0,0.
 */
public synchronized Point getLastPoint() {
    Point point = new Point(0,0);
    if (pNumber>0) {
        point.x = (int)pointX[pNumber-1];
        point.y = (int)pointY[pNumber-1];
    }
    return point;
}

public WireTerminal getOtherWireTerminal(WireTerminal ter) {
    // Any argument other than terminals[0], including a terminal of another wire, returns
    // terminals[0].
    return (ter==terminals[0])?terminals[1]:terminals[0];
}


protected Rectangle getRoughRect() {
    return new Rectangle(Utilites.round(minX),Utilites.round(minY),
                         Utilites.round(maxX-minX),Utilites.round(maxY-minY));
}

public Vector getTerminals() {
    // Shallow copy: callers get their own list holding the same terminal objects.
    return (Vector)terminalsVector.clone();
}

public void Initialize() {
    super.Initialize();
    // Only a wire whose parent is not the default goes on screen, and its terminals receive
    // SimInfo before they are shown.
    if (!parent.isDefault()) {
        putOnScreen();
        for (int i=0;i<2;i++) {
            ((Terminal)terminals[i]).setSimInfo(SimInfo);
            terminals[i].putOnScreen();            
        }
    }
}

public void Internalize(SaveRestoreManager srm) {
    super.Internalize(srm);
    // Points are replayed through addPoint, so near-duplicates are dropped again and hot spot 1,
    // the terminals and the connections follow each point; missing keys read as 0.
    int _pNumber = srm.getInteger("pNumber",0);
    for (int i=0;i<_pNumber;i++) {
        addPoint(
         srm.getDouble("px"+i,0),
         srm.getDouble("py"+i,0)
        );
    }
}

/**
 * WireSight always return 'true'.
 */

public boolean moveHotSpot(int index, Point pFinal) {
    //check trivial conditions
    if (Utilites.distance(pFinal,getHotSpot((index==0)?1:0).getRefPoint())<2)
                return true;
    //transform wire
    transformWire(index,pFinal);
    //perform operation
    super.moveHotSpot(index,pFinal);
    //adjust to changes
    adjustTerminals();
    // moveHotSpot returns at once when the target is within 2 pixels of the other hot spot;
    // otherwise transformWire has moved every point, so the bounds are rebuilt from all points
    // instead of widened.
    recalcRoughRect();
    ((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();
    setRedrawFlagForAll();
    return true;
}


protected synchronized void recalcRoughRect() {
    // An empty wire keeps its previous bounds.
    if (pNumber==0) return;
    minX = maxX = pointX[0];
    minY = maxY = pointY[0];
    for (int i=0;i<pNumber;i++) {
        minX = (pointX[i]<minX)?pointX[i]:minX;
        minY = (pointY[i]<minY)?pointY[i]:minY;
        maxX = (maxX<pointX[i])?pointX[i]:maxX;
        maxY = (maxY<pointY[i])?pointY[i]:maxY;
    }
}

public synchronized void removeLastPoint() {
    if (pNumber>0) {
        pNumber--;
        // The last point stays in the arrays but is no longer counted; the end snaps to the new
        // last point.
        int last = (pNumber>0)?pNumber-1:0;
        // Terminal 1 and hot spot 1 are set directly; with no points left both go to slot 0.
        terminals[1].setRefPoint((int)pointX[last],(int)pointY[last]);
        getHotSpot(1).setRefPoint((int)pointX[last],(int)pointY[last]);
        recalcRoughRect();
        setRedrawFlagForAll();
    }
}


/**
 * Rewritten to update connections after changes
 */

public void setRefPoint(int x,int y) {
    super.setRefPoint(x,y);
    ((SoundLabSimulator)SimInfo.simulator).terminalTracer.updateConnections();
}

protected synchronized void Show(Graphics g) {
    // A single point forms no segment, so nothing is drawn.
    if (pNumber<2) return;
    g.setColor(Color.black);
    for (int i=1;i<pNumber;i++) {
        g.drawLine(Utilites.round(pointX[i-1]),Utilites.round(pointY[i-1]),
                   Utilites.round(pointX[i])  ,Utilites.round(pointY[i])  );
    }
}

/**
 * Maps every point by one rotation plus a uniform scale about the fixed hot spot, so the moved hot
 * spot lands on pFinal and the fixed one stays in place. Example: fixed (2,0) with the moved end
 * going from (12,0) to (22,0) gives no turn, kx 2 and c1 -2, so (12,0) goes to (22,0) and (7,1)
 * goes to (12,2).
 */
protected synchronized void transformWire(int index,Point pFinal) {
    int unmovedIndex = (index==0)?1:0;
    Point pFixed = getHotSpot(unmovedIndex).getRefPoint();
    Point pInit  = getHotSpot(index).getRefPoint();
    DoubleVector vInit = new DoubleVector(pInit.x-pFixed.x,pInit.y-pFixed.y);
    DoubleVector vFinal = new DoubleVector(pFinal.x-pFixed.x,pFinal.y-pFixed.y);
    double turnAngle = vFinal.getAngle()-vInit.getAngle(); 
    double cos = Math.cos(-turnAngle);
    double sin = Math.sin(-turnAngle);
    // The caller's 2-pixel check keeps vFinal from being near zero length.
    double kx = vFinal.abs()/vInit.abs();
    double a1 = cos*kx;
    double a2 = -sin*kx;
    double b1 = sin*kx;
    double b2 = cos*kx;
    double c1 = pFixed.x*(1-a1)-pFixed.y*b1;
    double c2 = -pFixed.x*a2+pFixed.y*(1-b2);
    double newX;
    for (int i=0;i<pNumber;i++) {
        // newX holds the new x so that the y formula still reads the old x.
        newX = a1*pointX[i]+b1*pointY[i]+c1;
        pointY[i] = a2*pointX[i]+b2*pointY[i]+c2;
        pointX[i] = newX;
    }
}


}
