package rallavex.keyboard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.control.PComponent;
import rallavex.control.PImagePanel;
import rallavex.control.PLabel;
import rallavex.control.PTextField;
import rallavex.control.PopupFrame;
import rallavex.interfaces.IConfigManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;

/**
 * Implementation of an on-screen keyboard that can be used as an 'edit box'
 *
 *
 */
public class KeyboardPanel extends PImagePanel implements KeyListener, IMessageListener
{

    private static final String BACKGROUND_IMAGE = "keyboard_frame.png"
                                                   ;

    /*
     * Spacing constants
     */
    private static final int HELP_EDIT_SPACING = 5;

    /*
     * Key name for cell phone mode
     */
    private static final String CELL = "cell";

    private static final String ZH_TAG = "zh";

    /*
     * Main editable text field tied to param
     */
    private PTextField m_textFieldOrg;
    /*
     * The text on the keyboard
     */
    private PTextField m_textFieldKeyboard;

    /*
     * Component to setFocusInitial on request focus
     */
    private Component m_defaultFocus;

    /*
     * Keyboard
     */
    private PKeyPanel m_keyPanel;

    /*
     * Bool to indicate if capslocks is enabled.
     */
    private boolean m_bCapslocks = false;
    /*
     * Is this the continer or the actual component to show?
     */
    private boolean m_bEmbedded = false;

    /**
     * Keyboard for the current locale
     *
     * @param textField PTextField that needs an entry
     * @param text Text to set as the label to display
     */
    public KeyboardPanel(PTextField textField, String text)
    {
        this(textField, text, false);
    }

    /**
     * Constructor
     * @param textField PTextField that needs an entry
     * @param text Text to set as the label to display
     * @param bSelectableCharacters true to use the native input keyboard instead of the locale keyboard
     */
    public KeyboardPanel(PTextField textField, String text, boolean bSelectableCharacters)
    {
        super(BACKGROUND_IMAGE);
        // set up evyerthing

        PLabel label = new PLabel(text);

        if ( bSelectableCharacters )
        {
            m_keyPanel = getNativeInputKeyboard();

        }
        else
        {
            m_keyPanel = getCorrentKeyPanel();
        }

        Font font = m_keyPanel.getFont();
        setFont(font);
        m_textFieldOrg = textField;

        m_textFieldKeyboard = new KeyboardTextField(this);
        m_textFieldKeyboard.setForeground(GUIColor.asConstant("TitleText"));
        m_textFieldKeyboard.setBackground(null);
        m_textFieldKeyboard.setFont(font);

        label.setForeground(GUIColor.asConstant("LabelText"));
        label.setFont(GUIFont.getFontMedium());


        // The popup edits a copy; the original field only changes in updateOrginalTextField, so
        // cancelling leaves it untouched.
        m_textFieldKeyboard.setText(m_textFieldOrg.getText());
        // Copying the limit, echo char and caret keeps the copy behaving like the original field,
        // so masked input stays masked.
        m_textFieldKeyboard.setMaxChar(m_textFieldOrg.getMaxChar());
        if ( m_textFieldOrg.echoCharIsSet() )
        {
            m_textFieldKeyboard.setEchoChar( m_textFieldOrg.getEchoChar());
        }

        m_textFieldKeyboard.setFocusTraversabled(false);
        m_textFieldKeyboard.setCaretPosition(m_textFieldOrg.getCaretPosition());
        m_textFieldKeyboard.useCellPhoneModel(false);

        // Every key press on the key panel is routed back through this panel's KeyListener methods
        // into addKeyEvent.
        m_keyPanel.setKeyListener(this);

        // requestFocus sends focus here, not to the text field, because the text field is not
        // focus traversable.
        m_defaultFocus = m_keyPanel;

        Dimension dTextField = m_textFieldKeyboard.getPreferredSize();
        Dimension dLabel = label.getPreferredSize();
        setLayout(null);

        Dimension dThis = getPreferredSize();

        if ( dThis.width < dLabel.width)
        {
            //  we need to split the label onto rows..
            int numberRows = Math.max(1,(dLabel.width/dThis.width + 1) );
            // Label wider than the panel: wrap it onto one row per panel width plus one, e.g. a
            // 700 px label in a 300 px panel gives 700/300+1 = 3 rows.
            label.setPreferredNumberLines(numberRows);
            dLabel = label.getPreferredSize();
        }

        int y           = 15;
        int border      = 15;
        int realWidth   = dThis.width - border*2;

        label.setLocation( border, y );
        label.setSize( dThis.width, dLabel.height);

        y += dLabel.height + HELP_EDIT_SPACING;

        m_textFieldKeyboard.setLocation( border, y);
        m_textFieldKeyboard.setSize( realWidth, dTextField.height );
        y+= dTextField.height + HELP_EDIT_SPACING;

        m_keyPanel.setLocation( border, y);
        // The key panel takes whatever height is left below the label and text field, minus one
        // spacing gap at the bottom.
        m_keyPanel.setSize( realWidth, dThis.height - (y + HELP_EDIT_SPACING ));
        // Keys are laid out only after the key panel has its final size, so this must follow
        // setSize.
        m_keyPanel.setupKeys();

        add(label);
        add(m_textFieldKeyboard);
        add(m_keyPanel);

        /*
         * Start with a capital letter when there is no text yet
         */
        if ( m_textFieldKeyboard.getText().length() == 0 )
        {
            m_keyPanel.setAutoCap();
        }
    }


    public void setSize( Dimension dim )
    {
        super.setSize(dim);
    }

    /**
     * Looks at the current locale, and returns the correct keyboard for this locale
     * @return
     */
    public static final PKeyPanel getCorrentKeyPanel()
    {
        PKeyPanel keyPanel = null;

        // Only the language part of the default locale is checked; any language not listed falls
        // back to the English layout.
        String language= Locale.getDefault().getLanguage();

        if ( language.equals( "de" ) )
        {
            keyPanel = new PKeyPanel_DE();
        }
        else if (language.equals( "es" ))
        {
            keyPanel = new PKeyPanel_ES();
        }
        else if ( language.equals( "pt" ) )
        {
            keyPanel = new PKeyPanel_PT();
        }
        else if ( language.equals( "fr" ) )
        {
            keyPanel = new PKeyPanel_FR();
        }
        else if ( language.equals( "it" ) )
        {
            keyPanel = new PKeyPanel_IT();
        }
        else if ( language.equals( "no" ))
        {
            keyPanel = new PKeyPanel_NO();
        }
        else
        {
            /*
             * Default - english
             */
            keyPanel = new PKeyPanel_EN();
        }
        return keyPanel;
    }

    /**
     * Looks at the current locale, and returns the correct keyboard for this locale
     * @return
     */
    public static final PKeyPanel getNativeInputKeyboard()
    {
        PKeyPanel keyPanel = null;

        String language= Locale.getDefault().getLanguage();

        IConfigManager manager = (IConfigManager)InterfaceStore.getInstance().get("IConfigManager");
        String cellMode="";

        // Without a config manager cellMode stays empty, so the Chinese layout is the non-cell
        // one.
        if ( manager != null )
        {
            cellMode = manager.getConfigVar("cellphonemode");
        }

        // Only Chinese gets a native input keyboard; every other language uses the English layout.
        if ( language.equals( ZH_TAG ) )
        {
            // The match ignores case, so "Cell" or "CELL" also selects the cell-phone layout.
            if ( cellMode.toLowerCase().equals(CELL))
            {
            	keyPanel = new PKeyPanel_ZHCell();
            }
            else
            {
            	keyPanel = new PKeyPanel_ZH();
            }
        }
        else
        {
            /*
             * Default - english
             */
            keyPanel = new PKeyPanel_EN();
        }

        return keyPanel;
    }

    /**
     * Sets the focus to the keyboard
     */
    public void requestFocus()
    {

        // Calling focusGained directly shows the caret on the text field while real focus goes to
        // the keys.
        m_textFieldKeyboard.focusGained(null);
        // Enter is asked for on the AWT event thread: asked for from another thread while that one
        // made the popup's window active, the window's first key took the focus back.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                m_defaultFocus.requestFocus();
            }
        });
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public static final Dimension getPopupPreferredSize()
    {
        // The returned Dimension is changed in place; callers get the popup height with the full
        // maximum width.
        Dimension dim = PopupFrame.getInstance().getPopupDim();

        dim.width = PopupFrame.getInstance().getMaxSize().width ;

        return dim;
    }

    public Dimension getPreferredSize()
    {
        Dimension dim = null;

        return super.getPreferredSize();
    }

    public void removeAll()
    {
        // The edited text is written back before the children are removed, so any removal of the
        // popup content commits the edit.
        updateOrginalTextField();

        super.removeAll();
    }

    /**
     * Updates the original text field with the test from the on-screen keyboard
     */
    public void updateOrginalTextField()
    {
        String text  = m_textFieldOrg.getText();

        // Nothing is written when the original text is null or the keyboard field was never
        // created.
        if (( text != null ) && ( m_textFieldKeyboard != null  ))
        {
            // Leading and trailing spaces typed on the keyboard are dropped when copied back.
            String temp = m_textFieldKeyboard.getText().trim();

            if ( !text.equals( temp ))
            {
                // Here we support auto removing and trimming and what
                // not of text from the original text field.

                m_textFieldOrg.setText( temp);
            }
        }
    }

    public void update( Message msg )
    {

    }

    public void keyTyped(KeyEvent e)
    {
        addKeyEvent( e );

    }

    public void keyPressed(KeyEvent e)
    {
        addKeyEvent( e );
    }

    public void keyReleased(KeyEvent e)
    {

        addKeyEvent( e );

    }

    /**
     * Adds the key event to the text field
     *
     * @param e
     */
    private void addKeyEvent(KeyEvent e)
    {
        int code = e.getKeyCode();

        // Enter commits and closes the popup; every other key is passed to the keyboard text
        // field.
        switch ( code )
        {
            case KeyEvent.VK_ENTER:
                done();
                break;
            default:
                m_textFieldKeyboard.handleKeyPressed(e);
                break;
        }

    }

    /**
     * Update the original text field, and close the popup.
     */
    private void done()
    {
        updateOrginalTextField();

        PopupFrame.getInstance().hide(true);
    }

    /*
     * Text field that will go on the actual keyboard
     */
    public static class KeyboardTextField extends PTextField
    {
        private final KeyboardPanel keyboardPanel;

        public KeyboardTextField(KeyboardPanel keyboardPanel)
        {
            super();
            this.keyboardPanel = keyboardPanel;
            setDoNotRepaintParent(false);
            // The mode number 2 passed here is kept as it stands.
            setModeDefaultOnFocusGained(2);
            setQuickDeleteRequired(false);
        }

        public Color getForeground()
        {
            // Always the title colour, whatever setForeground was given.
            return GUIColor.asConstant("TitleText");
        }

        protected void paintBackround( Graphics g )
        {
            Dimension d = getSize();
            Color color = GUIColor.asConstant("NoVideoBleed");
            // The outline is drawn one pixel in from the top and bottom edges.
            PComponent.outlineBackground( g,0,1,d.width, d.height-2, color, color );
        }

    }


}
