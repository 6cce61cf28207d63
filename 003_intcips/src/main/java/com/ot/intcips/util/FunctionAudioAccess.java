package com.ot.intcips.util;

import com.ot.intcips.math.Function;
import com.ot.intcips.math.SampledFunction;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

//
// Access to the audio file through *.au format
//
public class FunctionAudioAccess extends AudioAccess
{
  // Write amplitude coefficient
  public double writeAmplitudeCoefficient = 1;

  // Default constructor
  public FunctionAudioAccess()
  {};

  // Constructor with specification of write amplitude coefficient
  public FunctionAudioAccess(double coeff)
  {
    writeAmplitudeCoefficient = coeff;
  }

  // Loads function from the specified input stream
  public SampledFunction readFunction(InputStream is) throws IOException
  {
    progressPercent = 0.0;
    double[] data = null;
    BufferedInputStream bis = new BufferedInputStream(is, 1024);
    DataInputStream dis = new DataInputStream(bis);

    // Read header
    int f_magic = dis.readInt();
    int f_dataLocation = dis.readInt();
    int f_dataSize = dis.readInt();
    int f_dataFormat = dis.readInt();
    // Sampling rate is not used
    dis.readInt();
    int f_channelCount = dis.readInt();
    // The six header ints are 24 bytes. The counter starts at 23 so that the pre-increment checks
    // 24 first; an ID field of N bytes is skipped when dataLocation is 24+N.
    int currentData = 6 * 4 - 1;

    // Skip ID
    while (++currentData != f_dataLocation)
    {
      dis.readByte();
    }

    // Check, if it is a mono mu-law audio
    if ((f_magic == 0x2e736e64) && (f_dataFormat == 1) && (f_channelCount == 1))
    {
      data = new double[f_dataSize];
      double progressStep = 100.0 / f_dataSize;
      for (int i = 0; i < f_dataSize; i++)
      {
        data[i] = ulaw2linear(dis.readByte());
        // Progress stays below 100 during the loop; 100.1 is set after the streams are closed, so
        // callers can tell that the work has finished.
        progressPercent = i * progressStep;
      }

      // Close streams
      dis.close();
      bis.close();
      is.close();
      progressPercent = 100.1;
    }
    else
      throw new IOException("Audio format is not supported");

    // The sample rate from the header is ignored; the step is always 1/8012 s.
    return new SampledFunction(data, 0.0, 1 / 8012.0);
  }

  // Loads function from the specified file name
  public SampledFunction readFunction(String fullFileName) throws IOException
  {
    return readFunction(new FileInputStream(new File(fullFileName)));
  }

  // Writes function to the specified output stream.
  // Only a part of the function with a specified time interval is written.
  public void writeFunction(OutputStream os, Function signal, double beginTime, double endTime)
    throws IOException
  {
    if (beginTime >= endTime)
      throw new IllegalArgumentException("Incorrect time interval");

    progressPercent = 0.0;
    BufferedOutputStream bos = new BufferedOutputStream(os, 1024);
    DataOutputStream dos = new DataOutputStream(bos);

    // Data size
    int dataSize = (int) (8012.0 * (endTime - beginTime));

    // Write header
    dos.writeInt(0x2e736e64);
    // The data offset is 32: 24 header bytes plus the 8 bytes written from sign.
    dos.writeInt(32);
    dos.writeInt(dataSize);
    dos.writeInt(1);
    dos.writeInt(8012);
    dos.writeInt(1);
    for (int i = 0; i < 8; i++)
    {
      dos.writeByte(sign[i]);
    }

    // Fill array
    double progressFactor = 100.0 / (dataSize + 1);
    int[] data = new int[dataSize];
    int max = 0;
    int min = 0;
    for (int i = 0; i < dataSize; i++)
    {
      double t = i / 8012.0;
      data[i] = (int) (writeAmplitudeCoefficient * signal.f(t + beginTime));
      max = max < data[i] ? data[i] : max;
      min = min > data[i] ? data[i] : min;
    }

    // Write normalized (if needed) data to the stream
    double amplification = 1;
    int maxAllowedAmplitude = 32000;
    // Samples are scaled down only when a peak goes beyond ±32000, using the smaller factor of the
    // two sides; e.g. a max of 64000 gives 0.5.
    if (max != 0 && max > maxAllowedAmplitude)
    {
      amplification = maxAllowedAmplitude / (double) max;
    }
    if (min != 0 && min < -maxAllowedAmplitude)
    {
      double newAmplification = maxAllowedAmplitude / (double) Math.abs(min);
      amplification = amplification < newAmplification ? amplification : newAmplification;
    }
    for (int i = 0; i < dataSize; i++)
    {
      // The scaled value is cast to short before mu-law encoding.
      dos.write(linear2ulaw((short) (data[i] * amplification)));
      progressPercent = i * progressFactor;
    }

    // Close stream
    dos.flush();
    dos.close();
    bos.flush();
    bos.close();
    os.flush();
    os.close();
    progressPercent = 100.1;
  }

  // Writes function to the specified file name.
  // Only a part of the function with a specified time interval is written.
  public void writeFunction(String fullFileName, Function signal, double beginTime, double endTime)
    throws IOException
  {
    writeFunction(new FileOutputStream(new File(fullFileName)), signal, beginTime, endTime);
  }
}
