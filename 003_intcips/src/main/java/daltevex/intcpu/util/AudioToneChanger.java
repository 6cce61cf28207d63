package daltevex.intcpu.util;

import daltevex.intcpu.math.PowerFFT;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <P>Этот класс описывает изменение тона аудиосигнала. При этом длина аудиодорожки остаётся прежней,
 * просто меняется её окраска. Базовая идея алгоритма состоит в том, что можно разложить сложный сигнал
 * на отдельные компоненты, то есть представить его в виде спектра. Для изменения тона нужно взять
 * данный сигнал, разложить его на спектр, а затем "сжать" его в некоторое количество раз. То есть
 * сжать ось частот на этом спектре, так чтобы величины амплитуд гармоник остались прежними. При
 * этом получается, что волны сжимаются в некоторое количество раз и сигнал информационно оказывается
 * таким же как оригинал, но расстояние между его отдельными перепадами сжато или разжато на соответствующую
 * величину.
 * </P>
 */
public class AudioToneChanger implements Traceable {
  /**
   * Процент выполнения работы
   */
  protected double progressPercent = 0;

  public static final int bufferSize = 1024;
  public static final int transformStep = 300;

  /**
   * Изменить тон аудиосигнала.
   * @param source первоначальный сигнал
   * @param factor коэффициент преобразования тона
   * @return сигнал с измененным тоном аудиодорожки
   */
  public short[] changeTone (short[] source, double factor) {
    if (factor <= 0) {
      throw new IllegalArgumentException ("Factor is lower zero");
    }
    if (source == null) {
      throw new IllegalArgumentException ("Source array is null");
    }
    // Inputs shorter than one window cannot be transformed at all.
    if (source.length < bufferSize) {
      throw new IllegalArgumentException ("Too small source array (length < " + bufferSize + ")");
    }

    short[] dest = new short[source.length];

    double[] re_signal = new double[bufferSize];
    double[] im_signal = new double[bufferSize];
    double[] re_spectrum = new double[bufferSize];
    double[] im_spectrum = new double[bufferSize];
    double[] re_prev_spectrum = new double[bufferSize];
    double[] im_prev_spectrum = new double[bufferSize];

    // Windows of bufferSize samples centred on shift advance by transformStep, so consecutive
    // windows overlap; the loop stops while a full window still fits inside source.
    for (int shift = bufferSize / 2; shift < source.length - bufferSize / 2; shift += transformStep) {
      for (int j = 0; j < bufferSize; j++) {
        re_signal[j] = source[j + shift - bufferSize/2];
        im_signal[j] = 0;
      }

      PowerFFT.oneDimFFT(re_signal, im_signal, re_spectrum, im_spectrum);

      // Спектр плавно переходит от предыдущего окна к текущему
      for (int j = -transformStep; j < 0; j++) {
        double currentPart = 1 + j / (double)transformStep;
        double prevPart = 1 - currentPart;
        // On the first window the previous spectrum is still all zeros, so samples from shift -
        // transformStep up to shift come out faded in from silence; samples before that and after
        // the last shift stay 0.
        int tempIndex = j + shift;

        for (int k = 0; k < bufferSize / 2; k++) {
          // Only the lower half of the bins is summed, because a real input gives a mirrored upper
          // half.
          double a = 4 * (re_spectrum[k] * currentPart + re_prev_spectrum[k] * prevPart) / Math.sqrt(bufferSize);
          double b = -4 * (im_spectrum[k] * currentPart + im_prev_spectrum[k] * prevPart) / Math.sqrt(bufferSize);

          // Multiplying the frequency by factor stretches or squeezes the frequency axis while
          // keeping the amplitudes; the sum is narrowed to short on every addition and is not
          // clipped, so large values wrap.
          dest[tempIndex] += a * Math.cos(factor * 2 * Math.PI * k * tempIndex / bufferSize) + b * Math.sin(factor * 2 * Math.PI * k * tempIndex / bufferSize);
        }
      }

      // The current spectrum is kept so the next step can blend from it.
      for (int j = 0; j < bufferSize; j++) {
        re_prev_spectrum[j] = re_spectrum[j];
        im_prev_spectrum[j] = im_spectrum[j];
      }
    }

    return dest;
  }

  /**
   * To change the tone of a signal read from a file and write the result to another file
   * @param soureFullFileName full name of the source file
   * @param destFullFileName full name of the destination file
   * @param factor tone conversion factor
   */
  public void changeTone(String soureFullFileName, String destFullFileName, double factor) {
    try {
      short[] source_array = new AudioAccess().read(soureFullFileName);
      short[] dest_array = changeTone(source_array, factor);
      // The output stream is not closed here.
      new AudioAccess().write(new FileOutputStream(new File(destFullFileName)), dest_array);
    } catch (IOException e) {
      Utilites.print("File creation failed");
    }
  }

  // <editor-fold defaultstate="collapsed" desc=" Implementation of the Traceable interface ">

  public double getProgressPercent() {
    return progressPercent;
  }

  public void resetProgressPercent() {
    progressPercent = 0;
  }

  public void work() {
  }

  // </editor-fold>

  /**
   * To write the source signal spectrum to a file
   * @param source source signal to be converted
   * @param fullFileName full file name
   */
  public void writeSpectrumChanges (short[] source, String fullFileName) {
    try {
      // Trailing samples that do not fill a whole window are skipped.
      int steps = source.length / bufferSize;
      double[] re_input = new double[bufferSize];
      double[] im_input = new double[bufferSize];
      double[] re_output = new double[bufferSize];
      double[] im_output = new double[bufferSize];
      File file = new File(fullFileName);
      FileOutputStream fos = new FileOutputStream(file);
      DataOutputStream dos = new DataOutputStream(fos);

      for (int i = 0; i < steps; i++) {
        int shift = bufferSize * i;

        for (int j = 0; j < bufferSize; j++) {
          re_input[j] = source[j + shift];
          im_input[j] = 0;
        }

        // The first column is the window start in seconds, assuming a sample rate of 8012 per
        // second; for example window 2 gives 2048 / 8012, about 0.256.
        dos.writeBytes(new Double(i * bufferSize / 8012.).toString());
        dos.writeBytes("\t");
        PowerFFT.oneDimFFT(re_input, im_input, re_output, im_output);

        // Each row holds the magnitudes of the lower half of the bins, tab separated and ending in
        // CRLF.
        for (int j = 0; j < bufferSize / 2; j++) {
          dos.writeBytes(new Double(Math.sqrt(re_output[j] * re_output[j] + im_output[j] * im_output[j]))
              .toString());
          dos.writeBytes("\t");
        }
        dos.writeBytes("\r\n");
      }
      dos.flush();
      fos.flush();
    } catch (IOException e) {
      Utilites.print(e.toString());
    }
  }
}
