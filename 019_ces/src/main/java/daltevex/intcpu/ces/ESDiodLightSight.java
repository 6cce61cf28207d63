/*
 * Rotatable sight with no hot spots that shows the lit diode images. Its static name list is also
 * read by ESDiod.Initialize to fill ESDiodSight's spare image slots.
 */
package daltevex.intcpu.ces;

// =============== ESDiodLightSight ===============
public class ESDiodLightSight extends ESRotatableSight
{
	public ESDiodLightSight ( ESElementBase parent )
	{ super( parent ); }
	protected void placeHotSpots()
	{
	}
	protected void fillHotSpotsVector()
	{
	}
	public static ESImageInfo[] get4ImagesLightNames()
	{
		ESImageInfo[] info = new ESImageInfo[4];
		info[0] = new ESImageInfo("diodReal_Light.gif", true);
		info[1] = new ESImageInfo("diodReal_Light1.gif", false);
		info[2] = new ESImageInfo("diodReal_Light2.gif", false);
		info[3] = new ESImageInfo("diodReal_Light3.gif", false);
		return info;
	}
	ESImageInfo[] get4ImagesNames()
	{
		return get4ImagesLightNames();
	}
}
