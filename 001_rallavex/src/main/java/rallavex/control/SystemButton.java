/*
 * Places a button in its parent and draws its image and label in a rectangle chosen from the
 * current screen format. InitVariables picks the text rectangle once, from the constructor, so a
 * later format change needs another call to it. setBounds keeps the caller's width and height but,
 * whenever a parent exists, replaces x and y with a position derived from the parent's size.
 * drawTextCenter draws the current image centred, then the text in that rectangle with
 * focus-dependent colour.
 */
package rallavex.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.ScreenSetting;

/**
 * Button whose position and text area depend on the current screen format.
 */
public final class SystemButton extends PButton
{
    int UPPER_LEFT_X;
    int UPPER_LEFT_Y;
    int LOWER_RIGHT_X;
    int LOWER_RIGHT_Y;
    Rectangle TEXT_RECT;

    public SystemButton()
    {
        super();
        setDoNotRepaintParent(false);
        InitVariables();
    }

    public void InitVariables()
    {
        // Formats 4, 5 and 6 give a text rectangle of (60, 0, 101, 50); format 3 and all others
        // give (44, 0, 101, 33).
        switch (ScreenSetting.getCurrentScreenFormat())
        {
            case 3:
                UPPER_LEFT_X = 44;
                UPPER_LEFT_Y = 0;
                LOWER_RIGHT_X = 145;
                LOWER_RIGHT_Y = 33;
            break;
            case 4:
            case 5:
                UPPER_LEFT_X = 60;
                UPPER_LEFT_Y = 0;
                LOWER_RIGHT_X = 161;
                LOWER_RIGHT_Y = 50;
            break;
            case 6:
                UPPER_LEFT_X = 60;
                UPPER_LEFT_Y = 0;
                LOWER_RIGHT_X = 161;
                LOWER_RIGHT_Y = 50;
            break;
            default:
                UPPER_LEFT_X = 44;
                UPPER_LEFT_Y = 0;
                LOWER_RIGHT_X = 145;
                LOWER_RIGHT_Y = 33;
            break;
        }
        TEXT_RECT = new Rectangle(UPPER_LEFT_X, UPPER_LEFT_Y, LOWER_RIGHT_X
                - UPPER_LEFT_X, LOWER_RIGHT_Y - UPPER_LEFT_Y);
    }

    public void drawTextCenter(Graphics g)
    {
        getSize();
        // draw the image
        if (getCurrentImage() != null)
            drawImageCenter(g, getCurrentImage(), this);
        // draw the text
        if (m_text != null)
        {
            java.awt.Color color = GUIColor.getNAVIGATION_NOFOCUS_TEXT();
            if (hasFocus())
                color = GUIColor.getNAVIGATION_FOCUS_TEXT();
            // Drop shadow is drawn only when the button does not have focus, and only if it is
            // enabled.
            drawText(g, TEXT_RECT, m_text, 0, 0, color, m_useDropShadow
                    && !hasFocus(), m_useTextOutline, m_preferredLines);
        }
    }

    public void setBounds(int x, int y, int width, int height)
    {
        Component parent = getParent();
        Point point = new Point(x, y);
        // Without a parent the requested x and y are used unchanged.
        if (parent != null)
        {
            Dimension parentSize = parent.getSize();
            int buttonHeight = getImageHeight();
            // Starting x; only format 3 keeps it, since every other case overwrites it.
            point.x = 28;
            switch (ScreenSetting.getCurrentScreenFormat())
            {
                case 1:
                case 8:
                    // Multiplying before dividing keeps integer precision; a 640x480 parent in the
                    // default case gives y = 480*83/100 = 398 and x = 640*7/100 = 44.
                    point.y = parentSize.height * 85 / 100;
                    point.x = parentSize.width * 7 / 100;
                break;
                case 3:
                    // Anchored above the bottom edge by the image height plus 15; with no image
                    // getImageHeight falls back to 10, so a 480-high parent gives 455.
                    point.y = parentSize.height - buttonHeight - 15;
                break;
                case 4:
                    point.y = parentSize.height * 87 / 100;
                    point.x = parentSize.width * 2 / 100;
                break;
                case 6:
                    point.y = parentSize.height * 85 / 100;
                    point.x = parentSize.width * 7 / 100;
                break;
                default:
                    point.y = parentSize.height * 83 / 100;
                    point.x = parentSize.width * 7 / 100;
                break;
            }
        }
        super.setBounds(point.x, point.y, width, height);
    }

    private int getImageHeight()
    {
        Image buttonImage = getCurrentImage();
        if (buttonImage != null)
        {
            return buttonImage.getHeight(this);
        }
        return 10;
    }

}
