/*
 * Extracts sound files from a zip archive into a destination folder, reporting progress as it
 * goes. The constructor creates the folder when it is missing and only prints a message if that
 * fails. work counts the entries, then walks them again, copying each matching file not yet on
 * disk. It raises progressPercent per entry toward 99, then sets it to 100.1 at the end.
 */
package daltevex.intcpu.sound;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import daltevex.intcpu.util.NamedTraceable;
import daltevex.intcpu.util.Utilites;

class Extractor implements NamedTraceable
{
    double progressPercent = 0.0;
    String destinationFolder;
    String sourceArchive;
    private String name;
    
    public Extractor(String sourceArchive, String destinationFolder, String name)
    {
        this.destinationFolder = destinationFolder;
        this.sourceArchive = sourceArchive;
        this.name = name;
        // Folder errors are printed to standard error rather than thrown, so the object is built
        // even without a usable folder.
        String msg = null;
        try
        {
            File destFolder = new File(destinationFolder);
            if (!destFolder.exists())
            {
                if (!destFolder.mkdirs())
                    msg = "Can't create temporary folder for sounds: "+destinationFolder;
            }
        }
        catch (SecurityException e)
        {
            msg = "Security exception in accessing folder: "+destinationFolder+
                                                                    " ("+e.getMessage()+")";
        }
        
        if (msg != null)
            System.err.println(msg);
    }
    
    public String getName()
    {
        return name;
    }
    
    public double getProgressPercent()
    {
        return progressPercent;
    }
    
    public void resetProgressPercent()
    {
        progressPercent = 0.0;     
    }
    
    private boolean isInsideDestination(File file) throws IOException
    {
        String base = new File(destinationFolder).getCanonicalPath();
        // Canonical paths resolve ".." and links first, and the trailing separator keeps a sibling
        // such as "sounds2" from matching a base of "sounds".
        if (!base.endsWith(File.separator))
            base = base + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
    
    public void work()
    {
        try
        {
            try
            {
                // Any Throwable from the com.ms.security permission request, including the class
                // being absent, is ignored so extraction continues.
                PolicyEngine.assertPermission(PermissionID.SYSTEM);
            }
            catch(Throwable exc)
            {
            }
            
            ZipFile archive = new ZipFile(sourceArchive);
            
            Enumeration entries = archive.entries();
            int counter = 0;
            while (entries.hasMoreElements())
            {
                entries.nextElement();
                counter++;
            }
            
            // Skipped entries still add a step, so with 4 entries each step is 24.75. With no
            // entries the step is infinite but is never added.
            double progressStep = 99.0 / counter;
            
            entries = archive.entries();
            
            while (entries.hasMoreElements())
            {
                progressPercent += progressStep;
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Keeps entries whose lowercased name contains ".au" anywhere, and files already
                // on disk are not overwritten.
                if (entry.getName().toLowerCase().indexOf(".au") == -1)
                    continue;
                // The folder string is joined straight to the entry name, so output lands inside
                // the folder only when that string ends with a separator.
                File outputFile = new File(destinationFolder+entry.getName());
                if (!isInsideDestination(outputFile))
                    continue;
                if (outputFile.exists())
                    continue;
                InputStream is = archive.getInputStream(entry);
                // copy entire entry
                byte[] data = new byte[2048];
                FileOutputStream fos = new FileOutputStream(outputFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
                int count = -1;
                while( (count = is.read(data)) != -1 )
                    bos.write(data, 0, count);

                bos.flush();
                fos.flush();
                fos.close();
                is.close();
            }
            
            progressPercent = 100.1;
        }
        catch (IOException e)
        {
             Utilites.print("Unable to extract archive"+e);
             e.printStackTrace();
        }
    }
}
