/*
 * A palette tool that places new elements modelled on one default element and its description. On
 * mouse down, processMouseDown hands the click point to the current sight's globalPrepare and
 * checks that the target accepts the default element's type. It then gets the next unique name and
 * asks the simulator to run the born action. Last, it looks the new element up by that name. The
 * tool's name and its description are saved and restored along with the base tool state.
 */
package daltevex.intcpu.chemistry;

import daltevex.intcpu.chemistry.cursor.HighLightSmartCursorTool;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class SimilarElementsBornTool extends HighLightSmartCursorTool implements ToolWithDefaultElement
{
  protected ElementWithDescription defaultElement;
  /**
   * Set by processMouseDown to whatever the simulator returns for the new unique name, or null
   * when that lookup finds nothing.
   */
  protected ElementWithDescription lastBornedElement = null; // internal purposes
  protected String name = null;
  protected Description description = null;

  public SimilarElementsBornTool(TToolPaletteBase parent, String[] imageName, ElementWithDescription defaultElement, String name, Description description)
  {
    super(parent, imageName);
    this.defaultElement = defaultElement;
    this.name = name;
    this.description = description;
  }
  public SimilarElementsBornTool(TToolPaletteBase parent, Image image, ElementWithDescription defaultElement, String name, Description description)
  {
    super(parent, image);
    this.defaultElement = defaultElement;
    this.name = name;
    this.description = description;
  }
  public SimilarElementsBornTool(TToolPaletteBase parent, String imageName, ElementWithDescription defaultElement, String name, Description description)
  {
    super(parent, imageName);
    this.defaultElement = defaultElement;
    this.name = name;
    this.description = description;
  }
  public void actionPerformed(int x, int y, TElementBase target)
  {
  }
  /**
   * The copy shares the same defaultElement and description objects rather than getting its own.
   */
  public TToolBase clone(TToolPaletteBase _parent)
  {
    return new SimilarElementsBornTool(_parent, imageName, defaultElement, name, description);
  }
  /**
   * Only the target's class name matters here: the default element's isParentTypeProper decides,
   * and x and y are not consulted.
   */
  protected boolean elementCanBeBornedOn(TElementBase target, int x, int y)
  {
    if (getDefaultElement().isParentTypeProper(target.getClass().getName()))
      return true;
    return false;
  }
  /**
   * The description writes its fields into the same manager right after the tool's own, so
   * Internalize must read them back in this order.
   */
  public void Externalize(SaveRestoreManager srm)
  {
    super.Externalize(srm);
    srm.saveField("name", name);
    description.Externalize(srm);
  }
  protected String getBornActionName()
  {
    return "bornElementWithDescription";
  }
  public Image getCursorImageForActiveTarget(int x, int y)
  {
    return null;
  }
  /**
   * Each call stamps the current description and its name onto the shared default element before
   * returning it, so callers always see those values.
   */
  public TElementBase getDefaultElement()
  {
    defaultElement.setDescription(description);
    defaultElement.setUniqueName(getDefaultElementName());
    return defaultElement;
  }
  protected String getDefaultElementName()
  {
    return description.getName();
  }
  /**
   * getDefaultElement then sets the unique name to the description's name, so that is what
   * SimInfo.getNextUniqueName receives.
   */
  public String getUniqueNameForNextElement()
  {
    defaultElement.setUniqueName(name);
    return SimInfo.getNextUniqueName(getDefaultElement());
  }
  public void Initialize()
  {
    super.Initialize();
  }
  public void Internalize(SaveRestoreManager srm)
  {
    super.Internalize(srm);
    name = srm.getString("name", name);
    description.Internalize(srm);
  }
  public boolean mouseDown(MouseEvent evt, int x, int y)
  {
    if (isEnabled() && isPressed)
    {
    }
    return super.mouseDown(evt, x, y);
  }
  public boolean processMouseDown(MouseEvent evt, int x, int y)
  {
    // p is passed to the sight's globalPrepare, and its coordinates afterwards drive the placement
    // check, while the raw x and y go into the action arguments.
    Point p = new Point(x, y);
    ((TGraphObjectBase) target.getCurrentSight()).globalPrepare(p);
    if (!elementCanBeBornedOn(target, p.x, p.y))
      return false;
    if (!isEnabled())
      return false;
    defaultElement.setUniqueName(name);
    defaultElement.setDescription(description);
    String uName = getUniqueNameForNextElement();
    // Without a unique name the action is never executed and the click is reported as not handled.
    if (uName == null)
      return false;
    // The born action receives these five strings: element class name, description name, x, y and
    // the unique name.
    String[] coms = { defaultElement.getClass().getName(), description.getName(), "" + x, "" + y, uName };
    SimInfo.simulator.executeAction(getBornActionName(), coms);
    lastBornedElement = (ElementWithDescription) SimInfo.simulator.getElementByName(uName);
    // Creation counts as successful only if the simulator now holds an element under the generated
    // name.
    return (lastBornedElement != null);
  }
  void setOrderedUniqueName()
  {
  }
}
