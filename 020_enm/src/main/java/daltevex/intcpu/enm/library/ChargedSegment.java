/*
 * Approximates a charged segment by point charges about five pixels apart and sums their fields
 * into the Field.
 */
package daltevex.intcpu.enm.library;

//Отрезок, по которому распределен заряд
public class ChargedSegment extends ChargedElement
{
	public int xBegin, yBegin, xEnd, yEnd;	//Отрезок

	public ChargedSegment(int xBegin, int yBegin, int xEnd, int yEnd, TDouble charge)
	{
		this.xBegin = xBegin;
		this.yBegin = yBegin;
		this.xEnd = xEnd;
		this.yEnd = yEnd;
		this.charge = new TDouble(charge);
	}

	public void calculateFieldInPoint(int x, int y, Field field)
	{
		// Resets the field first because the loop only adds to it.
		field.xComponent = 0;
		field.yComponent = 0;

		// The length is truncated, then divided by 5: a 23-pixel segment gives 4 points, each with
		// a quarter of the charge. Under 5 pixels gives zero points, so the loop never runs and
		// the field stays zero.
		int pointsAmount = (int)Math.sqrt((xEnd - xBegin) * (xEnd - xBegin) + (yEnd - yBegin) * (yEnd - yBegin));
		pointsAmount /= 5;	//1 точка на 5 пикселов
//Заряд, приходящийся на одну точку
		double chargeValue = charge.doubleValue() / (double)pointsAmount;

		// Every point is sampled, each carrying chargeValue.
		for (int i = 0; i < pointsAmount; i++)
		{
			// Samples at i/n along the segment, so the start is included and the end point is not.
			double xSource = xBegin + ((xEnd - xBegin) * (double)i) / pointsAmount;
			double ySource = yBegin + ((yEnd - yBegin) * (double)i) / pointsAmount;

			double xDist = xSource - x;
			double yDist = ySource - y;

			field.add(ElectricField.createAndCalculate(chargeValue, xDist, yDist));
		}
	}
}
