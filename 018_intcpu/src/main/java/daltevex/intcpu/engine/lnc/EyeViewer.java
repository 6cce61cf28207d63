/*
 * Applet that lays out a complex source, a lens and a screen, and shows three things: what the
 * screen receives as a 200x200 image at top left, the scheme drawn to the right, and a list of its
 * objects. The screen is both a scheme member and the viewer. Clicking moves the selected object
 * and renders a coarse preview, while Render renders at full resolution.
 */
package daltevex.intcpu.engine.lnc;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class EyeViewer extends Applet {

	int
		finalResolution = 1,
		previewResolution = 5;

	OpticalScheme scheme = new OpticalScheme();
	OpticalImage opt_img, previewImage, narrowImage;
	Viewer viewer;
	Image image, nImage;
	Button button = new Button("Render");
	private final Point offset = new Point(100, 100);
	List list = new List();
	static class MouseDownListener extends MouseAdapter {
		private final EyeViewer eyeViewer;
		MouseDownListener(EyeViewer eyeViewer) {
			this.eyeViewer = eyeViewer;
		}
		public void mousePressed(MouseEvent e) {
			int index, _x, _y, size, i;
			PhysicalObject object;
			_x = e.getX();
			_y = e.getY();
			// Only the middle band reacts; the left 200 pixels hold the image and the right 200
			// hold the list.
			if (_x >= 200 && _x <= eyeViewer.getSize().width - 200) {
				if ((index = eyeViewer.list.getSelectedIndex()) == -1)
					return;
				object = eyeViewer.scheme.get(index);
				// This inverts the translation done in paint; a click at (400, 150) puts the
				// object at (400-100-220, 150-100) = (80, 50).
				object.x = _x - eyeViewer.offset.x - 220;
				object.y = _y - eyeViewer.offset.y;

				// The preview renders into previewImage, built with previewResolution 5 instead of
				// finalResolution 1.
				eyeViewer.viewer.setOpticalImage(eyeViewer.previewImage);
				eyeViewer.previewImage = eyeViewer.viewer.getView();
				eyeViewer.image = eyeViewer.previewImage.dumpToImage(eyeViewer);
				size = eyeViewer.scheme.size();
				eyeViewer.list.removeAll();
				for (i = 0; i < size; i++)
					eyeViewer.list.addItem(i + ". " + eyeViewer.scheme.get(i).toString(), i);
				// The selection is found by object, not the old index, so it follows the object if
				// rendering reorders the scheme.
				eyeViewer.list.select(eyeViewer.scheme.indexOf(object));
				eyeViewer.repaint();
			}
		}
	}

	public String getAppletInfo() {
		return "Name: EyeLib\r\n" + "Author: Jane Doe\r\n" + "Created with Microsoft Visual J++ Version 1.1";
	}

	public void init() {
		opt_img = new OpticalImage(200, 200, finalResolution, true);
		new OpticalImage(200, 200, finalResolution, true);
		previewImage = new OpticalImage(200, 200, previewResolution, true);
		narrowImage = new OpticalImage(200, 200, 1, true);

		scheme.add(new ComplexSource(0, 30, 40, Color.green));
		scheme.add(new Lens(200, 0, 100, 200));
		Screen screen = new Screen(120, 0, 200, opt_img);
		screen.setModeForIgnoreSourcesWithOpticalComponent(true); 
		scheme.add(screen);
		viewer = screen;
		viewer.setNormalizationMode(1);

		image = createImage(200, 200);

		nImage = createImage(100, 100);

		// Renders once at start so an image exists before any click.
		opt_img = viewer.getView();

		image = opt_img.dumpToImage(this);

		setLayout(null);
		Dimension dim = getSize();
		list.setBounds(dim.width - 200, 0, 200, dim.height);
		add(list);
		button.setBounds(5, dim.height - 30, 60, 20);
		add(button);
		setBackground(Color.white);

		int i, size = scheme.size();
		for (i = 0; i < size; i++)
			list.addItem(i + ". " + scheme.get(i).toString(), i);

		addMouseListener(new MouseDownListener(this));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Rendering runs on the event thread, and the button stays disabled until it ends.
				button.setEnabled(false);
				viewer.setOpticalImage(opt_img);
				opt_img = viewer.getView();
				image = opt_img.dumpToImage(EyeViewer.this);
				repaint();
				button.setEnabled(true);
			}
		});

	}

	public void paint(Graphics g) {
		int size, i;
		
		g.drawImage(image, 2, 2, this);
		g.setColor(Color.black);
		g.drawRect(0, 0, 203, 203);

		// Scheme coordinate (0, 0) lands at applet point (320, 100); the dashed axis marks y=0.
		g.translate(offset.x + 220, offset.y);

		for (int xx = -100; xx < 200; xx += 20)
			g.drawLine(xx, 0, xx + 15, 0);

		size = scheme.size();
		for (i = 0; i < size; i++)
			scheme.get(i).paint(g);
	}
}
