/*
 * Graph value for the total-force meter that returns the meter's stored curdata on every call. It
 * never computes a reading itself, so it shows whatever TMpTFMeter.getData last produced.
 */
package daltevex.intcpu.simulator.spm.MpSim;

import java.awt.Color;

import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;

class TMpTFMeterValue extends ColoredTitleGraphValueAdapter
{

TMpTFMeterValue(
	final TMpTFMeter meter,
	final double minValue, final double maxValue,
	final String name, final String title,
	final Color graphColor, final Color titleColor)
    {
    super(minValue, maxValue, name, title, graphColor, titleColor);
    this.meter = meter;
        }

private final TMpTFMeter meter;

public double getValue()
    {
	return meter.curdata;
    }

}
