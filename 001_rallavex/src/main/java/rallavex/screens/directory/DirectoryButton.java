package rallavex.screens.directory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;

import rallavex.control.ImageManager;
import rallavex.control.PButton;
import rallavex.directory.DirectoryConstList;

/**
 * DirectoryButton
 * Directory button showing an image with its text at the bottom.
 *
 */

public  class DirectoryButton extends PButton
{
    /** Button text*/
    private String 	m_buttonText = null;          
    /** Text layout position*/
    private int 	m_nTextLayoutPosition  = 0;
    /** Button icon image*/
    private Image 	m_image;  
    
    /**
     * Constructor
     *
     * @param str          Image name
     * @param strDisplay   Button text
     * @param i            Unused
     */                                  
    public DirectoryButton(String str, String strDisplay, int i)
    {
    	// The text goes to PButton and is also kept here for this class.
    	super(strDisplay);
        m_buttonText = strDisplay;
        m_nTextLayoutPosition = 0;
        // Fetched here and then passed to PButton so that drawTextCenter can draw the same image.
        m_image = ImageManager.getImage(str,this);        
        super.setImage(m_image);        
    }
    
    
    /**
     * public void paint()
     * Overridden paint method of PButton
     * @param g       Graphics class
     */
    public void paint(Graphics g)
    {
    	super.paint(g);
    }
    
    /**
     * public void setImage(String) 
     * Overridden setImage method.
     * @param newimagename       Image Name String
     */
       public void setImage(String newimagename)
       {
        	m_image = ImageManager.getImage(newimagename,this);
        	super.setImage(m_image);
       }
       
    /**
     * public void PButton.drawTextCenter()
     * Overridden drawTextCenter() method of PButton. Difference is the bottom location of Text. 
     * @param g       Graphics class.
     */    
   
    public void drawTextCenter(Graphics g)
    {
        Dimension dim = this.getSize();
        
        // The image is centred on the whole button and the text is drawn over its lower part.
        this.drawImageCenter(g, this.m_image, this);
        
        if (this.m_text != null)
        {
            Color col = this.getForeground();
            
            int h= getTextHeight(g.getFont(), this.m_text);
            
            /**
             *  Calculate the space between bottom and label.
             *  Plus the bottom space 
             */
            h = 2+12+h;
           
            super.drawText(g, new Rectangle(0, dim.height-(h), dim.width, h), 
                    this.m_text, 1,  0, this.getForeground(), !hasFocus());
        }	
    }
    
    
    /**
     * Fixed preferred size of the button.
     */
    public Dimension getPreferredSize() 
    {
    	// The size is fixed at 120 by 40 whatever the text or image.
    	return new Dimension(120,40);
    }
    
    /**
     * Override FocusGained
     * Change the foreground color
     * @param _bFocusEvent
     */
    public void focusGained(FocusEvent _bFocusEvent)
    {
    	// The colour is changed before the base handler runs, so any repaint it triggers already
    	// uses the focus colour.
    	super.setForeground(DirectoryConstList.COLOR_FOCUS);
    	super.focusGained(_bFocusEvent);
    }
    
    
    /**
     * Override FocusLost
     * Change the foreground color
     * @param _bFocusEvent
     */
    public void focusLost(FocusEvent _bFocusEvent)
    {
    	super.setForeground(DirectoryConstList.COLOR_NOFOCUS);
    	super.focusLost(_bFocusEvent);
    }

    /**
     * Set color.
     * @param color      The specific color set foreground color.
     */
    public void setForeground(Color color)
    {
    	super.setForeground(color);
    }

}// end of class DirectoryButton
