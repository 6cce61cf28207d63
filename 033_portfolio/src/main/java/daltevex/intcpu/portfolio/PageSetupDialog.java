/*
 * A modal AWT dialog asks for two print options through two checkboxes, both checked by default,
 * and closes through OK, Cancel or the window's close box. Each component is built lazily by its
 * getter, with its label looked up through SimInfo cast to Resources. initialize lays out the
 * contents, sizes the window from resource values and registers the dialog as listener for both
 * buttons and its own window. Only OK copies the checkbox states into the fields read by
 * openAllPockets() and printHistoryPages(); Cancel and closing the window just dispose, so those
 * fields keep the constructor's values, or true.
 */
package daltevex.intcpu.portfolio;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

/**
 * This dialog is used to set up printing options.
 */

public class PageSetupDialog extends Dialog implements ActionListener, WindowListener {
    private Button ivjButton1 = null;
    private Button ivjButton2 = null;
    private Panel ivjContentsPane = null;
    private Checkbox ivjincludeHistoryPagesCheckBox = null;
    private Checkbox ivjopenAllPocketsCheckBox = null;

    /**
     * Both start true to match each checkbox's initial state, so reading them without an OK gives
     * the defaults.
     */
    private boolean openAllPockets = true;
    private boolean includeHistoryPages = true;

    /**
     * Every label, title and size lookup casts this object to Resources, so it must implement that
     * interface.
     */
    private transient SimInfoCLASS SimInfo;
/**
 * PageSetupDialog constructor.
 */
public PageSetupDialog(SimInfoCLASS SimInfo, Frame parent) {
	super(parent);
	this.SimInfo = SimInfo;
	initialize();
}

/**
 * The fields and checkbox states are set after initialize because the checkbox getters first check
 * each box; this way the dialog opens showing the given values, and they are also what the getters
 * return if the user cancels.
 */
public PageSetupDialog(SimInfoCLASS SimInfo, Frame parent, boolean openAllPockets, boolean includeHistoryPages) {
	super(parent);
	this.SimInfo = SimInfo;
	initialize();

	Checkbox checkbox = getopenAllPocketsCheckBox();
	this.openAllPockets = openAllPockets;
	checkbox.setState(openAllPockets);

	checkbox = getincludeHistoryPagesCheckBox();
	this.includeHistoryPages = includeHistoryPages;
	checkbox.setState(includeHistoryPages);
}

/**
 * Method to handle events for the ActionListener interface.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(ActionEvent e) {
	// The checks compare by identity against the cached buttons; each getter returns the same
	// instance once created, so a click is matched to exactly one branch.
	if (e.getSource() == getButton1()) 
		connEtoC2();
	if (e.getSource() == getButton2()) 
		connEtoC3();
}
public void button1_ActionEvents() {
    dispose();
}
public void CancelAction() {
    dispose();
}

/**
 * Any Throwable is passed to handleException, whose body is empty, so a failure here is dropped
 * and the dialog stays open.
 */
private void connEtoC1(WindowEvent e) {
	try {
		dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2() {
	try {
		OKAction();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3() {
	try {
		CancelAction();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the Button1 property value.
 * @return Button
 */
private Button getButton1() {
	// Bounds are absolute because the contents pane has no layout manager: OK spans x 54 to 110
	// and Cancel 125 to 181, both at y 85.
	if (ivjButton1 == null) {
		try {
                                                ivjButton1 = new Button();
                                                ivjButton1.setName("Button1");
                                                ivjButton1.setBounds(54, 85, 56, 23);
                                                // If the cast or lookup throws, the button has
                                                // already been created and assigned, so it is
                                                // returned without a label.
                                                ivjButton1.setLabel(((Resources)SimInfo).getResource("OK"));
                                } catch (Throwable ivjExc) {
                                                handleException(ivjExc);
                                }
                }
                return ivjButton1;
}
/**
 * Return the Button2 property value.
 * @return Button
 */
private Button getButton2() {
	if (ivjButton2 == null) {
		try {
                                                ivjButton2 = new Button();
                                                ivjButton2.setName("Button2");
                                                ivjButton2.setBounds(125, 85, 56, 23);
                                                ivjButton2.setLabel(((Resources)SimInfo).getResource("Cancel"));
                                } catch (Throwable ivjExc) {
                                                handleException(ivjExc);
                                }
                }
                return ivjButton2;
}
/**
 * Return the ContentsPane property value.
 * @return Panel
 */
private Panel getContentsPane() {
	if (ivjContentsPane == null) {
		try {
                                                ivjContentsPane = new Panel();
                                                ivjContentsPane.setName("ContentsPane");
                                                // With a null layout, each child appears where its
                                                // own setBounds puts it, so resizing the dialog does
                                                // not move the controls.
                                                ivjContentsPane.setLayout(null);
                                                // The nested getContentsPane calls return the field
                                                // assigned just above, so they do not start the
                                                // construction again.
                                                getContentsPane().add(getButton1(), getButton1().getName());
                                                getContentsPane().add(getButton2(), getButton2().getName());
                                                getContentsPane().add(getopenAllPocketsCheckBox(), getopenAllPocketsCheckBox().getName());
                                                getContentsPane().add(getincludeHistoryPagesCheckBox(), getincludeHistoryPagesCheckBox().getName());
                                } catch (Throwable ivjExc) {
                                                handleException(ivjExc);
                                }
                }
                return ivjContentsPane;
}
/**
 * Return the includeHistoryPagesCheckBox property value.
 * @return Checkbox
 */
private Checkbox getincludeHistoryPagesCheckBox() {
	if (ivjincludeHistoryPagesCheckBox == null) {
		try {
                                                ivjincludeHistoryPagesCheckBox = new Checkbox();
                                                ivjincludeHistoryPagesCheckBox.setName("includeHistoryPagesCheckBox");
                                                ivjincludeHistoryPagesCheckBox.setBounds(12, 39, 205, 23);
                                                ivjincludeHistoryPagesCheckBox.setLabel(((Resources)SimInfo).getResource("Include_history_pages"));
                                                // Starts checked; the four-argument constructor
                                                // overwrites this afterwards.
                                                ivjincludeHistoryPagesCheckBox.setState(true);
                                } catch (Throwable ivjExc) {
                                                handleException(ivjExc);
                                }
                }
                return ivjincludeHistoryPagesCheckBox;
}

/**
 * Return the openAllPocketsCheckBox property value.
 * @return Checkbox
 */
private Checkbox getopenAllPocketsCheckBox() {
	if (ivjopenAllPocketsCheckBox == null) {
		try {
                                                ivjopenAllPocketsCheckBox = new Checkbox();
                                                ivjopenAllPocketsCheckBox.setName("openAllPocketsCheckBox");
                                                // Sits at y 14 with a height of 23, ending at 37,
                                                // two pixels above the history checkbox at y 39.
                                                ivjopenAllPocketsCheckBox.setBounds(12, 14, 189, 23);
                                                ivjopenAllPocketsCheckBox.setLabel(((Resources)SimInfo).getResource("Open_all_pockets"));
                                                ivjopenAllPocketsCheckBox.setState(true);
                                } catch (Throwable ivjExc) {
                                                handleException(ivjExc);
                                }
                }
                return ivjopenAllPocketsCheckBox;
}
/**
 * Called whenever the part throws an exception; exceptions are ignored.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() {
	// The dialog listens to its own window events so that windowClosing can dispose it.
	addWindowListener(this);
	getButton1().addActionListener(this);
	getButton2().addActionListener(this);
}
/**
 * Initializes the dialog, taking its size from resources when available.
 */
private void initialize() {
	setName("PageSetupDialog");
	setLayout(new BorderLayout());

        // The -1 values are replaced either by both parsed numbers or, if anything in the block
        // throws, by 244 by 152 for both, even when the height alone parsed.
        int dialog_height = -1;
        int dialog_width = -1;
        try {
            dialog_height = Integer.parseInt(
                ((Resources)SimInfo).getResource("daltevex_intcpu_portfolio-PageSetupDialog_HEIGHT")
            );
            dialog_width = Integer.parseInt(
                ((Resources)SimInfo).getResource("daltevex_intcpu_portfolio-PageSetupDialog_WIDHT")
            );
        } catch(Exception exc) {
            exc.printStackTrace();
            dialog_width = 244;
            dialog_height = 152;
        }
        setSize(dialog_width, dialog_height);
        // Being modal, showing the dialog blocks the caller until dispose, so the caller can read
        // the option getters straight afterwards.
        setModal(true);
        setTitle(((Resources)SimInfo).getResource("Print_Setup"));
        add(getContentsPane(), "Center");

	initConnections();
}
/**
 * Disposing first still works, because the Checkbox objects keep their state after the native
 * window is released.
 */
public void OKAction() {
    dispose();
    openAllPockets = getopenAllPocketsCheckBox().getState();
    includeHistoryPages = getincludeHistoryPagesCheckBox().getState();
}
public boolean openAllPockets() {
    return openAllPockets;
}

public boolean printHistoryPages() {
    return includeHistoryPages;
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowActivated(WindowEvent e) {
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowClosed(WindowEvent e) {
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowClosing(WindowEvent e) {
	// Only a close request for this dialog disposes it.
	if (e.getSource() == this) 
		connEtoC1(e);
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowDeactivated(WindowEvent e) {
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowDeiconified(WindowEvent e) {
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowIconified(WindowEvent e) {
}
/**
 * Method to handle events for the WindowListener interface.
 * @param e java.awt.event.WindowEvent
 */
public void windowOpened(WindowEvent e) {
}
}
