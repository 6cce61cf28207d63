/*
 * Chooses one clipboard implementation in init and keeps it in a static field that getSysClipboard
 * returns. init tries the two reflective loaders in the order tryNewFirst picks, running the
 * second only if the first left the field null, then falls back to a stub that prints a message
 * and reports no transparency. The loaders swallow lookup and construction failures, leaving the
 * field as it was.
 */
package daltevex.cpu.sysutil;

import java.awt.Component;
import java.awt.Image;
import java.lang.reflect.InvocationTargetException;

public class SystemClipboardFactory
{

  /**
   * Null until init runs.
   */
  private static IClipboard instance = null;

  public static void init(Component imgCreator, boolean tryNewFirst)
  {
    if (tryNewFirst)
    {
      getNewSystemClipboard();
      if (instance == null)
      {
        getOldSystemClipboard(imgCreator);
      }
    }
    else
    {
      getOldSystemClipboard(imgCreator);
      if (instance == null)
      {
        getNewSystemClipboard();
      }
    }
    if (instance == null)
    {
      // Reached only when neither loader set an instance, so getSysClipboard does not return null
      // once init has run.
      instance = new IClipboard()
      {
        public boolean isTransparencySupported()
        {
          return false;
        }

        public Image getContent()
        {
          System.out.println("System clipboard is not availible");
          return null;
        }

        public void setContent(Image image)
        {
          System.out.println("System clipboard is not availible");
        }
      };
    }
  }

  private static void getOldSystemClipboard(Component imgCreator)
  {
    try
    {
      // A probe only: if SysClipboard cannot be found or its initialization throws
      // UnsatisfiedLinkError, OldSystemClipboard is not created.
      Class.forName("daltevex.cpu.sysutil.SysClipboard");
      Class sysCl = Class.forName("daltevex.cpu.sysutil.OldSystemClipboard");
      // The constructor lookup needs the exact parameter type, and componentClass caches that type
      // on first use.
      instance = (IClipboard) sysCl.getConstructor(
          (componentClass == null ? (componentClass = classForName("java.awt.Component")) : componentClass))
          .newInstance(imgCreator);
      if (instance != null)
      {
        System.out.println("\nOld System Clipboard is installed\n");
      }
    }
    catch (ClassNotFoundException ex)
    {
    }
    catch (NoSuchMethodException ex)
    {
    }
    catch (IllegalAccessException e)
    {
    }
    catch (InvocationTargetException e)
    {
    }
    catch (InstantiationException e)
    {
    }
    catch (UnsatisfiedLinkError e)
    {
    }
  }

  static Class componentClass;

  private static void getNewSystemClipboard()
  {
    try
    {
      Class DataFlavor = Class.forName("java.awt.datatransfer.DataFlavor");
      // Probe for DataFlavor.imageFlavor; if the field is absent, NoSuchFieldException skips
      // creating NewSystemClipboard.
      DataFlavor.getField("imageFlavor");
      Class sysCl = Class.forName("daltevex.cpu.sysutil.NewSystemClipboard");
      instance = (IClipboard) sysCl.getConstructor().newInstance();
      if (instance != null)
      {
        System.out.println("\nNew System Clipboard is installed\n");
      }
    }
    catch (ClassNotFoundException ex)
    {
    }
    catch (NoSuchFieldException ex)
    {
    }
    catch (NoSuchMethodException ex)
    {
    }
    catch (IllegalAccessException e)
    {
    }
    catch (InvocationTargetException e)
    {
    }
    catch (InstantiationException e)
    {
    }
  }

  public static IClipboard getSysClipboard()
  {
    return instance;
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked exception into an error so the inline constructor lookup in
      // getOldSystemClipboard needs no handler of its own.
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
