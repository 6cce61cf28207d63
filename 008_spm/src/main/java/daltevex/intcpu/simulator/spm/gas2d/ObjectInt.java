/*
 * Wraps an int molecule index so it can be stored in a Vector.
 */
package daltevex.intcpu.simulator.spm.gas2d;

/**
 * Сущность для упаковки
 */
class ObjectInt{
	public int val;
	//-------------------------------------------------------
	/**
	 * Конструктор
	 */
	ObjectInt(int _val)
	{
		val = _val;
	}	
}
