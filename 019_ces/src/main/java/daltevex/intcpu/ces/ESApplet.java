package daltevex.intcpu.ces;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import daltevex.intcpu.cs.TGraphObjectBase;
import daltevex.intcpu.cs.TSimulatorApplet;
import daltevex.intcpu.cs.SimInfoCLASS;

public class ESApplet extends TSimulatorApplet
{
  //
  // ПАРАМЕТРЫ РАСКЛАДКИ
  //

  int b_size = 34; // размер стороны кнопки в пикселях
  int e_t_num = 21; // число кнопок на панели выбора электрических элементов
  int s_t_num = 10; // число кнопок на панели выбора форм
  int e_p_width = 2; // ширина панели выбора электрических элементов
  int s_p_height = 1; // высота панели выбора форм элементов (и прочего)

  Point e_p_pos = new Point(); // расположение панели выбора электрических элементов
  Point s_p_pos = new Point(); // расположение панели форм
  Point v_p_pos = new Point(); // расположение панели вид
  Point c_p_pos = new Point(); // расположение панели режимов

  int r_e_width; // ширина панели схем
  int r_e_height; // высота панели схем

// получение настроечных параметров
  public Point getElementPalettePos()
  {
    return e_p_pos;
  }

  public int getElementPaletteWidth()
  {
    return e_p_width;
  }

  public Dimension getMinimumSize()
  {
    return new Dimension(450, 455);
  }

  public Point getModePalettePos()
  {
    return c_p_pos;
  }

  public int getRootElementHeight()
  {
    return r_e_height;
  }

  public int getRootElementWidth()
  {
    return r_e_width;
  }

  public int getShapePaletteHeight()
  {
    return s_p_height;
  }

  public Point getShapePalettePos()
  {
    return s_p_pos;
  }

  public Point getViewPalettePos()
  {
    return v_p_pos;
  }

  public void init()
  {
    setBackground(Color.white);
    // Layout values are set before super.init(), which reads them through the getters.
    setConfigurationValues();
    super.init();
    EcSimulator simulator = new EcSimulator(SimInfo);
    simulator.Initialize();

    setVisible(true);
    isInitGoing = false;
  }

  void setConfigurationValues()
  {
    int a_w = getSize().width;
    int a_h = getSize().height;
    // Adds rows to the shape palette until the shape buttons plus the element palette fit the
    // width. With 10 buttons of 34 px and one row, this needs 12 * 34 = 408 px.
    while (a_w < ( (s_t_num / s_p_height + (s_t_num % s_p_height == 0 ? 0 : 1) + e_p_width) * b_size))
    {
      s_p_height++;
    }
    // Adds element palette columns until the 21 element buttons plus at least two rows below them
    // fit the height. With 2 columns this needs (11 + 2) * 34 = 442 px.
    while (a_h < ( (e_t_num / e_p_width + (e_t_num % e_p_width == 0 ? 0 : 1) + Math.max(s_p_height, 2)) * b_size))
    {
      e_p_width++;
    }
    r_e_width = a_w - e_p_width * b_size - 10;
    r_e_height = a_h - s_p_height * b_size - 5;
    e_p_pos.x = r_e_width + 5;
    e_p_pos.y = 0;
    v_p_pos.x = c_p_pos.x = e_p_pos.x;
    // The view palette sits just under the last row of element buttons, and the mode palette one
    // button row lower.
    v_p_pos.y = e_p_pos.y + (e_t_num / e_p_width + (e_t_num % e_p_width == 0 ? 0 : 1)) * b_size + 5;
    c_p_pos.y = e_p_pos.y + (e_t_num / e_p_width + (e_t_num % e_p_width == 0 ? 0 : 1) + 1) * b_size + 10;
    s_p_pos.x = 0;
    s_p_pos.y = r_e_height + 3;
  }

  public void stop()
  {
// если в режиме моделирования, то выходим из него
    if (SimInfo.simulator.getCurrentMode() == SimInfoCLASS.modeRun)
    {
      // Tool 1 of the control palette leaves simulation mode; pressing it as an action makes
      // leaving go through the normal path.
      TGraphObjectBase toolOFF = (TGraphObjectBase) SimInfo.simulator.getPalette("control palette").getTool(1);
      String[] coms = new String[] {toolOFF.getUniqueName()};
      SimInfo.simulator.executeAction("pressTool", coms);
    }
    super.stop();
  }

}
