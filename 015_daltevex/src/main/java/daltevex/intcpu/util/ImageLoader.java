package daltevex.intcpu.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.InputStream;

public class ImageLoader {

static String javaVendor=System.getProperty("java.vendor").toString().toLowerCase();
static String osName=System.getProperty("os.name").toString().toLowerCase();

// загрузка картинки из jar файла как ресурса класса объекта из нужного пакета
public static Image getImageFromJAR(String fileName, Object classFromNeededPackage) {
// если имя файла некорректно -> нет картинки
if(fileName == null)
return null;
// иначе загружаем
Image image = null;
byte [] thanksToNetscape = null;
Toolkit toolkit = Toolkit.getDefaultToolkit();
int length = 0;
InputStream in = null;
// Buffering is used only on a Sun VM or a Mac OS X platform; elsewhere the raw resource stream is
// read.
if(javaVendor.indexOf("sun") != -1 || (osName.indexOf("mac") != -1 && osName.indexOf("x") != -1))
in = new BufferedInputStream(classFromNeededPackage.getClass().getResourceAsStream(fileName),16);
else
in = classFromNeededPackage.getClass().getResourceAsStream(fileName);
try {
// available() is taken as the full resource size, and a single read fills the buffer; a short read
// leaves trailing zeros.
length = in.available();
thanksToNetscape = new byte[length];
in.read(thanksToNetscape);
image = toolkit.createImage(thanksToNetscape);
}
catch(Exception exc) {
// A missing resource gives a null stream; the NullPointerException lands here, so null is
// returned.
return null;
}
return image;
}
}
