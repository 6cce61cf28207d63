package daltevex.intcpu.energytool;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.label.TextLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * <code>TwoAreaEnergyBarsSight</code> is a sight class for
 * <code>TwoAreaEnergyBarsElement</code>
 * 
 */
public class TwoAreaEnergyBarsSight extends EnergyBarsSightBase {

	/**
	 * Factory to produce bars.
	 */
	protected static final BarFactory barFactory = new BarFactory() {

		public Bar createBar(SimInfoCLASS SimInfo) {
			// Bars created within the same millisecond get the same name, so the name is not
			// guaranteed unique.
			Bar bar = new FramedBar(SimInfo, "bar" + System.currentTimeMillis());
			bar.setTitleColor(new Color(90, 90, 90));
			bar.setFont(barTitleFont);
			bar.setBarSize(new Dimension(80, 10));
			return bar;
		}

	};

	/**
	 * The constructor for <code>TwoAreaEnergyBarsSight</code> class.
	 * 
	 * @param parent
	 *            Parent element.
	 */
	public TwoAreaEnergyBarsSight(TElementBase parent) {
		super(parent);
		// Transparency is set, yet Show still paints its own white background.
		isTransparent = true;
	}

	/**
	 * Creates two bar sets.
	 * 
	 * @return Array with two bar sets.
	 * @see daltevex.intcpu.energytool.EnergyBarsSightBase#createBarSets()
	 */
	protected BarSet[] createBarSets() {
		// Both sets are usually created in the same millisecond and so often share a name; their
		// order is what matters: index 0 is external, index 1 is internal.
		BarSet[] barSets = { new BarSet(SimInfo, "barSet" + System.currentTimeMillis()),
				new BarSet(SimInfo, "barSet" + System.currentTimeMillis()) };
		return barSets;
	}

	/**
	 * Creates filters: external changes go to the first bar set, internal
	 * changes to the second one.
	 * 
	 * @return Array of two filters.
	 */
	protected EnergyChangeFilter[] createFilters() {
		// Filters pair by index with barSets and labels: the first takes external changes into the
		// work area.
		EnergyChangeFilter[] filters = { new EnergyChangeFilter(1.0) {
			public boolean acceptEnergyChange(EnergyChange ec) {
				// Changes whose magnitude is at most 1e-6 are dropped so zero-sized bars are not
				// created.
				return !ec.isInternal() && Math.abs(ec.getQuantity()) > 1e-6;
			}

			public BarSet getFilterBarSet() {
				return barSets[0];
			}

			public BarFactory getFilterBarFactory() {
				return barFactory;
			}

		}, new EnergyChangeFilter(1.0) {
			public boolean acceptEnergyChange(EnergyChange ec) {
				// Complement of the first filter by isInternal; near-zero changes are rejected by
				// both.
				return ec.isInternal() && Math.abs(ec.getQuantity()) > 1e-6;
			}

			public BarSet getFilterBarSet() {
				return barSets[1];
			}

			public BarFactory getFilterBarFactory() {
				return barFactory;
			}

		} };
		return filters;
	}

	/**
	 * Creates labels for Work and Internal areas.
	 * 
	 * @return Array of <code>TextLabel</code>s.
	 * @see daltevex.intcpu.energytool.EnergyBarsSightBase#createLabels()
	 */
	protected TextLabel[] createLabels() {
		// Label order must match the bar-set order: work done first, internal changes second.
		TextLabel[] labels = { new TextLabel(SimInfo, SimInfo.getResource("WORK_DONE_ON_SYSTEM_4"), areaTitleFont, 0, Color.black, Color.white, true),
				new TextLabel(SimInfo, SimInfo.getResource("ENERGY_CHANGES_IN_SYSTEM_5"), areaTitleFont, 0, Color.black, Color.white, true) };
		return labels;
	}

	/**
	 * Returns the position of scale line to draw. This sight always uses
	 * position <code>1</code>.
	 * 
	 * @return <code>1</code>
	 * @see daltevex.intcpu.energytool.EnergyBarsSightBase#getScalePosition()
	 */
	protected int getScalePosition() {
		return 1;
	}
	
	/**
	 * The white fill is painted before super.Show so the bars and labels are drawn over it.
	 */
	public void Show(Graphics g) {
		g.setColor(Color.white);
		g.fillRect(roughRect.x, roughRect.y, roughRect.width, roughRect.height);
		super.Show(g);
	}


}
