package daltevex.intcpu.enm.library;

/** Точечный индикатор магнитного поля */
public class MagneticFieldMeter extends EMElement {

public MagneticFieldMeter(int x, int y) {
	super(x, y, 0, 0, null, null);

	SensorsContainer sensors = new SensorsContainer(x, y);
	sensors.addElement(new Sensor(0, 0));
	MagneticProperty prop = new MagneticProperty(new TDouble(0.0), null, sensors);
	setMagneticProperty(prop);
}

/** Получить значение магнитного поля
 * @return значение напряженности магнитного поля
 */
public double getFieldValue() {
	// This is the magnitude of the vector stored by the last recalcState. For example, (3,4) gives
	// 5.
	return Math.sqrt(this.xDir * this.xDir + this.yDir * this.yDir);
}

/** Пересчитать состояние
 * Этот метод должен быть вызван через требуемое число итераций цикла расчета
 * @param iterationNumber номер итерации
 * @return
 */
public boolean recalcState(int iterationNumber) {
	// This caches the single sensor's field; getFieldValue stays stale until the next call.
	this.xDir = ((Sensor)this.mProp.sensors.elementAt(0)).field.xComponent;
	this.yDir = ((Sensor)this.mProp.sensors.elementAt(0)).field.yComponent;
	return true;
}

}
