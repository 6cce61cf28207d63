package jclass.cell;

/**
 * A listener for a CellEditor.
 *
 */
public interface CellEditorListener
{

    /**
     * Notifies listeners that the CellEditor has stopped editing.
     */
    public void editingStopped(CellEditorEvent event);

    /**
     * Notifies listeners that the CellEditor has canceled editing.
     */
    public void editingCanceled(CellEditorEvent event);


}
