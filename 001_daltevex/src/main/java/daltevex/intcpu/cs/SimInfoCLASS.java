/*
 * Acts as the simulator's shared context: it holds the simulator, applet and engine references,
 * plus registries of elements, tools and palettes that can be looked up by class name. Images and
 * audio clips are loaded once and cached by name. Images are searched as class resources around
 * several anchor objects before falling back to the applet's document base. Unique names come from
 * per-kind counters or are derived from names already in the simulator's element tree. Hit-testing
 * walks the sight tree of the current sight mode to find the deepest sight, hot spot or graphic
 * object under a point, and static helpers classify OS and VM and pack strings into a zip entry
 * and back.
 */
package daltevex.intcpu.cs;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.applet.AudioClip;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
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

public class SimInfoCLASS extends Resources {
    
    /**
     * Simulator whose rootElement and sightMode drive hit-testing and name derivation; it must be
     * set before those methods are called.
     */
    public TSimulatorBase simulator = null;
    public TMenuEngine menuEngine;              // recive info about menu
    public TKeyEngine keyEngine;                // recive info about keyboard
    public TSelection selection;
    public TSScriptPlayer scriptPlayer;
    public SaveRestoreManager srm;
    /**
     * Applet used for the document base URL, image and audio loading, the MediaTracker and the
     * status line; getImage, getAudioClip and setStatus need it set.
     */
    public TSimulatorApplet applet;
    public GraphicEngine graphEngine;
    /**
     * Once set by disableWrite, all three addItem overloads ignore new entries; no method of this
     * class clears it again.
     */
    private boolean isWriteDisabled = false;
    public int explorer_version = 4;
	
    // simulator modes
    public static final int modeStop = 0;
    public static final int modeRun = 1;
    public static final int modePause = 2;
    
    //OS
    public static final int WINDOWS     =   0;
    public static final int MACINTOSH   =   1;
    public static final int MACOS_X   	=   3;
    public static final int	UNKNOWN     =   2;
    

    //VM
    public static final int SUN_JDK		= 	3;
    public static final int SUN_JDK_14	= 	6;
    public static final int SUN_JDK_15	= 	7;
    public static final int MICROSOFT_VM= 	4;
    public static final int APPLE_MRJ 	= 	5;
    
    TPropertiesFrame propertiesFrame = null;
    public boolean isPropertiesFrameActiv = false;
    /**
     * Registries searched by class name in getElementByName, getToolByName and getPaletteByName,
     * where the first match in insertion order wins.
     */
    public java.util.Vector elements = new Vector();
    public java.util.Vector tools = new Vector();
    public java.util.Vector  palettes = new Vector();
    
    /**
     * Objects whose classes serve as extra anchors for resource lookup in getImage, tried in
     * insertion order.
     */
    Vector imagePackageObjects = new Vector();
    /**
     * Caches keyed by resource name; no method of this class removes entries from them.
     */
    private Hashtable imagesTable = new Hashtable();
    private Hashtable audioClipsTable = new Hashtable();
    
    /**
     * Per-kind counters advanced by getUniqueName, one per call; resetNameCounter zeroes the
     * element, sight, region, tool and palette counters.
     */
    int elementsNum = 0;
    int sightsNum = 0;
    int opRegionsNum = 0;
    int toolsNum = 0;
    int palettesNum = 0;
    int unknownNum = 0;
	
    public void addImagePackageObject(Object obj) {
        imagePackageObjects.addElement(obj);
    }
    
    /**
     * Adds an image to the cache that getImage reads first; an existing entry under the same name
     * is replaced only when isOverride is true, otherwise the first image stays.
     */
    public void addImageToList(Image im, String iName, boolean isOverride) {
            if (im == null) {
                    throw new IllegalArgumentException("Image is null");
            }
            if ((iName == null) || (iName.length() == 0)) {
                    throw new IllegalArgumentException("Image name is incorrect");
            }
            
            if ( imagesTable.get(iName) == null || isOverride ) {
                    imagesTable.put(iName, im);
            }
    }
    
    /**
     * Registers an element for lookup by class name; null is reported on standard error and
     * skipped, and nothing is added after disableWrite.
     */
    public void addItem(TElementBase _el) {
        if(isWriteDisabled) return;
        if(_el == null) {
            System.err.println("Attemp to save null reference to ElementBase");
            return;
        }
        elements.addElement(_el);
    }
    
	
    public void addItem(TToolBase _tool) {
        if(isWriteDisabled) return;
        if(_tool == null) {
            System.err.println("Attemp to save null reference to ToolBase");
            return;
        }
        tools.addElement(_tool);
    }
    
    /**
     * Returns the new palette's index in palettes, or -1 when writing is disabled or the palette
     * is null.
     */
    public int addItem(TToolPaletteBase _pal) {
        if(isWriteDisabled) return -1;
        if(_pal == null) {
            System.err.println("Attemp to save null reference to ToolPaletterBase");
            return -1;
        }
        palettes.addElement(_pal);
        return palettes.size() - 1;
    }
    
    
    /**
     * Stores the string's bytes, in the platform charset, as one zip entry and widens each output
     * byte to a char, so the result holds bytes rather than readable text; a byte of -1 becomes
     * char 0xFFFF. Any exception gives null.
     */
    public static String deflateString(String str) {
            try{
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
            ZipOutputStream zos = new ZipOutputStream(baos);
            zos.putNextEntry(new ZipEntry("string"));
            zos.write(str.getBytes());
            zos.closeEntry();
            zos.finish();
            zos.close();
            baos.close();
            byte[] array = baos.toByteArray();
            char[] chars = new char[array.length];
            for(int i=0; i<chars.length; ++i){chars[i] = (char)array[i];}
            return new String(chars);
            }catch(Exception e){
            	return null;
            }
    }
    
    public void disableWrite() {
        isWriteDisabled = true;
    }
	
    /**
     * Depth-first search for the object containing point with the highest global level; because
     * the test is >=, at equal levels an object visited later (a later sibling or a descendant)
     * replaces the target. Children that are not GEGraphObjectBase are skipped together with their
     * subtrees.
     */
    protected GEGraphObjectBase findLowerGEObject(GEGraphObjectBase root, GEGraphObjectBase target, Point point) {
        for(int i = 0; i < root.gChildren.size(); ++i) {
            if(root.getGChild(i) instanceof GEGraphObjectBase) {
                GEGraphObjectBase droot = (GEGraphObjectBase) root.getGChild(i);
                if(droot.globalContains(point) && droot.getGlobalLevel() >= target.getGlobalLevel()) {
                    target = droot;
                }
                target = findLowerGEObject(droot, target, point);
            }
        }
        return target;
    }
    
    /**
     * Like findLowerGEObject but over the sight tree: a sight's hot spots are tested first, then
     * each child sight is tested and searched recursively, so at equal level a nested sight or its
     * hot spots replace hot spots visited earlier.
     */
    protected GEGraphObjectBase findLowerSHObject(TSightBase root, GEGraphObjectBase target, Point point) {
        for(int i = 0; i < root.hotSpots.size(); ++i) {
            GEGraphObjectBase droot = root.getHotSpot(i);
            if(droot.globalContains(point) && droot.getGlobalLevel() >= target.getGlobalLevel()) {
                target = droot;
            }
        }
        for(int i = 0; i < root.children.size(); ++i) {
            TSightBase droot = root.getChildSight(i);
            if(droot.globalContains(point) && droot.getGlobalLevel() >= target.getGlobalLevel()) {
                 target = droot;
            }
            target = findLowerSHObject(droot, target, point);
        }
        return target;
    }
    
    /**
     * Returns the last-visited sight that contains point with a global level not below the current
     * target, or target unchanged when none does.
     */
    protected TSightBase findLowerSight(TSightBase root, TSightBase target, Point point) {
        for(int i = 0; i < root.children.size(); ++i) {
            TSightBase droot = root.getChildSight(i);
            if(droot.globalContains(point) && droot.getGlobalLevel() >= target.getGlobalLevel()) {
                target = droot;
            }
            target = findLowerSight(droot, target, point);
        }
        return target;
    }
    
    
    
    /**
     * Returns the cached clip or loads it relative to the applet's document base; a null result is
     * not cached, so a later call tries the load again.
     */
    public AudioClip getAudioClip(String auName) {
        if (auName == null) throw new IllegalArgumentException("auName is null");
        Object object = audioClipsTable.get(auName);
        if (object != null) {
            return (AudioClip)object;
        }
        else {
            URL url = applet.getDocumentBase();
            AudioClip clip = applet.getAudioClip(url, auName);
            if (clip != null) {
                audioClipsTable.put(auName, clip);
                return clip;
            }
            return null;
        }
    }
    
    
    /**
     * Vector.clone is shallow: callers may add or remove entries without touching the registry,
     * but the elements themselves stay shared.
     */
    public Vector getDefaultElements() {
        return (Vector)elements.clone();
    }
    
    /** finds the element in elements by his class name*/
    public TElementBase getElementByName(String name) {
        TElementBase el = null;
        if(name == null) return el;
        // A name with a dot is compared with the full class name, otherwise with the simple name;
        // "TPictureShape" matches daltevex.intcpu.shapes.TPictureShape, but "shapes.TPictureShape"
        // matches nothing, since it is compared with the whole qualified name.
        boolean isWithPack = name.indexOf('.') != -1;
        for(int i = 0; i < elements.size(); ++i) {
            String n = elements.elementAt(i).getClass().getName();
            if(!isWithPack) n = removePackageName(n);
            if(name.equals(n)) {
                el = (TElementBase)elements.elementAt(i);
                break;
            }
        }
        return el;
    }
    
    
    public Image getImage(String imName) {
        return getImage(imName, null);
    }
    
    /**
     * Lookup order is the cache, then a resource relative to this class, the simulator's class,
     * imagePackageObject, each registered package object in turn, and finally a URL relative to
     * the applet's document base.
     */
    public Image getImage(String imName, Object imagePackageObject) {
        
        if (imName == null) throw new IllegalArgumentException("imName is nul");
        Object object = imagesTable.get(imName);
        if (object != null) {
            return (Image)object;
        }
        Image im;
        if( ( im = getImageFromJAR(imName) ) == null ) {
        	if( (im = getImageFromJAR(imName, simulator)) == null ) {
        		// The registered package objects are searched unless imagePackageObject was given
        		// and supplied the image.
        		if(imagePackageObject == null || 
        		   ((im = getImageFromJAR(imName, imagePackageObject)) == null)) {
                    for (int i=0; i<imagePackageObjects.size(); ++i) {
                        if (  (im = getImageFromJAR(imName, imagePackageObjects.elementAt(i))) != null) {
                            break;
                        }
                    }
                }
            }
                    if(im == null) {
                        URL url = applet.getDocumentBase();
                        im = applet.getImage(url, imName);
                    }
                }   
        // Blocks until the image is completely loaded; if the wait is interrupted, null is
        // returned and nothing is cached.
        MediaTracker tracker = new MediaTracker(applet);
        tracker.addImage(im, 0);
        try {
            tracker.waitForAll();
        } catch (Exception e) {
            return null;
        }
        // The image is cached under the requested name, and later addImageToList calls without
        // isOverride leave it in place.
        imagesTable.put(imName, im);
        return im;
    }
    
    private Image getImageFromJAR(String fileName) {
        return getImageFromJAR(fileName, this);
	}
	
    /**
     * Resolves fileName against the class of basePackageObjact, so a relative name is looked up in
     * that class's package, and turns the bytes into an Image with the default toolkit; a null
     * name or a failed read gives null.
     */
    private Image getImageFromJAR(String fileName, Object basePackageObjact) {
        if (fileName == null) return null;
        Image image = null;
        byte[] thanksToNetscape = null;
    
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            // The permission request sits in a catch of Throwable, so loading goes on where that
            // security API is absent or refuses.
            try{
                PolicyEngine.assertPermission(PermissionID.SYSTEM);
            }catch(Throwable exc){};

            InputStream in = null;
            
            // For these VM and OS codes the stream is wrapped in a BufferedInputStream with a
            // 16-byte buffer; otherwise the raw stream is used.
            if(getVMType() == SUN_JDK || getOSType() == MACOS_X) {
            	in = new BufferedInputStream(basePackageObjact.getClass().getResourceAsStream(fileName), 0x10);
            }else{
            	in = basePackageObjact.getClass().getResourceAsStream(fileName);
            }

            try {
                // The stream is read until its end, since available() may report fewer bytes
                // than the full resource size.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int count;
                while ((count = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, count);
                }
                thanksToNetscape = buffer.toByteArray();
                image = toolkit.createImage(thanksToNetscape);
                return image;
            } catch (Exception exc) {
                // A missing resource gives a null stream, so the exception from
                // read() ends up here as a null result.
                return null;
            }
    }
	
    /**
     * Reads only the cache without loading anything, so this returns null for a name not loaded
     * yet.
     */
    public Image getImageFromList(String imName) {
        return (Image)imagesTable.get(imName);
    }
    
    public Vector getImagePackageObjects() {
        return (Vector)imagePackageObjects.clone();
    }
    
	/**
	 * Strips the suffix from uniqueName, collects the names in the simulator's element tree that
	 * begin with that base, and lets strSupport build the new name from the largest enumeration
	 * index among them.
	 */
	public String getNextUniqueName(String uniqueName) {
        String  prefix = strSupport.getNameWithoutSuffix(uniqueName);
        Vector names = new Vector();
        simulator.rootElement.getAllNamesBeginingWith(prefix, names);
        int mi = strSupport.getMaxEnumerationIndex(prefix, names);
        return strSupport.getEnumeratedName(prefix, mi);
    }
    
    /** creates new name from unique name of object in context of object's graph*/
    public String getNextUniqueName(TElementBase element){
        String uName;
        // Names of the generated form (see isNameCommon) get a fresh counter-based name instead of
        // an enumerated one.
        if(isNameCommon(element))
            uName = getUniqueName(element);
        else{
            String prefix = new String(element.getUniqueName());
            // An already enumerated name cannot serve as a prefix, so the problem is printed and
            // shown in the status line, and null is returned; callers must handle null.
            if(strSupport.isNameEnumerated(prefix)) {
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
    
    /**
     * Matches the lower-cased os.name: "windows" gives WINDOWS, and "mac" gives MACOS_X if the
     * name also contains "os x", else MACINTOSH; e.g. "Mac OS X" becomes "mac os x" and yields
     * MACOS_X.
     */
    public static int getOSType() {
    	String osName = System.getProperty("os.name").toString().toLowerCase();
		if (osName.indexOf("windows") != -1) {
			return WINDOWS;
		} else if (osName.indexOf("mac") != -1) {
			if(osName.indexOf("os x") != -1) return MACOS_X;
			return MACINTOSH;
		}
		else return UNKNOWN;
    }

    
    /** finds the palette in palettes by his class name*/
    public TToolPaletteBase getPaletteByName(String name) {
        TToolPaletteBase p = null;
        if(name == null) return p;
        boolean isWithPack = name.indexOf('.') != -1;
        for(int i = 0; i < palettes.size(); ++i) {
            String n = palettes.elementAt(i).getClass().getName();
            if(!isWithPack) n = removePackageName(n);
            if(name.equals(n)) {
                p = (TToolPaletteBase)palettes.elementAt(i);
                break;
            }
        }
        return p;
    }
    
    
    
    /** creates the index*/
    String getProperLengthIndex(int index) {
        int ORDER = 5; // that is up to 99 999 objects
        String res = Integer.toString(index);
        if(res.length() > ORDER) {
            System.err.println("number of objects more then " + ((int)Math.pow(10, ORDER)-1) + ";");
            return res;
        }
        while(res.length() != ORDER) {
            res = "0" + res;
        }
        return res;
    }
    
    /** finds the lowest (by level) element in sight*/
    public TElementBase getTargetElement(int x, int y) {
        return getTargetSight(x,y).parent;
    }
    
    
    /** finds the lowest (by level) object in new sight */
    public GEGraphObjectBase getTargetGEObject(int x, int y) {
        // The root sight is both the search root and the starting target, so it is the result when
        // no deeper object contains the point.
        GEGraphObjectBase target = simulator.rootElement.getSight(simulator.sightMode);
        target = findLowerGEObject(target, target, new Point(x, y));
        return target;
    }
    
    /** finds the lowest (by level) object (hotSpot or sight) in new sight */
    public GEGraphObjectBase getTargetSHObject(int x, int y) {
        GEGraphObjectBase target = simulator.rootElement.getSight(simulator.sightMode);
        target = findLowerSHObject((TSightBase)target, target, new Point(x, y));
        return target;
    }
    
    /** finds the lowest (by level) sight in simulator */
    public TSightBase getTargetSight(int x, int y) {
        TSightBase target = simulator.rootElement.getSight(simulator.sightMode);
        target = findLowerSight(target, target, new Point(x, y));
        return target;
    }
    
    
    /** finds the tool by his class name*/
    public TToolBase getToolByName(String name) {
        TToolBase t = null;
        if(name == null) return t;
        boolean isWithPack = name.indexOf('.') != -1;
        for(int i = 0; i < tools.size(); ++i) {
            String n = tools.elementAt(i).getClass().getName();
            if(!isWithPack) n = removePackageName(n);
            if(name.equals(n)) {
                t = (TToolBase)tools.elementAt(i);
                break;
            }
        }
        return t;
    }
    
    /** if object is common (e.g. sight, element, or) creates name and counts it*/
    public String getUniqueName(TRestorable obj) {
        String uname;
        if(obj instanceof TElementBase) {
            uname = "el" + getProperLengthIndex(elementsNum); elementsNum++;
        } else if(obj instanceof TSightBase) {
            uname = "st" + getProperLengthIndex(sightsNum); sightsNum++;
        } else if(obj instanceof TOperationRegion) {
            uname = "or" + getProperLengthIndex(opRegionsNum); opRegionsNum++;
        } else if(obj instanceof TToolBase) {
            uname = "tl" + getProperLengthIndex(toolsNum); toolsNum++;
        } else if(obj instanceof TToolPaletteBase) {
            uname = "pl" + getProperLengthIndex(palettesNum); palettesNum++;
        } else {
            uname = "un" + getProperLengthIndex(unknownNum); unknownNum++;
        }
        return uname;
    }
    
    /**
     * Matches the lower-cased java.vendor by substring in the order shown; a vendor matching none
     * gives UNKNOWN.
     */
    public static int getVMType() {
    	String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();
		if (javaVendor.indexOf("microsoft") != -1) {
			return MICROSOFT_VM;
		} else if (javaVendor.indexOf("sun") != -1) {
			return SUN_JDK;
		} else if (javaVendor.indexOf("apple") != -1) {
			return APPLE_MRJ;
		}
		else{ return UNKNOWN;	}
    }
    
    /**
     * Tests java.version for "1.4" and then "1.5" as substrings, e.g. "1.4.2" gives SUN_JDK_14;
     * anything else gives UNKNOWN.
     */
    public static int getVMVersion() {
    	String javaVersion = System.getProperty("java.version").toString().toLowerCase();
		if(javaVersion.indexOf("1.4") != -1){
			return SUN_JDK_14;
		}
		else if(javaVersion.indexOf("1.5") != -1){
			return SUN_JDK_15;
		}
		else{ return UNKNOWN;	}
    }
    
    /**
     * Reverse of deflateString: each char is narrowed to a byte, and only the first zip entry is
     * read. The bytes are collected first and then decoded once with the platform charset.
     */
    public static String inflateString(String str) {
                try{
                char[] chars = new char[str.length()];
                str.getChars(0, str.length(), chars, 0);
                byte[] array = new byte[chars.length];
                // The (byte) cast undoes the widening in deflateString, e.g. char 0xFFFF goes back
                // to byte -1.
                for(int i=0; i<chars.length; ++i){array[i] = (byte)chars[i];}
                ByteArrayInputStream bais = new ByteArrayInputStream(array);
                ZipInputStream zis = new ZipInputStream(bais);
                ZipEntry entry;
                entry = zis.getNextEntry();
                // Input holding no zip entry yields null rather than an empty string.
                if (entry == null) {
                    return null;
                }
                byte[] data = new byte[16 * 1024];
                int size=0;
                ByteArrayOutputStream uncompressed = new ByteArrayOutputStream();
                while((size = zis.read(data)) > 0) {
                    uncompressed.write(data, 0, size);
                }
                String uncopressesString = new String(uncompressed.toByteArray());
                zis.closeEntry();
                zis.close();
                bais.close();
                return uncopressesString;
              }catch(Exception e){
                System.out.println("Infalting failed");
                return null;
              }

    }
    
    /** object is common if its name is commonName+commonIndexNumbers
     *   where commonName is "el" for elements, "st" for sights, "or" for operation regions
     *   "tl" for tools, "pl" for palettes, "un" for unknown or all other objects
     *   commonIndexNumbers is 5 (or ORDER in getProperLengthIndex) numbers string*/
    public boolean isNameCommon(TRestorable obj) {
        String pref;
        if(obj instanceof TElementBase) {
            pref = "el";
        } else if(obj instanceof TSightBase) {
            pref = "st";
        } else if(obj instanceof TOperationRegion) {
            pref = "or";
        } else if(obj instanceof TToolBase) {
            pref = "tl";
        } else if(obj instanceof TToolPaletteBase) {
            pref = "pl";
        } else {
            pref = "un";
        }
        String name = obj.getUniqueName();
        if(!name.startsWith(pref)) return false;
         
        if(name.length() != 7) return false;
        
        
        for (int i=2; i<7; ++i) {
            if(!Character.isDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }
    
	
    public boolean isPropertiesFrameActiv() {
        return isPropertiesFrameActiv;
    }
    
    public void removeImagePackageObject(Object obj) {
        imagePackageObjects.removeElement(obj);
    }
    
    /**
     * Strips up to and including one dot per pass, so "a.b.C" becomes "b.C" and then "C"; a name
     * without dots is returned unchanged.
     */
    String removePackageName(String cName) {
        int n = 0;        
        while((n = cName.indexOf('.')) != -1) { cName = cName.substring(n + 1); }
        return cName;
    }
    
    public void resetNameCounter() {
        elementsNum = 0;
        sightsNum = 0;
        opRegionsNum = 0;
        toolsNum = 0;
        palettesNum = 0;
    }
    
    /**
     * Debug helper that prints a label and a rectangle's x, y, width and height to standard
     * output, or the label followed by null.
     */
    public void RP(String mes, Rectangle r) {
        if(r == null) System.out.println(mes + " null");
        else System.out.println(mes + " ( " + r.x + ", " + r.y + ", " + r.width + ", " + r.height + " );");
    }
    
    /**
     * Shows message in the applet's status line, so applet must be set.
     */
    public void setStatus(String message) {
        applet.showStatus(message);
    }
}
