package daltevex.intcpu.bar;

/**
*BarAdjustmentListener interface let receive or send events to ActiveBar class objects.
*/
public interface BarAdjustmentListener {

    /**
     * Called synchronously on the thread that changed the bar, in registration order.
     */
    public void adjustmentValueChanged(BarAdjustmentEvent evt);
}
