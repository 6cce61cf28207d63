/*
 * Opens a titled AWT frame at a fixed size and location, painting the given image at its top-left
 * on white, with the applet as observer.
 */
package daltevex.intcpu.engine.lnc;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class ShowImageFrame extends Frame {
	Image image;
	Applet applet;

	public ShowImageFrame( Applet _applet, Image _image ) {
		super( "Result Image" );
		applet = _applet;
		image = _image;
		show();
		setSize( 200, 200 );
		setLocation( 300, 250 );
	}

	public void paint( Graphics g ) {
		g.drawImage( image, 0, 0, Color.white, applet );
	}
}
