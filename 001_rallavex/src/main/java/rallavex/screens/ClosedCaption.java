package rallavex.screens;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;

import rallavex.constants.GUIColor;
import rallavex.constants.GUIFont;
import rallavex.constants.LabelJustification;
import rallavex.control.PLabel;
import rallavex.control.ScrollPanel;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.AsyncEvent;
import rallavex.util.ITimerListener;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

public final class ClosedCaption extends ScrollPanel implements IMessageListener, ITimerListener

{

	private final static boolean DEBUG_OUTPUT = false;

	private final static int NUM_LINES_DISPLAYED = 4;

	private final static String UNICODE_IDENTIFIER = "/u";

	private final static String CARRIAGE_RETURN_STR = "\r";
	private final static String LINEFEED_STR = "\n";

	private final static String MORE_TO_COME_IDENTIFIER = "<^>";

	private final static int CC_DISPLAY_WAIT = 15000;

	private final static int MAX_CLOSED_CAPTION_LENGTH = 32;


	private PVector m_vCaptionString = null;
	private String m_strCaptionLanguage = null;
	private boolean m_bClosedCaptionInProgress = false;
	private int m_hideClosedCaptionTimerID = ThreadTimer.INVALID_ID;

	private int m_iClosedCaptionLocation = 0;
	/**
	 * This holds all the text so far since the sections can come in
	 * segments. Only when a section arrives without the MORE_TO_COME_IDENTIFIER
	 * does the section get put on the vector. 
	 */
	private String m_strAccumulatedText = "";

	public ClosedCaption()

	{
		super();

		// Subscribe for the various Messages
		MessageRegistrar.getInstance ( ).subscribe( MessageConstants.COMM,
				MessageConstants.COMM_CONFERENCE, this );

		setLineText(NUM_LINES_DISPLAYED);

	}

	protected void threadRepaint()
	{
		AsyncEvent aev = new AsyncEvent(this)
		{
			public void processAsynchEvent ( )
			{
				synchronized (ClosedCaption.this)
				{
					formatClosedCaptionData();
					displayCaption(true);
				}
			}
		};

	}

	protected void startScrollingData()
	{
		// this is never null, so this check never returns early.
		if (this==null) return;

		//start the scrolling,
		this.setVisible(true);
		this.setEnabled(false);

		// Scrolling starts only when at least one complete caption is queued.
		if (m_vCaptionString!=null && m_vCaptionString.size() > 0)
		{
			try
			{
				m_bClosedCaptionInProgress=true;
				threadRepaint();
			}
			catch(Exception ex) {}
		}
	}

	final void formatClosedCaptionData()
	{
		try
		{

			if (m_vCaptionString!=null && m_vCaptionString.size() >0)
			{
				int iIndex = 0;
				String strTemp1;
				String strTemp2;
				String strTemp3;
				String strRemainderString = null;

				PVector vFormattedCaptionData = new PVector();
				for (int iCount =0; iCount < m_vCaptionString.size(); iCount++)
				{
					strTemp2 =  convertUnicodeToAscii( (String) m_vCaptionString.get(iCount));
					strTemp1 = strTemp2;
					int indexOfCarrageReturn = -1;


					if (strTemp1 ==null || strTemp1.length() <= 0)
					{
						continue;
					}

					// The split helper hands back the remainder offset through this holder,
					// because Java has no out-parameters.
					INTREF iRemaining = new INTREF();

					strTemp3 = getMaxLengthCCText(strTemp1,iRemaining);

					indexOfCarrageReturn = iRemaining.m_i;

					if (strTemp3!=null)
					{
						if (strTemp3.length() > 0) 
						{

							vFormattedCaptionData.add(strTemp3);


						}
					}

					// Leftover text is prepended to the next caption so that lines keep flowing.
					// With no next caption it is appended at the end; the loop's size() check then
					// picks it up and splits it again.
					if (strTemp3!=null && strTemp1!=null && indexOfCarrageReturn > 0)
					{
						if (iCount+1 < m_vCaptionString.size())
						{
							// get the remainder of strTemp and append to the next string in the vector ( if there is one )
							// and update the vector.


							strRemainderString = strTemp1.substring(indexOfCarrageReturn, strTemp1.length());

							String strNextString = (String) m_vCaptionString.get(iCount+1);



							String strCatString = (new StringBuffer(strRemainderString).append(strNextString)).toString();
							// remove the at ( iCount+1) and add the new string back.
							m_vCaptionString.removeElementAt(iCount+1);
							m_vCaptionString.insertElementAt(strCatString,iCount+1);
						}
						else
						{
							// add the remaining string as a new item at the end of the vector
							strRemainderString = strTemp1.substring(indexOfCarrageReturn, strTemp1.length()); 
							m_vCaptionString.add(strRemainderString);
						}



					}
				}
				m_vCaptionString=null;
				// The captions are replaced by the list of wrapped lines, so each entry fits one
				// label.
				m_vCaptionString = (PVector) vFormattedCaptionData.clone();
			}
		}
		catch (Exception ex2)
		{
		}
	}

	public void setLabelsVisible(boolean bSetVisible)
	{
		if (m_labels!=null)
		{
			for (int iCount = 0; iCount < NUM_LINES_DISPLAYED; iCount++)
			{
				if (m_labels[iCount]!=null)
				{
					if (bSetVisible)
					{
						// if the current label contains any text, make it visible, if not make it invisible
						if (m_labels[iCount].getText().length() >0)
						{
							m_labels[iCount].repaint();
							m_labels[iCount].setVisible(true);
						}
						else
						{
							m_labels[iCount].setVisible(false);
							m_labels[iCount].repaint();
						}
					}
					else
					{
						m_labels[iCount].setText("");
						m_labels[iCount].setVisible(false);
						m_labels[iCount].repaint();
					}
				}
			}
		}

	}

	/**
	 * Returns one display line of at most about 32 characters. It prefers a CR, then an LF, then
	 * the last space, then a hard cut. The start of the leftover text goes into iRemaining.m_i, or
	 * -1 if there is none.
	 */
	private String getMaxLengthCCText(String strText, INTREF iRemaining)
	{

		iRemaining.m_i = -1;
		String strTempText="";
		if (strText==null || strText.length() <= 0) return strTempText;

		// First search for \r  - if it exists in the string, and is less than the max length
		// return the string till \r, and update iRemaining

		int index=strText.indexOf(CARRIAGE_RETURN_STR);


		// A carriage return at index 0 is not treated as a break, because the test needs index >
		// 0; the text then falls through to the linefeed and length checks.
		if (index > 0 && index <= MAX_CLOSED_CAPTION_LENGTH)
		{
			// Skips the break character itself, so the remainder starts one past it.
			iRemaining.m_i = index+1;
			strTempText=strText.substring(0,index).trim();
		}

		else
		{
			// search for \n
			index=strText.indexOf(LINEFEED_STR);
			if (index > 0 && index <= MAX_CLOSED_CAPTION_LENGTH)
			{
				iRemaining.m_i = index+1;
				strTempText=strText.substring(0,index).trim();
			}
			else if (strText.length() > MAX_CLOSED_CAPTION_LENGTH)

			{
				int iIndex;
				int iMaxLength = MAX_CLOSED_CAPTION_LENGTH;
				// The space test only looks at the first space; if that space is at or past 32 the
				// text is cut hard at 32 characters.
				if( strText.indexOf(' ') != -1 &&  strText.indexOf(' ') < iMaxLength)
				{
					// break the text at the last space within the max length
					for (iIndex = iMaxLength;iIndex >=0;iIndex--)
					{
						if(Character.isSpaceChar( strText.charAt(iIndex)))
						{
							break;
						}
					}
					iRemaining.m_i = iIndex+1;
					strTempText=strText.substring(0,iIndex).trim();

				}
				else
				{
					// A hard cut has no separator to skip, so the remainder starts exactly at the
					// cut.
					iRemaining.m_i = iMaxLength;
					strTempText=strText.substring(0,iMaxLength).trim();
				}
			}

			else
			{
				strTempText=strText.trim();
			}
		}
		// A remainder offset at or past the end means nothing is left, so -1 tells the caller not
		// to carry text over.
		if (iRemaining.m_i >= strText.length())
		{
			iRemaining.m_i = -1;
		}


		return strTempText;
	}

	/**
	 * Replaces "/uXXXX" hex escapes with their characters. The input is returned unchanged if
	 * nothing was converted.
	 */
	private String convertUnicodeToAscii(String strText)
	{
		String strText1 = strText;
		String strText2 = "";
		boolean bValueConverted = false;
		try
		{
			if (strText!=null && strText.length() > 0)
			{
				int indexOfUnicodeIdentifier = -1;
				int intChar=-1;
				char ch;
				int iStrLength = strText.length();
				String strTemp2;
				strText2=strText;

				for (int i = 0; i < iStrLength; i++)
				{
					indexOfUnicodeIdentifier = strText2.indexOf(UNICODE_IDENTIFIER);
					if(indexOfUnicodeIdentifier !=-1)
					{
						// Takes the four characters after "/u" as hex. Fewer than four raises an
						// exception, which the outer catch absorbs, and the text returned so far
						// is then used.
						strTemp2=strText2.substring(indexOfUnicodeIdentifier+2,indexOfUnicodeIdentifier+6);
					}
					else
					{
						i=strText.length();
						continue;
					}

					try
					{
						intChar=Integer.parseInt(strTemp2,16) ;
					}
					catch (NumberFormatException nfe) 
					{ 
						intChar=-1;// a number format exception is thrown if we are trying to convert an invalid 
						//alphanumeric char combination to the int
					}
					// An unparsable hex sequence is left in place. Each later pass finds that same
					// "/u" again, so parsing fails again until the loop counter runs out.
					if (intChar!=-1) ch = (char) intChar;
					else continue;
					bValueConverted=true;
					String strTemp3 = strText2.substring(0,indexOfUnicodeIdentifier);
					String strTemp4 ="";
					if ((indexOfUnicodeIdentifier+6) < strText2.length())
					{
						strTemp4 = strText2.substring(indexOfUnicodeIdentifier+6,strText2.length());
					}
					strText2 = (new StringBuffer(strTemp3).append(ch).append(strTemp4)).toString();
					// Jumps the loop counter ahead; the next search still restarts from the start
					// of the rewritten string.
					i=indexOfUnicodeIdentifier+6;
				}
			}

		}
		catch (Exception ex)
		{}

		if (bValueConverted) 
		{
			return strText2;
		}
		return strText1;
	}

	public void displayCaption(boolean bOn)
	{
		try
		{
			// show or hide the whole closed caption panel
			this.setVisible(bOn); 


			if (bOn==false)
			{
				m_bClosedCaptionInProgress=false;

				setLabelsVisible(bOn);
			}
			else
			{



				// take the buffer, so captions arriving meanwhile start a new one
				PVector vCaptions;
				synchronized (this)
				{
					vCaptions = m_vCaptionString;
					m_vCaptionString=null;
				}
				if (vCaptions!=null )
				{
					if (vCaptions.size() > 0 )
					{
						Message msg = null;
						MessageFactory mF = MessageFactory.getInstance ( );
						for (int iCounter =0; iCounter < vCaptions.size(); iCounter++)
						{
							// Each line is also posted out as a message before it is added to the
							// scrolling labels.
							msg = mF.getMessage( MessageConstants.API,
									MessageConstants.API_CAPTION,
									(String)vCaptions.get(iCounter) );
							MessageRegistrar.getInstance ( ).post( msg );

							addText((String)vCaptions.get(iCounter));
							setLabelsVisible(bOn);
							scroll();

							// put this to give us some time between each line update.
							synchronized(this)
							{
								try
								{
									// Paces the line updates at 700 ms each. This blocks the
									// thread running the async event.
									wait( 700L );
								}
								catch(InterruptedException ex) {}
							}

							// hide the closed caption if no data is received in X seconds
							if (m_hideClosedCaptionTimerID != ThreadTimer.INVALID_ID)
							{
								ThreadTimer.getInstance( ).unsubscribe( this,
										m_hideClosedCaptionTimerID );
								m_hideClosedCaptionTimerID = ThreadTimer.INVALID_ID;
							}

							m_hideClosedCaptionTimerID = ThreadTimer.getInstance( ).subscribe( this,
									CC_DISPLAY_WAIT, true );
						}
					}
				}
			}
		}
		catch (Exception ex1)
		{}
	}

	public void scrollFinish()
	{ 

		// Skips finishing the scroll once the panel has been hidden.
		if (!isVisible()) return;
		super.scrollFinish();
	}

	public PVector getCCDataVector()
	{
		return m_vCaptionString;
	}

	public boolean isClosedCaptionInProgress()  { return m_bClosedCaptionInProgress; }

	public void setClosedCaptionLocation(int  iClosedCaptionLocation){ m_iClosedCaptionLocation=iClosedCaptionLocation;}
	public int getClosedCaptionLocation(){ return m_iClosedCaptionLocation;}

	public void setLineText(int iLineIndex)
	{

		setLayout(new GridLayout(NUM_LINES_DISPLAYED,1));

		m_labels = new PLabel[NUM_LINES_DISPLAYED];

		for (int iCounter =0; iCounter < NUM_LINES_DISPLAYED; iCounter++)
		{


			m_labels[iCounter] = new PCustomLabel(this);
			m_labels[iCounter].setEnabled(false);
			m_labels[iCounter].setFont( GUIFont.getFont( GUIFont.getBaselineSize() + 8, GUIFont.BOLD ) );

			m_labels[iCounter].setAlignment( LabelJustification.LEFT );
			m_labels[iCounter].setDoNotRepaintParent(true);
			m_labels[iCounter].setBackground(Color.black);
			m_labels[iCounter].setForeground(Color.white);

			add(m_labels[iCounter]);
		}
	}

	public static class PCustomLabel extends PLabel
	{
		private final ClosedCaption m_closedCaption;

		public PCustomLabel(ClosedCaption closedcaption)
		{
			m_closedCaption = closedcaption;
		}

		public void paintBackground(Graphics g)
		{
			// DO NOT please call super here!
			// let the dialog use a transparent background, instead of PDialog background!

			Dimension size = getSize();
			Dimension textsize = getTextDim(getFont(),m_text);
			// The backdrop is only as wide as the text plus 36 px of padding (18 px each side,
			// matching the 18 px text inset used in paint).
			size.width = textsize.width + 36;
			Color background = getBackground();
			if(hasFocus() )
			{ 
				// fill this outlined box with same color as "parent" dialog to get a 
				// transparent design   
				outlineBackground(g,  0, 0, size.width, size.height,
						GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND(),
						GUIColor.getEDITFIELD_FOCUS_OUTER_BACKGROUND());
			}
			else
			{
				// only fill behind the text
				if (textsize.width > 0 ){
					g.setColor(background);
					g.fillRect(0, 0, size.width , size.height);
				}
			}
		}

		public void paint(Graphics g)
		{
			try
			{
				if ( !isVisible() )
					return;
				Color fore = getForeground();				
				Dimension size = getSize();

				Rectangle rect = new Rectangle( 18, 0, size.width - 3, size.height - 6);
				if (size.width == 0) return; // if component has no width, ignore.

				// Clear the area
				paintBackground(g);
				if( m_text!= null && m_text.length() > 0)
				{
					if( m_preferredLines <= 1 )
					{
						drawText( g, rect, m_text, m_justification,
								2, fore, -1 );
					}
					else
					{
						drawText( g, rect, m_text, m_justification,
								2, fore, m_preferredLines );
					}
				}
			}
			catch (Exception ex)
			{
			}

		}     
	}

	public void resetClosedCaption()
	{

		if (m_hideClosedCaptionTimerID != ThreadTimer.INVALID_ID)
		{
			ThreadTimer.getInstance( ).unsubscribe( this, m_hideClosedCaptionTimerID );
			m_hideClosedCaptionTimerID = ThreadTimer.INVALID_ID;
		}

		//empty the string  buffer
		m_vCaptionString=null;
		if (m_labels!=null)
		{       
			for (int iCount = 0; iCount < NUM_LINES_DISPLAYED; iCount++)
			{       
				m_labels[iCount].setText("");
			}       
		}       
	}



	/**
	 * Unsubscribes from messages and cancels the hide timer before the components are removed, so
	 * no callbacks arrive afterwards.
	 */
	public void removeAll()
	{
		MessageRegistrar.getInstance().unsubscribe(MessageConstants.COMM,
				MessageConstants.COMM_CONFERENCE, this);

		if (m_hideClosedCaptionTimerID != ThreadTimer.INVALID_ID)
		{
			ThreadTimer.getInstance( ).unsubscribe( this, m_hideClosedCaptionTimerID );
			m_hideClosedCaptionTimerID = ThreadTimer.INVALID_ID;
		}

		super.removeAll();

	}


	/**
	 * Timer callback. The hide timer clears and hides the captions; the smooth-scroll timer steps
	 * the image by m_scrollOffset until it reaches the stop point, then ends the scroll.
	 */
	public boolean update(int identifier)
	{
		boolean toRepaint = false;
		boolean bEndOfParagraph = false;

		// here's where we handle timers for the scroll.
		if (identifier == m_hideClosedCaptionTimerID)
		{
			// hide the closed caption if data is not received after X seconds
			displayCaption(false);
			// kill the data buffer.
			resetClosedCaption();

			if (m_hideClosedCaptionTimerID != ThreadTimer.INVALID_ID)
			{
				ThreadTimer.getInstance( ).unsubscribe( this, m_hideClosedCaptionTimerID );
				m_hideClosedCaptionTimerID = ThreadTimer.INVALID_ID;
			}
		}
		else if (m_smoothScroolTimerID == identifier )
		{
			if (m_smoothScrollImage != null)
			{
				if (m_smoothScrollUp)
				{

					if (m_smoothScrollPointCurrnet.y <= m_smoothScrollPointStop.y)
					{
						m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
						m_smoothScrollImage.flush();
						m_smoothScrollImage = null;
						m_smoothScrollPointCurrnet = null;

						// finish the scroll
						scrollFinish();
						bEndOfParagraph=true;

					} else {
						m_smoothScrollPointCurrnet.y -= m_scrollOffset;

						toRepaint = true;
					}
				}
				else
				{
					// for scroll down
					if (m_smoothScrollPointCurrnet.y > m_smoothScrollPointStop.y)
					{

						m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
						m_smoothScrollImage.flush();
						m_smoothScrollImage = null;
						m_smoothScrollPointCurrnet = null;

						// finish the scroll
						scrollFinish();
						bEndOfParagraph=true;;
					} else {
						m_smoothScrollPointCurrnet.y += m_scrollOffset;
						toRepaint = true;
					}

				}

			}
			else
			{
				m_smoothScroolTimerID = ThreadTimer.INVALID_ID;
			}

			// repaint until the scroll has finished
			if (!bEndOfParagraph)
			{
				// Asks for another repaint while the scroll is still running.
				repaint(1L);

			}
		}
		return toRepaint;
	}





	public void update(Message msg)
	{
		if(null == msg) return;
		switch (msg.getIdentifier())
		{

		case MessageConstants.COMM_CONFERENCE:       
			// The "cc" branch reads parameters 2 and 3 while only more than one parameter has been
			// checked.
			if(msg.parameterCount() > 1)    
			{
				String strClosedCaption=null;
				if (msg.parameterAt(0)!=null)
				{
					strClosedCaption = msg.parameterAt(0);
				}

				if(msg.parameterAt(1)  !=null)
				{
					String strClosedCaptionString=null;
					if(msg.parameterAt(1).equals("cc"))
					{
						if(msg.parameterAt(2)!=null )
						{
							if (msg.parameterAt(3)!=null && (msg.parameterAt(3).length() > 0 ))
							{
								if (m_vCaptionString==null)
								{
									m_vCaptionString= new PVector();
								}
								if (m_vCaptionString!=null)
								{
									strClosedCaptionString=null;
									strClosedCaptionString = msg.parameterAt(3);

									// first check if the cc segment ends with MORE_TO_COME,
									// if so take everything but the more_to_come and append it to
									// m_strAccumulatedText. Else append this to accumulated text,
									// append accumulated to vector, and set accumulated text to empty.

									boolean bMoreComing = strClosedCaptionString.endsWith(MORE_TO_COME_IDENTIFIER);

									if (bMoreComing)
									{
										strClosedCaptionString = strClosedCaptionString.substring
												(0, strClosedCaptionString.length()
														- MORE_TO_COME_IDENTIFIER.length());
									}

									// append this block of cc text to what we've accumlated so far
									m_strAccumulatedText = (new StringBuffer(m_strAccumulatedText).append(strClosedCaptionString)).toString();

									if (bMoreComing == false)
									{
										synchronized (this)
										{
											if (m_vCaptionString==null)
											{
												m_vCaptionString= new PVector();
											}
											m_vCaptionString.add(m_strAccumulatedText);
										}

										m_strAccumulatedText = "";

										startScrollingData();
									}

								}
							}
						}
					}
					else if(msg.parameterAt(1).equals("ccLanguage"))
					{
						// change the cc language
						if(msg.parameterAt(2)!=null && (msg.parameterAt(2).length() > 0 ))
						{
							m_strCaptionLanguage = msg.parameterAt(2);
						}
					}
				}
				break;
			}
		}
	}

	class INTREF
	{
		private int m_i;
	}
}
