package daltevex.intcpu.lnc.simulator2;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.lnc.library.ElementResizable;

public class TResizableImageSight extends TLNCSightBase {
   //Класс отображения составной картинки. При изменении высоты, центральная часть картинки
   //масштабируется, верхняя и нижняя остаются неизменными

   Image imageUp;
   Image imageDown;
   Image imageCenter;
   private int secAmount;
   private int maxSecAmount;
   private int wUp;
   private int wDown;
   private int wCenter;
   private int hUp;
   private int hDown;
   private int hCenter;
   private int width;
   private int height;

   public TResizableImageSight(TElementBase _parent, String up,String center,String down,int secAmount,int maxSecAmount) {
	//указываются картинки для вверхней, центральной и нижней части объекта
   	//и допустимая величина масштабирования центральной части
   	//secAmount - число отрезков масштабирования центральной части
		super(_parent);
		this.secAmount = secAmount;
		this.maxSecAmount = maxSecAmount;
		setPicture(up, center, down);                         //Установка картинок
	}
	protected void fillHotSpotsVector() {
		super.fillHotSpotsVector();
	}
	public int getHeight() {
		return height;
	}
   protected Rectangle getMaxSightRect() {            //Максимальная область
      int h = hUp+hDown+hCenter*maxSecAmount;
	   return new Rectangle(-width/2, -h/2, width, h);
   }
   protected Rectangle getMinSightRect() {            //Минимальная область
      int h = hUp+hDown+hCenter;
	    return new Rectangle(-width/2, -h/2, width, h);
   }
   protected Rectangle getRoughRect() {               //Область вывода спрайта
		return new Rectangle(-width/2,-height/2, width, height);
	}
	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		if (parent.isDefault())
			return;
		Point ref = getRefPoint();   //Установки для спрайта
		setRefPoint(ref.x, ref.y);
      Point p = ((TGraphObjectBase) getHotSpot(2)).getRefPoint();
		// The hotspot y is half the height from the centre, so doubling it recovers the full
		// height; the section count rounds down and hCenter must not be 0.
		secAmount = Math.abs(p.y*2 - hUp - hDown) / hCenter; //Установка числа центральных отрезков
		// The height snaps to whole sections, e.g. hUp 10, hDown 10, hCenter 8 with 3 sections
		// gives 42.
		height = hUp+hDown+hCenter*secAmount;
      ((ElementResizable) parent).setHeight(height); //Установка высоты элемента из сохранения при реставрации
		setRedrawFlagForAll();
	}
	public boolean moveHotSpot(int index, Point p){
      if (!super.moveHotSpot(index, p)) // перемещение не выполнено - выходим
      	return false;

      Point p2 = ((TGraphObjectBase) getHotSpot(2)).getRefPoint();
      // Same snapping as on restore: the dragged hotspot sets the number of whole centre sections.
      secAmount = Math.abs(p2.y*2 - hUp - hDown) / hCenter; // считаем изменившееся число секций
      height = hUp+hDown+hCenter*secAmount;
      ((ElementResizable)parent).setHeight(height);
		setRedrawFlag(true);
		return true;
	}
	public void setHeight(int height) {
		// The height passed in is snapped down to a whole number of centre sections, so the stored
		// height can come out smaller than the request.
		secAmount = Math.abs(height - hUp - hDown) / hCenter; //Установка числа центральных отрезков
		this.height = hUp+hDown+hCenter*secAmount;
		placeHotSpots();
		setRedrawFlagForAll();
	}
   public void setPicture(String up,String center,String down) {
      //Загрузка картинок верха, центра и низа
      //Установка высоты относительно количества секций

		imageUp = SimInfo.getImage(up);
		imageCenter = SimInfo.getImage(center);
		imageDown = SimInfo.getImage(down);
		wUp = imageUp.getWidth(null);
		wDown = imageDown.getWidth(null);
		wCenter = imageCenter.getWidth(null);
		// The sight width is the widest of the three images; each image is centred on x = 0 when
		// drawn.
		width = Math.max(wUp, Math.max(wDown, wCenter));
		hUp = imageUp.getHeight(null);
		hDown = imageDown.getHeight(null);
		hCenter = imageCenter.getHeight(null);
		// Uses the secAmount already set, so the constructor must assign it before calling
		// setPicture.
		height = hUp+hDown+hCenter*secAmount;
	}
   protected void Show(Graphics gc) {
      //рисуем верх, растянутый центр, низ
		gc.drawImage(imageUp, -wUp/2, -height/2, null);
		// The centre image is stretched to fill everything between the top and bottom images.
		gc.drawImage(imageCenter, -wCenter/2, -height/2+hUp, wCenter, height - hUp - hDown, null);
		gc.drawImage(imageDown, -wDown/2, height/2-hDown, null);

	}
}
