/*
 * A non-resizable AWT dialog showing a MicroViewerCanvas and a close button. Only the constructor
 * taking a frame and SimInfoCLASS calls initialize; the others leave the dialog empty. Texts and
 * positions come from simInfo used as Resources, and getPositionFromRes turns each "x,y,w,h"
 * string into a Rectangle. Components are created once, lazily, by their getters. A window-closing
 * event or a mouse release on the button disposes the dialog.
 */
package daltevex.intcpu.enm.library;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

public class UltrascopeWindow extends Dialog implements MouseListener, WindowListener
{
	private Button ivjButton1 = null;
	private Panel ivjContentsPane = null;
	private MicroViewerCanvas ivjViewerCanvas = null;
	private MicroViewer viewer = null;

	private SimInfoCLASS simInfo = null;

public UltrascopeWindow(Frame parent, String title, boolean modal, SimInfoCLASS info)
{
	super(parent, title, modal);
	simInfo = info;
}

public UltrascopeWindow(Frame parent, String title, SimInfoCLASS info)
{
	super(parent, title);
	simInfo = info;
}

public UltrascopeWindow(Frame parent, SimInfoCLASS info)
{
	super(parent);
	simInfo = info;
	initialize();
}

public UltrascopeWindow(Frame parent, boolean modal)
{
	super(parent, modal);
}

private void conn0(WindowEvent arg1)
{
	try
	{
		this.dispose();
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

private void conn1(MouseEvent arg1)
{
	try
	{
		this.dispose();
	}
	catch (Throwable ivjExc)
	{
		handleException(ivjExc);
	}
}

private Button getButton1()
{
	if (ivjButton1 == null)
	{
		try
		{
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setBounds(17, 153, 125, 30);
			ivjButton1.setLabel(((Resources)simInfo).getResource("Close"));
            // Replaces the literal bounds above; if the lookup or parse throws, the catch keeps
            // the literal ones.
            ivjButton1.setBounds(getPositionFromRes("Button_Close"));
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjButton1;
}

private Panel getContentsPane()
{
	if (ivjContentsPane == null)
	{
		try
		{
			ivjContentsPane = new Panel();
			ivjContentsPane.setName("ContentsPane");
			// With no layout manager, the canvas and button are placed only by their own bounds.
			ivjContentsPane.setLayout(null);
			ivjContentsPane.add(getViewerCanvas(), getViewerCanvas().getName());
			ivjContentsPane.add(getButton1(), getButton1().getName());
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}

/**
 * Tokens are read in the order x, y, width, height, e.g. "10,20,100,30" gives Rectangle(10, 20,
 * 100, 30). Fewer than four tokens throw NoSuchElementException, a non-number throws
 * NumberFormatException, and any extra tokens are ignored.
 */
protected Rectangle getPositionFromRes(String nameInRes)
{
	String strPosition = ((Resources)simInfo).getResource(nameInRes);
	StringTokenizer st = new StringTokenizer(strPosition, ",", false);
	int x = Integer.valueOf(st.nextToken()).intValue();
	int y = Integer.valueOf(st.nextToken()).intValue();
	int w = Integer.valueOf(st.nextToken()).intValue();
	int h = Integer.valueOf(st.nextToken()).intValue();
	return new Rectangle(x, y, w, h);
}

private MicroViewerCanvas getViewerCanvas()
{
	if (ivjViewerCanvas == null)
	{
		try
		{
			ivjViewerCanvas = new MicroViewerCanvas();
			ivjViewerCanvas.setName("ViewerCanvas");
			ivjViewerCanvas.setBackground(Color.white);
			ivjViewerCanvas.setBounds(0, 0, 163, 148);
			// As for the button, the literal bounds stay if the resource position can't be read.
			ivjViewerCanvas.setBounds(getPositionFromRes("Canvas_Viewer"));
		}
		catch (Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}
	return ivjViewerCanvas;
}

/**
 * Exceptions caught by the getters and handlers end here and are dropped.
 */
private void handleException(Throwable exception)
{
}

private void initConnections()
{
	this.addWindowListener(this);
	// The dialog is its own listener, so the handlers below check the event source.
	getButton1().addMouseListener(this);
}

private void initialize()
{
	setName("UltrascopeWindow");
	setTitle(((Resources)simInfo).getResource("Microscopic_View"));
	setLayout(new BorderLayout());
	setSize(159, 218);
	setResizable(false);
	add("Center", getContentsPane());
	initConnections();
    // The size resource overrides the 159 by 218 set above. Unlike in the getters, a failure to
    // read it is not caught and leaves the constructor.
    Rectangle rect = getPositionFromRes("size");
    setSize(rect.width, rect.height);
}

public void mouseClicked(MouseEvent e)
{
}

public void mouseEntered(MouseEvent e)
{
}

public void mouseExited(MouseEvent e)
{
}

public void mousePressed(MouseEvent e)
{
}

public void mouseReleased(MouseEvent e)
{
	// Only a release on the button closes the dialog; the other mouse callbacks do nothing.
	if (e.getSource() == getButton1())
		conn1(e);
}

public void setMicroViewer(MicroViewer viewer)
{
	getViewerCanvas().setMicroViewer(viewer);
}

public void windowActivated(WindowEvent e)
{
}

public void windowClosed(WindowEvent e)
{
}

public void windowClosing(WindowEvent e)
{
	if (e.getSource() == this)
		conn0(e);
}

public void windowDeactivated(WindowEvent e)
{
}

public void windowDeiconified(WindowEvent e)
{
}

public void windowIconified(WindowEvent e)
{
}

public void windowOpened(WindowEvent e)
{
}
}
