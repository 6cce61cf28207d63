/*
 * Draws and hit-tests the background of the simulation area. Its rectangle comes from the applet
 * size minus 120 by 50 px and is inset by one pixel on Mac OS X. Contains is false while the sight
 * is hidden.
 */
package daltevex.intcpu.enm.simulator2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TSightBase;
import daltevex.intcpu.cs.SimInfoCLASS;

public class TENMRootSight extends TSightBase
{
public TENMRootSight(TElementBase _parent)
{
super(_parent);
}

public boolean 		Contains(Point point)
{
if(isHidden()) return false;
return	getRoughRect().contains(point);
}

protected Rectangle 		getRoughRect()
{
// For example, a 640x480 applet gives (0,0,520,430), or (1,1,519,429) on Mac OS X.
int simWidth	=	((Component)SimInfo.applet).getSize().width	-	120;
int simHeight	=	((Component)SimInfo.applet).getSize().height	-	50;
if(SimInfo.getOSType() == SimInfoCLASS.MACOS_X)
	return new Rectangle(1, 1, simWidth - 1, simHeight - 1);
else
	return new Rectangle(0, 0, simWidth, simHeight);
}

public void 		Initialize()
{
super.Initialize();
// Only a non-default root puts its sight on screen.
if(!parent.isDefault())
	putOnScreen();
}

protected void 		Show(Graphics gc)
{
Rectangle r	=	getRoughRect();
gc.setColor(Color.blue);
gc.drawRect(r.x, r.y, r.width, r.height - 1);

//grass
gc.setColor(new Color(0, 180, 0));
// The green ground band starts 260 px below the top edge of the area.
gc.fillRect(r.x, r.y + 260, r.width, r.height + 260);
gc.setColor(Color.black);
gc.drawRect(r.x, r.y + 260, r.width, r.height + 260);

//conditionally ungrounded model
gc.setColor(Color.black);
gc.fillRect(r.x, r.y + 5, r.width, 10);
}
}
