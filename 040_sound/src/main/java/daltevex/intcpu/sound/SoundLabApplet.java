/*
 * Builds the sound lab applet: a status label and a hidden progress bar share the bottom strip,
 * then a simulator is created and the audio archive is unpacked in the background. init resolves
 * file locations from applet parameters, initialises the simulator, queues an Extractor followed
 * by a PaletteLocker on the simulator's progress tracer, and starts it.
 */
package daltevex.intcpu.sound;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.util.AbstractProgressBar;
import daltevex.intcpu.util.AbstractStatusBar;
import daltevex.intcpu.util.Traceable;
import daltevex.intcpu.util.Utilites;

public class SoundLabApplet extends TSimulatorApplet {
	protected JCProgressMeterAdapter progressBar;
	protected Label status;

	public Dimension getMinimumSize() {
		return new Dimension(550, 430);
	}

	public AbstractProgressBar getProgressBar() {
		return progressBar;
	}

	public AbstractStatusBar getStatusBar() {
		// Each call wraps the same label in a new adapter.
		return new LabelAdapter(status);
	}

	public void init() {
		super.init();
		setBackground(Color.white);
		setLayout(null);
		status = new Label("");
		status.setBackground(Color.white);
		status.setBounds(0, getSize().height - Standards.progressBarHeight, Standards.statusMessageWidth, Standards.progressBarHeight);
		status.setFont(new Font("Arial", Font.PLAIN, 12));
		add(status);
		progressBar = new JCProgressMeterAdapter();
		progressBar.setBarColor(Color.blue);
		progressBar.setBackground(Color.white);
		progressBar.setBarCount(30);
		progressBar.setBarSpacing(1);
		// The bar fills the width to the right of the status label on the same bottom row.
		progressBar.setBounds(Standards.statusMessageWidth, getSize().height - Standards.progressBarHeight,
				getSize().width - Standards.statusMessageWidth, Standards.progressBarHeight);
		progressBar.setVisible(false);
		add(progressBar);
		SoundLabSimulator simulator = new SoundLabSimulator(super.SimInfo);
		// Both paths must be set before the Extractor is built, because it takes them as
		// arguments; missing parameters default to "/" and "sound.jar".
		String param;
		if ((param = getParameter("temp_folder")) != null)
			simulator.tempFolder = Utilites.getFullFileName(this, param);
		else {
			simulator.tempFolder = Utilites.getFullFileName(this, "/");
		}
		if ((param = getParameter("sound_archive")) != null)
			simulator.soundArchive = Utilites.getFullFileName(this, param);
		else {
			simulator.soundArchive = Utilites.getFullFileName(this, "sound.jar");
		}
		simulator.Initialize();
		Traceable extractor = new Extractor(simulator.soundArchive,
				simulator.tempFolder,
				((Resources) super.SimInfo).getResource("Installing_audio_files"));
		simulator.progressTracer.addTask(extractor);
		// The locker receives the extractor and is queued after it.
		simulator.progressTracer.addTask(new PaletteLocker(simulator, extractor));
		simulator.progressTracer.start();
		// This flag is cleared only after the background tasks have been started.
		super.isInitGoing = false;
	}
}
