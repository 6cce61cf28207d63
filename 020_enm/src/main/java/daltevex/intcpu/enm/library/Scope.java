/*
 * Builds a rectangular charged element centred on its rectangle, with one field sensor at that
 * centre and an OrientedElectricProperty holding the charge. The ChargedRect is passed the
 * property's own up, down, left and right charge holder objects rather than new ones. The getters
 * read back through eProp, and setCharge stores the new total and recalculates at once.
 */
package daltevex.intcpu.enm.library;

/** ЄFormalizedAttrЄСвободный заряд (прямоугольник)Є
 */
public class Scope extends EMElement
{
	public Scope(int x1, int y1, int x2, int y2, double charge)
	{
		// Integer division truncates the centre, e.g. x1 0 and x2 5 give 2.
		super((x1+x2)/2, (y1+y2)/2, 0, 0, null, null);
		TDouble scopeCharge = new TDouble(charge);
        SensorsContainer sensors = new SensorsContainer ((x1+x2)/2,(y1+y2)/2);
        sensors.addElement(new Sensor(0,0));
		OrientedElectricProperty prop = new OrientedElectricProperty(scopeCharge, null, sensors);
		setElectricProperty(prop);
		ChargedRect shape = new ChargedRect(x1, y1, x2, y2, prop.upCharge, prop.downCharge, prop.leftCharge, prop.rightCharge);
		prop.setShape(shape);
	}

	public double getCharge()
	{
		return eProp.charge.doubleValue();
	}

	public double getDownCharge()
	{
		return ((OrientedElectricProperty)eProp).getDownCharge().doubleValue();
	}

	public double getLeftCharge()
	{
		return ((OrientedElectricProperty)eProp).getLeftCharge().doubleValue();
	}

	public double getPotential()
	{
		// The sensor's field must already be an ElectricField, such as one set by
		// setFieldProducedByShape; the plain Field a new Sensor starts with makes this cast throw.
		return ((ElectricField)((Sensor)eProp.sensors.firstElement()).field).potential;
	}

	public double getRightCharge()
	{
		return ((OrientedElectricProperty)eProp).getRightCharge().doubleValue();
	}

	public double getUpCharge()
	{
		return ((OrientedElectricProperty)eProp).getUpCharge().doubleValue();
	}

	public boolean isIgnoredElement(EMElement el)
	{
		return false;
	}

	public boolean recalcState(int iterationNumber)
	{
		eProp.recalcState();
		return true;
	}

	public void setCharge(double charge)
	{
		eProp.charge.set(charge);
		recalcState(1);
	}
}
