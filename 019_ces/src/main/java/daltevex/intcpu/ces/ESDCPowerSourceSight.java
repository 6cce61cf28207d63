/*
 * Fixed-orientation sight of the DC source that draws the cell image and writes the current
 * voltage, rounded to one decimal, in green.
 */
package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import daltevex.intcpu.cs.Resources;

// =============== ESDCPowerSourceSight ===============
public class ESDCPowerSourceSight extends ESUnrotatableSight
{
	public ESDCPowerSourceSight ( ESElementBase _parent )
	{ super( _parent); }
	ESImageInfo getImageName()
	{
		return new ESImageInfo("cellVReal.gif", true);
	}
	public void Initialize()
	{
		super.Initialize();
		// Only a non-default element is put on screen.
		if (!this.parent.isDefault())
		{
			this.putOnScreen();
		}
	}
	protected void Show (Graphics gc)
	{
		super.Show(gc);
		gc.setFont(new Font("Arial", Font.PLAIN, 10));
		double val = ((ESDCPowerSource)super.parent).voltage.getValue();
		// Rounds to one decimal: 4.56 becomes 45.6, rounds to 46, and shows as 4.6.
		val = Math.round(val*10.0)/10.0;
		gc.setColor(Color.green);
		gc.drawString(""+val+" "+((Resources)this.SimInfo).getResource("V"), -15, 5);
	}
}
