package rallavex.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;

/**
 * Special purpose cell phone looking key.
 *
 * Overrrides the painting so that some key labels render slightly differently
 * than others.
 *
 *
 */
public class PCellKey extends PKey
{
    /*
     * Digit labels with the letters of a phone keypad
     */
    protected static final String[] NUMBER_INT =
        new String[]
                   {
            "0",
            "1",
            "2abc",
            "3def",
            "4ghi",
            "5jkl",
            "6mno",
            "7pqrs",
            "8tuv",
            "9wxyz"
                   };

    /**
     * Constructor a key, comes with an image background, and all the fun features of PKey
     * @param keyCode
     */
    public PCellKey( int keyCode )
    {
        this( keyCode, KeyEvent.getKeyText( keyCode ));
    }

    /**
     * Constructor a key, comes with an image background, and all the fun features of key text
     * @param keyCode The key this component represents
     * @param label   The label that will paint on this component
     */
    public PCellKey( int keyCode, String label )
    {
        super( keyCode, label);
    }

    protected void setupBackground( int keyCode )
    {

        // Digits 1-9 use the phone key image; 0, star and pound keep the image chosen by PKey.
        switch( keyCode )
        {
        case KeyEvent.VK_1:
        case KeyEvent.VK_2:
        case KeyEvent.VK_3:
        case KeyEvent.VK_4:
        case KeyEvent.VK_5:
        case KeyEvent.VK_6:
        case KeyEvent.VK_7:
        case KeyEvent.VK_8:
        case KeyEvent.VK_9:

            setBackground( CELL_PHONE_KEY, m_text[LOWER_CASE_INDEX], m_text[UPPER_CASE_INDEX] );
            break;

        default:
            super.setupBackground( keyCode );
        break;
        }

    }

    protected String[] validKeyText(int keyCode, String lower )
    {
        // Only two entries are filled here; callers that read the special-character slot rely on
        // the default branch, which returns three.
        String[] text = new String[2];


        switch ( keyCode )
        {
        case KeyEvent.VK_1:
        case KeyEvent.VK_2:
        case KeyEvent.VK_3:
        case KeyEvent.VK_4:
        case KeyEvent.VK_5:
        case KeyEvent.VK_6:
        case KeyEvent.VK_7:
        case KeyEvent.VK_8:
        case KeyEvent.VK_9:
        case KeyEvent.VK_0:
            // The key label's first character is read as a digit and picks its phone-pad text,
            // e.g. label "7" gives "7pqrs".
            int index = rallavex.util.Math.atoi( lower.charAt(0));
            text[LOWER_CASE_INDEX] = NUMBER_INT[index];
            // Phone keys have no case, so the upper text is the same as the lower.
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KEY_CODE_STAR:
            text[LOWER_CASE_INDEX] = "*";
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KEY_CODE_POUND:
            text[LOWER_CASE_INDEX] = "#";
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            break;
        default:
            text = super.validKeyText( keyCode, lower );
        break;
        }
        return text;
    }

    protected void paintSingleImage( Graphics g )
    {
        Dimension d = getSize();
        Color c = g.getColor();

        if ( hasFocus() )
        {
            g.drawImage( m_backgroundFocus, 0, 0, this );
        }
        else
        {
            g.drawImage( m_background, 0, 0, this );
        }

        g.setColor( getForeground() );
        // Labels longer than one character start 8 px further left so text such as "7pqrs" fits on
        // the key.
        if ( m_text[LOWER_CASE_INDEX].length() ==1 )
        {
            g.drawString( m_text[LOWER_CASE_INDEX],d.width/3 + 1, d.height/2 + 2 );
        }
        else
        {
            g.drawString( m_text[LOWER_CASE_INDEX],d.width/3 + 1 - 8, d.height/2 + 2 );
        }

        g.setColor(c);
    }


}
