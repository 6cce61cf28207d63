/*
 * Shows input, output and change bars for each title and keeps each change bar equal to its input
 * minus its output. Initialize creates three parallel bar arrays with one entry per title, so
 * titles, colors and scale must be at least as long as titles. Bar events coming from ValueBar
 * sources pick a row by the source's number and a column by its sign.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.bar.HorizontalBar;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;

public class StorageDisplay extends QuantityChangesDisplayGEObject
        implements BarAdjustmentListener {
    protected String[] titles = null;
    protected Color[] colors = null;
    protected double[] scale = null;

    public HorizontalBar[] inputBars = null;
    public HorizontalBar[] outputBars = null;
    public HorizontalBar[] changesBars = null;

    /**
     * Constructor
     */
    public StorageDisplay(SimInfoCLASS SimInfo, String[] titles, Color[] colors,
                          double[] scale) {
        super(SimInfo);
        this.titles = titles;
        this.colors = colors;
        this.scale = scale;
    }

    public void adjustmentValueChanged(BarAdjustmentEvent event) {
        // Events from any other source are ignored.
        if (event.getSource() instanceof ValueBar) {
            int number = ((ValueBar) event.getSource()).number;
            // A positive sign means input; zero or a negative sign is treated as output.
            if (((ValueBar) event.getSource()).sign > 0) {
                inputBars[number].setValue(event.getValue());
            } else {
                outputBars[number].setValue(event.getValue());
            }
            // The change is recomputed from both stored bars after each event: input 7 and output
            // 3 give 4. Initialize must run first or these arrays are still null.
            changesBars[number].setValue(inputBars[
                                         number].
                                         getValue() - outputBars[number].getValue());
        }
    }

    public void Initialize() {
        super.Initialize();

        inputBars = new HorizontalBar[titles.length];
        outputBars = new HorizontalBar[titles.length];
        changesBars = new HorizontalBar[titles.length];
        for (int i = 0; i < titles.length; i++) {
            // quantity kinds: 0 - input, 1 - output, 2 - changes
            inputBars[i] = super.addQuantity(titles[i], colors[i], INPUT, scale[i]);
            outputBars[i] = super.addQuantity(titles[i], colors[i], OUTPUT, scale[i]);
            changesBars[i] = super.addQuantity(titles[i], colors[i], CHANGES, scale[i]);

        }
    }
}
