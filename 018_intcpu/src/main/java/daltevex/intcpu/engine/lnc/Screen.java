/*
 * Models a screen that renders what the scheme's sources cast on it. getView walks the scheme and
 * lets the registered extensions claim each Source first. An unclaimed source is drawn through the
 * scheme's first Refractor or lit directly, with the other objects drawing their shadows. Each
 * source's contribution is added into one image, which is then normalized by the current mode. A
 * screen is also a Square, so it can shade other screens, and as a Viewer it can be drawn into
 * another viewer's image by paintTransformed.
 */
package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class Screen extends Square implements Viewer{

	protected OpticalImage image;
	protected int normalizationMode = THRESHOLD_MODE;
	/**
	 * When true, getView does not light directly a source that the refractor classifies as
	 * vtSource.
	 */
	protected boolean ignoreSourcesWithOpticalComponent = Constants.defaultModeToIgnoreSourcesWithOpticalComponent;
	protected boolean isTransparent = false;

	/**
	 * Shared by all screens. getView tries the entries in insertion order and stops at the first
	 * whose process returns true. Entries that are not ScreenFunctionalityExtention are skipped.
	 */
	protected static Vector screenFunctionalityExtentions = new Vector();

	static {
		// Support ComplexSources via Aperture representation
		screenFunctionalityExtentions.addElement( new ComplexSourcePinholeExtention() );
		// Support LineSources via Aperture representation
		screenFunctionalityExtentions.addElement( new LineSourcePinholeExtention() );
	}

	public Screen( int _x, int _y, int _height, OpticalImage _image ) {
		super( _x, _y, _height );
		setOpticalImage( _image );
	}

	public boolean getModeForIgnoreSourcesWithOpticalComponent() {
		return ignoreSourcesWithOpticalComponent;
	}

	public int getNormalizationMode() {
		return normalizationMode;
	}

	public OpticalImage getOpticalImage() {
		return image;
	}

	/**
	 * Requires the screen to be in a scheme, since checkScheme throws otherwise. Any
	 * NonOpticalObject in the scheme yields a message image instead. The method assigns the
	 * accumulated result to the image field, so afterwards getOpticalImage returns the rendered
	 * view.
	 */
	public OpticalImage getView() {
		checkScheme();
		for ( int i = 0; i < scheme.size(); i++ )
		  if ( scheme.get( i ) instanceof NonOpticalObject ) return new MessageImage( "Image is not available" );
		OpticalImage tempImage = new OpticalImage( image );
		image.clear( Color.black );
		image.saveOffset();
		// With height 100 and y 200 the offset is (50, -150).
		image.setOffset( height / 2, -y + height / 2 );
		Refractor refractor = ( (OpticalScheme) scheme ).getRefractor();
		for ( int i = 0; i < scheme.size(); i++ ) {
			PhysicalObject phObject = scheme.get( i );
			if ( phObject instanceof Source ) {
				boolean isExpetionProcessed = false;
				for ( int j = 0; j < screenFunctionalityExtentions.size(); j++ ) {
					Object obj = screenFunctionalityExtentions.elementAt( j );
					if ( obj instanceof ScreenFunctionalityExtention ) {
						if ( ( (ScreenFunctionalityExtention) obj ).process( this, (Source) phObject ) ) {
							// Each source is drawn alone into image, added to tempImage and
							// cleared, so contributions sum instead of overwriting one another.
							tempImage.add( image );
							image.clear( Color.black );
							isExpetionProcessed = true;
							break;
						}
					}
				}
				if ( !isExpetionProcessed ) {
					// view type 2: the source is seen via the refractor
					if ( refractor != null && refractor.getViewType( (Source) phObject, this ) == Constants.vtSourceRefractor )
					  refractor.reflectAndShow( (Source) phObject, this );
					else {
						// Direct lighting is skipped only when ignoring is on and the refractor
						// reports vtSource. With no refractor, the source is lit.
						if ( !ignoreSourcesWithOpticalComponent ||
								refractor == null || refractor.getViewType( (Source) phObject, this ) != Constants.vtSource ) {
							( (Source) phObject ).light( this );
							// Only the direct-lighting path is scaled by the source-to-screen
							// brightness factor; the refractor path is added unscaled.
							image.multiply( ( (Source) phObject ).brightFactorWithRespectToObejct( this ) );
						}
					}
					tempImage.add( image );
					image.clear( Color.black );
				}
			}
		}
		// From here on the screen's own image field is the accumulated result.
		image = tempImage;
		image.restoreOffset();
		// A mode other than the three Viewer constants also returns the image unnormalized.
		if ( normalizationMode == DONT_NORMALIZE_MODE ) return image;
		if ( normalizationMode == THRESHOLD_MODE )
		  image.thresholdNormalize();
		else if ( normalizationMode == RELATIVE_MODE ) {
			image.relativeNormalize();
		}
		return image;
	}

	public boolean isTransparent() {
		return isTransparent;
	}

	public void paint( Graphics g ) {
		// Экран
		g.setColor( Color.gray );
		g.fillRect( x, y - height / 2, 3, height );

	}

	/**
	 * Swaps in a fresh height-by-height image at the viewer's scale so that getView renders into
	 * it. Restoring oldScreenImage afterwards is needed because getView overwrites the image
	 * field.
	 */
	public void paintTransformed( Viewer viewer, int _y, int _blur, double k, double size_factor, double incline_factor ) {
		// Border
		if ( Constants.drawBorder )
		  viewer.getOpticalImage().rectangle( 0, _y, (int) ( height * size_factor * incline_factor ) + 2, (int) ( height * size_factor ) + 2, Constants.borderColor );
		OpticalImage oldScreenImage = image;
		OpticalImage viewerImage = viewer.getOpticalImage();
		OpticalImage screenImage = new OpticalImage( height, height, viewerImage.getScale(), viewerImage.isColored() );
		image = screenImage;
		screenImage = getView();
		image = oldScreenImage;
		// With height 100, size_factor 0.5 and incline_factor 2 this is 50 by 100, copied at
		// offsets -25 and _y-50.
		OpticalImage tranfomedImage = new OpticalImage( (int) ( height * size_factor ), (int) ( height * size_factor * incline_factor ), viewerImage.getScale(), viewerImage.isColored() );
		tranfomedImage.copy( screenImage );
		tranfomedImage.gaussBlur( _blur );
		viewerImage.copyAt( tranfomedImage, -(int) ( height * size_factor / 2. ), _y - (int) ( height * size_factor * incline_factor / 2. ) );
	}

	public void setModeForIgnoreSourcesWithOpticalComponent( boolean ignore ) {
		ignoreSourcesWithOpticalComponent = ignore;
	}

	public void setNormalizationMode( int mode ) {
		normalizationMode = mode;
	}

	public void setOpticalImage( OpticalImage _image ) {
		if ( _image == null ) throw new IllegalArgumentException( "Invalid image" );
		image = _image;
	}

	public void setTransparent( boolean isTransparent ) {
		this.isTransparent = isTransparent;
	}

	/**
	 * A screen never shades itself, and a transparent screen shades nothing; otherwise it blocks
	 * light as a Square of its height.
	 */
	public void shade( Source _source, Screen _screen ) {
		if ( this != _screen && !isTransparent ) super.shade( _source, _screen );
	}
}
