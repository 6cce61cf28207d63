package daltevex.intcpu.util;

import daltevex.intcpu.cs.TElementBase;

import java.util.Vector;

// 
// Circuit element browser.
//
public class ElementsBrowser
{
  // Elements set
  protected Vector elements = new Vector();
  protected int counter = 0;

  // Constructs the circuit element browser that browses the set of
  // elements which begins with the given element. 
  public ElementsBrowser(TElementBase rootElement)
  {
    if(rootElement != null)
      // Fill vector of elements
      fillVectorWithElements(elements, rootElement);
    else
      throw new IllegalArgumentException("rootElement is null");
  }

  // Recursively fills vector of elements from the given root element.
  public static void fillVectorWithElements(Vector v, TElementBase root)
  {
    // Add child elements and their children recursively to the vector
    int size = root.childElements.size();
    // Depth-first pre-order: each child is added before its own descendants. The root itself is
    // never added.
    for(int i = 0; i < size; i++)
    {
      TElementBase child = (TElementBase)root.childElements.elementAt(i);
      v.addElement(child);
      fillVectorWithElements(v, child);
    }
  }

  // Sets the current browser position to zero.
  public void flush()
  {
    counter = 0;
  }

  // Returns the element that is currently selected by the browser;
  // moves the current browser position.
  public TElementBase getElement()
  {
    // Throws once the position reaches the end; call hasMoreElements first.
    return (TElementBase)elements.elementAt(counter++);
  }

  // Returns true if at least one element exists after the current 
  // browser position.
  public boolean hasMoreElements()
  {
    return counter < elements.size();
  }
}
