/*
 * Builds a rectangular element whose charge an UpAndDownElectricProperty splits between top and
 * bottom, with one sensor at the centre; left and right share one zero-charge holder. recalcState
 * recomputes only while recalculation is enabled and the iteration number is below 3, so later
 * iterations keep the split found early. setCharge passes the same check with iteration 1.
 */
package daltevex.intcpu.enm.library;

/** ЄFormalizedAttrЄБак (поляризованные заряды)Є
 */
public class Tank extends EMElement
{
	public Tank(int x1, int y1, int x2, int y2, double charge)
	{
		super((x1+x2)/2, (y1+y2)/2, 0, 0, null, null);
		
		TDouble tankCharge = new TDouble(charge);
        SensorsContainer sensors = new SensorsContainer((x1+x2)/2,(y1+y2)/2);
        sensors.addElement(new Sensor(0,0));
        UpAndDownElectricProperty prop = new UpAndDownElectricProperty(tankCharge, null, sensors);
		setElectricProperty(prop);
		TDouble zeroCharge = new TDouble(0);
		ChargedRect shape = new ChargedRect(x1, y1, x2, y2, prop.upCharge, prop.downCharge, zeroCharge, zeroCharge);
		prop.setShape(shape);
	}

	/**
	 * Set through disableRecalc; while true, recalcState and setCharge leave the up and down split
	 * unchanged.
	 */
	protected boolean disableRecalc = false;
	public void disableRecalc(boolean b)
	{
		disableRecalc = b;
	}

	public double getCharge()
	{
		return eProp.charge.doubleValue();
	}

	public double getDownCharge()
	{
		return ((UpAndDownElectricProperty)eProp).getDownCharge().doubleValue();
	}

	public double getPotential()
	{
		// A field that is not yet an ElectricField gives potential 0 here instead of a failed
		// cast.
		Field f = ((Sensor)eProp.sensors.firstElement()).field;
		if (f instanceof ElectricField)
			return ((ElectricField)f).potential;
		else
			return 0;
	}

	public double getUpCharge()
	{
		return ((UpAndDownElectricProperty)eProp).getUpCharge().doubleValue();
	}

	public boolean recalcState(int iterationNumber)
	{
		if (!disableRecalc && iterationNumber < 3)
			eProp.recalcState();
		return true;
	}

	public void setCharge(double charge)
	{
		eProp.charge.set(charge);
		recalcState(1);
	}
}
