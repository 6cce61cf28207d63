package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.cs.TSightBase;

/**
 * Click sensor drawn as a black dot; a hit forwards the press to the bound neon bulb or insulator
 * sight.
 */
public class TSensorHotspot extends THotSpot {

    private TSightBase sight;
    private Image image;
    private int width = 10;
    private int heigth = 10;

        /* Конструкторы*/

    public TSensorHotspot(boolean _deletable, TOperationRegion _parent, String _appearance,
                          TInsulatorSight _sight) {
        super(_deletable, _parent, _appearance);
        sight = _sight;
    }

    public TSensorHotspot(boolean _deletable, TOperationRegion _parent, String _appearance,
                          TNeonBulbSight _sight) {
        super(_deletable, _parent, _appearance);
        sight = _sight;
    }

    /* Функция определения попаданий точки взгляда в чувствительную область индикатора */
    public boolean Contains(Point point) {
        /* Грубый отбор по квадрату */
        if (getRoughRect().contains(point)) {

            /* Попали: сообщаем индикатору о нажатии датчика */
            if (sight instanceof TNeonBulbSight) {
                ((TNeonBulbSight)sight).sensorPressed();
            }else if(sight instanceof TInsulatorSight){
                ((TInsulatorSight)sight).sensorPressed();
            }

            // Any point inside the square counts as a hit, corners included, even though the
            // sensor is drawn as a circle.
            return true;
        }

        /* Не попали! */
        return false;
    }

    /* Фукнция возвращает прямоугольник в пределах которого функции Contains() нас вообще могут заинтересовать */
    protected Rectangle getRoughRect() {
        // The rectangle is centred on the hotspot's own origin, so with the default 10 by 10 size
        // it spans -5..4 on both axes; an odd size loses a pixel to integer division.
        return new Rectangle(-width / 2, -heigth / 2, width, heigth);
    }

    public void setPicture(String FileName) {
    }

    /* Перекрытая функция вывода датчика кликания */
    protected void Show(Graphics gc) {
        /* Скрытый датчик не рисуем */
        if (isHidden()) return;

        /* Рисуем датчик чёрным кружком */
        gc.setColor(Color.black);

        // Drawing reuses the hit rectangle so the dot and the clickable area always match.
        Rectangle r = getRoughRect();
        gc.fillOval(r.x, r.y, r.width, r.height);
    }
}
