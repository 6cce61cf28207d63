package daltevex.intcpu.cs;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.ge.GEInterface;
import daltevex.ge.GEObject;

/**
 * This is base class for each class with graphical interface.
 * It is replacement for TGraphObjectBase class.
 */
public abstract class GEGraphObjectBase
    extends TGraphObjectBase
    implements GEObject, GEInterface {

  /**
   * Will be used by graphic engine to work.
   * Should be autocalculated.
   */
  double level = 1.0;

  /**
   * Order of object
   */
  double order = 0.0;

  /**
   * Maximum level of order
   */
  static final double maxOderNum = 3.0;

  /**
   * Number of registered children
   */
  double numOfRCh = 1.0;

  /**
   * Redraw all or not flag
   */
  private boolean redrawFlag = true;

  /**
   * Constructs new graphic object.
   */
  protected GEGraphObjectBase () {

    // Level, order and child count keep their field defaults of 1.0, 0.0 and 1.0.
    super();
  }

  /**
   * Constructs graphic object.
   * @param _refPoint Point - reference point of object
   */
  protected GEGraphObjectBase (Point _refPoint) {

    // Level and order start at their defaults here as well; addGChild on the parent assigns the
    // real level.
    super(_refPoint);
  }

  /**
   * Supports Composite design pattern.
   * @param child TGraphObjectBase - class to be added as child
   */
  public void addGChild(TGraphObjectBase child) {

    // this is default
    super.addGChild(child);

    // adapt for GEObject
    if (child instanceof GEGraphObjectBase) {
      // Children at level 1000.0 or above keep the level they have, and numOfRCh is not advanced
      // for them.
      GEGraphObjectBase _child = (GEGraphObjectBase)child;
      if (_child.getGlobalLevel() < 1000.0) {

        // Each child gets the parent level plus its index over 10^(3*order). For a root at level
        // 1.0 and order 0, children get 2.0, 3.0 and so on; their own children, at order 1, get
        // 2.001, 2.002 and so on.
        _child.setGlobalLevel(level+numOfRCh/(Math.pow(10.0, maxOderNum*order)));
        // Each generation goes one order deeper, so its offsets shrink by a factor of 1000.
        _child.order = order+1.0;
        // Once the counter reaches 1000, the next offset would reach the next whole step of the
        // parent level, so levels are redistributed.
        numOfRCh++;

       // check for correction of levels for all children
       if (Math.abs(numOfRCh-Math.pow(10.0, maxOderNum)) < 0.00000000001) correctSightsLevels();
      }
    }
  }

  /**
   * Correct sights level for all children.
   */
  void correctSightsLevels () {

    // The same spacing as in addGChild: 10^(3*order) for this object's order.
    double divider = Math.pow(10.0, maxOderNum*order);
    // 1000 children fit in one slot before they would spill into the next one.
    double maxValue = Math.pow(10.0, maxOderNum);
    TGraphObjectBase gObject = null;

    // initial iterator value
    numOfRCh = 1.0;

    // cycle for all children
    for (int i = 0; i < gChildren.size(); i++) {
      // Children are renumbered from 1 in list order, so gaps left by removed children are closed.
      gObject = getGChild(i);

      // adapt for GEObject
      if (gObject instanceof GEGraphObjectBase) {
        GEGraphObjectBase _gObject = (GEGraphObjectBase)gObject;
        // Children at level 1000.0 or above keep their level and are not counted, as in addGChild.
        if (!(_gObject.getGlobalLevel() >= 1000.0)) {

          // The field is set directly, so no redraw flag is raised here, unlike in setGlobalLevel.
          _gObject.level = level+numOfRCh/(divider);
          _gObject.order = order+1.0;
          // Descendants are renumbered from this child's new level.
          _gObject.correctSightsLevels();
          numOfRCh++;

          // check for correction of levels for all children
          if (Math.abs(numOfRCh-maxValue) < 0.00000000001) {
            // Reaching 1000 counted children means the spacing is full; the remaining children
            // keep their old levels.
            System.err.println ("Iternal error: unable to correct levels value in "+
              getClass().getName());
            numOfRCh = 1.0;
            return;
          }
        }
      }
    }
  }

  /**
   * Draw sight locally
   * @param gc Graphics - context of GUI
   */
  public void drawLocal(Graphics gc) {

    // draw object
    Show(gc);
  }

  /**
   * This method is used to obtain reference to GE object.
   * @return GEObject - reference to GEObject
   */
  public synchronized GEObject getGEObject () {

    // return reference to me
    return this;
  }

  /**
   * Return parent object
   * @return GEObject - reference to parent
   */
  public GEObject getGEParent() {

    // return reference to parent
    return (GEObject)gParent;
  }

  /**
   * This method returns level amoung objects.
   * @return double - level
   * @see GEObject#getGlobalLevel
   */
  public double getGlobalLevel() {

    // return global level
    return level;
  }

  /**
   * This method is used to obtain the reference point.
   * @return Point - reference point in global coordinates
   */
  public Point getGlobalRefPoint() {

      // Takes the global reference point from the TGraphObjectBase method.
      return globalGetRefPoint();
  }

  /**
   * This method is used to obtain the roughly bounded rectangle area.
   * @return - roughly bounded rectangle area
   */
  public Rectangle getLocalRoughRect() {

    // return roughly rectangle
    return getRoughRect();
  }

  /**
   * Return order of object
   * @return double - order of object
   */
  public double getOrder () {
    // Deeper descendants have a larger order, so their level offsets are finer.
    return order;
  }

  /**
   * Retunr red draw flag.
   * @return boolean - redrawFlag
   */
  public boolean getRedrawFlag() {

    // return redrawFlag
    return redrawFlag;
  }

    /**
     * Called before each run.
     * @see TGraphObjectBase#Initialize
     */
    public void Initialize() {

        // call default
        super.Initialize();

        // set gloabl position
        if (getGlobalLevel() != level)
            level = getGlobalLevel();

        // After Initialize the whole object is redrawn on the next pass.
        setRedrawFlag(true);
    }

    /**
     * Setup all internal fields
     * @see TGraphObjectBase#Internalize
     * @see SaveRestoreManager
     * @see PropertyEditor
     */
    public void Internalize(SaveRestoreManager srm) {

        // call default
        super.Internalize(srm);

        // put on screen objects that can be put on screen
        putOnScreenProperObjects();
    }

    /**
     * Indicates wateher object is already put on screen.
     * @return boolean - true if object is on screen
     */
    public boolean isOnScreen() {

        // return value if registered
        return SimInfo.graphEngine.isRegistered((GEInterface)this);
    }

    /**
     * Register this object and all of its children.
     */
    public void putOnScreen() {

        // it is easier to call super here
        super.Show();

        // invoke only if parent is visible
        if (gParent != null && gParent.isHidden())
            return;

        // put on screen GE object
        putOnScreenGEObject();

        // set redraw flag to true for me an my children
        setRedrawFlagForAll();
    }

    /**
     * Register GE object if originaly was visible (called recursively).
     */
    protected void putOnScreenGEObject() {

        // visible ?
        if (isHidden()) return;

        // register it
        SimInfo.graphEngine.RegisterGraphicObject((GEInterface)this);

        // recursion for all children
        for (int i = 0; i < gChildren.size(); i++) {

            // get child object
            TGraphObjectBase grObj = getGChild(i);

            // call recursion
            if (grObj instanceof GEGraphObjectBase) ((GEGraphObjectBase)grObj).putOnScreenGEObject();
        }
    }

    /**
     * Put on screen proper objects.
     */
    private void putOnScreenProperObjects () {

        // owning element
        TElementBase parent = null;

    // may be sight ?
        if (this instanceof TSightBase)
            parent = ((TSightBase)this).parent;

    // may be hot spot ?
    if (this instanceof THotSpot) {
      // For a hot spot, the owning element comes from its parent sight; the cast assumes gParent
      // is a TSightBase.
      if (gParent != null) parent = ((TSightBase)gParent).parent;
    }

        // Objects of default elements are never registered or removed here.
        if (parent != null && parent.isDefault() == false) {
            // objects that put on screen
            if (isHidden() == true && SimInfo.graphEngine.isRegistered((GEInterface)this) == true)
                SimInfo.graphEngine.RemoveGraphicObject((GEInterface)this);
            else if (isHidden() == false) {
              // A visible object under a hidden parent is hidden, not registered, so the screen
              // state follows the parent.
              if (gParent != null && gParent.isHidden()) Hide();
              else SimInfo.graphEngine.RegisterGraphicObject((GEInterface)this);
            }
        }
    }

    /**
     * Register this object and all of its children recursivelly.
     */
    public void putOnScreenTree() {

        // put me on screen
        if (isOnScreen() == false)
            putOnScreen();

        // recursion for all children
        for (int i = 0; i < gChildren.size(); i++)
            ((GEGraphObjectBase)gChildren.elementAt(i)).putOnScreenTree();
    }

  /**
   * Remove from screen this object and all of its children.
   */
  public void removeFromScreen() {

    // it is easier to call super here
    super.Hide();

    // remove from screen GE object
    removeFromScreenGEObject();
  }

  /**
   * Remove GE object if originaly was visible (called recursively).
   */
  protected void removeFromScreenGEObject() {

    // remove it
    SimInfo.graphEngine.RemoveGraphicObject((GEInterface)this);

    // recursion for all children
    for (int i = 0; i < gChildren.size(); i++) {

      // get child object
      TGraphObjectBase grObj = getGChild(i);

      // call recursion
      if (grObj instanceof GEGraphObjectBase)
        ((GEGraphObjectBase)grObj).removeFromScreenGEObject();
    }
  }

  /**
   * Remove from screen this object and all of its children recursivelly.
   */
  public void removeFromScreenTree() {

    // remove from GE
    if (isOnScreen())
      removeFromScreen();

    // recursion for all children
    for (int i = 0; i < gChildren.size(); i++)
      ((GEGraphObjectBase)gChildren.elementAt(i)).removeFromScreenTree();
  }

  /**
   * This method sets new level amoung objects.
   * @param newLevel double - level at which object should be
   */
  public void setGlobalLevel (double newLevel) {

    // check for equality
    if (newLevel == level) return;

    // set new level
    level = newLevel;
    // Only a real change of level raises the redraw flag.
    setRedrawFlag(true);
  }

  /**
   * This method sets order amoung objects.
   * @param newOrder double - order at which object should be
   */
  public void setOrder (double newOrder) {

    // check for equality
    if (newOrder == order) return;

    // set new order
    order = newOrder;
    // Only a real change of order raises the redraw flag.
    setRedrawFlag(true);
  }

  /**
   * Set new redraw flag.
   * @param _redrawFlag boolean - new redrawFlag
   */
  public void setRedrawFlag (boolean _redrawFlag) {

    // set redrwaFlag
    redrawFlag = _redrawFlag;
  }

  /**
   * Set redraw flag for all.
   */
  public synchronized void setRedrawFlagForAll() {

     // set  redraw flag for me
    setRedrawFlag(true);

    // special case for palette
    if (this instanceof TToolPaletteBase) return;

    // recursion to all children
    for (int i = 0; i < gChildren.size(); i++)
      ((GEGraphObjectBase)getGChild(i)).setRedrawFlagForAll();
  }

  /**
   * This method is used to set refPoint coordinates of the drawing
   * object.
   * @see Point
   * @param x int - x coordinate
   * @param y int - y coordinate
   */
  public synchronized void setRefPoint(int x, int y) {

    // invoke only if absolutely necessarily
    if (refPoint.x == x && refPoint.y == y)
      return;

    // set for super
    super.setRefPoint(x, y);

    // set redraw flag
    setRedrawFlagForAll();
  }
}
