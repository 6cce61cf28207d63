/*
 * Holds a save file, a page URL and a number together.
 */
package com.ot.intcips;

import java.io.File;
import java.net.URL;

class SRecord {
  public File sav;
  public URL page;
  public int number;
  
  public SRecord(File f,URL p, int n) {
    sav=f;
    page=p;
    number=n;
  }
  
}
