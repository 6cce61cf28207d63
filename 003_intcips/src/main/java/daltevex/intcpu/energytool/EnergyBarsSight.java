/*
 * Builds an energy bar display with three areas: energy entering the system, energy leaving it,
 * and energy changes inside it. The base class uses the three create methods to get bar sets,
 * filters and title labels. Each filter accepts a kind of energy change and names a bar set by
 * index, plus a factory that makes new bars for that set. The index order 0 input, 1 output, 2
 * internal is shared by bar sets, filters and labels.
 */
package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class EnergyBarsSight extends EnergyBarsSightBase
{
	protected Color areaColor = Color.lightGray;
	protected final String inputAreaTitle;
	protected final String outputAreaTitle;
	protected final String internalAreaTitle;

	/**
	 * Shared by all instances and only changed inside the synchronized nextBarName, so concurrent
	 * callers never get the same count.
	 */
	private static long barCounter = 0;

	private static synchronized String nextBarName()
	{
		return "bar" + System.currentTimeMillis() + "_" + (barCounter++);
	}

	/**
	 * Makes framed bars with a grey title and an 80 by 10 bar for the input and output areas.
	 */
	protected static final BarFactory ioBarFactory = new BarFactory()
	{
		public Bar createBar(SimInfoCLASS SimInfo)
		{
			// The name comes from the clock in milliseconds plus a running count, so bars made
			// within the same millisecond still get distinct names.
			Bar bar = new FramedBar(SimInfo, nextBarName());
			bar.setTitleColor(new Color(90, 90, 90));
			bar.setFont(barTitleFont);
			bar.setBarSize(new Dimension(80, 10));
			return bar;
		}
	};

	protected static final BarFactory internalBarFactory = new BarFactory()
	{
		public Bar createBar(SimInfoCLASS SimInfo)
		{
			Bar bar = new FramedBar(SimInfo, nextBarName());
			bar.setTitleColor(new Color(90, 90, 90));
			bar.setFont(barTitleFont);
			bar.setBarSize(new Dimension(80, 10));
			return bar;
		}
	};

	public EnergyBarsSight(TElementBase theParent)
	{
		super(theParent);

		// Titles are looked up after super returns, so SimInfo is available here.
		inputAreaTitle = SimInfo.getResource("ENERGY_INPUT_1");
		outputAreaTitle = SimInfo.getResource("ENERGY_OUTPUT_2");
		internalAreaTitle = SimInfo.getResource("ENERGY_CHANGES_IN_SYSTEM_3");
	}

	protected BarSet[] createBarSets()
	{
		// Index 0 holds input bars, 1 output bars and 2 internal bars, matching the filters below.
		BarSet[] barSets =
		{
			new BarSet(SimInfo, "barSet" + System.currentTimeMillis()),
			new BarSet(SimInfo, "barSet" + System.currentTimeMillis()),
			new BarSet(SimInfo, "barSet" + System.currentTimeMillis())
		};
		return barSets;
	}

	protected EnergyChangeFilter[] createFilters()
	{
		EnergyChangeFilter[] filters =
		{
			new EnergyChangeFilter(1.0)
			{
				public boolean acceptEnergyChange(EnergyChange ec)
				{
					// A change of exactly zero fails both this test and the output test, so it
					// gets no bar.
					return !ec.isInternal() && ec.getQuantity() > 0.0;
				}

				public BarSet getFilterBarSet()
				{
					return EnergyBarsSight.this.barSets[0];
				}

				public EnergyBarsSightBase.BarFactory getFilterBarFactory()
				{
					return EnergyBarsSight.ioBarFactory;
				}
			},
			new EnergyChangeFilter(-1.0)
			{
				public boolean acceptEnergyChange(EnergyChange ec)
				{
					return !ec.isInternal() && ec.getQuantity() < 0.0;
				}

				public BarSet getFilterBarSet()
				{
					return EnergyBarsSight.this.barSets[1];
				}

				public EnergyBarsSightBase.BarFactory getFilterBarFactory()
				{
					return EnergyBarsSight.ioBarFactory;
				}
			},
			new EnergyChangeFilter(1.0)
			{
				public boolean acceptEnergyChange(EnergyChange ec)
				{
					// Changes of magnitude at most 1E-6 are dropped, so 5E-7 is ignored while
					// -0.002 is shown.
					return ec.isInternal() && Math.abs(ec.getQuantity()) > 1E-6;
				}

				public BarSet getFilterBarSet()
				{
					return EnergyBarsSight.this.barSets[2];
				}

				public EnergyBarsSightBase.BarFactory getFilterBarFactory()
				{
					return EnergyBarsSight.internalBarFactory;
				}
			}
		};
		return filters;
	}

	protected TextLabel[] createLabels()
	{
		// Same order as the bar sets: input, output, internal.
		TextLabel[] labels =
		{
			new TextLabel(SimInfo, inputAreaTitle, areaTitleFont, 0, Color.black,
				Color.white, false),
			new TextLabel(SimInfo, outputAreaTitle, areaTitleFont, 0, Color.black,
				Color.white, false),
			new TextLabel(SimInfo, internalAreaTitle, areaTitleFont, 0, Color.black,
				Color.white, false)
		};

		// make all of them transparent
		for (int i = 0; i < 3; i++)
			labels[i].setTransparent(true);

		return labels;
	}

	public Color getAreaColor() {
		return areaColor;
	}

	protected int getScalePosition() {
		return 1;
	}

	public void setAreaColor(Color areaColor) {
		this.areaColor = areaColor;
	}

	public void Show(Graphics g)
	{
		super.Show(g);
	}
}
