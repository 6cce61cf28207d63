package daltevex.intcpu.simulator.spm.gas2d;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 *
 * Базовый класс для представления
 * газа из молекул, которые двигаются по заданным
 * законам. В данном случае по просту - координаты
 * изменяются как сумма координаты и скорости	
 *
 *
 */
public abstract class MobileGas extends Gas implements CountableGas{
	/**
	 * Массив молекул
	 */
	protected Molecule[] m_molecules;

	/**
	 * Сетка ячеек, хранящая индексы молекул
	 */
	protected Grid m_grid;	

	/**
	 * нужно ли проверять находятся ли молекулы
	 * внутри или снаружи контейнера
	 */ 
	private boolean m_includeIIC = false; 	

	/**
	 * Выполняются ли для внутренних молекул статистики
	 */
	private boolean m_executeICStatistics = false; 	

	/**
	 * Выполняются ли для внешних молекул статистики
	 */
	private boolean m_executeOCStatistics = false; 	

	/**
	 * Максимальный номер удаляемых молекул
	 */
	private int m_delMolNum = 0; 	

    /**
     * Включить в показ скорости молекул.
     */
    private boolean m_showVectors = false;

    /**
     * Апертура для показа направлений скоростей стрелочками
     */
    private double m_apert = Math.PI/6;

    /**
     * Длина стрелочек. Их 2.
     */
    private double m_alength = 5;

    /**
     * Прямоугольник, в пределах
     * которого рисуются скорости
     */
    private Rectangle m_arrect;



	/**
	 * Конструктор. Параметры совпадают с параметрами
	 * базового Gas с тем лишь исключением,
	 * что здесь добавляется размер ячейки сетки
	 * @param cellSize
	 * Размер стороны ячейки грида
	 */
	public MobileGas(SimInfoCLASS SimInfo,GasContainer container,int cellSize) {
		super(SimInfo,container);
		// The grid covers only the container's rough rectangle, so positions rounded outside it go
		// to Grid with coordinates it may not cover.
		m_grid = new Grid(container.getRoughRect(),cellSize);
	}

	public MobileGas(GasContainer container,int cellSize) {
		this(null,container,cellSize);
	}
	
	/**
	 * Добавлене молекулы в массив молекул.
	 * Требуется для процедуры рождения молекул
	 * в объеме
	 * @param _m
	 * Собственно рожденная молекула
	 */
	protected synchronized void addMolecule(Molecule _m)
	{
		// если массив пустой просто инициализируем массив
		if (m_molecules==null)
		{
			// The first molecule is registered in the grid at index 0, like every later one.
			m_molecules = new Molecule[1];
			m_molecules[0]=_m;
			m_grid.setIndex(Math.round(_m.x),Math.round(_m.y),0);
		}
		else
		{
			Molecule[] mols = new Molecule[m_molecules.length+1];
			System.arraycopy(m_molecules, 0, mols, 0, m_molecules.length);
			mols[m_molecules.length] = _m;
			int x = Math.round(_m.x);
			int y = Math.round(_m.y);
			// The new molecule's index equals the old length, so the grid is updated before the
			// array is swapped.
			m_grid.setIndex(x,y,m_molecules.length);		
			m_molecules = mols;
		}
	}
		

	/**
	 * Метод помещает массив молекул в общей массив.
	 * Требуется для процедуры рождения множества молекул.
	 * @param
	 * _molecules Массив помещаемых молекул
	 */
	protected synchronized void addMolecules(Molecule[] _molecules)
	{
		// если массив пустой просто
		// инициализируем массив
		if (m_molecules==null)
		{
			 // Molecules added into an empty gas get no grid cells here; later batches do.
			 m_molecules = new Molecule[_molecules.length];
			 for (int i = 0; i < _molecules.length;i++)
			 {
			 	m_molecules[i] = _molecules[i];	
			 }
		}
		else
		{
			Molecule m = null;
			Molecule[] mols = new Molecule[m_molecules.length+_molecules.length];

			System.arraycopy(m_molecules, 0, mols, 0, m_molecules.length);
			System.arraycopy(_molecules, 0, mols, m_molecules.length, _molecules.length);

			for (int i = 0; i < _molecules.length; i++)
			{
				m = _molecules[i];
				int x = Math.round(m.x);
				int y = Math.round(m.y);
				// Indices continue after the existing ones: with 10 present, the third new
				// molecule gets index 12.
				m_grid.setIndex(x,y,i+m_molecules.length);		
			}
			m_molecules = mols;
		}
	}

	//--------------------------------------------------------------------
	/**
	 * Рождение молекулы. Перегруженный метод.
	 */
	public synchronized boolean bornMolecule(Molecule _m)
	{
		// это означает, что в данном месте объекта
		// уже зарегистрирована молекула
		// отвечаем неуспешной попыткой рождения
		if (m_grid.getIndex((int)_m.x,(int)_m.y)!=Grid.EMPTY)
		{
			return false;
		}
		addMolecule(_m);
		return true;
	}
	//--------------------------------------------------------------------

	/**
	 * Подсчет количества молекул в прямоугольнике
	 */
	public synchronized int countMolNumber(Rectangle _rct)
	{
		int counter = 0;
		Molecule m = null;
		// A null array, which exists after flush or deleting the last molecule, means no molecules.
		if (m_molecules==null) return 0;
		for (int i = 0; i < m_molecules.length; i++)
		{
			m = m_molecules[i];
			// Bounds are strict, so molecules lying exactly on an edge of the rectangle are not
			// counted.
			if ((m.x>_rct.x)&&(m.x<(_rct.x+_rct.width))&&
				(m.y>_rct.y)&&(m.y<(_rct.y+_rct.height)))
			{
				counter++;
			}
		}
		return counter;	
	}

	//--------------------------------------------------------------------
	/**
	 * Удаление молекулы с определенным номером.
	 * 
	 * @param
	 *_n Номер молекулы
	 */
	protected synchronized void deleteMolecule(int _n)
	{
		int x = 0;
		int y = 0;
		Molecule m = null;

		// если в массиве одна молекула,
		// то после удаления получим пустой массив
		// поэтому просто обнуляем
		
		if (m_molecules.length==1)
		{
			// For a single molecule only _n = 0 is a valid index here.
			m_molecules[_n] = null;
			m_molecules = null; 
			return;
		}

		Molecule[] mols = new Molecule[m_molecules.length-1];

		// переносим часть до удаляемого 
		for (int i = 0; i < _n; i ++)
		{
			mols[i] = m_molecules[i];
		}

		// переносим оставшуюся часть
		for (int i = _n; i < mols.length; i ++)
		{
			mols[i] = m_molecules[i+1];
		}

		// оповещаем решетку об удалении
		// молекулы.
		m = m_molecules[_n];
		x = Math.round(m.x);
		y = Math.round(m.y);			
		m_grid.setIndex(x,y,Grid.EMPTY);		
		m_molecules = mols;
	}
	//--------------------------------------------------------------------			

	//--------------------------------------------------------------------
	/**
	 * Выполнение измерений для
	 * шага симуляции. Этот метод должен
	 * перегружаться
	 */
	protected synchronized void doStatistics(Molecule _m)
	{
	}
	//--------------------------------------------------------------------			
	
	/**
	 * Реализация режима симуляции. Перегруженный
	 * метод. Исползует методы позиции возможной, и
	 * коллизии - которые должны быть перегружены в
	 * дочерненм классе.
	 */		
	public synchronized void doStep()
	{
		// An empty gas performs no step and gathers no statistics.
		if (m_molecules==null) return;

		int index = 0; 
		
		Vector outarr = null;

		if (m_includeIIC)
		{
			// для упаковки номеров молекул вышедших
			// за пределы контейнра
		 	outarr = new Vector();
		}	
		
		// текущая молекула и молекула-препятствие
		Molecule m1 = null;
		Molecule m2 = null;

		GasContainer cont = getContainer();
		if (m_executeICStatistics) 
		{
			startStatistics();
		}

		// стереотипный блок обсчета сдвига частиц
		// и проверки на удаление
		for (int i = 0; i < m_molecules.length;i++)
		{
			// старое значение координаты частицы
			try {
			m1 = m_molecules[i];
			}
			catch (ArrayIndexOutOfBoundsException _e)
			{
				System.out.println("1 m_molecules[i]: "+i+" "+m_molecules);
			}

			// ее старое положение удаляется из решетки
			// и далее в очереди к записи
			m_grid.setIndex(Math.round(m1.x),Math.round(m1.y),Grid.EMPTY);

			// вычисляем сдвиг
			m1.x +=m1.vx;
			m1.y +=m1.vy;
			
			// симулируем захвачивание внешнего объема
			// и выброс из него
			if ((m_includeIIC)&&(m_delMolNum<=0))
			{
				if (!cont.isInContainer(m1))
				{
					// Indices are collected in ascending order, as removeMolecules requires.
					outarr.addElement(new ObjectInt(i));
					m_delMolNum--;
				}
				else
				{
					cont.interactWithWalls(m1);
				}
			}
			else
			{
				// взаимодействие со стенками
				// объема и отражение
				cont.interactWithWalls(m1);
			}

			// вычисляем координаты новой ячейки грида
			// (может отличаться от прежней)
			int nx = Math.round(m1.x);
			int ny = Math.round(m1.y);

			// попытка обнаружить существование препятствия
			try 
			{
				// If the lookup throws, index is reset so no collision is computed.
				index = positionPossibility(m1);
			}
			catch (ArrayIndexOutOfBoundsException _e)
			{
				index = -1;
				System.out.println("Exception in spm: "+_e);
				if (m1!=null)
				{
					System.out.println(m1.toString());
				}
			}
			// The collision partner is found before this molecule claims its new cell, so it
			// cannot collide with itself.
			if (index!=-1)
			{
				try {
					m2 = m_molecules[index];
					setVelosityAfterCollision(m1,m2);
				}
				catch (ArrayIndexOutOfBoundsException _e)
				{
					System.out.println(" 2 m_molecules[i]: "+index+", "+
						m_molecules.length);
				}
			}
			try {
				 m_grid.setIndex(nx,ny,i);
			}
			catch (ArrayIndexOutOfBoundsException _e)
			{
				System.out.println("Mobile do step set index");	
			} 

			// Inside statistics see each molecule right after its move, including those about to
			// be removed.
			if (m_executeICStatistics)
			{
				doStatistics(m1);
			}
		}

		if (m_executeICStatistics) 
		{
			stopStatistics();
		}

		// реальное удаление молекул вышедших
		// за пределы контейнера
		if (m_includeIIC&&(outarr.size()!=0))
		{
			removeMolecules(outarr);
		}

		// Outside statistics run after removal, over the surviving molecules only.
		if (m_executeOCStatistics) 
		{
			startStatistics();
			for (int i = 0; i < m_molecules.length; i++)
			{
				doStatistics(m_molecules[i]);
			}
			stopStatistics();
		}		
	}
	//-------------------------------------------------------------------------------

	/**
	 * Очищение ячеек решетки под новые позиции.
	 * Требуется для всех молекул
	 * которые должны подвинуться (например из-за внешней
	 * силы) 
	 */
	protected synchronized void emptyCells(Vector _delnums)
	{
		int delnum = 0;
		Molecule ml = null;
		for (int i = 0; i < _delnums.size(); i++)
		{
			// Entries must be ObjectInt holding valid indices into m_molecules.
			delnum = ((ObjectInt)_delnums.elementAt(i)).val;			
			ml = m_molecules[delnum];
			m_grid.setIndex(Math.round(ml.x),Math.round(ml.y),Grid.EMPTY);				
		}
	}

	//-------------------------------------------------------------------------------
	/**
	 * Полное освобождение данных объекта
	 */
	public synchronized void flush()
	{
		Molecule m = null;
		
		// освобождение каждой ячейки грида
		for (int i = 0; i < m_molecules.length;i++)
		{
			m = m_molecules[i];
			m_grid.setIndex(Math.round(m.x),Math.round(m.y),Grid.EMPTY);		
		}
	
		m_molecules = null;
	}

	//-------------------------------------------------------------------------------
	/**
	 * Включение внутренних статистик
	 */
	protected synchronized void includeInsideStatistics(boolean _f)
	{
		m_executeICStatistics = _f;
	}

	//-------------------------------------------------------------------------------
	/**
	 * Включение контроля за молекулами
	 * вышедшими за пределы контейнера
	 */
	protected synchronized void includeIsInContainer(boolean _f)
	{
		m_includeIIC = _f;
	}
	//-------------------------------------------------------------------------------
	/**
	 * Включение внешних статистик
	 */
	protected synchronized void includeOutsideStatistics(boolean _f)
	{
		m_executeOCStatistics = _f;
	}


	//-------------------------------------------------------------------------------
	/**
	 * Определение собственных клеток грида
	 * для всех молекул
	 */
	protected synchronized void occupyCells()
	{
		// молекула, которая должна
		// занять ячейку решетки
		Molecule ml = null;

		// Rewrites every molecule's index, so it restores the grid after arrays are built without
		// registration.
		for (int i = 0; i < m_molecules.length; i++)
		{
			ml = m_molecules[i];
			m_grid.setIndex(Math.round(ml.x),Math.round(ml.y),i);			
		}
	}


	/**
	 * Метод, определяющий первую возможную позицию
	 * для помещения частицы. Этот метод
	 * и нужно перегружать для дочерних классов.
	 * Базовая реализация определяет существует ли уже позиция
	 * в ячейке, и если нет, то смотирт в окружайющих ячейках -
	 * с расстоянием до центра объявной частицы меньше
	 * заданного - то есть в этих ячейках находится препятсвие.
	 * Если такое препятствие существует возвращается его
	 * индекс в массиве m_molecules
	 * Если препятствия нет -
	 * возвращается -1;
	 */

	public synchronized int positionPossibility(int x, int y)
	{
		// определение параметров молекулы использвавшейся
		// при позиционировании
		Molecule nmol = null;

		// значение индекса
		int index;

		// проверяем позицию на занятость
		index = m_grid.getIndex(x,y);
		// A directly occupied cell wins before any neighbour is examined.
		if (index!=Grid.EMPTY)
		{
			// ячейка уже занята
			return index;
		}
		else
		{
			// точка, в которой находится ячейка
			// из доступной области
			Point cp = m_grid.getCellPosition(x,y);
			int cellsize = m_grid.getCellSize();
			// радиус частицы для расчетов существовавния где -нибудь препятствий
			cellsize = cellsize/2;
			// квадрат радиуса для дальнейшего сравнения
			int rq = cellsize*cellsize;

			// - если дошли досюда, то значит нужно искать
			// препятствие
			for (int i=-1;i<=1;i++)
			{
				// смотрим ячейки ПОД ТЕКУЩЕЙ ЯЧЕЙКОЙ
				index = m_grid.getCellIndex(cp.x+i,cp.y+1);
				if (index!=Grid.EMPTY)
				{
					nmol = m_molecules[index];
					// расстояние до центра
					// встретившейся неподалеку молекулы
					int xdelt = Math.round(nmol.x)-x;
					int ydelt = Math.round(nmol.y)-y;
					if ((xdelt*xdelt+ydelt*ydelt)<=rq)
					{
						// определили - дальше ехать некуда
						return index;
					}
				}

				// смотрим ячейки НАД ТЕКУЩЕЙ ЯЧЕЙКОЙ
				index = m_grid.getCellIndex(cp.x+i,cp.y-1);
				if (index!=Grid.EMPTY)
				{
					// определяем молекулу, которая существует
					// в данной ячейке
					nmol = m_molecules[index];
					// расстояние до центра
					// встретившейся неподалеку молекулы
					int xdelt = Math.round(nmol.x)-x;
					int ydelt = Math.round(nmol.y)-y;
					if ((xdelt*xdelt+ydelt*ydelt)<=rq)
					{
						// определили - дальше ехать некуда
						return index;
					}
				}
			}


			// смотрим ячейку СПРАВА ОТ ТЕКУЩЕЙ
			index = m_grid.getCellIndex(cp.x+1,cp.y);
			if (index!=Grid.EMPTY)
			{
				// определяем молекулу, которая существует
				// в данной ячейке
				nmol = m_molecules[index];
				// расстояние до центра
				// встретившейся неподалеку молекулы
				int xdelt = Math.round(nmol.x)-x;
				int ydelt = Math.round(nmol.y)-y;
				if ((xdelt*xdelt+ydelt*ydelt)<=rq)
				{
					// определили - дальше ехать некуда
					return index;
				}
			}

			// смотрим ячейку СЛЕВА ОТ ТЕКУЩЕЙ
			index = m_grid.getCellIndex(cp.x-1,cp.y);
			if (index!=Grid.EMPTY)
			{
				// определяем молекулу, которая существует
				// в данной ячейке
				nmol = m_molecules[index];
				// расстояние до центра
				// встретившейся неподалеку молекулы
				int xdelt = Math.round(nmol.x)-x;
				int ydelt = Math.round(nmol.y)-y;
				if ((xdelt*xdelt+ydelt*ydelt)<=rq)
				{
					// определили - дальше ехать некуда
					return index;
				}
			}
		}

		return -1;
	}
	//-------------------------------------------------------------------------------
	/**
	 * То же, что и предыдущий метод, но параметр
	 * другой
	 */
	public synchronized int positionPossibility(Molecule _m)
	{
		// Uses the same rounding as the grid writes.
		return positionPossibility(Math.round(_m.x),Math.round(_m.y));
	}
	//-------------------------------------------------------------------------------
	/**
	 * Удаление молекул с определенными номерами
	 * за один проход по массиву.
	 * Номера должны идти по возрастанию.
	 *  
	 * @param
	 * _arr Номера молекул
	 */
	protected synchronized void removeMolecules(Vector _arr)
	{

		int delidx = 0;
		int curidx = 0;
		Molecule delmol = null;
		int delnum = 0;
		Molecule[] mols = null;
		Molecule m = null;

		// удалять нечего
		if (_arr.size()==0)
		{
			return;
		}

		// рассчитываем размерность нового массива
		mols = new Molecule[m_molecules.length-_arr.size()];
		delidx = 0;
		curidx = 0;
		// номер первой удаляемой
		// молекулы
		delnum = ((ObjectInt)_arr.elementAt(0)).val;

		delmol = null;
		// в этом цикле перебираем весь старый массив
		for (int i = 0; i < m_molecules.length; i++)
		{
			// если текущая не удаляемая
			if (i!=delnum)
			{
				m = m_molecules[i];
				// Survivors are renumbered as they are copied, so the grid matches the compacted
				// array.
				m_grid.setIndex(Math.round(m.x),Math.round(m.y),curidx);
				mols[curidx] = m;
				curidx++;
			}
			else // текущая команда на удаление
			{
				delmol = m_molecules[i];
				m_grid.setIndex(Math.round(delmol.x),Math.round(delmol.y),Grid.EMPTY);
				// если новые номера команд уже не поступают
				// просто дальше ничего не надо
				// делать!
				if ((_arr.size()-1)>delidx)
				{
					delidx++;
					delnum = ((ObjectInt)_arr.elementAt(delidx)).val;
				}
			}
		}

		m_molecules = mols;
	}
	//-------------------------------------------------------------------------------
	/**
	 * Показ векторов скорости
	 */
	public void paintVelocitiesVectors(Graphics g)
	{
		if (!m_showVectors)
		{
			return;
		}

		if (m_molecules==null)
		{
			return;
		}

		int scale = 10;
		g.setColor(Color.red);
		Molecule m1 = null;
		int type = 0;
		// количество нарисованных векторов обрезается
		int j = 0;
		// The first molecule's type is the first type drawn.
		if (m_molecules.length!=0)
		{
			type = m_molecules[0].type;
		}
		for (int i = 0; i < m_molecules.length; i++)
		{
			// At most about eleven arrows are drawn, split between the first type and one other.
			if (j==11)
			{
				break;
			}
			m1 = m_molecules[i];
			// нанесем указатели скоростей для тех молекул
			// тип которых - первый из встретившихся
			if (j==5)
			{
				// найдем следующий тип
				for (int k = 0; k < m_molecules.length; k++)
				{
					Molecule m2 = m_molecules[k];	
					if (m2.type!=type)
					{
						type = m2.type;
						j++;
						break;
					}
				}
			}
			if (m1.type==type)
			{
				// внутри прямоугольника
				if ((m_arrect==null)||(m_arrect.contains(Math.round(m1.x),Math.round(m1.y))))
				{
					// тело
					g.drawLine((int)m1.x,(int)m1.y,(int)(m1.x+m1.vx*scale),
						(int)(m1.y+m1.vy*scale));
					// стрелка
					// 
					// угол со знаком, задающий направлние стрелки
					double b = Math.atan(m1.vy/m1.vx);
					// The two barbs point backward from the tip at plus and minus m_apert, by
					// default 30 degrees.
					double a1 = b+Math.PI+m_apert;
					double a2 = b+Math.PI-m_apert;
					// если vx - минус, тогда отраженный плюс
					double sign = m1.vx/Math.abs(m1.vx);
					g.drawLine((int)(m1.x+m1.vx*scale),(int)(m1.y+m1.vy*scale),
						(int)(m1.x+m1.vx*scale+sign*m_alength*Math.cos(a1)),
						(int)(m1.y+m1.vy*scale+sign*m_alength*Math.sin(a1)));
					g.drawLine((int)(m1.x+m1.vx*scale),(int)(m1.y+m1.vy*scale),
						(int)(m1.x+m1.vx*scale+sign*m_alength*Math.cos(a2)),
						(int)(m1.y+m1.vy*scale+sign*m_alength*Math.sin(a2)));							j++;
				}
			}
		}
	}
	//-------------------------------------------------------------------------------
	/**
	 * Установка прямоугольника для поиска молекул на которых рисуются
	 * векторы
	 */
	public void setArrowRect(Rectangle r)
	{
		m_arrect = r;
	}
	//-------------------------------------------------------------------------------
	/**
	 * Установка признака показыва направления скоростей
	 */
	public void showVectors(boolean _f)
	{
		m_showVectors = _f;
	}
	//-------------------------------------------------------------------------------
	/**
	 * Установка максимального номера удаляемых молекул
	 * искуственно
	 */
	public void setDelMolNum(int _num)
	{
		m_delMolNum = _num;
	}

	//-------------------------------------------------------------------------------
	/**
	 * Изменение скоростей после коллизии.
	 * Мы приводим положения двух молекул
	 * в соответствие с последующей верлетовской
	 * итерацией. При этом эти молекулы как центы масс
	 * бесструктурных молекул и, следоватьно, обсчет
	 * их поведения мы ведем в соответвтии с ньютоновским 
	 * законом отражения
	 * @param m1,m2
	 */
	public abstract void setVelosityAfterCollision(Molecule m1, Molecule m2);

	//-------------------------------------------------------------------------------
	/**
	 * Начало сбора статистик за шаг.
	 * Этот метод должен перегружаться
	 */
	protected synchronized void startStatistics()
	{
	}

	//-------------------------------------------------------------------------------
	/**
	 * Окончание сбора статистик за шаг.
	 * Этот метод должен перегружаться
	 */
	protected synchronized void stopStatistics()
	{
	}
}
