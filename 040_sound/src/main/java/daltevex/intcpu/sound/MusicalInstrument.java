/*
 * Abstract sound element that turns a chosen note name into a signal. generateClip maps the note
 * to its index in gamma and loads the matching .au file from the simulator's temp folder twice:
 * once as a playable AudioClip and once, through FunctionAudioAccess, as a sampled Function.
 * play() feeds that function into the output terminal, wrapped in a TimeCorrector bound to the
 * simulator's global time, and starts the clip. getTask supplies a scheduled task that pushes the
 * raw function onto the same terminal. The clip and function are rebuilt on Initialize and on
 * every property change.
 */
package daltevex.intcpu.sound;

import java.applet.AudioClip;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import daltevex.intcpu.cs.Resources;
import daltevex.intcpu.cs.SimInfoCLASS;
import daltevex.intcpu.cs.TBoolswitchProperty;
import daltevex.intcpu.cs.TElementBase;
import daltevex.intcpu.math.Constant;
import daltevex.intcpu.math.Function;
import daltevex.intcpu.util.FunctionAudioAccess;
import daltevex.intcpu.util.Synchronizable;
import daltevex.intcpu.util.TaskProducer;
import daltevex.intcpu.util.Utilites;

public abstract class MusicalInstrument extends TElementBase
										 implements AudioClip, TaskProducer{
    /**
     * Twelve note names in chromatic order; a note's position here is the number used in the sound
     * file name, so reordering them would load different files.
     */
    public final static String[] gamma = {
        "C",
        "C#",
        "D",
        "D#",
        "E",
        "F",
        "F#",
        "G",
        "G#",
        "A",
        "A#",
        "B"
    };

    protected String instrumentName = "nothing";

    public TBoolswitchProperty propNote;
    protected AudioClip currentClip;
    protected Function function = Constant.nil;
    protected OutputTerminal term = new OutputTerminal(Constant.nil);

	public MusicalInstrument(SimInfoCLASS SimInfo, TElementBase parent, String instrumentName) {
		super(SimInfo, parent);
		if(instrumentName == null)
			throw new IllegalArgumentException("Instrument name is null");
        this.instrumentName = instrumentName;
        Vector notes = new Vector(12);
        for(int i = 0; i < gamma.length; i++)
            notes.addElement(gamma[i]);
		propNote = new TBoolswitchProperty(
										this,
										((Resources)SimInfo).getResource("Note"),
										"MusicalInstrument_propNote",
										"C",
										notes
										);
	}
	
	protected void fillParentTypesVector() {
		addParentType("daltevex.intcpu.sound.SoundRootElement");
    }
    
    /**
     * Exact, case-sensitive match against gamma: "A" returns 9, while "a" or "Db" returns -1; a
     * null note throws NullPointerException.
     */
    public int findNote(String note){
        for(int i = 0; i < gamma.length; i++){
            if(note.compareTo(gamma[i]) == 0) return i;
        }
        return -1;
        
    }
    public void generateClip(String newNote){
        
        int newNoteNumber = findNote(newNote);
        // An unknown name leaves the current clip and function untouched.
        if(newNoteNumber == -1) return;
        SoundLabSimulator simulator = (SoundLabSimulator)SimInfo.simulator;
        

        
        // The hammer tool stays off for the whole load and is re-enabled only after the function
        // has been read.
        simulator.setHammerToolEnabled(false);
        int noteNumber = findNote(newNote);
        // For instrument name "piano" and note "D" this yields tempFolder + "piano2.au".
        String newFileName = simulator.tempFolder + instrumentName + noteNumber + ".au";
        
        try{
            // If the URL is malformed, the previous clip is kept.
            currentClip = SimInfo.applet.getAudioClip(new URL("file:" + newFileName));
            
            
        } catch (MalformedURLException exc){
            Utilites.print("Can't obtain audio clip");
        }
        
        FunctionAudioAccess audioAccess = new FunctionAudioAccess();
        // The reader is registered as a progress task only for the duration of the read.
        simulator.progressTracer.addTask(audioAccess);
        try{
            // Samples are divided by Standards.audioClipConvertCoefficient; if the read fails, the
            // function falls back to Constant.nil.
            function = new Amplification(
                audioAccess.readFunction(newFileName),
                1./Standards.audioClipConvertCoefficient
             );
        } catch (IOException exc){
            Utilites.print("Can't access file");
            function = Constant.nil;
        } 
        simulator.progressTracer.removeTask(
            audioAccess	
         );
        simulator.setHammerToolEnabled(true);
       
        
       
    }

    public Synchronizable getTask(){
        return new SynchronizablePriorityImp(){
            public void work(){
                // Publishes the stored function as it is, without the TimeCorrector that play()
                // adds.
                term.setSignal(MusicalInstrument.this.function);
                super.work();
                
            }
            public double getPriority(){
                return 100.;
                
            }
        };
    }
    
	public void Initialize(){
		super.Initialize();
		// Only non-default elements load a clip at startup.
		if(!isDefault()) generateClip(propNote.getValue());
	}
	
	public boolean isSelectable(){
		return true;
	}
	
	public void loop(){
	
	}
	
    public void play(){
        term.setSignal(
            new TimeCorrector(
                function,
                ((SoundLabSimulator)SimInfo.simulator).globalTime
            )
        );
        if(currentClip != null) currentClip.play();
    }
	

	public void rfPropertiesChanged(){
		generateClip(propNote.getValue());
	}
	
	public void stop(){
		if(currentClip != null) currentClip.stop();
	}
}
