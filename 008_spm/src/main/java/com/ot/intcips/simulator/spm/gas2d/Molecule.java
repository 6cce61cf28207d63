package com.ot.intcips.simulator.spm.gas2d;

/**
 * Структура для описания молекул.
 * 	Поле type - описывает тип молекулы,
 *  поля x,y - координаты молекулы,
 *  поля vx,vy - ее скорость
 *
 */
public class Molecule{
	public float x;
	public float y;
	public float vx;
	public float vy;
	public int type;

	/**
	 * для отладки
	 * чтобы знать, что у
	 * сбоящей молекулы внутри
	 */
	public String toString()
	{
		// A debugging string showing only the type and position.
		return super.toString()+" type: "+type+" x: "+x+"y"+y;
	}
}
