package daltevex.intcpu.enm.simulator1;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.enm.calculators.RotatablePolygon;
import daltevex.intcpu.enm.calculators.Rotator;
import daltevex.intcpu.enm.calculators.VersoriumRect;

/** Вид версориума
 *
 */
public class TVersoriumSight extends TResizableSight
{
					private boolean isUnderConstruction = true; // =true, когда заготовка только что вытащена с палитры и ее еще двигают  
	/** "резервное" значение угла стрелочки
	 */
  private double randAngle = 0.0; // Угол, если направление не определено

  /* конструктор
   */
  public TVersoriumSight(TElementBase _parent)
  {
    super(_parent);
  }

  public boolean Contains(Point point)
  {
	// The hit area is the square from -11 to 11 inclusive around the reference point.
	if (point.x < -11 || point.x > 11)
		return false;
	if (point.y < -11 || point.y > 11)
		return false;
	return true;
  }		

  /** Методы getMaxSightRect и getMinSightRect задают максимальные и
   * минимальные размеры визуала. В данном случае они совпадают и соответствуют стандартным.
   * Эти методы нужны, только если мы наследуемся от TResizableSight.
   */
  protected Rectangle getMaxSightRect()
  {
    // Max and min sizes both equal the rough rectangle, so the versorium cannot be resized.
    return getRoughRect();
  }

  protected Rectangle getMinSightRect()
  {
    return getRoughRect();
  }

  /** Метод getRoughRect. Он должен возвращать (приблизительные)
   * границы вашего визуала. Здесь визуал центрирован
   * относительно своей точки привязки.
   * @return прямоугольник
   */
  protected Rectangle getRoughRect()
  {
    return new Rectangle(-11, -11, 22, 22);
  }

  public void Initialize()
  {
    super.Initialize();
    // если заготовка не дефолтная, влепим ее на экран !
    if (!parent.isDefault())
      putOnScreen();
  }

  /** Метод setRefPoint. Позиция. Применяется несколько раз ...
   * @param x 
   * @param y 
   * {@inheritDoc}
   */
 public void setRefPoint(int x, int y)
  {
    super.setRefPoint(x,y);
    // При первой установке (заготовка только что вытащена с палитры)
    // перешлем местоположение физической модели
    if (isUnderConstruction)
    {
      // Only the first position set is forwarded to the element; later moves reach it through
      // the dragStopped and updateAfterLoading messages.
      isUnderConstruction = false;
      ((TVersoriumElement)parent).setRefPoint(x,y);
      ((TVersoriumElement)parent).recalc();
    }
  }

  /** Основной метод - вывод визуала
   * @param gc 
   * {@inheritDoc}
   */
  protected void Show(Graphics gc)
  {
	double angle = ((TVersoriumElement)parent).getAngle();
	// The angle is turned into a 10-pixel vector to test whether a direction exists at all.
	int xx = Rotator.getX(10, angle );
	int yy = Rotator.getY(10, angle );
// Направление не определено - берем случайный угол
	if ((xx == 0 && yy == 0) || Double.isNaN(angle))
	{
		// The random angle is picked once and kept while the direction stays undefined, so the
		// arrow does not jump on every repaint.
		if (randAngle == 0.0)
			randAngle = ((ENMSimulator)(((TGraphObjectBase)this).SimInfo.simulator))
																						.thinker.random.nextDouble()*1000;
		// The random value lies in [0, 1000), which is used directly as an angle.
		xx = Rotator.getX(10, randAngle );
	  yy = Rotator.getY(10, randAngle );
	} else // Значение известно, случайный угол больше не нужен
		randAngle = 0;
	// красную стрелочку
	VersoriumRect redArrow =
		new VersoriumRect(0, -2, -10, 4);

	// синюю стрелочку
	VersoriumRect blueArrow =
		new VersoriumRect(0, -2, 10, 4);

	// A nonzero randAngle marks the undefined case; a random value of exactly 0 would fall back to
	// the real angle.
	if (randAngle != 0.0)
	{
		redArrow.rotate(randAngle);
		blueArrow.rotate(randAngle);
	} else
	{
		redArrow.rotate(angle);
		blueArrow.rotate(angle);
	}
	
	redArrow.fill(gc, new Color(200,0,0));
	blueArrow.fill(gc, new Color(0,0,200));
	
  }
}
