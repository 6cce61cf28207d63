package jclass.cell;

/**
 * A cell listener has the ability to accept or reject an edit-operation
 * performed on a component.  This is implemented by three kinds
 * of state notifications:
 *  <ul><li>valueChangedBegin: called before the change is done</li>.
 *      <li>valueChangedEnd:   called after the change is done</li>.
 *      <li>stateIsInvalid:    called when the proposed change is to be reverted</li>.
 *  </ul>
 *
 */
public interface ValidateListener
{

    /**
     * Begin fires before the change is applied and End after; stateIsInvalid signals the proposed
     * change is to be reverted.
     */
    public void valueChangedBegin(ValidateEvent ev);
    public void valueChangedEnd(ValidateEvent ev);
    public void stateIsInvalid(ValidateEvent ev);

}
