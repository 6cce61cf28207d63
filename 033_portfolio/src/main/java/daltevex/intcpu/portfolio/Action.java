/*
 * Visits every component inside a container, depth first, calling the subclass's action on each
 * component before descending into it when it is a container.
 */
package daltevex.intcpu.portfolio;

import java.awt.Component;
import java.awt.Container;

class Action
 {
 public void action( Object obj )
  {
  }

/// containers: только Container и его наследники
public static void applyToAllComponents( Container cont, Action a )
 {
 int size = cont.getComponentCount();
 for ( int i = 0; i < size; i++ )
  {
  Component comp = cont.getComponent(i);
  a.action( comp );
  if ( comp instanceof Container )
   applyToAllComponents( (Container)comp, a );
  }
 }

 }
