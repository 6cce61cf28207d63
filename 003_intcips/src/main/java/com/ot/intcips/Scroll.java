/*
 * Shows the images of a shared Vector as 35-pixel thumbnails, five per row in 40-pixel cells, and
 * outlines the selected one. A press or an addImage call selects an image and passes it to the
 * palette's am.paste, and addImage also resizes this component and par.p.
 */
package com.ot.intcips;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

class Scroll extends Component
    implements MouseListener
{
    private ImagePalette par;
    private Vector img=new Vector();

    private int tmp;

    public Scroll(ImagePalette pal,Vector im)
    {
	tmp=-1;
	par=pal;
	img=im;
	addMouseListener(this);
	// Rows are size/5+1, so seven images give two rows and a height of 85.
	setSize(201,40*(img.size()/5+1)+5);
	repaint();
    }

    public void addImage(Image i)
    {
	img.addElement(i);
	tmp=img.size()-1;
	par.am.paste(img.elementAt(tmp));
	setSize(200,40*(img.size()/5+1)+5);
	par.p.setSize(200,40*(img.size()/5+1)+5);
	par.window.setScrollbarDisplay(0);
	repaint();
    }

    public void mouseClicked(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}

    public void mousePressed(MouseEvent e)
    {
	Point p=e.getPoint();
	// A press at (85,45) gives column 2, row 1, so index 7.
	int qw=e.getX()/40;
	int qq=e.getY()/40;
	if((qw+qq*5)>img.size())
	    tmp=img.size()-1;
	else
	    tmp=qw+qq*5;

	if(tmp!=-1 &&tmp<img.size())
	{
	    par.am.paste(img.elementAt(tmp));
	}
	repaint();
    }

    public void mouseReleased(MouseEvent e){}

    public void paint(Graphics g)
    {
	int len=img.size();
	// Cell i sits at column i%5 and row i/5, inset by 5 pixels.
	for(int i=0;i<img.size();i++)
	    g.drawImage((Image)img.elementAt(i),
			i%5*40+5,
			i/5*40+5,
			35,
			35,
			this);
	if(tmp!=-1)
	    g.drawRect(2+(tmp%5)*40,2+(tmp/5)*40,40,40);
    }
}
