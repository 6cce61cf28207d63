package daltevex.metatex2i;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.text.ParseException;

//  Класс MetaTeX2Canvas предназначен для визуального представления
//  формул, заданных языком MetaTeX. Это наследник класса Canvas.
//  Он рисует предварительно разобранную формулу. Возможно устанавливать
//  горизонтальное и вертикальное выравнивание для формулы относительно
//  границ канваса.

public class MetaTeX2Canvas extends Canvas
{

  public static final int  CENTER = 1;
  public static final int   RIGHT = 2;
  public static final int    LEFT = 0;

  private Block block;
  private Dimension blockSize;
  private Image cache;
  private Parser parser;
  private int vertAlignment = CENTER;
  private int horzAlignment = CENTER;

//  Создаёт объект типа MetaTeX2Canvas с пустой формулой.

  public MetaTeX2Canvas()
  {
    this(null);
  }
    
  public MetaTeX2Canvas(String path)
  {
    parser = new Parser(path);
    try {
      // The empty formula gives the canvas a parsed block from the start. A parse failure is only
      // printed here.
      setEquation("");
    }
    catch (ParseException e) {
      System.err.println("ParseException: " + e.getMessage());
    }
  }

//  Возвращает изображение для канваса. Если его не существует,
//  то оно будет создано.

  private Image getCacheImage()
  {
    if (block == null)
      return null;

    Dimension sz = getPreferredSize();

    // When the size is empty no image is made. The method returns null, and paint then draws the
    // block directly.
    if (cache == null)
      if (sz.width>0 && sz.height>0) {
        Color bgcolor =  getBackground();
        if (bgcolor != null)
          block.setBackground(bgcolor);
        cache = parser.createBlockImage(block);
      }
      else
        return null;
    return cache;
  }

  public Parser getParser()
  {
    return parser;
  }

  //  Возвращает размер формулы, вычисляя его при необходимости.

  public Dimension getPreferredSize()
  {
    if (block == null)
      return new Dimension();

    if (blockSize == null)
      blockSize = block.getSize();

    return blockSize;
  }

  //  Удаляет изображение и размеры.

  public void invalidate()
  {
    // Both the image and the size are dropped, so the next paint lays out and renders the formula
    // again.
    cache = null;
    blockSize = null;
    super.invalidate();
  }

  //  Выводит предварительно разобранную формулу на
  //  заданное устройство вывода. Если поле cache имеет
  //  не ноль, то просто рисуется изображение. Иначе
  //  производится рисование блока.

  public void paint(Graphics g)
  {
    Dimension sz = getSize();

    if (block != null) {
      // getCacheImage calls getPreferredSize, which fills blockSize. The alignment maths below
      // needs that value.
      cache = getCacheImage();

      int x = 0;
      int y = 0;

      if (horzAlignment == CENTER)
        x = (sz.width - blockSize.width)/2;
      else if (horzAlignment == RIGHT)
        x = sz.width - blockSize.width;

      if (vertAlignment == CENTER)
        y = (sz.height - blockSize.height)/2;
      else if (vertAlignment == RIGHT)
        y = sz.height - blockSize.height;

      if (cache != null)
        g.drawImage(cache, x, y, null);
      else {
        g.translate(x, y);
        block.paint(g);
        g.translate(-x, -y);
      }
    }
  }

  public void repaint()
  {
    super.repaint();
  }

  //  Вызывает функцию разбора. При этом все данные
  //  в объекте разбираемой формулы очищаются.

  public void setEquation(String exp) throws ParseException
  {
    try {
      if (exp == null)
        exp = "";
      block = parser.parse(exp);
      Color bgcolor = getBackground();
      if (bgcolor != null)
        block.setBackground(bgcolor);
    }
    catch (ParseException e) {
      // After a failed parse the block is null, so paint draws nothing until a valid equation is
      // set.
      block = null;
      throw e;
    }
    invalidate();
  }

  //  Устанавливает горизонтальное выравнивание канваса.

  public void setHorzAlignment(int align)
  {
    if (align == CENTER)
      horzAlignment = CENTER;
    else if (align == RIGHT)
      horzAlignment = RIGHT;
    else if (align == LEFT)
      horzAlignment = LEFT;
    else return;

    invalidate();
  }

  //  Устанавливает вертикальное выравнивание канваса.

  public void setVertAlignment(int align)
  {
    if (align == CENTER)
      vertAlignment = CENTER;
    else if (align == RIGHT)
      vertAlignment = RIGHT;
    else if (align == LEFT)
      vertAlignment = LEFT;
    else return;

    invalidate();
  }

}
