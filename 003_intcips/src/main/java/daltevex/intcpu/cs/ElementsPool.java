package daltevex.intcpu.cs;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is Elements Pool.
 * Keeps passivated elements and brings them back into the simulator.
 */
public class ElementsPool {

  /**
   * All passivated elements
   */
  protected Vector elements;

  /**
   * Simulator oriented maintenance info
   */
  protected SimInfoCLASS simInfo = null;

  /**
   * Constructor for class.
   * @param simInfo Simulator oriented maintenance info
   */
  public ElementsPool (
    SimInfoCLASS simInfo) {

    // empty all passivated elements
    this.elements = new Vector();

    // save simInfo
    this.simInfo = simInfo;
  }

  /**
   * Activate element.
   * @param name String - unique name of passivated element
   */
  public void activateElememnt (
    String name) {

    // get element description
    PassivatedElement element = null;
    // The first entry whose name matches is taken, so duplicate names resolve to the earliest
    // passivated one.
    for (int i = 0; i < elements.size(); i++) {
      if (((PassivatedElement) elements.elementAt(i)).name.equals(name)) {
        element = (PassivatedElement) elements.elementAt(i);
        break;
      }
    }

    if (element == null) return;

    // get all info from it
    TElementBase defElement = simInfo.getElementByName(element.className);
    // The parent is looked up by the name recorded at passivation time; both lookups use simInfo,
    // not the simulator.
    TElementBase parentElement = simInfo.getElementByName(element.parentName);
    // Only a missing class definition stops activation here; the parent result is used below
    // without a check.
    if (defElement == null) return;

    // clone element
    TElementBase clonedElement = defElement.clone(parentElement);
    // The clone takes the passivated name, so the state keys saved under that name as prefix match
    // on load.
    clonedElement.setUniqueName(element.name);
    // Adding the child before loading lets Internalize and the property callbacks run on an
    // element already in the tree.
    parentElement.addChildElement(clonedElement);

    // load element state
    loadElementsState (element.hashtable, clonedElement);

    // remove activated element from pool
    elements.removeElement(element);
  }

  /**
   * Load elements state from element specific data.
   * This method connected with Internalize from TElementBase.
   * @param currentHT Hashtable - static data
   * @param _element TElementBase - element to which data loaded
   * @return boolean - true if data loaded
   */
  public boolean loadElementsState (
    Hashtable currentHT,
    TElementBase _element) {

    // check current hash table
    if (currentHT == null) return false;

    // previous prefix
    String prevPrefix = null;

    // internalize
    try {
      // set HashTable
      simInfo.srm.currentHT = currentHT;
      // save current prefix
      prevPrefix = simInfo.srm.getPrefix();
      // reset element
      _element.Initialize();

      // set prefix
      simInfo.srm.setPrefix(_element.getUniqueName());
      // internalize element
      _element.Internalize(simInfo.srm);

      // call this method for all children
      _element.rfPropertiesChangedForAll(_element);

      // restore previous prefix
      simInfo.srm.setPrefix(prevPrefix);
      // close loading
      simInfo.srm.endLoading();

      // return succesful result
      return true;
    } catch (Exception e) {
      // show stack trace
      e.printStackTrace();
    }

    // return succesful result
    return true;
  }

  /**
   * Passivate element.
   * @param name String - unique name of element to ne passivated
   */
  public void passivateElement (
    String name) {

    // get element by name
    TElementBase element = simInfo.simulator.getElementByName(name);

    // An unknown name does nothing: no entry is created and nothing is deleted.
    if (element != null) {

      // create new passivated element
      PassivatedElement pasElement = new PassivatedElement(
        name, // unique name
        element.getClass().getName(), // class name
        element.getElParent().getUniqueName() // parent name
        );

      // save state to passivated element
      saveElementState(pasElement.hashtable, element);

      // delete element from simulator
      Vector list = new Vector();
      // The state is saved into the hashtable before deletion, while the element still exists in
      // the simulator.
      list.addElement(element.getUniqueName());
      // The entry is added to the pool only after the element is removed, so one name is never
      // live and pooled at the same time.
      simInfo.simulator.deleteListedElements(list);

      // add passivated element to elements
      elements.addElement (pasElement);
    }
 }

  /**
   * Replace element by element.
   * @param nameOfElementToReplace String - name of element to delete
   * @param element TElementBase - element to add
   */
  public void replaceElementByElement (
    String nameOfElementToReplace,
    TElementBase element) {

  }

  /**
   * Save elements state to element specific data.
   * This method connected with Externalize from TElementBase.
   * @param currentHT Hashtable - static data
   * @param _element TElementBase - element from which data loaded
   * @return boolean - true if data saved
   */
  public boolean saveElementState (
    Hashtable currentHT,
    TElementBase _element) {

    // check current hash table
    if (currentHT == null) return false;

    // previous prefix
    String prevPrefix = null;

    // externalize
    simInfo.srm.currentHT = currentHT;
    // save current prefix & set it to the element name
    prevPrefix = simInfo.srm.getPrefix();
    // Keys are written under the element's unique name, which activateElememnt reuses as the
    // clone's name, so the saved keys line up on load.
    simInfo.srm.setPrefix(_element.getUniqueName());
    // externalize element
    _element.Externalize(simInfo.srm);
    // restore previous prefix
    simInfo.srm.setPrefix(prevPrefix);

    // reset currentHT
    if (currentHT != null) simInfo.srm.currentHT = null;

    // return succesful result
    return true;
  }
}
