package rallavex.keyboard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.control.ImageManager;
import rallavex.control.PComponent;

/**
 * Key, works in conjunction with key panel, serves the singular purpose of essentially becoming a selectable
 * piece of meta text.
 *
 */
public class PKey extends PComponent
{
    protected static final boolean REPAINT_ON_CASE = true;
    /*
     * Mode change attributes
     */
    protected static final String MODECHANGE_CH_TXT  = "CH";
    protected static final String MODECHANGE_EN_TXT = "EN";


    /*
     * Image names
     */
    protected static final String ENTER     = "key_enter";
    protected static final String SPACE     = "key_space";
    protected static final String RIGHT_ARROW = "key_rightarrow";
    protected static final String LEFT_ARROW = "key_leftarrow";

    protected static final String BACKSPACE = "key_backspace";
    protected static final String SHIFT_LOWERCASE = "key_lowercase";
    protected static final String SHIFT_SHIFT = "key_shift";
    protected static final String SHIFT_CAPLOCK = "key_caps";
    protected static final String CELL_PHONE_KEY = "key_cell";

    protected static final String ALT_KEY = "key_alt";
    protected static final String DEFAULT_IMAGE = "key";
    protected static final String FOCUS_END = "_focus.png";
    protected static final String NOFOCUS_END = "_nofocus.png";

    /*
     * Special Keys, these do meaningful work, as opposed to putting a character on the screen
     */
    protected static final int KEY_CODE_DASH = 189;
    protected static final int KEY_CODE_AMPERSAND = 150;
    protected static final int KEY_CODE_DOLLAR = 515;

    protected static final int KEY_CODE_EXCLAMATION_MARK = 517 ;
    protected static final int KEY_CODE_STAR = 42;

    protected static final int KEY_CODE_POUND = 35;

    /*
     * Sizing constants
     */
    protected static final int KEY_MIN_WIDTH       = 20;
    protected static final int WIDTH_SPACING       = 1;
    protected static final int HEIGHT_SPACING       = 1;

    /*
     * Event characters
     *
     * \0 - Stands for NULL, and means: 'not a character'
     */
    protected static final char ACTION_EVENT_CHAR  = '\0';

    protected static final int LOWER_CASE_INDEX     = 0;
    protected static final int UPPER_CASE_INDEX     = 1;
    protected static final int SPECIAL_CHAR_INDEX   = 2;

    /*
     * Shifted characters of the digit keys 0-9
     */
    private static final String[] NUMBER_CHAR =
        new String[]
        {
            ")",
            "!",
            "@",
            "#",
            "$",
            "%",
            "^",
            "&",
            "*",
            "("
    };

    /*
     * Special characters, indexed like LETTER_CHAR_MAPPING
     */
    private static final String[] SPECIAL_CHAR_MAPPING =
        new String[]
        {
            "~",
            "`",
            "#",
            "%",
            "^",
            "*",
            "(",
            ")",
            "_",
            "-",
            "=",
            "{",
            "}",
            "[",
            "]",
            "|",
            ":",
            "\"",
            "'",
            "<",
            ">",
            "?",
            " ",
            " ",
            " ",
            " "
    };

    /*
     * Works in conjunction with the above array
     */
    private static final int[] LETTER_CHAR_MAPPING =
        new int[]
        {
            KeyEvent.VK_Q,
            KeyEvent.VK_W,
            KeyEvent.VK_E,
            KeyEvent.VK_R,
            KeyEvent.VK_T,
            KeyEvent.VK_Y,
            KeyEvent.VK_U,
            KeyEvent.VK_I,
            KeyEvent.VK_O,
            KeyEvent.VK_P,
            KeyEvent.VK_A,
            KeyEvent.VK_S,
            KeyEvent.VK_D,
            KeyEvent.VK_F,
            KeyEvent.VK_G,
            KeyEvent.VK_H,
            KeyEvent.VK_J,
            KeyEvent.VK_K,
            KeyEvent.VK_L,
            KeyEvent.VK_Z,
            KeyEvent.VK_X,
            KeyEvent.VK_C,
            KeyEvent.VK_V,
            KeyEvent.VK_B,
            KeyEvent.VK_N,
            KeyEvent.VK_M
    };

    /*
     * The key code this key represents
     */
    protected int m_keyCode;

    /*
     * Lowercase = 0
     * uppercase or with shift on = 1
     * special character = 2
     *
     */
    protected String [] m_text;

    /*
     * Should this key be queued up with a shift before issuing an event?
     */
    protected int m_modifiers       = 0;

    /*
     * set to null by default
     *
     * Used to override the event fired on key released.
     */
    private KeyEvent  m_overRideEvent       = null;

    /*
     * Images
     */
    protected Image m_background         = null;
    protected Image m_backgroundFocus    = null;


    /*
     * Should the special characters be drawn?
     */
    protected boolean m_bDrawSpecialCharacters = false;

    /**
     * Constructor a key, comes with an image background, and all the fun features of PKey
     * @param keyCode
     */
    public PKey( int keyCode )
    {
        this( keyCode, KeyEvent.getKeyText( keyCode ));
    }

    /**
     * Constructor a key, comes with an image background, and all the fun features of key text
     * @param keyCode The key this component represents
     * @param label   The label that will paint on this component
     */
    public PKey( int keyCode, String label )
    {
        super();


        setFocusTraversabled(true);
        setForeground( GUIColor.asConstant("TitleText"));
        setBackground(Color.blue);

        m_keyCode   = keyCode;
        /*
         * Important, it must choose the correct image for the new background at
         * construction.
         */
        m_text          = validKeyText( keyCode, label );

        setupBackground( keyCode );

        setDoNotRepaintParent(false);


    }

    protected void setupBackground( int keyCode )
    {
        switch( keyCode )
        {
        case KeyEvent.VK_ENTER:
            setBackground( ENTER );
            break;
        case KeyEvent.VK_SPACE:
            setBackground( SPACE );
            break;
        case KeyEvent.VK_LEFT:
            setBackground( LEFT_ARROW );
            break;
        case KeyEvent.VK_BACK_SPACE:
            setBackground( BACKSPACE );
            break;
        case KeyEvent.VK_RIGHT:
            setBackground( RIGHT_ARROW );
            break;
        case KeyEvent.VK_SHIFT:
            setBackground( SHIFT_LOWERCASE );
            break;
        case KeyEvent.VK_ALT:
        	setBackground( ALT_KEY );
        	break;
        case KeyEvent.VK_MODECHANGE:
            setBackground( CELL_PHONE_KEY, MODECHANGE_EN_TXT, MODECHANGE_EN_TXT);
            break;
        default:
            setBackground( DEFAULT_IMAGE, m_text[LOWER_CASE_INDEX], m_text[UPPER_CASE_INDEX] );
        break;
        }
    }

    /**
     * Set the background image by key name, skip the caps and no caps
     * @param name Name of the corresponding focus and nofocus background
     */
    public void setBackground( String name )
    {
        setBackground( name, "", "");
    }

    /**
     * Sets the background to the correct key.
     * @param name the name of the background images as they appear in the jar, and you
     * leave off the _focus.png or _nofocus.png
     * @param lower the lower case text
     * @param upper the upper case text
     */
    public void setBackground( String name, String lower, String upper )
    {
        m_background         = ImageManager.getImage( name + NOFOCUS_END, this );
        m_backgroundFocus    = ImageManager.getImage( name + FOCUS_END, this );
        // Replaces the lower and upper labels too; setBackground(name) clears them to empty
        // strings.
        m_text[LOWER_CASE_INDEX] = lower;
        m_text[UPPER_CASE_INDEX] = upper;
    }

    protected String [] validKeyText( int keyCode, String lower )
    {
        String[] text = new String[3];
        int index = 0;

        switch ( keyCode )
        {
        case KeyEvent.VK_BACK_SPACE:
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_SHIFT:
        case KeyEvent.VK_ALT:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
            text[LOWER_CASE_INDEX] = "";
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KeyEvent.VK_SPACE:
            text[LOWER_CASE_INDEX] = " ";
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KEY_CODE_AMPERSAND:
            text[LOWER_CASE_INDEX] = "&";
            text[UPPER_CASE_INDEX] = "&";
            text[SPECIAL_CHAR_INDEX] = "&";
            break;
        case KEY_CODE_DASH:
            text[LOWER_CASE_INDEX] = "-";
            text[UPPER_CASE_INDEX] = "_";
            text[SPECIAL_CHAR_INDEX] = "+";
            break;
        case KEY_CODE_DOLLAR:
            text[LOWER_CASE_INDEX] = "$";
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KEY_CODE_EXCLAMATION_MARK:
            text[LOWER_CASE_INDEX] = "!";
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KeyEvent.VK_SEMICOLON:
        case KeyEvent.VK_COMMA:
        case KeyEvent.VK_PERIOD:
        case KeyEvent.VK_BACK_SLASH:
        case KeyEvent.VK_SLASH:
            // For these keys the key code is the same value as the character it types, so the cast
            // yields the label.
            text[LOWER_CASE_INDEX] = "" + (char)keyCode;
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;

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
            // The first character of the label picks the shifted symbol, e.g. "2" gives "@"; the
            // key then shows this symbol in every case.
            index = rallavex.util.Math.atoi( lower.charAt(0));
            text[LOWER_CASE_INDEX] = NUMBER_CHAR[index];
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;
        case KeyEvent.VK_NUMPAD0:
        case KeyEvent.VK_NUMPAD1:
        case KeyEvent.VK_NUMPAD2:
        case KeyEvent.VK_NUMPAD3:
        case KeyEvent.VK_NUMPAD4:
        case KeyEvent.VK_NUMPAD5:
        case KeyEvent.VK_NUMPAD6:
        case KeyEvent.VK_NUMPAD7:
        case KeyEvent.VK_NUMPAD8:
        case KeyEvent.VK_NUMPAD9:
            // Numpad labels keep only their last character, e.g. "NumPad-5" gives "5".
            text[LOWER_CASE_INDEX] = lower.substring( lower.length() - 1 );
            text[UPPER_CASE_INDEX] = text[LOWER_CASE_INDEX];
            text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            break;
        default:
            // Codes from 192 up are cast straight to a character and cased from it, ignoring the
            // label.
            if ( keyCode >= 192 )
            {
                text[LOWER_CASE_INDEX] = "" + Character.toLowerCase( (char)keyCode );
                text[UPPER_CASE_INDEX] = "" + Character.toUpperCase( (char)keyCode );
                text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
            }
            else
            {
                // Multi-character labels are kept as typed in both cases; single characters get a
                // lower and upper form.
                if ( lower.length() > 1 )
                {
                    text[LOWER_CASE_INDEX] = lower;
                    text[UPPER_CASE_INDEX] = lower;
                    text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];

                }
                else
                {
                    text[LOWER_CASE_INDEX] = lower.toLowerCase();
                    text[UPPER_CASE_INDEX] = lower.toUpperCase();
                    text[SPECIAL_CHAR_INDEX] = text[LOWER_CASE_INDEX];
                }
                index = 0;
                // A letter in LETTER_CHAR_MAPPING takes the special character at the same index,
                // e.g. VK_Q gives "~"; the two arrays must stay the same length and order.
                for ( int i = 0; i < LETTER_CHAR_MAPPING.length; i++ )
                {
                    if ( keyCode == LETTER_CHAR_MAPPING[i] )
                    {
                        text[SPECIAL_CHAR_INDEX] = SPECIAL_CHAR_MAPPING[i];
                    }
                }
            }
        }

        return text;
    }

    /**
     * @param modifiers - See keyEvent for definitions.
     */
    public void setModifiers( int modifiers, boolean bDrawSpecialCharacters )
    {
        // The new modifiers and special flag only change what is painted and typed from now on.
        int oldModifiers = m_modifiers;
        m_modifiers = modifiers;
        m_bDrawSpecialCharacters = bDrawSpecialCharacters ;
        repaint();
    }

    public Dimension getPreferredSize()
    {
        Dimension dim = null;
        if ( m_background != null )
        {
            // The key's size follows its no-focus image; with no image it falls back to a 20 by 20
            // square.
            dim = new Dimension( m_background.getWidth(this), m_background.getHeight(this));
        }
        else
        {
            dim = new Dimension( KEY_MIN_WIDTH, KEY_MIN_WIDTH );
        }

        return dim;
    }

    /**
     * Returns the basic event to issue.
     * @return given momentary settings, returns an event with the correct Key changes
     */
    private  KeyEvent getBaseEvent()
    {
        KeyEvent event = new KeyEvent( this, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), m_modifiers,
                                   m_keyCode );

        return event;
    }

    /**
     * @return The key to fire on this keypress
     */
    public KeyEvent getEvent()
    {
        KeyEvent event       = null;

        // A stored override event is used once and then cleared, so the next press builds a fresh
        // event.
        if ( m_overRideEvent != null )
        {
            event              = m_overRideEvent;
            m_overRideEvent = null;
        }
        else
        {
            String text = getText();

            event            = getBaseEvent();

            if ( text != null )
            {
                if ( text.length() > 0 )
                {
                    // The event's character is the first character of the text shown for the
                    // current modifier state.
                    event.setKeyChar( getText().charAt(0));
                }
            }
            if ( event.isActionKey() )
            {
                // Action keys and the editing keys below carry the null character, meaning they
                // type nothing.
                event.setKeyChar( '\0');
            }
            else
            {
                switch ( m_keyCode )
                {
                case KeyEvent.VK_BACK_SPACE:
                case KeyEvent.VK_ENTER:
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_DELETE:
                    event.setKeyChar( '\0');
                    break;
                case KeyEvent.VK_SPACE:
                    event.setKeyChar( " ".charAt(0));
                    break;
                default:
                    break;
                }

            }
        }

        if ( event.getKeyCode() == KeyEvent.VK_LEFT )
        {
            // Left arrow always goes out with modifier value 16, whichever event it came from.
            event.setModifiers( 16 );
        }

        return event;
    }

    /**
     * @return The text to display on the key for a specified modifier state
     */
    protected String getText()
    {
        String text = null;

        // Modifier values 16 and 20 select the upper-case text; any other value selects the lower
        // case. The special-character flag overrides both.
        switch ( m_modifiers )
        {
        case 16:
        case 20:
            if ( m_bDrawSpecialCharacters )
            {
                text = m_text[SPECIAL_CHAR_INDEX];
            }
            else
            {
                text = m_text[UPPER_CASE_INDEX];
            }
            break;
        default:
            if ( m_bDrawSpecialCharacters )
            {
                text = m_text[SPECIAL_CHAR_INDEX];
            }
            else
            {
                text = m_text[LOWER_CASE_INDEX];
            }
            break;
        }
        return text;
    }

    public Color getForeground()
    {
        return GUIColor.asConstant("TitleText");
    }

    /**
     * Draws the image
     */
    public void paint( Graphics g)
    {
        if ( isVisible())
        {
            paintSingleImage( g );
        }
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

        /*
         * The dash key shows both its lower and upper label at once.
         */
        if ( m_keyCode == KEY_CODE_DASH )
        {
            // The dash key draws its lower label in the middle and its upper label near the top
            // edge.
            if ( !m_bDrawSpecialCharacters )
            {
                g.drawString( m_text[LOWER_CASE_INDEX],d.width/3 + 1 , d.height/2 + 1 );
                g.drawString( m_text[UPPER_CASE_INDEX],d.width/3 + 1, 5 );
            }
            else
            {
                g.drawString( m_text[SPECIAL_CHAR_INDEX],d.width/3 + 1, d.height/2 + 2 );
            }

        }
        else
        {
            if ( !m_bDrawSpecialCharacters )
            {
                switch ( m_modifiers )
                {
                case 16:
                case 20:
                    g.drawString( m_text[UPPER_CASE_INDEX],d.width/3 + 1, d.height/2 + 2 );
                    break;
                default:
                    g.drawString( m_text[LOWER_CASE_INDEX],d.width/3 + 1, d.height/2 + 2 );
                    break;
                }
            }
            else
            {
                // In special mode both branches draw the same text, whatever the modifiers.
                switch ( m_modifiers )
                {
                case 16:
                case 20:
                    g.drawString( m_text[SPECIAL_CHAR_INDEX],d.width/3 + 1, d.height/2 + 2 );
                    break;
                default:
                    g.drawString( m_text[SPECIAL_CHAR_INDEX],d.width/3 + 1, d.height/2 + 2 );
                    break;
                }
            }
        }

        g.setColor(c);
    }

    private final void debugCount( String reason, int count)
    {
        Thread.dumpStack();
    }

    protected void onAction( String text )
    {
        updateActionListeners( text );
    }

    /**
     * Stores the released event to fire and notifies the action listeners.
     */
    public void keyReleased(java.awt.event.KeyEvent e)
    {
        e.getKeyChar();
        int keyCode = e.getKeyCode();

        // Navigation and Enter keys clear any override; any other released key is stored for the
        // next getEvent and reported to the action listeners.
        switch ( keyCode )
        {
        case KeyEvent.VK_ENTER:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
            m_overRideEvent = null;
            break;
        default:
            m_overRideEvent = e;
            onAction( KeyEvent.getKeyText(e.getKeyCode() ));
            break;
        }
    }



    /**
     * Set the key code, and the text this key displays
     */
    public void setKeyCode( int keyCode )
    {
        m_keyCode   = keyCode;
        // The label is taken from the key code's text, as in the constructor.
        m_text          = validKeyText( keyCode, KeyEvent.getKeyText( keyCode ) );

        repaint();
    }



}
