package daltevex.intcpu.math;

public class PowerFFT {
  /**
   * Discrete Fast Fourier Transformation.
   *
   * Provides one- and two-dimensional FFT. Array lengths must be a
   * power of 2; the two-dimensional transform works only with
   * square arrays.
   */

  private static int prepared = -1;
  private static int[] pos;
  private static double[] re_mul, im_mul;


  private static final void cleanupFFT() {
    pos = null;
    re_mul = null;
    im_mul = null;
    prepared = 0;
    //trying to free memory
    System.gc();
  }

/*
Inversion-reflection of fields by X and Y
*/
  public static void invertSpectum(double[][] _swp) {
    int _n = _swp.length;
    for (int i=0; i<_n; i++){
      // Index 0 maps to itself and any other i maps to n-i, so each row is reflected around the
      // zero frequency.
      int ni = (i==0)?0:_n-i;
      // Only columns up to n/2 are visited in each row because every visit swaps a pair of
      // elements; columns that map to themselves are swapped from one row of each pair only.
      for (int j=0; j<=(_n/2); j++){
        double tmp = _swp[i][j];
        int nj = (j==0)?0:_n-j;
        if ((nj == j) && (ni <= i)) continue;
        _swp[i][j] = _swp[ni][nj];
        _swp[ni][nj] = tmp;
      }
    }
  }
  
  /* log2(n) function for power of 2 */
  private static final int log2(int n) {
    int i = 0;
    while ((n = n / 2) != 0) i++;
    return i;
  }

  /*
   * oneDimFFT
   *
   * Purpose :Performs discrete Fourier Transform of
   *  two input arrays (re_in and im_in) and returns two resulting
   *  arrays (re_out and im_out). The input arrays are used as
   *  scratch space and are overwritten.
   *
   * Requires: the length of all four arrays must be a power of two.
   * All four arrays must have the same length.
   *
   * @param re_in Real component of data
   * @param im_in Imaginary component of data
   * @param re_out Real part of Fourier Transform result
   * @param im_out Imaginary part of Fourier Transform result
   * @return True if success, false if the lengths differ
   */
  public static final synchronized boolean oneDimFFT(double[] re_in, 
                                            double[] im_in, 
                                            double[] re_out, 
                                            double[] im_out) {

    int n = re_in.length;
    if (! ((n == im_in.length) && (n == re_out.length) && (n == im_out.length)))
        return false;

    // The tables are rebuilt only when the length changes, so alternating lengths pays for a
    // rebuild on every call.
    if (n != prepared) prepareFFT(n);

    int steps = log2(n);

    //now the main loop for calculation:

    double[] re_cur_in = re_in;
    double[] im_cur_in = im_in;
    double[] re_cur_out = re_out;
    double[] im_cur_out = im_out;
    int i;
    for (i = 0; i < steps; i++) {
      // The mask clears the low i bits of k, so stage i uses every 2^i-th multiplier; for n=8 at
      // stage 1, k=3 gives index 2.
      int k_mask = -1 << i;
      int in_ptr1 = 0;
      int in_ptrN2 = n / 2;
      int out_ptr = 0;
      for (int k = 0; k < n / 2; k++) {

        // Each butterfly sums elements n/2 apart and writes them to adjacent slots, and the
        // difference goes to the next slot after its twiddle rotation.
        re_cur_out[out_ptr] = re_cur_in[in_ptr1] + re_cur_in[in_ptrN2];
        im_cur_out[out_ptr] = im_cur_in[in_ptr1] + im_cur_in[in_ptrN2];
        out_ptr++;

        double re_temp = re_cur_in[in_ptr1] - re_cur_in[in_ptrN2];
        double im_temp = im_cur_in[in_ptr1] - im_cur_in[in_ptrN2];

        int temp_index = k & k_mask;

        re_cur_out[out_ptr] = re_mul[temp_index] * re_temp - im_mul[temp_index] * im_temp;
        im_cur_out[out_ptr] = re_mul[temp_index] * im_temp + im_mul[temp_index] * re_temp;
        out_ptr++;

        in_ptr1++;
        in_ptrN2++;
      }
      // Input and output arrays swap roles after each stage, which is why the caller's input
      // arrays are overwritten.
      double[] re_temp_array = re_cur_in;
      double[] im_temp_array = im_cur_in;
      re_cur_in = re_cur_out;
      im_cur_in = im_cur_out;
      re_cur_out = re_temp_array;
      im_cur_out = im_temp_array;
    }

    // After the last swap, the finished stage is in the "cur_in" arrays, and it is scattered
    // through the bit-reversal table into the spare pair.
    for (i = 0; i < n; i++) {
        re_cur_out[pos[i]] = re_cur_in[i];
        im_cur_out[pos[i]] = im_cur_in[i];
    }

    // The copy is skipped only when the result already sits in re_out and im_out.
    if ((re_cur_out != re_out) && (im_cur_out != im_out)) {
      for (i = 0; i < n; i++) {
        re_out[i] = re_cur_out[i];
        im_out[i] = im_cur_out[i];
      }
    }

    // Scaling by 1/sqrt(n) instead of 1/n makes the transform unitary; for n=16 every value is
    // multiplied by 0.25.
    double normalFactor = 1.0 / Math.sqrt(n);
    for (i = 0; i < n; i++) {
      re_out[i] *= normalFactor;
      im_out[i] *= normalFactor;
    } //normalization

    return true;
  }


  private static final void prepareFFT(int n) {
    // The fields are released before the tables are reallocated; prepared starts at -1, so the
    // first call also goes through cleanup.
    if (prepared != 0) cleanupFFT();

    prepared = n;

    re_mul = new double[n / 2];
    im_mul = new double[n / 2];

    setupMultipliers(re_mul, im_mul);

    pos = new int[n];

    setupRenumbering(n, pos);
  }

  private static final void setupMultipliers(double[] re_mul, 
                                             double[] im_mul) {
    int n = re_mul.length;

    // The step angle is PI/(n/2) measured over the full length, so the multipliers are
    // e^(i*2*PI*k/N) for k below N/2.
    double re_root1 = Math.cos(Math.PI / n);
    double im_root1 = Math.sin(Math.PI / n);

    re_mul[0] = 1;
    im_mul[0] = 0;
    for (int i = 1; i < n; i++) {

      // Each multiplier is the previous one rotated by the root, so rounding error adds up along
      // the table.
      re_mul[i] = re_mul[i - 1] * re_root1 - im_mul[i - 1] * im_root1;
      im_mul[i] = re_mul[i - 1] * im_root1 + im_mul[i - 1] * re_root1;
    }                
  }

  /* bit-reversal renumbering of indices */
  private static final void setupRenumbering(int n, int[] renum) {

    int mb = n / 2;
    for (int i = 0; i < n; i++) {
      int tb = 1;
      int res = 0;
      // The loop walks the bits from the lowest upward and mirrors each one; for n=8, i=1 becomes
      // 4 and i=3 becomes 6.
      for (int ob = mb; ob != 0; ob /= 2) {
        if ((i & tb) != 0) res |= ob;
        tb *= 2;
      }
      renum[i] = res;
    }
  }

/*
Two-dimensional FFT
 */
  public static boolean twoDimFFT( double[][] re_in, double[][] im_in, 
                                   double[][] re_out, double[][] im_out) {
    // The array must be square because the row length is taken to be re_in.length.
    int length = re_in.length;
    double[] re_tmp1 = new double[length];
    double[] im_tmp1 = new double[length];
    double[] re_tmp2 = new double[length];
    double[] im_tmp2 = new double[length];
    for (int i=0; i<length; i++) {
      double[] re_tmpX = re_in[i];
      double[] im_tmpX = im_in[i];
      for (int j=0; j<length; j++) {
        re_tmp1[j] = re_tmpX[j];
        im_tmp1[j] = im_tmpX[j];
      }
      // The rows are copied first because oneDimFFT overwrites its input arrays, which would
      // otherwise be the caller's data.
      oneDimFFT(re_tmp1,im_tmp1,re_out[i],im_out[i]); 
    }
    // Columns are transformed through temporary buffers because a column is not a contiguous
    // array.
    for (int j=0; j<length; j++) {
      for (int i=0; i<length; i++) {
        re_tmp1[i] = re_out[i][j];
        im_tmp1[i] = im_out[i][j];
      }
      oneDimFFT(re_tmp1,im_tmp1,re_tmp2,im_tmp2); 
      for (int i=0; i<length; i++) {
        re_out[i][j] = re_tmp2[i];
        im_out[i][j] = im_tmp2[i];
      }
    }

    return true;
  }



}
