/*
 * Shows how much quantity has flowed into and out of a storage, either per quantity type or as one
 * total. createDisplays builds a detailed and a total StorageDisplay as graphic children of the
 * element's picture. It registers both the detailed display and this element as listeners on every
 * input and output bar shared through the simulator. Each bar change makes adjustmentValueChanged
 * sum the scaled input and output values into the total display. A show-graph flag and a
 * detailed/total mode switch decide in rfPropertiesChanged which display, if any, stays on the
 * screen tree.
 */
package daltevex.intcpu.money;

import daltevex.intcpu.bar.ActiveBar;
import daltevex.intcpu.bar.Bar;
import daltevex.intcpu.bar.BarAdapter;
import daltevex.intcpu.bar.BarAdjustmentEvent;
import daltevex.intcpu.bar.BarAdjustmentListener;
import daltevex.intcpu.bar.BarSet;
import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.util.PictureSight;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

public class QuantityStorageElement extends TElementBase implements BarAdjustmentListener
{
    /**
     * A single flag read at index 0, where off means the graphs are hidden.
     */
    protected TBoolsetProperty propSettings;

    /**
     * Holds the mode name as text, which is compared against the parameter table's names for the
     * detailed and total modes.
     */
    protected TBoolswitchProperty propMode;

    protected StorageDisplay storageDisplayTotal = null;

    protected StorageDisplay storageDisplayDetailed = null;

    /**
     * Per-type scale for the detailed display; createDisplays sets every entry to the maximum
     * quantity change.
     */
    protected double[] scale = null;

    /**
     * Divisor for the total display: 1.0 unless the simulator has an input bar set, in which case
     * it is that set's maximum value.
     */
    protected double totalScale = 1.0d;

    /**
     * Filled from the simulator's shared bar sets; entries may be null, and both arrays are
     * indexed together.
     */
    protected Bar[] inputBars = null;

    protected Bar[] outputBars = null;

    public QuantityStorageElement(SimInfoCLASS SimInfo, TElementBase _elParent)
    {
        super(SimInfo, _elParent);
        createAndInitializeProperties();
    }

    public QuantityStorageElement(TSimulatorBase _simParent)
    {
        super(_simParent);
        createAndInitializeProperties();
    }

    
    
    
    /**
     * Recomputes the totals from all bars on any change instead of reading the event. The loop
     * runs over inputBars.length and indexes outputBars too, so outputBars must be at least as
     * long. For example, scaled inputs 30 and 20, an output of 10 and a totalScale of 100 give
     * input 0.5, output 0.1 and change 0.4.
     */
    @Override
    public void adjustmentValueChanged(BarAdjustmentEvent event)
    {
        double input = 0;
        double output = 0;
        for (int i = 0; i < inputBars.length; i++)
        {
            if (inputBars[i] != null)
                input += ((BarAdapter) inputBars[i]).getScaledAdaptedValue();
            if (outputBars[i] != null)
                output += ((BarAdapter) outputBars[i]).getScaledAdaptedValue();
        }
        storageDisplayTotal.inputBars[0].setValue(input / totalScale);
        storageDisplayTotal.outputBars[0].setValue(output / totalScale);
        
        storageDisplayTotal.changesBars[0].setValue((input - output) / totalScale);
        
        // Only displays currently on the screen tree are laid out again and flagged for redraw.
        if (storageDisplayTotal.isOnScreen())
        {        	
        	storageDisplayTotal.layout();
        	storageDisplayTotal.setRedrawFlagForAll();
        }
        if (storageDisplayDetailed.isOnScreen())
        {
        	storageDisplayDetailed.layout();
        	storageDisplayDetailed.setRedrawFlagForAll();
        }
    }
    @Override
    public TElementBase clone(TElementBase _elParent)
    {
        return new QuantityStorageElement(super.SimInfo, _elParent);
    }

    /**
     * The graph flag starts off, and the mode switch defaults to the detailed mode name, so a new
     * element starts in detailed mode.
     */
    protected void createAndInitializeProperties()
    {
        Vector props = new Vector();
        props.addElement(((Resources) super.SimInfo).getResource("Show_storage_bar_graph_1"));
        boolean[] flags =
        { false };
        propSettings = new TBoolsetProperty(this, "", "SettingsProperty", flags, props);
        props = new Vector();
        props.addElement(((Simulator) super.SimInfo.simulator).parametersTable.getNameForDetailedVisualisationMode());
        props.addElement(((Simulator) super.SimInfo.simulator).parametersTable.getNameForTotalVisualisationMode());
        propMode = new TBoolswitchProperty(this, ((Resources) super.SimInfo).getResource("Visualisation_Mode_4"),
                "ModeProperty", ((Simulator) super.SimInfo.simulator).parametersTable
                        .getNameForDetailedVisualisationMode(), props);
    }

    protected void createDisplays()
    {
        ParametersTable paramTable = ((Simulator) super.SimInfo.simulator).parametersTable;
        int amount = paramTable.getAmountOfQuantityTypes();
        String[] names = paramTable.getNamesForTheQuantityTypes();
        Color[] colors = paramTable.getColorsForTheQuantityTypes();
        int[] coefficients = paramTable.getCoefficientsForTheDifferentTypes();
        int maxValue = paramTable.getMaxValueOfQuantityChanges();
        // Every type gets the same scale, which is the maximum quantity change.
        double[] scale = new double[amount];
        double totalScale = 0.0d;
        for (int i = 0; i < amount; i++)
            totalScale += coefficients[i];
        for (int i = 0; i < amount; i++)
            scale[i] = maxValue;
        this.scale = scale;
        this.totalScale = 1.0d;
        // Arrays of the type count are the fallback when the simulator has no shared bar sets, and
        // all their slots stay null.
        inputBars = new ActiveBar[amount];
        outputBars = new ActiveBar[amount];
        if (((Simulator) super.SimInfo.simulator).inputBarSet != null)
        {
            inputBars = ((BarSet) ((Simulator) super.SimInfo.simulator).inputBarSet).getBars();
            this.totalScale = ((Simulator) super.SimInfo.simulator).inputBarSet.getMaxValue();
        }
        if (((Simulator) super.SimInfo.simulator).outputBarSet != null)
            outputBars = ((BarSet) ((Simulator) super.SimInfo.simulator).outputBarSet).getBars();
        // The total display has one unnamed black series scaled by totalScale.
        storageDisplayTotal = new StorageDisplay(super.SimInfo, new String[] {""}, new Color[] {Color.black}, new double[] {this.totalScale});
        ((GEGraphObjectBase)getCurrentSight()).addGChild(storageDisplayTotal);
        // gParent is set by hand next to addGChild, so each display refers to the current sight.
        storageDisplayTotal.gParent = getCurrentSight();
        storageDisplayTotal.setTitle(((Simulator) super.SimInfo.simulator).parametersTable.getTitleOfGraphInTotalMode());        
        storageDisplayDetailed = new StorageDisplay(super.SimInfo, names, colors, scale);
        ((GEGraphObjectBase)getCurrentSight() ).addGChild(storageDisplayDetailed);
        storageDisplayDetailed.gParent = getCurrentSight();
        storageDisplayDetailed.setTitle(((Simulator) super.SimInfo.simulator).parametersTable.getTitleOfGraphInDetailedMode());        
        // Each non-null bar notifies both the detailed display and this element, so one change
        // updates the per-type graph and the total graph.
        for (int i = 0; i < inputBars.length; i++)
        {
            if (inputBars[i] != null)
            {
                ((ActiveBar) inputBars[i]).addBarAdjustmentListener(storageDisplayDetailed);
                ((ActiveBar) inputBars[i]).addBarAdjustmentListener(this);
            }
            if (outputBars[i] != null)
            {
                ((ActiveBar) outputBars[i]).addBarAdjustmentListener(storageDisplayDetailed);
                ((ActiveBar) outputBars[i]).addBarAdjustmentListener(this);
            }
        }
    }

    @Override
    protected void fillParentTypesVector()
    {
        addParentType("daltevex.intcpu.money.RootElement");
    }

    @Override
    protected void fillSightVector()
    {
    	Image image = ((Simulator) super.SimInfo.simulator).parametersTable.getStorageBitmap();
        addSight(new PictureSight(this, image));
    }

    /**
     * Displays are created even for the default element, which only takes a unique name and
     * returns before positioning.
     */
    @Override
    public void Initialize()
    {
        super.Initialize();
        createDisplays();
        if (isDefault())
        {
            setUniqueName("QuantityStorage");
            return;
        }
        storageDisplayTotal.Initialize();
        // Both displays share the reference point (0, 300), and setDetailedMode and setTotalMode
        // keep at most one of them on screen.
        storageDisplayTotal.setRefPoint(0, 300);
        storageDisplayDetailed.Initialize();
        storageDisplayDetailed.setRefPoint(0, 300);
        recalcDisplays();
    }

    public boolean isBarHidden()
    {
        // The stored flag means show, so it is inverted here.
        return !propSettings.getValue()[0];
    }

    public boolean isSelectable()
    {
        return false;
    }

    /**
     * Only asks the current sight for its rough rectangle, and no display is moved here.
     */
    public void recalcDisplays()
    {
        ((TGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).HostDoGetRoughRect();

    }

    public void recalcValueForTotalBar()
    {
    }

    @Override
    public void rfPropertiesChanged()
    {
        super.rfPropertiesChanged();
        // The default element's displays are never positioned, so property changes are ignored for
        // it.
        if (isDefault())
            return;
        // Hiding removes both displays, and the mode step below will not put one back while the
        // flag stays off.
        if (isBarHidden())
        {
            if (storageDisplayDetailed.isOnScreen())
            {
                storageDisplayDetailed.removeFromScreenTree();
            }
            if (storageDisplayTotal.isOnScreen())
            {
                storageDisplayTotal.removeFromScreenTree();
            }
        }
        // A mode value that matches neither name leaves the displays as they are.
        String val = propMode.getValue();
        if (val.equals(((Simulator) super.SimInfo.simulator).parametersTable.getNameForDetailedVisualisationMode()))
        {
            recalcDisplays();
            setDetailedMode();
        } else if (val.equals(((Simulator) super.SimInfo.simulator).parametersTable.getNameForTotalVisualisationMode()))
        {
            recalcDisplays();
            setTotalMode();
        }
        recalcDisplays();
        ((GEGraphObjectBase) getSight(super.SimInfo.simulator.sightMode)).setRedrawFlag(true);
    }

    protected void setDetailedMode()
    {
        if (storageDisplayTotal.isOnScreen())
        {
        	storageDisplayTotal.removeFromScreenTree();
        }
        // The total display is always taken off first, and the detailed one goes on only if the
        // graph flag is on.
        if (!storageDisplayDetailed.isOnScreen() && (!isBarHidden()))
        {
        	storageDisplayDetailed.putOnScreenTree();
        }
    }

    protected void setTotalMode()
    {
        if (storageDisplayDetailed.isOnScreen())
        {         
        	storageDisplayDetailed.removeFromScreenTree();
        }
        // The detailed display comes off, and the total one goes on only when the graph is not
        // hidden.
        if (!storageDisplayTotal.isOnScreen() && (!isBarHidden()))
        {        
        	storageDisplayTotal.putOnScreenTree();
        }
    }
}
