/*
 * Contract for objects whose temperature rises by steps and can be read back.
 */
package com.ot.intcips.simulator.spm.common;

public interface Heatable {
  void addTemperature(double temperaturePerStep);
  double getTemperature();
}
