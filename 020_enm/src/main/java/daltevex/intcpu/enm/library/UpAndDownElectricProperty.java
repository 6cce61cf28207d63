/*
 * Splits an element's charge between its up and down sides according to the vertical field at its
 * first sensor. Both holders start at the full charge and take the halves only once recalcState
 * runs. The getters return new TDouble copies, while the public fields hand out the holders
 * themselves.
 */
package daltevex.intcpu.enm.library;

public class UpAndDownElectricProperty extends ElectricProperty
{
	public UpAndDownElectricProperty(TDouble ch, ChargedShape sh, SensorsContainer sens)
	{
		super(ch, sh, sens);
		upCharge = new TDouble(ch.doubleValue());
		downCharge = new TDouble(ch.doubleValue());
	}

	public TDouble getDownCharge()
	{
		return new TDouble(downCharge.doubleValue());
	}

	public TDouble getUpCharge()
	{
		return new TDouble(upCharge.doubleValue());
	}

	public boolean recalcState()
	{
		// Needs at least one sensor; only the first is read.
		double xComp = ((Sensor)(sensors.elementAt(0))).field.xComponent;
		double yComp = ((Sensor)(sensors.elementAt(0))).field.yComponent;
		double common = charge.doubleValue();
		double dif;
		// Fields within ±0.003 give no shift. Beyond that, dif is 4000 times the magnitude with
		// the field's sign, e.g. 0.005 gives 20, and the clamp below caps 0.02 (which gives 80) at
		// 50.
		if (yComp > 0.003)
		{
			dif = 4 * Math.abs(yComp) / 0.001;
		}
		else
			if (yComp < -0.003
                )
                dif = -4 * Math.abs(yComp) / 0.001;
			else
				dif = 0;
        if (dif > 50)
        {
            dif = 50;
        }
        else
            if (dif < -50)
            {
                dif = - 50;
            }
		// The shape reads these holders directly, so they hold the true side charges, e.g. common 10,
		// dif 20 gives up 25 and down -15.
		upCharge.set(common/2+dif);
		downCharge.set(common/2-dif);
		return true;
	}

	public TDouble upCharge;
	public TDouble downCharge;
}
