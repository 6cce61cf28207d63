/*
 * Models a launcher that holds at most one charged body and places it 20 units out along its
 * sight's angle. It also switches its sight between the loaded and unloaded outlines. Changing
 * Direction rotates the sight through rfPropertiesChanged, and the sight's rotate calls
 * replaceBody and writes the angle back into Direction. When the parent is a Track, setAngle picks
 * the orientation from the track section, and friction and reaction requests are passed to the
 * Track; otherwise they do nothing. body is set by rfBodyBorned, taken from the first child on
 * Internalize and cleared by rfBodyKilled.
 */
package daltevex.intcpu.fmsimulator;

import java.applet.AudioClip;
import java.awt.Point;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TDoubleProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TRotatableSight;

        /**
        Пусковое устройство для физических тел.
        Может стоять на рельсе (Track), тогда трение и реакция передаются рельсу.
        */
        public class TFMLauncherBase extends TFMElementBase

        {
            TDoubleProperty Magnitude;
            TDoubleProperty Direction;
            /**
             * The charged body, or null when none is loaded; setAngle checks for null, while
             * replaceBody relies on its try block instead.
             */
            TFMBodyElement body;
            AudioClip connect; // проигрывается при зарядке тела
            /**
            @param SimInfo информация о симуляторе
            @param parent родительский элемент
            */
            public TFMLauncherBase(SimInfoCLASS SimInfo,TElementBase parent)
            {
                super(SimInfo,parent);

                Magnitude=new TDoubleProperty(this, ((Resources)SimInfo).getResource("Strength,_kg*m/sec."), ".magnitude", 0, 1000, 1,200);
                // Direction is kept in degrees and saved under ".direction"; rfPropertiesChanged
                // converts it to radians for the sight.
                Direction=new TDoubleProperty(this, ((Resources)SimInfo).getResource("Direction,_deg."), ".direction", 0, 360, 1,0);
            }

            public TElementBase clone(TElementBase parent)
            {   
                return new TFMLauncherBase(SimInfo,parent);
            }

            protected void fillParentTypesVector()
            {
                // A launcher may sit either directly on the simulator's root element or on a
                // Track.
                addParentType(SimInfo.simulator.rootElement.getClass().getName());
                addParentType("daltevex.intcpu.fmsimulator.Track");
            }

            protected void fillSightVector()
            {
                addSight(new TFMLauncherSight(this,"launcher.gif"));
            }

            /** Humanname:= Launcher
            */
            public String getHumanName()
            {
                return ((Resources)SimInfo).getResource("Launcher");
            }

            public void Initialize()
            {
                super.Initialize();
                // A default (prototype) instance only gets a unique name; only real instances load
                // the sound, and a missing clip leaves connect null.
                if (isDefault()) setUniqueName("Launcher");
                if (!isDefault())
                {
                    connect = SimInfo.getAudioClip("connect.au");
                    if (connect == null)
                    {
                        System.out.println("File connect.au not found.");
                    }
                }
            }

            public void Internalize(SaveRestoreManager srm)
            {
                super.Internalize(srm);
                try
                {
                    // After a restore the first child is taken as the charged body; with no
                    // children or a child of another type, the exception is ignored and body keeps
                    // its previous value.
                    body = (TFMBodyElement) childElements.elementAt(0);
                }
                catch (Exception ex) {}
            }

            public boolean isSelectable()
            {
                return true;
            }

            public void onCSMoving(Point shift)
            {
                // Moving the coordinate system shifts the sight through setRefPoint, so on a Track
                // the shifted point is still corrected by the Track.
                TFMLauncherSight sight = (TFMLauncherSight) getSight(SimInfo.simulator.sightMode);
                sight.TranslateAndRedrawAll(shift);
            }

            /**
            Ставит заряженное тело на место у пусковой установки и обнуляет его скорость.
            */
            public void replaceBody()
            {
                double alpha = ((TRotatableSight) getSight(SimInfo.simulator.sightMode)).getAngle();
                // The body goes 20 units along the sight angle in radians, e.g. alpha = 0 gives
                // (20, 0) and alpha = PI/2 gives (0, 20).
                Point bodyPlace = new Point((int) Math.round(20 * Math.cos(alpha)), (int) Math.round(20 * Math.sin(alpha)));
                try
                {
                    ((TGraphObjectBase) body.getSight(SimInfo.simulator.sightMode)).setRefPoint(bodyPlace);
                    ((TFMEffort) body.Velocity).setVector(0, 0);
                    // If no body is charged, the null body throws inside the try and the call
                    // quietly does nothing.
                    body.clearStrobes();
                    ((TFMLauncherSight) getSight(0)).rfBodyOn();
                }
                catch (Exception ex) {}

            }

            public void rfBodyBorned(TFMBodyElement body)
            {
                this.body = body;

                double alpha = ((TRotatableSight) getSight(SimInfo.simulator.sightMode)).getAngle();

                // The same 20-unit placement as replaceBody; the body's own sight takes degrees,
                // so PI/2 becomes 90.
                Point bodyPlace = new Point((int) Math.round(20 * Math.cos(alpha)), (int) Math.round(20 * Math.sin(alpha)));
                ((TGraphObjectBase) body.getSight(SimInfo.simulator.sightMode)).setRefPoint(bodyPlace);
                ((TFMBodySight) body.getSight(0)).setAngle(180 * alpha / Math.PI);

                ((TFMLauncherSight) getSight(SimInfo.simulator.sightMode)).rfBodyOn();
                try
                {
                    // connect is null when connect.au was not found; the resulting exception is
                    // ignored, so loading still succeeds silently.
                    connect.play();
                }
                catch (Exception e) {}
            }


            public void rfBodyKilled(TElementBase body)
            {
                ((TFMLauncherSight) getSight(SimInfo.simulator.sightMode)).rfBodyOff();
                // The sight is switched to the unloaded outline before the reference is dropped.
                this.body = null;
            }

            public void rfChangeMode(int newmode)
            {
                super.rfChangeMode(newmode);
                // Entering run mode only redraws the unloaded outline; the body reference itself
                // is kept.
                if (newmode == SimInfoCLASS.modeRun)
                {
                    ((TFMLauncherSight) getSight(SimInfo.simulator.sightMode)).rfBodyOff();
                }
            }

            /**
             * The rotation is negative radians, e.g. Direction 90 gives -PI/2, which the sight's
             * rotate maps back to 90, so Direction round-trips; rfEndRotating then re-applies the
             * ref point so a Track can snap it.
             */
            public void rfPropertiesChanged()
            {    // реакция на Direction дается здесь
                 ((TRotatableSight) getSight(SimInfo.simulator.sightMode)).rotate(-Math.PI / 180 * Direction.getValue());
                 ((TRotatableSight) getSight(SimInfo.simulator.sightMode)).rfEndRotating();
            }

            /**
            Поворачивает пусковую установку (и заряженное тело) на угол alpha в градусах,
            если она стоит на рельсе; направление выбирается по участку рельса.
            */
            public void setAngle(double alpha)
            {
                // Off a Track the call is ignored entirely.
                if (getElParent() instanceof Track)
                {
                    double direction = Direction.getValue();
                    // The track section containing the launcher's ref point decides how alpha may
                    // be flipped; values other than 1 to 3 leave alpha as given.
                    int section = ((TrackSight) getElParent().getSight(0)).getHomeSection(
                        ((TGraphObjectBase) getSight(0)).getRefPoint());
                    switch (section)
                    {
                        case 1: {//I
                            // Example: alpha 30, Direction 150 gives alpha1 150 and delta 0, which
                            // is within ±90, so alpha becomes -150 and is later normalised to 210.
                            double alpha1 = 180 - alpha;
                            if (alpha1 < 0)
                                alpha1 += 360;
                            if (alpha1 > 360)
                                alpha1 -= 360;
                            double delta = direction - alpha1;
                            if ( (delta <= 90) && (delta >= -90))
                                alpha -= 180;
                            break;
                        }
                        case 2: { //II
                            // Example: alpha 30, Direction 200 gives delta 170, which falls in
                            // 90..270, so alpha becomes -150 and later 210.
                            double delta = direction - alpha;
                            if (delta < 0)
                                delta += 360;
                            if ( (delta >= 90) && (delta <= 270))
                                alpha -= 180;
                            break;
                        }
                        case 3: {//III
                            double alpha1 = -alpha;
                            if (alpha1 < 0)
                                alpha1 += 360;
                            if (alpha1 > 360)
                                alpha1 -= 360;
                            // Example: alpha 30 gives alpha1 330; with Direction 150 test is -180
                            // + 360 = 180, so alpha becomes 210; with Direction 300 test is 330
                            // and alpha stays 30.
                            double test = direction - alpha1;
                            if (test < 0)
                                test += 360;
                            if ( (test >= 90) && (test <= 270))
                                alpha += 180;
                            break;
                        }
                        case 4: { //IV
                            break;
                        }
                    }
                    // A single wrap brings the flipped angle into 0..360, e.g. -150 becomes 210.
                    if (alpha < 0)
                        alpha += 360;
                    if (alpha > 360)
                        alpha -= 360;
                    if (body != null)
                    {
                        ((TFMBodySight) body.getSight(0)).setAngle(alpha);
                        try
                        {
                            // refine errors on the body are ignored so that the launcher still
                            // rotates.
                            body.refine();
                        }
                        catch (Exception ex) {}
                    }
                    // The sight's rotate takes radians; it also repositions the body through
                    // replaceBody and rewrites Direction.
                    alpha = alpha * Math.PI / 180;
                    ((TFMLauncherSight) getSight(0)).rotate(alpha);
                }
            }

            public void updateFriction(TFMBodyElement body, Force ff, Force rf, double netx, double nety)
            {
                // Only a Track parent computes friction for the body; otherwise ff is left
                // untouched.
                if (getElParent() instanceof Track)
                {
                    ((Track) getElParent()).updateFriction(body, ff, rf, netx, nety);
                }
            }

            public void updateReaction(TFMBodyElement body, Force rf, double netx, double nety)
            {
                // Likewise, reaction is only computed by a Track parent; otherwise rf is left
                // untouched.
                if (getElParent() instanceof Track)
                {
                    ((Track) getElParent()).updateReaction(body, rf, netx, nety);
                }
            }

        }
