/*
 * Wraps an optional audio clip as a Synchronizable task: start plays the clip, stop and pause halt
 * it, and work finishes in a single step by setting progress to 100.1. A null clip makes start and
 * stop do nothing.
 */
package daltevex.intcpu.sound;

import java.applet.AudioClip;

import daltevex.intcpu.util.Synchronizable;

public class ErrorTask implements Synchronizable
{

    protected     AudioClip errorClip;
    protected     double percent;
    protected     String errorMessage;
    
    public ErrorTask(String errorMessage, AudioClip errorClip)
    {
        this.percent = 0.00;
        this.errorClip = errorClip;
        this.errorMessage = errorMessage;
    }
    
    public double getProgressPercent()
    {
        return percent;
    }
    
    public void pause()
    {
        stop();    
    }
    
    public void resetProgressPercent()
    {
        this.percent = 0.00;
    }
    
    public void start()
    {
        if (errorClip != null)
            errorClip.play();
    }
    
    public void stop()
    {
        if (errorClip != null)
            errorClip.stop();
    }
    
    public void work()
    {
        percent = 100.1;
    }
}
