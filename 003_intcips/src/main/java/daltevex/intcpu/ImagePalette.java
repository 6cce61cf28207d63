package daltevex.intcpu;

import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.util.Utilites;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import jclass.bwt.JCScrolledWindow;

/**
 * An applet that contains a scrollable canvas inside of JClass
 * JCScrolledWindow. The canvas is used to show images loaded from the specified
 * directory. Static variables are used to control behavior of the widget.
 * @see JCScrolledWindow
 */
public class ImagePalette extends Applet implements FilenameFilter,
			MouseListener, PrintableApplet
{
	private Vector img = new Vector();
	private String[] list;
	private int tmp=-1;
	public ActivityManager am = new ActivityManager();
	private Scroll scr;
	public JCScrolledWindow window;
	public Panel p;
	static final String contentsFolderName = "contents";
	static final String imagesFolderName = "images";
	static final String imageDirectoryParameter = "ImageDir";
	static final String appletTitle = "Image Palette";
	static final Color frameColor = Color.darkGray;
	static final Color panelColor = Color.lightGray;
	static final Color titleColor = Color.white;
	static final Font titleFont = new Font("serif", Font.BOLD, 12);

  /**
   * Method to make a listing of only graphics files.
   * @param dir File
   * @param name String
   * @return boolean
   */
	public boolean accept(File dir,String name) {
		// Lowercased so "PIC.GIF" passes; the suffix is tested without a dot, so a name like
		// "logojpg" also passes.
		name = name.toLowerCase();
    return name.endsWith("gif") || name.endsWith("jpeg")
        || name.endsWith("jpg");
  }

  /**
   * Method that is used to get association with an image.
   * @return Image
   */
	public Image getImage(){
		// Always a new blank 1x1 image, unrelated to the palette's contents.
		return createImage(1,1);
	}
	
	/**
	* Method that is used to get the directory of this page.
	* @return String - the directory of this page
	*/
	private String getThisFolderName()
	{
		String documentBaseFileName = Utilites.getAppletFileName(this);
		String documentBaseFolder;
		try
		{
			// With no "/", lastIndexOf is -1 and substring throws, giving "."; "/p.html" gives an
			// empty string, which also becomes ".".
			documentBaseFolder = documentBaseFileName.substring(0,documentBaseFileName.lastIndexOf("/"));
		}
		catch(StringIndexOutOfBoundsException sioobExc)
		{
			documentBaseFolder = ".";
		}
		if(documentBaseFolder.length()==0) documentBaseFolder = ".";
		return documentBaseFolder;
	}

  /**
   * Method for applet initialization that creates all graphical widgets.
   */
	public void init() {
		super.init();
		this.setBackground(panelColor);
		setLayout(null);
		addMouseListener(this);
		p = new Panel();
		p.setBackground(panelColor);
		p.setLayout(null);

		SimInfoCLASS.assertMSSystemPermission();

		// The lowercased copy also lowercases the derived folder, e.g. "/Site/Contents/p.html"
		// gives "/site/images".
		String t = new String(Utilites.getAppletFileName(this)).toLowerCase();
		int indexOfContentsFolder = t.indexOf(contentsFolderName);
		if(indexOfContentsFolder>=0)
		{
			t = new String(t.substring(0,indexOfContentsFolder));
			t = t+(new String(imagesFolderName));
		}
		else
			t = getThisFolderName();

		File f = null;
		// A relative ImageDir is resolved against the page folder; a value that is not an existing
		// directory falls back to the derived folder.
		if(getParameter(imageDirectoryParameter)==null)
			f=new File(t);
		else
		{
			String imageDirName = getParameter(imageDirectoryParameter);
			if(!(new File(imageDirName).isAbsolute()))
			{
				f = new File(getThisFolderName()+"/"+imageDirName);
			}
			else
				f = new File(imageDirName);
			if(f.exists() && f.isDirectory())
			{
			}
			else
			{
				System.out.println("ImageDir parameter is invalid");
				f=new File(t);
			}
		}

		// list returns null when f is not a readable directory, leaving the palette empty.
		list=f.list(this); //get current folder images list
		if(list!=null) //if there are images
		{
			MediaTracker mt = new MediaTracker(this);
			try
			{
				for(int i=0;i<list.length;i++)
				{
					// Each file path becomes a URL on the document base's protocol and host.
					URL u = new URL(getDocumentBase().getProtocol(),
													getDocumentBase().getHost(),
													f.toString()+"/"+list[i]);
					Image im = getImage(u);
					img.addElement(im);
					// Every image gets its own tracker id, its index in the list.
					mt.addImage(im,i);
				}
				// Blocks init until every image has loaded or failed.
				mt.waitForAll(); //load the images
			}
			catch(InterruptedException e){}
			catch(IOException e){}
			// Failed images are removed so Scroll receives only loaded ones.
			if(mt.isErrorAny())
			{
				Object[] err=mt.getErrorsAny();
				for(int i=0;i<err.length;i++)
				 img.removeElement(err[i]);
			}
		}
		// The panel takes Scroll's size, so the scrolled window scrolls over the full image strip.
		scr=new Scroll(this,img);
		p.add(scr);
		p.setSize(scr.getSize());
		window=new JCScrolledWindow();
		// The 220x180 window starts at y=20, below the title strip drawn by paint.
		window.setSize(220,180);
		window.setLocation(0,20);
		window.setScrollbarDisplay(0);
		window.add(p);
		add(window);
	}

  /**
   * Method for accepting a new image for usage in the Image Palette through
   * clicking on the upper reserved part of the applet (above scrolled window).
   * @see Scroll
   */
	public void mouseClicked(MouseEvent e) {
		Point p = e.getPoint();
		// Only clicks in the 20-pixel title strip open the file dialog, matching the bar paint
		// draws.
		if(p.y<20) {
			Frame f = new Frame();
			FileDialog fd = new FileDialog(f,new String("Load Image"));
			fd.setFilenameFilter(this);
			fd.show();
			try {
				MediaTracker mt = new MediaTracker(this);
				URL u = new URL(getDocumentBase().getProtocol(),
																getDocumentBase().getHost(),
																fd.getDirectory()+fd.getFile());
				Image im = getImage(u);
				mt.addImage(im,1);
				mt.waitForAll();
				if (mt.isErrorAny()) System.out.println("errors");
				scr.addImage(im);
			} catch(InterruptedException e1){}
			  catch(IOException e1){}
		}
	}

	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	public void mouseReleased(MouseEvent e) {}

  /**
   * Applet painting method used to frame the palette and add the title.
   * @param g
   */
	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(frameColor);
		g.fillRect(0,0,this.getSize().width,20);
		g.setFont(titleFont);
		g.setColor(titleColor);
		FontMetrics fontMetrics = g.getFontMetrics();
		g.drawString(appletTitle,
		(getSize().width - fontMetrics.stringWidth(appletTitle))/2,
		fontMetrics.getHeight());
	}

	/**
	 * Overridden so the background is not cleared before paint.
	 */
	public void update(Graphics g) {paint(g);}
}
