/*
 * Video component exposed as a custom control. The three constructors pass an optional width and
 * height to PVideoComponent. The ICustom methods report its preferred size, return the component
 * itself and mark it as not focusable, while background strings and messages are ignored.
 */
package rallavex.screens;

import java.awt.Component;
import java.awt.Dimension;

import rallavex.control.ICustom;
import rallavex.control.PVideoComponent;
import rallavex.message.Message;

public class VideoWindow extends PVideoComponent implements ICustom
{
	public VideoWindow()
	{
		super();
	}

	public VideoWindow(int videoWidth)
	{
		super(videoWidth);
	}

	public VideoWindow(int videoWidth, int videoHeight)
	{
		super(videoWidth, videoHeight);
	}

	public Dimension getComponentSize()
	{
		return this.getPreferredSize();
	}

	public boolean isFocusAble()
	{
		return false;
	}

	public Component getComponent()
	{
		return this;
	}

	public void setBackgroundString(String backgroundString)
	{
	}
	
	public void removeAll()
	{
		super.removeAll();
	}
	public void update(Message message)
	{
	}
}
