/*
 * Maps a charge magnitude to a line width from 0 to 5 in steps of 20: −35 gives 2, 0.3 gives 0,
 * and 100 gives 5.
 */
package daltevex.intcpu.enm.library;

public class ChargeToWidthConverter
{
	public static int getWidth(double Charge)
	{
		Charge = Math.abs(Charge);
		if (Charge > 0.5 && Charge <= 20.)
			return 1;
		if (Charge > 20.0 && Charge <= 40.)
			return 2;
		if (Charge > 40.0 && Charge <= 60.)
			return 3;
		if (Charge > 60.0 && Charge <= 80.)
			return 4;
		if (Charge > 80.)
			return 5;
	
		return 0;
	}
}
