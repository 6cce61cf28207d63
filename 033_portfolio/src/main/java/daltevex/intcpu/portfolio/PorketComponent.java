/*
 * Builds one resizable pocket of a portfolio: a header row with an image picker, an expand check
 * box and a title field, and below it an embedded shapes simulator, all placed by hand in a
 * null-layout panel. A PorketComponentModel holds the persisted state; the constructor and init
 * push it into the widgets, and getModel pulls the current widget and simulator state back into
 * it. Size changes go through setSize and setBounds into adjustTextElements, which re-places the
 * children. A strip on the right edge draws up and down arrows that grow or shrink the pocket, and
 * it opens a popup menu for inserting, removing or retitling pockets. History mode turns off both
 * the menu and the title editing.
 */
package daltevex.intcpu.portfolio;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.util.Container3D;
import daltevex.intcpu.util.GraphAccess;

public class PorketComponent extends Container3D implements
        HistoryModeListener {

    // --------------------------------------------------------------------------------
    //  Fields
    // --------------------------------------------------------------------------------
    protected transient PopupMenu menu;

    /**
     * Kept in a field so turnHistoryMode can detach and reattach the same listener.
     */
    protected transient MouseListener listener;

    protected transient ShapesApplet shapesApplet;
    protected ImageChoice imageChoice;
    protected SelfDrawCheck imageCheck;
    protected TextField title;

    protected Panel panel;

    /**
     * Panel size seen by the last adjustTextElements pass; -1 ensures the first real pass is not
     * skipped.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;

    // --------------------------------------------------------------------------------
    //  Ctor
    // --------------------------------------------------------------------------------
    public PorketComponent(SimInfoCLASS SimInfo, Applet applet, PorketComponentModel pcm) {
        this.SimInfo = SimInfo;
        
    	// With no model, a fresh one gets the default image and an empty title, while height and
    	// check keep the model defaults (150 and false).
    	if (pcm == null) {
            m_pcModel = new PorketComponentModel();
            m_pcModel.choice = ImageRepository.getDefaultImageName();
            m_pcModel.titleText = "";
        } else
            m_pcModel = pcm;

        // The panel itself paints only the right-hand relief strip and arrows, in its background
        // colour; the child widgets paint themselves.
        panel = new Panel(){
        	@Override
        	public void paint(Graphics g) {
                Dimension dim = this.getSize();
                g.setColor(this.getBackground());
                PorketComponent.this.render3DRelief(g, dim);
        	}
        };
        // Null layout: every child is placed by explicit coordinates, here and in
        // adjustTextElements.
        panel.setLayout(null);
        menu = createPopupMenu();
        panel.add(menu);

        imageChoice = new ImageChoice(SimInfo);
        imageChoice.setSelectedImage(m_pcModel.choice);
        
        Container3D cont = new Container3D(imageChoice);
        // The image picker sits in a 25 by 25 square at the top-left corner, inset 3 pixels.
        cont.setBounds(3, 3, titleWidth, titleWidth);
        panel.add(cont);

        // For a clipboard image the pixels come from the model's RGB array and stored size rather
        // than from the image repository.
        if (m_pcModel.choice != null && m_pcModel.choice.equals("#daltevex#clipboard"))
        	imageChoice.setClipboardImage(m_pcModel.clipboardImgRGB, m_pcModel.ciWidth, m_pcModel.ciHeight);
        
        imageCheck = new SelfDrawCheck(true) {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		// The check state is read after the superclass has handled the click, so a ticked
        		// box (expanded) leads to hideText(false).
        		super.mouseClicked(e);
        		
                hideText(!this.getState());
        	}
        };
        imageCheck.setBounds(3 + titleWidth + spacing, 3, titleWidth, titleWidth);
        panel.add(imageCheck);

        title = new TextField();
        // The title starts after the picker and the check: 3 + 25 + 3 + 25 + 3 = 59 pixels from
        // the left.
        title.setLocation(3 + titleWidth + spacing + titleWidth + spacing, 3);
        title.setBackground(Color.white);
        title.setFont(titleFont);
        panel.add(title);
        
        this.setComponent(panel, true);
        // This resize runs adjustTextElements while shapesApplet is still null, so that pass
        // returns early; the explicit call after the simulator is added does the first real
        // layout.
        this.setSize(minWidth + 2, m_pcModel.height);
        panel.add(shapesApplet = createShapesApplet(applet));
        adjustTextElements();

        listener = createMouseListener();
        panel.addMouseListener(listener);
    }

    // --------------------------------------------------------------------------------
    //  Public methods
    // --------------------------------------------------------------------------------
    public void adjustTextElements() {
        // Re-places the title field and the simulator to fit the current panel size, and shows the
        // simulator only while the pocket is expanded.
        Dimension dim = panel.getSize();

        // Skipped when the panel size has not changed since the last pass, and during construction
        // before the simulator exists.
        if ((lastWidth == dim.width && lastHeight == dim.height) || shapesApplet == null)
            return;

        // Fall back to a default size while the panel has not been laid out yet.
        dim.width = dim.width <= 0 ? 100 : dim.width;
        dim.height = dim.height <= 0 ? 100 : dim.height;

        // The title fills the row minus picker, check and margins: a 200-pixel panel gives 200 -
        // 18 - 50 = 132.
        title.setSize(dim.width - 6 * spacing - titleWidth * 2, titleWidth);

        boolean isTitleVisible = isTitleVisible();
        // The simulator sits 28 pixels lower when the title row is shown, and it is 12 pixels
        // narrower than the panel, which leaves room for the arrow strip.
        shapesApplet.setBounds(3, 3 + (isTitleVisible ? titleWidth
                + spacing : 0), dim.width - 12, getShapesAppletHeight());

        if (imageCheck.getState())
            ((Component) shapesApplet).setVisible(true);
        else
            ((Component) shapesApplet).setVisible(false);

        lastWidth = dim.width;
        lastHeight = dim.height;

    }

    /**
     * Stops and then destroys the embedded simulator; the remove-pocket action calls this after
     * taking the pocket out of its parent.
     */
    public void destroy() {
        ((Applet) shapesApplet).stop();
        ((TSimulatorApplet) shapesApplet).destroy();
        System.gc();
    }

    /**
     * Renders the pocket into an offscreen image: the header row when the title is visible, then
     * the simulator picture when the pocket is expanded or expanded is passed as true, inside a 3D
     * frame. Height is 3, plus 28 for the title row, plus 3 and the simulator's root height, plus
     * 2.
     */
    public Image getImage(boolean expanded) {
        Image shapesAppletImage = ((TSimulatorApplet) shapesApplet).getImage();
        Rectangle shapesAppletImageRect = shapesApplet.getRootSizeRect();
        shapesAppletImage = ((TSimulatorApplet) shapesApplet).getImage();

        boolean isShapeAppletVisible = (expanded || imageCheck.getState());
        Image image = this.createImage(this.getSize().width, 3
                + (isTitleVisible() ? titleWidth + spacing : 0)
                + (isShapeAppletVisible ? 3 + shapesAppletImageRect.height : 0)
                + 2);
        Graphics g = image.getGraphics();

        Point titleImageLocation = imageChoice.getParent().getLocation();
        if (isTitleVisible())
            g.drawImage(getTitleImage(expanded), titleImageLocation.x + 1,
                    titleImageLocation.y, this);
        if (isShapeAppletVisible) {
            Image cropedImage = shapesAppletImage;

            // When the simulator image differs in size from its root rectangle, it is redrawn into
            // an image of exactly that size, cropping anything beyond it.
            if (cropedImage.getWidth(this) != shapesAppletImageRect.width
                    || cropedImage.getHeight(this) != shapesAppletImageRect.height) {
                cropedImage = this.createImage(shapesAppletImageRect.width,
                        shapesAppletImageRect.height);
                Graphics gg = cropedImage.getGraphics();

                gg.drawImage(shapesAppletImage, 0, 0, this);
            }

            // Inset 4 pixels so the picture clears the frame drawn afterwards.
            g.drawImage(cropedImage, 4, 3 + (isTitleVisible() ? titleWidth
                    + spacing : 0), this);
        }

        g.setColor(this.getBackground());
        GraphAccess.draw3DRect(g, 0, 0, image.getWidth(this), image
                .getHeight(this), true);
        return image;
    }

    public Dimension getMaximumSize() {
        return new Dimension(minWidth, 200);
    }

    public Dimension getMinimumSize() {
        // Minimum height is one header row plus two spacings: 25 + 6 = 31.
        return new Dimension(minWidth, titleWidth + 2 * spacing);
    }

    /**
     * Copies the live title, image choice and simulator state into the model before returning it;
     * the state table is cleared first so keys the simulator no longer saves do not linger.
     */
    public PorketComponentModel getModel() {
        m_pcModel.choice = imageChoice.getSelectedImage();
        m_pcModel.titleText = title.getText();
        m_pcModel.simulatorState.clear();
        ((TSimulatorApplet) shapesApplet).SimInfo.simulator.saveState(m_pcModel.simulatorState);
        // Clipboard images have no repository entry, so their size and pixels are stored in the
        // model.
        if (imageChoice.getSelectedImage().equals("#daltevex#clipboard")){
        	m_pcModel.ciWidth = imageChoice.clipImage.getWidth(null);
        	m_pcModel.ciHeight = imageChoice.clipImage.getHeight(null);
        	m_pcModel.clipboardImgRGB = imageChoice.getClipboardImgRGB();
        }
        return m_pcModel;
    }
 
   /**
    * hideText(true) collapses the pocket to its header and unticks the check; hideText(false)
    * expands it to the model height. The flag is also stored in the model so init can restore it.
    */
   public void hideText(boolean state) {
        m_pcModel.check = state;
        imageCheck.setState(!state);
        if (state) {
            /** two elements are always visible when this pocket is not expanded:
             * image element and check element
             */
            if (!isTitleVisible())
                hideTitle(false);
            // Collapsed height is fixed at 33, enough for the 25-pixel header row and its margins.
            this.setSize(this.getSize().width, 33);
        } else {
            // Expanded height is the model height, less 28 when the title row is hidden.
            this.setSize(this.getSize().width, m_pcModel.height
                    - (isTitleVisible() ? 0 : titleWidth + spacing));
        }

        // Requires a parent with a layout manager, which is why insertNewPocket calls init only
        // after adding the pocket.
        Container parent = this.getParent();

        parent.getLayout().layoutContainer(parent);
    }

    /**
     * hideTitle(true) removes the header row and moves the simulator to the top; hideTitle(false)
     * restores it. The model height is recomputed from the simulator's current height: 116 gives 3
     * + 3 + 116 + 2 = 124 without the header and 152 with it.
     */
    public void hideTitle(boolean state) {
        if (state) {
            // A collapsed pocket is expanded first; if the simulator is still hidden afterwards,
            // the header is left in place.
            if (!this.isExpanded())
                hideText(false);
            if (((Component)shapesApplet).isVisible() == false)
                return;
            imageChoice.getParent().setVisible(false);
            imageCheck.setVisible(false);
            title.setVisible(false);
            ((Component)shapesApplet).setLocation(3/*x*/, 3/*y*/);
            m_pcModel.height = 3 + (3 + ((Component)shapesApplet)
                    .getSize().height) + 2;
            this.setSize(this.getSize().width, m_pcModel.height);
        } else {
            ((Component)shapesApplet).setLocation(3/*x*/, 3 + titleWidth + spacing);
            imageChoice.getParent().setVisible(true);
            imageCheck.setVisible(true);
            title.setVisible(true);
            m_pcModel.height = 3 + titleWidth + spacing + (3 + ((Component)shapesApplet)
                    .getSize().height)
                    + 2;
            this.setSize(this.getSize().width, m_pcModel.height);
        }

        Container parent = this.getParent();

        parent.getLayout().layoutContainer(parent);
    }

    /**
     * Second stage of setup, run once the pocket has a parent: starts the simulator, lays out, and
     * restores the collapse state, the image, the title and any saved simulator state from the
     * model.
     */
    public void init() {
        shapesApplet.init();
        adjustTextElements();
        hideText(m_pcModel.check);
        imageChoice.setSelectedImage(m_pcModel.choice);
        title.setText(m_pcModel.titleText);
        if (!m_pcModel.simulatorState.isEmpty()) {
            ((TSimulatorApplet) shapesApplet).SimInfo.simulator.loadState(m_pcModel.simulatorState);
        }
        this.repaint();
        imageChoice.repaint();
        ((Component)shapesApplet).repaint();
    }

    /**
     * A ticked check box means the pocket is expanded.
     */
    public boolean isExpanded() {
        return imageCheck.getState();
    }

    public boolean isTitleVisible() {
        return title.isVisible();
    }

    /**
     * shapesApplet is created last in the constructor, so it can still be null here.
     */
    public void setBackground(Color color) {
        imageCheck.setBackground(color);
        imageChoice.setBackground(color);
        panel.setBackground(color);
        if (shapesApplet != null)
            ((Component)shapesApplet).setBackground(color);
    }

    /**
     * Every resize path re-runs adjustTextElements so the hand-placed children follow the new
     * size.
     */
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        adjustTextElements();
    }

    public void setBounds(Rectangle r) {
        super.setBounds(r);
        adjustTextElements();
    }

    /**
     * Replaces the model and reloads the simulator state and any clipboard image from it; title,
     * image choice and collapse state are not pushed to the widgets here.
     */
    public void setModel(PorketComponentModel prm) {
        m_pcModel = prm;
        ((TSimulatorApplet) shapesApplet).SimInfo.simulator.loadState(m_pcModel.simulatorState);
        if (m_pcModel.choice != null && m_pcModel.choice.equals("#daltevex#clipboard")) {
            imageChoice.setClipboardImage(m_pcModel.clipboardImgRGB, m_pcModel.ciWidth, m_pcModel.ciHeight);
        }
    }

    public void setSize(int w, int h) {
        super.setSize(w, h);
        adjustTextElements();
    }

    public void setSize(Dimension dim) {
        super.setSize(dim);
        adjustTextElements();
    }

    /**
     * In history mode the pocket is read-only: no popup menu, no arrow or strip clicks, and a
     * non-editable title.
     */
    public void turnHistoryMode(boolean onMode) {
        if (onMode) {
            panel.remove(menu);
            panel.removeMouseListener(listener);
            title.setEditable(false);
        } else {
            panel.add(menu);
            panel.addMouseListener(listener);
            title.setEditable(true);
        }
    }

    // --------------------------------------------------------------------------------
    //  Protected and Private methods
    // --------------------------------------------------------------------------------
    private MouseListener createMouseListener() {
        // A press inside the right strip below the arrows opens the menu; presses on the arrows
        // above it resize, but only while the pocket is expanded.
        return new MouseAdapter(){
        	public void mousePressed(MouseEvent e) {
                Dimension dim = panel.getSize();
                if (get3DReliefRect(dim).contains(e.getPoint())) {
                    try {
                        menu.show(e.getComponent(), e.getX(), e.getY());
                    } catch (NullPointerException npe) {
                    }
                } else if (imageCheck.getState()) {
                    if (getUpArrowRect(dim).contains(e.getPoint()))
                        decreasePocketHeight();
                    else if (getDownArrowRect(dim).contains(e.getPoint()))
                        increasePocketHeight();
                }
            }
        };
    }

    /**
     * Builds the four pocket actions, with labels looked up through SimInfo's resources.
     */
    private PopupMenu createPopupMenu() {
        PopupMenu menu = new PopupMenu();
        MenuItem mi = new MenuItem(((Resources)SimInfo).getResource("Insert_pocket_before"));

        mi.addActionListener(new SerialActionListener(){
            public void actionPerformed(ActionEvent e) {
                insertNewPocket(true);
            }
        });

        menu.add(mi);

        mi = new MenuItem(((Resources)SimInfo).getResource("Insert_pocket_after"));

        mi.addActionListener(new SerialActionListener(){
            public void actionPerformed(ActionEvent e) {
                insertNewPocket(false);
            }
        });

        menu.add(mi);

        mi = new MenuItem(((Resources)SimInfo).getResource("Remove_pocket"));

        mi.addActionListener(new SerialActionListener(){
            public void actionPerformed(ActionEvent e) {
                // The parent is captured before removal because getParent returns null once the
                // pocket is removed; layout runs before the simulator is destroyed.
                Container cont = PorketComponent.this.getParent();
                PorketComponent.this.getParent().remove(PorketComponent.this);
                cont.getLayout().layoutContainer(cont);
                PorketComponent.this.destroy();
            }
        });

        menu.add(mi);

        mi = new MenuItem(((Resources)SimInfo).getResource("Show/Hide_title"));

        mi.addActionListener(new SerialActionListener(){
            public void actionPerformed(ActionEvent e) {
                // Toggles: a visible title is hidden and a hidden one is shown.
                hideTitle(isTitleVisible());
            }
        });

        menu.add(mi);

        return menu;
    }

    /**
     * Sized from the panel before any real layout, so these first bounds hold only until
     * adjustTextElements runs.
     */
    private ShapesApplet createShapesApplet(Applet realApplet) {
        Dimension dim = panel.getSize();
        ShapesApplet shapesApplet = new ShapesApplet(realApplet);

        shapesApplet.setBounds(3, 3
                + (isTitleVisible() ? titleWidth + spacing : 0), dim.width
                - 12, getShapesAppletHeight());
        ((Component ) shapesApplet).setBackground(this.getBackground());
        return shapesApplet;
    }

    /**
     * Shrinks by 10 pixels but never to 50 or below: from 60 the step to 50 is refused, while from
     * 61 it goes to 51.
     */
    final synchronized void decreasePocketHeight() {
        int newHeight = m_pcModel.height - 10;

        if (newHeight > 2 * titleWidth) {
            m_pcModel.height = newHeight;
            this.setSize(this.getSize().width, m_pcModel.height);
            Container parent = this.getParent();

            parent.getLayout().layoutContainer(parent);
        }
    }

    /**
     * Click area of the right strip: 9 pixels wide at the right edge, running from y = 15, just
     * below the down arrow, to 3 pixels above the bottom.
     */
    final Rectangle get3DReliefRect(Dimension dim) {
        return new Rectangle(dim.width - 9, 15, 9, dim.height - 3 - 15);
    }

    /**
     * Bounds are copied under the polygon's lock because render3DRelief shifts the shared polygon
     * while painting. Translating by (width - 5, 13) matches the drawing position, so the arrow
     * covers y 9 to 13.
     */
    final Rectangle getDownArrowRect(Dimension dim) {
        Rectangle rect;

        synchronized (downArrow) {
            rect = new Rectangle(downArrow.getBounds());
        }
        rect.translate(dim.width - 4 - 1, 13);
        return rect;
    }

    /**
     * Simulator height is the model height less the 25-pixel title and 9 pixels of margin: 150
     * gives 116 with the title and 141 without.
     */
    private int getShapesAppletHeight() {
        boolean isTitleVisible = isTitleVisible();

        return m_pcModel.height - (isTitleVisible ? titleWidth : 0) - 9;
    }

    /**
     * Paints the header into an image for snapshots. The picker container is printed as is, the
     * check is painted with the requested state, and the text field is drawn by hand as a white
     * box with a black border. Translations add up, so the second one moves by the offset from the
     * check to the title.
     */
    private Image getTitleImage(boolean expanded) {
        Rectangle titleRect = imageChoice.getParent().getBounds();

        titleRect = titleRect.union(imageCheck.getBounds());
        titleRect = titleRect.union(title.getBounds());

        Image titleImage = this.createImage(titleRect.width, titleRect.height);
        Graphics g = titleImage.getGraphics();

        imageChoice.getParent().printAll(g);

        int xOrigin = imageCheck.getLocation().x - titleRect.x;
        int yOrigin = imageCheck.getLocation().y - titleRect.y;

        g.translate(xOrigin, yOrigin);

        imageCheck.paintState(g, expanded || imageCheck.getState());

        xOrigin = title.getLocation().x - imageCheck.getLocation().x;
        yOrigin = title.getLocation().y - imageCheck.getLocation().y;
        g.translate(xOrigin, yOrigin);

        int width = title.getSize().width;
        int height = title.getSize().height;

        g.setClip(0, 0, width + 1, height + 1);
        g.setColor(Color.white);
        g.fillRect(0, 0, width - 1, height - 1);
        g.setColor(Color.black);
        g.drawRect(0, 0, width - 1, height - 1);
        g.setFont(title.getFont());
        // The baseline roughly centres the text: height 25 and a 12-point font give (25 - 2 + 12)
        // / 2 = 17.
        g.drawString(title.getText(), 2, (height - 2 + title.getFont().getSize()) / 2);

        return titleImage;
    }

    /**
     * The up arrow covers x from width - 9 to width - 1 and y from 2 to 7.
     */
    final Rectangle getUpArrowRect(Dimension dim) {
        Rectangle rect;

        synchronized (upArrow) {
            rect = new Rectangle(upArrow.getBounds());
        }
        rect.translate(dim.width - 4 - 1, 2);
        return rect;
    }

    /**
     * Grows by 10 pixels; no upper bound is enforced here.
     */
    final synchronized void increasePocketHeight() {
        m_pcModel.height += 10;
        this.setSize(this.getSize().width, m_pcModel.height);
        Container parent = this.getParent();

        parent.getLayout().layoutContainer(parent);
    }

    /**
     * Adds a pocket with a default model next to this one in the parent's component order, then
     * lays out.
     */
    public void insertNewPocket(boolean beforeThis) {
        Container cont = this.getParent();
        int size = cont.getComponentCount();
        int pos = -1;
        for (int i = 0; i < size; ++i)
            if (this == cont.getComponent(i)) {
                pos = i;
                break;
            }

        Component comp = this;

        // Walks up the parents to the enclosing PortfolioApplet, which serves as the applet for
        // the new pocket.
        while (!(comp instanceof PortfolioApplet))
            comp = comp.getParent();

        PorketComponent porkComp = new PorketComponent(SimInfo, (PortfolioApplet)comp, null);

        cont.add(porkComp, beforeThis ? pos : pos + 1);
        Container parent = this.getParent();

        parent.getLayout().layoutContainer(parent);
        // init runs after the add and layout because hideText inside it needs the parent.
        porkComp.init();
    }

    /**
     * Draws the 3-pixel raised groove and then the two arrows centred at x = width - 5, in the
     * current colour halved per channel (a grey of 200 becomes 100).
     */
    final void render3DRelief(Graphics g, Dimension dim) {
        GraphAccess.draw3DRect(g, dim.width - 6, 15, 3, dim.height - 3 - 15,
                true);

        Color originalColor = g.getColor();

        g.setColor(new Color(originalColor.getRed() / 2, originalColor.getGreen() / 2, originalColor.getBlue() / 2));

        int centerX = dim.width - 4 - 1;
        int centerY = 2;

        // The static polygons are shared by all pockets, so each is moved into place, filled and
        // moved back under its lock.
        synchronized (upArrow) {
            upArrow.translate(centerX, centerY);
            g.fillPolygon(upArrow);
            upArrow.translate(-centerX, -centerY);
        }

        centerY = 13;
        synchronized (downArrow) {
            downArrow.translate(centerX, centerY);
            g.fillPolygon(downArrow);
            downArrow.translate(-centerX, -centerY);
        }
    }

    // --------------------------------------------------------------------------------
    //  Fields
    // --------------------------------------------------------------------------------
    protected PorketComponentModel m_pcModel;

    protected final static int spacing = 3;

    /**
     * Used both as the header row height and as the side of the picker and check squares.
     */
    protected final static int titleWidth = 25;

    protected final static int minWidth = 200;

    protected final static Font titleFont = new Font("serif", Font.BOLD, 12);

    /**
     * Shared arrow shapes, in coordinates relative to their drawing centre.
     */
    protected static Polygon upArrow;
    protected static Polygon downArrow;

    static {
        upArrow = new Polygon();
        upArrow.addPoint(-4, +5);
        upArrow.addPoint(+4, +5);
        upArrow.addPoint(+0, -0);
        upArrow.addPoint(-4, +5);

        downArrow = new Polygon();
        downArrow.addPoint(-3, -4);
        downArrow.addPoint(+4, -4);
        downArrow.addPoint(+0, +0);
        downArrow.addPoint(-3, -4);
    }
    
    private transient SimInfoCLASS SimInfo;   
}
