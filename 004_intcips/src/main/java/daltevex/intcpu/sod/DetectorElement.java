/*
 * An abstract base for spectrum elements placed inside a DetectorRegion. It draws a picture pinned
 * to the parent region's child reference point and keeps a read-only bar set, saved and restored
 * under its own name prefix. It positions that bar set beside its sight. While not a default
 * instance, it records itself as the simulator's single detector.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class DetectorElement extends SpectrumControlElement
{

	public DetectorElement(SimInfoCLASS SimInfo, TElementBase _elParent)
	{
		super(SimInfo, _elParent);
	}

	public void Externalize(daltevex.intcpu.cs.SaveRestoreManager srm)
	{
		super.Externalize(srm);
		// The bar set saves under "element.barset". The prefix is then put back to the element's
		// name so anything saved after this stays under the element.
		if (barSet != null)
		{
			srm.setPrefix(getUniqueName() + "." + barSet.getUniqueName());
			barSet.Externalize(srm);
		}
		srm.setPrefix(getUniqueName());
	}

	protected void fillParentTypesVector()
	{
		addParentType("daltevex.intcpu.sod.DetectorRegion");
	}

	protected void fillSightVector()
	{
		Image image = getImageForSight();
		Simulator simulator = (Simulator) SimInfo.simulator;
		// This sight ignores the requested point and always takes the parent region's child
		// reference point, so moving it cannot shift it off the region's slot.
		addSight(new PictureSight(this, image, Simulator.detectorImageSize)
		{
			public void setRefPoint(int x, int y)
			{
				Point correct = ((DetectorElement) parent).getCorrectRefPoint();
				super.setRefPoint(correct.x, correct.y);
			}
		});
	}

	public Point getCorrectRefPoint()
	{
		// Returns a copy, so callers cannot change the region's own point.
		return new Point(((LabeledRegionSight) getElParent().getSight(SimInfo.simulator.sightMode)).childRefPoint);
	}

	protected StateButton getGraphControlButton()
	{
		return ((Simulator) SimInfo.simulator).detectorGraphControlButton;
	}

	public void initializeBarSet()
	{
		// The bar set is filled with the subclass's weights before it is made read-only.
		barSet = new DetectorSpectrumBarSet(SimInfo, "DetectorSpectrumBarSet", null, false);
		updateLightSpectrumByElement();
		((LightSpectrumBarSet) barSet).setReadOnly(true);
	}

	public void Internalize(daltevex.intcpu.cs.SaveRestoreManager srm)
	{
		super.Internalize(srm);
		// Requires barSet to exist already, since it is used here without a null check.
		srm.setPrefix(getUniqueName() + "." + barSet.getUniqueName());
		barSet.Internalize(srm);
		srm.setPrefix(getUniqueName());
		recalcBarSet();

		// Bar visibility follows the shared detector graph button: PRESSED shows the bars, and any
		// other state hides them.
		if (getGraphControlButton().getState() == StateButton.PRESSED)
		{
			showBarSet();
		}
		else
		{
			hideBarSet();
		}
	}

	public void recalcBarSet()
	{
		Rectangle sightRect = getSight(SimInfo.simulator.sightMode).HostDoGetRoughRect();
		Rectangle barSetRect = barSet.HostDoGetRoughRect();

		int xMargin = 85;
		int yMargin = 45;

		// Example: a sight 100 wide and a bar set 60 high give the reference point (50 + 85, 30 +
		// 45) = (135, 75).
		barSet.setRefPoint(sightRect.width / 2 + xMargin, barSetRect.height / 2 + yMargin);
		barSet.recalc();
	}

	public void registerElementInSimulator()
	{
		// There is one detector slot, so the last element registered wins. Removal clears the slot
		// whichever detector holds it.
		if (!isDefault())
		{
			((Simulator) SimInfo.simulator).detector = this;
		}
	}

	public void removeElementFromSimulator()
	{
		if (!isDefault())
		{
			((Simulator) SimInfo.simulator).detector = null;
		}
	}

}
