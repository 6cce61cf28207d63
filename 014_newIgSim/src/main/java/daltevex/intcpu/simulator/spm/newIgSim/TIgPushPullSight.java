/*
 * Control panel for the push-pull element: a 70 by 100 box with push-in and pull-out round buttons
 * and a RETURN button, each colored from the element's current state. Clicks arrive through
 * mouseDown, which asks the element to change state. While the piston moves, Show shifts the
 * graphics into the gas container sight's coordinates so that sight can draw its push-pull sign on
 * this panel. The placement flag, moved flag and view type are saved and restored through the
 * save/restore manager.
 */
package daltevex.intcpu.simulator.spm.newIgSim;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TResizableSight;
import daltevex.intcpu.util.MouseDownListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class TIgPushPullSight extends TResizableSight implements MouseDownListener {
	
	public int m_viewType=-1;
	private boolean isMoved=false;
	private Rectangle rect;

	protected Point m_iniRefPoint;
	protected boolean m_isPlaced=false;
	
	
	private Color bgColor=new Color(200,200,200) ;
	private Color fontColor=Color.BLACK;
	private Color fontDisColor=Color.GRAY;
	
	private Color btnColor=Color.WHITE;
	private Color btnDisColor=Color.LIGHT_GRAY;

	private TIgPushPull parent;
	
	private String lbMoveTop,lbPushIn,lbPullOut,lbReturn;
	private Rectangle btnReturn,btnPushIn,btnPullOut;
	
	public static final Font font = new Font("SansSerif", Font.BOLD, 12);
	
	
	public TIgPushPullSight(TIgPushPull parent,Point rfp) {
		super(parent);
		this.parent=parent;
		m_iniRefPoint=new Point(rfp.x,rfp.y);
		// Lifts the panel 1000 levels above its default global level.
		setGlobalLevel(getGlobalLevel()+1000);
		
		// Local coordinates. The button rectangles below lie inside this box and also serve as hit
		// areas in mouseDown.
		rect=new Rectangle(0,0,70,100);
		
		btnReturn=new Rectangle(5,70,60,20);
		// These two rectangles match the 10 by 10 ovals drawn in Show.
		btnPushIn=new Rectangle(5,30,60,10);
		btnPullOut=new Rectangle(5,50,60,10);
		
		lbMoveTop="MOVE TOP";
		lbPushIn="Push In";
		lbPullOut="Pull Out";
		lbReturn="RETURN";

		
	}



	protected boolean Contains(Point _point) {
		return rect.contains(_point);
	}
	

	protected Rectangle getRoughRect() {
		// Returns a copy, so callers cannot change the hit box.
		return new Rectangle(rect);
	}
	
	public Rectangle getLocalRoughRect() {
		// Spans from 100 left of and 90 above the panel to its right edge and 40 below its bottom.
		return new Rectangle(rect.x-100,rect.y-90,rect.width+100,rect.height+130);
	}
	
	
	public void Externalize(SaveRestoreManager srm) {
		super.Externalize(srm);
		srm.saveField("m_isPlaced",m_isPlaced);
		srm.saveField("isMoved",isMoved);
		srm.saveField("m_viewType",m_viewType);
	}
	
	public void Initialize() {
		super.Initialize();
		// Only non-default elements put their panel on screen.
		if (!parent.isDefault()) putOnScreen();
	}

	public void Internalize(SaveRestoreManager srm) {
		super.Internalize(srm);
		// Each field falls back to its current value when the saved data lacks it.
		m_isPlaced=srm.getBoolean("m_isPlaced",m_isPlaced);
		isMoved=srm.getBoolean("isMoved",isMoved);
		m_viewType=srm.getInteger("m_viewType",m_viewType);
	}
	
	// The panel is placed once at its initial point; later moves are ignored.
	public void setRefPoint(int x, int y) {
		// The x and y arguments are ignored. Because Internalize restores m_isPlaced, a restored
		// panel that was already placed does not move again.
		if (!m_isPlaced) {
			Point rfp=new Point(m_iniRefPoint.x,m_iniRefPoint.y);
			globalPrepare(rfp);
			super.setRefPoint(rfp.x, rfp.y);
			m_isPlaced=true;
		}
	}


	public void Show(Graphics g) {
		g.setColor(bgColor);
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
		g.setColor(Color.BLACK);
		g.drawRect(rect.x, rect.y, rect.width-1, rect.height-1);
		
		g.setFont(font);
		g.setColor(fontColor);
		// Centers the title across the panel width.
		int x=(rect.width-g.getFontMetrics().stringWidth(lbMoveTop))/2;
		int y=20;
		g.drawString(lbMoveTop, x, y);
		
		g.setColor(getObjectColor(lbPushIn));
		g.drawString(lbPushIn, 20, 40);
		g.setColor(getObjectColor(lbPullOut));
		g.drawString(lbPullOut, 20, 60);

		
		g.setColor(getObjectColor(btnReturn));
		g.fillRect(btnReturn.x, btnReturn.y, btnReturn.width, btnReturn.height);
		g.setColor(Color.BLACK);
		g.drawRect(btnReturn.x, btnReturn.y, btnReturn.width-1, btnReturn.height-1);
		x=btnReturn.x+(btnReturn.width-g.getFontMetrics().stringWidth(lbReturn))/2;
		// Setting the baseline at half of height plus ascent centers the text vertically: with
		// height 20 and ascent 12, y is 70 + 16 = 86.
		y=btnReturn.y+(btnReturn.height+g.getFontMetrics().getAscent())/2;
		g.setColor(getObjectColor(lbReturn));
		g.drawString(lbReturn, x, y);

		g.setColor(getObjectColor(btnPushIn));
		g.fillOval(5, 30, 10, 10);
		g.setColor(Color.BLACK);
		g.drawOval(5, 30, 10, 10);
		g.setColor(getObjectColor(btnPullOut));
		g.fillOval(5, 50, 10, 10);
		g.setColor(Color.BLACK);
		g.drawOval(5, 50, 10, 10);

		// The shift equals the difference between the two global reference points. Translating
		// back afterward keeps later drawing in panel coordinates.
		if (parent!=null && (parent.getState()==TIgPushPull.PUSH_IN ||
				parent.getState()==TIgPushPull.PULL_OUT || parent.getState()==TIgPushPull.RETURN)){
			TIgGasContainerSight gcs=(TIgGasContainerSight)parent.getIgGasContainer().getSight(0);
			int dx=gcs.getGlobalRefPoint().x-getGlobalRefPoint().x;
			int dy=gcs.getGlobalRefPoint().y-getGlobalRefPoint().y;
			g.translate(dx, dy);
			gcs.drawPushPullSign(g);
			g.translate(-dx, -dy);
		}
		
		
	}
	
	/**
	 * Matches its argument by equals against each label and button. Rectangle.equals compares
	 * geometry, and the push-in and pull-out buttons differ in y, so they never match each other.
	 * Labels dim when their action is unavailable, oval buttons turn black while their action
	 * runs, and anything else is black.
	 */
	private Color getObjectColor(Object o){
		if (o.equals(lbPushIn)){
			if (parent.getState()==TIgPushPull.IDLE || parent.getState()==TIgPushPull.PUSH_IN) return fontColor;
			else return fontDisColor;
		} else if (o.equals(lbPullOut)){
			if (parent.getState()==TIgPushPull.IDLE || parent.getState()==TIgPushPull.PULL_OUT) return fontColor;
			else return fontDisColor;
		} else if (o.equals(lbReturn)){
			if (parent.getState()==TIgPushPull.RETURN || parent.getState()==TIgPushPull.DISABLED) return fontDisColor;
			else return fontColor;
		} else if (o.equals(btnPushIn)){
			if (parent.getState()==TIgPushPull.IDLE) return btnColor;
			else if (parent.getState()==TIgPushPull.PUSH_IN) return Color.BLACK;
			else return btnDisColor;
		} else if (o.equals(btnPullOut)){
			if (parent.getState()==TIgPushPull.IDLE) return btnColor;
			else if (parent.getState()==TIgPushPull.PULL_OUT) return Color.BLACK;
			else return btnDisColor;
		} else if (o.equals(btnReturn)){
			if ((parent.getState()==TIgPushPull.RETURN)||
				(parent.getState()==TIgPushPull.DISABLED)) return btnDisColor;
			else return btnColor;
		} else return Color.BLACK;
	}
	
	/**
	 * Push and pull start only from IDLE; RETURN is accepted in any state except DISABLED. A click
	 * that hits no enabled button changes nothing.
	 */
	public void mouseDown(Point p){
		if (btnPushIn.contains(p)&& parent.getState()==TIgPushPull.IDLE) parent.setState(TIgPushPull.PUSH_IN);
		else if (btnPullOut.contains(p)&& parent.getState()==TIgPushPull.IDLE) parent.setState(TIgPushPull.PULL_OUT);
		else if (btnReturn.contains(p)&& parent.getState()!=TIgPushPull.DISABLED) parent.setState(TIgPushPull.RETURN);
		else return;
		// Reached only after a state change. setState already flags the element's first sight, and
		// this line flags this panel directly.
		setRedrawFlag(true);
	}
	
	

}
