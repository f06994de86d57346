package rallavex.configuration;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;

import rallavex.constants.SystemPath;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PHashtable;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

/**
 * This class encapsulate dat and choice file ( including special choice files)
 * system infomation, which is used by
 * runtime data snapshot.
 */
public final class SysSnapshot
{
	/**
	 * Data structure */
	private PHashtable m_hashVariables;
	private PHashtable m_hashChoiceFiles;

	/**
	 * System file */
	public static final String SPECIAL_CHOICES = "specialchoicefiles";

	/**
	 * Constructs <code>SysSnapshot</code> object.
	 */
	public SysSnapshot()
	{
		m_hashVariables	 = new PHashtable(300);
		m_hashChoiceFiles = new PHashtable(25);
	}

	/**
	 * Wraper for accessing static taking snaptshot method.
	 *
	 */
	public void takeSnapshot()
	{
		long lStartTime = System.currentTimeMillis();

		// Clearing first makes each snapshot reflect only files present now, not ones since
		// removed.
		m_hashVariables.removeAllElements();
		m_hashChoiceFiles.removeAllElements();

		SysSnapshot.collectVariableInfo(m_hashVariables);
		SysSnapshot.collectChoiceFileInfo(m_hashChoiceFiles);

		Trace.traceInfo("Snapshot took " +
			(System.currentTimeMillis() - lStartTime) + "ms");
	}

	/**
	 * Wraper for accessing static dumping snaptshot method.
	 *
	 * writeStream	stream to dump to
	 */
	public boolean dump(OutputStream writeStream)
	{
		boolean fSuc = true;
		if(null == writeStream)
		{
			return false;
		}
		PrintWriter pw = new PrintWriter(new
			BufferedWriter(new OutputStreamWriter(writeStream), 2048));

		// dump variables
		SysSnapshot.dumpHashtable(pw, m_hashVariables);

		pw.println("-------------------------------------------------------------");

		// dump choice file
		SysSnapshot.dumpHashtable(pw, m_hashChoiceFiles);

		pw.println("-------------------------------------------------------------");

		pw.flush();
		return fSuc;
	}

	/**
	 * Discard snapshot data
	 *
	 */
	public void reset()
	{
		m_hashVariables.removeAllElements();
		m_hashChoiceFiles.removeAllElements();
	}


    //--------------------------------------------------------//
    //				S N A P S H O T   F U N C S				  //
    //________________________________________________________//

	/**
	 * Takes a snapshot of variables and puts the information
	 * in the hashtable passed in
	 *
	 * @param hashVariables	hashtable to store the current dat information in.
	 */
	public static void collectVariableInfo(PHashtable hashVariables)
	{
		if(null == hashVariables)
		{
			return;
		}
		String [] filesInDirectory = BigBadMama.getFilesOfFolder(".dat", SystemPath.DAT);

		if (null != filesInDirectory)
		{
			FileAccess fileAccess = FileAccess.getInstance();
			PVector  pVector = null;

			for (int i = 0; i < filesInDirectory.length; i++)
			{
				pVector = fileAccess.readTextFile(SystemPath.DAT + filesInDirectory[i]);

				if (null != pVector)
				{
					// Single-line files are stored as a String and empty files as "", so they
					// compare and print as plain values.
					if(1 == pVector.size())
					{
						hashVariables.put(filesInDirectory[i], pVector.toString(0));
					}
					else if (0 == pVector.size())
					{
						hashVariables.put(filesInDirectory[i], "");
					}
					else
					{
						// Multi-line files keep the whole vector, compared line by line in
						// areSame.
						hashVariables.put(filesInDirectory[i], pVector);
					}
				}
			}
		}
	}
	/**
	 * Takes a snapshot of the choices and puts the information in <input>input</input>.
	 *
	 * @param hashChoice	hashtable stores choice files information
	 */
	public static void collectChoiceFileInfo(PHashtable hashChoice)
	{
		//
		// get the list of choice files from 'specialchoicefiles'
		//
		if(null == hashChoice)
		{
			return;
		}
		PVector pChoiceFile = ConfigurationChoice.getChoices(SPECIAL_CHOICES);

		if(null == pChoiceFile)
		{
			return;
		}

		FileAccess fileAccess = FileAccess.getInstance();
		PVector pvContents = null;

		for(int i=0; i < pChoiceFile.size(); i++)
		{
			pvContents = fileAccess.readTextFile(
					SystemPath.resolveChoicePath(pChoiceFile.toString(i)));

			// Unreadable choice files are skipped, so they look deleted or added in a later diff.
			if(null != pvContents)
			{
				hashChoice.put(pChoiceFile.toString(i), pvContents);
			}
		}
	}


	/**
	 * Dump a hashtable into a file using format {keys}|{values}.
	 *
	 * @param pw
	 * @param hashTable	hashtable to dump
	 */
	public static void dumpHashtable(PrintWriter pw, PHashtable hashTable)
	{
		if( (null == pw) || (null == hashTable) )
		{
			return;
		}

		for(Enumeration varKeysEnum = hashTable.keys();
			varKeysEnum.hasMoreElements(); )
		{
			Object	obj, key;
			key = varKeysEnum.nextElement();
			obj = hashTable.get(key);

			// Vector values end in a trailing separator, one '|' after each line.
			pw.println((String)key + '|' + getObjAsString(obj, '|'));
		}

	}


	/**
	 * Return object as a string
	 *
	 * @param obj
	 * @param chSep	object seperator in the output string
	 *
	 * @return string string representation of input object
	 */
	public static String getObjAsString(Object obj, char chSep)
	{
		String strValues = "";

		if (obj == null)
		{
			return "";
		}

		if(obj instanceof String)
		{
			return (String) obj;
		}

		if (obj instanceof PVector)
		{
			PVector pv = (PVector)obj;
			for(int i=0; i < pv.size(); i++)
			{
				strValues += pv.toString(i) + chSep;
			}
		}
		else
		{
			strValues = obj.toString();
		}
		return strValues;
	}

	/**
	 * Return "true" if two objects are same.
	 * @param obj1	the 1st object.
	 * @param obj2	the 2nd object.
	 *
	 * @return "true" if two objects are same, else "false"
	 */
	public static boolean areSame(Object obj1, Object obj2)
	{
		if ((obj1 instanceof PVector) && (obj2 instanceof PVector))
		{
			PVector v1, v2;
			v1 = (PVector)obj1;
			v2 = (PVector)obj2;

			if(v1.size() != v2.size())
			{
				return false;
			}
			for(int i=0; i < v1.size(); i++)
			{
				if(!v1.get(i).equals(v2.get(i)))
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			// Mixed String and vector values compare unequal; obj1 must not be null.
			return obj1.equals(obj2);
		}
	}

	/**
	 * Write discrepancies of two input sys snapshots
	 * to given stream.
	 *
	 * @param writeStream	the stream to write result
	 * @param initSysSnapshot	intial system snapshot
	 * @param latestSysSnapshot	latest system snapshot
	 */
	public static void diff(
			OutputStream writeStream,
			SysSnapshot initSysSnapshot,
			SysSnapshot latestSysSnapshot)
	{
		if((null == writeStream) ||
			(null == initSysSnapshot) ||
				(null == latestSysSnapshot) )
		{
			return;
		}
		PrintWriter pw = new PrintWriter(new
			BufferedWriter(new OutputStreamWriter(writeStream), 2048));
		diffTables(pw, "Dat",
			initSysSnapshot.m_hashVariables, latestSysSnapshot.m_hashVariables);

		diffTables(pw, "Choice",
			initSysSnapshot.m_hashChoiceFiles, latestSysSnapshot.m_hashChoiceFiles);

		pw.flush();
	}

	/**
	 * Write discrepencies of two input hashtables.
	 * @param pw	the stream to write discrepencies to.
	 * @param prefix	prefix identifies table.
	 * @param hashOld	the hashtable before the change.
	 * @param hashNew	the hashtable after the change.
	 */
	public static void diffTables(
			PrintWriter pw, String prefix,
			PHashtable hashOld, PHashtable hashNew)
	{

		PVector pvDeleted	= new PVector(20);
		Object	obj1, obj2, key;
		Enumeration enumKeys;

		pw.println("// Changed " + prefix + " files");
		enumKeys = hashOld.keys();

		while((null != enumKeys) && enumKeys.hasMoreElements())
		{
			key = enumKeys.nextElement();
			obj1 = hashOld.get(key);
			obj2 = hashNew.get(key);

			if(null != obj2)
			{
				// both exist. compare each and report differences
				if(!SysSnapshot.areSame(obj1, obj2))
				{
					// Changed entries print as *key|old<new.
					pw.println('*' + (String)key +'|' + getObjAsString(obj1, '|') +
						'<' +  getObjAsString(obj2, '|'));
				}
			}
			else
			{
				// the variables were deleted
				pvDeleted.add((String)key);
			}
		}

		if (pvDeleted.size() > 0)
		{
			pw.println("// Deleted " + prefix + " files");
			for(int i=0; i < pvDeleted.size(); i++)
			{
				pw.println("-" + pvDeleted.toString(i) + '|' +
					getObjAsString(hashOld.get(pvDeleted.toString(i)), '|'));
			}
		}

		enumKeys = hashNew.keys();

		boolean fNewHeaderWritten = false;
		while((null != enumKeys) && enumKeys.hasMoreElements())
		{
			key = enumKeys.nextElement();

			// Keys only in the new table go under the "New" header, written once on the first
			// such key.
			if(hashOld.get(key) == null)
			{
				if(false == fNewHeaderWritten)
				{
					pw.println("// New " + prefix + " files");
					fNewHeaderWritten = true;
				}
				pw.println('+' + (String)key + '|' + getObjAsString(hashNew.get(key), '|'));
			}
		}
	}
}
