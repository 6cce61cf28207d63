package daltevex.intcpu.cs;

import java.util.Hashtable;

/**
 * This is class containing all neccesary info for element which currently passivated
 */
public class PassivatedElement {

  /**
   * Name of element.
   */
  public String name = null;

  /**
   * Parent for this element
   */
  public String parentName = null;

  /**
   * Class of this element
   */
  public String className = null;

  /**
   * Stores all static attributte which need to ressurect element properly
   */
  public Hashtable hashtable = null;

    /**
      * Constructor for class.
      * @param name String - name of element
      * @param className String - name of class
      * @param parentName String - name of parent
      */
    public PassivatedElement(String name, String className, String parentName) {

      // init data members
      this.hashtable = new Hashtable();
      // The state hashtable starts empty; ElementsPool fills it when the element is saved.
      this.name = name;
      this.className = className;
      this.parentName = parentName;
    }
}
