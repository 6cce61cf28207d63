/*
 * Runs each Traceable task on its own WorkThread. While working, it polls every 300 ms from a
 * separate thread to show the average progress of unfinished tasks, and the name of the first
 * named one. The tasks vector, the threadTable map from task to thread, and the isWorking flag are
 * shared between the synchronized control methods and the polling loop. start creates missing
 * threads, resumes live ones and launches a polling thread; pause suspends threads; stop kills
 * them and empties everything. Polling drops tasks that have reached 100.
 */
package daltevex.intcpu.util;

import java.util.Hashtable;
import java.util.Vector;

public class ProgressTracer implements Runnable {

    protected Vector tasks = new Vector();
    /**
     * Maps a task to its WorkThread; tasks added while not working have no entry until start.
     */
    private Hashtable threadTable = new Hashtable();
    protected AbstractProgressBar progressBar;
    protected AbstractStatusBar statusBar;

    /**
     * The polling loop in run keeps going only while this is true; pause and stop clear it.
     */
    protected boolean isWorking = false;

    public ProgressTracer(AbstractProgressBar progressBar) {
	this(progressBar, null);
    }

    public ProgressTracer(AbstractProgressBar progressBar,
			  AbstractStatusBar statusBar) {
	// A progress bar is required, while the status bar may be null.
	if (progressBar == null)
	    throw new IllegalArgumentException("Progress bar is null");
	this.progressBar = progressBar;
	this.statusBar = statusBar;
    }

    public synchronized void addTask(Traceable task) {
	if (task == null) return;
	tasks.addElement(task);
	// Progress is reset on adding, so a task that is added again starts from 0 rather than being
	// dropped at the next poll.
	task.resetProgressPercent();
	// A thread is started at once only while running; otherwise start creates it later.
	if (isWorking) {
	    Thread taskThread = new WorkThread(task);
	    taskThread.start();
	    threadTable.put(task, taskThread);
	}
    }

    public void clear() {
	// stop already empties the task list, so taskCount() is normally 0 here and the loop does
	// nothing.
	stop();
	int taskCount = taskCount();
	for (int i = 0; i < taskCount; i++) {
	    removeTask(getTask(i));
	}
    }

    public Traceable getTask(int index) {
	if (index < 0 || index >= taskCount())
	    throw new IllegalArgumentException("Index is out of bound");
	return (Traceable)tasks.elementAt(index);
    }

    public synchronized void pause() {
	isWorking = false;
	for (int i = 0; i < tasks.size(); i++) {
	    Object taskThread = threadTable.get(tasks.elementAt(i));
	    if (taskThread != null && taskThread instanceof Thread)
		((Thread)taskThread).suspend();
	}
    }

    public synchronized void removeTask(Traceable task) {
	// Null tasks and tasks not in the list are ignored.
	if (task == null || !(tasks.contains(task))) return;
	tasks.removeElement(task);
	Object taskThread = threadTable.get(task);
	if (taskThread != null && taskThread instanceof Thread)
	    ((Thread)taskThread).stop();
	threadTable.remove(task);
    }

    public void run() {
	// Polling ends within about 300 ms of isWorking becoming false.
	while (isWorking) {
	    updateProgressBar();
	    try {
		Thread.sleep(300);
	    } catch (InterruptedException e) {}
	}
    }

    public synchronized void start() {
	isWorking = true;
	Thread t;
	for (int i = 0; i < tasks.size(); i++) {
	    Traceable task = (Traceable)tasks.elementAt(i);
	    Object object = threadTable.get(task);
	    // Tasks without a thread, such as those added while paused, get a new one.
	    if (object == null) {
		t = new WorkThread(task);
		t.start();
		threadTable.put(task, t);
	    } else if (object instanceof Thread) {
		Thread taskThread = (Thread)object;
		// A thread that has ended has done its task's work; the next poll drops the task.
		if (taskThread.isAlive()) {
		    Utilites.print("Thread is alive");
		    taskThread.resume();
		}
	    }
	} // end for
	// Each call to start launches a new polling thread running this object's run method.
	t = new Thread(this);
	t.start();
    }

    public synchronized void stop() {
	// Both bars are hidden before the threads are stopped.
	progressBar.setVisible(false);
	if (statusBar != null)
	    statusBar.setVisible(false);
	isWorking = false;
	for (int i = 0; i < tasks.size(); i++) {
	    Object taskThread = threadTable.get(tasks.elementAt(i));
	    if (taskThread != null && taskThread instanceof Thread)
		((Thread)taskThread).stop();
	}
	// The task list and the thread map are both cleared, so a later start begins with no tasks.
	tasks.removeAllElements();
	threadTable.clear();
    }

    public int taskCount() {
	return tasks.size();
    }

    public synchronized void updateProgressBar() {
	int taskCounter = 0;
	double fullProgress = 0;
	boolean statusUpdated = false;
	for (int i = 0; i < tasks.size(); i++) {
	    Traceable task  = (Traceable)tasks.elementAt(i);
	    double tempProgress = task.getProgressPercent();
	    // Removing during the indexed loop shifts the next task into index i, so that task is not
	    // looked at until the next poll.
	    if (tempProgress >= 100) {
		tasks.removeElement(task);
		threadTable.remove(task);
	    } else {
		taskCounter++;
		fullProgress+=tempProgress;
		// Only the first unfinished NamedTraceable in list order sets the status text.
		if (task instanceof NamedTraceable && !statusUpdated
		    && statusBar != null) {
		    statusUpdated = true;
		    if (!statusBar.isVisible())
			statusBar.setVisible(true);
		    statusBar.setText(((NamedTraceable)task).getName());
		}
	    }
	}
	if (taskCounter == 0) {
	    progressBar.setVisible(false);
	} else {
	    if (!progressBar.isVisible())
		progressBar.setVisible(true);
	    // Plain average of unfinished tasks: tasks at 20 and 50 show 35.
	    progressBar.setValue((int)(fullProgress/taskCounter));
	}
	// The status bar is hidden when no unfinished named task was found.
	if (!statusUpdated && statusBar != null)
	    statusBar.setVisible(false);
    }

}
