/*
 * A leaf Block that shows either one character or string, a named symbol image from Parser, or
 * blank space sized from the width of "x". sizeSelf fills width, ascent, descent, side spaces and
 * yoffset from Parser metrics, and paintSelf draws with those values, so sizing must come first.
 */
package daltevex.metatex2i;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Специализированный класс для работы с текстовыми блоками, которые
 * не содержат вложенных блоков.
 * При отображении пытается взять картинку для печати символа, если
 * не получается - рисует прямоугольник.
 *
 */
public class
TextBlock
    extends Block
{
    private String text;
    private double space;
    private String name;
    private Image image;
    private int yoffset,height;

    TextBlock()
    {
	name=null;
	text=null;
	space=0.0;
    }

    public TextBlock(char ch)
    {
	/* we convert char to string
	 * this is definitely would not work
	 * on supplimentary plane
	 */
	text=""+ch;
    }
    public TextBlock(double value)
    {
	space=value;
    }
    public TextBlock(String symbol)
    {
	name=symbol;
    }
    public TextBlock(Hashtable props)
    {
	this();
	setProperties(props);
    }
    public TextBlock(Hashtable props,char ch)
    {
	this(ch);
	setProperties(props);
    }
    public TextBlock(Hashtable props,double value)
    {
	this(value);
	setProperties(props);
    }
    public TextBlock(Hashtable props,String symbol)
    {
	this(symbol);
	setProperties(props);
    }

    public int
    getArgType(int index)
    {
	// Indexes below 1 get type 0, all others -1.
	return (index<1)?0:-1;
    }

    /** converts image to color-mode **/
    private Image getColorImage(Color fgcolor)
    {
	/* in this place image will be always loaded */
	return Parser.filterImage(image,width,height,background,fgcolor);
    }

    public Font getFont(int style)
    {
	return Parser.getFont(getFontID(),style);
    }

    private Integer getFontID()
    {
	// ScriptsBlock gives children .75 times its own scale, so a script under a scale-1 parent
	// falls to scriptFont.
	return (Integer)getProperty((scale>.75)?"normalFont":"scriptFont");
    }

    public void paintSelf(Graphics g)
    {
	if(name!=null)
	{
	    if(image!=null)
		g.drawImage(getColorImage(g.getColor()),0,yoffset,null);
	    else
		g.drawRect(0,0,width-1,getHeight()-1);
	}
	else if(text!=null)
	{
	    Font oldFont=g.getFont();
	    g.setFont(getFont(getFontStyle()));
	    // Drawing at -lspace shifts the glyph left by its left side space.
	    g.drawString(text,-lspace,yoffset+ascent);
	    g.setFont(oldFont);
	}
    }

    /**
     * Reads only the first element; testArgs accepts exactly one.
     */
    public void setArgs(Vector args){text=(String)args.elementAt(0);}

    protected void setBorders(){rtext=true;ltext=true;}

    protected void setSpaces(){}

    public void sizeSelf()
    {
	Integer fid;
	int[] metric;
	Font pfont=getFont(Font.PLAIN);
	FontMetrics pfm=toolkit.getFontMetrics(pfont);
	/* вертикальное смещение относительно середины строки
	 * по метрикам простого шрифта
	 */
	int shift=pfm.getAscent()-pfm.getHeight()/2;
	Font font=getFont(getFontStyle());
	if(name!=null)
	{
	    image=Parser.getSymbol(fid=getFontID(),name);
	    // A missing symbol gets a fixed 10-pixel box, and with image null paintSelf draws its
	    // outline.
	    if(image==null)
	    {
		/**
		 * FIXME -- abstract constant
		 */
		width=10;
		descent=ascent=5;
		rspace=lspace=2;
		yoffset=0;
		return;
	    }
	    metric=Parser.getMetric(fid,name);
	}
	else
	    metric=Parser.getMetric(font,text!=null?text:"x");

	if(name==null&&text==null)
	{
	    // Width is space times the width of x, rounded: 8 and 0.6 give 5.
	    width=(int)(metric[0]*space+.5);
	    yoffset=0;
	    descent=0;
	    ascent=0;
	    rspace=0;
	    lspace=0;
	}
	else
	{
	    // Metric order: width, height, ascent, descent, left and right space, then the symbol's
	    // vertical offset.
	    width=metric[0];
	    height=metric[1];
	    ascent=metric[2]-shift;
	    descent=metric[3]+shift;
	    lspace=metric[4];
	    rspace=metric[5];
	    if(text==null)	yoffset=metric[6];
	    else		yoffset=shift;
	}
    }

    public boolean
    testArgs(Vector args)
    {
	return (args.size()==1);
    }

    public String toString()
    {
	return "TextBlock["+((name!=null)?name:(text!=null)?text:""+space)+"]";
    }
}
