package daltevex.intcpu.sound;

/**
 * <code>FramesPerSecondConsumer</code> indicates, that corresponding element 
 * will respond to settings of framesPerSecond graphic simulation property
 */
public interface FramesPerSecondConsumer
{
    /** tells element how many frames per second the user will see */
    public void setFramesPerSecond(double fps);
}
