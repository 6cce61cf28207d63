package daltevex.intcpu.simulator.spm.gas2d;

/**
 * Информация о молекулах на вход и выход
 */
class RMoleculesInfo{

	/**
	 * Тип молекулы
	 */
	public int m_type;
	
	/**
	 * Количество молекул
	 */
	public int m_number;

	/**
	 * Откуда удаление
	 */ 
	public boolean m_isLower;
	//-------------------------------------------	
	/**
	 * Полный конструктор
	 */
	public RMoleculesInfo(boolean _isLower, int _type, int _num)
	{
		m_type = _type;
		m_number = _num;
		m_isLower = _isLower;
	}
}
