package daltevex.intcpu.enm.library;

/** Датчик поля с позицией (x, y) и значением поля, регистрируемым датчиком.
 * Все точки датчика задаются в системе координат объекта!
*/

public class Sensor
{
    /** поле (значение поля, измеряемое в сенсоре)*/
	public Field field;
	public int x;
	public int y;
	
	/**
	 * Starts with a zero field so readers never get null before the first field update.
	 */
	public Sensor(int x, int y)
	{
		this.x = x;
		this.y = y;
		this.field = new Field(0.0,0.0);
	}
	
	/**
	 * Keeps the given field object rather than a copy.
	 */
	public Sensor(int x, int y, Field field)
	{
		this.x = x;
		this.y = y;
		this.field = field;
	}
	public void set(Field field)
	{
		this.field = field;
	}

}
