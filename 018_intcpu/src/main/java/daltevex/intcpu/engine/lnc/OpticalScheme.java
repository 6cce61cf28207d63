package daltevex.intcpu.engine.lnc;

import java.util.Vector;

/**
 * <b>OpticalScheme</b> - основной класс, содержащий стандартные функции формирования оптической системы и моделирования оптических операций.<br>
 * Расширением класса <b>OpticalScheme</b> является множество производных от <b>PhysicalObject</b> классов,
 * моделирующие оптические элементы и источники света.
 * @see PhysicalScheme#get
 * @see PhysicalScheme#add
 * @see PhysicalScheme#remove
 * @see PhysicalScheme#size
 * @see PhysicalObject
 */
public class OpticalScheme extends PhysicalScheme {

  /**
   * Сортирует оптические объекты оптической системы по координате x.
   * В результате объекты следуют в порядке расположения
   * в оптической системе слева на право.
   */
  public void arrangeByX() {
    // Bubble sort on x. It repeats full passes until a pass makes no swap, so an already sorted
    // scheme costs one pass.
    int size = scheme.size();
    boolean isChanged = true;

    while ( isChanged ) {
      isChanged = false;
      // Only strictly greater x values are swapped, so objects with equal x keep their relative
      // order.
      for ( int i = 0; i < size - 1; i++ ) {
        PhysicalObject object1 = (PhysicalObject) scheme.elementAt( i );
        PhysicalObject object2 = (PhysicalObject) scheme.elementAt( i + 1 );
        if ( object1.x > object2.x ) {
          isChanged = true;
          scheme.setElementAt( object2, i );
          scheme.setElementAt( object1, i + 1 );
        }
      }
    }
  }

  /**
   * Создает новую оптическую систему с копией списка объектов данной системы.
   *
   * @return        копия <b>OpticalScheme</b>
   */
  public Object clone() {
    // Only the Vector is cloned, so both schemes share the same object instances. The objects'
    // scheme field still points at the original scheme.
    OpticalScheme newScheme = new OpticalScheme();
    newScheme.scheme = (Vector) scheme.clone();
    return newScheme;
  }
  
  /**
   * Возвращает первый рефрактор в оптической системе.
   *
   * @return        рефрактор или null, если его нет
   */
  public Refractor getRefractor() {
    // Returns the first match in list order, which may not be the leftmost refractor unless
    // arrangeByX ran first.
    int size = size();
    for ( int i = 0; i < size; i++ ) {
      if ( scheme.elementAt( i ) instanceof Refractor )
        return (Refractor) scheme.elementAt( i );
    }
    return null;
  }
}
