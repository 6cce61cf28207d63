/*
 * Draws the field meter sprite: the e_meter image centred on the reference point, with the
 * element's field value printed in green. Hit testing and the rough rectangle both use a box of
 * the image's size centred on that point. The first placement also moves the element and
 * recalculates it. The sprite is put on screen for non-default parents and given global level 100.
 */
package daltevex.intcpu.enm.simulator6;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TSightBase;

public class TElectricFieldMeterSight extends TResizableSight {

	private boolean isUnderConstruction = true;
    public Image image;

	public TElectricFieldMeterSight(TElementBase _parent) {
		super(_parent);

        image = ((TGraphObjectBase)this).SimInfo.getImage("e_meter.gif");

	}

    public boolean Contains(Point point) {
        if (image != null) {
			// The point is compared against ±half the image size, so it must already be relative
			// to the sprite's reference point.
			int xx = image.getWidth(null)/2;
			int yy = image.getHeight(null)/2;
			if ((point.x < -xx) || (point.x > xx)) {
				return false;
			}
			if ((point.y < -yy) || (point.y > yy)) {
				return false;
			}
        }
        return true;
    }

    protected Rectangle getMaxSightRect() {
        return getRoughRect();
    }

    protected Rectangle getMinSightRect() {
        return getRoughRect();
    }

    protected Rectangle getRoughRect() {
		if (image != null) {
			int xx = image.getWidth(null)/2;
			int yy = image.getHeight(null)/2;

			// Odd image sizes lose a pixel to the integer halving; for example, a 41x21 image
			// gives a 40x20 rectangle from (-20,-10).
			return new Rectangle(-xx, -yy, xx*2, yy*2);
 		}
 		else return new Rectangle(0, 0, 0, 0);
    }

    public void Hide() {
        // Returns only once isHidden is true; an already hidden sprite is left alone.
        while (!isHidden()) {
            super.Hide();
        }
    }

    public void Initialize() {
        super.Initialize();

        if (!((TSightBase)this).parent.isDefault()) {
            ((GEGraphObjectBase)this).putOnScreen();
        }

        ((GEGraphObjectBase)this).setGlobalLevel(100);

	}

	public void setRefPoint(int x, int y) {
    	super.setRefPoint(x, y);
        // Only the first placement is forwarded to the element; later moves reach it through
        // the dragStopped and updateAfterLoading messages.
        if (isUnderConstruction) {
            isUnderConstruction = false;
            ((TElectricFieldMeterElement)((TSightBase)this).parent).setRefPoint(x, y);
            ((TElectricFieldMeterElement)((TSightBase)this).parent).recalc();
		}
	}

    public void Show() {
        while (isHidden()) {
            super.Show();
        }
    }

    protected void Show(Graphics gc) {
		gc.drawImage(image, -image.getWidth(null)/2, -image.getHeight(null)/2, null);

		gc.setFont(new Font("Arial", Font.PLAIN, 9));


		// Scales by 10000, truncates, then divides by 10.0, so 0.01234 becomes 123 and is shown as
		// "12.3".
		int value = (int) (( (TElectricFieldMeterElement)(((TSightBase)this).parent)).getFieldValue()*10000);

		gc.setColor(Color.green);

       	gc.drawString(""+((value)/10.0), -18, 12);
    }

}
