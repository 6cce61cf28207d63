/*
 * Draws one view of the single switch and keeps its click rectangle in step with rotation and
 * state. It holds a second set of four images for the other state, and setOpened trades the two
 * sets so the displayed set matches the switch.
 */
package daltevex.intcpu.ces;

import java.awt.Image;

public class ESSwitchSSSight extends ESSwitchSight {

Image closed_0, closed_90, closed_180, closed_270;

public ESSwitchSSSight(ESElementBase parent){
	super(parent);
	return;
}

void changeActiveRect(){
	// Example: view 1, closed, angle -π/2 gives -90, which normalizes to 270 and quarter 3, so
	// activeRects[1][1][3]; angles between quarters fall to the lower quarter.
	int mi = parent.elementSights.indexOf(this);
	int io = parent.isOpened() ? 0 : 1;
	int a = (int)Math.round(getAngle()*180.0/Math.PI);
	while (a<0) a+=360;
	while (a>=360) a-=360;
	a /=90;
	activeRectange = parent.activeRects[mi][io][a];
	return;
}

ESImageInfo[] get4ImagesNames(){
	ESImageInfo[] info;
	info = new ESImageInfo[4];
	if (parent.elementSights.indexOf(this) == 0){
		info[0] = new ESImageInfo("switchSSRealGO.gif", true);
		info[1] = new ESImageInfo("switchSSRealVO.gif", true);
		info[2] = new ESImageInfo("switchSSRealGO.gif", true);
		info[3] = new ESImageInfo("switchSSRealVO.gif", true);
	} else{
		info[0] = new ESImageInfo("switchSSChemO.gif", true);
		info[1] = new ESImageInfo("switchSSChemO1.gif", false);
		info[2] = new ESImageInfo("switchSSChemO2.gif", false);
		info[3] = new ESImageInfo("switchSSChemO3.gif", false);
	}
	return info;
}

public void Initialize(){
	super.Initialize();
	if (parent.elementSights.indexOf(this) == 0) activeRectange = parent.activeRects[0][0][0];
	else activeRectange = parent.activeRects[1][0][0];
	if (!(parent.isDefault())) putOnScreen();
	return;
}

public void rotate(double angle){
	super.rotate(angle);
	changeActiveRect();
	return;
}

public void setOpened(String state){
	changeActiveRect();
	// Each call trades the two image sets regardless of the argument, so one call is needed per
	// change of state.
	Image tmp=im_0;
	im_0 = closed_0;
	closed_0 = tmp;
	tmp = im_90;
	im_90 = closed_90;
	closed_90 = tmp;
	tmp = im_180;
	im_180 = closed_180;
	closed_180 = tmp;
	tmp = im_270;
	im_270 = closed_270;
	closed_270 = tmp;
	// After the swap, the picture on screen sits in a closed_ slot, so its angle is found there
	// and the matching new image chosen, falling back to im_270.
	if (cImage	==	closed_0)
      cImage	=	im_0;
      else if	(cImage	==	closed_90)
				cImage	=	im_90;
				else if	(cImage	==	closed_180)
					cImage	=	im_180;
					else cImage	=	im_270;
	setRedrawFlagForAll();
	return;
}


}
