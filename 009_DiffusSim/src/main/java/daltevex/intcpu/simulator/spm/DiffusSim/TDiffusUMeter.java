/*
 * An abstract diffusion meter whose particle type the user picks from four localized choices, and
 * whose sight is colored with that type's color from the attached ultrascope. On its first
 * placement its sight records whether it sits in the upper half and which socket it is in
 * (m_isUpper, m_number), and both values are saved and restored with the meter.
 * rfPropertiesChanged refreshes the data and recolors the sight and its label. It adds a special
 * case for an open container. Subclasses supply getMeterName.
 */
package daltevex.intcpu.simulator.spm.DiffusSim;

import daltevex.intcpu.cs.GEGraphObjectBase;
import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.graphtool.ColoredTitleGraphValueAdapter;
import daltevex.intcpu.graphtool.GraphValue;
import daltevex.intcpu.graphtool.GraphValueProducer;
import daltevex.intcpu.simulator.spm.common.TSpmMeterBase;
import daltevex.intcpu.simulator.spm.common.TSpmRectMeterSight;
import daltevex.intcpu.simulator.spm.common.TSpmUltrascopeMeter;

import java.awt.Color;
import java.util.Vector;

abstract public class TDiffusUMeter extends TSpmUltrascopeMeter implements GraphValueProducer
{
        /**
         * Socket index written by the sight on first placement; getMeterTypeByNumber turns 0 to 3
         * into a corner label.
         */
        protected int m_number;
    /**
     * The single value handed to the graph tool through getGraphValues.
     */
    ColoredTitleGraphValueAdapter value;

        public boolean m_isUpper;
        /**
         * Four choices, defaulting to the medium label; rfPropertiesChanged and getColor read its
         * value.
         */
        public TBoolswitchProperty particlesType;        // Particle_Type

        private String m_name;

        public TDiffusUMeter(SimInfoCLASS simInfo, TElementBase aParent, String _name)
        {
                super(simInfo, aParent, ((Resources)simInfo).getResource("Container_1"));
                m_name = _name;
                // The order of addElement sets the order of the choices the user sees.
                Vector choices = new Vector();
                choices.addElement(((Resources)simInfo).getResource("small_2"));
                choices.addElement(((Resources)simInfo).getResource("medium_3"));
                choices.addElement(((Resources)simInfo).getResource("large_4"));
                choices.addElement(((Resources)simInfo).getResource("blue_5"));
                particlesType = new TBoolswitchProperty(this,
                ((Resources)simInfo).getResource("Particle_Type_6"), "Particle_Type",
                ((Resources)simInfo).getResource("medium_3"), choices);

        }

        /**
         * Base fields are written first, then the two keys that Internalize reads back.
         */
        public void Externalize(SaveRestoreManager srm)
            {
                super.Externalize(srm);
                srm.saveField("isUpper", m_isUpper);
                srm.saveField("m_number", m_number);
            }
        protected void fillParentTypesVector()
            {
                addParentType("daltevex.intcpu.simulator.spm.DiffusSim.TDiffusUltrascope");
            }

        protected void fillSightVector()
            {
                // The color is taken once, at creation; with no data speaker yet it is white, so
                // rfPropertiesChanged recolors the sight later.
                addSight(new TDiffusUMeterSight(this, m_name,  getColor(), Color.darkGray,
                            50, 40, 64, 3, 17));
            }

        public Color getColor()
        {
                // White is the fallback while the meter is not connected to a data speaker.
                Color col = Color.white;
                if (getDataSpeaker() != null)
                        {
                                // Casting assumes the data speaker is always a TDiffusUltrascope,
                                // the only parent type this meter allows.
                                col = ((TDiffusUltrascope)getDataSpeaker()).getParticlesColor(particlesType.getValue());
                        }
                return col;
        }
 public GraphValue[] getGraphValues()
    {
        // A new one-element array is built on each call, wrapping the same value object.
        GraphValue [] val = new GraphValue[1];
        val[0]=value;
        return val;
    }
        abstract public String getMeterName();

        public String getMeterTypeByNumber(int _n)
        {
                // For example, 2 gives the Bottom_Left label; any other number, negative ones
                // included, falls through to the empty string.
                if (_n == 0)
                        {
                                return ((Resources)SimInfo).getResource("(Top_Left)_12");
                        }
                if (_n == 1)
                        {
                                return ((Resources)SimInfo).getResource("(Top_Right)_13");
                        }
                if (_n == 2)
                        {
                                return ((Resources)SimInfo).getResource("(Bottom_Left)_14");
                        }
                if (_n == 3)
                        {
                                return ((Resources)SimInfo).getResource("(Bottom_Right)_15");
                        }
                else
                        {
                                return "";
                        }
        }

        public void Internalize(SaveRestoreManager srm)
            {
                super.Internalize(srm);

                // When a key is absent, the current field value is kept as the default.
                m_isUpper = srm.getBoolean("isUpper", m_isUpper);
                m_number = srm.getInteger("m_number", m_number);
            }

        public void rfPropertiesChanged()
        {
                // Data is refreshed before the sight is recolored, so getColor reads the current
                // ultrascope state.
                super.rfPropertiesChanged();
                if (getDataSpeaker() != null)
                        {
                                updateData();
                        }
                // Assumes sight 0 is the TDiffusUMeterSight added in fillSightVector.
                TDiffusUMeterSight sight = (TDiffusUMeterSight)getSight(0);
                    sight.setColor(getColor());
                String hintText = particlesType.getValue();
                // Name text is yellow for these two particle labels and black for the rest.
                if (hintText.equals(((Resources)SimInfo).getResource("blue_5")) ||
                    hintText.equals(((Resources)SimInfo).getResource("medium_20")))
                {
                    sight.setNameStringColor(Color.yellow);
                }
                else
                {
                    sight.setNameStringColor(Color.black);
                }

                // The container is looked up by its localized name; if none is found, the
                // open-container case is skipped.
                TDiffusContainer cont = (TDiffusContainer)SimInfo.simulator.getElementByName(((Resources)SimInfo).getResource("Container_1"));
                if (cont != null)
                {
                    // In an open container, the blue choice is shown with the air label and a pink
                    // sight, and the data is refreshed again.
                    if (cont.containerType.getValue().equals(((Resources)SimInfo).getResource("OPEN_4")))
                    {
                        if (particlesType.getValue().equals(((Resources)SimInfo).getResource("blue_5")))
                        {
                            hintText = ((Resources)SimInfo).getResource("air_24");
                            sight.setColor(new Color(255, 153, 204));
                            if (getDataSpeaker() != null)
                                  {
                                        updateData();
                                  }
                        }
                    }
                }
                // The hint is set only after the open-container case, so the air label can replace
                // the particle label.
                sight.setHint(hintText);
                ((GEGraphObjectBase)getSight(0)).setRedrawFlag(true);
        }

        public void setMeterNumber(int _num)
        {
                // Called from the sight on its first placement, with the socket index reported by
                // the ultrascope sight.
                m_number = _num;
        }
}
