package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

/** Визуал точечного источника. Умеет рисовать такой источник со знаком или без,
 * в соответствии с настройками рисования, устанавливаемыми пользователем.
 */
public class TPointSourceSight extends TResizableSight
{
	// настройки рисования
	protected boolean[] settings = new boolean[2];
	private boolean isUnderConstruction = true; // =true, когда заготовка только что вытащена с палитры и ее еще двигают  

	/** Конструктор. По умолчанию все включено
	 * @param _parent родитель - тот самый Физический элемент
	 */
	public TPointSourceSight(TElementBase _parent)
	{
		super(_parent);
		settings[0] = true;
		settings[1] = true;
	}

	/** Проверка на hit
	 * {@inheritDoc}
	 */
	public boolean Contains(Point point)
	{
		if (point.x < -11 || point.x > 11)
			return false;
		// The hit area is the 23x23 integer square from -11 to 11 inclusive, one pixel wider than
		// the 22-pixel circle drawn in Show.
		if (point.y < -11 || point.y > 11)
			return false;
		return true;
	}		

	/** Метод нужен для изменения размеров (ведь мы можем это делать, потому что 
	 * унаследовались от {@link TResizableSight}).
	 * {@inheritDoc}
	 */
	protected Rectangle getMaxSightRect()
	{
		// Max and min sizes both equal the rough rectangle, so resizing cannot change the visual.
		return getRoughRect();
	}

	/** Еще раз то же самое :-)
	 * {@inheritDoc}
	 */
	protected Rectangle getMinSightRect()
	{
		return getRoughRect();
	}

	/** Приблизительный квадрат, в который мы вписываемся
	 * {@inheritDoc}
	 */
	protected Rectangle getRoughRect()
	{		
		return new Rectangle(-11, -11, 22, 22);
	}	

	/** Возвращает знак заряда 
	 *
	 * @return знак
	 */
	public int getSign()
	{
		// The parent is cast to TPointSourceElement, so this visual works only for a point-source
		// element.
		double ch = ((TPointSourceElement) parent).getCharge();
		if (ch < 0)
			return -1;
		else if (ch > 0)
			return 1;
		else
			return 0;
	};

	/** Возвращает величину (силу) заряда
	 * @return сила
	 */
	public double getStrength()
	{
		return Math.abs( ((TPointSourceElement) parent).getCharge() );
	};

	/** Инициализация визуала. Надеюсь, тут все ясно.
	 * {@inheritDoc}
	 */
	public void Initialize()
	{
		super.Initialize();
		// если заготовка не дефолтная, влепим ее на экран !
		if (!parent.isDefault())
			putOnScreen();		
	}

	/** Установка настроек рисования. Настройки - это массив флагов. 
	 * true - рисовать (метка /  знак), false - не рисовать.
	 * 
	 * @param _drawSettings массив типа boolean[2].
	 * Первый элемент - рисовать метку или нет, второй - рисовать знак или нет
	 * Например, {false, false} - совсем не рисовать, {true, false} - просто метку.
	 */
	public void setDrawSettings(boolean[] _drawSettings)
	{
		settings[0] = _drawSettings[0];
		settings[1] = _drawSettings[1];
	};
	
	/** переустановка местоположения точечного источника
	 * {@inheritDoc}
	 */
	public void setRefPoint(int x, int y)
	{
		super.setRefPoint(x,y);
		// При первой установке (заготовка только что вытащена с палитры)
		// перешлем местоположение физической модели
		if (isUnderConstruction)
		{
      // The flag is cleared before the parent is updated, so only the first position set ever
      // reaches the physical model; later moves go through other paths.
      isUnderConstruction = false;
			((TPointSourceElement) parent).setRefPoint(x,y);
			((TPointSourceElement) parent).recalc();
		}
	}

	/** основной метод - рисовалка
	 * {@inheritDoc}
	 * @param gc 
	 */
	protected void Show(Graphics gc)
	{
		// Сначала определяемся с целой частью заряда
		int iCharge = (int) getStrength();
		// и со знаком
		Color col = Color.black;
		String strToShow = new String("");

		// настройки не предусматривают отображение знака
		if (!settings[1])
		{
			col = Color.black;
			// With the sign hidden, the label shows only the integer magnitude, for example 3 for
			// a charge of -3.4.
			strToShow += "" + iCharge;
		}
		else
		if (getSign() > 0) // Положительный заряд
		{
			col = Color.red;
			strToShow = "+" + iCharge;
		} else
		if (getSign() < 0) // Отрицательный заряд
		{
			col = Color.blue;
			strToShow = "-" + iCharge;
		}

		Color colorForText = Color.white;
		// A charge between -1 and 1 that is not exactly zero keeps its label "+0" or "-0" but is
		// drawn as a white disc with black text, because this check uses the truncated value.
		if ( (iCharge == 0) || !settings[1] ) // Нулевой заряд или без знака. Выведем белый шар
		{
			// Swap colours: the disc becomes white and the text black so it stays readable.
			col = colorForText; colorForText = Color.black;
		}

		gc.setColor(col);		
		// Заливка
		gc.fillOval(-11, -11, 22, 22);
		// Обводка
		gc.setColor(Color.black);
		gc.drawOval(-11, -11, 22, 22);
		
		// Вывод надписи. Только если ...[0] == true
		if (settings[0])
		{
			gc.setFont(new Font("Arial", Font.PLAIN, 10));
			gc.setColor(colorForText);
			// Text starts at x = -8, a fixed offset meant to sit inside the 22-pixel disc.
			gc.drawString("" + strToShow, -8, 2);
		}
	}
	
}
