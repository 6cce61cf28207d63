package daltevex.intcpu.lnc.library;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.util.StringTokenizer;

import jclass.base.BaseComponent;
import jclass.bwt.JCActionEvent;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

/**
 * Le fenetre d'image pour la methode
 * de lancer de rayon.
 */
public class RenderFrame extends Frame
              implements java.awt.event.ItemListener, java.awt.event.WindowListener, jclass.bwt.JCActionListener {
  MeterApdater apdater = null;
  private java.awt.Choice ivjChoice1 = null;
  private java.awt.Choice ivjChoice2 = null;
  private jclass.bwt.JCButton ivjClose = null;
  private java.awt.Panel ivjContentsPane = null;
  private ImageCanvas ivjImageCanvas = null;
  private ImageCreator ivjImageCreator = null;
  private java.awt.Label ivjLabel1 = null;
  private java.awt.Label ivjLabel2 = null;
  private jclass.bwt.JCCheckbox ivjOnlineRenderingCheckbox = null;
  private jclass.bwt.JCProgressMeter ivjProgressMeter = null;
  private jclass.bwt.JCButton ivjRender = null;
  private jclass.bwt.JCButton ivjCopyButton = null;
  protected SimInfoCLASS SimInfo = null;

public RenderFrame() {
	super();
	// Started on its own, the frame reads its texts from the LNC bundle.
	SimInfo = new SimInfoCLASS();
	SimInfo.addResourceBundle(java.util.ResourceBundle.getBundle("LNC"));
	initialize();
}

/**
 * @param title java.lang.String
 */
public RenderFrame(String title, SimInfoCLASS SimInfo) {
	super(title);
        this.SimInfo = SimInfo;
}

/**
 * @param title java.lang.String
 * @param ic ImageCreator
 */
public RenderFrame(String title,ImageCreator ic,SimInfoCLASS SimInfo) {
        super(title);
        this.SimInfo = SimInfo;
        // The creator is set before the widgets exist, so the choice lookups inside
        // setImageCreator build the choices lazily here.
        setImageCreator(ic);
}

/**
 * The only constructor besides the no-argument one that builds the widgets. The other two titled
 * constructors never call initialize, so their frames have no contents pane or listeners until
 * something else sets them up.
 */
public RenderFrame(ImageCreator ic,SimInfoCLASS SimInfo) {
        super();
        this.SimInfo = SimInfo;
        setImageCreator(ic);
        initialize();
        // Shows a first image straight away, using the choices' initial selections that initialize
        // has passed to the creator.
        getImageCanvas().setImage(getImageCreator().getImage());
}

/**
 * Invoked when one of the buttons has been pressed.
 */
public void actionPerformed(JCActionEvent e) {
        if ((e.getSource() == getRender()))
                connEtoM1(e);
        if ((e.getSource() == getClose()))
                connEtoM2(e);
        if ((e.getSource() == getCopyButton()))
		connEtoC2(e);
}

private void connEtoC1(java.awt.event.WindowEvent arg1) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

private void connEtoC2(jclass.bwt.JCActionEvent arg1) {
	try {
		copyToClipboard();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Runs one full render. The Render button is disabled first so a second click cannot start another
 * worker thread while this one is busy; the worker thread re-enables it when the image is done.
 */
private void connEtoM1(jclass.bwt.JCActionEvent arg1) {
	try {
                // on n'attaque pas de thread si desactive
                ((BaseComponent)getRender()).setEnabled(false);
                getChoice1().setEnabled(false);
                getChoice2().setEnabled(false);
                // Switches the creator to render resolution before the image is built; the worker
                // thread switches it back to preview resolution once the image has been shown.
                getImageCreator().setRenderResolution();
                getImageCreator().setNormalizationMode();
                getProgressMeter().setValue(0);
                getProgressMeter().setVisible(true);
                repaint();
                // The meter updater runs beside the render thread and is stopped by it, so it must
                // exist before that thread starts.
                apdater = new MeterApdater(getProgressMeter());
                apdater.start();
                new Thread() {
                  public void run() {
                    // The image is built off the event thread, so the window stays responsive
                    // while the meter advances.
                    getImageCanvas().setImage(getImageCreator().getImage());
                    repaint();
                    Thread.yield();
                    // Stops the updater and then sets the meter to 100 directly, so the bar ends
                    // full whatever value the updater last set.
                    apdater.stop();
                    getProgressMeter().setValue(100);
                    ((BaseComponent)getRender()).setEnabled(true);
                    getProgressMeter().setVisible(false);
                    // Only after this do later choice changes rebuild the image at preview
                    // resolution again.
                    getImageCreator().setPreviewResolution();
                    getChoice1().setEnabled(true);
                    getChoice2().setEnabled(true);
                  }
                }.start();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

public void connEtoM1_ExceptionOccurred(Throwable exception) {
}

private void connEtoM2(jclass.bwt.JCActionEvent arg1) {
	try {
		dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * A resolution change is applied at once and redrawn at preview resolution.
 */
private void connEtoM3(java.awt.event.ItemEvent arg1) {
	try {
		connPtoP1SetTarget();
                getImageCreator().setPreviewResolution();
                getImageCanvas().setImage(getImageCreator().getImage());
                repaint();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * A brightness-scale change is passed to the creator and the image is rebuilt.
 */
private void connEtoM4(java.awt.event.ItemEvent arg1) {
	try {
		connPtoP2SetTarget();
                getImageCreator().setNormalizationMode();
                getImageCanvas().setImage(getImageCreator().getImage());
                repaint();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * The selected index is passed as the resolution, so the item order in initializeChoice1 (high,
 * normal, low) gives indices 0, 1 and 2.
 */
private void connPtoP1SetTarget() {
	try {
		getImageCreator().setPreviewResolution(getChoice1().getSelectedIndex());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Index 0 is threshold and 1 is relative, following the item order in initializeChoice2.
 */
private void connPtoP2SetTarget() {
	try {
		getImageCreator().setNormalizationMode(getChoice2().getSelectedIndex());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * The method copyToClipboard it used to copy the image to the clipboard.
 */
public void copyToClipboard() {
        ActivityManager.paste(getImageCanvas().getImageWithBorder(this));
}

/**
 * Disables online rendering before the window is disposed.
 */
public void dispose() {
        setOnlineRenderEnabled(false);
        super.dispose();
}

/**
 * Return the Choice1 property value.
 * @return java.awt.Choice
 */
private java.awt.Choice getChoice1() {
	// Each widget getter builds its widget once, on first call, and returns the same instance
	// afterward. A failure is passed to handleException, which does nothing, so the getter may
	// then return null.
	if (ivjChoice1 == null) {
		try {
			ivjChoice1 = new java.awt.Choice();
			ivjChoice1.setName("Choice1");
                        ivjChoice1.setBounds(getPositionFromRes("Choice_Resolution"));
                        initializeChoice1(ivjChoice1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjChoice1;
}

/**
 * Return the Choice2 property value.
 * @return java.awt.Choice
 */
private java.awt.Choice getChoice2() {
	if (ivjChoice2 == null) {
		try {
			ivjChoice2 = new java.awt.Choice();
			ivjChoice2.setName("Choice2");
                        ivjChoice2.setBounds(getPositionFromRes("Choice_Scale"));
                        initializeChoice2(ivjChoice2);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjChoice2;
}

/**
 * Return the Close property value.
 * @return jclass.bwt.JCButton
 */
private jclass.bwt.JCButton getClose() {
	if (ivjClose == null) {
		try {
			ivjClose = new jclass.bwt.JCButton();
			ivjClose.setName("Close");
                        ivjClose.setText(((Resources)SimInfo).getResource("Close"));
                        ivjClose.setBorderStyle(9);
                        ivjClose.setShadowType(9);
                        ivjClose.setBounds(getPositionFromRes("Button_Close"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjClose;
}

/**
 * Return the ContentsPane property value.
 * @return java.awt.Panel
 */
private java.awt.Panel getContentsPane() {
	if (ivjContentsPane == null) {
		try {
			ivjContentsPane = new java.awt.Panel();
			ivjContentsPane.setName("ContentsPane");
			// With no layout manager, every child is placed only by the bounds read from the
			// resources.
			ivjContentsPane.setLayout(null);
                        ivjContentsPane.add(getImageCanvas(),getImageCanvas().getName());
                        ivjContentsPane.add(getRender(), ((jclass.bwt.JCComponent)getRender()).getName());
                        ivjContentsPane.add(getClose(), ((jclass.bwt.JCComponent)getClose()).getName());
                        ivjContentsPane.add(getLabel1(), getLabel1().getName());
                        ivjContentsPane.add(getLabel2(), getLabel2().getName());
                        ivjContentsPane.add(getChoice1(), getChoice1().getName());
                        ivjContentsPane.add(getChoice2(), getChoice2().getName());
                        ivjContentsPane.add(getProgressMeter(), ((jclass.bwt.JCComponent)getProgressMeter()).getName());
                        ivjContentsPane.add(getOnlineRenderingCheckbox(), ((jclass.bwt.JCComponent)getOnlineRenderingCheckbox()).getName());
                        ivjContentsPane.add(getCopyButton(), ((jclass.bwt.JCComponent)getCopyButton()).getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContentsPane;
}

/**
 * Return the CopyButton property value.
 * @return jclass.bwt.JCButton
 */
private jclass.bwt.JCButton getCopyButton() {
	if (ivjCopyButton == null) {
		try {
			ivjCopyButton = new jclass.bwt.JCButton();
			ivjCopyButton.setName("CopyButton");
                        ivjCopyButton.setText(((Resources)SimInfo).getResource("Copy_to_clipboard"));
                        ivjCopyButton.setBounds(getPositionFromRes("Button_Copy"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCopyButton;
}

/**
 * Return the ImageCanvas property value.
 * @return ImageCanvas
 */
final ImageCanvas getImageCanvas() {
	if (ivjImageCanvas == null) {
		try {
			ivjImageCanvas = new ImageCanvas();
			ivjImageCanvas.setName("ImageCanvas");
                        ivjImageCanvas.setBackground(Color.white);
                        ivjImageCanvas.setBounds(getPositionFromRes("Canvas_Image"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjImageCanvas;
}

/**
 * Return the ImageCreator value.
 * @return ImageCreator
 */
final ImageCreator getImageCreator() {
	return ivjImageCreator;
}

/**
 * Return the Label1 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel1() {
	if (ivjLabel1 == null) {
		try {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
                        ivjLabel1.setText(((Resources)SimInfo).getResource("Preview_Resolution"));
                        ivjLabel1.setBounds(getPositionFromRes("Label_Resolution"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel1;
}

/**
 * Return the Label2 property value.
 * @return java.awt.Label
 */
private java.awt.Label getLabel2() {
	if (ivjLabel2 == null) {
		try {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
                        ivjLabel2.setText(((Resources)SimInfo).getResource("Brightness_Scale"));
                        ivjLabel2.setBounds(getPositionFromRes("Label_Scale"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLabel2;
}

/**
 * Return the user's preferred normalization mode.
 */
public int getNormalizationMode() {
        return (getChoice2().getSelectedIndex());
}

/**
 * Return the OnlineRenderingCheckbox property value.
 * @return jclass.bwt.JCCheckbox
 */
private jclass.bwt.JCCheckbox getOnlineRenderingCheckbox() {
	if (ivjOnlineRenderingCheckbox == null) {
		try {
			ivjOnlineRenderingCheckbox = new jclass.bwt.JCCheckbox();
			ivjOnlineRenderingCheckbox.setName("OnlineRenderingCheckbox");
                        ivjOnlineRenderingCheckbox.setText(((Resources)SimInfo).getResource("enable_online_rendering"));
                        ivjOnlineRenderingCheckbox.setIndicator(1);
                        ivjOnlineRenderingCheckbox.setState(1);
                        ivjOnlineRenderingCheckbox.setHighlightThickness(1);
                        ivjOnlineRenderingCheckbox.setBorderThickness(0);
                        ivjOnlineRenderingCheckbox.setBorderStyle(1);
                        ivjOnlineRenderingCheckbox.setBounds(getPositionFromRes("Checkbox_online_rendering"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOnlineRenderingCheckbox;
}

/**
 * Get the position of the elements in the frame
 */
protected Rectangle getPositionFromRes(String Position) {
  // The resource value must hold at least four comma-separated integers, x,y,w,h, for example
  // "10,20,300,200". Fewer tokens make nextToken throw, and a token that is not a number makes
  // valueOf throw; neither is caught here.
  String strPosition = ((Resources)SimInfo).getResource(Position);
  StringTokenizer st = new StringTokenizer(strPosition,",",false);
  int x=Integer.valueOf(st.nextToken()).intValue();
  int y=Integer.valueOf(st.nextToken()).intValue();
  int w=Integer.valueOf(st.nextToken()).intValue();
  int h=Integer.valueOf(st.nextToken()).intValue();
  return new Rectangle(x,y,w,h);
}

/**
 * Return the ProgressMeter property value.
 * @return jclass.bwt.JCProgressMeter
 */
final jclass.bwt.JCProgressMeter getProgressMeter() {
	if (ivjProgressMeter == null) {
		try {
			ivjProgressMeter = new jclass.bwt.JCProgressMeter();
			ivjProgressMeter.setName("ProgressMeter");
                        ivjProgressMeter.setBorderThickness(0);
                        ivjProgressMeter.setBarCount(25);
                        ivjProgressMeter.setBarColor(Color.blue);
                        ivjProgressMeter.setBorderStyle(1);
                        ivjProgressMeter.setBounds(getPositionFromRes("Progress_Meter"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjProgressMeter;
}

/**
 * Return the Render property value.
 * @return jclass.bwt.JCButton
 */
final jclass.bwt.JCButton getRender() {
	if (ivjRender == null) {
		try {
			ivjRender = new jclass.bwt.JCButton();
			ivjRender.setName("Render");
                        ivjRender.setBorderThickness(2);
                        ivjRender.setText(((Resources)SimInfo).getResource("Render"));
                        ivjRender.setShadowThickness(2);
                        ivjRender.setBorderStyle(9);
                        ivjRender.setBounds(getPositionFromRes("Button_Render"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjRender;
}

/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}

/**
 * Initializes connections
 */
private void initConnections() {
	// Registers this frame as listener for its own widgets, then pushes the current choice
	// selections into the creator.
	this.addWindowListener(this);
	getRender().addActionListener(this);
	getClose().addActionListener(this);
	getChoice1().addItemListener(this);
	getChoice2().addItemListener(this);
	getCopyButton().addActionListener(this);
	// Uses the image creator, so it only has effect if a creator has already been set.
	connPtoP1SetTarget();
	connPtoP2SetTarget();
}

/**
 * Initialize the class.
 */
private void initialize() {
	this.setName("ViewFrame");
	this.setLayout(new java.awt.BorderLayout());
        this.setResizable(false);
	this.add(getContentsPane(), "Center");
	initConnections();
        // The frame size comes from the width and height of this resource; x and y are ignored.
        Rectangle pos = getPositionFromRes("Render_Frame_Size");
        // Resizing is turned on only for the setSize call and then turned off again.
        this.setResizable(true);
	setSize(pos.width,pos.height);
        this.setResizable(false);
        // The checkbox is set just before the test, so the first branch is always the one taken.
        getOnlineRenderingCheckbox().setState(1);
        if(getOnlineRenderingCheckbox().getState()==1) {
          setOnlineRenderEnabled(true);
        } else {
          setOnlineRenderEnabled(false);
        };
        getProgressMeter().setVisible(false);
}

/**
 * initializeChoice1.   Create a list of options for the user.
 * @param myChoice The Choice to create the list in.
 */
public void initializeChoice1(Choice myChoice) {
  myChoice.addItem(((Resources)SimInfo).getResource("high"));
  myChoice.addItem(((Resources)SimInfo).getResource("normal"));
  myChoice.addItem(((Resources)SimInfo).getResource("low"));
}
/**
 * initializeChoice 2.   Create a list of options for the user.
 * @param myChoice The Choice to create the list in.
 */
public void initializeChoice2(Choice myChoice) {
  myChoice.addItem(((Resources)SimInfo).getResource("threshold"));
  myChoice.addItem(((Resources)SimInfo).getResource("relative"));
}
/**
 * Return true if checkbox on= true.
 */
public boolean isOnlineRenderEnabled() {
        // State 1 means checked.
        if(getOnlineRenderingCheckbox().getState()==1)
          return(true);
        else
          return(false);
}

/**
 * Invoked when an item has been selected or deselected.
 * The code written for this method performs the operations
 * that need to occur when an item is selected (or deselected).
 */
public void itemStateChanged(java.awt.event.ItemEvent e) {
	if (e.getSource() == getChoice1()) 
		connEtoM3(e);
	if (e.getSource() == getChoice2()) 
		connEtoM4(e);
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		RenderFrame aViewFrame;
		aViewFrame = new RenderFrame();
		try {
			Class aCloserClass = Class.forName("com.ibm.uvm.abt.edit.WindowCloser");
			Class[] parmTypes = { java.awt.Window.class };
			Object[] parms = { aViewFrame };
			java.lang.reflect.Constructor aCtor = aCloserClass.getConstructor(parmTypes);
			aCtor.newInstance(parms);
		} catch (Throwable exc) {};
		aViewFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of java.awt.Frame");
		exception.printStackTrace(System.out);
	}
}

/**
 * Method is called when the image has to be (re-)created
 */
public void render() {
  getImageCanvas().setImage(getImageCreator().getImage());
  repaint();
}

public void render_Action() {
}

/**
 * Repaints the image canvas and this window.
 */
public void repaint() {
  getImageCanvas().repaint();
  super.repaint();
}

/**
 * Set the ImageCreator for this viewer.
 * @param newValue ImageCreator
 */
private void setImageCreator(ImageCreator newValue) {
	// Setting the same creator again does nothing. A new creator receives the current choice
	// selections.
	if (ivjImageCreator != newValue) {
		try {
			ivjImageCreator = newValue;
			connPtoP1SetTarget();
			connPtoP2SetTarget();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}

/**
 * Selects the normalization mode by its index and passes it to the image creator.
 */
public void setNormalizationMode(int normalizationMode) {
        // The index must be a valid position in the brightness-scale choice, 0 or 1.
        getChoice2().select(normalizationMode);
	try {
        	getImageCreator().setNormalizationMode(getChoice2().getSelectedIndex());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Disable online rendering if "enable=false".
 */
public void setOnlineRenderEnabled(boolean enable) {
        if(enable)
          getOnlineRenderingCheckbox().setState(1);
        else
          getOnlineRenderingCheckbox().setState(0);
}

/**
 * Set relative normalization. Selects the "relative" entry and passes the mode to the image creator.
 */
public void setRelativeNormalizationMode() {
        // Selection is by the localized label, so the text must match the string used when the
        // choice was filled.
        getChoice2().select(((Resources)SimInfo).getResource("relative"));
	try {
        	getImageCreator().setNormalizationMode(getChoice2().getSelectedIndex());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Set threshold normalization. Selects the "threshold" entry and passes the mode to the image creator.
 */
public void setThresholdNormalizationMode() {
        getChoice2().select(((Resources)SimInfo).getResource("threshold"));
	try {
        	getImageCreator().setNormalizationMode(getChoice2().getSelectedIndex());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Invoked when a window has been activated.
 */
public void windowActivated(java.awt.event.WindowEvent e) {}

/**
 * Invoked when a window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e) {}

/**
 * Invoked when a window is in the process of being closed.
 * The close operation can be overridden at this point.
 */
public void windowClosing(java.awt.event.WindowEvent e) {
	if (e.getSource() == this) 
		connEtoC1(e);
}

/**
 * Invoked when a window has been deactivated.
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {}

/**
 * Invoked when a window has been restored.
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {}

/**
 * Invoked when a window has been minimized.
 */
public void windowIconified(java.awt.event.WindowEvent e) {}

/**
 * Invoked when a window has been opened.
 */
public void windowOpened(java.awt.event.WindowEvent e) {}
}
