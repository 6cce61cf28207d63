/*
 * Reads the file named by the first argument into one string, runs it through a composite that
 * holds only an applet-tag parser, then prints each resulting unit and writes it to a file named
 * after the input with ".txt" appended. Any I/O failure is reported on the console.
 */
package com.ot.intcips.lexparser;

import java.applet.Applet;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class TestApplet extends Applet {

    public static void main(String[] args) {
        try {
            File file = new File(args[0]);
            FileInputStream fis = new FileInputStream(file);

            int size = fis.available();
            byte[] data = new byte[size];
            fis.read(data);
            // The bytes are decoded with the platform default charset.
            String strig = new String(data);
            LexParserComposite parser = new LexParserComposite();

            parser.addParser(new AppletTagParser());
            Vector parsedText = null;
            try {
                // If parsing fails, the method returns before the output file is created.
                parsedText = parser.parse(new UnrecognizedText(strig));
            } catch (ParseException e) {
                System.out.println("Parse Exception");
                return;
            }

            File ofile = new File(args[0] + ".txt");
            FileOutputStream fos = new FileOutputStream(ofile);
            // Each unit is printed to the console and also written to the output file, in parse
            // order.
            for (int i = 0; i < parsedText.size(); ++i) {
                System.out.println(( (LexUnit) parsedText.elementAt(i)).toString());
                ( (LexUnit) parsedText.elementAt(i)).write(fos);
            }

            fos.close();
            fos.flush();

        } catch (IOException e) {
            System.out.println("IO Exception");
        }
    }
}
