/*
 * Mutable pair of an image and the name shown for it in menus. ImageRepository stores one pair per
 * internal name and returns its parts by lookup.
 */
package daltevex.intcpu.portfolio;

import java.awt.Image;

public class NamedImage
{
    private Image m_image;
    private String m_displayedName;

    NamedImage(Image _image,String _displayedName)
    {
            m_image=_image;
            m_displayedName=_displayedName;
    }

    public String getDisplayedName()
    {
            return m_displayedName;
    }

    public Image getImage()
    {
            return m_image;
    }

    public void setImage(Image _image)
    {
            m_image=_image;
    }

    public void setDisplayedName(String _displayedName)
    {
            m_displayedName=_displayedName;
    }
}
