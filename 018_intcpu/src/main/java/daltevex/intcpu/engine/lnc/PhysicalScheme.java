package daltevex.intcpu.engine.lnc;

import java.util.Vector;

/**
 * <b>PhysicalScheme</b> - базовый класс для физических оптических систем.
 */
public abstract class PhysicalScheme {
  /**
   * Вектор, содержащий оптические объекты оптической системы.
   */
  protected Vector scheme = new Vector();
  /**
   * Текущий индекс.
   */
  protected int currentIndex;

  /**
   * Добавляет объект в оптическую систему.
   *
   * @param object  добавляемый объект
   */
  public void add(PhysicalObject object) {
    // The back-reference is set before the insert. Adding the same object twice puts it in the
    // list twice, and it stays linked to the last scheme it was added to.
    object.scheme = this;
    scheme.addElement(object);
  }

  /**
   * Создает новый экземпляр объекта <b>PhysicalScheme</b>,
   * имеющий те же параметры, что и клонируемый объект.
   *
   * @return        копия <b>PhysicalScheme</b>
   */
  public abstract Object clone();

  /**
   * Проверяет, содержит ли данная оптическая система объект <i>object</i>.
   *
   * @param object  производится проверка на наличие объекта <i>object</i> в оптической системе.
   * @return        true - объект содержится в оптической системе, в противном случае false
   */
  public boolean contains(PhysicalObject object) {
    // Uses equals, which is identity unless a subclass overrides it.
    return scheme.contains(object);
  }

  /**
   * Возвращает оптический объект, который находится под индексом <i>index</i>.
   * @param index задан индекс найденного объекта.
   * @return      объект, найденный под заданным индексом, иначе, если индекс
   *              <i>index</i> вне диапазона объектов оптической
   *              системы - null.
   */
  public PhysicalObject get(int index) {
    // Out-of-range indices return null instead of throwing, unlike Vector.elementAt.
    if (index < 0 || index >= size()) {
      return null;
    } else {
      return (PhysicalObject) scheme.elementAt(index);
    }
  }

  /**
   * Возвращает позицию заданного объекта.
   *
   * @param object          объект, для которого получаем данные по индексу
   * @return                номер позиции <i>object</i> в оптической системе
   */
  public int indexOf(PhysicalObject object) {
    // Returns -1 when the object is absent.
    return scheme.indexOf(object);
  }

  /**
   * Удаляет объект из оптической системы.
   *
   * @param object  удаляемый объект
   */
  public void remove(PhysicalObject object) {
    // Clears the back-reference even if the object was not in this scheme. Only the first
    // occurrence is removed.
    object.scheme = null;
    scheme.removeElement(object);
  }

  /**
   * Возвращает размер оптической системы: количество входящих в нее объектов.
   *
   * @return        размер оптической системы
   */
  public int size() {
    return scheme.size();
  }

  /**
   * Возвращает текстовое представление оптической системы.
   *
   * @return        текстовое представление оптической системы
   */
  public String toString() {
    return scheme.toString();
  }
}
