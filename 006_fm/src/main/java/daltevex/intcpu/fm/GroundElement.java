package daltevex.intcpu.fm;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.energytool.EnergyChange;
import daltevex.intcpu.energytool.EnergyChangeAdapter;
import daltevex.intcpu.fm.engine.Body;
import daltevex.intcpu.fm.engine.CompaundPath;
import daltevex.intcpu.fm.engine.EnergyChangeItem;
import daltevex.intcpu.fm.engine.Interactable;
import daltevex.intcpu.fm.engine.InteractionEvent;
import daltevex.intcpu.fm.engine.Path;
import daltevex.intcpu.fm.engine.PointPath;
import daltevex.intcpu.math.DoubleVector;
import daltevex.intcpu.math.Segment;

import java.awt.Color;
import java.awt.Rectangle;

public class GroundElement extends TElementBase implements Interactable {

	public GroundElement(SimInfoCLASS SimInfo, TElementBase parent) {
		super(SimInfo, parent);

	}

	@Override
	public TElementBase clone(TElementBase parent) {
		return new GroundElement(super.SimInfo, parent);
	}

	@Override
	public void correctPath(Body body, double fromTime) {
		InteractionEvent e = interact(body, fromTime);

		if (e != null) {
			// calculate of energy change
			DoubleVector v = new DoubleVector(body.getVelocity().getX(e.time),
					body.getVelocity().getY(e.time));
			// Kinetic energy at impact, m*v^2/2; for a 2 kg body at 3 m/s it is 9 J.
			double energy = (v.abs() * v.abs() * body.getMass()) / 2;

			// construct new body trajectory after point (Xc, Yc). xC, Yc - point of collision.
			CompaundPath newTrajectory = new CompaundPath(
					body.getTrajectory(), new PointPath(e.x, e.y), e.time);
			body.setTrajectory(newTrajectory);

			// construct new body velocity after point (Xc, Yc). xC, Yc - point
			// of collision.
			CompaundPath newVelocity = new CompaundPath(body.getVelocity(),
					new PointPath(0, 0), e.time);
			body.setVelocity(newVelocity);

			// Add new energy change item.
			body.addEnergyChangesItem(new GroundEnergyChangeItem(energy, e.time));
		}
	}

	@Override
	public void fillSightVector() {
		addSight(new GroundSight(this));
	}

	public Segment getGroundSegment() {
		double xScale = ((FMRootElement) super.SimInfo.simulator.rootElement)
				.getXScale();
		double yScale = ((FMRootElement) super.SimInfo.simulator.rootElement)
				.getYScale();
		double xCenter = ((FMRootElement) super.SimInfo.simulator.rootElement)
				.getXCenter();
		double yCenter = ((FMRootElement) super.SimInfo.simulator.rootElement)
				.getYCenter();

		Rectangle rect = ((TGraphObjectBase) getCurrentSight())
				.globalGetRoughRect();

		// Converts the sight's screen rectangle to world units using the root element's centre and
		// scale; the segment is horizontal at the rectangle's top edge.
		return new Segment((rect.x + xCenter) * xScale,
				(rect.y + yCenter) * yScale, (rect.x
						+ rect.width + xCenter)
						* xScale, (rect.y + yCenter) * yScale);
	}

	/**
	 * Part of the impact energy that goes away as heat.
	 * 
	 * @param energy - the impact energy
	 * @return the heat part of the energy
	 */
	public double getHeatEnergy(double energy) {
		// The four shares 0.3, 0.2, 0.1 and 0.4 add up to the whole impact energy.
		return 0.3 * energy;
	}

	/**
	 * Part of the impact energy that goes into changing the shape.
	 * 
	 * @param energy - the impact energy
	 * @return the shape part of the energy
	 */
	public double getShapeEnergy(double energy) {
		return 0.2 * energy;
	}

	/**
	 * Part of the impact energy that goes away as sound.
	 * 
	 * @param energy - the impact energy
	 * @return the sound part of the energy
	 */
	public double getSoundEnergy(double energy) {
		return 0.1 * energy;
	}

	/**
	 * Part of the impact energy that raises the temperature.
	 * 
	 * @param energy - the impact energy
	 * @return the thermal part of the energy
	 */
	public double getTemperatureEnergy(double energy) {
		return 0.4 * energy;
	}

	@Override
	public void Initialize() {
		super.Initialize();

		if (isDefault()) {
			setUniqueName(((Resources) super.SimInfo)
					.getResource("Ground_4"));
		}
	}

	/**
	 * Realization for Interactable interface
	 * 
	 * @see Interactable
	 */
	public InteractionEvent interact(Body body, double fromTime) {

		// CPFBody instances never interact with the ground.
		if (body instanceof CPFBody)
			return null;

		Path trajectory = body.getTrajectory();
		Path velocity = body.getVelocity();

		Segment goundSegment = getGroundSegment();

		double[] points = new double[0];
		Path[] path = body.getBodyTrajectory();

		if (path != null)
			for (int i = 0; i < path.length; i++) {
				// Each path piece reports the times at which it crosses the height y1 between x1
				// and x2; a null result counts as no crossing.
				double[] intersections = path[i].intersect(goundSegment.x1,
						goundSegment.x2, goundSegment.y1);
				if (intersections == null)
					intersections = new double[0];

				double[] pointsNew = new double[points.length
						+ intersections.length];

				System.arraycopy(points, 0, pointsNew, 0, points.length);
				System.arraycopy(intersections, 0, pointsNew, points.length,
						intersections.length);

				points = pointsNew;
			}

		// No crossing on any path segment means no interaction; an empty or null segment list ends
		// up here too.
		if ((points == null) || (points.length <= 0))
			return null;

		boolean intersect = false;
		double minTime = fromTime;

		// Takes the earliest crossing at or after fromTime where the body moves downward; upward
		// crossings are ignored so a body leaving the ground does not hit it again.
		for (int i = 0; i < points.length; i++)
			if ((points[i] >= fromTime) && (velocity.getY(points[i]) < 0)) {
				minTime = intersect ? Math.min(minTime, points[i]) : points[i];
				intersect = true;
			}

		return intersect ? new InteractionEvent(trajectory.getX(minTime),
				trajectory.getY(minTime), minTime) : null;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public void rfPropertiesChanged() {
		super.rfPropertiesChanged();
	}

	class GroundEnergyChangeItem extends EnergyChangeItem {

		protected double energy = 0;

		protected long time = 0;

		public GroundEnergyChangeItem(double energy, double time) {
			this.energy = energy;
			// Time is stored in milliseconds to match the long bounds of getEnergyChanges; 1.25 s
			// becomes 1250.
			this.time = (long) (time * 1000);
		}

		@Override
		public EnergyChange[] getEnergyChanges(long beginTime, long endTime) {

			// The change is reported only in a window that contains the impact instant, and null
			// otherwise.
			if ((beginTime > time) || (endTime < time))
				return null;

			EnergyChange[] changes = new EnergyChange[4];
			changes[0] = new EnergyChangeAdapter(SimInfo,
					getTemperatureEnergy(energy), true, "THERMAL", "THERMAL",
					new Color(100, 255, 100));
			changes[1] = new EnergyChangeAdapter(SimInfo,
					getShapeEnergy(energy), true, "Internal_(Shape)_1",
					"Internal_(Shape)_2", new Color(100, 255, 100));
			// Heat and sound are given as negative amounts, while thermal and shape are positive.
			changes[2] = new EnergyChangeAdapter(SimInfo, -getHeatEnergy(energy),
					false, "HEAT", "HEAT", Color.blue);
			changes[3] = new EnergyChangeAdapter(SimInfo,
					-getSoundEnergy(energy), false, "SOUND",
					"Mechanical_(Sound)_3", Color.blue);
			return changes;
		}

	}
}
