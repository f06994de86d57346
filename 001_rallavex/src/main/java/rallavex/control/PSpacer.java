/*
 * Empty panel whose minimum and preferred sizes are both the width and height fixed at
 * construction.
 */
package rallavex.control;

import java.awt.Dimension;

public class PSpacer extends PPanel 
{
	private Dimension	m_size		= null;
	
	public PSpacer(int nWidth, int nHeight)
	{
		super();
		m_size = new Dimension(nWidth, nHeight);
	}
	
	public Dimension getMinimumSize()
	{
		return m_size;
	}
	
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}
}
