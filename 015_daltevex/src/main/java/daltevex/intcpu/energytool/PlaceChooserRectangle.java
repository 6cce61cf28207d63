/*
 * Gray outline rectangle centred on its own origin, used as a graph object whose hit test and
 * rough rect both come from one Rectangle field.
 */
package daltevex.intcpu.energytool;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import daltevex.intcpu.cs.GEGraphObjectBase;

class PlaceChooserRectangle extends GEGraphObjectBase{
    protected Rectangle rect;

public PlaceChooserRectangle(){
 this(300,150);
}

public PlaceChooserRectangle(int width,int height){
    // Centres the rectangle on the origin, so the default 300x150 gives x=-150 and y=-75.
    rect=new Rectangle(
                (-width)/2,
                (-height)/2,
                width,
                height );
}

public boolean Contains(Point p){ return rect.contains(p);
}

// implementation of GraphObject Interface methods
public Rectangle getRoughRect() { return new Rectangle(rect);
}

public void scaleRoughRect(double R)
{ int nwd=(int)((double)rect.width*R),
      nhi=(int)((double)rect.height*R);
  rect=new Rectangle((-nwd)/2,(-nhi)/2,nwd,nhi);
}

public void setRoughRect(int x,int y,int wd,int hi)
{ rect=new Rectangle(x,y,wd,hi);
}

public void Show(Graphics g){
 // (0,0) in center of rectangle
 g.setColor(Color.gray);
 // drawRect spans width+1 pixels, so one is subtracted to keep the outline inside the rectangle.
 g.drawRect(rect.x,rect.y,rect.width-1,rect.height-1);
}
//end of GraphObject Interface implementation
}
