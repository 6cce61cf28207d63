/*
 * Lets an implementing object hand out its RenderFrame on request.
 */
package daltevex.intcpu.lnc.library;

public interface RenderFrameCreator {
  public RenderFrame getRenderFrame();
}
