package daltevex.metatex2i;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//  Базовый блок формулы. Вычисляет размеры блока и позиции
//  дочерних блоков так, чтобы они не накладывались друг на друга.
//  Учитываются размеры блоков и отступы между ними.

public class Block implements Cloneable {

  //  Коды типов аргументов

  public static final int TEXT  =  0;
  public static final int BLOCK =  1;
  public static final int ERROR = -1;

  protected int width    =    0;
  protected int ascent   =    0;
  protected int descent  =    0;
  protected int lspace   =    0;
  protected int rspace   =    0;
  protected boolean ltext = false;
  protected boolean rtext = false;
  protected int style = -1;
  protected double scale = 1.0;
  protected Color background = Color.white;

  protected Block[] blocks;
  protected Point[] coords;

  protected Hashtable props = new Hashtable();
  private String name = "";

  protected static Toolkit toolkit = Toolkit.getDefaultToolkit();

  public Block() {
    this(0);
  }

  public Block(int n) {
    allocate(n);
  }

  /**
   * Every coordinate slot gets a Point, while child slots stay null until setArgs fills them.
   */
  protected void allocate(int n) {
    blocks = new Block[n];
    coords = new Point[n];
    for (int i=0; i<n; i++)
      coords[i] = new Point(0, 0);
  }

  //  Создаёт копию блока вместе с дочерними блоками,
  //  их координатами, фоном и свойствами.

  public Object clone() {
    try {
      // super.clone shares name, scalars and style. Colour, properties, children and coordinates
      // are copied so the copy can be laid out and recoloured on its own. Children are cloned
      // recursively.
      Block obj = (Block) super.clone();
      obj.background = new Color(background.getRGB());
      obj.props = (Hashtable) props.clone();
      obj.blocks = new Block[blocks.length];
      obj.coords = new Point[coords.length];
      for (int i=0; i<blocks.length; i++) {
        obj.blocks[i] = (blocks[i] == null? null: (Block) blocks[i].clone());
        obj.coords[i] = new Point(coords[i].x, coords[i].y);
      }
      return obj;
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e.getMessage());
    }
  }

  //  Определяет тип указанного аргумента. Аргументы могут быть
  //  блоками или текстом (TEXT). Этот метод используется
  //  внешним кодом для того, чтобы определить, какие аргументы
  //  установить данному блоку. В базовом классе возвращает ERROR,
  //  поскольку он не поддерживает аргументов.

  public int getArgType(int n) {
    return ERROR;
  }

  public final int getAscent() {
    return ascent;
  }

  public Color getBackground() {
    return background;
  }

  //  Возвращает ссылку на блок с указанным именем,
  //  вложенный в данный или на себя.

  public Block getBlockByName(String name) {
    // The search is depth-first and checks this block before its children. The first match wins.
    // The name argument must not be null.
    if (name.equals(this.name))
      return this;

    for (int i=0; i<blocks.length; i++) {
      if (blocks[i] != null) {
        Block res = blocks[i].getBlockByName(name);
        if (res != null)
          return res;
      }
    }
    return null;
  }

  public final int getDescent() {
    return descent;
  }

  public int getFontStyle() {
    // A style of -1 means unset and is reported as Font.PLAIN.
    return (style==-1? Font.PLAIN: style);
  }

  //  Возвращает высоту блока в пикселах.

  public final int getHeight() {
    return ascent + descent;
  }

  public String getName() {
    return name;
  }

  //  Возвращает значение указанного свойства.

  public Object getProperty(String key) {
    return props.get(key);
  }

  //  Возвращает размеры изображения и рассчитывает координаты
  //  объектов. Перед возвратом производится учёт левого и правого
  //  добавочных отступов.

  public Dimension getSize() {
    // Children are sized first, because sizeSelf and setSpaces read each child's ascent, descent,
    // width, spaces and text flags.
    for (int i=0; i<blocks.length; i++)
      if (blocks[i] != null)
        blocks[i].getSize();

    // The order matters. The edge flags are set before sizeSelf, and the spaces are set after it.
    // The returned width does not include this block's own lspace or rspace; the parent adds
    // those.
    setBorders();
    sizeSelf();
    setSpaces();
    return new Dimension(width, getHeight());
  }

  //  Рисует дочерние блоки, смещая каждый в его координаты,
  //  а затем сам блок.

  public void paint(Graphics g) {
    for (int i=0; i<blocks.length; i++) {
      if (blocks[i] != null) {
        Point loc = coords[i];
        // The translation is undone after each child, so every child is painted relative to this
        // block's origin.
        g.translate(loc.x, loc.y);
        blocks[i].paint(g);
        g.translate(-loc.x, -loc.y);
      }
    }
    paintSelf(g);
  }

  //  Определяет метод рисования для блоков, являющихся листьями.

  protected void paintSelf(Graphics g)
  {}

  //  Устанавливает аргументы. Перед установкой не проверяет их.
  //  При желании, вызывающий код может узнать заранее тип аргумента,
  //  воспользовавшись методом getArgType(int i).

  public void setArgs(Vector args) {
    // Extra arguments are ignored. A slot whose argument is not a Block keeps its previous child.
    int min = Math.min(args.size(), blocks.length);

    for (int i=0; i<min; i++)
      if (args.elementAt(i) instanceof Block)
        blocks[i] = (Block) args.elementAt(i);

    // Newly set children take on this block's current scale.
    setChildrenScale(scale);
  }

  //  Устанавливает фоновый цвет всех дочерних блоков.

  public void setBackground(Color c) {
    background = c;
    for (int i=0; i<blocks.length; i++)
      if (blocks[i] != null)
        blocks[i].setBackground(c);
  }

  //  Для самого класса Block признаки текста на границах
  //  берутся у первого и последнего дочерних блоков.

  protected void setBorders() {
    // Only an exact Block takes its edge text flags from its first and last children. Subclasses
    // keep their own flags. The Class object is looked up once and kept in blockClass.
    if (getClass().equals(blockClass==null? blockClass=classForName("daltevex.metatex2i.Block"): blockClass)) {
      if (blocks.length != 0) {
        if (blocks[0] != null)
          ltext = blocks[0].ltext;
        if (blocks[blocks.length-1] != null)
          rtext = blocks[blocks.length-1].rtext;
      }
    }
  }

  //  Устанавливает коэффициент сжатия дочернего блока.

  protected void setChildrenScale(double scale) {
    for (int i=0; i<blocks.length; i++)
      if (blocks[i] != null)
        blocks[i].setScale(scale);
  }

  public void setFontStyle(int style) {
    if (style!=-1 && style!=Font.PLAIN && this.style!=-1)
      this.style |= style;
    else
      this.style = style;

    for (int i=0; i<blocks.length; i++)
      if (blocks[i] != null)
        blocks[i].setFontStyle(style);
  }

  //  Задаёт имя.

  public void setName(String s) {
    name = s;
  }

  public void setProperties(Hashtable p) {
    Enumeration keys = p.keys();

    while (keys.hasMoreElements()) {
      Object key = keys.nextElement();
      props.put(key, p.get(key));
    }
  }

  //  Метод setScale(double s) устанавливает коэффициент масштабирования
  //  блока. Этот коэффициент должен учитываться при рисовании блока,
  //  производимому методом paint(Graphics g).

  public void setScale(double s) {
    scale = s;
    setChildrenScale(s);
  }

  //  Устанавливает левый и правый отступы блока: для самого класса
  //  Block они берутся у крайних дочерних блоков, для остальных
  //  делятся пополам из свойства "space".

  protected void setSpaces() {
    if (getClass().equals(blockClass==null? blockClass=classForName("daltevex.metatex2i.Block"): blockClass)) {
      if (blocks.length != 0) {
        if (blocks[0] != null)
          lspace = blocks[0].lspace;
        if (blocks[blocks.length-1] != null)
          rspace = blocks[blocks.length-1].rspace;
      }
    }
    else  {
      try {
        int tmp = ((Integer)getProperty("space")).intValue();
        // Integer division puts the odd pixel on the right. Example: 7 gives lspace 3 and rspace
        // 4. For -5 it gives -2 and -3.
        lspace = tmp/2;
        rspace = tmp - lspace;
      }
      catch (Exception e) {
        // A missing or non-Integer "space" property ends up here, and both spaces become 0.
        lspace = rspace = 0;
      }
    }
  }

  //  Вычисляет размеры текущего блока. Также алгоритм позволяет вычислить
  //  координаты всех объектов. Размер блока складывается из высоты и
  //  ширины. Под высотой понимается максимальная высота линии, по
  //  которой выставлены объекты, включая нижнюю выпуклость.

  protected void sizeSelf() {
    descent = 0;
    ascent = 0;
    for (int i=0; i<blocks.length; i++) {
      if (blocks[i] == null)
        continue;
      ascent = Math.max(ascent, blocks[i].ascent);
      descent = Math.max(descent, blocks[i].descent);
    }

    boolean lt = false; // левый сосед
    boolean rt = false; // правый сосед
    int pos = 0, min = 0, max = 0;
    Block prev = null;
    // Blocks are placed left to right. When both neighbours touch at text, both facing spaces are
    // added. Otherwise only the space on a non-text side is added. Example: if the previous block
    // is not text with rspace 2, and this block is text with lspace 3, then only 2 is added.
    for (int i=0; i<blocks.length; i++) {
      if (blocks[i] == null)
        continue;
      if (prev != null)
        lt  = prev.rtext;
      rt = blocks[i].ltext;
      if (lt && rt) // и правый, и левый текст
        pos += prev.rspace + blocks[i].lspace;
      else if (prev != null) {
        if (!lt)
          pos += prev.rspace;
        if (!rt)
          pos += blocks[i].lspace;
      }
      // A negative space can move pos below zero, so min tracks the leftmost point reached.
      if (pos < min)
        min = pos;
      coords[i].x = pos;
      // This lines up the baselines. With a row ascent of 10 and a child ascent of 6, the child is
      // placed at y = 4.
      coords[i].y = ascent - blocks[i].ascent;
      pos += blocks[i].width;
      if (pos > max)
        max = pos;
      prev = blocks[i];
    }
    width = max;
    // If anything lies left of zero, every child is shifted right by -min and the width grows by
    // the same amount. Example: min = -3 moves every x by 3.
    if (min < 0) {
      for (int i=0; i<blocks.length; i++)
        coords[i].x -= min;
      width -= min;
    }
  }

  //  Данный метод следует переопределить в дочерних классах,
  //  если дочерний класс поддерживает аргументы. Он ответит,
  //  можно ли установить предложенные аргументы.

  public boolean testArgs(Vector args) {
    return true;
  }
  
  static Class blockClass;
  
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }     
  }
}
