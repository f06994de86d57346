package rallavex.control;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import rallavex.constants.GUIColor;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.RemoteControlManager;
import rallavex.nativeaccess.ButtonPressed;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;
import rallavex.util.trace.Trace;

/**
* This file contains the content of the Popup.  The Popup is what is shown when a
* Message holding an PopupOptions object is received
*/
public class PPopupWindow extends Window implements ActionListener, ITimerListener, IMessageListener, FocusListener
{
   private final static boolean DEBUG_OUTPUT = false;
   /**
    * Shared by all instances, so setting it on one popup redirects remote messages for every open
    * popup; removeAll() on any instance clears it.
    */
   private static IMessageListener    ms_passAllRemoteControlMessage = null;
   private static int ms_nInstanceCount = 0;
  
   /**
    * Milliseconds; zero or less means no timer is started in setTimeout.
    */
   private long     m_screenTimeout = 0;             // timeout for the popup
   /**
    * -1 means no timer is active; update(int) ignores any ID that doesn't match this one.
    */
   private int      m_screenTimeoutID = -1;          //id from ThreadTimer for the popup timeout and watcher
   private Object   m_modalObject = null;            // the object that holds the lock for the popup
   private IMessageListener m_previousAllRemoteListener = null;

   private PopupPanel   m_popupPanel = null;
   private PComponent   m_currentFocus = null;
   private PVector      m_childComponent = new PVector();
   private boolean      m_processRemoteKeyEvents = false;

   /**
	* Time when window was created.  The screen timeout is measured from the
	* later of this time and the last remote control message.
	*/
   private final long m_createTime;
       
   /**
    * Allocate a new instance of this window, and initialize all instance variables.
    * This window subscribes for all remote control messages, and the previous
    * listener is restored when removeAll() is called.
    *
    * @param owner the parent frame for this AWT window [PopupFrame]
    */
   public PPopupWindow(Frame owner)
   {
	  super(owner);	
	  // Stored so the timeout also counts from creation when no remote message has arrived since.
	  m_createTime = System.currentTimeMillis();
	  setLayout(new BorderLayout());

      // Subscribe to this message manager so it can process remote control
      // messages and pass them off to the content that is created on top of it.
      // When the panel is removed, the old IMessageListener will be restored
      m_previousAllRemoteListener = RemoteControlManager.getInstance().subscribe(this);
      
      // Turn on keyboard navigation for this window
      new KeyboardNavigation(this);
      // Incremented here and never decremented in this class.
      ms_nInstanceCount++;
   }
   
   	  
   /**
    * Returns the current IMessagelistener which is supposed to process remoteControl 
    * messages
    * @return the current ms_passAllRemoteControlMessage listener
    */
   public static IMessageListener getPassAllRemoteControlMessage()
   {
      return ms_passAllRemoteControlMessage;
   }
   
   /**
    * Sets a new ms_passAllRemoteControlMessage listener. This is different from the 
    * previous subscriber of RemoteControl messages.  
    * While it is set, all remote control messages received by this window are
    * passed to it instead of being handled here.
    * @param passAllRemoteControlMessage the listener that receives the messages
    */
   public static void setPassAllRemoteControlMessage(IMessageListener passAllRemoteControlMessage)
   {
      ms_passAllRemoteControlMessage = passAllRemoteControlMessage;
   }    
   
   /**
	* Add a component to this window.  This is just a modified version of
	* Container.add() which always places the component in the center.  If we
	* add a container then we recursively listen for focus changes on all
	* the components inside it.
	*
	* @param comp PComponent - display component must be a HD sized PC Component 
	* @return the added component
	*/
   public Component add(Component comp) 
   {
      if (comp != null)
      {

         // Every child goes to CENTER, so adding a second one replaces the first in the layout
         // while both stay hooked for focus.
         super.add(comp, BorderLayout.CENTER);

         // The window takes the child's colors so its own background matches the content.
         setBackground(comp.getBackground());
         setForeground(comp.getForeground());

		 if( comp instanceof PopupPanel )
		 {
			 m_popupPanel = (PopupPanel)comp;
		 }

         if (comp instanceof Container)
         {
			// Containers are walked recursively; only the leaf components get the focus listener.
			hookupComponent((Container)comp);
         }
		 else
		 {
			 hookupComponent(comp);
		 }
      } // end if (comp != null)

      return comp;
   } // end of add()

	public String toString()
	{
		return super.toString();
	}

   private void hookupComponent(Container c)
   {
      Component[] components = c.getComponents();
      if (components != null)
      {
         for (int i = 0; i < components.length; i++)
         {
            if (components[i] instanceof Container)
            {
               hookupComponent((Container)components[i]);
            }
            else
            {
               hookupComponent(components[i]);
            }
         }                     
      }
   }

   private void hookupComponent(Component c)
   {
      if (c != null)
      {
         // listen for focus changes so that we can determine the component with the focus
         c.addFocusListener(this);
         // Recorded so removeAll() can detach the focus listener from exactly these components.
         m_childComponent.add(c);
      }
   }

   /** 
	* Paints the given area of this window immediately.
	* @param nX X co-ordinate
	* @param nY Y co-ordinate
	* @param nWidth Component width.
	* @param nHeight Component height
	*/
   public void repaintNow(int nX, int nY, int nWidth, int nHeight)
   {
      Graphics pGraphics = getGraphics();
      // if you can't get a graphics object right away go
      // ahead and use repaint() instead
      if (pGraphics != null)
      {      
         pGraphics.setFont(getFont());
         // The clip is in window coordinates, limiting paint() to the (nX, nY, nWidth, nHeight)
         // rectangle.
         pGraphics.setClip(nX, nY, nWidth, nHeight);
         paint(pGraphics); //  it immediately
         pGraphics.dispose();
      }
      else
      {
         super.repaint(nX, nY, nWidth, nHeight);
      }
   }

   /**
	* remove this component from this container, then remove all
	* its children
	*/
   public void removeAll()
   {
	   if( m_popupPanel != null )
	   {
		   PopupPanel content = m_popupPanel;
		   // A panel still without an answer is sent a null action so its own cleanup runs before
		   // the window is emptied.
		   if( content.getAnswer() == null )
		   {
			   // call this method with no argument, which is only a trigger
			   // process the user cleanup
			   m_popupPanel.actionPerformed(null);
		   }
	   }

      if (m_childComponent != null)
      {
         // Listeners are removed before the list is cleared; the list is then nulled, so
         // hookupComponent() after removeAll() will throw.
         for (int i = 0; i < m_childComponent.size(); i++)
         {
            ((Component)m_childComponent.get(i)).removeFocusListener(this);
         }
         m_childComponent.removeAllElements();
      }
      m_childComponent = null;

      // kill the screen timeout
      m_screenTimeoutID = -1;
      // The ID is reset first so a tick already in flight no longer matches in update(int).
      ThreadTimer.getInstance().unsubscribe(this);

	  PPanel.removeAll(this);

      // Wakes any thread blocked on the modal lock only after the children have been emptied.
      stopModalLoop();

	  super.removeAll();

	  // Restores the listener saved at construction; the return value is whoever was subscribed
	  // just before that, normally this window.
	  IMessageListener listener = RemoteControlManager.getInstance().subscribe(m_previousAllRemoteListener);

	  // we already un-hooked it so dont do it again.
	  if (! equals(listener))
	  {
		  // If another listener had replaced this window in the meantime, it is subscribed again.
		  RemoteControlManager.getInstance().subscribe(listener);
	  }
	  // Clears the pass-through listener for all popups, since the field is static.
	  ms_passAllRemoteControlMessage = null;
   }

   /**
	* set the timeout and start up the transfer timer.
	* Unsubscribe and resubscribe to the timer code so that we don't get
	* multiple timers set on this screen.  Passing an object for the lock
	* so that we only hit the right one.
	* @param nTimeoutInMS long
	* @param modalLock Object
	*/
   public void setTimeout(long nTimeoutInMS, Object modalLock)
   {  
	  // save for later when we need to create watchers
	  m_modalObject = modalLock;

	  // save the timeout incase its gone when we get back
	  m_screenTimeout = nTimeoutInMS;

	  // Cancels the earlier timer so only one is ever tied to this window.
	  if (m_screenTimeoutID != -1)
	  {
		  ThreadTimer.getInstance().unsubscribe( this, m_screenTimeoutID );
	  }
	  m_screenTimeoutID = -1;
	  if( m_screenTimeout > 0 )
	  {
		 // Ticks every 1000 ms and keeps repeating; the real timeout is checked on each tick in
		 // update(int).
		 m_screenTimeoutID = ThreadTimer.getInstance().subscribe(this, 1000, true);
	  }
   }

   /**
    * Capture all the remote control messages coming in while the popup is up.  Certain messages 
    * are meant for the Popup and need to be captured.  Others are meant for the content 
    * which is sitting on top of the popup.  For these, it relies on the popup to 
    * forward its messages to the content.
	* 
	* @param message Message
	*/
   public void update(Message message)
   {
      // Only messages with identifier 43 and a payload are handled; everything else is dropped
      // silently.
      if( ( message.getIdentifier() == MessageConstants.REMOTEBUTTON_PRESS ) &&
          ( message.getPayload() != null ) )
      {
         // first check if the content wants a crack at these messages
         if(ms_passAllRemoteControlMessage == null)
         {
            onButtonPressed(message);
         }
         else
         {
            // While a pass-through listener is set, this window handles none of the buttons
            // itself, including its timeout buttons.
            ms_passAllRemoteControlMessage.update(message);
         }
      }
   }

   private void onButtonPressed(Message message)
   {
      ButtonPressed buttonPressed = (ButtonPressed)message.getPayload();
      // The listed codes close the popup at once, the codes in the second group send an Enter key
      // to the focused component, and unlisted codes are ignored.
      switch(buttonPressed.getButtonFunction())
      {
        case 5:
		case 6:
		case 8:
		case 10:
		case 11:
		case 12:
        case 13:
		case 14:
		case 16:
		case 18:
		case 20:
		case 21:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 41:
		case 42:
		{
			 handleScreenTimeout();
	        break;
		}
        case 7:
        case 30:
        {
			if( m_currentFocus != null )
			{
                // Builds the event as KEY_RELEASED with VK_ENTER; nothing happens when no
                // PComponent has focus.
                KeyEvent keyEvent = new KeyEvent(m_currentFocus, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER );
				m_currentFocus.handleKeyPressed( keyEvent );
			}
			break;
        }
		case 15:
        {
			 handleScreenTimeout();
			 break;
        }
		case 43:
		{
			if( (m_processRemoteKeyEvents == true) )
			{
				String keys  = buttonPressed.getButtonText();
				
				// keys must be non-null; an empty string is skipped so charAt(0) in
				// convertToKeyEvent cannot fail.
				if (m_currentFocus != null  &&  keys.length() > 0 )
				{
					convertToKeyEvent(buttonPressed);
				}
			}
			break;
        }
	  }  //end switch(buttonPressed.getButtonFunction())
   }  // end of private void onButtonPressed(Message message)

   /**
    *  Builds an AWT key event for the current focus owner from a ButtonPressed message.
    * 
    * @param buttonPressed ButtonPressed
    */
   private void convertToKeyEvent (ButtonPressed buttonPressed)
   {
      String keys  = buttonPressed.getButtonText();
      
      KeyEvent keyEvent = new KeyEvent(m_currentFocus, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, buttonPressed.getKeyCode(), keys.charAt(0) );
      
      if (keyEvent != null)
      {
      }
   } //end of private void convertToKeyEvent()
   
   /**
	* this method listens to the update from the timer and will exit the event cleanly
	* if no buttons are pressed for longer than the screen timeout.
	* @return boolean
	* @param timerID int
	*/
   public boolean update(int timerID)
   {
	  if( timerID == m_screenTimeoutID  )
	  {
		  // time since the later of window creation and the last remote control message
		  long lastMessage = Math.max(m_createTime, RemoteControlManager.getInstance().getLastMessageTimeStamp());
		  // For example, created at 10,000 ms with the last message at 25,000 ms and now at 31,000
		  // ms, the idle time is 6,000 ms.
		  long timeInMS = System.currentTimeMillis() - lastMessage;
			
		  if( timeInMS > m_screenTimeout )
		  {
			 // Returning false after clearing the ID stops the repeating timer and keeps later
			 // ticks from matching.
			 m_screenTimeoutID = -1;
			 handleScreenTimeout();
			 return false;
		  }

		  return true;
	   } // end if( timerID == m_ScreenTimeoutID )

	   // Ticks for IDs other than the current one return false.
	   return false;
   } // end of update()

   private void handleScreenTimeout()
   {
	   PopupFrame.getInstance().hide( true );
   }

   /**
	* Someone else wants to hide the window.  Pass on the order to the content panel
	*/
   public void dismiss()
   {
		actionPerformed((ActionEvent)null);
   }

   protected void stopModalLoop()
   {
	   if( m_modalObject != null )
	   {
		//
		// wake up any thread waiting on the modal lock
		//
		 synchronized(m_modalObject)
		 {
				// notifyAll needs the monitor, hence the synchronized block; the field is cleared
				// afterwards, so a second call does nothing.
				m_modalObject.notifyAll();
		 }
	   }
	   m_modalObject = null;
   }

   /**
    * Called whenever repaint was called in one of the children.
	* Paints directly without clearing the background first.
    */
   public void update(Graphics graphics)
   {
		// Skips the default clear so the frame background isn't wiped, which would cause flicker.
		paint(graphics);
   }

   public void testpaint(Graphics graphics)
   {
		Trace.traceDebug(this, "**************** big red paint size " + getSize());

		graphics.setClip(0, 0, getSize().width, getSize().height);

		graphics.setColor(Color.red);
		graphics.fillRect(0, 0, getSize().width, getSize().height);
		PComponent.fillBackground(graphics, 0, 0, getSize().width, 
				                  getSize().height, 
									  GUIColor.asConstant("ButtonText"));
   }

   public void paint(Graphics graphics)
   {
		Trace.traceDebug(false, this, "PopupFrame:paint(): enter");

		if (isVisible())
		{
			// If this window is visible, paint it.
			Dimension size = getSize();
			Component[] components = getComponents();
			int numComponents = null == components ? 0 : components.length;
			Rectangle r = graphics.getClipRect();
			Color paintBG = getBackground();

			Graphics[] clippedChildGraphics = null;

			// Paints in reverse index order, so lower-index children end up drawn on top.
			for (int i = numComponents - 1; i >= 0; i--)
			{
				Component comp = components[i];
				Rectangle compBounds = null;

				if (comp != null && comp.isVisible())
				{
					compBounds = comp.getBounds();
					// do not bother painting components that aren't within our clipping rectangle
					if (r == null || compBounds.intersects(r))
					{
						// The child's Graphics is translated to its bounds, while the frame fill
						// below draws on the parent Graphics in window coordinates.
						Graphics copyG = graphics.create(compBounds.x, 
												compBounds.y,
												compBounds.width,
												compBounds.height);
						boolean paintFrame = false;
						copyG.setFont(comp.getFont());

						// only paint the frame behind the component unless it
						// is marked "do not repaint parent"
						if (comp instanceof PPanel)
						{
							// The VideoBleed fill is painted behind the child unless the child
							// sets the no-repaint-parent flag; other component types get no fill.
							paintFrame = ! ((PPanel)comp).doNotRepaintParent();
						}
						else if (comp instanceof PComponent)
						{
							paintFrame = ! ((PComponent)comp).doNotRepaintParent();
						}

						Trace.traceDebug(false, this, "PPopupWindow:paint() repaintFrame = " + paintFrame);
						if (paintFrame)
						{
							PComponent.fillBackground(graphics, compBounds.x, 
								compBounds.y, 
								compBounds.width, 
								compBounds.height, 
								GUIColor.asConstant("VideoBleed"));
						}
						try
						{
							comp.paint(copyG);
						}
						finally
						{
							copyG.dispose();
						}
					} //end if(r == null || compBounds.intersects(r))
				} //end if (comp != null && comp.isVisible())
			} //end for (int i = numComponents - 1; i >= 0; i--)
		} //end if (isVisible())

	
    }  //end paint()

   /**
    No matter what we insist on using the BorderLayout for a the Popup window   
	@param manager LayoutManager
	*/
   public void setLayout(LayoutManager manager) 
   {
      // A non-BorderLayout is ignored and only traced, so the existing layout stays in place.
      if ( !(manager instanceof BorderLayout) )
      {
         notAllowed("setLayout()");
      }
      else
      {
         super.setLayout(manager);
      }
   }

   /**
   Invoked when this FocusEvent occurs.
    */
   public void focusGained( FocusEvent event )
   {
      Component source = (Component)event.getSource();

      if( source instanceof PComponent )
      {
         m_currentFocus = (PComponent)source;
      }
      else
      {
         // Focus moving to a component that is not a PComponent clears the target for Enter and
         // key events.
         m_currentFocus = null;
      }
   }

   /**
   Invoked when this FocusEvent occurs.
    */
   public void focusLost( FocusEvent event )
   {
   }

   /**
    * This method is not allowed in the popup window
	* @param comp Component
	* @param n int
	* @return Component
	*/
   public Component add(Component comp, int n)
   {
      // Disallowed overloads return null or do nothing, so callers must use add(Component).
      notAllowed("add(Component comp, int n)");
      return null;
   }

   /**
    * This method is not allowed in the popup window
	* @param comp Component
	* @param o Object
	*/
   public void add(Component comp, Object o)
   {      
      notAllowed("add(Component comp, Object o)");
   }

    /**
    * This method is not allowed in the popup window
	* @param comp Component
	* @param o Object
	* @param n int
	*/
  public void add(Component comp,  Object o, int n)
    {
      notAllowed("add(Component comp, Object o, int n)");
    }

   /**
    * This method is not allowed in the popup window
	* @param cons String
	* @param comp Component
	* @return Component
	*/
   public Component add(String cons, Component comp)
   {
      notAllowed("add(String cons, Component comp)");
      return null;
   }

   /**
    * generic method to alert someone that their disallowed feature was attempted.
	* @param method String
	*/
   private void notAllowed(String method)
   {
      Trace.traceDebug(this, "PPopupWindow." + method + " not allowed");
   }

   public void requestFocus()
   {
      if (getComponentCount() > 0)
      {
         // Focus goes to the first child; a window with no children ignores the request.
         getComponent(0).requestFocus();
      }
   }

   /*--------------------------------------------------------------------------
    ActionListener
   --------------------------------------------------------------------------*/

	/**
	 * Okay, this was called from the content so try to get the popup hidden.
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
	   // If the frame is already hidden, this window is torn down here, since hide may not reach
	   // it.
	   if (PopupFrame.getInstance().isShowing() == false)
	   {
		   Trace.traceDebug(false, this, "Popupframe is confused about its state");
		  removeAll();
	   }
	   // Runs even after the cleanup above, so the frame is always told to hide.
	   PopupFrame.getInstance().hide( true );
	}

} // end of PPopupWindow
