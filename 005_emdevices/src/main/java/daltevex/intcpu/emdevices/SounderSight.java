/*
 * Draws the buzzer with an extra sound image while the simulation runs and the parent Sounder
 * reports isSounded. The image is picked by rotation angle and centred on the origin. Start and
 * stop toggle isStarted and request a redraw, so the image appears or vanishes at once.
 */
package daltevex.intcpu.emdevices;

import java.awt.Graphics;
import java.awt.Image;

public class SounderSight extends ESRotatableSight {

	private boolean isStarted = false;
	protected Image[] sounderAndSoundImage = null;
	
	public SounderSight(ESElementBase _parent) {
		super(_parent);
		
		// The on-images follow the same suffix order as the off-images in get4ImagesNames, so one
		// index selects the same orientation in both.
		sounderAndSoundImage = new Image[4];
		sounderAndSoundImage[0] = SimInfo.getImage("sounder-on4.gif"); 
		sounderAndSoundImage[1] = SimInfo.getImage("sounder-on1.gif");
		sounderAndSoundImage[2] = SimInfo.getImage("sounder-on2.gif");
		sounderAndSoundImage[3] = SimInfo.getImage("sounder-on3.gif");
	}
	
	ESImageInfo[] get4ImagesNames() {
		ESImageInfo infos[] = new ESImageInfo[4];
		int i = 0;
		infos[i++] = new ESImageInfo("sounder-off4.gif", true);
		infos[i++] = new ESImageInfo("sounder-off1.gif", true);
		infos[i++] = new ESImageInfo("sounder-off2.gif", true);
		infos[i++] = new ESImageInfo("sounder-off3.gif", true);
		return infos;
	}

	public void Initialize() {
		super.Initialize();
		// Default (palette) elements are not put on screen.
		if (!super.parent.isDefault())
			putOnScreen();
	}
	
	public void rfClock() throws Exception {
		super.rfClock();
	}
	
	public synchronized void rfStartSimulation() {
		super.rfStartSimulation();
		isStarted = true;
		setRedrawFlag(true);
	}
	
	public synchronized void rfStopSimulation() {
		super.rfStopSimulation();
		isStarted = false;
		setRedrawFlag(true);
	}
	
	public void setIsStarted(boolean value) {
		isStarted = value;
	}

	public void Show(Graphics g) {
		super.Show(g);
		if (isStarted) {
			if (((Sounder)super.parent).isSounded()) {
				// Quarter turns map to indices 0..3, so 270 degrees gives 3; an angle of 360 or
				// more would fall past the array.
				int n = getAngleInGradus()/90;
				g.drawImage(sounderAndSoundImage[n], -sounderAndSoundImage[n].getWidth(null)/2, 
						-sounderAndSoundImage[n].getHeight(null)/2, null);
			}
		}
	}
}
