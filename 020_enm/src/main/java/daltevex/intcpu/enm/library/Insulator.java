package daltevex.intcpu.enm.library;

/** Изолятор
 * @param leftCharge левый заряд
 * @param rightCharge правый заряд
 * @param sensors датчики на краях изолятора (упорядоченные: левый, правый)
 */
public class Insulator extends EMElement {

	protected TDouble inducedCharge;

/**
 * Sensors sit 5 units left and right of the centre; recalcState reads them in that order.
 */
public Insulator(int x1, int y1, int x2, int y2, double leftCharge, double rightCharge) {
	super((x1 + x2) / 2, (y1 + y2) / 2, 0, 0, null, null);

	// The total charge starts as the sum of the two side charges. Later side changes do not update
	// it.
	TDouble tCharge = new TDouble(leftCharge + rightCharge);
	SensorsContainer sensors = new SensorsContainer(0,0);
	sensors.addElement(new Sensor(-5, 0));
	sensors.addElement(new Sensor(5, 0));
	OrientedElectricProperty prop = new OrientedElectricProperty(tCharge, null, sensors);
	setElectricProperty(prop);

	// The side values are set after the shape exists in the property, so the rect below gets these
	// same TDouble holders by reference.
	prop.leftCharge.set(leftCharge);
	prop.rightCharge.set(rightCharge);
	ChargedRect shape = new ChargedRect(x1, y1, x2, y2, prop.upCharge, prop.downCharge, prop.leftCharge, prop.rightCharge);
	prop.setShape(shape);

	// точечный индуцированный заряд в центре изолятора
	inducedCharge = new TDouble(0.0);
	// The point sits at the shape origin, and recalcState rewrites its charge through the shared
	// inducedCharge holder.
	shape.addElement(new ChargedPoint(0, 0, inducedCharge));

}
/** Получить суммарный заряд
 * @return
 */
public double getCharge() {
	return this.eProp.charge.doubleValue();
}
/** Получить заряд снизу
 * @return
 */
public double getDownCharge() {
	return ((OrientedElectricProperty)this.eProp).getDownCharge().doubleValue();
}
/** Получить значение заряда слева
 * @return
 */
public double getLeftCharge() {
	return ((OrientedElectricProperty)this.eProp).getLeftCharge().doubleValue();
}
/** Получить заряд справа
 * @return
 */
public double getRightCharge() {
	return ((OrientedElectricProperty)this.eProp).getRightCharge().doubleValue();
}

/** Получить заряд вверху
 * @return
 */
public double getUpCharge() {
	return ((OrientedElectricProperty)this.eProp).getUpCharge().doubleValue();
}


/** Пересчитать состояние
 * Этот метод должен быть вызван через требуемое число итераций цикла расчета
 * @param iterationNumber номер итерации
 * @return
 */
public boolean recalcState(int iterationNumber) {

	// Only the left sensor's field and potential are read here; the right one is used only for the
	// gradient below.
	double xComp = ((Sensor)this.eProp.sensors.elementAt(0)).field.xComponent;
	double yComp = ((Sensor)this.eProp.sensors.elementAt(0)).field.yComponent;
	double potential = ((ElectricField)((Sensor)this.eProp.sensors.elementAt(0)).field).potential;

	double charge = 0;

	// Induction applies only to a neutral insulator; any side charge forces the induced charge to
	// 0.
	if (this.getLeftCharge() == 0 && this.getRightCharge() == 0) {
		double xGrad = Math.abs(((Sensor)this.eProp.sensors.elementAt(1)).field.xComponent) - Math.abs(xComp);
		double yGrad = Math.abs(((Sensor)this.eProp.sensors.elementAt(1)).field.yComponent) - Math.abs(yComp);
		if (xGrad > 0) {
            charge = 5;
		}
		else { charge = -5; }
		// This overwrites the ±5 from the gradient test, so the induced charge is always the
		// negated left potential.
		charge = -potential;
	}
	this.inducedCharge.set(charge);
	return true;
}

/** Установить суммарный заряд
 * @param charge
 */
public void setCharge(double charge) {
	this.eProp.charge.set(charge);
}
/** Установить нижний заряд
 * @param charge
 */
public void setDownCharge(double charge) {
	((OrientedElectricProperty)this.eProp).downCharge.set(charge);
}
/** Установить левый заряд
 * @param charge
 */
public void setLeftCharge(double charge) {
	((OrientedElectricProperty)this.eProp).leftCharge.set(charge);
}
/** Установить правый заряд
 * @param charge
 */
public void setRightCharge(double charge) {
	((OrientedElectricProperty)this.eProp).rightCharge.set(charge);
}
/** Установить верхний заряд
 * @param charge
 */
public void setUpCharge(double charge) {
	((OrientedElectricProperty)this.eProp).upCharge.set(charge);
}
}
