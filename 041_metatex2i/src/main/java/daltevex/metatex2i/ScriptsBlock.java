package daltevex.metatex2i;

/**
 * Класс, реализующий нижние и верхние индексы.
 * Индекс указывается базовый блок, верхний и нижний индексы,
 * а также необходимые интервалы между ними.
 *
 */
public class ScriptsBlock extends Block
{
    /**
     * Base block; must be set before sizeSelf runs.
     */
    protected Block var;

    /**
     * blocks[0] is the superscript, blocks[1] the subscript.
     */
    public ScriptsBlock()
    {
	super(2);
	blocks[0]=new Block();
	blocks[1]=new Block();
    }

    protected void setChildrenScale(double value)
    {
	blocks[0].setScale(.75*value);
	blocks[1].setScale(.75*value);
    }

    public void sizeSelf()
    {
	Block sup=blocks[0],sub=blocks[1];
	width=Math.max(sup.width,sub.width);
	/* вот здесь происходит подгонка верхнего и нижнего индексов
	 * под bounding box базовой строки
	 */
	int supS=(int)(.9*var.ascent),subS=(int)(.9*var.descent);
	// The superscript raises the block's ascent only by its height beyond 90% of the base ascent.
	int supH=Math.max(0,sup.getHeight()-supS);
	int subH=Math.max(0,sub.getHeight()-subS);
	ascent=var.ascent+supH;
	descent=var.descent+subH;
	coords[0].x=0;
	coords[0].y=ascent-(var.ascent-supS)-sup.getHeight();
	coords[1].x=0;
	coords[1].y=ascent+(var.descent-subS);
    }

}
