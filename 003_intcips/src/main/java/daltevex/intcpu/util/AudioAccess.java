package daltevex.intcpu.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes Sun audio (.au) files in the one format the simulators use: 8-bit u-law, mono,
 * 8012 samples a second, data starting at byte 32. Samples are 16-bit signed linear values.
 * Its progress can be traced while a file is read or written.
 */
public class AudioAccess implements Traceable {

  /** Magic number ".snd" that starts every .au file. */
  public static final int AU_MAGIC = 0x2e736e64;

  /** Samples a second written to the header. */
  public static final int SAMPLE_RATE = 8012;

  /**
   * The 8 bytes written after the 24 header bytes, so the data starts at byte 32 (an empty
   * annotation field).
   */
  public static final byte[] sign = {0, 0, 0, 0, 0, 0, 0, 0};

  /** u-law bias and the largest magnitude that can be encoded. */
  private static final int BIAS = 0x84;
  /**
   * 32635 plus BIAS is 32767, so the biased magnitude always fits in 15 bits.
   */
  private static final int CLIP = 32635;

  /** Percent of the current read or write done; above 100 when finished. */
  protected double progressPercent = 0;

  public AudioAccess() {
  }

  /**
   * Encodes a 16-bit signed linear sample as an 8-bit u-law byte (G.711).
   */
  public static byte linear2ulaw(short sample) {
    int s = sample;
    // Sign extension copies bit 15 into bit 7 of s >> 8, so sgn is 0x80 for a negative sample and
    // 0 otherwise.
    int sgn = (s >> 8) & 0x80;
    if (sgn != 0)
      s = -s;
    // -32768 negates to 32768 in an int and is clipped like any other magnitude above CLIP.
    if (s > CLIP)
      s = CLIP;
    s += BIAS;
    // The exponent is the position of the highest set bit above bit 7.
    int exponent = 7;
    for (int mask = 0x4000; (s & mask) == 0 && exponent > 0; exponent--, mask >>= 1)
      ;
    int mantissa = (s >> (exponent + 3)) & 0x0F;
    // For example, 0 becomes 132, exponent 0, mantissa 0, so the result is 0xFF; ulaw2linear turns
    // 0xFF back into 0.
    return (byte) ~(sgn | (exponent << 4) | mantissa);
  }

  /**
   * Decodes an 8-bit u-law byte into a 16-bit signed linear sample (G.711).
   */
  public static short ulaw2linear(byte ulaw) {
    int b = ~ulaw & 0xFF;
    int exponent = (b >> 4) & 0x07;
    int mantissa = b & 0x0F;
    // The inverse of linear2ulaw: rebuild the biased magnitude from the exponent and the mantissa,
    // then take off the bias.
    int sample = (((mantissa << 3) + BIAS) << exponent) - BIAS;
    return (short) (((b & 0x80) != 0) ? -sample : sample);
  }

  public double getProgressPercent() {
    return progressPercent;
  }

  /**
   * Reads the samples of an .au stream; the stream is closed afterwards.
   * @throws IOException if the stream is not 8-bit u-law mono audio
   */
  public short[] read(InputStream is) throws IOException {
    progressPercent = 0;
    DataInputStream dis = new DataInputStream(new BufferedInputStream(is, 1024));
    try {
      int magic = dis.readInt();
      int dataLocation = dis.readInt();
      int dataSize = dis.readInt();
      int dataFormat = dis.readInt();
      dis.readInt(); // sample rate: every file is taken as SAMPLE_RATE
      int channelCount = dis.readInt();
      if (magic != AU_MAGIC || dataFormat != 1 || channelCount != 1)
        throw new IOException("Audio format is not supported");
      // skip the annotation up to the data
      for (int i = 24; i < dataLocation; i++)
        dis.readByte();
      // The header's data size sets the array length; a stream that ends sooner throws
      // EOFException, and the finally block still closes it.
      short[] data = new short[dataSize];
      // The +1 keeps progress below 100 in the loop: 99 samples give a step of 1.0, ending at 98;
      // 100.1 then marks the end.
      double progressStep = 100.0 / (dataSize + 1);
      for (int i = 0; i < dataSize; i++) {
        data[i] = ulaw2linear(dis.readByte());
        progressPercent = i * progressStep;
      }
      progressPercent = 100.1;
      return data;
    } finally {
      dis.close();
    }
  }

  /**
   * Reads the samples of the .au file with the given full name.
   */
  public short[] read(String fullFileName) throws IOException {
    return read(new FileInputStream(new File(fullFileName)));
  }

  public void resetProgressPercent() {
    progressPercent = 0;
  }

  /**
   * Reading and writing are done by direct calls, so there is nothing to do here.
   */
  public void work() {
  }

  /**
   * Writes the samples as an .au stream; the stream is flushed and closed afterwards.
   */
  public void write(OutputStream os, short[] data) throws IOException {
    // Checked before anything is written to the stream.
    if (data == null)
      throw new IllegalArgumentException("Data is null");
    progressPercent = 0;
    DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(os, 1024));
    try {
      dos.writeInt(AU_MAGIC);
      // 24 header bytes plus 8 padding bytes put the data at byte 32.
      dos.writeInt(24 + sign.length); // where the data starts
      dos.writeInt(data.length);
      dos.writeInt(1); // 8-bit u-law
      dos.writeInt(SAMPLE_RATE);
      dos.writeInt(1); // mono
      for (int i = 0; i < sign.length; i++)
        dos.writeByte(sign[i]);
      double progressFactor = 100.0 / (data.length + 1);
      for (int i = 0; i < data.length; i++) {
        // write(int) keeps only the low 8 bits, which is the u-law byte.
        dos.write(linear2ulaw(data[i]));
        progressPercent = i * progressFactor;
      }
      dos.flush();
    } finally {
      dos.close();
    }
    // Reached only after a successful close; after an exception the progress stays where it
    // stopped.
    progressPercent = 100.1;
  }
}
