package daltevex.intcpu.fm;

import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TToolBase;
import daltevex.intcpu.cs.TToolOperating;
import daltevex.intcpu.cs.TToolPaletteBase;
import daltevex.intcpu.cs.ToolWithDefaultElement;

import java.awt.event.MouseEvent;

/**
 * Tool to place body elements on a root, launcher or track element.
 *
 */
public class BodyBornTool extends TToolOperating implements ToolWithDefaultElement {
	// body element which is cloned to obtain new elements
	protected FMBodyElement defaultBody = null;
	// body element used when borning on a track element
	protected FMTrackBodyElement defaultTrackBody = null;

	/**
	 * Constructor.
	 *
	 * @param palette TToolPaletteBase The palette for this tool.
	 * @param iName String The image name for this tool in the tool palette.
	 * @param body FMBodyElement The body element which is cloned to obtain new elements to born
	 * @param trackBody FMTrackBodyElement The body element used for elements born on a track
	 */
	public BodyBornTool(TToolPaletteBase palette, String iName, FMBodyElement body, FMTrackBodyElement trackBody) {
		super(palette, iName);
		defaultBody = body;
		// Both default bodies share this tool's SimInfo and are registered with it, so the
		// constructor needs non-null body and trackBody.
		defaultBody.SimInfo = SimInfo;
		SimInfo.addItem(defaultBody);
		defaultTrackBody = trackBody;
		defaultTrackBody.SimInfo = SimInfo;
		SimInfo.addItem(defaultTrackBody);
	}

	/**
	 * Get a clone of this tool object.
	 *
	 * @param palette TToolPaletteBase Palette of the new tool object.
	 * @return TToolBase The new tool object.
	 */
	public TToolBase clone(TToolPaletteBase palette) {
		// The clone shares the same default body instances rather than copies, and registers them
		// again with its own SimInfo.
		return new BodyBornTool(palette, imageName[0], defaultBody, defaultTrackBody);
	}

	/**
	 * Get the default element of the element born by this tool.
	 *
	 * @return TElementBase The default element.
	 */
	public TElementBase getDefaultElement() {
		return defaultBody;
	}

	/**
	 * Initialize tool objects.
	 */
	public void Initialize() {
		// call super class
		super.Initialize();

		// initialize default bodies
		defaultBody.Initialize();
		defaultTrackBody.Initialize();
	}

	/**
	 * Handle mouse down.
	 *
	 * @param e MouseEvent The mouse event.
	 * @param mouseX int X coordinate of mouse.
	 * @param mouseY int y coordinate of mouse.
	 * @return boolean Always true.
	 */
	public boolean smouseDown(MouseEvent e, int mouseX, int mouseY) {
		// call super class
		super.smouseDown(e, mouseX, mouseY);

		// Stays empty when the target is null or is none of the three handled types.
		String name = "";
		// where to add the body ..
		TElementBase target = SimInfo.getTargetElement(mouseX, mouseY);
		// nothing to born if there is no element under the mouse
		if (target != null) {
			if (target instanceof FMRootElement) {
				// A root target places the body at the mouse position; the name is generated per
				// action so each born element gets its own unique name.
				SimInfo.simulator.executeAction("bornElement", 
					new String[] {
						defaultBody.getClass().getName(),
						"" + mouseX,
						"" + mouseY,
						name = SimInfo.getNextUniqueName(defaultBody)
					}
				);
			} else if (target instanceof LauncherElement) {
				if (((LauncherElement) target).elementCanBeBorned(defaultBody)) {
					// Launcher bodies are placed at 0, 0 relative to the launcher and only if the
					// launcher accepts this body; otherwise nothing is born.
					SimInfo.simulator.executeAction("bornLauncher", 
						new String[] {
							defaultBody.getClass().getName(),
							"0",
							"0",
							name = SimInfo.getNextUniqueName(defaultBody),
							target.getUniqueName()
						}
					);
				}
			} else if (target instanceof TrackElement) {
				// A track target always uses the track body, not defaultBody, placed at a fixed
				// offset of 0, -10 relative to the track element named last.
				SimInfo.simulator.executeAction("bornElementOnElement", 
					new String[] {
						defaultTrackBody.getClass().getName(),
						"0",
						"-10",
						name = SimInfo.getNextUniqueName(defaultTrackBody),
						target.getUniqueName()
					}
				);
			}
		}

		// Returns true even when nothing was born.
		return true;
	}
}
