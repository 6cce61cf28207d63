/*
 * Plain AWT menu item built from a label, adding no behaviour.
 */
package daltevex.intcpu.portfolio;

import java.awt.MenuItem;

class HistoryMenuItem extends MenuItem
 {

public HistoryMenuItem( String label )
 {
 super( label );
 }

 }
