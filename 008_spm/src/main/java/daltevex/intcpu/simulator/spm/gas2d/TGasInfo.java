package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Color;

/**
 * Класс, хранящий информацию о атрибутах спецгаза
 *
 */
public class TGasInfo{
	/**
	 * Имя газа
	 */
	public String m_name;

	/**
	 * Скорость молекул
	 */
	public double m_speed;
	
	/**
	 * Цвет молекул
	 */
	public Color m_color;
	
	/**
	 * Цвет границы молекул
	 */
	public Color m_bound_color;
	
	/**
	 * Количество молекул
	 */
	public int m_number;

	/**
	 * Радиус молекулы
	 */
	public int m_radius;

	/**
	 * Масса молекулы
	 */
	public double m_mass;
	//---------------------------------------------//
	/**
	 * Минимальный конструктор
	 */
	public TGasInfo(String _name, Color _col, double _speed, double _mass,int _rad, int _nm)
	{
		m_speed = _speed;
		m_color = _col;
		// The boundary color defaults to the fill color.
		m_bound_color = _col;
		m_number = _nm;
		m_radius = _rad;
		m_mass = _mass;
		m_name = _name;
	}
	//---------------------------------------------//
	/**
	 * Полный конструктор
	 */
	public TGasInfo(String _name, Color _col, Color _bcol, double _speed, double _mass,int _rad, int _nm)
	{
		this(_name,_col,_speed,_mass,_rad,_nm);
		m_bound_color = _bcol;
	}
	//---------------------------------------------//
}
