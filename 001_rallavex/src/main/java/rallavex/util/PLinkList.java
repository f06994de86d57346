/*
 * Keeps a singly linked first-in, first-out queue. push appends at the tail, pop takes from the
 * head, and insert and remove work on links inside the list. Every method synchronizes on the
 * list, which shares its head, tail and count fields. empty() tests the head, while size() reports
 * the count.
 */
package rallavex.util;

/**
 * PLinkList implements a linked list
 * management class.
 */
public final class PLinkList
{
	private class LinkItem
	{
		// -- item data
		protected Object	m_data = null;
		// -- internal link
		protected LinkItem  
					   m_next = null;
		//-------------------------------
		// CONSTRUCTORS
		//-------------------------------
		protected LinkItem(Object od)
		{
		    this(od, null);
		}
		
		protected LinkItem(Object od, LinkItem ln)
		{
			m_data = od;
			m_next = ln;
		}
		
		// creates a new item and links it in after ln
		protected LinkItem(LinkItem ln, Object od)
		{
			this(od, ln.m_next);
			ln.m_next = this;
		}
	}
	
	/**
	 * Tail is kept so that push can append without walking the list; head and tail are both null
	 * only when the list is empty.
	 */
	private LinkItem		m_head = null;
	private LinkItem		m_tail = null;
	private int				m_count = 0;

	//-------------------------------
	// LINK LIST QUERY FUNCTIONS
	//-------------------------------
	public synchronized void flush()
	{
		while( !empty() )
		{
			pop();
		}
	}
	/**
	 * Null items are ignored, as they are by insert, so pop returning null means the list was
	 * empty.
	 */
	public synchronized void push(Object od)
	{
		if( od != null )
		{
			LinkItem ln = new LinkItem(od);

			if( m_head == null )
			{
				m_head = ln;
				m_tail = ln;
			}
			else
			{
				m_tail.m_next = ln;
				m_tail = ln;
			}
			
			++m_count;
		}
	}
	
	/**
	 * Splices a new link directly after ln and moves the tail when ln was the last link; nothing
	 * happens on an empty list or with a null argument.
	 */
	public synchronized void insert(LinkItem ln, Object od)
	{
		if( od != null && ln != null && size() > 0 )
		{
			LinkItem ln0 = new LinkItem(ln, od);

			if( m_tail == ln )
			{
				m_tail = ln0;
			}
			
			++m_count;
		}
	} // END INSERT
	
	/**
	 * Walks from the head to find ln by identity and returns quietly if it is not there. Otherwise
	 * it unlinks ln, moving the head or tail past it; removing the only link leaves both null.
	 */
	public synchronized void remove(LinkItem ln)
	{
		if( ln == null ) return;
		
		LinkItem lnTraverse = m_head;
		LinkItem lnPrev     = null;
		
		while( lnTraverse != null && lnTraverse != ln )
		{
			lnPrev = lnTraverse;
			lnTraverse = lnTraverse.m_next;
		}
		
		if( lnTraverse == null ) return;
		
		//--------------------
		// FIX POINTERS
		//--------------------
		if( lnPrev != null )
			lnPrev.m_next = lnTraverse.m_next;
		
		if( lnTraverse == m_head ) m_head = lnTraverse.m_next;
	
		if( lnTraverse == m_tail )
			m_tail = lnPrev;
		
		--m_count;
	}
	
	/**
	 * Returns the head item, or null when the list is empty. When the head is also the tail, both
	 * ends are cleared so that empty() reports true.
	 */
	public synchronized Object pop()
	{
		Object od = null;
		
		if( !empty() )
		{
			od = m_head.m_data;
			
			// -- if one element
			if( m_head == m_tail )
			{
				m_head = null;
				m_tail = null;
			}
			else
			{
				m_head = m_head.m_next;
			}
			
			--m_count;
		}
		
		return od;
	}
	
	public synchronized int  size()
	{
		return m_count;
	}
	
	public synchronized boolean empty()
	{
		return m_head == null;
	}
}

// END LINKLIST
