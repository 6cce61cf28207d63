package daltevex.intcpu.enm.simulator6;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.enm.managers.DragManager;

/**
 * Общий базовый класс для ресайзабельных спрайтов
 */
public abstract class TENMSightBase extends TResizableSight {

	/**
	 * Stays true until the first setRefPoint, which then pushes the position to the parent element
	 * once.
	 */
	protected boolean isUnderConstruction = true;
	/**
	 * Конструктор
	 */
	public TENMSightBase(TElementBase _parent) {
		super(_parent);
	}
    /**
	 * Узнать, не врезается ли объект при перемещении в точку point
	 * в другой объект того же слоя и, если это так, то передвинуть collisionPoint в новую позицию.
	 * @return flag, collisionPoint
	 */

    public boolean collisionDetected(Point point, Point collisionPoint) {

		boolean res = false;

		int collisionElementIndex = 0;

		int pushDirection = 0;

		// The x of the collision position starts at the drag manager's x, not at point.x; only y
		// comes from the requested point.
		collisionPoint.x = DragManager.x;
		collisionPoint.y = point.y;

			Vector allElementsList = ((TGraphObjectBase)this).SimInfo.simulator.makeAllElementsList();

			Rectangle myRect = getRoughRect();

			for (int i = 0; i < allElementsList.size(); i++) {

				// Only other non-root ENM elements on the parent's layer can collide.
				if (allElementsList.elementAt(i) != ((TSightBase)this).parent &&
					!(allElementsList.elementAt(i) instanceof TENMRootElement) &&
				    allElementsList.elementAt(i) instanceof TENMElementBase &&
				    ((TENMElementBase)allElementsList.elementAt(i)).getLayer() ==
				    ((TENMElementBase)((TSightBase)this).parent).getLayer()
				) {

					myRect = getRoughRect();
					// Uses the rough rectangle shifted by the tentative position, so the rectangle
					// must be relative to the reference point.
					myRect.translate(collisionPoint.x, collisionPoint.y);

					Rectangle rect = ((TGraphObjectBase) ((TElementBase)allElementsList.elementAt(i))
							.getSight(((TGraphObjectBase)this).SimInfo.simulator.sightMode)).HostDoGetRoughRect();

					if (!(myRect.intersection(rect).isEmpty())) {

							collisionElementIndex = i;

							int left = rect.x;
							int right = rect.x + rect.width;
							int center = (left + right)/2;

							// Shifting by half of width+1 puts the sprite just outside the other
							// rectangle, assuming the sprite is centred on its reference point.
							int size = myRect.width + 1;

							// The first hit picks the side nearer the drag position: left of the
							// obstacle if its centre lies right of the drag x; later hits keep that side.
							if (pushDirection == 0) {
								pushDirection = (center > DragManager.x) ? -1 : 1;
							}
							if (pushDirection < 0) {
								collisionPoint.x = left - size/2;
							}
							else {
								collisionPoint.x = right + size/2;
							}

							// restart the scan with the shifted position
							i = -1;
							res = true;
					}
				}
			}

		if (res) {
			// Only the last element hit is passed to processCollision.
			TElementBase el = (TElementBase)allElementsList.elementAt(collisionElementIndex);
			((TENMElementBase)((TSightBase)this).parent).processCollision(collisionPoint, el);
		}

		return res;
	}

    /**
     * Проверка нахождения точки в области спрайта
     */
    public boolean Contains(Point point) {
        Rectangle rect = getRoughRect();

        // Edges count as inside, so the hit area is one pixel wider and taller than the rectangle.
        if ((point.x >= rect.x) && (point.x <= (rect.x + rect.width))) {
            if ((point.y >= rect.y) && (point.y <= (rect.y + rect.height))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Устанавливает корректную позицию спрайта,
     * т.е. ту, которую можно установить в реальности
     */
    public abstract Point getCorrectRefPoint(int x, int y);

    /**
     * Максимально допустимый размер спрайта
     */
    protected Rectangle getMaxSightRect() {
        return getRoughRect();
    }

    /**
     * Минимально допустимый размер спрайта
     */
    protected Rectangle getMinSightRect() {
        return getRoughRect();
    }

    /**
     * Убрать объект с экрана
     */
    public void Hide() {
        // Hide and Show loop until the state changes, which suggests the base calls are counted;
        // each one must eventually flip the state or the loop never ends.
        while (!isHidden()) {
            super.Hide();
        }
    }

    /**
     * Инициализация спрайта
     */
    public void Initialize() {
        super.Initialize();

        if (!((TSightBase)this).parent.isDefault()) {
            ((GEGraphObjectBase)this).putOnScreen();
        }
    }

    /**
     * Установить спрайт на новую позицию (предварительно проверив,
     * можно ли это сделать) и пересчитать все нужное
     */
    public void setRefPoint(int x, int y) {
        Point correct = getCorrectRefPoint(x, y);
        Point collisionPoint = new Point();
        // A collision replaces the corrected point with the shifted one; a free position keeps the
        // corrected point.
        if (collisionDetected(correct, collisionPoint)) correct = collisionPoint;

        super.setRefPoint(correct.x, correct.y);

        if (isUnderConstruction) {
            isUnderConstruction = false;

            Point ref = getRefPoint();

            ((TENMElementBase)((TSightBase)this).parent).setRefPoint(ref.x, ref.y);
            ((TENMElementBase)((TSightBase)this).parent).recalc();
        }
    }

    /**
     * Показать объект на экране
     */
    public void Show() {
        while (isHidden()) {
            super.Show();
        }
    }

    /**
     * Установить позицию без проверки столкновений
     */
    public void superSetRefPoint(int x, int y) {
        // Bypasses getCorrectRefPoint and collision checks.
        super.setRefPoint(x, y);
    }
}
