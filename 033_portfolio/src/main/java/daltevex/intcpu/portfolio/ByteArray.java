/*
 * Serializable holder for a byte array, either one that is passed in or a new zero-filled array of
 * length n.
 */
package daltevex.intcpu.portfolio;

import java.io.Serializable;

public class ByteArray implements Serializable
 {
 public byte[] array; // можно сделать friendly

 public ByteArray( byte[] array )
  {
  this.array = array;
  }

 public ByteArray( int n )
  {
  this.array = new byte[n];
  }
 }
