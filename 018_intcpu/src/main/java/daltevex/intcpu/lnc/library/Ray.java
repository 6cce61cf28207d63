/*
 * Traces a ray through a list of boundary segments and stores the path as integer points, with the
 * start point always at index 0 of x and y. calculateTrace uses the ray as its own Enumeration:
 * hasMoreElements picks the nearest crossed segment, nextElement returns it, and that segment's
 * calculateTrace is handed the ray. The trace stops when the current direction comes back as (0,
 * 0) or after 101 segments. Segments can attach further rays through registerRayComponent, and the
 * getAll... methods flatten the ray and those components recursively.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Graphics;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Класс обеспечивает создание лучей, как системообразующего элемента
 * трассируемой среды.
 */


public class Ray extends LNCObject implements Enumeration{
  /**
   * Nesting depth; calculateTrace resets lastBoundIndex only at level 0, so a ray at any other
   * level starts its search still skipping the segment stored there.
   */
  public int level;
  /**
   * Rays attached by registerRayComponent during tracing; emptied at the start of each
   * calculateTrace and walked recursively by the getAll... methods.
   */
  protected Vector rayComponent = new Vector();

  public boolean flagExtention; 
  public boolean flagReflection;

  /**
   * x and y keep their start point across traces while all later points are dropped; the back and
   * reflect lists are emptied on every trace.
   */
  public Vector x, y, xBack, yBack, xReflect, yReflect;
  
  public WLBand band;
  
  public int xDirection;
  public int yDirection;
  /**
   * Copied from xDirection and yDirection when each trace begins; a pair of (0, 0) ends the trace
   * before the final extension point is added.
   */
  public int xCurDirection = 0;
  public int yCurDirection = 0;
  
  Vector bound;
  /**
   * Index in bound of the segment chosen by the last hasMoreElements, or -1 if none was found;
   * that segment is left out of the next search.
   */
  int lastBoundIndex = -1;
  
  public Ray(int x_, int y_, int xe, int ye, WLBand band, 
             boolean flagExtention, boolean flagReflection){
    super(x_, y_);
    level = 0;
    x = new Vector();
    y = new Vector();
    xBack = new Vector();
    yBack = new Vector();
    xReflect = new Vector();
    yReflect = new Vector();
    x.addElement(new Integer(x_));
    y.addElement(new Integer(y_));
    xDirection = xe;
    yDirection = ye;
    this.band = band;
    this.flagExtention = flagExtention;
    this.flagReflection = flagReflection;
  }

  public void activateExtention(boolean flag){
    flagExtention = flag;
  }
  
  public void activateReflection(boolean flag){
    flagReflection = flag;
  }
  
  public void calculateTrace(Vector b){
    
    rayComponent.removeAllElements();
    bound = b;
    
    xBack.removeAllElements();
    yBack.removeAllElements();
    xReflect.removeAllElements();
    yReflect.removeAllElements();
    Object tempX = x.elementAt(0);
    x.removeAllElements();
    x.addElement(tempX);
    Object tempY = y.elementAt(0);
    y.removeAllElements();
    y.addElement(tempY);
    
    xCurDirection = xDirection; yCurDirection = yDirection;
    if (level == 0) lastBoundIndex = -1;
    
    // трассировка по ближайшим пересекаемым границам, не более 100 шагов
    int c = 0;
    while (this.hasMoreElements()){
      ((BoundSegment)this.nextElement()).calculateTrace(this);
      c++;
      // On the 101st segment c becomes 101, the direction is zeroed and the next check returns, so
      // no extension point is added.
      if (c>100){xCurDirection=0; yCurDirection=0;}
      if ((xCurDirection==0) && (yCurDirection==0)) return;
    }
    //extension of ray
    x.addElement(new Integer(xCurDirection + (xCurDirection-((Integer)x.lastElement()).intValue())*10));
    y.addElement(new Integer(yCurDirection + (yCurDirection-((Integer)y.lastElement()).intValue())*10));
  }
  
  public boolean extentionActivated(){
    return flagExtention;
  }
  
  /**
   * Returns a new Vector with this ray's xBack points followed by each component's, depth first,
   * so callers can change it without altering the ray's lists.
   */
  public Vector getAllBackComponentsX(){
    Vector vect = new Vector(); //neccessary to clone all of vectors
    Enumeration elements = xBack.elements();
    while (elements.hasMoreElements()){
      vect.addElement(elements.nextElement());
    }
    elements = rayComponent.elements();
    while (elements.hasMoreElements()){
      Ray cRay = ((Ray)elements.nextElement());
      Vector cVect = cRay.getAllBackComponentsX();
      if (cVect == null) continue;
      Enumeration e = cVect.elements();
      while (e.hasMoreElements()){
        vect.addElement(e.nextElement());
      }
    }
    return vect;
  }
  
  public Vector getAllBackComponentsY(){
    Vector vect = new Vector(); //neccessary to clone all of vectors
    Enumeration elements = yBack.elements();
    while (elements.hasMoreElements()){
      vect.addElement(elements.nextElement());
    }
    elements = rayComponent.elements();
    while (elements.hasMoreElements()){
      Ray cRay = ((Ray)elements.nextElement());
      Vector cVect = cRay.getAllBackComponentsY();
      if (cVect == null) continue;
      Enumeration e = cVect.elements();
      while (e.hasMoreElements()){
        vect.addElement(e.nextElement());
      }
    }
    return vect;
  }
  
  /**
   * Метод возвращает все точки ломаной линии, образованной
   * всеми компонентами луча.
   */
  public Vector getAllComponentsX(){
    Vector vect = new Vector(); //neccessary to clone all of vectors
    Enumeration elements = x.elements();
    while (elements.hasMoreElements()){
      vect.addElement(elements.nextElement());
    }
    // Each component adds its own points and then those of its components, so the result is a
    // pre-order concatenation over the ray tree.
    elements = rayComponent.elements();
    while (elements.hasMoreElements()){
      Ray cRay = ((Ray)elements.nextElement());
      Vector cVect = cRay.getAllComponentsX();
      if (cVect == null) continue;
      Enumeration e = cVect.elements();
      while (e.hasMoreElements()){
        vect.addElement(e.nextElement());
      }
    }
    return vect;
  }
  
  /**
   * Метод возвращает все точки ломаной линии, образованной
   * всеми компонентами луча.
   */
  public Vector getAllComponentsY(){
    Vector vect = new Vector(); //neccessary to clone all of vectors
    Enumeration elements = y.elements();
    while (elements.hasMoreElements()){
      vect.addElement(elements.nextElement());
    }
    elements = rayComponent.elements();
    while (elements.hasMoreElements()){
      Ray cRay = ((Ray)elements.nextElement());
      Vector cVect = cRay.getAllComponentsY();
      if (cVect == null) continue;
      Enumeration e = cVect.elements();
      while (e.hasMoreElements()){
        vect.addElement(e.nextElement());
      }
    }
    return vect;
  }
  
  public Vector getAllReflectComponentsX(){
    Vector vect = new Vector(); //neccessary to clone all of vectors
    Enumeration elements = xReflect.elements();
    while (elements.hasMoreElements()){
      vect.addElement(elements.nextElement());
    }
    elements = rayComponent.elements();
    while (elements.hasMoreElements()){
      Ray cRay = ((Ray)elements.nextElement());
      Vector cVect = cRay.getAllReflectComponentsX();
      if (cVect == null) continue;
      Enumeration e = cVect.elements();
      while (e.hasMoreElements()){
        vect.addElement(e.nextElement());
      }
    }
    return vect;
  }
  
  public Vector getAllReflectComponentsY(){
    Vector vect = new Vector(); //neccessary to clone all of vectors
    Enumeration elements = yReflect.elements();
    while (elements.hasMoreElements()){
      vect.addElement(elements.nextElement());
    }
    elements = rayComponent.elements();
    while (elements.hasMoreElements()){
      Ray cRay = ((Ray)elements.nextElement());
      Vector cVect = cRay.getAllReflectComponentsY();
      if (cVect == null) continue;
      Enumeration e = cVect.elements();
      while (e.hasMoreElements()){
        vect.addElement(e.nextElement());
      }
    }
    return vect;
  }
  
  public int getLevel() {
    return level;
  }
  
  public Point getRefPoint() {
    return new Point(refPoint.x, refPoint.y);
  }
  
  /**
   * Stores the nearest segment's index in lastBoundIndex, or -1, so a second call in a row
   * excludes what the first found. Only distances below ConstStorage.cInfinity count, and because
   * the comparison is strict, ties go to the lowest index.
   */
  public boolean hasMoreElements(){
    // поиск ближайшей пересекаемой границы, кроме последней найденной
    int index = 0;
    int minDistance = ConstStorage.cInfinity;
    boolean findBound = false;
    for (int i=0; i<bound.size(); i++){
      if (lastBoundIndex != i){
        int curDistance = ((BoundSegment)bound.elementAt(i)).getCrossDistance(this);
        if (curDistance<minDistance){
          minDistance = curDistance;
          index = i;
          findBound = true;
        }
      }
    }
    if (findBound){
      lastBoundIndex = index;
    }
    else lastBoundIndex = -1;
    return findBound;
    
  }

  /**
   * Valid only right after hasMoreElements returned true; after false, lastBoundIndex is -1 and
   * elementAt throws.
   */
  public Object nextElement(){
    return bound.elementAt(lastBoundIndex);
  }
  
  public void recalcState() {
  }
  
  public boolean reflectionActivated(){
    return flagReflection;
  }
  
  public void registerRayComponent(Ray r){
    rayComponent.addElement(r);
  }
  
  public void setDirection(int xd, int yd){
    xDirection = xd;
    yDirection = yd;
  }
  
  public void setLevel(int l) {
    level = l;
  }
  
  public void setRefPoint(int x_, int y_){
    x.setElementAt(new Integer(x_), 0);
    y.setElementAt(new Integer(y_), 0);
    refPoint.x=x_; refPoint.y=y_;
  }

  public void setWLBand(WLBand band){
    this.band = band;
  }
  
  public void show(Graphics g){
    // Draws only this ray's own polyline, one line per consecutive pair of points, and skips
    // registered components; if only the start point exists, nothing is drawn.
    Enumeration yy = y.elements();
    Enumeration xx = x.elements();
    int curX = ((Integer)xx.nextElement()).intValue();
    int curY = ((Integer)yy.nextElement()).intValue();
    while (xx.hasMoreElements() && yy.hasMoreElements()){
      int curXnext = ((Integer)xx.nextElement()).intValue();
      int curYnext = ((Integer)yy.nextElement()).intValue();
      g.drawLine(curX, curY, curXnext, curYnext);
      curX = curXnext;
      curY = curYnext;
    }
  }
  
  public void translate(int dx, int dy){
    // Moves refPoint, then rewrites index 0 through setRefPoint; the other points keep their old
    // positions until the next trace.
    refPoint.x+=dx; refPoint.y+=dy;
    setRefPoint(refPoint.x, refPoint.y);
  }
}
