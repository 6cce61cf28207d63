/*
 * Builds a printable copy of the hosting HTML page from the page's file on disk. On a button press
 * it renders every PrintableApplet on the page into a palette-reduced GIF in a temp folder. It
 * then rewrites the markup so img sources point at copied local files, applet tags become img tags
 * for those GIFs in page order, and script blocks are removed. The result is opened in a browser
 * window named printPage. The temp folder and file names are derived from the document path and
 * the current time, and a separate save pass hands each SaveLoad applet a target file.
 */
package daltevex.intcpu;

import Acme.JPM.Encoders.GifEncoder;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**********************************************************************
 *
 * This applet parser receives reference to the HTML file.
 * Parses HTML code and extracts certain information from
 * the page. Actual extraction of the information is performed
 * by the java compiled classes of embedded applets
 *
 **********************************************************************/

public class AppletParser extends ButtonApplet {

    /**
     * Lowercased JVM vendor and version are read once at class load; buttonPressed uses them to
     * choose how the file URL is formed.
     */
    static String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();
    static String javaVersion = System.getProperty("java.version").toString().toLowerCase();
    
    /**
     * Holds the whole page text; parse sizes it from the file length before reading.
     */
    private char[] buf;
    private FileReader fr;
    private Button but;
	/**
	 * Shared between getTempFolderName and parse as the last computed temp folder path, always
	 * ending in a slash.
	 */
	private String tmp;
	private Image img; 
	// The image of this applet
	private Image appImg;
	/**
	 * GIF output state for the applet currently being encoded in parse; each field is replaced for
	 * every printable applet.
	 */
	private GifEncoder enc;
	private File gif;
	private FileOutputStream stream;
	

/**
 ** prepare HTML file to print on a separate page
 **/

  public void buttonPressed(MouseEvent e) {
    // call parse() to get a File reference; then display that
    // in the browser
    
    File file = null;
    // parse failures, including errors, are swallowed here, so a null file is the only failure
    // signal.
    try {
      file=parse();
      System.out.println("file="+file);
    } catch (Throwable ex) {
    }
    if (file == null) {
        throw new RuntimeException("Can't obtain temporary HTML file");
    } else {
      // display file as a document
      try {
    	 // this is not platform independent solution .. 
    	 // need to know about behaviour of URL on all platforms..
         URL url=null; 
         if(javaVendor.indexOf("sun")!=-1){
         	if(javaVersion.indexOf("1.4")!=-1){
         	   String tmp= file.toString().replace('\\','/');
         	   
         	   url = new URL("file://"+tmp);
         	}else{
         		url = new URL("file://"+file.toString());
         	}
         } else{
         	url = new URL(getDocumentBase(),file.toString());         
         }
	 System.out.println("url="+url);
	 // Opens the generated page in a browser window or frame named printPage.
	 getAppletContext().showDocument(url,"printPage");
      } catch(MalformedURLException ex) {
	 System.out.println(ex);
      }
    }
  }

  /**
   * Undoes %-escapes by splitting on '%' and reading the first two characters of each piece as
   * hex. For example, my%20dir splits into my and 20dir: my fails to parse and is kept as is,
   * while 20dir becomes a space followed by dir, giving my dir.
   */
  protected String decodeString(String src){
  	  StringTokenizer st = new StringTokenizer(src,"%");	
	  String res="";
	  while(st.hasMoreTokens()){
		String s = st.nextToken();
		String num = s.substring(0,2);
		char c=0x0;
		String signs ="";
		try{
			int charcode = Integer.parseInt(num,16);
			c = (char)charcode;
		}catch(Exception e){};	
		if(s.length()>=2){
			signs = s.substring(2);
		}
		// A zero char means the parse failed, or the escape was 00, so the two characters are put
		// back unchanged.
		if(c==0x0){
			signs=num+signs;
		}else{
		    signs=c+signs;
		}
		res+=signs;
	}
	return res;
  }
	

  public Image getNormalStateImage() {
    return ImageLoader.getImageFromJAR("print.jpeg", this);
  }
  
  /**
   * Prefix used by getTodayPrefix for every generated file name.
   */
  protected String getPrintAppletPrefix(){
  	return "prn";
  }
  
  public Image getState1Image() {
    return ImageLoader.getImageFromJAR("printing1.jpeg", this);
  }
  
   public Image getState2Image() {
    return ImageLoader.getImageFromJAR("printing2.jpeg", this);
  }
  
  /**
   * Chooses the folder for generated files from the document path, decoded on Sun JVMs just as
   * parse decodes it.
   */
  protected String getTempFolderName(){
  	 String documentFileName = getDocumentBase().getFile().toString();
  	 String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();
  	if(javaVendor.indexOf("sun")!=-1){
  		// decode %-escaped characters of the URL path
  			documentFileName = decodeString(documentFileName);
    }
  	tmp = documentFileName;
  	// If the path contains contents in any case, the folder is everything before it plus temp/, so
  	// /x/Contents/p.htm gives /x/temp/.
  	int ind = tmp.toLowerCase().indexOf("contents",0);
  	if(ind>=0){
  	      tmp = tmp.substring(0,ind);
		  tmp = tmp + new String("temp/");
	}else{
		// Otherwise a temp folder is created next to the page; if it does not exist afterwards,
		// the page's own folder is used.
		tmp = documentFileName.substring(0,documentFileName.lastIndexOf("/"))+"/temp";
		File file = new File(tmp);
		file.mkdir();
		if(!file.exists()){
		      tmp = documentFileName.substring(0,documentFileName.lastIndexOf("/"));
		}
		tmp = tmp + "/";
	}
	return tmp;
 }
 
  /**
   * Day of month followed by the zero-based Calendar.MONTH, so day 7 with MONTH value 3 gives
   * prn_7_3.
   */
  protected String getTodayPrefix(){
      Date date = new Date();
      GregorianCalendar calendar = new GregorianCalendar();    
      calendar.setTime(date);
      return getPrintAppletPrefix()+"_"+calendar.get(Calendar.DATE)+"_"+calendar.get(Calendar.MONTH);
 }
 
 /**
  * Appends the hash code of the current millisecond time as a string; that hash may be negative
  * and then adds a minus sign to the name.
  */
 protected String getUniqueName(){	
 	return ""+getTodayPrefix()+"_"+(new String(""+System.currentTimeMillis())).hashCode();
 }

  /**
   * initialize the applet.
   */
  public void init() {
      // Superclass init registers the mouse listener and loads the button images; this button is
      // then widened to 140 by 30.
      super.init();
      resize(140,30);
      
  }

  /**
   * Runs three passes over the page text: GIFs for printable applets, img rewriting, then applet
   * replacement with script removal. The result is written to a uniquely named .htm in the temp
   * folder. I/O and cast errors are printed, and whatever file reference was set is still
   * returned.
   */
  public File parse() {
  	Enumeration applets = getAppletContext().getApplets();
    File in_f = null;
    int j=0;
    long index=0,ind=0;
    long i=0;
    File file = null;
    try{
		boolean spec_case = false;
	    	String javaVendor = System.getProperty("java.vendor").toString().toLowerCase();
	    	// On Sun JVMs the document path is %-decoded before it is opened as a local file.
	    	if(javaVendor.indexOf("sun")!=-1){
	    		String fname = getDocumentBase().getFile();
	    		in_f = new File(decodeString(fname));
	    		spec_case = true;
	    	} 
	    	if(!spec_case){
				in_f = new File(getDocumentBase().getFile());
    		} 
			System.out.println("in_f="+(in_f.toString()));
			if(in_f==null){
				System.out.println("can't open input file");
			}
			
			long l = in_f.length();
			
			buf = new char[(int)l];
			fr = new FileReader(in_f);
			// The output file is created before the page is read, so a later failure can leave it
			// empty.
			String outputHTMLFileName = getTempFolderName()+getUniqueName()+".htm";
        	
			file = new File(outputHTMLFileName);
			FileWriter fw = new FileWriter(file);
			
		    fr.read(buf, 0, (int)l);
			fr.close();
			String in = new String(buf);
			String out = new String();
			// Recomputed here; it is the destination folder for both the GIFs and the copied page
			// images.
			tmp = getTempFolderName();
			Vector imagesNames = new Vector(); 
			Vector appletClasses = new Vector();

			while(applets.hasMoreElements()){
			    Applet applet = (Applet)applets.nextElement(); 
			    if(applet== null){
			    System.out.println("ERROR: Found null-applet");
			    }
			    	
				// Non-printable applets get no GIF and therefore no entry in imagesNames.
				if(applet instanceof PrintableApplet){
							
						appImg = ((PrintableApplet)applet).getImage();
					
						if(appImg==null){ // fall back to a blank image of the applet's size
							appImg = createImage(applet.getSize().width, applet.getSize().height);
							System.err.println("Warning: empty image!");
              			}
				
						int height = appImg.getHeight(null);
			    		int width = appImg.getWidth(null);
              	
			    		int [] pixels = ActivityManager.grabPixelsFromImage(appImg);
              		 
			    		// create a palette
			    		int[] palette = new int[256];
          	    		// The palette packs 8 red, 8 green and 4 blue levels (8*8*4 = 256 entries)
          	    		// at index r + 8g + 64b, with red in the low byte. Subtracting 256^3 sets
          	    		// alpha to 0xFF.
          	    		int k = 0;
          		    	// create a standard 8bit palette
          			    	for(int b=0;b<4;b++)
			    		for(int g=0;g<8;g++)
				    	for(int r=0;r<8;r++) 
				    	palette[k++] = 255*r/7 + (255*g/7)*256 + (255*b/3)*256*256 - 1*256*256*256;
			    	
			    		// now dither down pixels for 8-bit rez image             
			    		for(int p=0;p<pixels.length;p++){
				    	// Channels are read in the same packing as the palette entries, with red
				    	// in the low byte and blue in bits 16-23.
				    	int r = (pixels[p]    ) & 0xFF;
				    	int g = (pixels[p] >> 8 ) & 0xFF;
				    	int b = (pixels[p] >> 16 ) & 0xFF;
			     		// Nearest palette cell: r=200, g=100, b=130 gives 6 + 8*3 + 64*2 = 158.
			     		int indexation = r/32 + 8*(g/32) + 64*(b/64);
			     		int r1 = (palette[indexation]    ) & 0xFF;
			     		int g1 = (palette[indexation] >> 8 ) & 0xFF;
			     		int b1 = (palette[indexation] >> 16 ) & 0xFF;
			     		double distance = (r1-r)*(r1-r) + (g1-g)*(g1-g) + (b1-b)*(b1-b);
			     		// try to understand what is opposite to the current dithered pixel
			     		int r2 = r - (r1 - r); 
			     		int g2 = g - (g1 - g); 
			     		int b2 = b - (b1 - b); 
			     		if(r2<0)r2=0; 
			     		if(r2>255)r2=255; 
			     		if(g2<0)g2=0; 
			     		if(g2>255)g2=255; 
			     		if(b2<0)b2=0; 
			     		if(b2>255)b2=255;
			                
			     		int indexation1 = r2/32 + 8*(g2/32) + 64*(b2/64);
			     		r1 = (palette[indexation1]    ) & 0xFF;
			     		g1 = (palette[indexation1] >> 8 ) & 0xFF;
			     		b1 = (palette[indexation1] >> 16 ) & 0xFF;
			     		double distance1 = (r1-r)*(r1-r) + (g1-g)*(g1-g) + (b1-b)*(b1-b);
			     		// try randomized choice between nearest and opposite palette colors
			     		double rnd = Math.random() * (distance + distance1);
			     		pixels[p] = rnd<distance1 ? palette[indexation] : palette[indexation1];
			    		}
			    		// create a new dithered palettized image
			    		appImg = createImage(new MemoryImageSource(width,height,pixels,0,width));
            
			   		//ok.. create gif with new name
				    String gifImageName =  getUniqueName()+(j++)+".gif";
				    String appClass = applet.getClass().getName();
				    imagesNames.addElement(gifImageName);
				    appletClasses.addElement(appClass);
				    gif = new File(tmp+gifImageName);
				    stream = new FileOutputStream(gif);
				    				    	
            		if(appImg==null){
			    	System.out.println("oops.. "+j);
				}
            			// Encoding errors are printed, and the stream is closed either way.
            			try{                                          
				  enc = new GifEncoder(appImg, stream);
				  enc.encode(); 
               			}catch(Exception e){
				  System.out.println("ERROR:"+e);
				}
            		stream.close();	
			}else{
			    System.out.println("Found not printable applet");
		     	}	 		
		 	}
		   		  
		    // Tags are searched in a lowercased copy so any case matches, while text is copied
		    // from the original to keep its case.
		    String lwr = in.toLowerCase();
		    /*
		     * check for images first
		     */
		    for( int idx = 0; ; ) {	
				int start = idx;
				
			idx = lwr.indexOf("<img", start);
		    if( idx == -1 ) {
				out += in.substring(start);
			break;}
		    out += in.substring(start, idx);
		    idx += 4;
		    out += "<img";
		    
			// find src attribute, and copy everything before it
		    start = idx;
		    // Text between <img and src, and between src and =, is copied unchanged; the src value
		    // itself is re-emitted further down.
		    idx = lwr.indexOf("src", start);
		    out += in.substring(start, idx);
		    
			idx += 3;
		    start = idx;
		    idx = lwr.indexOf("=", start);
		    out += in.substring(start, idx);
		    idx++;	// we'll add this one manually
			    
		    // next nonwhitespace term should be a value, possibly in '
		    for (; Character.isWhitespace(in.charAt(idx)); ++idx);
		    String imgSrc = new String();
		    // An unquoted value runs to whitespace or '>'; a quoted one runs to the next single or
		    // double quote.
		    if( in.charAt(idx) != '"' && in.charAt(idx) != '\'' )
				for(; !Character.isWhitespace(in.charAt(idx)) && in.charAt(idx) != '>'; ++idx)
					imgSrc += in.charAt(idx);
		    else {
				// '-delimited
				++idx;
				for(; in.charAt(idx) != '"' && in.charAt(idx) != '\'' ; ++idx)
					imgSrc += in.charAt(idx);
				++idx;
		    }
			    String htmlPath;
		    // Image paths are resolved against the page's folder on disk: page /site/doc/p.htm
		    // with src pics/a.gif reads /site/doc/pics/a.gif.
		    htmlPath = getDocumentBase().getFile();
				    
			int jdx = htmlPath.lastIndexOf("/");
		    if( jdx == -1 )
				htmlPath = new String();
			else
				htmlPath = htmlPath.substring(0, jdx ) + "/";
			    
			File imgFile = new File(htmlPath+imgSrc);
			// Only the last segment after / or \ is kept, so the copy lands flat in the temp
			// folder and the rewritten src uses the bare name.
			jdx = imgSrc.lastIndexOf("/");
			if (jdx!=-1) imgSrc = imgSrc.substring(jdx+1);
			jdx = imgSrc.lastIndexOf("\\");
			if (jdx!=-1) imgSrc = imgSrc.substring(jdx+1);
					
			   
		    // A failed copy is printed, and the tag is still rewritten.
		    try {
				FileInputStream fis = new FileInputStream(imgFile);
				FileOutputStream fos = new FileOutputStream(tmp+imgSrc);
				byte[] buf = new byte[fis.available()];
				fis.read(buf);
				fos.write(buf);
				fis.close();
				fos.close();
		    }catch( IOException e ) { System.out.println("cannot copy image: "+e);}
					
		    out += "src=\"" + imgSrc + "\"";
		} // end for
				
		in = out;
		out = new String();
			j=0;
		/*
		 * search for applets 
		 */
		for(;;){
		    // Only all-lowercase or all-uppercase applet tags are matched, and whichever occurs
		    // first is taken. i marks where copying resumes.
		    ind = in.indexOf("<applet",(int)index);
			int inD = in.indexOf("<APPLET",(int)index);
				
				//trying to locate first closest applet tag
			if(ind!=-1 && inD!=-1){
			    ind = (ind<inD)?ind:inD;
			}else if(ind==-1){
			    ind=inD;
			}
				
		    if(ind==-1){
				out = out + in.substring((int)i,in.length());
				break;}
			    // Searching continues 9 characters past the tag start, beyond the tag name.
			    index = ind+9;
			    int temp = in.indexOf("</applet>",(int)index);
				//trying to locate first closest applet end tag
			    int temP = in.indexOf("</APPLET>",(int)index);
				if(temp!=-1 && temP!=-1) temp = (temp<temP)?temp:temP;
				else if(temp==-1) temp=temP;
							    
				out = out + in.substring((int)i, (int)ind);
			    
			    // Applets are replaced only while GIF names remain, paired in order. Later applet
			    // tags are dropped with no image.
			    if(imagesNames.size()>j){
				out = out + new String("<img src=\"");
				out = out + new String((String)imagesNames.elementAt(j<imagesNames.size()?j:imagesNames.size()-1))+"\"";
				j++;
								
				//search for align descriptor in the applet tag
				ind = in.indexOf("align", (int)ind);
				if(ind!=-1 && ind<temp+9){
				    int k = in.indexOf("=",(int)ind)+1;
				    while(Character.isWhitespace(in.charAt(k++)));
				    while(!Character.isWhitespace(in.charAt(k++)) && in.charAt(k)!='>');
				 		out = out + in.substring((int)ind, k);
				}
								
				out = out + new String(">");
			    }
				
			// 9 is the length of </applet>, so copying resumes right after the closing tag.
			if(temp!=-1) i = temp+9;
		}
		in = out;
		out = new String();
			j=0;
			i=0;
			index=0;
			/*
			 * search for scripts 
			 */
			for(;;){
				// Script blocks, from <script in either case through the 9-character </script>,
				// are cut out the same way.
				ind = in.indexOf("<script",(int)index);
				int inD = in.indexOf("<SCRIPT",(int)index);
				
				//trying to locate first closest script tag
				if(ind!=-1 && inD!=-1){
					ind = (ind<inD)?ind:inD;
				}else if(ind==-1){
					ind=inD;
				}
				if(ind==-1){
					out = out + in.substring((int)i,in.length());
					break;
				}
				index = ind+9;
				int temp = in.indexOf("</script>",(int)index);
				//trying to locate first closest script end tag
				int temP = in.indexOf("</SCRIPT>",(int)index);
				if(temp!=-1 && temP!=-1) temp = (temp<temP)?temp:temP;
				else if(temp==-1) temp=temP;
			
				out = out + in.substring((int)i, (int)ind);
				
				if(temp!=-1) i = temp+9;
			}
			// The page is written only after all three passes finish.
			fw.write(out,0,out.length());
			fw.close();
			
    } catch (FileNotFoundException e) {
		System.out.println(e);
	}
    catch (IOException e) { 
		System.out.println(e);
   }
   catch( ClassCastException e ) {System.out.println(e);}

    return(file);
  }
    /**
     * Asks each SaveLoad applet, in page order, to save into a file chosen by ActivityManager. The
     * choice uses the document base, the applet's position among SaveLoad applets and index.bin
     * under Setups. The page path must contain contents, because the cut is made at that word.
     */
    public void saveToDefault(){
	String d = getDocumentBase().getFile().toString();
	d = new String(d.substring(0,d.toLowerCase().indexOf("contents",0)));
		d = d+"Setups/index.bin";
		File index = new File(d);
	
		int i=0;
	Enumeration en = getAppletContext().getApplets();
		if(en == null)System.out.println("ERROR! There are no applets on the page!");
		while(en.hasMoreElements()){
			Applet tm = (Applet)en.nextElement();
			if(tm instanceof SaveLoad){
				File f = ActivityManager.getFileToSave(getDocumentBase(), i, index);
				if(f==null)System.out.println("ERROR!! Pointer to file is null!");
				((SaveLoad)tm).save(f);
				// Counts only SaveLoad applets, so positions skip other applets.
				i++;
			}
	}
    }

}
