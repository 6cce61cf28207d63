/*
 * Shows a fixed-size dialog holding a SpectroscopeCanvas, a close button, a copy-to-clipboard
 * button and a refresh checkbox, each built lazily by its getter and placed by absolute bounds.
 * Only the controller-taking constructor runs initialize, which builds the pane, wires the shared
 * IvjEventHandler and copies the canvas's graph engine. Window and control events go through the
 * handler to small connEto wrappers, which call the real action and pass any Throwable to
 * handleException. While refresh is on, a background thread calls the controller's update every
 * 500 ms. The checkbox suspends or resumes that thread, and dispose stops it and clears the field.
 */
package daltevex.intcpu.sod;

import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;

import jclass.bwt.JCAWTEvent;
import jclass.bwt.JCActionEvent;
import jclass.bwt.JCActionListener;
import jclass.bwt.JCButton;
import jclass.bwt.JCCheckbox;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCItemListener;

import daltevex.ge.GEInterface;
import daltevex.ge.GraphicEngine;

public class ScopeWindow extends Dialog {

	private JCButton ivjCloseButton = null;
	private java.awt.Panel ivjContentsPane = null;
	private JCButton ivjCopyToClipboardButton = null;
	/**
	 * One handler instance serves as window, action and item listener; it is created at field
	 * initialization so it exists before initConnections registers it.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private JCCheckbox ivjRefreshCheckBox = null;
	private SpectroscopeCanvas ivjCanvas = null;
	protected GraphicEngine graphEngine;
	/**
	 * Null until getThread creates and starts it; dispose sets it back to null so show can begin a
	 * new poller.
	 */
	private Thread thread = null;
	protected WindowController winController = null;
	int width = 0;
	int height = 0;;


	protected SimInfoCLASS SimInfo;

	private GEInterface geobj;



	class IvjEventHandler implements java.awt.event.WindowListener, JCActionListener, JCItemListener {
		public void actionPerformed(JCActionEvent event) {
			// Both source checks run on every event, comparing by identity against the components
			// the getters already built.
			if (((JCAWTEvent)event).getSource() == ScopeWindow.this.getCloseButton()) 
				connEtoM1(event);
			if (((JCAWTEvent)event).getSource() == ScopeWindow.this.getCopyToClipboardButton()) 
				connEtoC3(event);
		};

		public void itemStateChanged(JCItemEvent event) {
			if (((JCAWTEvent)event).getSource() == ScopeWindow.this.getRefreshCheckBox()) 
				connEtoC2(event);
		};

		public void windowActivated(java.awt.event.WindowEvent e) {};

		public void windowClosed(java.awt.event.WindowEvent e) {};

		public void windowClosing(java.awt.event.WindowEvent e) {
			if (e.getSource() == ScopeWindow.this) 
				connEtoC1(e);
		};

		public void windowDeactivated(java.awt.event.WindowEvent e) {};

		public void windowDeiconified(java.awt.event.WindowEvent e) {};

		public void windowIconified(java.awt.event.WindowEvent e) {};

		public void windowOpened(java.awt.event.WindowEvent e) {
			if (e.getSource() == ScopeWindow.this) 
				connEtoC4(e);
		};
	};

	/**
	 * Only this constructor stores the controller and calls initialize, so the copy action and the
	 * update thread, which both call winController, depend on it.
	 */
	public ScopeWindow(Frame parent, SimInfoCLASS sim, WindowController controller, int width, int height) {
		super(parent);
		SimInfo = sim;
		winController = controller;
		initialize();
	}
	public ScopeWindow(Frame parent, SimInfoCLASS sim, String title) {
		super(parent, title);
		SimInfo = sim;
	}
	public ScopeWindow(Frame parent, SimInfoCLASS sim, String title, boolean modal) {
		super(parent, title, modal);
		SimInfo = sim;
	}
	public ScopeWindow(Frame parent, SimInfoCLASS sim, boolean modal) {
		super(parent, modal);
		SimInfo = sim;
	}


	public void setGeobj(GEInterface geobj)
	{
		// The first constructor has already created the canvas, so the value is also passed on to
		// it here.
		this.geobj = geobj;
		if(ivjCanvas != null) {
			ivjCanvas.geobj = geobj;
			ivjCanvas.repaint();
		}
	}

	/**
	 * connEtoC1:  (ScopeWindow.window.windowClosing(java.awt.event.WindowEvent) --> Window.dispose()V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC1(java.awt.event.WindowEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			// handleException has an empty body, so any failure in these wrappers is silently
			// dropped.
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2:  (RefreshCheckBox.item.itemStateChanged(jclass.bwt.JCItemEvent) --> ScopeWindow.refreshCheckBox_ItemStateChanged(Ljclass.bwt.JCItemEvent;)V)
	 * @param arg1 jclass.bwt.JCItemEvent
	 */
	private void connEtoC2(jclass.bwt.JCItemEvent arg1) {
		try {
			this.refreshCheckBox_ItemStateChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3:  (CopyToClipboardButton.action.actionPerformed(jclass.bwt.JCActionEvent) --> ScopeWindow.copyToClipboardButton_ActionPerformed(Ljclass.bwt.JCActionEvent;)V)
	 * @param arg1 jclass.bwt.JCActionEvent
	 */
	private void connEtoC3(jclass.bwt.JCActionEvent arg1) {
		try {
			this.copyToClipboardButton_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4:  (ScopeWindow.window.windowOpened(java.awt.event.WindowEvent) --> ScopeWindow.spectroscopeWindow_WindowOpened(Ljava.awt.event.WindowEvent;)V)
	 * @param arg1 java.awt.event.WindowEvent
	 */
	private void connEtoC4(java.awt.event.WindowEvent arg1) {
		try {
			this.spectroscopeWindow_WindowOpened(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM1:  (CloseButton.action.actionPerformed(jclass.bwt.JCActionEvent) --> Window.dispose()V)
	 * @param arg1 jclass.bwt.JCActionEvent
	 */
	private void connEtoM1(jclass.bwt.JCActionEvent arg1) {
		try {
			this.dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Copies a snapshot of the graph area to the clipboard.
	 */
	public void copyToClipboardButton_ActionPerformed(JCActionEvent e) {

		getCanvas().getSize();
		// graphEngine is the field copied from the canvas in initialize; the snapshot covers the
		// rectangle the controller reports and is passed to ActivityManager.paste.
		ActivityManager.paste(graphEngine.takesnapshot(winController.getGraphRect()));

	}
	public void dispose() {

		// destroy is reached only with an existing thread, so its getThread calls return that
		// thread instead of creating one; clearing the field afterwards lets show start a fresh
		// poller.
		if(thread != null)
		{
			destroy();
			thread = null;
		}
		if(graphEngine != null)
		{
		}
		super.dispose();
	}

	public void destroy() {
		try {
			// The polling loop catches InterruptedException and carries on, so interrupt only cuts
			// the current sleep short; stop is what ends the thread, and any Throwable here is
			// ignored.
			getThread().interrupt();
			getThread().stop();
	
		} catch(Throwable e) {}
	}
	/**
	 * Return the Canvas property value.
	 * @return daltevex.intcpu.sod.SpectroscopeCanvas
	 */
	private SpectroscopeCanvas getCanvas() {
		if(ivjCanvas == null) {
			try {
				ivjCanvas = new SpectroscopeCanvas();
				ivjCanvas.setName("Canvas");
				ivjCanvas.setBounds(6, 7, 162, 95);
				// geobj is handed to the canvas when it is created; a later setGeobj call updates
				// an existing canvas.
				ivjCanvas.geobj =geobj;
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCanvas;
	}
	/**
	 * Return the CloseButton property value.
	 * @return jclass.bwt.JCButton
	 */
	private JCButton getCloseButton() {
		if(ivjCloseButton == null) {
			try {
				ivjCloseButton = new JCButton();
				ivjCloseButton.setName("CloseButton");
				// SimInfo is cast to Resources for the label; if the cast fails, the button has
				// already been created and named, so it is returned without text or the remaining
				// settings.
				ivjCloseButton.setText(((Resources)SimInfo).getResource("Close_3"));
				ivjCloseButton.setShadowThickness(1);
				ivjCloseButton.setShadowType(0);
				ivjCloseButton.setBorderThickness(1);
				ivjCloseButton.setBounds(121, 106, 48, 66);
				ivjCloseButton.setBorderStyle (5);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCloseButton;
	}
	/**
	 * Return the ContentsPane property value.
	 * @return java.awt.Panel
	 */
	private Panel getContentsPane() {
		if(ivjContentsPane == null) {
			try {
				ivjContentsPane = new Panel();
				ivjContentsPane.setName("ContentsPane");
				// With a null layout each child keeps its setBounds rectangle: canvas at (6,7)
				// 162x95, checkbox at (5,105), copy button at (5,139), close button at (121,106).
				ivjContentsPane.setLayout(null);
				// The field was assigned just above, so these inner getContentsPane calls return
				// the same panel instead of recursing.
				getContentsPane().add(getCanvas(), getCanvas().getName());
				getContentsPane().add(getCloseButton(), getCloseButton().getName());
				getContentsPane().add(getCopyToClipboardButton(), getCopyToClipboardButton().getName());
				getContentsPane().add(getRefreshCheckBox(), getRefreshCheckBox().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjContentsPane;
	}
	/**
	 * Return the CopyToClipboardButton property value.
	 * @return jclass.bwt.JCButton
	 */
	private JCButton getCopyToClipboardButton() {
		if(ivjCopyToClipboardButton == null) {
			try {
				ivjCopyToClipboardButton = new JCButton();
				ivjCopyToClipboardButton.setName("CopyToClipboardButton");
				ivjCopyToClipboardButton.setText(((Resources)SimInfo).getResource("Copy_to_Clipboard_6"));
				ivjCopyToClipboardButton.setShadowThickness(0);
				ivjCopyToClipboardButton.setShadowType(1);
				ivjCopyToClipboardButton.setBorderThickness(1);
				ivjCopyToClipboardButton.setBounds(5, 139, 113, 32);
				ivjCopyToClipboardButton.setBorderStyle (5);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCopyToClipboardButton;
	}
	public GraphicEngine getGraphEngine() {
		// Reads the canvas each call, so it can differ from the graphEngine field, which
		// initialize copies only once.
		return (getCanvas().graphEngine);
	}
	/**
	 * Return the RefreshCheckBox property value.
	 * @return jclass.bwt.JCCheckbox
	 */
	private JCCheckbox getRefreshCheckBox() {
		if(ivjRefreshCheckBox == null) {
			try {
				ivjRefreshCheckBox = new JCCheckbox();
				ivjRefreshCheckBox.setName("RefreshCheckBox");
				String ivjLocal45textList [] = {"online", "refresh"};
				ivjRefreshCheckBox.setTextList (ivjLocal45textList);
				ivjRefreshCheckBox.setText(((Resources)SimInfo).getResource("enable_refresh_10"));
				ivjRefreshCheckBox.setIndicator(1);
				ivjRefreshCheckBox.setBorderThickness(1);
				ivjRefreshCheckBox.setBounds(5, 105, 113, 32);
				ivjRefreshCheckBox.setBorderStyle (5);
				ivjRefreshCheckBox.setVisible(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRefreshCheckBox;
	}
	/**
	 * Return the thread property value.
	 * @return java.lang.Thread
	 */
	protected Thread getThread() {
		if(thread == null) {
			try {
				// Polls the controller for updates every 500 ms
				thread = new java.lang.Thread() {
					public void run() {
						// The loop has no exit condition; the first update runs at once, then one
						// runs after each 500 ms sleep until the thread is suspended or stopped.
						do{

							winController.update();
							try{
								Thread.sleep(500);
							}catch(InterruptedException ex) {};
						}while (true);
					}
				};
				// The thread starts as soon as it is created, so any first call to getThread
				// begins polling, even one made to suspend or stop it.
				thread.start();
			} catch (java.lang.Throwable ex) {
			}
		}
		return thread;
	}
	/**
	 * Called whenever the part throws an exception.
	 * @param ivjExc java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable ivjExc) {
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// The window listener delivers windowOpened to connEtoC4, which initializes the canvas,
		// and windowClosing to connEtoC1, which disposes the dialog.
		addWindowListener(ivjEventHandler);
		getCloseButton().addActionListener(ivjEventHandler);
		getRefreshCheckBox().addItemListener(ivjEventHandler);
		getCopyToClipboardButton().addActionListener(ivjEventHandler);
	}
	/**
	 * Initialize the class.
	 */
	private void initialize() {
		try {
			setName("SpectroscopeWindow");
			setLayout(new BorderLayout());
			setSize(184, 230);
			// The contents pane fills the centre of the 184x230 dialog, minus its insets.
			add(getContentsPane(), "Center");
			initConnections();

			setResizable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Read after the try block, so the field is set from the canvas even if a layout step
		// failed; getCanvas builds the canvas if needed.
		graphEngine = getCanvas().graphEngine;
	}
	public static void main(java.lang.String[] args) {
	}
	public void refreshCheckBox_ItemStateChanged(JCItemEvent e) {
		// State 0 counts as off and suspends polling; any other state resumes the thread or starts
		// it.
		if(getRefreshCheckBox().getState() == 0)
			stopUpdateThread();
		else 
			startUpdateThread();
	}
	public void show() {
		super.show();
		// Polling that dispose stopped starts again when the window is shown with refresh on.
		if(thread == null && getRefreshCheckBox().getState() != 0)
			startUpdateThread();
		repaint();
	}
	public void spectroscopeWindow_WindowOpened(java.awt.event.WindowEvent windowEvent) {
		// Reached through windowOpened, so the canvas is initialized once the dialog opens; an
		// exception here is dropped by connEtoC4.
		getCanvas().Initialize();
	}
	public void startUpdateThread() {
		// The first call to getThread() has already started the thread, so isAlive() is normally
		// true here and resume() runs.
		if(!getThread().isAlive())
			getThread().start();
		else
			getThread().resume();
	}
	public void stopUpdateThread() {
		// If no thread existed yet, getThread() starts one just before it is suspended, so updates
		// can run briefly.
		if(getThread().isAlive())
			getThread().suspend();
	}
}
