/*
 * Accepts an element when it or any of its ancestors is selected, letting one message reach whole
 * selected groups.
 */
package daltevex.intcpu.enm.managers;

import daltevex.intcpu.cs.TElementBase;

public class FilterSelected extends Filter
{
	// -------------------------------------------------------------------------
	// КОНСТРУКТОРЫ
	// -------------------------------------------------------------------------

	public FilterSelected() {}

	// -------------------------------------------------------------------------
	// СЛУЖЕБНЫЕ МЕТОДЫ
	// -------------------------------------------------------------------------

	public boolean check(Object element) {
		// The cast requires every recipient checked to be a TElementBase, or a ClassCastException
		// is thrown.
		if (((TElementBase)element).isSelected()) return true;
		if (isParentSelected((TElementBase)element)) return true;
		return false;
	}
	/**
	 * Walks up through getElParent links recursively until it finds a selected ancestor or a null
	 * parent. For example, child, then unselected group, then selected frame gives true.
	 */
	public boolean isParentSelected(TElementBase element) {
		TElementBase parent = element.getElParent();
		if (parent == null) return false;
		if (parent.isSelected()) return true;
		return isParentSelected(parent);
	}
}
