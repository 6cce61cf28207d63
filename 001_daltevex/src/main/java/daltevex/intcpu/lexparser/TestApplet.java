/*
 * A command-line driver that reads the file named by the first argument and parses it with a
 * LexParserComposite holding only an AppletTagParser. It prints each resulting unit and writes it
 * to a file of the same name with ".txt" appended. A ParseException or IOException is reported on
 * standard output and ends the run.
 */
package daltevex.intcpu.lexparser;

import java.applet.Applet;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class TestApplet extends Applet
{
    public static void main(String[] param)
    {
        try
        {
            File file = new File(param[0]);
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call; the bytes are
            // decoded with the platform's default charset.
            int size = fis.available();
            byte[] data = new byte[size];
            fis.read(data);
            String text = new String(data);
            LexParserComposite parser = new LexParserComposite();
            parser.addParser(new AppletTagParser());
            Vector parsedText = null;
            try
            {
                parsedText = parser.parse(new UnrecognizedText(text));
            }
            catch(ParseException e)
            {
                System.out.println("Parse Exception");
                return;
            }
            File ofile = new File(param[0] + ".txt");
            FileOutputStream fos = new FileOutputStream(ofile);
            for(int i = 0; i < parsedText.size(); i++)
            {
                System.out.println(((LexUnit)parsedText.elementAt(i)).toString());
                ((LexUnit)parsedText.elementAt(i)).write(fos);
            }
            fos.close();
            fos.flush();
        }
        catch(IOException e)
        {
            System.out.println("IO Exception");
        }
    }
}
