/*
 * Declares a moving body that also holds energy: it exposes its position and velocity as
 * time-based paths, its force, mass and outline points, and recomputes its path for a given time.
 */
package daltevex.intcpu.fm.engine;

import daltevex.intcpu.energytool.EnergyHolderElement;
import daltevex.intcpu.math.DoubleVector;

import java.awt.Point;

public interface Body extends EnergyHolderElement {
	Path getTrajectory();
	Path getVelocity();
	Path[] getBodyTrajectory();
	DoubleVector getForce();
	void setTrajectory(Path _trajectory);
	void setVelocity(Path _velocity);
	Point [] getShape();
	void calculatePath(double currentTime);
	double getMass();
	void addEnergyChangesItem(EnergyChangeItem energyChangeItem);
}
