package rallavex.screens.makeacall;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.control.ImageManager;
import rallavex.control.PComboListBox;
import rallavex.control.PNavigationButton;
import rallavex.control.PopupFrame;
import rallavex.util.ListSource;

/**
 * Combo box for choosing a site in the make-a-call screen: it always shows a fixed button label
 * and icon, not the selected list item.
 */
public class SitesComboBox extends PComboListBox
{
    private Image m_backgroundImage = ImageManager.getImage("MakeACall_NavimageNoFocus.png", this);
    private Image m_backgroundImageFocus = ImageManager.getImage("MakeACall_NavimageFocus.png", this); // This image when it has focus.
    
    private static final String ICON_IMAGE = "speeddial.png";
    
    private Image m_iconImage = null;
    private String m_buttonText = LanguageBuilder.translateChoice("sitesbuttonname", ConfigurationManager.getInstance().getConfigVar("sitesbuttonname"));


    /**
     * The preferred size is the size of the unfocused background image, so the focused image
     * should have the same dimensions or it will be clipped or leave gaps.
     */
    public Dimension getPreferredSize()
    {
        Dimension tempD = new Dimension();
        tempD.width = m_backgroundImage.getWidth(this);
        tempD.height = m_backgroundImage.getHeight(this);
        return tempD;
    }
    
    
    public SitesComboBox()
    {
    }

    
    public void setText(String value)
    {        
        // If the text we are setting is different from the current text in the
        // currently selected index, just reset the index to zero. The
        // m_nSelectedIndex must be accurate to the list data. However we should
        // allow multiple indexes matched by the given text, for instances where
        // there may be two items with the same value, the one the user wants
        // selected is accurately represented by the index value.
        
        ListSource tempList = getListDataSource();
        
        if(tempList != null)
        {    
            // The text at the current index is compared with the given value, so m_nSelectedIndex
            // must already be a valid index into the list before this runs; any mismatch falls
            // back to index 0.
            if(!tempList.getData(m_nSelectedIndex).equals(value))
                m_nSelectedIndex = 0;
        }    
        
        // fix it if there is no selected combo value
        if(m_nSelectedIndex == -1)
            m_nSelectedIndex = 0;
    }
    
    
    /**
     * This method is called by the sub-components of the combo list box and the
     * event propagates here to the parent.
     */
    public void actionPerformed(ActionEvent e)
    {
        String strAction;
        
        // The listbox is checked for null first because it is cleared after every selection; a
        // late event from a hidden list then falls through to the next branch and is ignored.
        if(m_listBox != null && e.getSource() == m_listBox)
        {
            strAction = m_listBox.getText();
            // The index is taken from the list itself rather than found by searching for the text,
            // so duplicate entries keep the row the user actually picked.
            m_nSelectedIndex = m_listBox.getTextIndex();
            setText(strAction);
            
            // Clearing the reference marks the drop-down as closed; the focus background and the
            // open-on-action check both depend on it being null.
            m_listBox = null;
            
            PopupFrame.getInstance().hide(false);
            
            // When you select an item with the mouse, set the focus on the
            // PComboList box so that it doesn't remain on the drop down list
            // which is being hidden.
            this.requestFocus();
            
            // Propagate this event through.
            updateActionListenersButMe(e.getActionCommand());
        }
        
        else if(this == e.getSource())
        {
            // A second action while the drop-down is open does not open another list.
            if(m_listBox == null)
            {
                showListBox();
            }    
            else
            {
                trace("PComboListBox.onAction() drop down is already showing");
            }
        }
    }



    /**
     * Override the paint method, in order to draw the button image as well as
     * the text overlaid.
     */
    public void paint(Graphics g)
    {
        Dimension size = this.getSize();
        int tempX = PNavigationButton.LEFT_EDGE_OFFSET;
        paintBackground(g);
        
        if(m_iconImage != null)
        {
            // Centers the icon vertically; when an icon is drawn, the text starts 60 pixels
            // further right.
            int tempY = (size.height / 2) - (m_iconImage.getHeight(this) / 2);
            drawImageAlpha(g, m_iconImage, tempX, tempY);
            tempX += 60;
        }
        
        // this is the button text shown in the sites box
        if((m_buttonText != null) && (m_buttonText.length() > 0))
        {
            int fontHeight = getTextHeight(g.getFont(), m_buttonText);
            // Vertically center the text, adjusted by the font's descent.
            int startY = (size.height/2) + (fontHeight / 2) - g.getFontMetrics().getMaxDescent();
            // The drop shadow is drawn only without focus, because the focus background differs
            // from the normal one.
            if(hasFocus())
                drawText(g, m_buttonText, tempX, startY, getForeground());
            else
                drawTextDropShadow(g, m_buttonText, tempX, startY, getForeground());
        }   
        // The arrow sits 60 pixels in from the right edge, and paintListArrow moves it 10 more
        // pixels left.
        paintListArrow(g, size.width - m_imageDownArrow.getWidth(this) - 60, (size.height / 2) - (m_imageDownArrow.getHeight(this) / 2));
        // paint the list if we have focus
        if(hasFocus() && m_listBox != null)
        {
            m_listBox.focusGained(null);
        }
    }


    /**
     * This routine will paint the background image of the button on the canvas
     * for painting.
     */
    protected void paintBackground(Graphics g)
    {
        Dimension size = getSize();

        // The focused image is used only while the drop-down is closed, so the open list does not
        // appear over a highlighted button.
        if((hasFocus() && m_listBox == null))
        {
            g.drawImage(m_backgroundImageFocus, 0, 0, this);
        }
        else
            g.drawImage(m_backgroundImage, 0, 0, this);        
    }


    protected void updateActionListenersButMe(String label)
    {
        super.updateActionListenersButMe(label);
    }

    
    protected void paintListArrow(Graphics g, int imageDownX, int imageDownY)
    {
        super.paintListArrow(g, imageDownX-10, imageDownY, this.getSize(), null, null);
    }

    
    /**
     * This routine determines the name of the site from the string item of the list, like this: "Site 1/~>192.168.0.1". The leading portion of string, before the escape sequence, is the name we care about. It is static so that other classes can make use of the functionality.
     * 
     * @param siteListString
     *            list string like: "Site 1/~>192.168.0.1"
     * @return the site name, or the given string if it has no escape sequence
     */
    public static final String getName(String siteListString)
    {
        // Everything before the first "/~>" is the name. Null, empty and single-character input,
        // or input without the sequence, comes back unchanged.
        final String ESCAPE_SEQUENCE = "/~>";
        String itemName = siteListString;
        if(siteListString != null && siteListString.length() > 1)
        {
            int pos = -1;
            pos = siteListString.indexOf(ESCAPE_SEQUENCE);
            if(pos >= 0)
            {
                itemName = siteListString.substring(0, pos);
            }    
        }    
        return itemName;
    }
    
}
