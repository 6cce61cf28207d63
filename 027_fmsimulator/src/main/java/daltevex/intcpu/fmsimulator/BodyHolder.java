package daltevex.intcpu.fmsimulator;

import daltevex.intcpu.graphtool.DoublePoint;

/**
 * Container that places bodies and is notified when they are created, removed, changed, moved or
 * dragged.
 */
public interface BodyHolder
{
  // предпочтительный тип тела, по контейнеру
  public final static int ROUND_BODY = 0;
  public final static int SQUARE_BODY = 1;
  public int getPrefferedBodyType();

  // запрс на размещение нового тела  на физу (состояние 2 устанавливается до)
  public void placeBody(TFMBodyElement body);

  // callback рождения
  public void rfBodyBorned(TFMBodyElement body);

  // call back уничтожения
  public void rfBodyKilled(TFMBodyElement body);

  // call back изменения свойств
  public void rfBodyPropertiesChanged(TFMBodyElement body);

  // запрос сдвига тела
  public DoublePoint rfBodyMoved(TFMBodyElement b, double dx, double dy);

  // запрос при перетаскивании тела
  public DoublePoint rfBodyDragged(TFMBodyElement b, double new_x, double new_y);

  // информация о возможностях  можно ли добавить еще тел и др
  public int getMaxBodies();
  public int getBodiesCount();
  public boolean isOtherForcesEnabled();
}
