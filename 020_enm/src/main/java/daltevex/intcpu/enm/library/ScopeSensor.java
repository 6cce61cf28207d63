/*
 * Models a point probe: an element with zero charge and no charged shape, holding a single sensor
 * at its own position. Its getters expose the property's side charges and the sensor's potential,
 * and recalcState only asks the property to recompute.
 */
package daltevex.intcpu.enm.library;

/** ЄFormalizedAttrЄДатчик (осциллограф)Є
 */
public class ScopeSensor extends EMElement
{
	public ScopeSensor(int x, int y)
	{
		super(x, y, 0, 0, null, null);
        SensorsContainer sensors = new SensorsContainer (x,y);
        sensors.addElement(new Sensor(0,0));
		OrientedElectricProperty prop = new OrientedElectricProperty(new TDouble(0), null, sensors);
		setElectricProperty(prop);
		prop.setShape(null);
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
		// Needs the sensor's field to be an ElectricField; the plain Field a new Sensor starts
		// with makes this cast throw.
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

	public boolean recalcState(int iterationNumber)
	{
		eProp.recalcState();
		return true;
	}
}
