package daltevex.intcpu.cs;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.AudioClip;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import daltevex.ge.GraphicEngine;

/**
 * Holds the simulator's shared registries: element, tool and palette prototypes, cached images and
 * audio clips, and the counters used to build default unique names.
 */
public class SimInfoCLASS extends Resources
{
	public TSimulatorBase simulator;
	public TMenuEngine menuEngine;
	public TKeyEngine keyEngine;
	public TSelection selection;
	public TSScriptPlayer scriptPlayer;
	public SaveRestoreManager srm;
	public TSimulatorApplet applet;
	public GraphicEngine graphEngine;

	/**
	 * Once set by disableWrite it stays set; nothing here clears it, so later addItem calls are
	 * ignored.
	 */
	private boolean isWriteDisabled = false;
	public int explorer_version = 4;
	public static final int modeStop = 0;
	public static final int modeRun = 1;
	public static final int modePause = 2;

	public static final int WINDOWS=0;
	public static final int MACINTOSH=1;
	public static final int MACOS_X=3;
	public static final int UNKNOWN=2;

	public static final int SUN_JDK = 3;
	public static final int SUN_JDK_14 = 6;
	public static final int MICROSOFT_VM = 4;
	public static final int APPLE_MRJ = 5;

    TPropertiesFrame propertiesFrame = null;
	public boolean isPropertiesFrameActiv = false;



	/**
	* Keeps elements which may be added to the simulator.
	*/
	public Vector elements = new Vector();

	/**
	* Keeps tools which may be added to the simulator.
	*/
	public Vector tools = new Vector();

	/**
	* Keeps palettes which may be added to the simulator.
	*/
	public Vector palettes = new Vector();

	//It contains all package objects which have been added.

	Vector imagePackageObjects = new Vector();

	private Hashtable imagesTable = new Hashtable();

	private Hashtable audioClipsTable = new Hashtable();

	//counters used to build unique names
	int elementsNum = 0;
	int sightsNum = 0;
	int opRegionsNum = 0;
	int toolsNum = 0;
	int palettesNum = 0;
	int unknownNum = 0;

	public void addImagePackageObject(Object obj)
	{
		imagePackageObjects.addElement(obj);
	}

	/**
	* Adds the image to the local image list.
	* Can not be modified by user.
	*/
	public void addImageToList(Image im, String iName, boolean isOverride)
	{
		if(im==null) throw new IllegalArgumentException("Image is null");
		if(iName==null||iName.length()==0) throw new IllegalArgumentException("Image name is incorrect");

		// An existing entry is kept unless isOverride is true, so the first image stored under a
		// name wins by default.
		if(imagesTable.get(iName)==null||isOverride)
			imagesTable.put(iName, im);
	}

		/**
		* Adds <CODE>_el</CODE> to the list.
		* Can not be modified by user.
		*/
		public void addItem( TElementBase _el )
		{
			if(isWriteDisabled) return;
			if(_el==null)
			{
				System.err.println("Attemp to save null reference to ElementBase");
				return;
			}
			elements.addElement(_el);
		}

		/**
		* Adds <CODE>_tool</CODE> to the list.
		* Can not be modified by user.
		*/
		public void addItem( TToolBase _tool )
		{
			if(isWriteDisabled) return;
			if(_tool==null)
			{
				System.err.println("Attemp to save null reference to ToolBase");
				return;
			}

			tools.addElement(_tool);
		}

		/**
		* Adds <CODE>_pal</CODE> to the list.
		* Can not be modified by user.
		*/
		public int addItem( TToolPaletteBase _pal )
		{
			// Returns -1 both when writing is disabled and on null, so callers cannot tell the two
			// cases apart.
			if(isWriteDisabled) return -1;
			if(_pal==null)
			{
				System.err.println("Attemp to save null reference to ToolPaletterBase");
				return -1;
			}

			palettes.addElement(_pal);

			// The index is the palette's position in palettes, valid only while no earlier entry
			// is removed.
			return palettes.size()-1;
		}
		/* last deflated bytes */
		static byte [] deflatedBytes ;

		/* deflates a string -> every byte of the result corresponds to one char */
		public static String deflateString(String str){
		try{
			//create a pipe for the data to go through to our zip encoder
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			//create a zip encoder
		     	 ZipOutputStream zos = new ZipOutputStream(baos);

			//give the compressed entry a name
		     	ZipEntry ze = new ZipEntry("string");
			zos.putNextEntry(ze);

			//writing str
			zos.write(str.getBytes());

			//finished with the str -> finish the compression
			zos.closeEntry();

			//clean up junk
			zos.finish();
			zos.close();
			baos.close();

			//get the result to send to the string
			byte [] temp = baos.toByteArray();
			// Kept in a static field, so the last call from any instance overwrites it.
			deflatedBytes= temp;
			char [] ctemp = new char[temp.length];
			for (int i = 0; i < ctemp.length; i++) {
				// Each byte becomes one char with sign extension, so negative bytes map to chars
				// 0xFF80 to 0xFFFF; inflateString casts back to byte, which restores the original
				// value.
				ctemp[i] =(char) temp[i] ;
			}
			return  new String(ctemp) ;
		}catch(Exception e){
			return null;
		}
		}
		// disables writing -> objects will not be added to the lists of elements, tools and palettes
		public void disableWrite(){
		isWriteDisabled = true;
		}
		protected GEGraphObjectBase findLowerGEObject(GEGraphObjectBase root, GEGraphObjectBase target, Point point)
		{
			for(int i=0;i<root.gChildren.size();i++)
			{

				if(!(root.getGChild(i) instanceof GEGraphObjectBase))
				{
					continue;
				}

				GEGraphObjectBase droot = (GEGraphObjectBase)root.getGChild(i);

				// Using >= means that of two hits on the same level the one visited later wins, so
				// deeper and later children take priority.
				if(droot.globalContains(point)&&droot.getGlobalLevel()>=target.getGlobalLevel())
					target = droot;

				// Recurses into every child, not only those containing the point, because a child
				// may lie outside its parent's bounds.
				target = findLowerGEObject(droot, target, point);
			}
			return target;
		}

		protected GEGraphObjectBase findLowerSHObject(TSightBase root, GEGraphObjectBase target, Point point)
		{
			GEGraphObjectBase droot;

			for(int i=0;i<root.hotSpots.size();i++)
			{
				droot = root.getHotSpot(i);

				if(droot.globalContains(point)&&droot.getGlobalLevel()>=target.getGlobalLevel())
					target = droot;
			}


			for(int i=0;i<root.children.size();i++)
			{
				droot = root.getChildSight(i);

				if(droot.globalContains(point)&&droot.getGlobalLevel()>=target.getGlobalLevel())
					target = droot;
				// The cast requires every child sight to be a TSightBase; hot spots are checked
				// but not descended into.
				target = findLowerSHObject((TSightBase)droot, target, point);
			}
			return target;
		}

		protected TSightBase findLowerSight(TSightBase root, TSightBase target, Point point)
		{
			for(int i=0;i<root.children.size();i++)
			{
				TSightBase droot = root.getChildSight(i);

				if(droot.globalContains(point)&&droot.getGlobalLevel()>=target.getGlobalLevel())
					target = droot;
				target = findLowerSight(droot, target, point);
			}
			return target;
		}

		public AudioClip getAudioClip(String auName)
		{
			if(auName==null)
				throw new IllegalArgumentException("auName is null");

			Object object = audioClipsTable.get(auName);
			// Clips are cached by name; a null clip is not cached, so a failed lookup is retried
			// on every call.
			if(object!=null)
				return (AudioClip)object;

			URL url = applet.getDocumentBase();
			AudioClip clip = applet.getAudioClip(url, auName);
			if(clip!=null)
			{
				audioClipsTable.put(auName, clip);
				return clip;
			}

			return null;
		}

		/**
		* Returns a copy of the elements vector.
		* Can not be modified by user.
		*/
		public Vector getDefaultElements()
		{
			return (Vector)elements.clone();
		}

		/**
		* Sums given element name with all of loaded elements names. If matching is found returns
		* element. Otherwise null.
		* Can not be modified by user.
		*/
		public TElementBase getElementByName( String name )
		{
			TElementBase el = null;
			if( name==null ) return el;

			// A name containing a dot is matched against the full class name, otherwise against
			// the simple class name. The first match in list order is returned.
			boolean isWithPack = name.indexOf('.')!=-1;

			for(int i=0;i<elements.size();i++)
			{
				String n = elements.elementAt(i).getClass().getName();
				if(!isWithPack) n = removePackageName(n);

			    if( name.equals(n) )
				{
					el = (TElementBase)elements.elementAt(i);
   				    break;
				}
			}

			return el;
		}
		/* number of getImage calls and total time spent in them */
		public static int counter = 0 ;
		public static int timer = 0 ;
		public Image getImage(String imName){
			long cur = System.currentTimeMillis();
			Image img =  this.getImage(imName,null);
			// The timing is in milliseconds, and counter and timer are static, so they add up
			// across all instances.
			timer+=(System.currentTimeMillis()-cur);
			counter++;
			return img;

		}
		/**
		* Loads image from the applet directory.
		* Can not be modified by user.
		* Requests resources directly from the stored objects or from the <code>TSimulator</code>.
		*/
		public Image getImage(String imName, Object imagePackageObject )
		{
			if(imName==null)
				throw new IllegalArgumentException("imName is nul");

			int i;
			Image im = null;
			Object object = imagesTable.get(imName);
			if(object!=null)
			{
				return (Image)object;
			}

			// The lookup order is this class's resources, the simulator, the given package object,
			// then registered package objects, and finally the document base URL. The first source
			// that yields an image wins.
			im = getImageFromJAR(imName);

			if(im==null)
			{
				im = getImageFromJAR(imName, simulator);
			}

			if(im==null&&imagePackageObject!=null)
			{
				im = getImageFromJAR(imName, imagePackageObject);
			}

			if(im==null)
			{
				for(i=0;i<imagePackageObjects.size();i++)
				{
					im = getImageFromJAR(imName,imagePackageObjects.elementAt(i));
					if(im!=null) break;
				}
			}

			if(im==null)
			{
				URL url = applet.getDocumentBase();
				im = applet.getImage(url, imName);
			}

			// Waits until the image has fully loaded before caching it. If the wait is
			// interrupted, null is returned and nothing is cached.
			MediaTracker tracker = new MediaTracker(applet);
			tracker.addImage(im, 0);
			try { tracker.waitForAll(); }
			catch(Exception e) { return null; }

			imagesTable.put(imName, im);
			return im;
		}

		/**
		* Loads image from the applet directory using this object as parent.
		* Can not be modified by user.
		* Requests resources directly from the stored objects or from the <code>TSimulator</code>.
		*/
		private Image getImageFromJAR(String fileName)
	    {
			return getImageFromJAR(fileName, this);
	    }

		/**
		* Loads image from the applet directory using <CODE>basePackageObect</CODE> object as parent.
		* Can not be modified by user.
		* Requests resources directly from the stored objects or from the <code>TSimulator</code>.
		*/
		private Image getImageFromJAR(String fileName, Object basePackageObjact)
		{
			if(fileName==null) return null;

			Image image = null;
			Toolkit toolkit = Toolkit.getDefaultToolkit();

			assertMSSystemPermission();

			try
			{
				InputStream in = basePackageObjact.getClass().getResourceAsStream(fileName);
				ByteArrayOutputStream out = new ByteArrayOutputStream();

				// available() serves only as a buffer size hint; the loop reads until end of
				// stream, so a hint of 0 just falls back to a 4096-byte buffer.
				int length = in.available();
				byte[] data = new byte[length > 0 ? length : 4096];

				int read;

				while( ( read = in.read(data)) != -1 )
					out.write(data,0,read);

				in.close();
				out.close();

				image = toolkit.createImage(out.toByteArray());
				return image;
			}
			catch(Exception exc)
			{
				// Any failure, including a missing resource that gives a null stream, yields null
				// so the caller tries the next source.
				return null;
			}
		}

		/**
		* Gets the image from the local image list.
		* Can not be modified by user.
		*/
		public Image getImageFromList(String imName)
		{
			return (Image)imagesTable.get(imName);
		}

		public Vector getImagePackageObjects()
		{
			return (Vector)imagePackageObjects.clone();
		}

		public String getNextUniqueName(TElementBase element)
		{
			String uName;
			if(isNameCommon(element))
			{
				uName = getUniqueName(element);
			}
			else
			{
				String prefix = new String(element.getUniqueName());
				// A user-given prefix that already ends in an enumeration is rejected, so that no
				// suffix is stacked onto it.
				if(strSupport.isNameEnumerated(prefix))
				{
					String mes = "element.uniqueName in SimInfo may not be enumerated";
					System.err.println(mes);
					setStatus(mes);
					return null;
				}

				Vector names = new Vector();
				simulator.rootElement.getAllNamesBeginingWith(prefix, names);

				int mi = strSupport.getMaxEnumerationIndex(prefix, names);

				uName = strSupport.getEnumeratedName(prefix, mi);
			}

			return uName;
		}

		public String getNextUniqueName(String uniqueName)
		{
			String prefix = strSupport.getNameWithoutSuffix(uniqueName);
			Vector names = new Vector();
			simulator.rootElement.getAllNamesBeginingWith(prefix, names);
			int mi = strSupport.getMaxEnumerationIndex(prefix, names);
			return strSupport.getEnumeratedName(prefix, mi);
		}

		public static int getOSType() {

			String osName = System.getProperty("os.name").toString().toLowerCase();

			if(osName.indexOf("windows")!=-1) return WINDOWS;
			else if(osName.indexOf("mac")!=-1)
			{
				// "os x" is checked inside the "mac" branch, so Mac OS X returns MACOS_X and other
				// Mac systems return MACINTOSH.
				if(osName.indexOf("os x")!=-1) return MACOS_X;
				return MACINTOSH;
			}

			return UNKNOWN;
		}


		/**
		* Sums given palette name with all of loaded palettes names. If matching is found return
		* palette. Otherwise null.
		* Can not be modified by user.
		*/
		public TToolPaletteBase getPaletteByName( String name )
		{
			TToolPaletteBase p = null;
			if( name==null ) return p;

			boolean isWithPack = name.indexOf('.')!=-1;

			for(int i=0;i<palettes.size();i++)
			{
				String n = palettes.elementAt(i).getClass().getName();
				if(!isWithPack) n = removePackageName(n);

			    if( name.equals(n) )
				{
					p = (TToolPaletteBase)palettes.elementAt(i);
       			    break;
				}
			}
			return p;
		}

		String getProperLengthIndex(int index)
		{
		    // Pads the index to 5 digits, e.g. 42 becomes "00042". An index of 100000 or more is
		    // returned unpadded, and isNameCommon will then reject the resulting name.
		    int order = 5; /* 10^5=100000;*/
		    String res = Integer.toString(index);
		    if(res.length()>order)
		    {
			  System.err.println("number of objects more then " + ((int)Math.pow(10, order)-1)+";");
			  return res;
		    }
		    while(res.length()!=order)
			  res = "0"+res;

		    return res;
		}

		public TElementBase getTargetElement(int x, int y)
		{
			return getTargetSight(x, y).parent;
		}

		public GEGraphObjectBase getTargetGEObject(int x, int y)
		{
			GEGraphObjectBase target = simulator.rootElement.getSight(simulator.sightMode);

			target = findLowerGEObject(target, target, new Point(x,y));

			return target;
		}

		public GEGraphObjectBase getTargetSHObject(int x, int y)
		{
			GEGraphObjectBase target = simulator.rootElement.getSight(simulator.sightMode);
			target = findLowerSHObject((TSightBase)target, target, new Point(x,y));
			return target;
		}

		public TSightBase getTargetSight(int x, int y)
		{
			TSightBase target = simulator.rootElement.getSight(simulator.sightMode);

			target = findLowerSight(target, target, new Point(x,y));

			return target;
		}

		/**
		* Sums given tool name with all of loaded tools names. If matching is found returns
		* tool. Otherwise null.
		* Can not be modified by user.
		*/
		public TToolBase getToolByName( String name )
		{
			TToolBase t = null;
			if( name==null ) return t;

			boolean isWithPack = name.indexOf('.')!=-1;

			for(int i=0;i<tools.size();i++)
			{
				String n = tools.elementAt(i).getClass().getName();
				if(!isWithPack) n = removePackageName(n);

			    if( name.equals(n) )
				{
					t = (TToolBase)tools.elementAt(i);
     			    break;
				}
			}

			return t;
		}

		/**
		* Returns TRestorable unique name that depends on the object class.
		* Can not be modified by user.
		*/
		public String getUniqueName(TRestorable obj)
		{
			String uname;
			if(obj instanceof TElementBase)
			{
				// Each prefix has its own counter, e.g. the third element gets "el00002". Any
				// change here must stay in step with isNameCommon.
				uname = "el" + getProperLengthIndex(elementsNum);
				elementsNum++;
				return uname;
			}
			else if(obj instanceof TSightBase)
			{
				uname = "st" + getProperLengthIndex(sightsNum);
				sightsNum++;
				return uname;
			}
			else if(obj instanceof TOperationRegion)
			{
				uname = "or" + getProperLengthIndex(opRegionsNum);
				opRegionsNum++;
				return uname;
			}
			else if(obj instanceof TToolBase)
			{
				uname = "tl" + getProperLengthIndex(toolsNum);
				toolsNum++;
				return uname;
			}
			else if(obj instanceof TToolPaletteBase)
			{
				uname = "pl" + getProperLengthIndex(palettesNum);
				palettesNum++;
				return uname;
			}
			else
			{
				uname = "un" + getProperLengthIndex(unknownNum);
				unknownNum++;
				return uname;
			}
		}

		public static int getVMVersion()
		{
		    String javaVersion = System.getProperty("java.version").toString().toLowerCase();
		    // This is a substring test, so any version string containing "1.4" matches. Every
		    // other version returns UNKNOWN, which shares its value with the OS constant.
		    if(     javaVersion.indexOf("1.4")!=-1  )return SUN_JDK_14;

		    return UNKNOWN;
		}

		public static int getVMType()
		{
		    String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();

		    if( javaVendor.indexOf("microsoft")!=-1)
		    {
			 return MICROSOFT_VM;
		    }
		    else if( javaVendor.indexOf("sun")!=-1)
		    {
			 return SUN_JDK;
		    }
		    else if( javaVendor.indexOf("apple")!=-1)
		    {
			 return APPLE_MRJ;
		    }

		    return UNKNOWN;
		}

		public static void assertMSSystemPermission()
		{
			if(getVMType()==MICROSOFT_VM)
			try
			{
				// Failures are swallowed so the same code also runs on VMs without this API.
				PolicyEngine.assertPermission(PermissionID.SYSTEM);
			}
			catch(Throwable exc)
			{
			}
		}
		/* inflates a deflated string -> returns the original string */
		public static String inflateString(String str){

		try{
			char [] ctemp = new char[str.length()];
			str.getChars(0,str.length(),ctemp,0);
			byte [] temp = new byte[ctemp.length];

			for (int i = 0; i < ctemp.length; i++) {
			// Reverses deflateString's byte-to-char mapping; only the low 8 bits of each char are
			// kept.
			temp[i]= (byte)ctemp[i] ;
			}
		     	 ByteArrayInputStream bais = new ByteArrayInputStream(temp);
		     	 ZipInputStream zis = new ZipInputStream(bais);
			ZipEntry ze = zis.getNextEntry();

			if (ze==null){
				return null ;
			}

		     	 byte [] tempData = new byte[16384];
			int size =0;
			ByteArrayOutputStream uncompressed = new ByteArrayOutputStream();
			while ((size=zis.read(tempData))>0) {
				// The bytes are collected first and then decoded once with the platform charset.
				uncompressed.write(tempData,0,size);
			}
			String uncopressesString = new String(uncompressed.toByteArray());

			zis.closeEntry();
			zis.close();
			bais.close();
			return uncopressesString ;
		}catch(Exception e){
			System.out.println("Infalting failed");
			return null;
		}
	}
		public boolean isNameCommon(TRestorable obj)
		{
			String name;
			String pref;

			if(obj instanceof TElementBase)
				pref = "el";
			else if(obj instanceof TSightBase)
				pref = "st";
			else if(obj instanceof TOperationRegion)
				pref = "or";
			else if(obj instanceof TToolBase)
				pref = "tl";
			else if(obj instanceof TToolPaletteBase)
				pref = "pl";
			else
				pref = "un";

			name = obj.getUniqueName();

			if(!name.startsWith(pref)) return false;

			// A common name is a 2-letter prefix followed by exactly 5 digits, matching
			// getUniqueName's format.
			if(name.length()!=7) return false;

			for(int i=2;i<7;i++)
				if(!Character.isDigit(name.charAt(i)))
					return false;

			return true;
		}

		public boolean isPropertiesFrameActiv()
		{
		    return isPropertiesFrameActiv;
		}

		public void removeImagePackageObject(Object obj)
		{
			imagePackageObjects.removeElement(obj);
		}

		/**
		* Simple remove package name from long string. For ex. convert com.example.TSight into TSight only.
		* Can not be modified by user.
		*/
		String removePackageName(String cName)
		{
		    int indexOf;
			while( (indexOf=cName.indexOf('.'))!=-1 )
			{
				cName = cName.substring(indexOf+1);
			}
			return cName;
		}

		public void resetNameCounter()
		{
			elementsNum = 0;
			sightsNum = 0;
			opRegionsNum = 0;
			toolsNum = 0;
			// unknownNum is not reset here.
			palettesNum = 0;
		}

		public void RP(String mes, Rectangle r)
		{
			if(r==null)
				System.out.println(mes+" null");
			else
				System.out.println(mes+" ( "+r.x+", "+r.y+", "+r.width+", "+r.height+" );");
		}

		public void setStatus(String message)
		{
			applet.showStatus(message);
		}

}
