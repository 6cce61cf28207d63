/*
 * Placeable light meter that reads its intensity from an engine LightMeter created at the same
 * position.
 */
package daltevex.intcpu.lnc.library;

public class LightMeter extends LNCObject
{

	public LightMeter(int x, int y)
	{
		super(x, y);
				
		physicalObject = new daltevex.intcpu.engine.lnc.LightMeter(x, y);
	}

	public double getIntensity()
	{
		return ((daltevex.intcpu.engine.lnc.LightMeter)physicalObject).getIntensity();
	}
}
