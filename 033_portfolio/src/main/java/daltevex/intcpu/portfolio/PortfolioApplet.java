/*
 * Hosts a Portfolio component inside an applet and persists its PortfolioModel through Java object
 * serialization. init loads strings from the PORTFOLIO bundle, registers menu images with
 * ImageRepository and creates a portfolio that fills the applet. It then optionally loads a saved
 * model from a local path or from a URL relative to the page. Loading and saving share the file
 * field: _load and _saveAs set it from a dialog, _save reuses it, and the public load, save and
 * saveAs methods run these on new threads. All stream work goes through loadFromInputStream and
 * saveToOutputStream.
 */
package daltevex.intcpu.portfolio;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ResourceBundle;

import daltevex.intcpu.PrintableApplet;
import daltevex.intcpu.SaveLoad;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;

public class PortfolioApplet extends Applet implements PrintableApplet, SaveLoad
{
    /**
    *  Used for specifying custom string for "Current" page label.
    */
    public final static String param_currentString = "currentString";

    /**
    *  Used for specifying the name of the default image.
    */
    public final static String param_defaultImageName = "defaultImageName";

    /**
    *  Used for specifying the file to load the portfolio from.
    */
    public final static String param_file = "file";

    /**
    *  Used for specifying custom string for "History" page label.
    */
    public final static String param_historyString = "historyString";

    /**
    *  Used for specifying whether propert applet should keep some pages as history.
    */
    public final static String param_historySupport = "historySupport";

    /**
     * Prefix of the parameters giving image file names; the index is appended, e.g. image0.
     */
    public final static String param_image = "image";

    /**
    *  Prefix of the parameters giving the image names.
    */
    public final static String param_name = "name";

    /**
    *  Used for specifying the number of attached images.
    */
    public final static String param_number = "number";
    /**
    *  Used for specifying whether propert applet should save itself before quit.
    */
    public final static String param_saveOnExit = "saveOnExit";

    /**
    *  Used for specifying the setup file, if no file parameter is given.
    */
    public final static String param_setupName = "setupName";

    public final static String param_titleString = "titleString";

    /**
     * Target used by save(); init replaces it with the file or setupName parameter, which may be
     * null, and each dialog choice replaces it again.
     */
    private String file = "default.prf";

    private Portfolio portfolio;

    /**
     * Set from the saveOnExit parameter in init and checked in destroy.
     */
    private boolean saveOnExit = false;

    /**
     * Source of every displayed string; created first in init, so dialogs and createPortfolio
     * depend on init having run.
     */
    private SimInfoCLASS SimInfo;

  /**
   * Returns silently when the dialog is cancelled. Otherwise the directory and name are joined,
   * e.g. "/tmp/" and "a.prf" give "/tmp/a.prf", so a later save writes back to the same file.
   */
  final void _load() {
	FileDialog fd = new FileDialog(getBrowserFrame(this),
				       ((Resources)SimInfo).getResource("Load..."),
				       FileDialog.LOAD);
	fd.show();

	if (fd.getFile() == null) {
	   return;
	}

	try {
	    file = fd.getDirectory() + fd.getFile();

	    FileInputStream fis = new FileInputStream(new File(file));

	    loadFromInputStream(fis);
	} catch (IOException e) {
	    System.out.println("Error loading state " + e);
	}
    }
/**
 * Any exception while writing to the current file falls back to the Save As dialog.
 */
final void _save() {
	try {
	    File f = new File(file);

	    saveToOutputStream(new FileOutputStream(f));
	} catch (Exception e) {
	    System.out.println(e);

	    _saveAs();
	}
    }
/**
 * A cancelled dialog leaves file and the saved data untouched.
 */
final void _saveAs() {
	FileDialog fd = new FileDialog(getBrowserFrame(this),
				       ((Resources)SimInfo).getResource("Save..."),
				       FileDialog.SAVE);
	fd.show();

	if (fd.getFile() == null) {
	   return;
	}

	try {
	    file = fd.getDirectory() + fd.getFile();

	    FileOutputStream fos = new FileOutputStream(new File(file));

	    saveToOutputStream(fos);
	} catch (IOException e) {
	    System.out.println("Error saving state " + e);
	}
    }
/**
     * Create portfolio with standard parameters.
     */
    private void createPortfolio() {
        String titleString = ((Resources)SimInfo).getResource("Portfolio_Idea_Container");
        String currentString = ((Resources)SimInfo).getResource("Current");
        String historyString = ((Resources)SimInfo).getResource("History");

        boolean historySupport = true;

        String param = null;

	// The value is lowercased first, so "TRUE" or "True" enable history and any other value
	// disables it; an absent parameter keeps the default true.
	if ((param = getParameter(PortfolioApplet.param_historySupport)) != null) {
            historySupport = param.toLowerCase().compareTo("true") == 0;
	}

        portfolio = new Portfolio(SimInfo, titleString, currentString, historyString, historySupport);

        portfolio.setLocation(0, 0);
        // Absolute placement works because init sets a null layout before calling this.
        portfolio.setSize(getSize());
        add(portfolio);
    }
/**
 * save() only starts a thread, so destroy returns before the write finishes.
 */
public void destroy() {
	if (saveOnExit) {
	    save();
	}
    }
    /**
     * Find top-level parent for component
     */
    private Frame getBrowserFrame(Component comp) {

	// Climbs the parent chain recursively and returns null when it ends without reaching a Frame.
	if (comp == null) {
	    return null;
	}

	Container cont = comp.getParent();

	if (cont instanceof Frame) {
	    return (Frame) cont;
	}

	return getBrowserFrame(cont);
    }

    /**
     * Get image of Portfolio applet.
     *
     * @return image for the portfolio, or null if there is no portfolio.
     */
    public Image getImage() {
        return portfolio != null ? portfolio.getImage() : null;
    }

    /**
     * Initialization
     */
    public void init() {
        // Must come first, because every getResource call below reads from it.
        SimInfo = new SimInfoCLASS();

	((Resources)SimInfo).addResourceBundle(ResourceBundle.getBundle("PORTFOLIO"));
	setBackground(new Color(0, 153, 255));

// Applet parameters interpretation

	String param = null;

	// Getting number of images attached

	int number = 0;
	// Integer.parseInt throws NumberFormatException for a non-numeric value, which aborts init.
	if ((param = getParameter(param_number)) != null) {
			number = Integer.parseInt(param);
	}

	// Loading images

	if (number != 0) {

	    String images[] = new String[number];
	    String names[] = new String[number];
	    String displayedNames[] = new String[number];

	    for (int i = 0; i < number; i++) {
		// Parameter names are prefix plus index, e.g. image0 and name0 for i = 0. Missing
		// parameters stay null, and a displayed name is looked up only when a name exists.
		images[i] = getParameter(param_image + i);
		names[i] = getParameter(param_name + i);

		if (names[i] != null) {
		    displayedNames[i] = ((Resources)SimInfo).getResource(names[i]);
		}
	    }

	    ImageRepository.loadImages(this, images, names, displayedNames);

	    // The default image name is applied only when the images come from parameters.
	    if (getParameter(param_defaultImageName) != null) {
			ImageRepository.setDefaultImageName(getParameter(param_defaultImageName));
	    }
	} else {

	    //default internal images for portfolio
	    String images[] = {"lamp.gif", "note.gif", "question.gif"};
	    // Built-in fallback used when number is absent or zero.
	    String names[] = {"first_menu_image", "second_menu_image", "third_menu_image"};
	    String displayedNames[] = new String[names.length];

	    for (int i = 0; i < displayedNames.length; i++) {
		displayedNames[i] = ((Resources)SimInfo).getResource(names[i]);
	    }

	    ImageRepository.loadImages(this, images, names, displayedNames);
	}

// Creating portfolio

        setLayout(null);

        createPortfolio();

// Load state of portfolio

	file = getParameter(param_file);

	// setupName is read only when there is no file parameter. If both are absent, file stays null,
	// nothing is loaded, and a later save() opens Save As.
	if (file == null) {
	    file = getParameter(param_setupName);
	}

	if (file != null) {
	    loadFile();
	}
	// Unlike historySupport, this comparison is case-sensitive, so only exactly "true" enables
	// saving on exit.
	if ((param = getParameter(param_saveOnExit)) != null) {
	    saveOnExit = param.compareTo("true") == 0;
	}
    }

	public void load() {
	// The dialog and file reading run off the caller's thread.
	new Thread("Load Thread") {
	    public void run() {
		_load();
	    }
	}.start();
    }
public void load(File f) {
      try {
	  try {
	      // Requests system permission from the VM's policy engine; any Throwable, including the
	      // class being absent, is ignored and loading proceeds.
	      com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
	  } catch (Throwable exc) {
	  }

	loadFromInputStream(new FileInputStream(f));
      }
      catch (IOException e)
      {
        System.out.println("Error loading file");
      }
    }

    private void loadFile() {
	try {
	    try {
		com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
	    } catch (Throwable exc) {
	    }

            File f = new File(file);

            // A local file is tried first; otherwise the name is resolved against the document
            // base, e.g. "setup.prf" next to the page.
            if (f.exists()) {
                loadFromInputStream(new FileInputStream(f));
            } else {
                loadFromInputStream((new URL(getDocumentBase(), file)).openStream());
            }
       } catch (IOException e) {
            System.out.println("file " + file + " not found");
            // On failure the portfolio component is replaced by a freshly created one.
            remove(portfolio);
            createPortfolio();
        }
    }

    /**
     * Load portfolio from given stream and set it as current state. A missing class is only
     * reported on the error console.
     *
     * @param fis input stream for portfolio
     *
     * @exception IOException if the stream cannot be read
     *
     * @see #loadFile
     */
    private void loadFromInputStream(InputStream fis) throws IOException {
        PortfolioModel pm = null;

        try {
            try {
                com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
            } catch (Throwable exc) {
            }

            ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(fis, 2048));

            // On ClassNotFoundException pm stays null and the current model is kept.
            pm = (PortfolioModel) ois.readObject();
            ois.close();
            fis.close();
	} catch (ClassNotFoundException e) {
            System.out.println("Can't found classes " + e);
        }

        if (pm != null) {
            portfolio.setModel(pm);
        }
    }

    public void save() {
        // With no known target, the user is asked for one instead.
        if (file == null) {
            saveAs();

            return;
        }

        new Thread("Save Thread") {
            public void run() {
                _save();
            }
        }.start();
    }

    public void save(File f) {
        try {
            try {
                com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
            } catch (Throwable exc) {
            }

            saveToOutputStream(new FileOutputStream(f));
        } catch (IOException e) {
            System.out.println("Error saving file");
        }
    }

    public void saveAs() {
        new Thread("Save As Thread") {
            public void run() {
                _saveAs();
            }
        }.start();
    }

    private void saveToOutputStream(OutputStream fos) {
        try {
            com.ms.security.PolicyEngine.assertPermission(com.ms.security.PermissionID.SYSTEM);
        } catch (Throwable exc) {
        }

        try {
            // The model is written through a 2048-byte buffer; the flush below pushes it to the
            // file before closing.
            ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(fos, 2048));

            // Only the model is serialized, not the component, so loading restores it into the
            // existing portfolio through setModel.
            oos.writeObject(portfolio.getModel());
            oos.flush();
            fos.flush();
            fos.close();
            fos.close();
        } catch (IOException e) {
            System.out.println("Error saving state " + e);
        }
    }
}
