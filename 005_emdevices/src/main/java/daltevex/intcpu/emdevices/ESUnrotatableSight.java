/*
 * Draws an element's picture unrotated and centred on its reference point, and answers hit tests
 * from that picture's own pixels. Initialize loads the picture into cImage through prepareImages
 * before the superclass setup runs. Show, Contains and getRoughRect all take their size from that
 * picture. Terminal rectangles come from the parent element, and globalGetTerminal shifts a copy
 * of one by the sight's global reference point.
 */
package daltevex.intcpu.emdevices;

import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.cs.TRotatablePictureSight;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

public abstract class ESUnrotatableSight extends TResizableSight implements ESSightBase{

ESElementBase parent;
Image cImage;

public ESUnrotatableSight(ESElementBase parent){
    super(parent);
    this.parent=parent;
}
/**
 * A point is inside only if it lies within the picture's bounds around the origin and the pixel
 * there is not 0; for a 40x20 picture x runs from -20 to 20 and maps to pixel column x+20.
 */
public boolean Contains(Point p){
    int w=cImage.getWidth(SimInfo.applet);
    int h=cImage.getHeight(SimInfo.applet);
    if((p.x>=-w/2)&&(p.x<=w/2)&&(p.y>=-h/2)&&(p.y<=h/2)){
        int pix=TRotatablePictureSight.getPixel(cImage,p.x+w/2,p.y+h/2,SimInfo.applet);
        SimInfo.applet.getColorModel();
        if(pix==0) return false;
        return true;
    }
    return false;
}

abstract ESImageInfo getImageName();
public ESElementBase getParent(){return parent;}
protected Rectangle getRoughRect(){
    int w=cImage.getWidth(SimInfo.applet);
    int h=cImage.getHeight(SimInfo.applet);
    return new Rectangle(-w/2,-h/2,w,h);
}
/**
 * Returns a copy, so globalGetTerminal can translate it without moving the parent's stored
 * rectangle.
 */
public Rectangle getTerminal(int index){
    Rectangle r=parent.getTerminal(index).t_rect;
    return new Rectangle(r.x,r.y,r.width,r.height);
}
public Rectangle globalGetTerminal(int index){
    Rectangle r=getTerminal(index);
    Point p=globalGetRefPoint();
    r.translate(p.x,p.y);
    return r;
}
/**
 * cImage is set before super.Initialize runs.
 */
public void Initialize(){
    prepareImages();
    super.Initialize();
}
public void lightTerminal(Graphics gc,int index){
    Rectangle r=parent.getTerminal(index).t_rect;
    gc.setColor(Color.red);
    gc.drawOval(r.x,r.y,r.width,r.height);
}
void prepareImages(){
    ESImageInfo im=getImageName();
    if(!parent.isDefault()){
        cImage=SimInfo.getImage(im.name);
    } else {
        cImage=SimInfo.getImage(im.name);
        cImage=replaceWhiteWithTransparent(cImage,SimInfo.applet);
        SimInfo.addImageToList(cImage,im.name,true);
    }
}
/**
 * Every pixel equal to -1, opaque white in the default ARGB model, becomes 16777215, the same
 * white with zero alpha, and a new image is built from the array; if the pixels cannot be read the
 * original image is returned unchanged.
 */
Image replaceWhiteWithTransparent(Image im,Component comp){
    int w=im.getWidth(comp);
    int h=im.getHeight(comp);
    int p[]=TRotatablePictureSight.getPixels(im,comp);
        if(p==null) return im;

    for(int i=0;i<p.length;i++){
        if(p[i]==-1){
            p[i]=16777215;
        }
    }
    return comp.createImage(new MemoryImageSource(w,h,p,0,w));
}
public void rfClock() throws Exception{}
public void rfStartSimulation(){}
public void rfStopSimulation(){}

protected void Show(Graphics gc){
        gc.drawImage(cImage,-cImage.getWidth(SimInfo.applet)/2,-cImage.getHeight(SimInfo.applet)/2,SimInfo.applet);
}
}
