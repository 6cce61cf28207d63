package daltevex.intcpu.cs;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import daltevex.cpu.sysutil.SystemClipboardFactory;
import daltevex.intcpu.ActivityManager;
import daltevex.intcpu.PrintableApplet;
import daltevex.intcpu.SaveLoad;
import daltevex.intcpu.util.Utilites;

public class TSimulatorApplet extends Applet implements PrintableApplet, SaveLoad, MouseListener, MouseMotionListener,
        KeyListener, ActionListener
{	
    public Applet realApplet = null;
    public ActivityManager activityManager;
    public SimInfoCLASS SimInfo;
    
    String errorMessage = null;
    private String m_setupName = null; 
    private final String PARAM_setupName = "setupName";
    	    
    private final String PARAM_saveAsPlain = "saveAsPlain";
    
    protected boolean isInitGoing = true;
    public boolean isDestroyGoing = false;
    public boolean isShiftDown = false;
    
    public TSimulatorApplet() {
        this(null);
    }
    
    /**
     * When _realApplet is set, the context, parameter, code base, document base, media and status
     * calls below go to it instead of to this applet, so this applet can run hosted inside another
     * one.
     */
    public TSimulatorApplet(Applet _realApplet) {
        super();
        this.realApplet = _realApplet;
        SimInfo = new SimInfoCLASS();
        // The "CPU" bundle is required here; if it is not found, getBundle throws and construction
        // fails.
        SimInfo.addResourceBundle(ResourceBundle.getBundle("CPU"));
    }
    
    // Applet methods.
    
    /**
      * Does nothing.
      * @param e  an action event that occured in a specific component.
      */
    public void actionPerformed(ActionEvent e) {
    }
    
    /**
     * Every added child gets this applet as its key listener, so key strokes reach the simulator
     * whichever child has focus. A null component is ignored and null is returned.
     */
    public Component add(Component comp) {
        if (comp == null) {
            return null;
        }
        comp.addKeyListener(this);
        return super.add(comp);
    } 
    
    public void clear() {
        Graphics g = getGraphics();
        if (g != null) {
            Dimension dim = getSize();
            g.setColor(getBackground());
            g.fillRect(0, 0, dim.width, dim.height);
        }
    }
    
    private void clearAndTypeText(Graphics g, String text, Font font) {
        Dimension size = getSize();
        g.setColor(Color.white);
        g.fillRect(0, 0, size.width, size.height);
        g.setColor(Color.black);
        g.setFont(font);
        g.drawString(text, (size.width - g.getFontMetrics().stringWidth(text))/2, size.height/2);
    }
    
    /**
      * Overriddes <code>Applet.destroy</code> to destroy
      * the simulator and stop the setup loading thread.
      * @see Applet#destroy()
      */
    public void destroy() {
        // Set first so that other code can see that teardown is under way before the simulator is
        // destroyed.
        isDestroyGoing = true;
        if (SimInfo.simulator != null) {
            SimInfo.simulator.destroy();
        }
        if (initThread != null) {
            // The loader thread may still be waiting or loading, so it is stopped here to keep it
            // from touching a destroyed simulator.
            initThread.stop();
        }
    }
    
    // Delegated methods for the TSimulatorApplet.realApplet field.
    
    /**
      * Determines this applet's context, which allows the applet to
      * query and affect the environment in which it runs.
      * @return an applet context
      * @see Applet#getAppletContext()
      */
    public AppletContext getAppletContext() {
        if (realApplet == null) {
            return super.getAppletContext();
        }
        return realApplet.getAppletContext();
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.getAudioClip(URL).
      * @see Applet#getAudioClip(java.net.URL)
      */
    public AudioClip getAudioClip(URL url) {
        if (realApplet == null) {
            return super.getAudioClip(url);
        }
        return realApplet.getAudioClip(url);
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.getAudioClip(URL,String).
      * @see Applet#getAudioClip(java.net.URL, String)
      */
    public AudioClip getAudioClip(URL url, String name) {
        if (realApplet == null) {
            return super.getAudioClip(url, name);
        }
        return realApplet.getAudioClip(url, name);
    }
    
    /**
      * Determines this applet's codeBase.
      * @return the codeBase
      * @see Applet#getCodeBase()
      */
    public URL getCodeBase() {
        if (realApplet == null) {
            return super.getCodeBase();
        }
        return realApplet.getCodeBase();
    }
    
    /**
      * Determines this applet's documentBase.
      * @return the documentBase
      * @see Applet#getDocumentBase()
      */
    public URL getDocumentBase() {
        if (realApplet == null) {
            return super.getDocumentBase();
        }
        return realApplet.getDocumentBase();
    }
    
    /**
      * Returns the parent frame of the applet.
      */
    public Frame getFrame() {
        Component c = getParent();
        // Walks up the container chain until a Frame is found; null is returned, after a message,
        // if there is none.
        while (c != null && !(c instanceof Frame)) {
            c = c.getParent();
        }
        if (c == null) {
            System.err.println("Frame was not get in TSimulatorApplet.getFrame");
        }
        return (Frame)c;
    }
    
    /**
      * Gives image of the simulator.
      */
    public Image getImage() {
        // take image of dynamic part of the current sight
        Rectangle r = SimInfo.simulator.rootElement.getCurrentSight().HostDoGetRoughRect();
        // The rectangle is widened by one pixel in each direction so that the right and bottom
        // edges of the sight are included.
        return SimInfo.graphEngine.takesnapshot(new Rectangle(r.x, r.y, r.width+1, r.height+1));
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.getImage(URL).
      * @see Applet#getImage(java.net.URL)
      */
    public Image getImage(URL url) {
        if (realApplet == null) {
            return super.getImage(url);
        }
        return realApplet.getImage(url);
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.getImage(URL,String).
      * @see Applet#getImage(java.net.URL, String)
      */
    public Image getImage(URL url, String name) {
        if (realApplet == null) {
            return super.getImage(url, name);
        }
        return realApplet.getImage(url, name);
    }
    
    /**
      * Returns the minimum allowed size of the applet.
      * @return an instance of {@link Dimension} that represents
      * a minimum applet's size
      * @see Applet#getMinimumSize()
      */
    public Dimension getMinimumSize() {
        // The setup loader compares the actual size against this minimum before it loads anything.
        return new Dimension(32, 32);
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.getParameter(String).
      * @see Applet#getParameter(String)
      */
     public String getParameter(String name) {
        if (realApplet == null) {
            return super.getParameter(name);
        }
        return realApplet.getParameter(name);
    }

    protected String password = null;
    protected static final String defaultPassword = "CPU";
    
	/**
	  * Reads the password from a system.pwd file near the document,
	  * or falls back to the default password.
	  */
	public String getPassword() {
	    // The password is computed once and cached, including the default when reading fails.
	    if (password != null) {
	        return password;
	    }

        String docFileName = Utilites.getAppletFileName(this);
        // The lower-cased copy is used only to find the index; the substring below is taken from
        // the original path, so its case is kept.
        int contentsIndex = docFileName.toLowerCase().lastIndexOf("contents");
        FileInputStream fis = null;
        
        // set necessary privileges to access password file 
        try {
            // The privilege request is made on a security engine that may be absent on other VMs,
            // so any Throwable, including a missing class, is ignored.
            PolicyEngine.assertPermission(PermissionID.SYSTEM);
        } catch (Throwable th) {
        }

        // first try the location beside the "contents" directory
        if (contentsIndex > 0) {
            String passwordFileName = docFileName.substring(0, contentsIndex) + "Applets/system.pwd";
            try {
                File file = new File(passwordFileName);
                fis = new FileInputStream(file);
            } catch (IOException ex) {
                contentsIndex = -1;
                fis = null;
            }
        } 
        
        // next try the location relative to the document's directory
        if (contentsIndex < 0) {
            try {
                // Resolves to a "CPU Simulators" folder that sits beside the document's own
                // directory, reached through "..".
                File file = new File(docFileName.substring(0, docFileName.lastIndexOf("/"))+"/../CPU Simulators/system.pwd");      
                fis = new FileInputStream(file);
            } catch (Exception ex) { 
                // supress possible exception for file access
                fis = null;
            }
        }
        
        // If neither file could be opened, fis is null and the resulting exception selects the
        // default password, as does any read failure.
        try {
            // read password from stream
            int length = fis.available();
            byte[] data = new byte[length]; 
            
            fis.read(data); 
            fis.close(); 
            password = "";
            for (int i = 0; i < data.length; i++) {
                // Only the first line counts; reading stops at the first CR or LF, and an empty
                // first line leaves the password empty rather than falling back to the default.
                if (data[i] == '\n' || data[i] == '\r') {
                    break;
                }
                // Each stored byte is shifted down by one before it becomes a password character,
                // so a file byte of 'D' yields 'C'.
                password += (char)(data[i] - 1); 
            } 
        } catch (Exception ex) {
            // if we could not compute password use default
            password = defaultPassword;
        }
        return password;
	}
	
    protected Thread initThread = null;
    
    /**
      * Initializes the applet: reads the applet parameters, registers
      * the listeners and starts the thread that loads the setup.
      * @see Applet#init()
      */
    public void init() {
        System.out.println("IntCPU - build date: Thu 06/15/2006 6:46PM");
                
        // this avoids the default border layout
        setLayout(null);
        activityManager = new ActivityManager();

        String param = getParameter(PARAM_setupName);
        if (param != null) {
            m_setupName = param;
        }

        try {
            // A missing or non-numeric parameter keeps the previous explorer_version value.
            SimInfo.explorer_version = Integer.parseInt(getParameter("explorer_version"));
        } catch (NumberFormatException ex) {
        }
        SimInfo.applet = this;
        
        String newSystemCliboardPreferred = getParameter("NewSystemCliboardPreferred");
        // Only the values "true" and "1" enable the preference; anything else, including a missing
        // parameter, means false.
        boolean tryNewFirst = "true".equals(newSystemCliboardPreferred) || "1".equals(newSystemCliboardPreferred);
        SystemClipboardFactory.init(this, tryNewFirst);

        {
            addMouseListener(this);
            addMouseMotionListener(this);
            addKeyListener(this);
            
            // The loader thread polls this flag and waits until it is cleared before it checks the
            // size and loads the setup.
            isInitGoing = true;
            initThread = new SetupLoader(this);
            initThread.start();
        }
    }
    
    public void Initialize() {
    }

    public void load(File f) {
        // A running simulation (any mode other than 0) is stopped before state is replaced; the
        // same rule applies to save and saveState.
        if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
            SimInfo.simulator.executeAction("pressTool", new String[]{"Stop"});
        }
        SimInfo.simulator.loadState(f.toString());
    }
    
    /**
	  * Loads the setup named by the applet's html parameter PARAM_setupName,
	  * if it is given and not empty.
	  */
    public void loadSetup() {
        if (m_setupName != null && m_setupName.length() != 0) {
            loadState(m_setupName);
        }
    }

    /**
	  * Loads a state into the current simulator without a given file name.
	  */
    public void loadState() {
        SimInfo.simulator.loadState((String)null);
    }
    
    public void loadState(String fileName) {
        // When preconditions fail, the stack is dumped and the call returns without throwing.
        if (fileName == null || SimInfo == null || SimInfo.simulator == null) {
            Thread.dumpStack();
            System.out.println("Loading setup failure: "+
                "fileName = "+fileName+" SimInfo = "+SimInfo+" SimInfo.simulator = "+
                (SimInfo.simulator == null ? "null" : SimInfo.simulator+""));
            return;
        }
        if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
            SimInfo.simulator.executeAction("pressTool", new String[]{"Stop"});
        }
        SimInfo.simulator.loadState(Utilites.getFullFileName(this, fileName));
    }
    
    public boolean isActive() {
        if (realApplet == null) {
            return super.isActive();
        }
        return realApplet.isActive();
    }
    
    public boolean isFocusTraversable() {
        return true;
    }
            
    public void keyPressed(KeyEvent e) {
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            isShiftDown = true;
        }
        // On VM type 4, the key char is used whenever it is not '\0', and otherwise the key code.
        // Other VMs use the char up to 0xFDE8 and fall back to the code above that, which covers
        // KeyEvent.CHAR_UNDEFINED.
        if (SimInfoCLASS.getVMType() == SimInfoCLASS.MICROSOFT_VM) {
            if (e.getKeyChar() != '\0') {
                SimInfo.simulator.keyDown(e, e.getKeyChar());
            } else {
                SimInfo.simulator.keyDown(e, e.getKeyCode());
            }
        } 
        else {
            if (e.getKeyChar() <= 0xFDE8)
                SimInfo.simulator.keyDown(e, e.getKeyChar());
            else SimInfo.simulator.keyDown(e, e.getKeyCode());
        }
    }
    
    public void keyReleased(KeyEvent e) {
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        // The isShiftDown flag tracks the Shift key only through these events, so it may miss a
        // release that happens outside the applet.
        if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
            isShiftDown = false;
        }
        if (SimInfoCLASS.getVMType() == SimInfoCLASS.MICROSOFT_VM) {
            if (e.getKeyChar() != '\0') {
                SimInfo.simulator.keyUp(e, e.getKeyChar());
            } else {
                SimInfo.simulator.keyUp(e, e.getKeyCode());
            }
        }
        else {
            if (e.getKeyChar() <= 0xFDE8) 
                SimInfo.simulator.keyUp(e, e.getKeyChar());
            else SimInfo.simulator.keyUp(e, e.getKeyCode());
        }
    }
    
    public void keyTyped(KeyEvent e) {
    }
    
    public void mouseClicked(MouseEvent e) {
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
    }
    
    public void mouseDragged(MouseEvent e) {
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        if (SimInfo.simulator == null) {
            return;
        }
        SimInfo.simulator.mouseDrag(e, e.getX(), e.getY());
    }
    
    public void mouseEntered(MouseEvent e) {
        if (SimInfo.simulator == null) {
            return;
        }
        // The sight is marked for redraw before the properties-frame check, so that the repaint
        // happens even while input is blocked.
        if (SimInfo.simulator.rootElement != null && SimInfo.simulator.rootElement.getCurrentSight() != null) {
            SimInfo.simulator.rootElement.getCurrentSight().setRedrawFlag(true);
        }
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        SimInfo.simulator.mouseEnter(e, e.getX(), e.getY());
    }
    
    public void mouseExited(MouseEvent e) {
        if (SimInfo.simulator == null) {
            return;
        }
        if (SimInfo.simulator.rootElement != null && SimInfo.simulator.rootElement.getCurrentSight() != null) {
            SimInfo.simulator.rootElement.getCurrentSight().setRedrawFlag(true);
        }
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        SimInfo.simulator.mouseExit(e, e.getX(), e.getY());
    }
    
    public void mouseMoved(MouseEvent e) {
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        if (SimInfo.simulator == null) {
            return;
        }
        SimInfo.simulator.mouseMove(e, e.getX(), e.getY());
    }
    
    public void mousePressed(MouseEvent e) {
        // Focus is requested first so that later key events reach this applet.
        requestFocus();
        
        // On operating systems other than Windows, the hosting frame is raised unless the VM
        // version is 7.
        if (SimInfoCLASS.getOSType() != SimInfoCLASS.WINDOWS && SimInfoCLASS.getVMVersion() != 7) {
            SimInfo.applet.getFrame().toFront();
        }

        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        if (SimInfo.simulator == null) {
            return;
        }
        SimInfo.simulator.mouseDown(e, e.getX(), e.getY());
    }
    
    public void mouseReleased(MouseEvent e) {
        if (SimInfo.isPropertiesFrameActiv()) {
            return;
        }
        if (SimInfo.simulator == null) {
            return;
        }
        SimInfo.simulator.mouseUp(e, e.getX(), e.getY());
    }
    
    /**
      * Paints the simulator, or the error or loading message.
      * @see Applet#paint(java.awt.Graphics)
      */
    public void paint(Graphics gc) { 
        super.paint(gc);
        
        if (SimInfoCLASS.getVMType() == SimInfoCLASS.SUN_JDK) {
            // Only the Sun JDK flushes pending graphics before painting.
            getToolkit().sync();
        }

        // The error text has priority over the loading message, and both have priority over the
        // simulator's own drawing.
        if (errorMessage != null) {
            clearAndTypeText(gc, errorMessage, new Font("sanserif", Font.PLAIN, 12));
        } else if (SimInfo.simulator != null) {
            if (SimInfo.simulator.isUnderLoading) {
                clearAndTypeText(gc, "Loading Setup ...", new Font("sanserif", Font.PLAIN, 20));
            } else {
                SimInfo.simulator.Show(gc);
            }
        }
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.play(URL).
      * @see Applet#play(java.net.URL)
      */
    public void play(URL url) {
        if (realApplet == null) {
            super.play(url);
        } else {
            realApplet.play(url);
        }
    }
    
    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.play(URL,String).
      * @see Applet#play(java.net.URL, String)
      */
    public void play(URL url, String name) {
        if (realApplet == null) {
            super.play(url, name);
        } else {
            realApplet.play(url, name);
        }
    }
    
    public void save(File f) {
        if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
            SimInfo.simulator.executeAction("pressTool", new String[]{"Stop"});
        }
        SimInfo.simulator.saveState(f.toString());
    }
    
    /**
    * Tells whether the applet's html parameter PARAM_saveAsPlain is "true".
    */
    public boolean saveAsPlain() {
        String param = getParameter(PARAM_saveAsPlain);
        return param != null && param.toLowerCase().equals("true");
    }

    /**
    * Saves the state of the simulator without a given file name.
    */
    public void saveState() {
        SimInfo.simulator.saveState((String)null);
    }

    /**
    * Saves the state of the simulator in <b>fileName</b>,
    * resolved to a full file name; does nothing if <b>fileName</b> is null.
    */
    public void saveState(String fileName) {
        if (fileName != null) {
            if (SimInfo.simulator.getCurrentMode() != SimInfoCLASS.modeStop) {
                SimInfo.simulator.executeAction("pressTool", new String[]{"Stop"});
            }
            SimInfo.simulator.saveState(Utilites.getFullFileName(this, fileName));
        }
    }

    /**
      * Delegates to TSimulatorApplet.realApplet if it is set,
      * otherwise to Applet.showStatus(String).
      * @see Applet#showStatus(String)
      */
    public void showStatus(String msg) {
        if (realApplet == null) {
            super.showStatus(msg);
        } else {
            realApplet.showStatus(msg);
        }
    }

    /**
     * Update method,
     * calls <code>paint()</code> method.
     * @see Applet#update(java.awt.Graphics)
     */
    public void update(Graphics g) {
        // Calls paint directly, without the default background clear, because paint clears or
        // redraws the whole area itself.
        paint(g);
    }

}
