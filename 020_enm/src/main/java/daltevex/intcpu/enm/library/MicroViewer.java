package daltevex.intcpu.enm.library;

import java.awt.Point;

/** Средство отображения
 * Нулевой общий класс для средств индикации в окне микроскопа.
 * Потомки могут передекларировать <code>show</code>
*/
public class MicroViewer {
	protected double direction;
	protected Region region;

/** Конструктор
 * @param direction исходное направление
 */
public MicroViewer(double direction) {
	this.direction = direction;
	// The display region is a ring with outer radius 65 and inner radius 45 around the origin.
	this.region = new Region(new Point(0, 0), 65);
	this.region.Subtract(new Region(new Point(0, 0), 45));
}
/** Отобразить
 * @param g контекст отображения
 */
public final void doShow(java.awt.Graphics g){
	// The subclass content is drawn first and the black ring outline over it, so the ring stays
	// visible.
	this.show(g);
	g.setColor(java.awt.Color.black);
	this.region.Draw(g);
}
/** Отобразить
 * @param g контекст отображения
 */
protected void show(java.awt.Graphics g){}
}
