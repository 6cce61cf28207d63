/*
 * A Traceable with a name; ProgressTracer shows the first unfinished one's name on the status bar.
 */
package daltevex.intcpu.util;

public interface NamedTraceable extends Traceable {

    String getName();

}
