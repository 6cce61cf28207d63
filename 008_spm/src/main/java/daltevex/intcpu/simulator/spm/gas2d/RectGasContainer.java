package daltevex.intcpu.simulator.spm.gas2d;

import java.awt.Rectangle;

/**
 * Реализация GasContainer в виде
 * Прямоугольника
 *
 *
 *
 */
public class RectGasContainer extends GasContainer{
	/**
	 * Сам контейнер
	 */
	protected Rectangle m_rect;

	/**
	 * Конструктор. 
	 */
	public RectGasContainer(Rectangle rect)
	{
		// A copy, so later changes to the caller's rectangle have no effect.
		m_rect = new Rectangle(rect.x,rect.y,rect.width,rect.height);
	}

	/**
	 * Проверка
	 * попадает ли точка в контейнер
	 */
	public boolean contains(int x, int y)
	{
		return m_rect.contains(x,y);
	}
	
	/**
	 * Получение копии прямоугольника
	 */
	public final Rectangle getRect()
	{
		return new Rectangle(m_rect.x,m_rect.y,m_rect.width,m_rect.height);
	}
	/**
	 * Примерный размер контейнера
	 */
	public Rectangle getRoughRect()
	{
		return getRect();
	}

	
	/**
	 * Рассчет столкновения молекулы со стенками
	 */
	public void interactWithWalls(Molecule m)
	{
		// левая стенка
		if (m.x<m_rect.x) 
		{
			// Pinned to the wall, with velocity made to point inward whatever its earlier sign.
			m.x = m_rect.x;
			m.vx = Math.abs(m.vx);
		}
		else
		
		// правая стенка
		if (m.x>=m_rect.x+m_rect.width) 
		{
			// The right edge is exclusive, so the last valid column is x + width - 1.
			m.x = m_rect.x+m_rect.width-1;
			m.vx = -Math.abs(m.vx);
		}

		// верхняя стенка
		if (m.y<m_rect.y) 
		{			
			// The vertical check is separate from the horizontal one, so a corner hit reflects
			// both components.
			m.y = m_rect.y;
			m.vy = Math.abs(m.vy);
		}
		else 
		
		// нижняя стенка
		if (m.y>=m_rect.y+m_rect.height) 
		{			
			m.y = m_rect.y+m_rect.height-1;
			m.vy = -Math.abs(m.vy);
		}
	}

	/**
	 * Установка описателя
	 */
	public void setRect(Rectangle rect)
	{
		m_rect = new Rectangle(rect.x,rect.y,rect.width,rect.height);
	}
}
