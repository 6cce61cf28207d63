/*
 * Keeps the scene's registry: level-0 rays, higher-level rays, obstacles, sources, their bound
 * segments, and an engine OpticalScheme that receives the physical objects. register and remove
 * route an element by runtime type into these public vectors, and register never adds to beam.
 * recalcState retraces the rays against the shared boundSegment list.
 */
package daltevex.intcpu.lnc.library;

import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Vector;

import daltevex.intcpu.engine.lnc.OpticalScheme;

public class Model {
    public OpticalScheme optScheme;
    public Vector ray;
    public Vector levelRay;
    public Vector beam;
    public Vector object;  // Vector of LNCObject
    public Vector source;  // Vector of SourceBase
    public Vector boundSegment;

    public Model() {
        optScheme = new OpticalScheme();
        ray = new Vector();
        levelRay = new Vector();
        beam = new Vector();
        object = new Vector();
        boundSegment = new Vector();
        source = new Vector();
    }

    /**
     * levelRay is emptied first, then each level-0 ray is traced, then whatever levelRay holds at
     * that point; all rays use the same boundSegment vector.
     */
    public void recalcState() {
        levelRay.removeAllElements();
        for (Enumeration r = ray.elements(); r.hasMoreElements(); ) {
            Ray ray = (Ray)r.nextElement();
            // Holding the ray's monitor excludes other code synchronising on the same ray while
            // its trace is calculated.
            synchronized (ray) {
                ray.calculateTrace(boundSegment);
            }
        }

        for (Enumeration r = levelRay.elements(); r.hasMoreElements(); ) {
            Ray ray = (Ray)r.nextElement();
            synchronized (ray) {
                ray.calculateTrace(boundSegment);
            }
        }
    }

    /**
     * Type checks run in the order shown and only the first matching branch runs. The element is
     * returned, or null if no branch matches.
     */
    public Object register(Object element) {
        if (element instanceof Ray) {
            if (((Ray)element).getLevel() == 0)
                this.ray.addElement(element);
            else
                levelRay.addElement(element);
        }
        else if (element instanceof Beam) {
            // Beam, BeamSpect and Spray are not stored themselves; their rays go straight into ray
            // whatever their level.
            for (Enumeration r = ((Beam)element).rays.elements(); r.hasMoreElements(); )
                ray.addElement(r.nextElement());
        }
        else if (element instanceof BeamSpect) {
            for (Enumeration r = ((BeamSpect)element).rays.elements(); r.hasMoreElements(); )
                ray.addElement(r.nextElement());
        }
        else if (element instanceof Spray) {
            for (Enumeration r = ((Spray)element).rays.elements(); r.hasMoreElements(); )
                ray.addElement(r.nextElement());
        }
        else if (element instanceof Obstacle) {
            Obstacle obstacle = (Obstacle)element;
            // Each bound segment is appended and given this model through setModel; RectForBounds
            // obstacles join object and boundSegment but stay out of optScheme.
            object.addElement(element);
            Bound bound = ((Obstacle)element).getBound();
            for (Enumeration r = bound.elements(); r.hasMoreElements(); ) {
                boundSegment.addElement(r.nextElement());
                ((BoundSegment)boundSegment.lastElement()).setModel(this);
            }

            if (!(obstacle instanceof RectForBounds))
                optScheme.add(((LNCObject)element).getPhysicalObject());
        }
        else if (element instanceof SourceBase) {
            this.source.addElement(element);
            optScheme.add(((LNCObject)element).getPhysicalObject());
        }
        else if (element instanceof LightMeter) {
            optScheme.add(((LNCObject)element).getPhysicalObject());
        }
        else
            return null;

        return element;
    }

    /**
     * Undoes register branch by branch and returns true for any input, unmatched types included;
     * Vector.removeElement drops only the first equal entry.
     */
    public boolean remove(Object element) {
        if (element instanceof Ray) {
            if (((Ray)element).getLevel() == 0)
                this.ray.removeElement(element);
            else
                levelRay.removeElement(element);
        }
        else if (element instanceof Beam) {
            for (Enumeration r = ((Beam)element).rays.elements(); r.hasMoreElements(); )
                ray.removeElement(r.nextElement());
        }
        else if (element instanceof BeamSpect) {
            BeamSpect beamSpect = (BeamSpect)element;
            for (Enumeration r = beamSpect.rays.elements(); r.hasMoreElements(); )
                ray.removeElement(r.nextElement());
        }
        else if (element instanceof Spray) {
            Spray spray = (Spray)element;
            for (Enumeration r = spray.rays.elements(); r.hasMoreElements(); )
                ray.removeElement(r.nextElement());
        }
        else if (element instanceof Obstacle) {
            Obstacle obstacle = (Obstacle)element;
            object.removeElement(element);
            Bound bound = ((Obstacle)element).getBound();
            for (Enumeration r = bound.elements(); r.hasMoreElements(); ) {
                boundSegment.removeElement(r.nextElement());
            }

            if (!(obstacle instanceof RectForBounds))
                optScheme.remove(((LNCObject)element).getPhysicalObject());
        }
        else if (element instanceof SourceBase) {
            this.source.removeElement(element);
            optScheme.remove(((LNCObject)element).getPhysicalObject());
        }
        else if (element instanceof LightMeter) {
            optScheme.remove(((LNCObject)element).getPhysicalObject());
        }

        return true;
    }

    public void show(Graphics g) {
    }
}
