package daltevex.intcpu.simulator.spm.gas2d;

import java.util.Vector;

/**
 * Поток, периодически убирающий из газа
 * накопленные для удаления молекулы.
 * В классе содержится набор иформаций
 * о том, сколько и каких молекул нужно 
 * убрать.
 */
class MoleculesCollector extends Thread{

	/**
	 * Газ, из которого убираются молекулы
	 *
	 */
	private DiffusCompoundIGas m_gas;

	/**
	 * Вектор информации о собранных молекулах
	 */
	private Vector m_info = new Vector();

	/**
	 * Период уборки (мсек)
	 */
	private int m_refreshTime = 100;
	//-------------------------------------------------------------
	/**
	 * Конструктор
	 */
	public MoleculesCollector(DiffusCompoundIGas _gas)
	{
		m_gas = _gas;
	}

	//-------------------------------------------------------------
	/**
	 * Добавет _num молекулы
	 * типа _type в ожидании 
	 * сборки для данного газа
	 */
	public synchronized void addMolecules(boolean _isLower,int _type,int _num)
	{
		// Missing entries are created with zero, so the count becomes _num.
		getInfo(_isLower,_type).m_number+=_num;
	}
	//-------------------------------------------------------------
	/**
	 * Находит информацию 
	 * о молекулах типа _type
	 * и данном _isLower
	 */
	public RMoleculesInfo findInfo(boolean _isLower,int _type)
	{
		RMoleculesInfo inf = null;
		for (int i = 0; i < m_info.size(); i++)
		{
			inf = (RMoleculesInfo)m_info.elementAt(i);
			if ((inf.m_type==_type)&&(inf.m_isLower==_isLower))
			{
				return inf;
			}
		}
		return null;		
	}
	//-------------------------------------------------------------
	/**
	 * Получает информацию 
	 * о молекулах типа _type
	 * и данном _isLower
	 */
	public RMoleculesInfo getInfo(boolean _isLower,int _type)
	{
		RMoleculesInfo info =  findInfo(_isLower,_type);
		if (info==null)
		{
			info = new RMoleculesInfo(_isLower,_type,0);
			m_info.addElement(info);
		}
		return info;		
	}
	//-------------------------------------------------------------
	/**
	 * Получает из сборщика
	 * количество молекул обозначенного блока 
	 */
	public int getMoleculesNum(boolean _isLower,int _type)
	{
		RMoleculesInfo info = findInfo(_isLower,_type);
		if (info==null)
		{
			return 0;
		}
		return info.m_number;
	}
	//-------------------------------------------------------------
	/**
	 * Полная инициализация информации
	 */
	public synchronized void reset()
	{
		// Replacing the vector drops all pending counts at once.
		m_info = new Vector();
	}

	//-------------------------------------------------------------
	/**
	 * Основной процесс-контролер
	 */
	public void run()
	{	
		// The loop never ends; an interrupt is printed and the loop goes on.
		while (true)
		{
			try
			{
				tryToRemove();
				sleep(m_refreshTime);
			}
			catch (InterruptedException _e)
			{
				System.out.println(""+_e);
			}
		}
	}

	//-------------------------------------------------------------
	/**
	 * Устанавливает новый
	 * квант реального времени
	 */
	public void setRefreshTime(int _time)
	{
		m_refreshTime = _time;
	}
	//-------------------------------------------------------------
	/**
	 * Сбор молекул
	 */
	public synchronized void tryToRemove()
	{
		RMoleculesInfo info = null;
		for (int i = 0; i < m_info.size(); i++)
		{
			info = (RMoleculesInfo)m_info.elementAt(i);
			// The returned value is taken as the remaining count for that entry.
			info.m_number = m_gas.tryToRemove(info.m_isLower,info.m_number,info.m_type);
		}
	}

	//-------------------------------------------------------------
	/**
	 * Увеличивает количество ожидающих
	 * удаления молекул до _num,
	 * если их меньше
	 */
	public synchronized void upgradeMoleculesNum(boolean _islower,int _type,int _num)
	{
		// Raises only, never lowers; a smaller _num leaves the pending count alone.
		RMoleculesInfo info = getInfo(_islower,_type);
		if (info.m_number<_num)
		{
			info.m_number = _num;
		}
	}
}
