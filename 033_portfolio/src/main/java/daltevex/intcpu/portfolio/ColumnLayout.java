package daltevex.intcpu.portfolio;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Vector;

/**
 * Stacks children top to bottom at full width; yOrigin scrolls the column.
 */
public class ColumnLayout implements LayoutManager, Serializable
 {
 public int yOrigin = 0; // вертикальное смещение первой компоненты
	// (отрицательное - компоненты сдвинуты вверх)
 private boolean isUpScroolEnabled = false;
 private boolean isDownScroolEnabled = false;

 private Vector actionListeners = new Vector();

 /** Слушатели уведомляются после каждой раскладки; source события -
  * этот layout. */
 public synchronized void addActionListener( ActionListener l )
  { actionListeners.addElement( l ); }

 public void addLayoutComponent( String name, Component comp )
  {
  }

 public boolean isDownScroolEnabled()
  { return isDownScroolEnabled; }

 public boolean isUpScroolEnabled()
  { return isUpScroolEnabled; }

 /** Кладет компоненты, начиная с первого, сверху вниз на всю ширину панели,
  * начиная с yOrigin. Если список меньше высоты панели, yOrigin сбрасывается
  * в 0; иначе он ограничивается так, чтобы не оставалось пустого места
  * ни сверху, ни снизу. */
 public void layoutContainer( Container parent )
  {
  Dimension parentDim = parent.getSize();
  int size = parent.getComponentCount();
  int height = totalHeight( parent );
  // Example: parent 100 high, children 250 total, yOrigin -200 becomes -150, so the bottom edge
  // meets the parent's bottom.
  yOrigin = yOrigin > 0 ? 0 : yOrigin; // не дает сдвинуть компоненты ниже верхнего края
  yOrigin = height < parentDim.height ? 0 : yOrigin;
  yOrigin = yOrigin+height < parentDim.height && height > parentDim.height
   ? parentDim.height - height : yOrigin;
  int y = yOrigin;
	/** в начале всегда yOrigin */
  for ( int i = 0; i < size; i++ )
   {
   Component comp = parent.getComponent(i);
   Dimension compDim = comp.getSize();
   comp.setBounds( 0, y, parentDim.width, compDim.height );
   y += compDim.height;
   }
  // Up is possible while content hangs below the bottom; down is possible while content sits above
  // the top.
  isUpScroolEnabled = height < parentDim.height ? false
   : yOrigin+height > parentDim.height;
  isDownScroolEnabled = height < parentDim.height ? false : yOrigin < 0;
  // Listeners fire after every layout, even when nothing moved.
  int _size = actionListeners.size();
  for ( int i = 0; i < _size; i++ )
   ((ActionListener)actionListeners.elementAt(i)).actionPerformed(
	new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "" ) );
  }

 public Dimension minimumLayoutSize( Container parent )
  {
  return parent.getMinimumSize();
  }

 public Dimension preferredLayoutSize( Container parent )
  {
  // Prefers the parent's current size, so the layout never asks the parent to grow.
  return parent.getSize();
  }

 public synchronized void removeActionListener( ActionListener l )
  { actionListeners.removeElement( l ); }

 public void removeLayoutComponent( Component comp )
  {
  }

 protected int totalHeight( Container cont )
  {
  int size = cont.getComponentCount();
  int height = 0;
  for ( int i = 0; i < size; i++ )
   height += cont.getComponent(i).getSize().height;
  return height;
  }
 }
