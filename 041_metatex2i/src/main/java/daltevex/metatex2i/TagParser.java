/*
 * Contract for handlers listing their tag names and building a Block per tag.
 */
package daltevex.metatex2i;

public
interface TagParser
{
    public String[] getHandledTags();

    public Block parseTag(String tag);
}
