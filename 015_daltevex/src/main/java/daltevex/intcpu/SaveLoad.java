package daltevex.intcpu;

import java.io.File;

/** This represents an interface to saving and loading method.
 * The applet's save( File) method is called with a File object
 * and saves all applet data to that file.
 */
public interface SaveLoad {
        /** Saves applet data to a file. */
        
        public void save( File file );
        /** Loads applet data from a file. */
        
        public void load( File file );
}
