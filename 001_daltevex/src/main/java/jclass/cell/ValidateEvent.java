package jclass.cell;

/**
 * Describes the state of the Cell whenever it requests
 * for value to be proofed by a listening party.
 *
 */
public class ValidateEvent
{
    protected Object source;
    protected Object value;
    protected Object old_value;
    protected int position;
    protected boolean beep;

    public Object getSource() { return source; }

    public ValidateEvent(Object source) {
    	this.source = source;
    }

    public ValidateEvent(Object source, Object old, Object value, int position) {
        this(source);
        // The old value is kept separately so a rejected edit can be reverted to it.
        this.old_value = old;
        this.value = value;
        this.position = position;
        // Beep starts false here; the five-argument constructor overrides it afterwards.
        this.beep = false;
    }

    public ValidateEvent(Object source, Object old, Object value, int position, boolean beep) {
        this(source, old, value, position);
        this.beep = beep;
    }


    public boolean getBeep() {
		return beep;
    }

    public void setBeep(boolean b) {
		beep = b;
    }


    /**
     * Returns the current component's value after it has been
     * changed through editting. It is also the value to be checked
     * for validation.
     */
    public Object getValue() {
		return value;
    }

    /**
     * Sets a new value for being checked for validation.
     */
    public void setValue(Object v) {
		// A listener may replace the value under check, so the value read back after validation
		// can differ from the one proposed.
		value = v;
    }

    /**
     * Returns the previous value of the component.
     */
    public Object getOldValue() {
		return old_value;
    }

    /**
     * Position is stored as given with no range check; listeners may move it through setPosition.
     */
    public int getPosition() {
		return position;
    }
    public void setPosition(int i) {
		position = i;
    }

}
