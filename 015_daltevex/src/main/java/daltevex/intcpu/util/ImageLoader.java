package daltevex.intcpu.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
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
// The resource is read in chunks until end of stream, so the buffer holds exactly its bytes.
ByteArrayOutputStream out = new ByteArrayOutputStream();
byte [] chunk = new byte[4096];
while((length = in.read(chunk)) != -1)
out.write(chunk, 0, length);
thanksToNetscape = out.toByteArray();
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
