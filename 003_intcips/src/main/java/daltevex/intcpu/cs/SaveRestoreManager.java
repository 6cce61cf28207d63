/*
 * Keeps simulator setup values as strings in Hashtables, under keys built as prefix + "." + key,
 * and reads them back with typed getters that fall back to a default. Each start* method picks or
 * creates the table that currentHT points to, for saving, loading, cloning, copy and paste,
 * deleting or undeleting. setPrefix and the saveField/get* calls then work on that table until the
 * matching end* method sets currentHT back to null. Saving writes saveHT to a file, either as
 * plain key and value lines or as a serialized Hashtable inside a zip entry named "setup". Loading
 * first looks for that zip entry, then tries deserialization, and otherwise reads plain lines.
 * Ints and longs are stored in hex, and strings of 1020 or more characters are split into
 * 1000-character array pieces that getString joins again.
 */
package daltevex.intcpu.cs;

import java.awt.FileDialog;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
  * This class performs saving and restoring functionality in CS. <p>
  *
  */
  
public class SaveRestoreManager {

  /**
   * Setup formats; endPartOfLoading records which one it found in setup_type.
   */
  static final int PLAIN_SETUP = 0;
  static final int SERIAL_ZIP_SETUP = 1;

  private int setup_type = PLAIN_SETUP;

  SimInfoCLASS SimInfo = null;

  /**
   * Table that endSaving writes to the file; startLoading creates it empty, and a plain-text load
   * fills it.
   */
  Hashtable saveHT;
  Hashtable cloneHT;
  Hashtable pasteHT;
  /**
   * Stack of tables, one pushed by each startDeleting; startUnDeleting reads the last one and
   * endUnDeleting pops it.
   */
  Vector deleteHT = new Vector();
  Vector deleteListHT = new Vector();

  private File file;
  private InputStream in;
  private OutputStream out;
  private FileDialog fd;
  /**
   * Target of every saveField and every get* lookup; it is null after each end* method, so those
   * calls belong between a start* and its end*.
   */
  Hashtable currentHT;
  /**
   * Single-level snapshot of the four tables taken by save() and put back by restore(); a second
   * save() overwrites the first.
   */
  Hashtable saveHTSaved;
  Hashtable cloneHTSaved;
  Hashtable pasteHTSaved;
  Hashtable currentHTSaved;

  /**
   * Reset to zero by startCopy, startDeleting and startDeletingList, and written by the matching
   * end* method under the empty prefix, giving the key ".copiedElementsNum".
   */
  public int copiedElementsNum = 0;

  /**
   * First part of every stored key; it stays null until setPrefix is called.
   */
  private String prefix;

 
  public SaveRestoreManager(SimInfoCLASS SimInfo) {
    this.SimInfo = SimInfo;
    SimInfo.srm = this;
  }

  /**
   * Same key rule as getBuffer and saveBuffer; a null key counts as absent.
   */
  boolean containsKey(String key) {
    if (key != null) {
      return currentHT.containsKey(prefix + "." + key);
    } else {
      return false;
    }
  }

  public void doLayout() {

  }

  public void endClone() {
    cloneHT = null;
    currentHT = null;
  }

  /**
   * Keeps pasteHT after currentHT is cleared, so later startPaste calls can read the copied data.
   */
  public void endCopy() {
    setPrefix("");
    saveField("copiedElementsNum", copiedElementsNum);
    currentHT = null;
  }


  public void endDeleting() {
    setPrefix("");
    saveField("copiedElementsNum", copiedElementsNum);


    currentHT = null;

  }

  public void endDeletingList() {
    setPrefix("");
    saveField("copiedElementsNum", copiedElementsNum);

    currentHT = null;
  }

  public void endLoading() {

    currentHT = null;
  }


  /**
   * Reads the stream that startLoading opened. The mark lets the stream be rewound if
   * deserialization fails. A serialized setup replaces currentHT. Plain text is read as
   * alternating key and value lines into saveHT, and a last key with no value line is dropped.
   * Returns false if rewinding or closing throws, for example when the failed attempt read past
   * the mark limit.
   */
  boolean endPartOfLoading() {
    try {
      in.mark(1024 * 1024 - 1);
      try {
        ObjectInputStream ois = new ObjectInputStream(in) {
          // Lets only Hashtable and String be deserialized; any other class fails the attempt and
          // leads to the plain-text fallback.
          protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            String name = desc.getName();
            if (!name.equals(Hashtable.class.getName()) && !name.equals(String.class.getName())) {
              throw new InvalidClassException(name, "unexpected class in setup");
            }
            return super.resolveClass(desc);
          }
        };
        currentHT = (Hashtable) ois.readObject();
        ois.close();
        setup_type = SERIAL_ZIP_SETUP;
      } catch (Exception e) {
        in.reset();
        // Uses the platform default charset, the same one String.getBytes uses in endSaving.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

        String s, s1;
        while ((s = reader.readLine()) != null && (s1 = reader.readLine()) != null) {
          saveHT.put(s, s1);
        }
        reader.close();
        setup_type = PLAIN_SETUP;
      }
      in.close();
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }


  public void endPaste() {

    currentHT = null;
  }

  /**
   * Writes each saveHT entry as a key line followed by a value line, which is the pairing
   * endPartOfLoading reads. Otherwise it writes one serialized Hashtable. The format is chosen by
   * saveAsPlain() again here, and startSaving made the same check when it opened the stream.
   */
  public void endSaving() {
    // output setup
    try {
      if (SimInfo.applet.saveAsPlain()) {
        // save setup as plain text in file
        Enumeration keys = saveHT.keys();
        while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          String what = (String) saveHT.get(key);

          byte[] buf = key.getBytes();
          out.write(buf);
          out.write('\n');
          buf = what.getBytes();
          out.write(buf);
          out.write('\n');
        }
      } else {
        // save setup as a serialized and zipped object
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(saveHT);
        oos.close();
        byte[] b = baos.toByteArray();

        baos.close();
        out.write(b);
      }

      // The zip entry must be closed and the archive finished before close, or the file has no
      // complete "setup" entry.
      if (out instanceof ZipOutputStream) {
        ((ZipOutputStream)out).closeEntry();
        ((ZipOutputStream)out).finish();
      }
      out.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    currentHT = null;
  }

  /**
   * Pops the table that startUnDeleting used; on an empty stack, removeElementAt(-1) throws.
   */
  public void endUnDeleting() {

    deleteHT.removeElementAt(deleteHT.size() - 1);
    currentHT = null;;
  }


  public void endUnDeletingList() {

    deleteListHT.removeElementAt(deleteListHT.size() - 1);
    currentHT = null;;
  }

  /**
   * A missing key returns dv. Any stored text other than "true" (case ignored) gives false.
   */
  public boolean getBoolean(String key, boolean dv) {
    if (!containsKey(key)) {
      return dv;
    }
    String buf = getBuffer(key);
    if (buf == null) {
      return false;
    }
    return (Boolean.valueOf(buf).booleanValue());
  }

  /**
   * Unlike the other array getters, this one keeps defaults. The length is the larger of the
   * stored size and dv.length, and each element missing from the table keeps its dv value. For
   * example, stored size 2 with a dv of length 3 gives 3 elements, the first two read from the
   * table. dv must not be null.
   */
  public boolean[] getBooleanArray(String key, boolean[] dv) {
    if (!containsKey("array." + key + ".size")) {
      return dv;
    }

    boolean[] res = new boolean[Math.max(getInteger("array." + key + ".size", 0), dv.length)];
    System.arraycopy(dv, 0, res, 0, Math.min(dv.length, res.length));

    for (int i = 0; i < res.length; i++) {
      res[i] = getBoolean("array." + key + ".el." + i, res[i]);
    }

    return res;
  }

  private String getBuffer(String key) {
    return (String)currentHT.get(prefix + "." + key);
  }

  /**
   * Text that cannot be parsed prints a message and returns 0.0, not dv.
   */
  public double getDouble(String key, double dv) {
    if (!containsKey(key)) {
      return dv;
    }
    String buf = getBuffer(key);
    if (buf == null) {
      return 0.0;
    }
    double value = 0.0;
    try {
      value = Double.valueOf(buf).doubleValue();
    } catch (NumberFormatException e) {
      System.err.println("Could not convert string to double (key: " + key + ") ");
    }
    return value;
  }

  /**
   * The size comes from the table; an element missing from the table becomes 0.0, not a value from
   * dv.
   */
  public double[] getDoubleArray(String key, double[] dv) {
    if (!containsKey("array." + key + ".size")) {
      return dv;
    }

    double[] res = new double[getInteger("array." + key + ".size", 0)];

    for (int i = 0; i < res.length; i++) {
      res[i] = getDouble("array." + key + ".el." + i, 0.0);
    }

    return res;
  }

  String getFileName() {
    return file.getAbsolutePath();
  }

  public float getFloat(String key, float dv) {
    if (!containsKey(key)) {
      return dv;
    }
    String buf = getBuffer(key);
    if (buf == null) {
      return 0.0f;
    }
    float value = 0.0f;
    try {
      value = Float.valueOf(buf).floatValue();
    } catch (NumberFormatException e) {
      System.err.println("Could not convert string to float ");
    }
    return value;
  }

  public float[] getFloatArray(String key, float[] dv) {
    if (!containsKey("array." + key + ".size")) {
      return dv;
    }

    float[] res = new float[getInteger("array." + key + ".size", 0)];

    for (int i = 0; i < res.length; i++) {
      res[i] = getFloat("array." + key + ".el." + i, 0.0f);
    }

    return res;
  }

  /**
   * Parses in base 16 to match saveField(int). For example, 255 is stored as "ff" and -255 as
   * "-ff". Text that cannot be parsed gives 0.
   */
  public int getInteger(String key, int dv) {
    if (!containsKey(key)) {
      return dv;
    }
    String buf = getBuffer(key);
    if (buf == null) {
      return 0;
    }
    int value = 0;
    try {
      value = Integer.valueOf(buf, 16).intValue();
    } catch (NumberFormatException e) {
      System.err.println("Could not convert string to int ");
    }
    return value;
  }

  public int[] getIntegerArray(String key, int[] dv) {
    if (!containsKey("array." + key + ".size")) {
      return dv;
    }

    int[] res = new int[getInteger("array." + key + ".size", 0)];

    for (int i = 0; i < res.length; i++) {
      res[i] = getInteger("array." + key + ".el." + i, 0);
    }

    return res;
  }

  /**
   * Base 16 as well, matching saveField(long).
   */
  public long getLong(String key, long dv) {
    if (!containsKey(key)) {
      return dv;
    }
    String buf = getBuffer(key);
    if (buf == null) {
      return 0;
    }
    long value = 0;
    try {
      value = Long.valueOf(buf, 16).longValue();
    } catch (NumberFormatException e) {
      System.err.println("Could not convert string to long ");
    }
    return value;
  }

  public long[] getLongArray(String key, long[] dv) {
    if (!containsKey("array." + key + ".size")) {
      return dv;
    }

    long[] res = new long[getInteger("array." + key + ".size", 0)];

    for (int i = 0; i < res.length; i++) {
      res[i] = getLong("array." + key + ".el." + i, 0L);
    }

    return res;
  }

  public String getPrefix() {
    return prefix;
  }

  /**
   * Uses -10000 as a "missing" marker for each of the four parts, so a saved part equal to -10000
   * also makes it return r. A null r gives null.
   */
  public Rectangle getRectangle(String key, Rectangle r) {
    if (r == null) {
      System.err.println("null rectangle in srm.getRectangle");
      return null;
    }

    Rectangle res = new Rectangle();
    res.x = getInteger(key + ".x", -10000);

    if (res.x == -10000) {
      return r;
    }

    res.y = getInteger(key + ".y", -10000);

    if (res.y == -10000) {
      return r;
    }

    res.width = getInteger(key + ".width", -10000);

    if (res.width == -10000) {
      return r;
    }

    res.height = getInteger(key + ".height", -10000);

    if (res.height == -10000) {
      return r;
    }
    return res;
  }

  int getSetupType() {
    return setup_type;
  }

  /**
   * Checks the array form first because saveBuffer stores long strings as pieces under
   * "array.<key>". The pieces are joined in index order.
   */
  public String getString(String key, String dv) {

    if (containsKey("array." + key + ".size")) {
      String[] pieces = getStringArray(key, null);
      if (pieces == null) {
        return dv;
      }
      String res = "";
      for (int i = 0; i < pieces.length; i++) {
        res += pieces[i];
      }
      return res;
    } else {
      if (!containsKey(key)) {
        return dv;
      }
      String buf = getBuffer(key);
      if (buf == null) {
        return null;
      }
      return buf;
    }
  }

  /**
   * Each element goes through getString, so a split element is joined again; an element missing
   * from the table becomes "unrestored!!!".
   */
  public String[] getStringArray(String key, String[] dv) {
    if (!containsKey("array." + key + ".size")) {
      return dv;
    }

    String[] res = new String[getInteger("array." + key + ".size", 0)];

    for (int i = 0; i < res.length; i++) {
      res[i] = getString("array." + key + ".el." + i, "unrestored!!!");
    }

    return res;
  }

  public void restore() {
    cloneHT = cloneHTSaved;
    currentHT = currentHTSaved;
    pasteHT = pasteHTSaved;
    saveHT = saveHTSaved;
  }

  public void save() {
    cloneHTSaved = cloneHT;
    currentHTSaved = currentHT;
    pasteHTSaved = pasteHT;
    saveHTSaved = saveHT;
  }

  /**
   * Strings shorter than 1020 characters are stored as they are; longer ones are cut into
   * 1000-character pieces. For length 2500 there are 3 pieces: 0-999, 1000-1999 and 2000-2499. For
   * length 2000 the third piece is empty, which does not change the joined result. Pieces are
   * never long enough to be split again.
   */
  private void saveBuffer(String key, String str) {
    int length = str.length();
    int pieceLength = 1000;
    if (length >= pieceLength + 20) {
      // split long string
      int numberOfPieces = length / pieceLength + 1;
      String[] pieces = new String[numberOfPieces];
      for (int i = 0; i < numberOfPieces; i++) {
        if (pieceLength * (i + 1) < length) {

          pieces[i] = str.substring(pieceLength * i, pieceLength * (i + 1));
        } else {
          pieces[i] = str.substring(pieceLength * i);
        }
      }
      saveField(key, pieces);
    } else {
      currentHT.put(prefix + "." + key, str);
    }
  }

  /**
   * Writes the size key first and then keys "array.<key>.el.<i>", the layout the get*Array methods
   * read.
   */
  public void saveField(String key, double[] values) {
    saveField("array." + key + ".size", values.length);

    for (int i = 0; i < values.length; i++) {
      saveField("array." + key + ".el." + i, values[i]);
    }
  }

  public void saveField(String key, float[] values) {
    saveField("array." + key + ".size", values.length);

    for (int i = 0; i < values.length; i++) {
      saveField("array." + key + ".el." + i, values[i]);
    }
  }

  public void saveField(String key, int[] values) {
    saveField("array." + key + ".size", values.length);

    for (int i = 0; i < values.length; i++) {
      saveField("array." + key + ".el." + i, values[i]);
    }
  }

  public void saveField(String key, long[] values) {
    saveField("array." + key + ".size", values.length);

    for (int i = 0; i < values.length; i++) {
      saveField("array." + key + ".el." + i, values[i]);
    }
  }

  public void saveField(String key, String[] values) {
    saveField("array." + key + ".size", values.length);

    for (int i = 0; i < values.length; i++) {
      saveField("array." + key + ".el." + i, values[i]);
    }
  }

  public void saveField(String key, boolean[] values) {
    saveField("array." + key + ".size", values.length);

    for (int i = 0; i < values.length; i++) {
      saveField("array." + key + ".el." + i, values[i]);
    }
  }

  public void saveField(String key, double value) {

    saveBuffer(key, Double.toString(value));
  }

  public void saveField(String key, float value) {

    saveBuffer(key, Float.toString(value));
  }

  /**
   * Hex text, read back by getInteger in base 16.
   */
  public void saveField(String key, int value) {

    saveBuffer(key, Integer.toString(value, 16));
  }

  public void saveField(String key, long value) {

    saveBuffer(key, Long.toString(value, 16));
  }

  /**
   * Writes four int keys with the suffixes that getRectangle reads; a null rect prints a message
   * and writes nothing.
   */
  public void saveField(String key, Rectangle rect) {
    if (rect == null) {
      System.err.println("null rectangle in srm.saveField");
      return;
    }
    saveField(key + ".x", rect.x);
    saveField(key + ".y", rect.y);
    saveField(key + ".width", rect.width);
    saveField(key + ".height", rect.height);
  }

  public void saveField(String key, String value) {

    saveBuffer(key, value);
  }

  public void saveField(String key, boolean value) {

    if (value) {
      saveBuffer(key, "true");
    } else {
      saveBuffer(key, "false");
    }
  }

  public void setCurrentHashtable(Hashtable ht) {
    currentHT = ht;
  }

  /**
   * If the dialog is cancelled, the null directory and file name join into the path "nullnull",
   * which exists() reports as absent, so the method returns false. A SecurityException also
   * returns false.
   */
  private boolean setFileNameToLoad(String fileName) {
    SimInfoCLASS.assertMSSystemPermission();
    if (fileName == null) {
      fd = new FileDialog(SimInfo.applet.getFrame(), "Load", FileDialog.LOAD);
      fd.setVisible(true);
      file = new File(fd.getDirectory() + fd.getFile());
    } else {
      file = new File(fileName);
    }

    try {
      if (file.exists() == false) {
        file = null;
        return false;
      }

      // exists
      return true;
    } catch (SecurityException e) {
      file = null;
      return false;
    }
  }

  /**
   * A cancelled dialog has no directory, which returns false. The directory must exist before the
   * file name is appended. A name given as an argument is used without checks.
   */
  private boolean setFileNameToSave(String fileName) {
    if (fileName == null) {
      fd = new FileDialog(SimInfo.applet.getFrame(), "Save", FileDialog.SAVE);
      fd.setVisible(true);
      if (fd.getDirectory() == null) {
        return false;
      }
      file = new File(fd.getDirectory());

      try {
        if (file.exists() == false) {
          file = null;
          return false;
        }
      } catch (SecurityException e) {
        file = null;
        return false;
      }
      file = new File(fd.getDirectory() + fd.getFile());
    } else {
      file = new File(fileName);
    }
    return true;
  }


  /**
   * Copies the new prefix; null becomes an empty prefix.
   */
  public void setPrefix(String newPrefix) {
    if (newPrefix == null) {
      prefix = new String("");
    } else {
      prefix = new String(newPrefix);
    }
  }

  public void startClone() {

    cloneHT = new Hashtable();
    currentHT = cloneHT;
  }

  public void startCopy() {
    copiedElementsNum = 0;

    pasteHT = new Hashtable();
    currentHT = pasteHT;
  }

  /**
   * Pushes a new table so that each delete can be undone separately, most recent first.
   */
  void startDeleting() {
    copiedElementsNum = 0;

    Hashtable ht = new Hashtable();
    deleteHT.addElement(ht);
    currentHT = ht;
  }

  public void startDeletingList() {
    copiedElementsNum = 0;

    Hashtable ht = new Hashtable();
    deleteListHT.addElement(ht);
    currentHT = ht;
  }

  /**
   * Opens the file and checks for a zip whose first entry is named "setup". If there is none, it
   * rewinds to the raw bytes, which works while the zip probe has read no more than the mark
   * limit. endPartOfLoading must then be called to parse the data, while the get* calls read from
   * currentHT.
   */
  public boolean startLoading(String fileName) {
    if (!setFileNameToLoad(fileName)) {
      return false;
    }

    // input setup
    try {
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file), 2048);
      bis.mark(1024 * 1024 - 1);
      try {
        ZipInputStream zis = new ZipInputStream(bis);
        ZipEntry entry = zis.getNextEntry();

        if (entry != null && entry.getName().equals("setup")) {
          in = new BufferedInputStream(zis, 16384);
        } else {
          throw new ZipException();
        }
      } catch (ZipException ze) {
        bis.reset();
        in = bis;
      }
    } catch (IOException e) {
      return false;
    }
    saveHT = new Hashtable();
    currentHT = saveHT;
    return true;
  }

  public void startPaste() {
    currentHT = pasteHT;

  }

  /**
   * Unless plain text is chosen, the output goes into a single zip entry named "setup", the name
   * startLoading looks for. The data stays in saveHT until endSaving writes it.
   */
  public boolean startSaving(String fileName) {

    if (!setFileNameToSave(fileName)) {
      System.err.println("file name was not set !!!!");
      return false;
    }
    // output setup

    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file), 2048);
      if (!SimInfo.applet.saveAsPlain()) {
        // save setup in serial zip
        try {
          ZipOutputStream zos = new ZipOutputStream(bos);
          zos.putNextEntry(new ZipEntry("setup"));
          out = new BufferedOutputStream(zos, 4096);
        } catch (ZipException ze) {
          out = bos;
        }
      } else {
        // save setup as plain text
        out = bos;
      }
    } catch (IOException e) {
      System.err.println("unable to open file to write");
      return false;
    }
    saveHT = new Hashtable();
    currentHT = saveHT;
    return true;
  }

  /**
   * Reads the most recent delete table without removing it; on an empty stack, lastElement throws.
   */
  public void startUnDeleting() {
    Hashtable ht = (Hashtable) deleteHT.lastElement();

    currentHT = ht;
  }

  public void startUnDeletingList() {
    Hashtable ht = (Hashtable) deleteListHT.lastElement();

    currentHT = ht;
  }


}
