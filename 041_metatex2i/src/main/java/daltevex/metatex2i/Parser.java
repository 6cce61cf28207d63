/*
 * Parses MetaTeX markup into a tree of Block objects and renders blocks and strings into AWT
 * images. The constructor reads a resources file, so properties, tag parsers and fonts are ready
 * before parse(String) is called. parse(String) resets a cursor over the text and descends
 * recursively: parse(int) gathers the items of one group, parseTag handles backslash tags, and
 * skip/next move the cursor. Font images, metrics and Font objects live in static caches shared by
 * every instance. Those caches are keyed by the font ID read from each font's metric file.
 */
package daltevex.metatex2i;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.CropImageFilter;
import java.awt.image.DirectColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//		Title: MetaTeX to image converter
// 	Contents: parser class
//	Requires: 	Class Block
//				TagParser derived classes
//				resources.txt

public class Parser {
	/**
	 * Cursor state for the text being parsed. pos may equal len, which marks the end of input.
	 */
	private String buf;
	private int 	len,
					pos;
	/**
	 * tags maps a tag name to the TagParser that handles it. props holds resource properties as
	 * strings, plus font IDs as Integers and the computed "space" as an Integer.
	 */
	private Hashtable tags = new Hashtable(),
						props = new Hashtable();
	/**
	 * Shared component that creates off-screen images for all instances. It is made lazily by
	 * createImage or set by setComponent.
	 */
	private static
			Component		comp = null;
	/**
	 * Its class is the second place resources are looked up. It is created once from the "locator"
	 * property, which only counts if it is set before the first lookup that needs it.
	 */
	private Object	locator = null;	// to get resources
						
	/**
	 * Held by code that reads or writes the font, symbol and metric caches keyed by font ID.
	 */
	private static Object fontLock = new Object();

	/**
	 * fontCache maps a font ID to Font[4] by style. symbolCache and metricCache map a font ID to a
	 * table of tag to Image or int[7]. stringCache maps "family-style-size:text" to the measured
	 * int[7].
	 */
	private static Hashtable fontCache = new Hashtable(),
								symbolCache = new Hashtable(),
								metricCache = new Hashtable(),
								stringCache = new Hashtable();
										
	/**
	 * line and col are updated by next(). A tab adds 8 to col and a newline resets col to 1.
	 */
	private int line, col;

	/**
	 * 32-bit ARGB layout with alpha in the top byte, used both to grab pixels and to rebuild
	 * images from pixel arrays.
	 */
	private static ColorModel dcm = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, 0xFF000000);

	public Parser() { this(null); }
	
	// path to control file with properties and tag parsers
	public Parser(String path) { loadResources(path); }

///////////////////////////////////////////////////////////////////////////////

	public Image createBlockImage(Block b) {
		boolean trans = getBooleanProperty("transparent", false);
		return createBlockImage(b, trans);
	}

///////////////////////////////////////////////////////////////////////////////

	private static Image createBlockImage(Block b, boolean trans) {
		// Transparency depends on PixelGrabber32 reading exact colours, so without it null is
		// returned instead of an opaque image.
		boolean grabbing = PixelGrabber32.isGrabbingCorrect();
		if(trans && !grabbing)
			return null;
	
		Dimension sz = b.getSize();
		Image i = createImage(sz.width, sz.height);
		Graphics g = i.getGraphics();
		g.setColor(b.getBackground());
		g.fillRect(0, 0, sz.width, sz.height);
		g.setColor(Color.black);
		// Grabs one pixel after the background fill and before painting, so that it holds the
		// exact colour the background became.
		int[] bgpix = grabImage(i, 1, 1);
		b.paint(g);
		if(!trans)
			return i;
		int[] pix = grabImage(i, sz.width, sz.height);
		// Only pixels exactly equal to the background lose their alpha; for example, 0xFFFFFFFF
		// becomes 0x00FFFFFF. Blended edge pixels stay opaque.
		for(int k = 0; k < sz.width * sz.height; k++)
			if(pix[k] == bgpix[0])
				pix[k] &= 0x00FFFFFF;
		return Block.toolkit.createImage(new MemoryImageSource(sz.width, sz.height, pix, 0, sz.width));
	}

///////////////////////////////////////////////////////////////////////////////

	static Image createImage(int width, int height) {
		// A Frame given a peer by addNotify can create off-screen images, whereas
		// Component.createImage returns null for a component that is not displayable.
		if(comp == null) {
			comp = new Frame();
			comp.addNotify();
		}
		return comp.createImage(width, height);
	}
	
//////////////////////////////////////////////////////////////////////////////

	private int cur() {
		// Returns -1 at the end of input, which is also the terminator parse(String) passes to
		// parse(int).
		return (pos < len) ? (int)buf.charAt(pos) : -1;
	}
	
///////////////////////////////////////////////////////////////////////////////

	private boolean eof() {
		return pos >= len;
	}

///////////////////////////////////////////////////////////////////////////////

	public void destroy() {
		// The component and caches are static, so this affects every Parser. Fonts loaded earlier
		// then report "not loaded".
		if(comp != null) {
			comp.removeNotify();
			comp = null;
		}
		
		fontCache.clear();
		symbolCache.clear();
		metricCache.clear();
		stringCache.clear();
	}			
			
///////////////////////////////////////////////////////////////////////////////

	public static Image filterImage(Image i, int width, int height, Color background, Color foreground) {
		// Pure white pixels become fully transparent (0). Other pixels blend each channel from
		// foreground at 0 to background at 255. For example, r=128 with fr=255 and br=0 gives
		// 128*(-255)/255+255 = 127.
		int	br = background.getRed(),
			bg_ = background.getGreen(),
			bb = background.getBlue();
		int	fr = foreground.getRed(),
			fg = foreground.getGreen(),
			fb = foreground.getBlue();
	
		int[] pix = grabImage(i, width, height);
		for(int k = 0; k < width * height; k++) {
			if((pix[k] & 0xFFFFFF) != 0xFFFFFF) {
				int	r = (pix[k] & 0xFF0000) >> 16,
					g = (pix[k] & 0xFF00) >> 8, 
					b = pix[k] & 0xFF;
				r = r * (br - fr) / 0xFF + fr;
				g = g * (bg_ - fg) / 0xFF + fg;
				b = b * (bb - fb) / 0xFF + fb;
				pix[k] = 0xFF000000 | (r << 16) | (g << 8) | b;
			}
			else pix[k] = 0;
		}
		ImageProducer ip = new MemoryImageSource(width, height, dcm, pix, 0, width);
		return Block.toolkit.createImage(ip);	
	}

///////////////////////////////////////////////////////////////////////////////

	private Block getBlockClass(String tag) throws Exception {
		// The class name capitalises the first letter, so "Sqrt" would reach the same class as
		// "sqrt". Tags that are already capitalised are refused, and the thrown exception carries
		// no message.
		if(Character.isUpperCase(tag.charAt(0)))
			throw new Exception();
	
		// For example, the tag "sqrt" becomes daltevex.metatex2i.SqrtBlock, built by reflection
		// with a no-argument constructor.
		String clname = "daltevex.metatex2i.";
	
		clname += tag.substring(0, 1).toUpperCase();
		clname += tag.substring(1);
		clname += "Block";
				
		return (Block)Class.forName(clname).newInstance();
	}

///////////////////////////////////////////////////////////////////////////////

	public boolean getBooleanProperty(String key, boolean defValue) {
		// Only "true", in any case, gives true. A missing key fails on null and a non-String value
		// fails the cast, and both return defValue.
		try { return ((String)props.get(key)).equalsIgnoreCase("true"); }
		catch(Exception e) { return defValue; }
	}
	
///////////////////////////////////////////////////////////////////////////////
	
	private Block getExternalBlock(String tag) {
		// For an unregistered tag, parser is null and the call throws. parseTag relies on this to
		// fall back to symbols and Block classes.
		TagParser parser = ((TagParser)tags.get(tag));
		return parser.parseTag(tag);
	}

///////////////////////////////////////////////////////////////////////////////

	static Font getFont(Integer id, int style) {
		synchronized(fontLock) {
			Font[] spike = ((Font[])fontCache.get(id));
			if(spike == null)
				throw new RuntimeException("font (id: " + id + ") is not loaded.");
			// style & 3 indexes the array loadFont builds: PLAIN 0, BOLD 1, ITALIC 2, BOLD|ITALIC
			// 3.
			return spike[style & 3];
		}
	}

///////////////////////////////////////////////////////////////////////////////

	public int getIntProperty(String key, int defValue) {
		try { return Integer.parseInt((String)props.get(key)); }
		catch(Exception e) { return defValue; }
	}

///////////////////////////////////////////////////////////////////////////////

	public static int[] getMetric(Font f, String tag) {
		// Measures the inked extent of tag in f and caches the result per family, style, size and
		// text. Repeat calls return the same array.
		String key = f.getFamily() + "-" + f.getStyle() + "-" + f.getSize() + ":" + tag;
		
		int[] metric = ((int[])stringCache.get(key));
		if(metric != null) return metric;
		
		FontMetrics fm = Block.toolkit.getFontMetrics(f);

		// The image is three string widths wide with the text drawn at x = shift, so ink
		// overhanging either side of the pen stays inside it.
		int	shift = fm.stringWidth(tag),
				w = shift + 2 * shift,
				h = fm.getHeight();
		// Zero sizes are raised to 1 so the image can be created. For an empty string, w stays 0,
		// both scans are skipped, xl = 0 and xr = -1, so metric[0] = 0 and metric[5] = 0.
		Image i = createImage((w == 0) ? 1 : w, (h == 0) ? 1 : h);
		Graphics g = i.getGraphics();
		g.setFont(f);
		g.drawString(tag, shift, fm.getAscent());

		int[] pix = grabImage(i, w, h);
		int xl = 0;
		boolean flag = false;
		for(; xl < w; xl++) {
			for(int y = 0; y < h; y++)
				if((pix[y * w + xl] & 0xFF) < 240) {
					flag = true;
					break;
				}
			if(flag) break;
		}
		int xr = w - 1;
		flag = false;
		for(; xr > xl; xr--) {
			for(int y = 0; y < h; y++)
				if((pix[y * w + xr] & 0xFF) < 240) {
					flag = true;
					break;
				}
			if(flag) break;
		}
		metric = new int[7];
		// For example, shift=10 with ink in columns 11..18 gives width 8, left offset metric[4] =
		// 11-10 = 1 and right gap metric[5] = 20-18-1 = 1.
		metric[0] = xr - xl + 1;
		metric[1] = fm.getHeight();
		metric[2] = fm.getAscent();
		metric[3] = fm.getDescent();
		metric[4] = xl - shift;
		metric[5] = shift + shift - xr - 1;
		metric[6] = 0;
		
		
		
		stringCache.put(key, metric);
		return metric;
	}

///////////////////////////////////////////////////////////////////////////////

	static int[] getMetric(Integer id, String tag) {
		synchronized(fontLock) {
			// Returns the cached array itself, or null when this loaded font has no entry for tag.
			Hashtable font = ((Hashtable)metricCache.get(id));
			if(font == null)
				throw new RuntimeException("font (id: " + id + ") is not loaded.");

			int[] answer = new int[7];
			
			return ((int[])font.get(tag));
		}
	}

///////////////////////////////////////////////////////////////////////////////
		
	private InputStream getResource(String fname) {
		// Looks next to this class first, then next to the locator's class. Any failure, including
		// a locator class that cannot be loaded, ends in the RuntimeException below.
		try {
			InputStream in = null;
			Class cl = getClass();
			if(cl != null) in = cl.getResourceAsStream(fname);
			if(in == null) {
				if(locator == null) {
					String clname = getStringProperty("locator", 
												"daltevex.metatex2i.Locator");
					locator = Class.forName(clname).newInstance();
				}
				cl = locator.getClass();
				in = cl.getResourceAsStream(fname);
			}
			if(in != null) return in;
		}
		catch(Throwable t) {}
		
		throw new RuntimeException("Parser.getResource: failed to get resource " + fname);
	}

///////////////////////////////////////////////////////////////////////////////

	public String getStringProperty(String key, String defValue) {
		// Values stored as Integer, such as font IDs or "space", fail the cast and give defValue.
		try { 
			String val = ((String)props.get(key));
			return (val == null) ? defValue : val;
		}
		catch(Exception e) { return defValue; }
	}
	
///////////////////////////////////////////////////////////////////////////////
	
	static Image getSymbol(Integer id, String tag) {
		synchronized(fontLock) {
			// Returns null when this loaded font has no image for tag.
			Hashtable font = ((Hashtable)symbolCache.get(id));
			if(font == null)
				throw new RuntimeException("font (id: " + id + ") is not loaded.");

			return ((Image)font.get(tag));
		}
	}

///////////////////////////////////////////////////////////////////////////////

	public static int[] grabImage(Image i, int width, int height) {
		// Pixels come back in dcm's ARGB layout. Null is returned on interrupt or abort, and
		// callers index the result without checking.
		int[] pix = new int[width * height];
		PixelGrabber grabber = new PixelGrabber32(i, 0, 0, width, height, pix, 0, width);
		grabber.setColorModel(dcm);

		try {
			grabber.grabPixels();
		}
		catch(InterruptedException e) {
			System.err.println("Parser.grabImage: " + e);
			return null;
		}

		if((grabber.getStatus() & ImageObserver.ABORT) != 0) {
			System.err.println("Parser.grabImage: aborted.");
			return null;
		}
		
		int[] p = new int[width * height];
		System.arraycopy(pix, 0, p, 0, width * height);
		return p;
		
	}

///////////////////////////////////////////////////////////////////////////////

	private Integer loadFont(String name) {
		// The metric file starts with "ID n family name size n". Each following record is a word
		// key and nine numbers: the x and y of the glyph in the GIF, then seven metric values.
		String ipath, mpath;	// image and metric filenames
		Toolkit tk = Toolkit.getDefaultToolkit();

		ipath = "/daltevex/metatex2i/fonts/" + name + ".gif";
		mpath = "/daltevex/metatex2i/fonts/" + name + ".txt";

		try {
			StreamTokenizer st = new StreamTokenizer(new InputStreamReader(getResource(mpath)));
			st.parseNumbers();
			if(st.nextToken() != StreamTokenizer.TT_WORD || !st.sval.equals("ID") || st.nextToken() != StreamTokenizer.TT_NUMBER)
				throw new IOException("no ID number");

			Integer id = new Integer((int)st.nval);
			// A font whose ID is already cached is not read again, and neither is its GIF.
			if(fontCache.containsKey(id)) return id;

			if(st.nextToken() != StreamTokenizer.TT_WORD || !st.sval.equals("family") || st.nextToken() != StreamTokenizer.TT_WORD)
				throw new IOException("no font family");
			String family = st.sval;
			
			if(st.nextToken() != StreamTokenizer.TT_WORD || !st.sval.equals("size") || st.nextToken() != StreamTokenizer.TT_NUMBER)
				throw new IOException("no font size");
			int size = (int)st.nval;
			
			InputStream in = getResource(ipath);
			// The whole stream is read, however many bytes each read returns.
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for(int n; (n = in.read(chunk)) != -1; )
				bout.write(chunk, 0, n);
			byte[] buffer = bout.toByteArray();
			// A single decoded source is shared, and each symbol is a cropped view of it.
			ImageProducer source = tk.createImage(buffer).getSource();

			Hashtable	metrics = new Hashtable(),
						symbols = new Hashtable();
			while(true) {
				if(st.nextToken() == StreamTokenizer.TT_EOF)
					break;
				// Built before each record so that its message gives the line where that record
				// starts.
				IOException io = new IOException("syntax error at line " + st.lineno());
				if(st.ttype != StreamTokenizer.TT_WORD)
					throw io;
				String key = st.sval;
				int[] val = new int[7];

				int x = 0, y = 0;
				for(int i = 0; i < 9; i++) {
					if(st.nextToken() != StreamTokenizer.TT_NUMBER)
						throw io;
					if(i == 0) x = (int)st.nval;
					else 
					if(i == 1) y = (int)st.nval;
					else val[i - 2] = (int)st.nval;
				}
				metrics.put(key, val);
				// val[0] and val[1] are both stored metric values and the width and height of the
				// crop.
				Image i = tk.createImage(new FilteredImageSource(source, new CropImageFilter(x, y, val[0], val[1])));
				symbols.put(key, i);
			}
			
			Font[] spike = new Font[4];
			int[] styles = {Font.PLAIN, Font.BOLD, Font.ITALIC, Font.BOLD | Font.ITALIC};
			for(int i = 0; i < styles.length; i++)
				spike[i] = new Font(family, styles[i], size);
			// All three caches are filled under the lock, so getFont, getSymbol and getMetric see
			// a font fully or not at all.
			synchronized(fontLock) {
				symbolCache.put(id, symbols);
				metricCache.put(id, metrics);
				fontCache.put(id, spike);
			}
			return id;
		}
		catch(Exception e) { 
			System.err.println("Parser.loadFont: " + e);
			return null;		
		}
	}

///////////////////////////////////////////////////////////////////////////////

	private void loadResources(String fname) {
		// Each line is a key followed by words or numbers joined by single spaces. Numbers come
		// from nval, so 16 is stored as "16.0".
		String pkg = "daltevex.metatex2i";
		Vector tagparsers = new Vector();

		if(fname == null)
			fname = "resources.txt";
		StreamTokenizer st;
		try {
			st = new StreamTokenizer(new InputStreamReader(getResource(fname)));
			st.eolIsSignificant(true);
			while(true) {
				if(st.nextToken() == StreamTokenizer.TT_EOF)
					break;
				IOException io = new IOException("syntax error at line " + st.lineno());
				// Skips blank lines.
				if(st.ttype == StreamTokenizer.TT_EOL) continue;
				String tag = st.sval,
				val = "";
				int tok;
				while(true) {
					tok = st.nextToken();
					if(tok == StreamTokenizer.TT_WORD)
						val += " " + st.sval;
					else if(tok == StreamTokenizer.TT_NUMBER)
							val += " " + st.nval;
						else break;
				}
				if(!val.equals("")) val = val.substring(1);
				// Keys ending in "Font" store the loaded font's ID. A "package" line changes the
				// prefix used by the "parser" lines that follow it, so the order of lines matters.
				if(tag.endsWith("Font"))
					props.put(tag, loadFont(val));				
				else if(tag.equals("package")) pkg = val;
					 else if(tag.equals("parser"))
							registerTagParser(pkg + "." + val);
					 else
							props.put(tag, val);
			}

			// When no font is configured, font16 is used as the normal font and font12 as the
			// script font.
			if(props.get("normalFont") == null) props.put("normalFont", loadFont("font16"));
			if(props.get("scriptFont") == null) props.put("scriptFont", loadFont("font12"));

			double ratio = 0.3;
			String s = ((String)props.get("space"));
			if(s != null) {
				try { ratio = Double.valueOf(((String)props.get("space"))).doubleValue(); }
				catch(NumberFormatException e) {
					System.err.println("Bad param of tag space in " + fname);
				}
			}
			// "space" is a fraction of the inked width of "x" in the plain normal font. For
			// example, 0.3 × 8 = 2.4, and (int)(2.4 + 0.5) stores 2.
			ratio *= getMetric(getFont((Integer)props.get("normalFont"), Font.PLAIN), "x")[0];
			props.put("space", new Integer((int)(ratio + 0.5)));
		}
		catch(Exception e) {
			System.err.println("Parser.loadResources: " + e);
			e.printStackTrace(System.err);
		}
	}

//////////////////////////////////////////////////////////////////////////////

	private int next() {
		// Moves to the next character and returns it, not the one left behind. At the end it pins
		// pos to len and returns -1.
		if(++pos < len) {
			int ch = (int)buf.charAt(pos);
			if(ch == '\n') {
				col = 1;
				line++;
			}
			else
			if(ch == '\t')
				col += 8;
			else
				col++;
			return ch;
		}
		else {
			pos = len;
			return -1;
		}
	}

//////////////////////////////////////////////////////////////////////////////

	private Block parse(int term) throws ParseException {
		// Collects items until term. The top level passes -1, so end of input ends it normally.
		// Inside a group, where term is '}', end of input throws.
		int	ch;
		Vector line = new Vector();

		while(true) {
			ch = skip();
			if(ch == term) {
				// A single item is returned unwrapped. An empty group becomes a Block with no
				// arguments.
				if(line.size() == 1)
					return ((Block)line.elementAt(0));
				else {
					Block b = new Block(line.size());
					b.setArgs(line);
					b.setProperties(props);
					return b;
				}
			}
			else
			if(ch == '{') {
				// Steps past '{' before the recursive call and past '}' after it.
				next();
				line.addElement(parse('}'));
				next();
			}
			else
			if(ch == '\\')
				line.addElement(parseTag());
			else
			if(ch == '_' || ch == '^') {
				// Index 0 holds the superscript (^) and index 1 the subscript (_).
				int idx = 1;
				if(ch == '^')
					idx = 0;
				next();
				
				ch = skip();
				Block b;
				if(ch == '{') {
					next();
					b = parse('}');
				}
				else
					b = new TextBlock(props, (char)ch);
				// Consumes the closing '}' or the single script character.
				next();

				ScriptsBlock sb;
				// When the previous item is already a ScriptsBlock, the script fills its other
				// slot. So x^a_b makes one block, and a repeated ^ replaces the earlier one.
				if(line.size() > 0 && (line.elementAt(line.size() - 1) instanceof ScriptsBlock))
					sb = ((ScriptsBlock)line.elementAt(line.size() - 1));
				else {
					sb = new ScriptsBlock();
					sb.setProperties(props);
					if(line.size() > 0)
						sb.var = ((Block)line.elementAt(line.size() - 1));
					else
						line.addElement(sb.var = new TextBlock(props, 0.0));
					line.addElement(sb);
				}
				sb.setScale(sb.var.scale);
				sb.blocks[idx] = b;
			}
			else
			if(ch == -1)
				throw new ParseException("end of input reached", pos);
			else {
				line.addElement(new TextBlock(props, (char)ch));
				next();
			}
		}
	}

/////////////////////////////////////////////////////////////////////////////

	public Block parse(String text) throws ParseException {
		// The cursor lives in instance fields, so concurrent calls on one instance would
		// interfere.
		buf = text;
		len = buf.length();
		pos = 0;
		col = line = 1;
		
		Block ans = parse(-1);
		ans.sizeSelf();
		return ans;
	}

//////////////////////////////////////////////////////////////////////////////

	private Block parseTag() throws ParseException {
		// Entered with the cursor on the backslash.
		Block b;
		int ch = next();

		if(Character.isLetter((char)ch)) {
			String tag = new String();
			Vector params = new Vector();

			while(Character.isLetter((char)ch)) {
				tag += (char)ch;
				ch = next();
			}

			// A name is resolved first as a registered tag parser, then as a symbol in a loaded
			// font (which takes no arguments), then as a Block class.
			try {
				b = getExternalBlock(tag);
			}
			catch(Exception e) {
				if(testSymbol(tag))
					return new TextBlock(props, tag);
				else try {
							b = getBlockClass(tag);
					 }
					 catch(Exception ee) {
							throw new ParseException(ee.getMessage(), pos);
					}
			}

			b.setProperties(props);
			// Whitespace is skipped before each '{', so "\tag {a} {b}" supplies two arguments.
			for(int i = 0; (ch = skip()) == '{'; i++) {
				int type = b.getArgType(i);
				// 0: raw text argument, 1: nested block argument
				if(type == 0) {
					String param = new String();
					boolean escape = false;
					ch = next();
					// A backslash escapes the next character, so "{a\}b}" yields the argument
					// "a}b".
					while(ch != -1 && (escape || (ch != '}'))) {
						if(ch == '\\' && !escape) {
							escape = true;
							ch = next();
							continue;
						}
						param += (char)ch;
						escape = false;
						ch = next();
					}
					if(ch == -1)
						throw new ParseException("unclosed param of tag \\" + tag, pos);
					else
						params.addElement(param);
				}
				else if(type == 1) {
					next();
					params.addElement(parse('}'));
				}
				else throw new ParseException("bad params of tag \\" + tag, pos);
				// Steps past the closing '}'. The cursor is then already past the tag, so this
				// branch returns without the final next().
				next();
			}

			if(!b.testArgs(params))
				throw new ParseException("bad params of tag \\" + tag, pos);

			b.setArgs(params);
			return b;
		}
		else if(ch == '\\' || ch == '_' || ch == '^' || ch == '{' || ch == '}')
				b = new TextBlock(props, (char)ch);
			 else {
			 	// Any other single character is looked up only among registered tag parsers, and
			 	// it takes no arguments.
			 	String tag = "" + (char)ch;
			 	try {
					b = getExternalBlock(tag);
					b.setProperties(props);
				}
				catch(Exception e) { throw new ParseException("unknown tag \\" + (char)ch, pos); }
			}
		next();
		return b;
	}

//////////////////////////////////////////////////////////////////////////////

	public void registerTagParser(String className) {
		TagParser p;
		// A class that fails to load is reported and skipped. Each tag it handles overrides any
		// earlier parser for that tag.
		try { p = ((TagParser)Class.forName(className).newInstance()); }
		catch(Throwable e) {
			System.err.println("loading tag parser " + className + ": " + e);
			return;
		}

		String[]	handledTags = p.getHandledTags();
		for(int i = 0; i < handledTags.length; i++)
			tags.put(handledTags[i], p);
	}

/////////////////////////////////////////////////////////////////////////////

	public static void setComponent(Component component) {
		// Replaces the shared component for all instances, and destroy() will later call
		// removeNotify on it.
		comp = component;
	}

//////////////////////////////////////////////////////////////////////////////

	public static void setMetric(Integer id, String tag, int[] metric) {
		// The font ID must already be loaded, and an existing entry for tag is replaced.
		synchronized(fontLock) {
			((Hashtable)metricCache.get(id)).put(tag, metric);
		}
	}

//////////////////////////////////////////////////////////////////////////////

	public static void setSymbol(Integer id, String tag, Image symbol) {
		synchronized(fontLock) {
			((Hashtable)symbolCache.get(id)).put(tag, symbol);
		}
	}

////////////////////////////////////////////////////////////////////////////

	private int skip() {
		// Returns the first non-whitespace character at or after pos, or -1 at the end.
		int ch = cur();
		while(!eof() && Character.isWhitespace((char)ch))
			ch = next();
		return cur();
	}

////////////////////////////////////////////////////////////////////////////

	private static boolean testSymbol(String tag) {
		// True when any loaded font has an image for tag.
		synchronized(fontLock) {
			Enumeration e = symbolCache.elements();
			while(e.hasMoreElements()) {
				Hashtable h = ((Hashtable)e.nextElement());
				if(h.get(tag) != null)
					return true;
			}
			return false;
		}
	}

//////////////////////////////////////////////////////////////////////////////

	static String toString(int x) {
		// Writes x as 8 lowercase hex digits, unsigned and zero-padded: 255 gives "000000ff" and
		// -1 gives "ffffffff".
		String res = new String();
		for(int i = 0; i < 8; i++) {
			int d = x & 0x0f;
			x >>>= 4;
			res = Character.forDigit(d, 16) + res;
		}
		return res;
	}

}
