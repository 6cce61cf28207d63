/*
 * Grabs pixels like PixelGrabber but re-packs them into the layout of the color model they arrive
 * with. A static block grabs a red, a green and a blue pixel through a test instance, whose
 * setPixels keeps the three grabbed values as the masks of rcm. Later grabs decode each pixel with
 * rcm and re-encode it with shift and scale pairs from calculate and decompose.
 */
package daltevex.metatex2i;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/* functions as PixelGrabber but always supply data as 32-bit RGB
   some systems use 24-bit RGB so we convert data
*/
public class PixelGrabber32 extends PixelGrabber {

    private boolean test=false;
    private boolean ff=true;
    /**
     * Masks learned from the red, green and blue test pixels; null when that test failed or
     * aborted, which also turns off re-encoding.
     */
    private static DirectColorModel rcm;

    static
    {
	Image img=daltevex.metatex2i.Parser.createImage(3,1);
	Graphics g=img.getGraphics();
	g.setColor(Color.red);
	g.fillRect(0,0,1,1);
	g.setColor(Color.green);
	g.fillRect(1,0,1,1);
	g.setColor(Color.blue);
	g.fillRect(2,0,1,1);
	int[] pix=new int[3];
	PixelGrabber32 pg=new PixelGrabber32(img,pix);
	try
	{
	    pg.grabPixels();
	    if((pg.getStatus()&ImageObserver.ABORT)!=0)
		throw new Exception("aborted.");
	}
 	catch(Exception e)
	{
	    System.err.println("Parser.testGrabbing: "+e);
	    rcm=null;
	}
    }

    private PixelGrabber32(Image img,int[] pix)
    {
	this(img,0,0,3,1,pix,0,3);
	// Set after construction yet before grabPixels, so setPixels sees it and records masks instead
	// of rewriting pixels.
	test=true;
    }

    public PixelGrabber32(Image img,int x,int y,int w,int h,int[] pix,int off,int scan)
    {
	super(img,x,y,w,h,pix,off,scan);
    }

    private int[] calculate(int rmask,int gmask,int bmask,int amask)
    {
	// Slots 0-7 hold shift and scale pairs for red, green, blue and alpha; slot 8 accumulates mask
	// bits.
	int[] values=new int[9];
	values[8]=0;
	decompose("red",rmask,0,values);
	decompose("green",gmask,2,values);
	decompose("blue",bmask,4,values);
	decompose("alpha",amask,6,values);
	return values;
    }
    private int compose(int comp,int off,int scale)
    {
	// A scale of 0 keeps the 8-bit value; otherwise 0..255 shrinks to 0..scale, e.g. 255 with
	// scale 31 gives 31.
	if(scale!=0)    comp=(comp*scale)/255;
	return comp<<off;
    }
    private void decompose(String name,int mask,int offset,int[] vals)
    {
	if((mask&vals[8])!=0)
	    throw new IllegalArgumentException(name+" mask bits not unique");
	int count=0;
	int shift=0;
	if(mask!=0)
	{
	    while((mask&1)==0)
	    {
		mask>>>=1;
		shift++;
	    }
	    while((mask&1)==1)
	    {
		mask>>>=1;
		count++;
	    }
	}
	if(mask!=0)
	    throw new IllegalArgumentException(name+" mask bits not contiguous");
	if(shift+count>32)
	    throw new IllegalArgumentException(name+" mask overflows pixel");
	int scale;
	// Fields narrower than 8 bits get scaled down; wider ones keep 8 bits at their top, e.g. mask
	// 0x3FF has count 10 so shift becomes 2.
	if(count<8)
	    scale=(1<<count)-1;
	else
	{
	    scale=0;
	    shift+=count-8;
	}
	vals[offset+0]=shift;
	vals[offset+1]=scale;
	vals[8]&=mask;
    }

    public static boolean isGrabbingCorrect() {return rcm!=null;}

    public void setPixels(int x,int y,int w,int h,ColorModel cm,int[] pixels,int off,int scan)
    {
	// use our stable color model
	if(test)
	{
	    try
	    {
		// we check color masks are not zero
		if(pixels[0]==0||pixels[1]==0||pixels[2]==0)
		    throw new Exception("one of color masks is zero");
		rcm=new DirectColorModel(32,pixels[0],pixels[1],pixels[2]);
	    }
	    catch(Exception e)
	    {
		System.err.println("setPixels: "+e);
		rcm=null;
	    }
	}
	else
	{
	    if(rcm!=null)
	    {
		DirectColorModel dcm=(DirectColorModel)cm;
		int[] vals=calculate(dcm.getRedMask(),dcm.getGreenMask(),dcm.getBlueMask(),dcm.getAlphaMask());
		// Every element of a copy of the array is rewritten before it is passed on.
		pixels=pixels.clone();
		for(int i=0;i<pixels.length;i++)
		{
		    int r=rcm.getRed(pixels[i]);
		    int g=rcm.getGreen(pixels[i]);
		    int b=rcm.getBlue(pixels[i]);
		    int a=rcm.getAlpha(pixels[i]);
		    int pix=0;
		    if(dcm.getAlphaMask()!=0)
			pix+=compose(a,vals[6],vals[7]);
		    pix+=compose(r,vals[0],vals[1]);
		    pix+=compose(g,vals[2],vals[3]);
		    pix+=compose(b,vals[4],vals[5]);
		    pixels[i]=pix;
		}
	    }
	}
	super.setPixels(x,y,w,h,cm,pixels,off,scan);
    }

    //test function
    static String toString(int x)
    {
	String res="";
	for(int i=0;i<8;i++)
	{
	    // Takes the lowest nibble first and prepends it, so 255 becomes 000000ff.
	    int d=x&15;
	    x>>>=4;
	    res=Character.forDigit(d,16)+res;
	}
	return res;
    }
}
