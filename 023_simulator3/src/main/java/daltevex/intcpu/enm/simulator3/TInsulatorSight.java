package daltevex.intcpu.enm.simulator3;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.enm.library.ChargeToWidthConverter;
import daltevex.intcpu.enm.managers.DragManager;

//Класс теневой фигуры диэлектрика
public class TInsulatorSight extends TENMSightBase 
{
    //Изображения теневой фигуры диэлектрика
    Image image;
    Image modelImage;
    //y точки соприкосновения при натирании
    public int rubY=0;
    /**
     * Sign of the last horizontal motion; it starts positive, so the first leftward move already
     * counts as a reversal.
     */
    private int oldDirection=1;
    
    //Ширина и высота изображения диэлектрика
    protected int width;
    protected int height;

    //Теневая фигура диэлектрика
    public TInsulatorSight(TElementBase _parent)
    {
	super(_parent);
	
	//Задание нужного изображения в зависимости от типа диэлектрика
	int insType=((TInsulatorElement)parent).getInsulatorType();
	// typeC has no case; image stays null and the width lookup below fails.
	switch (insType) {
	case TInsulatorElement.typeA: 
	    image=SimInfo.getImage("base11.gif");
	    modelImage=SimInfo.getImage("base12.gif");
	    break;
	case TInsulatorElement.typeB: 
	    image=SimInfo.getImage("base21.gif");
	    modelImage=SimInfo.getImage("base22.gif");
	    break; }

	//Получение ширины и высоты изображения
	width=image.getWidth(null);
	height=image.getHeight(null); 
    }
    
    //Точка рендеринга элемента при моделировании
    public Point getCorrectRefPoint(int x, int y)
    {
	// While rubbing, the element follows the drag manager's y rather than the requested y, so it
	// moves only in the dragged direction along x.
	if (((TInsulatorElement)parent).isRubbingStarted())
	    return new Point(x, DragManager.y);
	else return new Point(x,y); 
    }

    //Ректаугольник ограничивающей области
    protected Rectangle getRoughRect()
    {
	//Задание размеров изображения для вычисления геометрии
	width=image.getWidth(null);
	height=image.getHeight(null);
	
	//Создание объекта геометрии
	return new Rectangle(-width/2, -height/2, width, height);
    }

    public Vector getShape()
    {
	Vector rects=new Vector();
	// A single rectangle matching getRoughRect, using the last cached size.
	rects.addElement(new Rectangle(
							-width/2, -height/2, width, height));
	return rects;
    }
    
    //Установка точки привязки с отслеживанием смены направления движения
    public void setRefPoint(int x, int y)
    {
        // Zero motion gives product 0, so pure vertical moves never count as a reversal and never
        // update oldDirection.
        int direction=x-getRefPoint().x;
	if (direction*oldDirection<0)
	{
	    ((TInsulatorElement)parent).directionChanged();
	    oldDirection=direction;
	}
	super.setRefPoint(x, y);
    }

    //Отображение диэлектрика
    protected void Show(Graphics gc)
    {
	int dx=width/2; int dy=height/2;
	
	//Ссылка на диэлектрик, от которого "отражается" теневая фигура
	TInsulatorElement insulat = (TInsulatorElement) parent;
	
	//Для правил отображения в модельном режиме
	if (insulat.isModelView() && SimInfo.simulator.getCurrentMode()
	    ==SimInfoCLASS.modeRun)
	    //Отображение  модельного изображения
	    gc.drawImage(modelImage, -modelImage.getWidth(null)/2, 
	    -modelImage.getHeight(null)/2, null);	
	else gc.drawImage(image, -image.getWidth(null)/2, 
	-image.getHeight(null)/2, null);
		
	//Для правил отображения в модельном режиме
	if (insulat.isModelView() && SimInfo.simulator.getCurrentMode()
	    ==SimInfoCLASS.modeRun)
	{					
	    //Отображение верхней и нижней полос в зависимости от зарядов
	    showSegment(gc, -dx, -dy, dx, -dy, 0, insulat.upCharge);
	    // The bottom segment runs right to left and grows upward, into the body.
	    showSegment(gc,  dx, dy, -dx, dy, 1, insulat.downCharge);
	}
    }

    //Отображение сегмента диэлектрика для сменещения вида сегмента в зависимости от его положительности
    protected void showSegment(Graphics gc, int x1, int y1, int x2, int y2, int side, double charge)
    {
	// Black is set before the early return and stays as the graphics colour after it.
	gc.setColor(Color.black);
	//Слишком малый заряд не отображается
	if (Math.abs(charge)<=0.5) return;

	//Для положительных и отрицательных зарядов
	if (charge>0) gc.setColor(Color.red);
	else if (charge<0) gc.setColor(Color.blue);
	    
	//Толщина полосы зависит от величины заряда
	for (int i=0; i<=ChargeToWidthConverter.getWidth(charge); i++)
            switch (side) {
        	case 0: //TOP
        	    gc.drawLine(x1, y1+i, x2, y2+i); break;
        	case 1: //BOTTOM
        	    gc.drawLine(x1, y1-i, x2, y2-i); break;
        	case 2: //LEFT
        	    gc.drawLine(x1+i, y1, x2+i, y2); break;
        	case 3: //RIGHT
        	    gc.drawLine(x1-i, y1, x2-i, y2); break; }
    }	
}
