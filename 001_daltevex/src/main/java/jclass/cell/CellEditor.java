package jclass.cell;

import java.awt.Component;
import java.awt.Dimension;

import sunw.io.Serializable;

/**
 * CellEditor defines a protocol for implementing a cell editor,
 * a component that is used to edit the data in a viewable cell.
 *
 */
public interface CellEditor extends CellEditorEventSource, Serializable
{
    /**
     * Initializes the CellEditor with this value used as the initial value.
     * The InitialEvent indicates how the editor was supposed to have been
     * triggered (e.g. if some character was typed, some modifier keys
     * were held, etc.) so that functions may be handled correctly.
     */
    public void initialize(InitialEvent ev, CellInfo info, Object value);

    /**
     * Returns the actual edit-area within the cell for the cell being edited.
     * For example, this is used for drawing the drop button on a combo editor.
     */
    public Component getComponent();

    /**
     * Returns the modified value of the cell being editted.
     */
    public Object getCellEditorValue();

    /**
     * Notifies the CellEditor that editing should stop. An editor may
     * return false if it is in an unusable state or otherwise can not
     * stop the cell editing, true otherwise.
     */
    public boolean stopCellEditing();

    /**
     * Returns true if any modification has been done on this editor.
     */
    public boolean isModified();

    /**
     * Notifies the CellEditor that editing should be canceled immediately.
     */
    public void cancelCellEditing();

    /**
     * Returns the preferred dimensions of this editor.
     */
    public Dimension getPreferredSize(CellInfo info, Object value);

    /**
     * Returns an array of KeyModifiers that should be ignored when
     * considering if the cell editor should be initialized, e.g.
     * <code>KeyModifier(Event.LEFT, Event.SHIFT)</code>.
     */
    public KeyModifier[] getReservedKeys();

}
