/*
 * Draws one view of the switch and holds open, closed-left and closed-right image sets for each of
 * four angles. ESSwitchSD.Initialize fills these sets. setOpened then copies the set matching the
 * state into im_*, picks cImage for the current angle and flags a redraw. The active rectangle
 * comes from the parent's activeRects, chosen by this sight's own list index, the state and the
 * angle. It is refreshed on both rotation and state change.
 */
package daltevex.intcpu.ces;

import java.awt.Graphics;
import java.awt.Image;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;

public class ESSwitchSDSight extends ESSwitchSight
{
  Image  open_0;
  Image open_90;
  Image open_180;
  Image open_270;

  Image closed_L_0;
  Image closed_L_90;
  Image closed_L_180;
  Image closed_L_270;

  Image closed_R_0;
  Image closed_R_90;
  Image closed_R_180;
  Image closed_R_270;

	public ESSwitchSDSight(ESElementBase parent)
	{
		super(parent);
	}

	void changeActiveRect()
	{
		int mi = ((TElementBase)super.parent).elementSights.indexOf(this);
		int stateIndex = 0;
		// Any state other than close-left or close-right maps to index 0. For example, close-right
		// at 270 degrees in sight 1 selects activeRects[1][2][3].
		if(super.parent.state.equals("close-left")) stateIndex = 1;
		else if(super.parent.state.equals("close-right")) stateIndex = 2;
		int angleIndex = ((ESRotatableSight)this).getAngleInGradus() / 90;
		super.activeRectange = super.parent.activeRects[mi][stateIndex][angleIndex];
	}

	ESImageInfo[] get4ImagesNames()
	{
		ESImageInfo[] info = new ESImageInfo[4];
		boolean te = false;

		if( ((TElementBase)super.parent).elementSights.indexOf(this) == 0)
		{
			// Each assignment to te inside an argument also sets it for the entries after it.
			// Physical images are all flagged true, while schematic images have only the first
			// flagged true.
			info[0] = new ESImageInfo("switchSDRealGO.gif",te = true);
			info[1] = new ESImageInfo("switchSDRealVO.gif",te);
			info[2] = new ESImageInfo("switchSDRealGO.gif",te);
			info[3] = new ESImageInfo("switchSDRealVO.gif",te);
		}
		else
		{
			info[0] = new ESImageInfo("switchSDChemO.gif",te = true);
			info[1] = new ESImageInfo("switchSDChemO1.gif",te = false);
			info[2] = new ESImageInfo("switchSDChemO2.gif",te);
			info[3] = new ESImageInfo("switchSDChemO3.gif",te);
		}
		return info;
	}

	public void Initialize()
	{
		super.Initialize();

		if( ((TElementBase)super.parent).elementSights.indexOf(this) == 0)
			super.activeRectange = super.parent.activeRects[0][0][0];
		else
			super.activeRectange = super.parent.activeRects[1][0][0];

		// Sights of the default element are not put on screen.
		if(!((TElementBase)super.parent).isDefault())putOnScreen();
	}

	public void rotate(double angle)
	{
		super.rotate(angle);
		changeActiveRect();
	}

	public void setOpened(String state)
	{
		changeActiveRect();

		// Any state other than open or close-left selects the closed-right images.
		if(state.equals("open"))
		{
			im_0 = open_0;
			im_90 = open_90;
			im_180 = open_180;
			im_270 = open_270;
		}
		else if(state.equals("close-left"))
		{
			im_0 = closed_L_0;
			im_90 = closed_L_90;
			im_180 = closed_L_180;
			im_270 = closed_L_270;
		}
		else
		{
			im_0 = closed_R_0;
			im_90 = closed_R_90;
			im_180 = closed_R_180;
			im_270 = closed_R_270;
		}

		switch(getAngleInGradus() )
		{
		 case   0: cImage = im_0  ; break;
		 case  90: cImage = im_90 ; break;
		 case 180: cImage = im_180; break;
		 case 270: cImage = im_270; break;
		 // An angle outside the four leaves cImage as it was.
		 default:
			System.err.println("Unknown angle in ESSwitchSight.setOpened");
			break;
		}

		setRedrawFlagForAll();
	}

    public void Show(Graphics gc)	//Показываем вид
	{ super.Show(gc); }
}
