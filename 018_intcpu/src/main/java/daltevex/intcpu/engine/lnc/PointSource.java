package daltevex.intcpu.engine.lnc;

import java.awt.Color;

/**
 * <b>PointSource</b> - класс, моделирующий точечный источник света.
 * Является потомком {@link Source} - класс - потомок {@link PhysicalObject}.
 */
public class PointSource extends Source {
	/**
	 * Конструктор.
	 * @param _x              координата по оси Ox начального положения
	 * @param _y              координата по оси Oy начального положения
	 * @param _color          начальный цвет
	 */
  public PointSource( int _x, int _y, Color _color ) {
		// Adds no behaviour; the size defaults to 1 through the Source constructor.
		super( _x, _y, _color );
  }
}
