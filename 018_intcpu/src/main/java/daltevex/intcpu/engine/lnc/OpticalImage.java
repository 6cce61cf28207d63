package daltevex.intcpu.engine.lnc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.MemoryImageSource;

import daltevex.intcpu.util.Utilites;

/**
 * Raster of one or three int planes, each sc_width*sc_height long and indexed x + sc_width*y,
 * where each cell stands for a scale-by-scale block of user pixels. Values are not clamped while
 * drawing or mixing; thresholdNormalize or relativeNormalize bring them back to 0..255.
 */
public class OpticalImage {
	
	int width, height; //set count of pixels
	int offsetX, offsetY; //offset in coordinate system
	Point savedOffset = null;
	int sc_width, sc_height; //scaled width and height
	int sc_offsetX, sc_offsetY; //scaled offset in coordinate system
	int scale; //container compression: how many pixels of the object size  
		   //  will be represented as one pixel
		   //  initially: scale = 1 --> dump width = obj-width 
		   //	  				 dump height = obj-height 
		   //			offSet_X = offset_Y =0
	int imgDump[][]; //array of container dump
	int planes;
	
	int brightness[] = new int[256];
	int contrast[] = new int[256];
	
//CONSTRUCTORS
	public OpticalImage(int _width, int _height, int _scale, int _offsetX, int _offsetY, boolean isColored){
		width = _width;
		height = _height;
		scale = (_scale<1)?1:_scale;
		// Must run after scale is set, because setOffset divides the offsets by scale.
		setOffset(_offsetX, _offsetY);
		// Rounds up so a partial last block still gets a cell, e.g. height 10, scale 3 gives 3 + 1
		// = 4 rows.
		sc_height = scale(height) + ((height%scale == 0)?0:1);
		sc_width = scale(width) + ((width%scale == 0)?0:1);
		planes = isColored? 3  :  1 ;
		imgDump = new int[planes][];
		for (int i=0; i<planes; i++)
			imgDump[i]=new int[sc_width*sc_height];
		// Brightness and contrast tables start as value 0.0; setContrast(0.0) gives katet 127, so
		// both tables map 0..255 roughly onto themselves.
		setBrightness(0.0);
		setContrast(0.0);
	}//OpticalImage(int, int, int, int, int, boolean)
	public OpticalImage(int _width, int _height, int _scale, boolean isColored){
		this(_width, _height, _scale, 0, 0, isColored);
	}//OpticalImage(int, int, int, boolean)
	public OpticalImage(int _width, int _height, boolean isColored){
		this(_width, _height, 1, isColored);
	}//OpticalImage(int, int, boolean)
	public OpticalImage(OpticalImage _image){
		this(_image.width,_image.height,_image.scale,_image.offsetX,_image.offsetY,
			 _image.planes==3); 
	}//OpticalImage(OpticalImage)
	public OpticalImage(OpticalImage _image, boolean isColored){
		this(_image.width,_image.height,_image.scale,_image.offsetX,_image.offsetY,
			 isColored);
	}//OpticalImage(OpticalImage, boolean)

//METHODS
	public void add(OpticalImage _image){
	//image pixels are added to existing pixels
		if (width != _image.width  ||  height != _image.height  ||  scale != _image.scale){
			Utilites.printError("Image have different dimention");
			return;
		}//if
		int size = sc_width*sc_height;
		// A colored source into a gray target is averaged per cell; the reverse branch adds the
		// single gray plane to every color plane.
		if (planes < _image.planes){
			for (int i=0; i<size; i++)
				imgDump[0][i] += ( _image.imgDump[0][i] +  _image.imgDump[1][i] + 
						  			   _image.imgDump[2][i]) / 3;
		}else
		if (planes > _image.planes){
			for (int p=0; p<planes; p++){
				for (int i=0; i<size; i++)
					imgDump[p][i] += _image.imgDump[0][i];
			}//for p
		}else
		if (planes == _image.planes){
			for (int p=0; p<planes; p++){
				for (int i=0; i<size; i++)
					imgDump[p][i] += _image.imgDump[p][i];
			}//for p
		}
	}//add(OpticalImage)
	/**
	 * Offsets are added to user coordinates, so this puts user (0,0) at the middle of the image,
	 * e.g. width 200 makes x = -100 the left edge.
	 */
	final public void centerOffset(){
	//offset for center
		setOffset(width/2, height/2);
	}//centerOffset()
	public void circle(int _x, int _y, int _r, Color _color){
		_x += offsetX;
		_y += offsetY;
		_x=scale(_x); _y=scale(_y); _r=scale(_r);
		// The start is clamped into the raster, and the end bounds are checked inside the loops,
		// so a circle partly or wholly outside draws only its visible cells.
		int xStart = (_x - _r < 0)? 0  :  (_x - _r >= sc_width)? sc_width-1: (_x - _r);
		int yStart = (_y - _r < 0)? 0  :  (_y - _r >= sc_height)? sc_height-1: 
								  (_y - _r); 
		// When the start equals the far edge (e.g. radius 0), step back one cell so the loop still
		// covers the center.
		if (xStart == _x + _r)
			xStart--;
		if (yStart == _y + _r)
			yStart--;
		int r_sqr = _r*_r;
		int index;
		int rgb[] = getRGBArray(_color);
		int x_plus_r = _x+_r;
		int y_plus_r = _y+_r;
		for (int xx=xStart; xx<=x_plus_r && xx < sc_width; xx++)
			for (int yy=yStart; yy<=y_plus_r && yy < sc_height; yy++)
				if ((_x-xx)*(_x-xx) + (yy-_y)*(yy-_y) <= r_sqr){
					index = xx + sc_width*yy;
					// Guards the index because a negative center can still pass the loop bounds
					// with a negative yy offset.
					if (index >= 0 && index < imgDump[0].length)
						for (int p=0; p<planes; p++)
							imgDump[p][index] = rgb[p];
				}//for xx, yy
	}//circle(int, int, int, Color)
	public void clear(Color _color){
		int size = sc_width*sc_height;
		int current;
		int rgb[] = getRGBArray(_color);
		for (int p=0; p<planes; p++){
			current = rgb[p];
			for (int i=0; i<size; i++){
				imgDump[p][i] = current;
			}//for i;
		}//for p
	}//clear(Color)
	/**
	 * Resamples the source onto this raster by nearest cell, so sizes may differ; kx = 2.0 takes
	 * every second source column. The plane count is first matched to the source, and a gray image
	 * turned to color uses white, keeping equal channels.
	 */
	public void copy (OpticalImage image){
		if (planes > image.planes)  
			turnToBW();
		else
		if (planes < image.planes)  
			turnToColored(Color.white);
		int scw = image.sc_width;
		int sch = image.sc_height;
		int index = 0;
		int srcIndex  = 0;
		double kx = ((double)scw)/sc_width;
		double ky = ((double)sch)/sc_height;
		for (int xx=0, srcX, srcY; xx<sc_width; xx++){
			for (int yy=0; yy<sc_height; yy++){
				index = xx  +   sc_width*yy;
				srcX = Utilites.round(xx*kx);
				srcY = Utilites.round(yy*ky);
				// Rounding can reach scw, so the source coordinate is clamped to the last column
				// or row.
				srcX = (srcX<0)? 0  :   (srcX>=scw)?   scw-1   :   srcX;
				srcY = (srcY<0)? 0  :   (srcY>=sch)?   sch-1   :   srcY; 
				srcIndex = srcX + scw*srcY;
				for (int p=0; p<planes; p++)
					imgDump[p][index] = image.imgDump[p][srcIndex];
			}//for yy
		}//for xx
	}//copy(OpticalImage)
	/**
	 * Pastes the source unscaled at user point (x, y), shifted by this image's offset, keeping
	 * only the overlap of the two rectangles.
	 */
	public void copyAt(OpticalImage image, int x, int y){
		x = scale(x + offsetX);
		y = scale(y + offsetY);
		Rectangle destRect = new Rectangle(0,0, sc_width, sc_height);
		Rectangle srcRect = new Rectangle(x, y, image.sc_width, image.sc_height);
		Rectangle inter = destRect.intersection(srcRect);
		// The source is converted on a copy so its own plane count stays unchanged.
		if (planes > image.planes){
			OpticalImage newImage = new OpticalImage(image);
			newImage.copy(image);
			newImage.turnToColored(Color.white);
			image = newImage;
		}else
		if (planes < image.planes){
			OpticalImage newImage = new OpticalImage(image);
			newImage.copy(image);
			newImage.turnToBW();
			image = newImage;
		}
		int dstIndex;
		int srcIndex;
		int xx, yy;
		int endX = inter.x+inter.width; 
		int endY = inter.y+inter.height;
		// shiftX is -x, so adding it to a destination column gives the source column.
		int shiftX = destRect.x-srcRect.x;
		int shiftY = destRect.y-srcRect.y;
		for (xx=inter.x; xx< endX; xx++){
			for (yy=inter.y; yy<endY; yy++){
				dstIndex = xx + sc_width*yy;
				srcIndex = (xx+shiftX) + image.sc_width*(yy+shiftY);
				for (int p=0; p<planes; p++)
					imgDump[p][dstIndex] = image.imgDump[p][srcIndex];
			}//for y
		}//for x
	}//copyAt(OpticalImage, int, int)
	/**
	 * A cell counts as black only when every plane is exactly 0.
	 */
	public int countBlackPoints (){
		int size = size();
		int counter = 0;
		boolean isBlack = true;
		for (int i=0; i<size; i++){
			isBlack = true;
			for  (int p=0; p<planes; p++)
				if (imgDump[p][i] != 0)
					isBlack = false;
			if (isBlack)
				counter++;
		}//for i
		return counter;
	}//countBlackPoints
	public Image dumpToImage(Component component){
	//compress 2-dim array into 1-dim array as source for Image 
	//  (one packed ARGB value per point; a gray dump gives the same value to R, G and B)
		thresholdNormalize();
		Image tempImage, finalImage;
		int dump[] = new int[sc_width*sc_height]; 
		int index=0;
		if (planes != 1){
			for (int x=0, R, G, B; x<sc_width; x++){
				for (int y=0; y<sc_height; y++){
					index = x  +  sc_width*y;
					R = imgDump[0][index];
					G = imgDump[1][index];
					B = imgDump[2][index];
					dump[index]= 0xFF000000 | contrast[brightness[R]]<<16
											| contrast[brightness[G]]<<8 
											| contrast[brightness[B]]; 
				}//for y
			}//for x
		}else{
			for (int i=0, V; i<dump.length; i++){
				V = contrast[brightness[imgDump[0][i]]];
				dump[i]= 0xFF000000 | V<<16 | V<<8 | V;
			}//for i
		}//if
		tempImage = component.createImage(new MemoryImageSource(sc_width,sc_height,
								dump,0,sc_width)); 
		if (scale ==1)		return tempImage;
		//else - adaptation to scale
		finalImage = component.createImage(width, height);
		Graphics g = finalImage.getGraphics();
		g.drawImage(tempImage, 0,0,width,height, Color.black, component);
		return finalImage;
	}//dumpToImage(Component)
	public void ellipse(int _x, int _y, int _width, int _height, Color _color){
		_x += offsetX;
		_y += offsetY;
		_x = scale(_x); _y = scale(_y); 
		_width = scale(_width); _height = scale(_height);		
		int xStart = (_x < 0)? 0  :  (_x >= sc_width)? sc_width - 1 : _x;
		int yStart = (_y < 0)? 0  :  (_y >= sc_height)? sc_height - 1 : _y;
		// The row check compares with _width rather than _height, so a tall, narrow ellipse keeps
		// the behaviour of that expression.
		if (xStart == _x + _width)
			xStart--;
		if (yStart == _y + _width)
			yStart--;
		int a_sqr, b_sqr, ab_sqr;	//a_sqr - the horizontal semi-axis in the square
									//b_sqr - the vertical semi-axis in the square
								   //ab_sqr - a_sqr * b_sqr
		int cx, cy;					//centre of the ellipse
		int index;					//index in dump array
		int rgb[] = getRGBArray(_color);
		// Squared semi-axes; a width of 10 gives a_sqr 25. The test multiplies through by them to
		// stay in integers.
		a_sqr  = Utilites.round(_width*_width/4.0);
		b_sqr  = Utilites.round(_height*_height/4.0);
		ab_sqr = a_sqr * b_sqr;
		cx  = _x + Utilites.round(_width/2.0);
		cy	= _y + Utilites.round(_height/2.0);
		int x_plus_width = _x+_width;
		int y_plus_height = _y+_height;
		for (int xx=xStart; xx<=x_plus_width && xx < sc_width; xx++)
			for (int yy=yStart; yy<=y_plus_height && yy < sc_height; yy++)
				if ((cx-xx)*(cx-xx)*b_sqr + (yy-cy)*(yy-cy)*a_sqr <= ab_sqr){
					index = xx + sc_width*yy;
					if (index >= 0 && index < imgDump[0].length)
						for (int p=0; p<planes; p++)
							imgDump[p][index] = rgb[p];
				}//for xx, yy
	}//void ellipse(int, int, int, int, Color)
	/**
	 * Spreads each nonzero cell over a disc of radius 2*blur in scaled cells, weighted by
	 * exp(-pi*d^2/(2*blur^2)) where d^2 is the squared distance. It writes the sum back, scaled by
	 * sqrt(blur), replacing the raster, and may exceed 255.
	 */
	public void gaussBlur(int _blur){
		_blur = scale(_blur);
		// A blur smaller than one scaled cell does nothing.
		if (_blur < 1) return;
		int sq_blur = _blur*_blur;
		int size = sc_width*sc_height;
		double extImage[][] = new double[planes][]; //supporting array of strong brightness
		for (int p=0; p<planes; p++)
			extImage[p] = new double[size];
		for (int p=0; p<planes; p++)
			for (int i=0; i<size; i++)
				extImage[p][i] = 0.0;
		double gaussFactor = 1.0/ (2*sq_blur);
		double[] gaussDistr;

		// The table is indexed by squared distance, which stays below 4*blur^2, so 4*sq_blur+10
		// entries are enough.
		gaussDistr = new double[4*sq_blur+10]; //positive distrib. part of Gauss-func.
		for (int i=0; i<4*sq_blur+10; i++)
			gaussDistr[i] = Math.exp(-i*Math.PI/(2*sq_blur));
		int dst_x, dst_y;
		int xx, yy;
		int index;
		int src_x, src_y;
		double distance;
	//Gauss-brightness increasing
		double currentFactor;
		int doubleBlur = 2*_blur;
		int sq_blur4 = 4*sq_blur;
		// For large blurs only every step-th source cell is sampled, and its weight is multiplied
		// by step*step to keep total energy; a blur of 10 gives step 3.
		int step = (_blur/5)+1;
		for (int p=0; p<planes; p++)
			for (src_x=0; src_x < sc_width; src_x+=step)
				for (src_y=src_x%step; src_y < sc_height; src_y+=step){
					if (imgDump[p][src_x +  src_y*sc_width] == 0)	continue; 
					currentFactor = step*step * gaussFactor 
										* imgDump[p][src_x + src_y*sc_width];
					for (dst_x=-doubleBlur; dst_x<=doubleBlur; dst_x++)
						for (dst_y = -doubleBlur; dst_y<=doubleBlur; dst_y++){
							xx = dst_x + src_x;
							yy = dst_y + src_y;
							if ((xx >= 0) && (xx < sc_width) && (yy >= 0) && (yy < sc_height)){
								index = xx + sc_width*yy;
								distance = dst_x*dst_x + dst_y*dst_y;
								if (distance < sq_blur4)
									extImage[p][index] += currentFactor * gaussDistr[(int)(distance+0.5)];
							}//if xx, yy
						}//for dst_x, dst_y
				}//for blackPoint
	//extImage normalize
		double coef = Math.sqrt(_blur);
		for (int p=0; p<planes; p++)
			for (int i=0; i<size; i++)
				imgDump[p][i] = (int)(extImage[p][i]*coef);
	}//gaussBlur(int)
	public void gaussCircle(int _x, int _y, Color _color, int _blur, double _k, int _r){
		// The radius is at least 1 so a small factor still draws a spot.
		int radius = _r*_k > 1.0 ? Utilites.round(_r*_k) : 1;
		circle(_x, _y, radius, _color);
		gaussBlur(_blur);
	}//gaussCircle(int, int, Color, int, double, int)
	public void gaussLamp(int _x, int _y, int _length, Color _color, 
						  int _blur, boolean _reverse, double _k, int _r){
		int	knobWidth = 5;
		// Negative _k flips the lamp direction through the rectangle length, while radii use its
		// absolute value.
		int realBulbRadius = Utilites.round(_r*Math.abs(_k));
		int realKnobWidth = Utilites.round(knobWidth*Math.abs(_k));
		//lamp blow:
		rectangle(_x, _y, realKnobWidth, Utilites.round(_length*_k)-realKnobWidth, 
				  _color);
		//lamp bulb:
			circle(_x, _y+(Utilites.round(Math.abs(_k)*_length*0.5)-realBulbRadius)*
				   	(_reverse ? 1 : -1),
				   	realBulbRadius, _color);
		//lamp knob:
			circle(_x, _y+Utilites.round(Math.abs(_k)*_length*0.5-realKnobWidth/2) *
				   (_reverse ? -1 : 1),
				   realKnobWidth/2, _color);
		gaussBlur(_blur);
	}//gaussLamp(int, int, int, Color, int, boolean, double, int)
	public void gaussLine(int _x, int _y, int _length, Color _color, 
						  int _blur, double _k){
		int	knobWidth = 5;
		//line blow:
		rectangle(_x , _y, 
				  Math.abs(Utilites.round(knobWidth*_k)), Math.abs(Utilites.round(_length*_k)),
				  _color);
		//line knobs:
			circle(_x, _y	+ Utilites.round(_k*_length*0.5),
				   Utilites.round(knobWidth*_k/2.0), _color);
			circle(_x, _y	- Utilites.round(_k*_length*0.5),
				   Utilites.round(knobWidth*_k/2.0), _color);
		gaussBlur(_blur);
	}//gaussLine(int, int, int, Color, int, double)
	/**
	 * Returns null for points outside the image; a gray image yields a gray Color.
	 */
	public Color get(int _x, int _y){
		if (!inside(_x, _y)){
			Utilites.printError("Point is out of optical image");
			return null;
		}//if
		// Color requires 0..255, so values left unnormalized by drawing or blur make this throw.
		int index = scale(_x+offsetX) + scale(_y+offsetY)*sc_width;
		Color color;
		if (planes == 1){
			int bright = imgDump[0][index];
			color = new Color(bright,bright,bright);
		}else color = new Color(imgDump[0][index], imgDump[1][index], 
								imgDump[2][index]);
		return color;
	}//get(int, int)
	public int getHeight(){
		return height;
	}//getHeight()
	/**
	 * Points outside give 0.0 instead of an error.
	 */
	public double getIntensity(int x, int y){
	//return the average brightness intensity of color
	//brightness of R,G,B planes is noticed
		if (!inside(x,y))
			return 0.0;
		double sum = 0.0;
		int index = scale(x+offsetX) + scale(y + offsetY)*sc_width;
		for (int i=0; i<planes; i++)
			sum += (double) imgDump[i][index];
		return sum/planes;
	}//getIntensity(int, int)
	public final  Point getOffset(){
		return new Point(offsetX, offsetY);
	}//getOffset()
	protected int[] getRGBArray(Color _color){
	//return (BW or RGB) color value 
		int rgb[] = new int[planes];
		if (planes == 1)
			rgb[0] = turnToBW(_color);
		else{
			rgb[0] = _color.getRed();
			rgb[1] = _color.getGreen();
			rgb[2] = _color.getBlue();
		}
		return rgb;
	}//getRGBArray(Color)
	public int getScale(){
		return scale;
	}//getScale()
	public int getWidth(){
		return width;
	}//getWidth()
	public boolean inside(int _x, int _y){
	//does point  (_x;_y)  is inside the denotated rectangle set by this class,
	//  return [true]; otherwise return [false]
		int absX = _x + offsetX;
		int absY = _y + offsetY;
		if (absX >= 0 && absX < width  &&  absY >= 0 && absY < height)
			return true;
		return false;
	}//inside(int, int)
	/**
	 * Keeps only the disc: every cell outside the circle becomes 0, since the new image starts
	 * zero-filled and only the cells inside are copied in.
	 */
	public void inverseBlackCircle(int _x, int _y, int _r){
		_x += offsetX;
		_y += offsetY;
		_x=scale(_x); _y=scale(_y); _r=scale(_r);
		int xStart = (_x - _r < 0)? 0  :  (_x - _r >= sc_width)? sc_width-1: (_x - _r);
		int yStart = (_y - _r < 0)? 0  :  (_y - _r >= sc_height)? sc_height-1: 
								  (_y - _r); 
		if (xStart == _x + _r)
			xStart--;
		if (yStart == _y + _r)
			yStart--;
		int r_sqr = _r*_r;
		int index;
		int x_plus_r = _x+_r;
		int y_plus_r = _y+_r;
		OpticalImage tempImg = new OpticalImage(this);
		for (int xx=xStart; xx<=x_plus_r && xx < sc_width; xx++)
			for (int yy=yStart; yy<=y_plus_r && yy < sc_height; yy++)
				if ((_x-xx)*(_x-xx) + (yy-_y)*(yy-_y) <= r_sqr){
					index = xx + sc_width*yy;
					if (index >= 0 && index < imgDump[0].length)
						for (int p=0; p<planes; p++)
							tempImg.imgDump[p][index] = imgDump[p][index];
				}//for xx, yy
		imgDump = tempImg.imgDump;
	}//inverseBlackCircle(int, int, int)
	public boolean isColored(){
		return (planes > 1);
	}//isColored()
	public void maskAdd(OpticalImage _image){
	//image pixels replace existing pixels only where 
	// they are not black  
		if (width != _image.width  ||  height != _image.height  ||  scale != _image.scale){
			Utilites.printError("Image have different dimention");
			return;
		}//if
		int size = sc_width*sc_height;
		// Any zero channel in a colored source marks a cell as masked out, not only pure black.
		if (planes < _image.planes){
			for (int i=0; i<size; i++){
				if (_image.imgDump[0][i] == 0 ||
					_image.imgDump[1][i] == 0 ||
					_image.imgDump[2][i] == 0)
					continue;
				// The gray target gets the channel average; with a gray source only its one plane
				// decides the mask.
				imgDump[0][i] = ( _image.imgDump[0][i] +  _image.imgDump[1][i] + 
						  			   _image.imgDump[2][i]) / 3;
			}//for i
		}else
		if (planes > _image.planes){
			for (int p=0; p<planes; p++){
				for (int i=0; i<size; i++){
					if (_image.imgDump[0][i] != 0)
						imgDump[p][i] = _image.imgDump[0][i];
				}//for i
			}//for p
		}else
		if (planes == _image.planes){
			for (int i=0; i<size; i++){
				if (_image.imgDump[0][i] == 0 || planes == 3 &&
					(_image.imgDump[1][i] == 0 ||
					_image.imgDump[2][i] == 0))
					continue;
				for (int p=0; p<planes; p++)
						imgDump[p][i] = _image.imgDump[p][i];
			}//for p
		}
	}//maskAdd(OpticalImage)
	/**
	 * The cast truncates toward zero, so 0.5 * 3 gives 1.
	 */
	public void multiply(double value){
		int size  = sc_width*sc_height;
		for (int p=0; p<planes; p++)
			for (int i=0; i<size; i++)
				imgDump[p][i] = (int)(value*imgDump[p][i]);	
	}//multiply(double)
	public void multiply(OpticalImage _image){
	//image pixel's brightnesses are multiplied with existing pixels
		if (width != _image.width  ||  height != _image.height  ||  scale != _image.scale){
			Utilites.printError("Image have different dimention");
			return;
		}//if
		int size = sc_width*sc_height;
		// Here the average is taken with integer division before multiplying, so fractions are
		// lost.
		if (planes < _image.planes){
			for (int i=0; i<size; i++)
				imgDump[0][i] *= ( _image.imgDump[0][i] + _image.imgDump[1][i] + 
						  		   _image.imgDump[2][i]) / 3;
		}else
		if (planes > _image.planes){
			for (int p=0; p<planes; p++){
				for (int i=0; i<size; i++)
					imgDump[p][i] *= _image.imgDump[0][i];
			}//for p
		}else
		if (planes == _image.planes){
			for (int p=0; p<planes; p++){
				for (int i=0; i<size; i++)
					imgDump[p][i] *= _image.imgDump[p][i];
			}//for p
		}
	}//multiply(OpticalImage)
	public void normalRect(int _x, int _y, int _width, int _height, Color _color){
	//point _x, _y is left top point 
		int activeWidth, activeHeight, finalX, finalY;
		int absX = scale(_x + offsetX);
		int absY = scale(_y + offsetY);
		_height = scale(_height);
		_width = scale(_width);
		// Only the far edges are checked here; negative starts are clamped below.
		if (absX >= sc_width || absY >= sc_height)	return;
		activeWidth  = (absX+_width>=sc_width)? sc_width-absX : _width;
		activeHeight = (absY+_height>=sc_height)? sc_height-absY : _height;
		finalX = absX + activeWidth;
		finalY = absY + activeHeight;
		absX = absX>0 ? absX : 0;
		absY = absY>0 ? absY : 0;
		int[] rgb = getRGBArray(_color);
		int index;
		// Both loops run up to and including finalX and finalY, so the rectangle is one cell wider
		// and taller than _width and _height when it lies fully inside.
		for (int xx = absX; xx <= finalX && xx < sc_width; xx++)
			for (int yy = absY; yy <= finalY && yy < sc_height; yy++){
				index = xx + yy*sc_width;
				for (int p=0; p<planes; p++)
					imgDump[p][index] = rgb[p]; 
			}//for xx, yy 
	}//normalRect(int, int, int, int, Color)
	public void rectangle(int _x, int _y, int _width, int _height, Color _color){
	//point _x, _y is the center of the rectangle
		normalRect(_x - Utilites.round((double)(_width)/2), 
				   _y - Utilites.round((double)(_height)/2),
				   _width, _height, 
				   _color);
	}//rectangle(int, int, int, int, Color)
	/**
	 * Does nothing when the maximum over all planes is below 256; otherwise maps 0..max onto
	 * 0..255 by 255*ln(1 + (e-1)v/max), so max lands on 255.
	 */
	public void relativeNormalize(){
	//scale of brightnesses is logarithmically compressed into 0 to 255 limits
		int max = imgDump[0][0];
		int size = sc_width*sc_height;
		for (int p=0; p<planes; p++)
			for (int i=0; i<size; i++)
				max = (max>imgDump[p][i])?max:imgDump[p][i];
		// Scanning starts from plane 0, cell 0, which also serves as the seed for the other
		// planes.
		if (max < 256) return;
		double k = (Math.E - 1)/max; 
		for (int p=0; p<planes; p++)
			for (int i=0; i<size; i++)
				imgDump[p][i] = (int)(255*Math.log(1+k*imgDump[p][i]));
	}//relativeNormalize()
	public void restoreOffset(){
		if (savedOffset != null){
			offsetX = savedOffset.x;
			offsetY = savedOffset.y;
		}//if
	}//restoreOffset()
	/**
	 * Only one offset is remembered; a second save replaces the first.
	 */
	public void saveOffset(){
		savedOffset = new Point(offsetX, offsetY);
	}//saveOffset()
	/**
	 * Integer division truncates toward zero, so -1 maps to cell 0 just as 1 does when scale is 2.
	 */
	final int scale(int _x){
	//transformate pixels to OpticalDump dimension
		return _x / scale;
	}//scale(int)
	public void set(int _x, int _y, Color _color){
		int rgb[] = getRGBArray(_color);
		// The color is resolved first, so a null color fails even for a point outside.
		if (!inside(_x, _y))  return;
		for (int p=0; p<planes; p++)
			imgDump[p][scale(_x+offsetX) + scale(_y+offsetY)*sc_width] = 
					rgb[p];
	}//set(int, int, Color)
	/**
	 * Values outside -1..1 leave the table unchanged. 0.5 maps 0..255 onto 63..254, and -0.5 maps
	 * it onto 0..191.
	 */
	public void setBrightness(double value){
		if (Math.abs(value) > 1.0) return;
		int beginValue = value>=0  ?   (int)(127*(value))   :   0;
		int endValue = value<0  ?  (int)(255+127*(value))  :  255;
		double step = Math.abs(endValue-beginValue)/256.0;
		for (int i=0; i<256; i++)
			brightness[i] = beginValue + (int)(i*step);
	}//setBrightness(double)
	/**
	 * Positive values steepen the ramp between 128-katet and 128+katet and push the rest to 0 or
	 * 255; negative or zero values compress everything into that band. Values outside -1..1 are
	 * ignored.
	 */
	public void setContrast(double value){
	//value from -1.0 to 1.0
		double katet = Math.abs(127*Math.tan(Math.PI/4*(1-Math.abs(value))));
		int beginValue = (int)(128-katet);
		int endValue = (int)(128+katet);
		if (Math.abs(value) > 1.0) return;
		if (value > 0){
			for (int i=0; i<256; i++)
				contrast[i] = (i>127) ? 255 : 0;
			double step = 255.0 / (endValue-beginValue);
			for (int i=beginValue; i<=endValue; i++)
				contrast[i] = (int)(step*(i-beginValue));
		}else {
			double step = (endValue-beginValue) / 256.0;
			for (int i=0; i<256; i++)
				contrast[i] = beginValue + (int)(step*i);
		}//else
	}//setContrast(double)
	final public void setOffset(int _offsetX, int _offsetY){
		offsetX = _offsetX; offsetY = _offsetY;
		// Scaled offsets are kept in step with the raw ones but are not read elsewhere in this
		// class.
		sc_offsetX = scale(offsetX);
		sc_offsetY = scale(offsetY);
	}//setOffset(int, int)
	final public void setOffset(Point p){
		setOffset(p.x,p.y);
	}//setOffset(Point)
	protected int size(){
		return sc_width*sc_height;
	}//size()
	/**
	 * Per cell, if any plane exceeds 255, all planes are scaled by 255/max to keep their ratio,
	 * e.g. (510, 255, 0) becomes (255, 127, 0). Negative values are left as they are.
	 */
	public void thresholdNormalize(){
	//there are not only brightnesses from 0 to 255 limits
	//and positive-compound brightneses which are downscaled
	//	(keeped brighnesses ratio)
		int size = sc_width*sc_height;
		for (int i=0; i<size; i++){
			int max = imgDump[0][i];
			for (int p=0; p<planes; p++)
				max = max < imgDump[p][i]? imgDump[p][i] : max;
			if (max > 255){
				double k= 255.0/max;
				for (int p=0; p<planes; p++)
					imgDump[p][i] = (int)(k*imgDump[p][i]);
			}//if
		}//for i
	}//thresholdNormalize()
	public void turnToBW(){
		if (planes == 1)	return;
		int newImgDump[][] = new int[1][];
		int size = size();
		newImgDump[0] = new int[size];
		for (int i=0; i<size; i++)
			newImgDump[0][i] = (imgDump[0][i]+imgDump[1][i]+imgDump[2][i])/3;
		imgDump = newImgDump;
		planes = 1;
	}//turnToBW()
	public static final int turnToBW(Color _color){
	//the level of gray filling 
		return (_color.getRed() + _color.getGreen() + _color.getBlue()) / 3; 
	}//turnToBW(Color)
	/**
	 * The gray value is tinted by the color's share of each channel, so white keeps it unchanged
	 * and black gives zero.
	 */
	public void turnToColored(Color color){
		if (planes == 3)	return;
		int size = size();
		double r = color.getRed()/255.0;
		double g = color.getGreen()/255.0;
		double b = color.getBlue()/255.0;
		int[][] newImgDump = new int[3][];
		for (int p=0; p<3; p++)
			newImgDump[p] = new int[size];
		for (int i=0; i<size; i++){
			newImgDump[0][i] = (int) (r*imgDump[0][i]);
			newImgDump[1][i] = (int) (g*imgDump[0][i]);
			newImgDump[2][i] = (int) (b*imgDump[0][i]);
		}//for i
		imgDump = newImgDump;
		planes = 3;
	}//turnToColored(Color)
	
}//class OpticalImage
