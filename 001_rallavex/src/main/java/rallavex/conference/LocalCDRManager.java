package rallavex.conference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Calendar;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.LanguageBuilder;
import rallavex.constants.LocalCDRConstants;
import rallavex.constants.SystemSetting;
import rallavex.interfaces.ILocalCDRManager;
import rallavex.interfaces.InterfaceStore;
import rallavex.message.IMessageListener;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PCalendar;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

// Description : This class manages history of calls in both the local CDR file, its archive
//               and the Recent Calls view.
public class LocalCDRManager implements IMessageListener, ILocalCDRManager
{
	private static final boolean SABRE_PLUS      = false;
	private static final boolean DEBUG_OUTPUT    = false;
	private static final boolean DEBUG_PERFORMANCE = false;

	private static final ConfigurationManager CONFIG_MANAGER = ConfigurationManager.getInstance();

	private static LocalCDRManager ms_instance = null;

	// The conference statistics handler.
	private final ConferenceStats m_conferenceStats = ConferenceStats.getInstance();

	// The ConferenceManager instance.
	private final ConferenceManager m_conferenceMgr = ConferenceManager.getInstance();

	// The system message registrar.
	private final MessageRegistrar m_registrar = MessageRegistrar.getInstance();

	// The local CDR file (with headers).
	private File m_localCDRFile = null;

	// The local CDR archive file (with headers).
	private File m_localCDRArchiveFile = null;

	// The raw call history data.
	private PVector m_rawCallHistoryEntries = null;

	// The formatted call history data.
	private PVector m_formattedCallHistoryEntries = null;

	private LocalCDRManager()
	{
		// The Recent Calls text contains formatted dates and times, so it is rebuilt whenever
		// either format setting changes.
		m_registrar.subscribeConfigUpdate("dateformat", this);
		m_registrar.subscribeConfigUpdate("time1224", this);

		m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
		if (m_localCDRFile != null)
		{
			try
			{
				// Any failure while loading the history is only traced. The manager is still
				// created and registered below.
				PVector parsedData = parseCDRDataWithoutHeaders(readCDRDataWithoutHeaders());
				initCallHistoryData(parsedData);
			}
			catch (Throwable exc)
			{
				Trace.traceError(this, "Exception during constructor. Description: " + exc.getMessage());
				exc.printStackTrace();
			}
		}
		
		InterfaceStore.getInstance().set("ILocalCDRManager", this);
	}

	public static synchronized LocalCDRManager getInstance()
	{
		if (ms_instance == null)
		{
			ms_instance = new LocalCDRManager();
		}

		return ms_instance;
	}

	// Re-formats the call history log when the date/time format changes.
	public void update(Message msg)
	{
		// Configuration update message.
		if (msg.isMatch(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_UPDATE, 1))
		{
			// Grab the parameters from the message.
			String updatedField = msg.parameterAt(0);
			String updatedValue = msg.parameterAt(1);

			// The whole history is reread from both files rather than reformatted in memory, so it
			// also picks up anything written since the last load.
			if ((updatedField != null) && (updatedField.length() > 0) &&
					(updatedValue != null) && (updatedValue.length() > 0) &&
					(updatedField.equalsIgnoreCase("dateformat") ||
					 updatedField.equalsIgnoreCase("time1224")))
			{
				// Create PVector of updated raw call history entries.
				PVector parsedData = parseCDRDataWithoutHeaders(readCDRDataWithoutHeaders());
	
				// Update both raw and formatted call history entries.
				initCallHistoryData(parsedData);
			}
		}
	}

	// Returns a copy of the raw call history log.
	public PVector getRawCallHistoryData()
	{
		PVector result = null;

		synchronized(this)
		{
			// This fails with a NullPointerException if the lists were never built, for example
			// when the constructor's initial load threw before initFormatCallHistoryData ran.
			result = (PVector) m_rawCallHistoryEntries.clone();
		}

		return result;
	}

	// Returns a copy of the formatted call history log.
	public PVector getFormattedCallHistoryData()
	{
		PVector result = null;

		synchronized(this)
		{
			result = (PVector) m_formattedCallHistoryEntries.clone();
		}

		return result;
	}

	// This method is used to build the call history log (both raw and formatted).
	private void initCallHistoryData(PVector rawData)
	{
		String[] csvDataLine = null;
		PVector cdrDataWithoutHeaders = new PVector();

		// This reverses the list so that newer entries come to the top of the Recent Calls list.
		PVector reversedCDRData = reorderCallHistoryData(rawData);

		if (reversedCDRData != null)
		{
			// Format the call history log "name" or "number" fields.
			for (int i = 0; i < reversedCDRData.size(); i++)
			{		
				String[] rawLine = (String[]) reversedCDRData.elementAt(i);

				// Rows that do not have exactly 39 fields are dropped from the history without a
				// warning.
				if ((rawLine != null) && (rawLine.length == 39))
				{
					// Copy the entry, making sure the "null" members are set to "---".
					csvDataLine = new String[rawLine.length];
					for (int j = 0; j < rawLine.length; j++)
					{
						// A null field becomes "---", so every later check against "---" also
						// covers a missing value.
						csvDataLine[j] = BigBadMama.nullCheck(rawLine[j], "---");
					}

					String name;          //index 7
					String number;		  //index 8
					String number2;	      //index 9
					String directionBW;   //index 11
					String protocol;      //index 10

					name = csvDataLine[7];
					number = csvDataLine[8];
					number2 = csvDataLine[9];
					directionBW = csvDataLine[11];
					protocol = csvDataLine[10];

					// Trim leading and trailing "double quotes" from the numbers.
					if (number != null && !number.equals("---"))
					{
						if(number.startsWith("\"")) {
							number = number.substring(1, number.length());
						}
						if(number.endsWith("\"")) {
							number = number.substring(0, number.length() - 1);							
						}
						
						csvDataLine[8] = number;
					}
					
					if (number2 != null && !number2.equals("---"))
					{
						if(number2.startsWith("\"")) {
							number2 = number2.substring(1, number2.length());
						}
						if(number2.endsWith("\"")) {
							number2 = number2.substring(0, number2.length() - 1);							
						}
						
						csvDataLine[9] = number2;
					}

					if (name != null && !name.equals("---"))
					{
						if(name.startsWith("\"")) {
							name = name.substring(1, name.length());
						}
						if(name.endsWith("\"")) {
							name = name.substring(0, name.length() - 1);							
						}

						csvDataLine[7] = name;
					}
					else if (number != null && !number.equals("---"))
					{
						// For 2x64 H.320 calls, show both numbers; when they differ only in the
						// last digit, show the second one by its last digit only.
						if (protocol.equalsIgnoreCase("h320") && directionBW.startsWith("2x"))
						{
							number2 = null;
							number2 = csvDataLine[9];

							csvDataLine[7] = number;

							if (number2 != null && !number2.equals("---"))
							{
								String number1e = null;
								String number2e = null;

								// This assumes both numbers are non-empty. An empty number makes
								// the substring throw, and the exception escapes
								// initCallHistoryData.
								number1e = number.substring(0,number.length()- 1);
								number2e = number2.substring(0,number2.length()- 1);

								if (number1e.equals(number2e))
								{
									csvDataLine[7] = number + " / " + number2.substring(number2.length()- 1,number2.length());
								}
								else
								{
									csvDataLine[7] = number + " (2x64)";
								}
							}
						}
						else
						{
							csvDataLine[7] = number;
						}
					}
					else
					{
						// Update the "name" text.
						csvDataLine[7] = LanguageBuilder.translateTag("UNKNOWN");
					}

					cdrDataWithoutHeaders.addElement(csvDataLine);
				}
			}

			// Format the call history log date/time fields.
			initFormatCallHistoryData(cdrDataWithoutHeaders);
		}
	}

	private synchronized void initFormatCallHistoryData(PVector rawData)
	{
		String[] csvDataLine = null;
		final int MAX_HISTORY_ENTRIES = 99;
		String entryType = "---";   
		String callDate = "---";      // Recent Calls view - date
		String callTime = "---";      // Recent Calls view - time
		String sysName = "---";       // Recent Calls view - user name/number
		String callDirection = "---"; // Recent Calls view - call direction

		if (m_rawCallHistoryEntries == null)
		{
			m_rawCallHistoryEntries = new PVector();
		}
		else
		{
			m_rawCallHistoryEntries.removeAllElements();
		}

		if (m_formattedCallHistoryEntries == null)
		{
			m_formattedCallHistoryEntries = new PVector();
		}
		else
		{
			m_formattedCallHistoryEntries.removeAllElements();
		}

		if (rawData != null && rawData.size()> 0)
		{
			for(int i = 0; i < rawData.size(); i++)
			{
				csvDataLine = (String[]) rawData.elementAt(i);
	
				try
				{
					// This method runs synchronized, so the clear-and-rebuild below is never seen
					// half-done by the clone getters, which lock the same monitor.
					if ((csvDataLine != null) && (csvDataLine.length >= 39)) // 39 is MAX array length 
					{     
						Calendar myDate = getCalendarFromEntry(csvDataLine[1],csvDataLine[2]);
						String number = csvDataLine[8]; 

						// Add quotes: For Recent Calls view formatting.
						sysName = formatDisplaySysName(csvDataLine[7]);
						callDate = addQuotesForEmbeddedSpaces(PCalendar.getCalenderDate(myDate,1));
						callTime = addQuotesForEmbeddedSpaces(PCalendar.getCalenderTime(myDate,1));
						callDirection = addQuotesForEmbeddedSpaces(csvDataLine[13]);
						
						entryType = new StringBuffer().append("").append(sysName).append(" ").toString();
						entryType = new StringBuffer().append(entryType).append(callDate).append(" ").toString();
						entryType = new StringBuffer().append(entryType).append(callTime).append(" ").toString();
						entryType = new StringBuffer().append(entryType).append(callDirection).toString().trim();

						// The display line is name, date, time and direction joined by spaces. Any
						// part that contains a space is quoted so the whole line can be split
						// again.
						if (entryType != null && entryType.length() > 0)
						{
							boolean autoPlacedCall = false;
							boolean dupCall = false;
							// Entries whose display line matches one already kept, ignoring case,
							// are skipped. Because the input is newest first, the newest copy is
							// the one that stays.
							for (int j = 0; j < m_formattedCallHistoryEntries.size(); j++)
							{
								if ( ((String) m_formattedCallHistoryEntries.elementAt(j)).equalsIgnoreCase(entryType) )
								{
									dupCall = true;
									break;
								}
							}

							// If auto-dial call, don't display in recent calls.
							if (entryType.startsWith("direct") || number.equalsIgnoreCase("direct") ||
									number.equals("") || number.equals("---"))
							{
								autoPlacedCall = true;
							}

							if (!dupCall && !autoPlacedCall)
							{
								// The list holds at most 99 entries. Because the input is newest
								// first, anything past that limit is older and is dropped by
								// leaving the loop.
								if ((m_rawCallHistoryEntries.size() != MAX_HISTORY_ENTRIES) && (m_formattedCallHistoryEntries.size() != MAX_HISTORY_ENTRIES))

								{
									m_rawCallHistoryEntries.addElement(csvDataLine);
									m_formattedCallHistoryEntries.addElement(entryType);
								}
								else
								{
									break;
								}
							}
						}
					}
				}
				catch (Throwable exc)
				{
					Trace.traceError(this, "Exception during formatCallHistoryData(). Description: " + exc.getMessage());
					exc.printStackTrace();
				}
			}
		}
	}

	private PVector reorderCallHistoryData(PVector rawData)
	{
		PVector tempData = new PVector();

		if (rawData != null && rawData.size() > 0)
		{
			for(int i = rawData.size()-1; i > -1; i--)
			{
				String[] csvDataLine = (String[]) rawData.elementAt(i);
				tempData.addElement(csvDataLine);
			}
		}

		return tempData;
	}

	private PVector reversalCallHistoryData(PVector rawData)
	{
		PVector tempData = new PVector();

		if (rawData != null && rawData.size() > 0)
		{
			for(int i = rawData.size()-1; i > -1; i--)
			{
				tempData.addElement(rawData.elementAt(i));
			}
		}

		return tempData;
	}

	public void createCDREntries(PVector actualCallDisplayList, PVector additionalCallDisplayList)
	{
		// Generate one or more CDR lines using actualCallDisplayList and additionalCallDisplayList.
		if (actualCallDisplayList != null && actualCallDisplayList.size() > 0)
		{
			// Return PVector object where each element is one CDR entry (String[])
			// that needs to be written to the local CDR file. 
			CDRConferenceData cdrData = new CDRConferenceData(actualCallDisplayList, additionalCallDisplayList);
			PVector cdrEntries = cdrData.formatCDREntries();

			try
			{
				writeCDREntriesToFile(cdrEntries);
			}
			catch (IOException exc)
			{
				Trace.traceError(this, "IOException caught during writeCDREntriesToFile(): " + exc.getMessage());
			}
			
			// Stats and the Recent Calls view are updated even when the file write failed. Only
			// the IOException is caught and traced.
			for (int idx = 0; idx < cdrEntries.size(); idx++)
			{
				String[] csvDataLine = (String[]) cdrEntries.elementAt(idx);
				
				//Update the various counters in the ini config which are then used to create the 
				//CDR message that will be displayed on the Callstats or System Callstats screen.
				writeCDRTotalValues(csvDataLine);

				// Update the Recent Calls view.
				refreshCallHistoryData(csvDataLine);
			}
		}
	}
	
	
	protected void writeCDREntriesToFile(PVector dataToWrite) throws IOException
	{
		FileOutputStream fos = null;
		PrintStream ps = null;
		boolean append = true;
		boolean autoFlush = true;
		long curLocalCDRFileSize = 0;
		String newLineEntry = null;

		if (dataToWrite != null && dataToWrite.size() > 0)
		{	
			if (m_localCDRFile == null)
			{
				m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
			}

			curLocalCDRFileSize = m_localCDRFile.length();

			//if the Local CDR File reaches 50000 bytes move the contents to local CDR archive file
			if (curLocalCDRFileSize >= 50000L)
			{
				PVector currentFileContents = null;

				synchronized (m_localCDRFile)
				{
					// Read contents of current CDR file into PVector.
					currentFileContents = FileAccess.getInstance().readTextFile(LocalCDRConstants.LOCAL_CDR_FILE);
				}

				if (m_localCDRFile != null && m_localCDRFile.exists())
				{
					// Delete the local CDR file now that its contents have been read.
					m_localCDRFile.delete();
				}

				File archiveFile = new File(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE);

				if (archiveFile != null)
				{
					// If an archive already exists, it is overwritten below. updateConfigValues
					// first subtracts its stored totals from the running totals, so the stats
					// match what survives on disk.
					if (archiveFile.exists())
					{	
						Trace.traceDebug("writeCDREntriesToFile remove archive config values ");
						
						updateConfigValues();
						
						archiveFile.delete();
					}
					else
					{  
						Trace.traceDebug("writeCDREntriesToFile first time creating localcdr_archive.csv");
						
						//Store the current totals as archive totals in the INI file.
						writeArchiveTotalValues();
					}

					// Write contents of current CDR file to a new archive file.
					synchronized (archiveFile)
					{
						// All headers (i.e. all 10 lines) are read, as well as all CDR data.
						if (currentFileContents != null && currentFileContents.size() > 0)
						{
							append = false;
							autoFlush = true;
							// append is false, so the archive is replaced with the contents of the
							// old live file instead of growing.
							fos = new FileOutputStream(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE, append);
							ps = new PrintStream(fos, autoFlush);   

							for (int i = 0; i < currentFileContents.size(); i++)
							{
								newLineEntry = (String) currentFileContents.elementAt(i);
								ps.println(newLineEntry);
							}

							fos.close();
							ps.close();
						}	
					}
					
					// The live file starts empty, so row numbering starts again at "1".
					resetCDRRowID();       

					Trace.traceDebug("#### COMPLETED ARCHIVING. NOW CREATING NEW LOCAL_CDR_FILE");
					
					//Create Local CDR file
					m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);

					PVector finalDataToWrite = new PVector();
					PVector existingCDRData = new PVector();
					String[] csvDataLine = null;

					// Get currently written CDR data (excluding headers).
					synchronized (m_localCDRFile)
					{
						// The live file was just deleted, so this normally returns nothing and the
						// headers are written first.
						existingCDRData = readCDRDataNoArchiveWithoutHeaders();

						// Headers are written only when the file holds no data lines yet. The new
						// file must start with the same 10 lines that the readers skip.
						if ((existingCDRData == null) || (existingCDRData.size() == 0))
						{
							PVector headersToWrite = printCDRHeaders();
							for (int i = 0; i < headersToWrite.size(); i++)
							{
								csvDataLine = (String[]) headersToWrite.elementAt(i);
								newLineEntry = formatCDREntry(csvDataLine);
								finalDataToWrite.addElement(newLineEntry);
							}
						}

						// Loop through formatted CDR entries. Each element is a String[] line of data.
						for (int i = 0; i < dataToWrite.size(); i++)
						{
							csvDataLine = (String[]) dataToWrite.elementAt(i);

							// Entries are written only if they have the same field count as the
							// column header row. Any other entry is skipped without a warning.
							if ((csvDataLine != null) && (csvDataLine.length == LocalCDRConstants.CDR_HEADER_ARRAY1.length))
							{
								// Determine starting Row ID, based on data in CDR file.
								String rowID  = getCDRRowID(existingCDRData);
								String connID = getCDRConnectionID();

								// Field 0 gets the row ID and field 15 gets the connection ID.
								// This overwrites whatever CDRConferenceData put in those fields.
								csvDataLine[0] = BigBadMama.nullCheck(rowID, "---");
								csvDataLine[15] = BigBadMama.nullCheck(connID, "---");

								// Format the individual CDR item in comma-separated output.
								newLineEntry = formatCDREntry(csvDataLine);
								finalDataToWrite.addElement(newLineEntry);
								existingCDRData.addElement(newLineEntry);
							}
						}

						append = false; // Set false so new local_cdr.csv is created over existing/completely archived file.
						autoFlush = true;
						fos = new FileOutputStream(LocalCDRConstants.LOCAL_CDR_FILE, append);
						ps = new PrintStream(fos, autoFlush);   

						for (int i = 0; i < finalDataToWrite.size(); i++)
						{
							newLineEntry = (String) finalDataToWrite.elementAt(i);
							ps.println(newLineEntry);
						}

						fos.close();
						ps.close();
					}
				}
			}
			else
			{
				PVector finalDataToWrite = new PVector();
				PVector existingCDRData = new PVector();
				String[] csvDataLine = null;

				if (m_localCDRFile == null)
				{
					m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
				}

				synchronized (m_localCDRFile)
				{
					// Get currently written CDR data (excluding headers).
					existingCDRData = readCDRDataNoArchiveWithoutHeaders();

					// Headers are written only for an empty or missing file. Checking the length
					// as well as the data lines avoids writing headers a second time into a file
					// that has headers but no entries yet.
					if ((m_localCDRFile.length() <= 0) &&
							((existingCDRData == null) || (existingCDRData.size() == 0)))
					{
						PVector headersToWrite = printCDRHeaders();

						for (int j = 0; j < headersToWrite.size(); j++)
						{
							csvDataLine = (String[]) headersToWrite.elementAt(j);
							newLineEntry = formatCDREntry(csvDataLine);
							finalDataToWrite.addElement(newLineEntry);
						}
					}

					// Loop through formatted CDR entries. Each element is a String[] line of data.
					for (int i = 0; i < dataToWrite.size(); i++)
					{
						csvDataLine = (String[]) dataToWrite.elementAt(i);

						if ((csvDataLine != null) && (csvDataLine.length == LocalCDRConstants.CDR_HEADER_ARRAY1.length))
						{
							// Determine starting Row ID, based on data in CDR file.
							String rowID  = getCDRRowID(existingCDRData);
							String connID = getCDRConnectionID();

							csvDataLine[0] = BigBadMama.nullCheck(rowID, "---");
							csvDataLine[15] = BigBadMama.nullCheck(connID, "---");

							// Format the individual CDR item in comma-separated output.
							newLineEntry = formatCDREntry(csvDataLine);
							finalDataToWrite.addElement(newLineEntry);
							existingCDRData.addElement(newLineEntry);
						}
					}

					// In the normal case, new lines are appended after the existing headers and
					// entries.
					append = true;
					autoFlush = true;
					fos = new FileOutputStream(LocalCDRConstants.LOCAL_CDR_FILE, append);
					ps = new PrintStream(fos, autoFlush);   

					for (int i = 0; i < finalDataToWrite.size(); i++)
					{
						newLineEntry = (String) finalDataToWrite.elementAt(i);
						ps.println(newLineEntry);
					}

					fos.close();
					ps.close();
				}
			}
		}
	}

	// Returns the CDR lines of the archive file followed by those of the local CDR file,
	// skipping the 10 header lines of each file. The lines are not parsed.
	public PVector readCDRDataWithoutHeaders()
	{
		FileAccess fa = FileAccess.getInstance();
		PVector cdrData = new PVector();
		PVector tempData = new PVector();
		String str = null;

		// Access local CDR archive file.
		if (m_localCDRArchiveFile == null)
		{
			m_localCDRArchiveFile = new File(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE);
		}

		synchronized (m_localCDRArchiveFile)
		{
			// The archive is read first and the live file second, so the combined list runs from
			// oldest to newest. initCallHistoryData reverses it to put the newest entry at the
			// top.
			cdrData = fa.readTextFile(LocalCDRConstants.ARCHIVE_LOCAL_CDR_FILE);
		}

		if (cdrData != null && cdrData.size() > 0)
		{
			for (int i = 0; i < cdrData.size(); i++)
			{
				// The first 10 lines of each file are the headers written by printCDRHeaders, so
				// they are skipped. This only works while that method keeps writing exactly 10
				// lines.
				if (i >= 10)
				{
					str = (String) cdrData.elementAt(i);
					tempData.addElement(str);
				}
			}
		}

		// Access local CDR file.
		if (m_localCDRFile == null)
		{
			m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
		}

		synchronized (m_localCDRFile)
		{
			cdrData = fa.readTextFile(LocalCDRConstants.LOCAL_CDR_FILE);
		}

		if (cdrData != null && cdrData.size() > 0)
		{
			for (int i = 0; i < cdrData.size(); i++)
			{
				if (i >= 10)
				{
					str = (String) cdrData.elementAt(i);
					tempData.addElement(str);
				}
			}
		}

		return tempData;
	}

	// Returns the CDR lines of the local CDR file only (no archive data),
	// skipping the 10 header lines. The lines are not parsed.
	private PVector readCDRDataNoArchiveWithoutHeaders()
	{
		FileAccess fa = FileAccess.getInstance();
		PVector cdrData = new PVector();
		PVector tempData = new PVector();
		String str = null;

		// Access local CDR file.
		if (m_localCDRFile == null)
		{
			m_localCDRFile = new File(LocalCDRConstants.LOCAL_CDR_FILE);
		}

		synchronized (m_localCDRFile)
		{
			cdrData = fa.readTextFile(LocalCDRConstants.LOCAL_CDR_FILE);
		}

		if (cdrData != null && cdrData.size() > 0)
		{
			for (int i = 0; i < cdrData.size(); i++)
			{
				if (i >= 10)
				{
					str = (String) cdrData.elementAt(i);
					tempData.addElement(str);
				}
			}
		}

		return tempData;
	}

	// Parses each CSV line into a String array; only entries with 39 fields and
	// a valid start date/time are kept.
	private PVector parseCDRDataWithoutHeaders(PVector rawData)
	{
		String[] csvDataLine = null;
		PVector parsedData = new PVector();

		if (rawData != null && rawData.size() > 0)
		{
			for(int lineIndex = 0; lineIndex < rawData.size(); lineIndex++)
			{
				String cdrData = null;
				cdrData = (String) rawData.elementAt(lineIndex);
		
				if (cdrData != null && cdrData.length() > 0)
				{
					csvDataLine = BigBadMama.parseCSVEntry(cdrData);

					// Only CSV lines that split into exactly 39 fields are kept. Header lines and
					// short or malformed rows are skipped without a warning.
					if ((csvDataLine != null) && (csvDataLine.length == 39)) // 39 is MAX array length
					{
						// Check if date field is valid; entries with invalid dates are discarded.
						try
						{
							// The parse is run only for its exception. An entry whose date or time
							// cannot be parsed is dropped here, so the later formatting steps see
							// only parseable dates.
							getCalendarFromEntry(csvDataLine[1],csvDataLine[2]);
							parsedData.addElement(csvDataLine);
						}
						catch (Throwable ex1)
						{
							Trace.traceWarning(this, "#### Invalid data detected in CDR entry date field. This entry will not be added to Recent Calls.");
						}
					}
				}
			}
		}
		return parsedData;
	}

	// This method generates the 10 CDR header lines that precede the CDR entries. This
	// data includes system name, model, IP address and serial number.
	private PVector printCDRHeaders()
	{
		PVector cdrHeaders = new PVector();

		String sysName   = BigBadMama.nullCheck(getSysName(), "---");
		String sysModel  = BigBadMama.nullCheck(getSysModel(), "---");
		String sysIP     = BigBadMama.nullCheck(getSysIPAddress(), "---");
		String sysSerial = BigBadMama.nullCheck(getSysSerialNumber(), "---");

		cdrHeaders.addElement(LocalCDRConstants.CDR_HEADER_ARRAY_TOP);

		String[] headerArray0 = {"My System Information:"};
		cdrHeaders.addElement(headerArray0);

		String[] headerArray1 = {" "};
		cdrHeaders.addElement(headerArray1);

		String[] headerArray2 = {"My System Name:", sysName};
		cdrHeaders.addElement(headerArray2);

		String[] headerArray3 = {"My System Model:", sysModel}; 
		cdrHeaders.addElement(headerArray3);

		String[] headerArray4 = {"My System IP Address:", sysIP};
		cdrHeaders.addElement(headerArray4);

		String[] headerArray5 = {"My System Serial Number:", sysSerial};
		cdrHeaders.addElement(headerArray5);

		String[] headerArray6 = {" "};
		cdrHeaders.addElement(headerArray6);

		cdrHeaders.addElement(LocalCDRConstants.CDR_HEADER_ARRAY1);
		cdrHeaders.addElement(LocalCDRConstants.CDR_HEADER_ARRAY2);

		return cdrHeaders;
	}

	private String formatCDREntry(String[] cdrEntry)
	{
		StringBuffer line = new StringBuffer();

		for (int i = 0; i < cdrEntry.length; i++)
		{
			line.append(cdrEntry[i] + ",");
		}

		String strEntry = line.toString();
		// This removes the trailing comma. An empty array makes substring throw, so callers must
		// pass at least one field.
		strEntry = strEntry.substring(0, strEntry.length() - 1);

		return strEntry;
	}

	protected String getCDRRowID(PVector existingCDRData)
	{
		String currentRowID     = null;
		String incrementedRowID = null;
		PVector parsedData      = null;

		if ((existingCDRData != null) && (existingCDRData.size() > 0))
		{
			parsedData = parseCDRDataWithoutHeaders(existingCDRData);

			if ((parsedData != null) && (parsedData.size() > 0))
			{
				// The row ID is one more than the number of parseable data lines already in the
				// live file. For example, 4 existing entries give row ID "5". Unparseable lines
				// are not counted.
				currentRowID = Integer.toString(parsedData.size() + 1);
			}
			else
			{
				currentRowID = "1";
			}
		}
		else
		{
			currentRowID = "1";
		}

		if (currentRowID == null || currentRowID.length() <= 0 ||
				currentRowID.equals("---"))
		{
			currentRowID = "1";
		}
			
		// Store the next row ID.
		int rowId = Integer.parseInt(currentRowID);
		incrementedRowID = Integer.toString(rowId + 1);
		LocalCallLogManager.setNewConfigValue("cdrrowid", incrementedRowID);
		
		return currentRowID;
	}

	protected static void resetCDRRowID()
	{
		String resetRowID = "1";
		LocalCallLogManager.setNewConfigValue("cdrrowid", resetRowID);
	}

	protected static String getCDRConferenceID()
	{
		String conferenceID = null;

		conferenceID = CONFIG_MANAGER.getConfigVar("cdrconfid");
		if (conferenceID == null || conferenceID.length() <= 0 || conferenceID.equals("---"))
		{
			conferenceID = "1";
		}

		// If "cdrconfid" holds anything other than blank, "---" or a decimal integer, this throws
		// NumberFormatException. The returned value is the ID before it is incremented.
		int confID = Integer.parseInt(conferenceID);
		confID++; // increment the conference ID

		// The stored ID wraps back to "1" once the increment reaches 100000. For example, 99999 is
		// returned and "1" is stored for the next call.
		if (confID >= 100000)
		{
			LocalCallLogManager.setNewConfigValue("cdrconfid", "1");
		}
		else
		{
			LocalCallLogManager.setNewConfigValue("cdrconfid", Integer.toString(confID));
		}

		// Starting a new conference also restarts connection numbering, so the next
		// getCDRConnectionID returns "1".
		LocalCallLogManager.setNewConfigValue("cdrconnid", "1");
		return conferenceID;
	}

	protected static String getCDRConnectionID()
	{
		String connectionID = null;

		connectionID = CONFIG_MANAGER.getConfigVar("cdrconnid");
		if (connectionID == null || connectionID.length() <= 0 || connectionID.equals("---"))
		{
			connectionID = "1";
		}

		// The value before the increment is returned and the incremented value is stored. For
		// example, a stored "3" returns "3" and leaves "4".
		int connID = Integer.parseInt(connectionID);
		connID++;

		LocalCallLogManager.setNewConfigValue("cdrconnid", Integer.toString(connID));
		return connectionID;
	}

	protected static String getAccountCode()
	{
		String accountCode = null;
		boolean doCdrAccount = false;

		doCdrAccount  = CONFIG_MANAGER.getConfigVarBoolean("requireaccountnumber");

		if (doCdrAccount)
		{
			accountCode = CONFIG_MANAGER.getConfigVar("cdrdialedaccountnumber");
		}
		
		return BigBadMama.nullCheck(accountCode, "---");
	}

	protected static String getSysName()
	{
		String sysName = null;

		sysName = CONFIG_MANAGER.getConfigVar("sysname");
		if (sysName == null || sysName.length() <= 0)
		{
			sysName = "---";
		}

		return sysName;
	}

	protected static String getSysModel()
	{
		String sysModel = null;

		sysModel = CONFIG_MANAGER.getConfigVar("model");
		if (sysModel == null || sysModel.length() <= 0)
		{
			sysModel = "---";
		}

		return sysModel;
	}

	protected static String getSysIPAddress()
	{
		String ipAddress = null;

		ipAddress = CONFIG_MANAGER.getConfigVar("ipaddress");
		if (ipAddress == null || ipAddress.length() <= 0)
		{
			ipAddress = "---";
		}

		return ipAddress;
	}

	protected static String getSysISDNNumber1()
	{
		String areaCode = null;
		String directoryNumber = null;
		String isdnNumber = null;

		areaCode = CONFIG_MANAGER.getConfigVar("areacode0_0");
		directoryNumber = CONFIG_MANAGER.getConfigVar("directorynum0_0_0");

		if (areaCode != null && areaCode.length() > 0)
		{
			areaCode = "(" + areaCode + ")";
		}
		else
		{
			areaCode = "(---)";
		}

		if (directoryNumber == null || directoryNumber.length() <= 0)
		{
			directoryNumber = "---";
		}

		isdnNumber = areaCode + directoryNumber;
		return isdnNumber;
	}

	protected static String getSysISDNNumber2()
	{
		String areaCode = null;
		String directoryNumber = null;
		String isdnNumber = null;

		areaCode = CONFIG_MANAGER.getConfigVar("areacode0_0");
		directoryNumber = CONFIG_MANAGER.getConfigVar("directorynum0_0_1");

		if (areaCode != null && areaCode.length() > 0)
		{
			areaCode = "(" + areaCode + ")";
		}
		else
		{
			areaCode = "(---)";
		}

		if (directoryNumber == null || directoryNumber.length() <= 0)
		{
			directoryNumber = "---";
		}

		isdnNumber = areaCode + directoryNumber;
		return isdnNumber;
	}

	protected static String getSysSerialNumber()
	{
		String serialNumber = null;

		serialNumber = CONFIG_MANAGER.getConfigVar("serialnumber");
		if (serialNumber == null || serialNumber.length() <= 0)
		{
			serialNumber = "---";
		}

		return serialNumber;
	}

	public static String getUserDateFormat()
	{
		String userDateFormat = null;				

		// Any unrecognised date format setting falls back to month-day-year, the same as 200.
		switch (SystemSetting.getDateFormat())
		{
		case 200:
			userDateFormat = "MM_dd_yyyy";
			break;

		case 201:
			userDateFormat = "dd_MM_yyyy";
			break;

		case 202:
			userDateFormat = "yyyy_MM_dd";
			break;

		default: 	
			userDateFormat = "MM_dd_yyyy";
			break;
		}

		return userDateFormat;
	}

	public static String getUserTimeFormat()
	{
		String userTimeFormat = null;

		if (SystemSetting.is24HourFormatSelected())
		{
			userTimeFormat = "24_Hour";
		}
		else
		{
			userTimeFormat = "12_Hour";
		}

		return userTimeFormat;
	}

	//
	// TOTAL CALL HISTORY section
	//
	// This method writes the total number of calls, and total time spent in calls,
	// displayed in the System Call Stats menu.
	//
	private void writeCDRTotalValues(String[] csvDataLine)
	{
		int totalCall = 0;
		String totalCallTime = null;

		int IPCall = 0;
		String IPCallTime = null;			
		int ISDNCall = 0;
		String ISDNCallTime = null;
		int V35Call = 0;
		String V35CallTime = null;		

		int IPCallPercentage = 0;
		int ISDNCallPercentage = 0;			
		int V35CallPercentage = 0;			

		String lastCallTime = null;


		totalCall  = CONFIG_MANAGER.getConfigVarInt("totalnumberofcalls");     
		IPCall     = CONFIG_MANAGER.getConfigVarInt("totalnumberofipcalls");     
		ISDNCall   = CONFIG_MANAGER.getConfigVarInt("totalnumberofisdncalls");
		V35Call    = CONFIG_MANAGER.getConfigVarInt("totalnumberofv35calls");                       


		// Both operands are the same null test, so this body runs only when csvDataLine is not
		// null.
		if ( csvDataLine != null || csvDataLine != null)
		{
			String durationTime = csvDataLine[5];


			if (durationTime != null) 
			{
				lastCallTime = durationTime;
			}

			totalCall++;                       
			// getTotalTime with two strings never returns null, so the "00:00:00" fallback below
			// never applies. A null or colon-free part counts as zero.
			totalCallTime = getTotalTime(CONFIG_MANAGER.getConfigVar("totaltimeincalls"), durationTime);
			if (totalCallTime == null)
			{
				totalCallTime = "00:00:00";
			}


			String protocol = csvDataLine[10];

			if (protocol != null && (protocol.equalsIgnoreCase("h323") || protocol.equalsIgnoreCase("sip")))
			{
				IPCall++;
				IPCallTime = getTotalTime(CONFIG_MANAGER.getConfigVar("totaltimeipcalls"), durationTime);
				if(IPCallTime == null)
				{
					IPCallTime = "00:00:00";
				}
			}
			else if (protocol != null && (protocol.equalsIgnoreCase("h320") || protocol.equalsIgnoreCase("isdn_phone")))
			{
				ISDNCall++;

				ISDNCallTime = getTotalTime(CONFIG_MANAGER.getConfigVar("totaltimeisdncalls"), durationTime);
				if(ISDNCallTime == null)
				{
					ISDNCallTime = "00:00:00";
				}                        
			}
			else if (protocol != null && protocol.equalsIgnoreCase("serial"))
			{
				V35Call++;                                         

				V35CallTime = getTotalTime(CONFIG_MANAGER.getConfigVar("totaltimev35calls"), durationTime);
				if(V35CallTime == null)                               
				{
					V35CallTime = "00:00:00";
				}                       
			}



			// Calls whose protocol is not one of the three recognised groups are counted in
			// totalCall above, then removed here. The total is forced to equal the sum of the
			// three protocol counts.
			if (totalCall != (IPCall + ISDNCall + V35Call)) 
			{
				totalCall = (IPCall + ISDNCall + V35Call );
			}

			if(totalCall > 0)
			{
				// This is integer division, so the percentage rounds down. The rest goes either to
				// V35 or to ISDN depending on the interface in slot 0, never to both. For example,
				// 1 IP call out of 3 gives 33% and 67%.
				IPCallPercentage = IPCall*100/totalCall;
				String v35Slot = SystemSetting.getInterfaceInSlot(0);

				if(v35Slot.startsWith("V35"))
				{
					V35CallPercentage = 100 - IPCallPercentage;   
				}
				else
				{
					ISDNCallPercentage  = 100 - IPCallPercentage;      
				}
			}

			LocalCallLogManager.setNewConfigValue("percentageipcalls",  Integer.toString(IPCallPercentage) + "%");
			LocalCallLogManager.setNewConfigValue("percentageisdncalls",  Integer.toString(ISDNCallPercentage) + "%");
			LocalCallLogManager.setNewConfigValue("percentagev35calls",  Integer.toString(V35CallPercentage) + "%");

			LocalCallLogManager.setNewConfigValue("totalnumberofcalls",    Integer.toString(totalCall)) ;
			LocalCallLogManager.setNewConfigValue("totalnumberofipcalls",  Integer.toString(IPCall));
			LocalCallLogManager.setNewConfigValue("totalnumberofisdncalls",  Integer.toString(ISDNCall));
			LocalCallLogManager.setNewConfigValue("totalnumberofv35calls",  Integer.toString(V35Call));
			LocalCallLogManager.setNewConfigValue("timeinlastcall",  lastCallTime);
			LocalCallLogManager.setNewConfigValue("totaltimeincalls",    totalCallTime);

			// Only the time for the matching protocol is computed. The other two time values stay
			// null and are passed to setNewConfigValue as null.
			LocalCallLogManager.setNewConfigValue("totaltimeipcalls",  IPCallTime);
			LocalCallLogManager.setNewConfigValue("totaltimeisdncalls",  ISDNCallTime);                       
			LocalCallLogManager.setNewConfigValue("totaltimev35calls",  V35CallTime);
		}                              
	}

	public static String getTotalTime(PVector timeDuration)
	{
		long localTotalSeconds = 0L;
		long aHours, aMin, aSeconds, Hours, Min, Seconds;
		String retval = null;
	
		aHours     = 0;
		aMin       = 0;
		aSeconds   = 0;
		Hours      = 0;
		Min        = 0;
		Seconds    = 0;
	
		if (timeDuration != null && timeDuration.size() > 0)
		{
			// Manually parse each time interval item, in the form: "hh:mm:ss".
			for (int i = 0; i < timeDuration.size(); i++)
			{
				String currentTime = (String) timeDuration.elementAt(i);
	
				if (currentTime != null)
				{
					int idx1 = -1;
					int idx2 = -1;

					idx1 = currentTime.indexOf(":");
					idx2 = currentTime.lastIndexOf(":");
	
					if (idx1 > -1 && idx2 > -1)
					{
						// With a single colon, idx1 and idx2 are equal and the minutes substring
						// is empty, so parseLong throws. Durations must contain two colons.
						aHours = Long.parseLong(currentTime.substring(0, idx1));
						aMin = Long.parseLong(currentTime.substring(idx1+1,idx2));
						aSeconds = Long.parseLong(currentTime.substring(idx2+1));
	
						if (aHours > -1 && aMin > -1 && aSeconds > -1)
						{
							Hours     += aHours;
							Min       += aMin;
							Seconds   += aSeconds;
						}
					}
				}
			}
	
			// Parts are summed separately and then normalised. For example, "1:50:40" plus
			// "0:20:30" gives 1h 70m 70s, which is 4270 seconds plus 3600 seconds, or "1:11:10".
			localTotalSeconds += Hours * 3600 + Min * 60 + Seconds;
	
			Hours = localTotalSeconds / 3600;
			Min = (localTotalSeconds / 60) % 60;
			Seconds = localTotalSeconds % 60;
	
			// Hours are not padded and can exceed 99, so the result is "h:mm:ss" rather than
			// fixed-width.
			retval = Long.toString(Hours) + ":" + leftPadWithZero(Long.toString(Min), 2) + ":" + leftPadWithZero(Long.toString(Seconds), 2);
		}
	
		return retval;
	}

	/**
	 * Returns the sum of two time durations.
	 * 
	 * @param timeDuration1 The first time duration.
	 * @param timeDuration2 The second time duration.
	 * 
	 * @return The sum of the time durations.
	 */
	public static String getTotalTime(String timeDuration1, String timeDuration2)
	{
		long localTotalSeconds = 0L;
		long aHours, aMin, aSeconds, Hours, Min, Seconds;
		String retval = null;

		aHours     = 0;
		aMin       = 0;
		aSeconds   = 0;
		Hours      = 0;
		Min        = 0;
		Seconds    = 0;

		// Manually parse each time interval item, in the form: "hh:mm:ss".
		for (int i = 0; i < 2; i++)
		{
			String currentTime;

			if (0 == i)
			{
				currentTime = timeDuration1;
			}
			else
			{
				currentTime = timeDuration2;
			}

			if (currentTime != null)
			{
				int idx1 = -1;
				int idx2 = -1;

				idx1 = currentTime.indexOf(":");
				idx2 = currentTime.lastIndexOf(":");

				if (idx1 > -1 && idx2 > -1)
				{
					aHours = Long.parseLong(currentTime.substring(0, idx1));
					aMin = Long.parseLong(currentTime.substring(idx1+1,idx2));
					aSeconds = Long.parseLong(currentTime.substring(idx2+1));

					if (aHours > -1 && aMin > -1 && aSeconds > -1)
					{
						Hours     += aHours;
						Min       += aMin;
						Seconds   += aSeconds;
					}
				}
			}
		}

		localTotalSeconds += Hours * 3600 + Min * 60 + Seconds;

		Hours = localTotalSeconds / 3600;
		Min = (localTotalSeconds / 60) % 60;
		Seconds = localTotalSeconds % 60;

		retval = Long.toString(Hours) + ":" + leftPadWithZero(Long.toString(Min), 2) + ":" + leftPadWithZero(Long.toString(Seconds), 2);

		return retval;
	}

	private final String nextField(NotificationToParse parse)
	{
		if (parse.nextTokenItem())
		{
			// The parser returns its token as bytes. The string is built with the platform default
			// charset, which is enough for the ASCII digits and month text expected here.
			return new String(parse.getParsedItem(), 0, parse.getParsedSize());
		}
		return "";
	}

	public static String leftPadWithZero(String value, int length)
	{
		// Values already at or longer than the target length are returned unchanged. For example,
		// ("5", 2) gives "05" and ("123", 2) gives "123".
		while (value.length() < length)
		{
			value = "0" + value;
		}

		return value;
	}

	// Builds a Calendar from a "day/month/year" date and an "hh:mm:ss" time.
	public Calendar getCalendarFromEntry(String callStartDate, String callStartTime)
	{
		Calendar calendarDate = null;

		if ((callStartDate != null && callStartDate.length() > 0) &&
				(callStartTime != null && callStartTime.length() > 0))
		{
			// Both parsers split on one byte: "/" for the date and ":" for the time. A day, month
			// or hour field that is not a number throws NumberFormatException out of this method,
			// and the callers use that to reject the entry.
			NotificationToParse dateParser = new NotificationToParse(new byte[1], new byte[] { 0x2F} );
			NotificationToParse timeParser = new NotificationToParse(new byte[1], new byte[] { 0x3A});

			dateParser.reset(callStartDate.getBytes());
			timeParser.reset(callStartTime.getBytes());


			int recordDay = Integer.parseInt(nextField(dateParser));
			int recordMth = BigBadMama.formatMonth(nextField(dateParser));
			int recordYr = Integer.parseInt(nextField(dateParser));

			int recordHr = Integer.parseInt(nextField(timeParser));
			int recordMin = Integer.parseInt(nextField(timeParser));
			int recordSec = Integer.parseInt(nextField(timeParser));


			calendarDate = Calendar.getInstance();
			// The month comes from BigBadMama.formatMonth and is passed straight to Calendar.set,
			// so it must already be the zero-based month that Calendar expects.
			calendarDate.set(recordYr, recordMth, recordDay, recordHr, recordMin, recordSec);
		}

		return calendarDate;
	}

	public String formatDisplaySysName(String sysName)
	{
		String retval = null;

		if (sysName != null && sysName.length() > 0)
		{
			retval = addQuotesForEmbeddedSpaces(sysName);
		}
		else
		{
			retval = "---";
		}

		return retval;
	}

	public String addQuotesForEmbeddedSpaces(String value)
	{
		String retval = null;

		if (value != null && value.length() > 0)
		{
			int idxSpace = value.indexOf(" ");

			// Quotes are added only when the space is after position 0. A value that starts with a
			// space is left unquoted.
			if (idxSpace > 0)
			{
				retval = new StringBuffer().append("\"").append(value).append("\"").toString();
			}
			else
			{
				retval = value;
			}

		}
		else
		{
			// An empty or null value is shown as "---", the same placeholder used for missing CSV
			// fields.
			retval = "---";
		}

		return retval;

	}
	
	/**
	 * Stores the current call totals and total call times in the INI config
	 * as the archive values.
	 */	
	private void writeArchiveTotalValues()
	{	
		int totalCall     = CONFIG_MANAGER.getConfigVarInt("totalnumberofcalls");     
		int IPCall        = CONFIG_MANAGER.getConfigVarInt("totalnumberofipcalls");     
		int ISDNCall      = CONFIG_MANAGER.getConfigVarInt("totalnumberofisdncalls");
		int V35Call       = CONFIG_MANAGER.getConfigVarInt("totalnumberofv35calls");                       

		String totalTimeInCalls  = CONFIG_MANAGER.getConfigVar("totaltimeincalls");
		String totalTimeIPCalls  = CONFIG_MANAGER.getConfigVar("totaltimeipcalls");
		String totalTimeISDNCalls  = CONFIG_MANAGER.getConfigVar("totaltimeisdncalls");
		String totalTimeV35Calls  = CONFIG_MANAGER.getConfigVar("totaltimev35calls");

                        
		LocalCallLogManager.setNewConfigValue("totalnumberofcallsarchive",    Integer.toString(totalCall)) ;
		LocalCallLogManager.setNewConfigValue("totalnumberofipcallsarchive",  Integer.toString(IPCall));
		LocalCallLogManager.setNewConfigValue("totalnumberofisdncallsarchive",  Integer.toString(ISDNCall));
		LocalCallLogManager.setNewConfigValue("totalnumberofv35callsarchive",  Integer.toString(V35Call));
		LocalCallLogManager.setNewConfigValue("totaltimeincallsarchive",    totalTimeInCalls);
		LocalCallLogManager.setNewConfigValue("totaltimeipcallsarchive",   totalTimeIPCalls);
		LocalCallLogManager.setNewConfigValue("totaltimeisdncallsarchive",   totalTimeISDNCalls);                       
		LocalCallLogManager.setNewConfigValue("totaltimev35callsarchive",  totalTimeV35Calls);
	}
	
	/** 
	 * Subtracts the archived totals from the current totals, then writes the results
	 * as both the new archive values and the new current values, and recalculates
	 * the IP, ISDN and V35 call percentages.
	 */	
	private void updateConfigValues()
	{
		int totalCallArchive = CONFIG_MANAGER.getConfigVarInt("totalnumberofcallsarchive");     
		int IPCallArchive    = CONFIG_MANAGER.getConfigVarInt("totalnumberofipcallsarchive");     
		int ISDNCallArchive  = CONFIG_MANAGER.getConfigVarInt("totalnumberofisdncallsarchive");
		int V35CallArchive   = CONFIG_MANAGER.getConfigVarInt("totalnumberofv35callsarchive");                       

		String totalTimeInCallsArchive  = null;
		String totalTimeIPCallsArchive  = null;
		String totalTimeISDNCallsArchive  = null;
		String totalTimeV35CallsArchive  = null;

		
		int totalCall = 0;
		int IPCall    = 0;
		int ISDNCall  = 0;
		int V35Call   = 0;                       

		String totalTimeInCalls  = null;
		String totalTimeIPCalls  = null;
		String totalTimeISDNCalls  = null;
		String totalTimeV35Calls  = null;

		
		totalCall = CONFIG_MANAGER.getConfigVarInt("totalnumberofcalls"); 
		IPCall    = CONFIG_MANAGER.getConfigVarInt("totalnumberofipcalls");
		ISDNCall  = CONFIG_MANAGER.getConfigVarInt("totalnumberofisdncalls");
		V35Call   = CONFIG_MANAGER.getConfigVarInt("totalnumberofv35calls"); 


		// This keeps only what was counted since the archive baseline was taken. The difference is
		// then stored both as the new baseline and as the new current total.
		totalCall = totalCall - totalCallArchive;
		IPCall    = IPCall    - IPCallArchive;
		ISDNCall  = ISDNCall  - ISDNCallArchive;
		V35Call   = V35Call   - V35CallArchive;                       


		totalTimeInCallsArchive  = CONFIG_MANAGER.getConfigVar("totaltimeincallsarchive");
		totalTimeIPCallsArchive  = CONFIG_MANAGER.getConfigVar("totaltimeipcallsarchive");
		totalTimeISDNCallsArchive  = CONFIG_MANAGER.getConfigVar("totaltimeisdncallsarchive");
		totalTimeV35CallsArchive  = CONFIG_MANAGER.getConfigVar("totaltimev35callsarchive");

		totalTimeInCalls  = CONFIG_MANAGER.getConfigVar("totaltimeincalls");
		totalTimeIPCalls  = CONFIG_MANAGER.getConfigVar("totaltimeipcalls");
		totalTimeISDNCalls  = CONFIG_MANAGER.getConfigVar("totaltimeisdncalls");
		totalTimeV35Calls  = CONFIG_MANAGER.getConfigVar("totaltimev35calls");      

  
		//Re-calculate the Total Time which is the units of time spent on call
		totalTimeInCalls = getTimeDiffer(totalTimeInCalls, totalTimeInCallsArchive);
		totalTimeIPCalls = getTimeDiffer(totalTimeIPCalls, totalTimeIPCallsArchive);
		totalTimeISDNCalls = getTimeDiffer(totalTimeISDNCalls, totalTimeISDNCallsArchive);
		totalTimeV35Calls= getTimeDiffer(totalTimeV35Calls, totalTimeV35CallsArchive);


		int IPCallPercentage = 0;
		int ISDNCallPercentage = 0;			
		int V35CallPercentage = 0;			

						
		// As in writeCDRTotalValues, the total is forced to the sum of the protocol counts before
		// the percentages are computed.
		if (totalCall != (IPCall + ISDNCall + V35Call)) 
		{
			totalCall = (IPCall + ISDNCall + V35Call );
		}

		if(totalCall > 0)
		{
			IPCallPercentage = IPCall*100/totalCall;
			String v35Slot = SystemSetting.getInterfaceInSlot(0);

			if(v35Slot.startsWith("V35"))
			{
				V35CallPercentage = 100 - IPCallPercentage;   
			}
			else
			{
				ISDNCallPercentage  = 100 - IPCallPercentage;      
			}
		
		}

		Trace.traceDebug("updateConfigValues totalCalls" + totalCall);
		Trace.traceDebug("updateConfigValues totalTimeInCalls " + CONFIG_MANAGER.getConfigVar("totaltimeincalls"));
		Trace.traceDebug("updateConfigValues totalTimeInCalls_archive " + CONFIG_MANAGER.getConfigVar("totaltimeincallsarchive"));
		Trace.traceDebug("updateConfigValues totalTimeInCalls " + totalTimeInCalls);
		
		LocalCallLogManager.setNewConfigValue("totalnumberofcallsarchive",    Integer.toString(totalCall)) ;
		LocalCallLogManager.setNewConfigValue("totalnumberofipcallsarchive",  Integer.toString(IPCall));
		LocalCallLogManager.setNewConfigValue("totalnumberofisdncallsarchive",  Integer.toString(ISDNCall));
		LocalCallLogManager.setNewConfigValue("totalnumberofv35callsarchive",  Integer.toString(V35Call));
		LocalCallLogManager.setNewConfigValue("totaltimeincallsarchive",    totalTimeInCalls);
		LocalCallLogManager.setNewConfigValue("totaltimeipcallsarchive",   totalTimeIPCalls);
		LocalCallLogManager.setNewConfigValue("totaltimeisdncallsarchive",   totalTimeISDNCalls);                       
		LocalCallLogManager.setNewConfigValue("totaltimev35callsarchive",  totalTimeV35Calls);
         					
				
		LocalCallLogManager.setNewConfigValue("percentageipcalls",  Integer.toString(IPCallPercentage) + "%");
		LocalCallLogManager.setNewConfigValue("percentageisdncalls",  Integer.toString(ISDNCallPercentage) + "%");
		LocalCallLogManager.setNewConfigValue("percentagev35calls",  Integer.toString(V35CallPercentage) + "%");
				
		LocalCallLogManager.setNewConfigValue("totalnumberofcalls",    Integer.toString(totalCall)) ;
		LocalCallLogManager.setNewConfigValue("totalnumberofipcalls",  Integer.toString(IPCall));
		LocalCallLogManager.setNewConfigValue("totalnumberofisdncalls",  Integer.toString(ISDNCall));
		LocalCallLogManager.setNewConfigValue("totalnumberofv35calls",  Integer.toString(V35Call));

		LocalCallLogManager.setNewConfigValue("totaltimeincalls",    totalTimeInCalls);
		LocalCallLogManager.setNewConfigValue("totaltimeipcalls",   totalTimeIPCalls);
		LocalCallLogManager.setNewConfigValue("totaltimeisdncalls",   totalTimeISDNCalls);                       
		LocalCallLogManager.setNewConfigValue("totaltimev35calls",  totalTimeV35Calls);

	}
	
	/**
	 * Return the different time value which is totalTimeHHMMSS_1 time duration minus totalTimeHHMMSS_2.
	 * 
	 * @param totalTimeHHMMSS_1 time duration in the form "hh:mm:ss".
	 * @param totalTimeHHMMSS_2 time duration in the form "hh:mm:ss".
	 * 
	 * @return The time different.
	 */
	public static String getTimeDiffer(String totalTimeHHMMSS_1, String totalTimeHHMMSS_2)
	{
		long totalInSeconds = 0;
		long h1 = 0, m1 = 0, s1 = 0, h2 = 0, m2 = 0, s2 = 0;
		
		if ( null != totalTimeHHMMSS_1 && null != totalTimeHHMMSS_2)
		{
		
			int indexOne;
			int indexTwo;
			
			indexOne = totalTimeHHMMSS_1.indexOf(":");
			indexTwo = totalTimeHHMMSS_1.lastIndexOf(":");

			if (indexOne > -1 && indexTwo > -1)
			{
				h1 = Long.parseLong(totalTimeHHMMSS_1.substring(0, indexOne));
				m1 = Long.parseLong(totalTimeHHMMSS_1.substring(indexOne+1,indexTwo));
				s1 = Long.parseLong(totalTimeHHMMSS_1.substring(indexTwo+1));
			}
			
			indexOne = totalTimeHHMMSS_2.indexOf(":");
			indexTwo = totalTimeHHMMSS_2.lastIndexOf(":");

			if (indexOne > -1 && indexTwo > -1)
			{
				h2 = Long.parseLong(totalTimeHHMMSS_2.substring(0, indexOne));
				m2 = Long.parseLong(totalTimeHHMMSS_2.substring(indexOne+1,indexTwo));
				s2 = Long.parseLong(totalTimeHHMMSS_2.substring(indexTwo+1));
			}
		}
		
		// An operand that is null, or that lacks a colon, counts as zero. If the second operand is
		// larger, the result is negative. For example, "0:01:00" minus "0:02:00" is -60 seconds,
		// which gives "0:-1:00".
		totalInSeconds +=  h1*3600 + m1*60 + s1 - (h2*3600 + m2*60 + s2);
		
		long hours = totalInSeconds / 3600;
		long min = (totalInSeconds / 60) % 60;
		long seconds = totalInSeconds % 60;
		
		return Long.toString(hours) + ":" + leftPadWithZero(Long.toString(min), 2) + ":" + leftPadWithZero(Long.toString(seconds), 2);
		
	}
	
	// This adds a single call to the call history log (includes both raw and formatted data).
	// This is only called from createCDREntries().
	private void refreshCallHistoryData(String[] rawData)
	{
		String[] csvDataLine = null;
		
		if (rawData != null)
		{
			// Only complete 39-field entries reach the Recent Calls view. Others are still written
			// to the file and counted in the totals by createCDREntries.
			if (rawData.length == 39)
			{
				// Copy the entry, making sure the "null" members are set to "---".
				csvDataLine = new String[rawData.length];
				for (int j = 0; j < rawData.length; j++)
				{
					csvDataLine[j] = BigBadMama.nullCheck(rawData[j], "---");
				}

				String name;           //index 7
				String number;		   //index 8
				String number2;	       //index 9
				String directionBW;    //index 11
				String protocol;       //index 10

				name = csvDataLine[7];
				number = csvDataLine[8];
				number2 = csvDataLine[9];
				directionBW = csvDataLine[11];
				protocol = csvDataLine[10];

				if (name != null && !name.equals("---"))
				{
					if(name.startsWith("\"")) {
						name = name.substring(1, name.length());
					}
					if(name.endsWith("\"")) {
						name = name.substring(0, name.length() - 1);							
					}
					
					csvDataLine[7] = name;
				}
				else if (number != null && !number.equals("---"))
				{
					// For 2x64 H.320 calls, show both numbers; when they differ only in the
					// last digit, show the second one by its last digit only.
					if (protocol.equalsIgnoreCase("h320") && directionBW.startsWith("2x"))
					{
						csvDataLine[7] = number;

						if (number2 != null && !number2.equals("---"))
						{
							String number1e = null;
							String number2e = null;

							number1e = number.substring(0,number.length()- 1);
							number2e = number2.substring(0,number2.length()- 1);

							if (number1e.equals(number2e))
							{
								csvDataLine[7] = number + " / " + number2.substring(number2.length()- 1,number2.length());
							}
							else
							{
								csvDataLine[7] = number + " (2x64)";
							}
						}
					}
					else
					{
						csvDataLine[7] = number;
					}
				}
				else
				{
					// Update the "name" text.
					csvDataLine[7] = LanguageBuilder.translateTag("UNKNOWN");
				}

				// Format the new call history log date/time fields.
				refreshFormatCallHistoryData(csvDataLine);
			}
		}
	}

	// This is only called from refreshCallHistoryData().
	private synchronized void refreshFormatCallHistoryData(String[] csvDataLine)
	{
		final int MAX_HISTORY_ENTRIES = 99;
		String entryType = "---";   
		String callDate = "---";      // Recent Calls view - date
		String callTime = "---";      // Recent Calls view - time
		String sysName = "---";       // Recent Calls view - user name/number
		String callDirection = "---"; // Recent Calls view - call direction

		// In theory this should never be null at this point, but just in case it is...
		if (m_rawCallHistoryEntries == null || m_formattedCallHistoryEntries == null)
		{
			// Calling initCallHistoryData reloads from disk. Because of that, the entry being
			// added may already be in the history, and the duplicate check below then drops it.
			PVector parsedData = parseCDRDataWithoutHeaders(readCDRDataWithoutHeaders());
			initCallHistoryData(parsedData);
		}

		try
		{
			if ((csvDataLine != null) && (csvDataLine.length >= 39)) // 39 is MAX array length 
			{     
				Calendar myDate = getCalendarFromEntry(csvDataLine[1],csvDataLine[2]);
				String number = csvDataLine[8]; 

				// Add quotes: For Recent Calls view formatting.
				sysName = formatDisplaySysName(csvDataLine[7]);
				callDate = addQuotesForEmbeddedSpaces(PCalendar.getCalenderDate(myDate,1));
				callTime = addQuotesForEmbeddedSpaces(PCalendar.getCalenderTime(myDate,1));
				callDirection = addQuotesForEmbeddedSpaces(csvDataLine[13]);
				
				entryType = new StringBuffer().append("").append(sysName).append(" ").toString();
				entryType = new StringBuffer().append(entryType).append(callDate).append(" ").toString();
				entryType = new StringBuffer().append(entryType).append(callTime).append(" ").toString();
				entryType = new StringBuffer().append(entryType).append(callDirection).toString().trim();

				if (entryType != null && entryType.length() > 0)
				{
					boolean autoPlacedCall = false;
					boolean dupCall = false;
					for (int j = 0; j < m_formattedCallHistoryEntries.size(); j++)
					{
						if ( ((String) m_formattedCallHistoryEntries.elementAt(j)).equalsIgnoreCase(entryType) )
						{
							dupCall = true;
							break;
						}
					}

					// If auto-dial call, don't display in recent calls.
					if (entryType.startsWith("direct") || number.equalsIgnoreCase("direct") ||
							number.equals("") )
					{
						autoPlacedCall = true;
					}

					if (!dupCall && !autoPlacedCall)
					{
						// When the history is full, remove the oldest item from the end of the array
						// before adding the new item at the top.
						if ((m_rawCallHistoryEntries.size() == MAX_HISTORY_ENTRIES) || (m_formattedCallHistoryEntries.size() == MAX_HISTORY_ENTRIES))
						{
							m_rawCallHistoryEntries.removeElementAt(m_rawCallHistoryEntries.size()-1);
							m_formattedCallHistoryEntries.removeElementAt(m_formattedCallHistoryEntries.size()-1);
						}

						// These operations do not actually reverse the order of the elements in the original vector,
						// they return reversed-order copies, so we must replace the original vector with the return values.
						m_rawCallHistoryEntries = reversalCallHistoryData(m_rawCallHistoryEntries);
						m_rawCallHistoryEntries.addElement(csvDataLine);
						m_rawCallHistoryEntries = reversalCallHistoryData(m_rawCallHistoryEntries);

						m_formattedCallHistoryEntries = reversalCallHistoryData(m_formattedCallHistoryEntries);
						m_formattedCallHistoryEntries.addElement(entryType);
						m_formattedCallHistoryEntries = reversalCallHistoryData(m_formattedCallHistoryEntries);
					}
				}
			}
		}
		catch (Throwable exc)
		{
			Trace.traceError(this, "Exception during refreshFormatCallHistoryData(). Description: " + exc.getMessage());
			exc.printStackTrace();
		}
	}
}
