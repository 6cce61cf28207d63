package daltevex.intcpu.enm.library;

/** Магнитные св-ва
*/
public class MagneticProperty {
// собственно магнитное (диполь)
public TDouble strength;
// геометрия магнитных св-в
public MagneticShape shape;
// контейнер с датчиками поля
public SensorsContainer sensors;
/** Конструктор для инициализации соответствующих переменных
 * @param  strength собственно магнитное (диполь)
 * @param shape геометрия магнитных св-в
 * @param sensors контейнер с датчиками поля
 */
public MagneticProperty(TDouble strength, MagneticShape shape, SensorsContainer sensors) {
	// The strength is copied into a new holder, so later changes to the caller's TDouble do not
	// reach this property.
	this.strength = new TDouble(strength.doubleValue());
	this.shape = shape;
	this.sensors = sensors;
}

/** Пересчитать состояние
 * Этот метод должен быть вызван через требуемое число итераций цикла расчета
 * @return
 */
public boolean recalcState() {
	// This is always true and does nothing.
	return true;
}

/** Установить контейнер с датчиками
 * @param sensors
 */
public void setSensors(SensorsContainer sensors) {
	this.sensors = sensors;
}
/** Установить форму
 * @param shape
 */
public void setShape(MagneticShape shape) {
	this.shape = shape;
}

}
