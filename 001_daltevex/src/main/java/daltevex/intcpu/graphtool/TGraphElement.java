/*
 * Plots one chosen value against another on a TGraphSight and holds the editable settings for that
 * plot. The constructor builds every property, and resolveGraphValues rebuilds both axis choice
 * lists from the values offered by every GraphValueProducer element. rfPropertiesChanged then
 * looks up the selected values by name and pushes them, with all scale, label, grid, bar and
 * refresh settings, onto the sight for the current sight mode. Externalize and Internalize keep
 * the two selected names, so resolveGraphValues can restore a selection whose choice index is not
 * yet valid. rfChangeMode starts a fresh plot when the mode goes from 0 to 1 and stops it when it
 * goes back.
 */
package daltevex.intcpu.graphtool;

import java.util.Vector;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolsetProperty;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TChoiceProperty;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TIntegerProperty;
import daltevex.intcpu.cs.TStringProperty;

public class TGraphElement extends TElementBase
{
	/**
	 * Saved under ".updateRate" and returned by getRate; setRate ignores zero or negative values.
	 */
	protected int updateRate = 1000;

	public TChoiceProperty XgraphValues;
	public TChoiceProperty YgraphValues;
	public TIntegerProperty RefreshTime;
	public TBoolsetProperty ShowOptions;
	public TBoolswitchProperty horizontalNumbersOptions;
	public TBoolsetProperty isInPrintingMode;
	public TBoolswitchProperty ScaleMode;
	public TIntegerProperty xstepPxls;
	public TIntegerProperty ystepPxls;
	public TIntegerProperty precision;
	public TDoubleProperty xstep, ystep;
	public TDoubleProperty yMin, xMin;
	public TStringProperty xlabel;
	public TStringProperty ylabel;

	public TBoolsetProperty runRise;
	public TIntegerProperty barCount;

	/**
	 * Rebuilt by resolveGraphValues with the None placeholder first, then each producer's values
	 * in element-list order; getGraphValueByName locks on this vector while scanning it.
	 */
	protected Vector graphValues = new Vector();

	/**
	 * Placeholder value named with the "None" resource, so a lookup by that name finds it;
	 * Initialize sets it on both sight axes.
	 */
	private TNoneGraphValue None;
	protected boolean toStop = false;

	/**
	 * Mode seen by the previous rfChangeMode call, used to detect the 0 to 1 and 1 to 0
	 * transitions.
	 */
	protected int LastMode;
	/**
	 * Selected horizontal name, refreshed before saving and used by resolveGraphValues when the
	 * horizontal choice index is not correct.
	 */
	private String valueX;
	private String valueY;

	public TGraphElement(SimInfoCLASS SimInfo, TElementBase _parent)
	{
		super(SimInfo, _parent);
		None = new TNoneGraphValue(SimInfo.getResource("None"));
		Vector yvalues = new Vector();
		yvalues.addElement(SimInfo.getResource("None"));
		// Holds only "None" until resolveGraphValues installs the producers' names.
		YgraphValues =
			new TChoiceProperty(this, SimInfo.getResource("Vertical_variable"), "Ygraph", SimInfo.getResource("None"), yvalues);

		yMin =
			new TDoubleProperty(this, SimInfo.getResource("Vert_begin_value"), "yminvalue", -2000, 2000, (double) 0.001, (double) 0);
		ystep =
			new TDoubleProperty(this, SimInfo.getResource("Vert_step_value"), "ystep", (double) 0.0001, (double) 100, (double) 0.0001, (double) 1);
		ystepPxls = new TIntegerProperty(this, SimInfo.getResource("Vert_step_size,_pxls"), "ystepPxls", 10, 50, 1, 20);
		ylabel = new TStringProperty(this, SimInfo.getResource("Vert_scale_label"), "ylabel", SimInfo.getResource("default"));

		Vector xvalues = new Vector();
		xvalues.addElement(SimInfo.getResource("None"));
		XgraphValues =
			new TChoiceProperty(this, SimInfo.getResource("Horizontal_variable"), "XgraphValues", SimInfo.getResource("None"), xvalues);

		xMin =
			new TDoubleProperty(this, SimInfo.getResource("Hor_begin_value"), "xminvalue", -2000, 2000, (double) 0.001, (double) 0);
		xstep =
			new TDoubleProperty(this, SimInfo.getResource("Hor_step_value"), "xstep", (double) 0.0001, (double) 100, (double) 0.0001, (double) 1);
		xstepPxls = new TIntegerProperty(this, SimInfo.getResource("Hor_step_size,_pxls"), "xstepPxls", 10, 50, 1, 20);
		xlabel = new TStringProperty(this, SimInfo.getResource("Hor_scale_label"), "xlabel", SimInfo.getResource("default"));
		precision = new TIntegerProperty(this, SimInfo.getResource("Step_precision"), "precision", 0, 5, 1, 1);

		// Index 0 turns on rise-and-run bars and index 1 shades segments; rfPropertiesChanged
		// reads them by these positions.
		boolean[] rris = { false, false };
		Vector rrnames = new Vector();
		rrnames.addElement(SimInfo.getResource("Rises_and_run"));
		rrnames.addElement(SimInfo.getResource("Shade_segments"));
		runRise = new TBoolsetProperty(this, "", "runrise", rris, rrnames);
		barCount = new TIntegerProperty(this, SimInfo.getResource("Number_of_segments"), "barscount", 1, 10, 1, 5);

		Vector mvec = new Vector();
		mvec.addElement(SimInfo.getResource("auto"));
		mvec.addElement(SimInfo.getResource("hand"));
		ScaleMode = new TBoolswitchProperty(this, SimInfo.getResource("Scale_mode"), "mode", SimInfo.getResource("auto"), mvec);

		Vector names = new Vector();
		names.addElement(SimInfo.getResource("Show_marker"));
		names.addElement(SimInfo.getResource("Clear_graphic"));
		names.addElement(SimInfo.getResource("Dynamic_scales"));
		// Index 0 shows the marker, 1 clears the plot and 2 makes scales dynamic;
		// rfPropertiesChanged reads them by position and resets index 1 after use.
		boolean[] wis = { true, false, true };
		ShowOptions = new TBoolsetProperty(this, SimInfo.getResource("Options"), "ShowOptions", wis, names);
		RefreshTime =
			new TIntegerProperty(this, SimInfo.getResource("Refresh_time,_ms"), "GraphRefreshTime", 100, 1000, 10, 200);

		names = new Vector();
		names.addElement(SimInfo.getResource("..._at_the_zero_axis"));
		names.addElement(SimInfo.getResource("..._at_the_bottom_of_the_g"));
		// The selected text is compared with the zero-axis resource string in rfPropertiesChanged,
		// so both must come from the same resource.
		horizontalNumbersOptions =
			new TBoolswitchProperty(
				this,
				SimInfo.getResource("Show_horizontal_numbers_.."),
				"HorizontalNumbersOptions",
				SimInfo.getResource("..._at_the_zero_axis"),
				names);
		names = new Vector();
		names.addElement(SimInfo.getResource("dark_grid_lines"));
		isInPrintingMode = new TBoolsetProperty(this, "", "isInPrintingMode", new boolean[] { false }, names);

		LastMode = 0;
	}

	public TElementBase clone(TElementBase parent)
	{
		// Builds a new element with default property values; nothing from this instance is carried
		// over.
		return new TGraphElement(SimInfo, parent);
	}

	public boolean destroy()
	{
		// Raises the stop flag before the base class tears the element down.
		toStop = true;
		return super.destroy();
	}

	public double differentiate(int x)
	{
		// Takes the first entry of the array the sight returns for pixel column x.
		return ((TGraphSight) getSight(SimInfo.simulator.sightMode)).differentiate(x)[0];
	}

	public void Externalize(SaveRestoreManager srm)
	{
		super.Externalize(srm);
		srm.saveField(".updateRate", updateRate);
		// Reads the live selections so the saved names match what is currently chosen.
		valueX = XgraphValues.getValue();
		valueY = YgraphValues.getValue();
		srm.saveField("valueX", valueX);
		srm.saveField("valueY", valueY);
	}

	protected void fillSightVector()
	{
		addSight(new TGraphSight(this));
	}

	public String getDifferentialUnit()
	{
		// For example, a Y unit "m" and an X unit "s" give "m/s"; an empty string is returned when
		// either name has no matching value.
		GraphValue Xvalue = getGraphValueByName(XgraphValues.getValue());
		GraphValue Yvalue = getGraphValueByName(YgraphValues.getValue());
		if ((Yvalue == null) || (Xvalue == null))
			return "";
		return Yvalue.getUnit() + "/" + Xvalue.getUnit();
	}

	public GraphValue getGraphValueByName(String humanName)
	{
		// Linear scan where the first match wins among duplicate names; a null entry or null name
		// raises a NullPointerException that ends the search with null, even when a later entry
		// would match.
		synchronized (graphValues)
		{
			for (int i = 0; i < graphValues.size(); i++)
			{
				try
				{
					GraphValue curval = (GraphValue) graphValues.elementAt(i);
					if (curval.getHumanName().equals(humanName))
						return curval;
				}
				catch (NullPointerException exc)
				{
					return null;
				}
			}
		}
		return null;
	}

	public String getHumanName()
	{
		return SimInfo.getResource("Graph");
	}

	public String getIntegralUnit()
	{
		// Same lookup as getDifferentialUnit but joined with "*", and any exception yields an
		// empty string.
		try
		{
			GraphValue Xvalue = getGraphValueByName(XgraphValues.getValue());
			GraphValue Yvalue = getGraphValueByName(YgraphValues.getValue());
			if ((Yvalue == null) || (Xvalue == null))
				return "";
			return Yvalue.getUnit() + "*" + Xvalue.getUnit();
		}
		catch (Exception e)
		{
			return "";
		}
	};
	public int getRate()
	{
		return updateRate;
	}

	public void Initialize()
	{
		super.Initialize();
		if (isDefault())
			setUniqueName("Graph #");
		try
		{
			// Both axes start on the None placeholder; any exception, such as a failed cast of the
			// sight, is ignored.
			TGraphSight sight = (TGraphSight) getSight(SimInfo.simulator.sightMode);
			sight.setXgraphValue(None);
			sight.setYgraphValue(None);
		}
		catch (Exception e)
		{
		}
	}

	public double integrate(int x, int y, PolygonGraphObject area)
	{
		return ((TGraphSight) getSight(SimInfo.simulator.sightMode)).integrate(x, y, area);
	}

	public void Internalize(SaveRestoreManager srm)
	{
		super.Internalize(srm);
		// Only the names are restored here; they take effect when resolveGraphValues next runs and
		// finds the choice index not correct.
		updateRate = srm.getInteger(".updateRate", updateRate);
		valueX = srm.getString("valueX", valueX);
		valueY = srm.getString("valueY", valueY);
	}

	public boolean isSelectable()
	{
		return true;
	}

	public void rfChangeMode(int newMode)
	{
		super.rfChangeMode(newMode);
		// switching from mode 0 to mode 1 restarts the plot
		if (newMode == 1)
		{
			if (LastMode == 0)
			{
				// Refreshing first makes the sight use the current axis values and settings before
				// the plot is cleared and switched on.
				rfPropertiesChanged();
				((TGraphSight) getSight(SimInfo.simulator.sightMode)).clearPlot();
				((TGraphSight) getSight(SimInfo.simulator.sightMode)).ON = 1;
			}
		}
		if (newMode == 0)
		{
			// Leaving mode 1 for 0 switches the sight off; other transitions leave its ON flag
			// unchanged.
			if (LastMode == 1)
			{
				((TGraphSight) getSight(SimInfo.simulator.sightMode)).ON = 0;
			}
		}
		LastMode = newMode;
	}
	private void resolveGraphValues()
	{
		String valx;
		// A valid current choice wins over the name restored by Internalize.
		if (XgraphValues.isIndexCorrect())
			valx = XgraphValues.getValue();
		else
			valx = valueX;

		String valy;
		if (YgraphValues.isIndexCorrect())
			valy = YgraphValues.getValue();
		else
			valy = valueY;
		Vector Elements = SimInfo.simulator.makeAllElementsList();
		// Rebuilt from scratch on every call, so values of removed elements disappear from both
		// lists.
		graphValues.removeAllElements();
		graphValues.addElement(None);
		Vector graphValuesNames = new Vector();
		graphValuesNames.addElement(SimInfo.getResource("None"));
		for (int j = 0; j < Elements.size(); j++)
		{
			TElementBase curEl = (TElementBase) Elements.elementAt(j);
			if (curEl instanceof GraphValueProducer)
			{
				GraphValue[] ElementGraphValues = ((GraphValueProducer) curEl).getGraphValues();
				for (int i = 0; i < ElementGraphValues.length; i++)
				{
					graphValues.addElement(ElementGraphValues[i]);
					graphValuesNames.addElement(ElementGraphValues[i].getHumanName());
				}
			}
		}
		XgraphValues.setVarNames(graphValuesNames);
		YgraphValues.setVarNames(graphValuesNames);

		// A previous name that no producer offers any more falls back to "None".
		if (!XgraphValues.setValue(valx))
			XgraphValues.setValue(SimInfo.getResource("None"));
		if (!YgraphValues.setValue(valy))
			YgraphValues.setValue(SimInfo.getResource("None"));

	}
	public void changeProperties()
	{
		// Refreshing the lists first lets the base property handling see current choices.
		resolveGraphValues();
		super.changeProperties();
	}
	public void rfPropertiesChanged()
	{
		resolveGraphValues();
		GraphValue Xvalue = getGraphValueByName(XgraphValues.getValue());
		GraphValue Yvalue = getGraphValueByName(YgraphValues.getValue());

		TGraphSight sight = (TGraphSight) getSight(SimInfo.simulator.sightMode);
		sight.setXgraphValue(Xvalue);
		sight.setYgraphValue(Yvalue);

		// Index 1 is written back as false, so a clear request acts once per properties change.
		boolean[] wis = ShowOptions.getValue();
		if (wis[0])
			sight.showMarker();
		else
			sight.doMarker();
		if (wis[1])
		{
			sight.clearPlot();
			wis[1] = false;
			ShowOptions.setValue(wis);
		}
		sight.isDynamic = wis[2];
		String mode = ScaleMode.getValue();
		if (mode.equals(SimInfo.getResource("auto")))
		{
			try
			{
				// If either axis value is null, the NullPointerException skips the remaining label
				// and precision settings.
				sight.isAuto = true;
				sight.xscale.setLabel(Xvalue.getUnit());
				sight.yscale.setLabel(Yvalue.getUnit());
				sight.xscale.setPrecision(precision.getValue());
				sight.yscale.setPrecision(precision.getValue());
			}
			catch (NullPointerException exc)
			{
			}
		}
		else if (mode.equals(SimInfo.getResource("hand")))
		{
			try
			{
				sight.isAuto = false;
				// The typed label is lowercased before the comparison, so any capitalisation of
				// the "default" text selects the axis unit when the resource text itself is
				// lowercase.
				String newLabel = xlabel.getValue().toLowerCase();
				if (newLabel.equals(SimInfo.getResource("default")))
					sight.xscale.setLabel(Xvalue.getUnit());
				else
					sight.xscale.setLabel(xlabel.getValue());
				newLabel = ylabel.getValue().toLowerCase();
				if (newLabel.equals(SimInfo.getResource("default")))
					sight.yscale.setLabel(Yvalue.getUnit());
				else
					sight.yscale.setLabel(ylabel.getValue());

				sight.xscale.setPrecision(precision.getValue());
				sight.yscale.setPrecision(precision.getValue());
				sight.xscale.setStepPxls(xstepPxls.getValue());
				sight.yscale.setStepPxls(ystepPxls.getValue());
				sight.xscale.setZeroValue(xMin.getValue());
				sight.yscale.setZeroValue(yMin.getValue());
				sight.xscale.setStep(xstep.getValue());
				sight.yscale.setStep(ystep.getValue());

				// Scales are recomputed only after all their step, zero and pixel settings are in
				// place, and hot spots are placed from the updated scales.
				sight.xscale.update();
				sight.yscale.update();

				sight.placeHotSpots();

			}
			catch (NullPointerException exc)
			{
			}
		}
		// The zero-axis choice hides the bottom axis numbers; any other choice shows them.
		if (horizontalNumbersOptions.getValue().equals(SimInfo.getResource("..._at_the_zero_axis")))
			sight.xscale.isAxeShown = false;
		else
			sight.xscale.isAxeShown = true;

		if (isInPrintingMode.getValue()[0])
		{
			sight.xscale.gridColor = TScale.darkGridColor;
			sight.yscale.gridColor = TScale.darkGridColor;
		}
		else
		{
			sight.xscale.gridColor = TScale.lightGridColor;
			sight.yscale.gridColor = TScale.lightGridColor;
		}

		// Bar count and the two runRise flags go to the sight together in one call.
		int numberOfBars = barCount.getValue();
		boolean showBars = runRise.getValue()[0];
		boolean shadeSegments = runRise.getValue()[1];
		sight.setBarStyle(numberOfBars, showBars, shadeSegments);

		// Refresh rate is set before the redraw flag and the zero-line update, so the next draw
		// uses every setting above.
		sight.setRefreshRate(RefreshTime.getValue());
		sight.setRedrawFlag(true);
		sight.updateZeroLine();
	}
	public void setRate(int updateRate)
	{
		// For example, setRate(0) keeps the previous rate.
		if (updateRate <= 0)
			return;
		this.updateRate = updateRate;
	}

	public void Stop(boolean toStop)
	{
		this.toStop = toStop;
	}

}
