package daltevex.intcpu.simulator.spm.gas2d;

import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Класс газа, представляющего решетку
 * молекул, совершающих только тепловые
 * колебания. Этот класс нужен для того,
 * чтобы покрыть заданные области трубы
 * решетками, задача которых - не давать
 * газу уходить за пределы определенных
 * координат. При этом есть нюанс - если
 * эти решетки приделывать повторно в 
 * процессе эволюции системы, то они 
 * могут пересоздаваться в решетках, закрывающих
 * уже имеющиеся внешние молекулы
 *
 *
 */
public class SolidGrate extends IdealBallGas{
	/**
	 * Это количество частиц, чтобы
	 * заэкранировать пространство
	 */
	private int m_num;

	/**
	 * Конструктор. Параметры совпадают с параметрами
	 * базового IdealBallGas
	 */
	public SolidGrate(SimInfoCLASS SimInfo,GasContainer container,int nMolecules,
		Color color, double speed,int _rad, int cellSize)
	{
		super(SimInfo,container,nMolecules,color,speed,_rad,cellSize);
		m_num = nMolecules; 
	}

	/**
	 * Один шаг симуляции. Решетка заставляет
	 * свои молекулы колебаться: нулевая скорость
	 * чередуется со случайной
	 */
	public void doStep()
	{
	 	Molecule m1 = null;
		for (int i = 0; i < m_molecules.length; i++)
		{
			m1 = m_molecules[i];
			if ((m1.vx==0)&&(m1.vy==0))
			{
	  			// The random components lie in the range from -m_speed to m_speed and are rounded
	  			// to whole numbers, so both may come out as zero.
	  			m1.vx =  Math.round((Math.random()-0.5)*2*m_speed);
				m1.vy =  Math.round((Math.random()-0.5)*2*m_speed);
			}
			else
			{
				m1.vx =   0;
				m1.vy =   0;
			}
		}
	}

	/**
	 * Показ газа, то есть переопределение метода
	 * базового класса. 
	 */
	public void paint(Graphics g)
	{
		g.setColor(m_color);
		Molecule m = null;
		boolean enable = true;
		for (int i = 0; i < m_molecules.length; i++)
		{
			m = m_molecules[i];	
			if (m_visrect!=null)
			{
				// The drawing adds the velocity, so a molecule appears shifted during its
				// oscillation even though its position stays the same.
				enable = m_visrect.contains(Math.round(m.x+m.vx),Math.round(m.y+m.vy));
			}
			if (enable)
			{
		 	g.fillOval
				(
					Math.round(m.x+m.vx-m_radius),Math.round(m.y+m.vy-m_radius),2*m_radius,2*m_radius
				);			
			}
		}
	}
	
	/**
	 * Заполнение прямоугольника контейнера
	 * молекулами решетки, расставленными
	 * в центры одинаковых квадратных ячеек.
	 */
	public void reset() 
	{
		// нулевое количество молекул - расставлять нечего
		if (m_num==0)
		{
			return;
		}

		GasContainer container = getContainer();
		Rectangle rect = container.getRoughRect();

		// контейнер не определен
		if (rect==null) 
		{
			return;
		}

		// площадь контейнера
		// поделить на количество молекул
		// получить размер ячейки,
		// в которой будет обитать 1 молекула
		int width = (int)Math.sqrt((rect.width*rect.height)/m_num);
		// не 100% гарантия, что прямоугольник заполнится нацело- 
		// в любом случае это ничему не вредит
		// нулевой размер - сами понимаете, что тогда
		// нельзя поместить ни одной молекулы
		if (width==0)
		{
			return;
		}

		// количество по ширине
		int maxw = rect.width / width;
		// количество по высоте
		int maxh = rect.height / width;

		// поехали размещаться
		Molecule m = null;
		int w = 0;
		int h = 0;

		// The new array replaces the old one without grid registration.
		m_molecules = new Molecule[maxw*maxh];
		// создание массива молекул
		// а затем - задание этих молекул в
		// центры заданных ячеек
		for (int i = 0; i < maxw*maxh; i++)
		{
			m_molecules[i] = new Molecule();
		}
		for (w = 0; w < maxw; w++)
		{
			for (h = 0; h < maxh; h++)
			{
				m = m_molecules[h+maxh*w];
				// Positions are measured from rect.x and rect.y, and width/2 is
				// integer division.
				m.x = rect.x+width/2+width*w;
				m.y = rect.y+width/2+width*h;
			}	
		}
	}
}
