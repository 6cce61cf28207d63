/*
 * Draws a TIGEInterface image with transparency. It reads the buffer pixels already painted under
 * the image, blends the image over them by alpha, and paints the opaque result back.
 */
package daltevex.ge;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

class TransparentImageRecord extends GERecord {

    /**
     * Scratch array reused across draws and grown only when the image area is larger.
     */
    int[] contextpixels;

    public synchronized boolean lowleveldraw(Graphics g,Image im,Point ctof,ImageObserver tmp)  {
        int xx0,yy0;
        int[] pixels;
        // ctof is the buffer's global top-left. A reference point of (50,30) and ctof of (40,20)
        // read from buffer offset (10,10).
        xx0=gRefPoint.x-ctof.x;
        yy0=gRefPoint.y-ctof.y;
        Rectangle ert = object.getLocalRoughRect();
        int wid=ert.width;
        int hei=ert.height;
        int j;
        pixels=gei.getPixels();
        if(contextpixels==null || contextpixels.length<wid*hei)
            contextpixels= new int[wid*hei];
        
        PixelGrabber pg = new PixelGrabber(im,xx0,yy0,wid,hei,contextpixels,0,wid);
        try {pg.grabPixels();} catch (InterruptedException e) {
            // Returning true even on failure stops GraphicEngine from also calling draw.
            System.err.println("interrupted waiting for pixels!");return true;
        }
        if ((pg.status() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");return true;
        } 

	// blend the image over the background using the image's alpha channel
	for(j=0; j!=wid*hei; j++) {
	    int cO=pixels[j]; int cB=contextpixels[j];
	    // Each channel becomes B+p*(O-B), rounded. Alpha 128 with blue 200 over 100 gives
	    // 100+(int)(50.2+0.5)=150.
	    double p = ((double)(cO>>24&255))/255;
	    int bO = cO&255; int bB = cB&255;
	    int gO = cO>>8&255; int gB = cB>>8&255;
	    int rO = cO>>16&255; int rB = cB>>16&255;
		contextpixels[j]=
		    ( bB+(int)(p*(bO-bB)+0.5)|
		      ((gB+(int)(p*(gO-gB)+0.5))<<8)|
		      ((rB+(int)(p*(rO-rB)+0.5))<<16)|
		      (255<<24) ); 
	}
	// g is already shifted by -ctof, so global gRefPoint lands at the grabbed offset.
	g.drawImage(cpt.createImage(new MemoryImageSource(wid,hei,contextpixels,0,wid)),gRefPoint.x,gRefPoint.y,wid,hei,null);
	remembertrace();
	return true;	
	}
    
    Component cpt=null;
    TIGEInterface gei=null;
    
    TransparentImageRecord(Component cc,TIGEInterface gei) { super((GEInterface)gei); cpt=  cc; this.gei=gei; update();}
    }
