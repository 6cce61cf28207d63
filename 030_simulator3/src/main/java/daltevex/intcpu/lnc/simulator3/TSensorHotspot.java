package daltevex.intcpu.lnc.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.THotSpot;
import daltevex.intcpu.cs.TOperationRegion;
import daltevex.intcpu.cs.TSightBase;

/**
 * Hot spot whose hit test reports presses to the eye sight it was built with.
 */
public class TSensorHotspot extends THotSpot {
	private TSightBase sight = null;
	private Image image;	//Спрайт сенсора
	private int width=20;	//Ширина спрайта
	private int heigth=20;	//Высота спрайта

	public TSensorHotspot(boolean hidden, TOperationRegion region, String pictureName, TEyeSight sight) {
		super(hidden, region, pictureName);
		this.sight = sight;

	}
	//Реализация собственного события по нажатию на сенсор
	public boolean Contains(Point point){
        // Every successful hit test also fires sensorPressed, so any caller of Contains triggers a
        // press, not only mouse clicks.
        if (getRoughRect().contains(point)) { // если контроль пересечения с точкой успешен
        	if (sight instanceof TEyeSight)
        		((TEyeSight)sight).sensorPressed();
            return true; // возвращаем TRUE
        }
        return false; // в противном случае возвращаем FALSE
  }
	//Определение прямоугольника сенсора
	protected Rectangle getRoughRect() {
		// The default 20 by 20 box is used until setPicture replaces it with the image size.
		return new Rectangle(-width/2,-heigth/2, width, heigth);
	}


	//Загрузить картинку по имени файла
	public void setPicture(String pictureName) {
		image = SimInfo.getImage(pictureName);
		// The image size replaces the default box, so hit testing and drawing use the same size.
		width = image.getWidth(null);
		heigth = image.getHeight(null);

	}
	//Вывод сенсора
	protected void Show(Graphics gc) {
		if (isHidden()) return;
		// With no image a black circle is drawn in the sensor's area.
		if (image == null)// если образ не определен (просто кружок)
    {
      gc.setColor(Color.black);    // установка черного цвета
      Rectangle rect = getRoughRect(); // запрос максимального прямоугольника
      gc.drawOval(rect.x,rect.y, rect.width, rect.height); // вывод кружка
    }
    gc.drawImage(image, -width/2, -heigth/2, null); // вывод образа
	}

}
