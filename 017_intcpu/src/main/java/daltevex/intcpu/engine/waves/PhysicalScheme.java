/*
 * Keeps an ordered list of physical objects and gives each one a back-reference to this scheme.
 * The object is stored before its post-add hook runs, so the hook can already find it in the list.
 * Painting walks the list in insertion order. remove only drops the list entry and leaves the
 * object's scheme field pointing here.
 */
package daltevex.intcpu.engine.waves;

import java.awt.Graphics;
import java.util.Vector;

public abstract class PhysicalScheme {
  protected Vector scheme = new Vector();
  // взаимодействие со списком физических объектов
  public boolean add(PhysicalObject physicalObject) {
    physicalObject.scheme = this;
    scheme.addElement(physicalObject);
    physicalObject.actionAfterInitOfScheme();
    return true;
  }
  public boolean contains(PhysicalObject physicalObject) {
    return scheme.contains(physicalObject);
  }
  /**
   * Out-of-range indices give null rather than an exception.
   */
  public PhysicalObject get(int index) {
    if (index < 0 || index >= size()) {
      return null;
    }
    return (PhysicalObject)scheme.elementAt(index);
  }
  /**
   * Returns the list itself, so changes through it bypass add and its hook.
   */
  public Vector getVector() {
    return scheme;
  }
  public int indexOf(PhysicalObject physicalObject) {
    return scheme.indexOf(physicalObject);
  }
  public void paint(Graphics g) {
    int sz = size();
    for (int i = 0; i < sz; i++) {
      ((PhysicalObject)scheme.elementAt(i)).paint(g);
    }
  }
  public void remove(PhysicalObject physicalObject) {
    scheme.removeElement(physicalObject);
  }
  public void removeAll() {
    scheme.removeAllElements();
  }
  public int size() {
    return scheme.size();
  }
  public String toString() {
    return scheme.toString();
  }
}
