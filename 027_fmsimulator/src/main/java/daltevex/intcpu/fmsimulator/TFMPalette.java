/*
 * Adds a coordinate-system visibility flag to a tool palette. Each click while the remove-CS tool
 * is active toggles the flag and sends it as four identical arguments to the "setCSOptions"
 * action, unless the simulator's csremovers count is non-zero. The flag is saved and restored as
 * ".isCSEnabled". clone builds a new palette with the same width, frame setting and name, and the
 * flag starts at its default.
 */
package daltevex.intcpu.fmsimulator;

import java.awt.event.MouseEvent;

import daltevex.intcpu.cs.SaveRestoreManager;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TPaletteFixed;
import daltevex.intcpu.cs.TPaletteXFixed;
import daltevex.intcpu.cs.TSimulatorBase;
import daltevex.intcpu.cs.TToolPaletteBase;

        /**
        Палитра инструментов, переключающая показ систем координат.
        */
        public class TFMPalette extends TPaletteXFixed
        {
            /**
             * Starts true, so the first toggle sends "false".
             */
            boolean isCSEnabled = true;
            
            public TFMPalette(TSimulatorBase parent, int containerWidth, boolean isInFrame, String uniqueName)
            {
                super(parent, containerWidth, isInFrame, uniqueName);
            }
            
            /**  TToolPaletteBase clone
            @return копия палитры
            */
            public TToolPaletteBase clone(TSimulatorBase parent)
            {
                return new TFMPalette(parent, getWidth(), isInFrame, getUniqueName());
            }

            /**
            добавлена ".isCSEnabled"
              (boolean)
            */
            public void Externalize(SaveRestoreManager srm)
            {
                super.Externalize(srm);
                srm.saveField(".isCSEnabled", isCSEnabled);
            }

            public void Initialize()
            {
                super.Initialize();
            }
            
            /**
            добавлена ".isCSEnabled"
              (boolean)
            */
            public void Internalize(SaveRestoreManager srm)
            {
                super.Internalize(srm);
                isCSEnabled = srm.getBoolean(".isCSEnabled", isCSEnabled);
            }
            
            /** mouseDown(MouseEvent evt, int x, int y)
            override
            @param evt event
            @param x - coordinates
            @param y - coordinates
            @return: event fired?
            */
            public boolean mouseDown(MouseEvent evt, int x, int y)
            {
                // The base handler always runs first, so tool selection takes effect before the
                // remove-CS tool is checked.
                boolean result = super.mouseDown(evt, x, y);

                if (SimInfo.simulator.activTool instanceof TToolRemoveCS)
                {
                    // While csremovers is non-zero, the click only returns the base result and the
                    // flag is left unchanged.
                    if (((TFMSimulator) SimInfo.simulator).csremovers != 0)
                    {
                        return result;
                    }
                    isCSEnabled = !isCSEnabled;
                    // All four slots get the same "true" or "false" text.
                    String[] coms = {""+isCSEnabled,""+isCSEnabled, ""+isCSEnabled, ""+isCSEnabled};
                    SimInfo.simulator.executeAction("setCSOptions", coms);
                    // Returns true to report the click as handled whatever the base returned.
                    return true;
                }
                return result;
            }
            
                    }
