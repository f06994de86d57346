/*
 * Connects one singleton directory server to the directory service and keeps it in step with five
 * configuration keys. initializeService subscribes to those keys and then adds the server in slot
 * 0. update reacts to later changes of those keys: it adds or removes the server, shows or hides
 * its buddies, sends a presence state, or toggles offline buddies. The add and remove methods hold
 * the server reference and register or withdraw the directory category. Lookups read the server's
 * global list. A null reference means no server, and getServerList and the id lookup then return
 * null.
 */
package rallavex.directory.global;

import rallavex.directory.DirectoryConstList;
import rallavex.directory.DirectoryEntry;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

public class NortelGlobalDirectory extends GlobalDirectory implements IMessageListener
{
	// ========
	// FIELDS
	// ========

	private NortelServer m_nortelServer					= null;

	// ===========
	// CONSTRUCTOR
	// ===========

	public NortelGlobalDirectory()
	{
		Trace.traceDebug(this, "NortelGlobalDirectory created");
	}

	public void initializeService()
	{
		// Subscription happens before the server is added. Slot 0 is the same slot that update
		// uses when the enable setting changes.
		doSubscribe();
		addServer(null, 0);
	}

	public void doSubscribe()
	{
		MessageRegistrar mr = MessageRegistrar.getInstance();

		// Each key subscribed here is one that update handles, and doUnsubscribe drops the same
		// five.
		mr.subscribeConfigUpdate("norteldirectoryenabled", this);
		mr.subscribeConfigUpdate("norteldisplayfriends", this);
		mr.subscribeConfigUpdate("nortelallowfriends", this);
		mr.subscribeConfigUpdate("nortelloadpersonalbuddies", this);
		mr.subscribeConfigUpdate("nortelshowofflinefriends", this);
	}

	public void doUnsubscribe()
	{
		MessageRegistrar mr = MessageRegistrar.getInstance();

		mr.unsubscribeConfigUpdate("norteldirectoryenabled", this);
		mr.unsubscribeConfigUpdate("norteldisplayfriends", this);
		mr.unsubscribeConfigUpdate("nortelallowfriends", this);
		mr.unsubscribeConfigUpdate("nortelloadpersonalbuddies", this);
		mr.unsubscribeConfigUpdate("nortelshowofflinefriends", this);

	}

	protected void addNortelServer()
	{
		// The server is initialized on every call. It is kept only when it is enabled and its
		// server id is not -1.
		m_nortelServer = NortelServer.getInstance();
		if (m_nortelServer != null)
		{
			m_nortelServer.initializeServer();
			if ( (m_nortelServer.isEnabled()) && (m_nortelServer.getServerId() != -1) )
			{
				String userName = m_nortelServer.getUserName();
				String password = m_nortelServer.getPassword();
				
				// A connection is attempted only when both the user name and the password are
				// non-empty. The category is added either way.
				if ( (userName != null) && (userName.length() > 0)
						&& (password != null) && (password.length() > 0) )
				{
					m_nortelServer.connect(); 
				}
				
				addCategory(DirectoryConstList.CATEGORY_NORTEL_SERVER);
			}
			else
			{
				// Remove this category from the list of available categories
				removeCategory(DirectoryConstList.CATEGORY_NORTEL_SERVER);
				// Dropping the reference makes getServerList and the id lookup return null.
				m_nortelServer = null;				
			}
		}
	}

	protected void removeNortelServer()
	{
		Trace.traceDebug(this, "removeNortelServer()");
		if(m_nortelServer != null)
		{
			// Clears the buddy list and stores "False" as the enable value, but keeps the
			// reference.
			m_nortelServer.resetGlobalList();
			m_nortelServer.setEnableValue("False");
		}
		removeCategory(DirectoryConstList.CATEGORY_NORTEL_SERVER);
	}

	public PVector getServerList()
	{
		// Null when there is no server, otherwise a one-element list.
		PVector list = null;
		if (m_nortelServer != null)
		{
			list = new PVector(1);
			list.add(m_nortelServer);
		}
		return list;
	}

	public NortelServer getNortelServer()
	{
		return m_nortelServer;
	}

	public void setNortelServer(NortelServer nortelServer)
	{
		m_nortelServer = nortelServer;
	}

	public int getServiceType()
	{
		return DirectoryConstList.CATEGORY_NORTEL_SERVER;
	}

	public PVector getEntries(String filter, String localeKey)
	{
		PVector result = new PVector();
		// Wraps a single GlobalDirectoryList over this directory, the server and the filter.
		result.addCollection(new GlobalDirectoryList(this, m_nortelServer, filter));
		return result;
	}

	public DirectoryEntry getEntry(String from, String field, String value, String uniqueId, boolean recursive)
	{
		DirectoryEntry result = null;
		// Looks up the unique id in the server's global list. A null or empty id, no server, or an
		// empty list returns null.
		if (uniqueId != null && uniqueId.length() > 0
				&& m_nortelServer != null
				&& m_nortelServer.getGlobalList() != null
				&& !m_nortelServer.getGlobalList().isEmpty())
		{
			result = (DirectoryEntry) m_nortelServer.getGlobalList().get(uniqueId);
		}
		return result;
	}

	public DirectoryEntry getEntry(DirectoryEntry entry)
	{
		GlobalDirectoryEntry result = null;
		if(entry != null)
		{
			// entry must be a GlobalDirectoryEntry, because the helper only casts it; any other
			// DirectoryEntry type throws ClassCastException.
			result = getFullNortelEntryInfo(entry);
		}
		return result;
	}

	private GlobalDirectoryEntry getFullNortelEntryInfo(DirectoryEntry entry)
	{
		return (GlobalDirectoryEntry) entry;
	}

	public void update(Message message)
	{
		String field = null;
		String value = null;
		GlobalDirectoryThread.getInstance();

		if (null != message)
		{
			switch (message.getIdentifier())
			{
			// configuration update
			case MessageConstants.CONFIGURATION_UPDATE:

				// Field and value are set only when at least two parameters are present. Otherwise
				// field stays null and the message is ignored.
				if (message.parameterCount() > 1)
				{
					field = message.parameterAt(0);
					value = message.parameterAt(1);
				}

				if (field != null)
				{
					if (field.equalsIgnoreCase("norteldirectoryenabled") == true)
					{
						if (value != null)
						{
							// Only the exact value "False" removes the server from slot 0. Any
							// other non-null value, such as "True" or "false", adds it.
							if (value.equals("False"))
							{
								removeServer(0);
							}
							else
							{
								addServer(null, 0);
							}
						}
					}
					else if (field.equalsIgnoreCase("norteldisplayfriends") == true)
					{
						// This and the next two settings act only on an enabled server and compare
						// value with "True" case-sensitively. Any other value takes the off
						// branch.
						if (m_nortelServer != null && value != null && m_nortelServer.isEnabled())
						{
							if (value.equals("True"))
							{
								m_nortelServer.setDisplayBuddies(true);
								// Turning display on asks for the buddy list again; turning it off
								// clears the held list.
								m_nortelServer.requestForBuddyList();
							}
							else
							{
								m_nortelServer.setDisplayBuddies(false);
								m_nortelServer.resetGlobalList();
							}
						}
					}
					else if (field.equalsIgnoreCase("nortelallowfriends") == true)
					{
						if (m_nortelServer != null && value != null && m_nortelServer.isEnabled())
						{
							if (value.equals("True"))
							{
								// Send the current presence state to Nortel client
								m_nortelServer.setPresence(getCurrentPresenceState(m_nortelServer));
							}
							else
							{
								// Send the first presence state to Nortel client to go offline
								m_nortelServer.setPresence(DirectoryConstList.STR_PRESENCES[DirectoryConstList.OFFLINE]);
							}
						}
					}
					else if (field.equalsIgnoreCase("nortelloadpersonalbuddies") == true)
					{
						// nothing to do for this setting
					}
					else if (field.equalsIgnoreCase("nortelshowofflinefriends") == true)
					{
						if (m_nortelServer != null && value != null && m_nortelServer.isEnabled())
						{
							if (value.equals("True"))
							{
								// Show offline Nortel buddies in the address book
								m_nortelServer.showOfflineBuddies(true);
							}
							else
							{
								// Do not show offline Nortel buddies in the address book 
								m_nortelServer.showOfflineBuddies(false);
							}
						}
					}
				}
				break;
			// Messages other than configuration updates are ignored.
			default:
				// do nothing
				break;
	        	}
		}
	}
}
