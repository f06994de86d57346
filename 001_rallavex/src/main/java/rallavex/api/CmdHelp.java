/*
 * Answers help requests by reading a help text file of "name::description" entries and writing the
 * selected parts to the client, one response per line. onCommand picks the mode from the first
 * parameter. readAndPrint walks the file and prints either a two-column summary of names or
 * wrapped entries through printCmdHelpBuffer. Verbose or terse mode is kept in the "api-helpmode"
 * configuration variable, not in this class.
 */
package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.util.FileAccess;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class CmdHelp implements IAPICmdHandler {

	/**
	 * Names are padded to this column in the summary. A buffer longer than this already holds two
	 * names and gets flushed.
	 */
	static final int n2NDCOLOFFSET = 35;

	static final int nMAXLINEAMT = 65;

	static final String ALL = "all";

	static final String CURRENT_HELP_MODE_IS = "current help mode is: ";

	static final String HELP_FILE = "rallavex/api/CommandData/".toLowerCase()
			+ "legacyapihelp.txt";

	static final String MSG_FORMAT_ERROR = "help format error \"";

	public boolean onCommand(CommandProcessor cp, CommandInfo ci,
			IAPIClient ac) {

		boolean fRet = true;
		String[] sParams = ci.getParamsArray();

		Trace.traceDebug("help onCommand dispatched... sParams len:"
				+ sParams.length);

		if (sParams[0].equals("help")) {
			ac.writeResponse(ci,
					"type 'help all' to see detailed help for all commands");
			ac
					.writeResponse(ci,
							"type 'help {str}' to see detailed help for commands beginning with 'str'");
			ac
					.writeResponse(ci,
							"type 'help apropos {str}' to see detailed help for commands or description containing 'str'");
			ac.writeResponse(ci,
					"type 'help syntax' to display the help syntax table.");
			ac.writeResponse(ci,
					"type 'help terse' to set terse mode (show only help for commands, no syntax)");
			ac.writeResponse(ci,
					"type 'help verbose' to set verbose mode (show syntax and help for commands)");
			ac.writeResponse(ci, "type 'help help' to show this help");
			PrintHelpMode(ci, ac);
		} else if (sParams[0].equalsIgnoreCase("all")) {
			printHelpFile(ci, ac, ALL, null);
		} else if (sParams[0].equals("syntax")) {
			printHelpFile(ci, ac, "syntax", null);
		} else if (sParams[0].equalsIgnoreCase("verbose")) {
			setHelpMode("verbose");
			PrintHelpMode(ci, ac);
		} else if (sParams[0].equalsIgnoreCase("terse")) {
			setHelpMode("terse");
			PrintHelpMode(ci, ac);
		} else {
			// An empty first parameter gives the name-only summary (first is null). Otherwise the
			// second parameter is read too, so the params array must hold at least two entries.
			if (sParams[0].length() < 1) {
				printHelpFile(ci, ac, null, null);
			} else {
				printHelpFile(ci, ac, sParams[0], sParams[1]);
			}
		}

		return fRet;
	}

	/**
	 * print the help file
	 */
	public int printHelpFile(CommandInfo ci, IAPIClient ac, String first,
			String second) {
		int lines = 0;
		if (FileAccess.getInstance().isValidFile(HELP_FILE)) {
			readAndPrint(ci, ac, first, second);
		}
		return lines;
	}

	/**
	 * read the file into a buffer and print
	 */
	protected boolean readAndPrint(CommandInfo ci, IAPIClient ac,
			String first, String second) {
		java.lang.StringBuffer OutputBuffer = new java.lang.StringBuffer(80); // large
		// enough...
		boolean fRet = true;

		boolean vHelpMode = isHelpModeVerbose();
		int nFormatOneCol = 0;

		// Syntax mode prints only the '#' lines that come before the first entry, whatever the
		// help mode.
		if (null != first && first.equals("syntax")) {
			nFormatOneCol = 1;
		}

		PVector o = FileAccess.getInstance().readTextFile(HELP_FILE);
		if (null == o || o.size() <= 0) {
			return (fRet);
		}
		int totalsize = o.size();

		String sCurrentCmd = "";
		int lines = 0;
		int line;

		OutputBuffer.setLength(0);

		for (line = 0; line < totalsize; line++) {

			String sIn = (String) o.elementAt(line);
			int nIndexOfColon = sIn.indexOf("::");

			// '#' lines are syntax-table text. They are shown without the '#' in verbose or syntax
			// mode and are never treated as entries. charAt(0) needs every file line to be
			// non-empty.
			if (sIn.charAt(0) == '#') {
				if (vHelpMode == true || nFormatOneCol != 0) {
					ac.writeResponse(ci, sIn.substring(1));
				}
				continue;
			}

			// dont print rest of the file if only syntax help is requested.
			if (nFormatOneCol != 0) {
				break;
			}

			// An entry needs "::" after at least two name characters. Anything else is reported as
			// internal and skipped.
			if (nIndexOfColon < 2)
			{
				String sMsg = MSG_FORMAT_ERROR + sIn.toString() + "\"";
				internalMsgCmdHelp(ci, ac, sMsg);
				continue;
			}
			// Here we go, we have an entry, get command name 1st.
			String sNewCmd = null;

			if (first == null) {
				if (sIn.indexOf(' ') != -1) {
					sNewCmd = sIn.substring(0, sIn.indexOf(' '));
				} else {
					sNewCmd = sIn.substring(0, nIndexOfColon);
				}

				// Example: entries abc, add, bye give "abc" padded to 35 with "add" appended on
				// the same line, since the initial matches and the length is not over 35. "bye"
				// has a different initial, so that line is flushed and "bye" starts a new padded
				// one.
				if (OutputBuffer.length() != 0
						&& (sIn.charAt(0) != OutputBuffer.charAt(0) || OutputBuffer
								.length() > n2NDCOLOFFSET)) {
					ac.writeResponse(ci, OutputBuffer.toString());
					OutputBuffer.setLength(0);
				}
				// Consecutive entries with the same name are listed once.
				if (!sCurrentCmd.equals(sNewCmd)) {
					sCurrentCmd = sNewCmd;
					if (0 == OutputBuffer.length()) {
						OutputBuffer.append(sNewCmd);
						fillColumnOne(
								OutputBuffer);/* Pad to the second column after this command. */
					} else {
						OutputBuffer.append(sNewCmd);
					}
				}
			} else if (first.equals(ALL)) {
				lines += printCmdHelpBuffer(ci, ac, sIn, nIndexOfColon);
			} else if (second.length() < 1 && sIn.indexOf(first) == 0) {
				lines += printCmdHelpBuffer(ci, ac, sIn, nIndexOfColon);
			} else if (first.equalsIgnoreCase("apropos")) {
				if (sIn.indexOf(second) > -1) {
					lines += printCmdHelpBuffer(ci, ac, sIn, nIndexOfColon);
				}
			}

		}
		// The last summary line is still buffered after the loop and must be flushed here.
		if (null == first && OutputBuffer.length() > 0) {
			ac.writeResponse(ci, OutputBuffer.toString());
			lines++;
		}

		// Syntax mode never prints the "[none]" marker.
		if( lines<1 && nFormatOneCol == 0 )
			ac.writeResponse( ci, "[none]" );

		Trace.traceInfo(this, lines + " total lines of help info printed.");

		return (fRet);
	}

	/**
	 * Writes the command name, then wraps the text after "::" at the last space within 65
	 * characters. The first line is prefixed "    -" and the rest by five spaces, for at most nine
	 * description lines. It returns the line count including the name. Example: "ab::one two"
	 * starts at 4, finds a space at 7 and reaches the end at 11, so it writes "ab" and "    -one
	 * two" and returns 2.
	 */
	private int printCmdHelpBuffer(CommandInfo ci, IAPIClient ac, String sIn,
			int nIndexOfColon) {

		int nMaxLines = 10; // up to nn lines for full detailed help per
		// command...

		int line = 1;
		int nFirstChar = nIndexOfColon + 2;
		int nLastSpace = nFirstChar + 1;
		int nSentenceEnd = nFirstChar;
		int nSentenceLength = sIn.length();
		String sCmd = sIn.substring(0, nIndexOfColon);
		String pad2 = "    ";
		String prefix = pad2 + "-";

		ac.writeResponse(ci, sCmd);

		while (line < nMaxLines && nFirstChar < nSentenceLength) {
			for (; nLastSpace - nFirstChar < nMAXLINEAMT
					&& nLastSpace < nSentenceLength; nLastSpace++)
				if (sIn.charAt(nLastSpace) == ' ')
					nSentenceEnd = nLastSpace;

			// With no space in range, it hard-breaks 65 characters on.
			if (nSentenceEnd <= nFirstChar)
				nSentenceEnd = nFirstChar + nMAXLINEAMT;
			if (nSentenceEnd > nSentenceLength || nLastSpace == nSentenceLength)
				nSentenceEnd = nSentenceLength;
			ac.writeResponse(ci, prefix
					+ sIn.substring(nFirstChar, nSentenceEnd));
			line++;
			prefix = pad2 + " ";

			if (nSentenceEnd == nSentenceLength)
				break;
			nFirstChar = nSentenceEnd;
			// Spaces at the break are skipped so the next line starts on a word.
			while (nFirstChar < nSentenceLength && sIn.charAt(nFirstChar) == ' ')
				nFirstChar++;
			nLastSpace = nFirstChar + 1;
		}

		return line;
	} // printCmdHelpBuffer

	private void internalMsgCmdHelp(CommandInfo ci, IAPIClient ac, String text) {
		ac.writeResponse(ci, "internal: " + text);
	}

	private void fillColumnOne(java.lang.StringBuffer bb) {
		for (int i = bb.length(); i < n2NDCOLOFFSET; i++)
			bb.append(' ');
	}

	private void PrintHelpMode(CommandInfo ci, IAPIClient ac) {
		if (isHelpModeVerbose())
			ac.writeResponse(ci, CURRENT_HELP_MODE_IS
					+ ("verbose").toLowerCase());
		else
			ac.writeResponse(ci, CURRENT_HELP_MODE_IS + ("terse").toLowerCase());
	}

	/** Is help in verbose mode? */
	private boolean isHelpModeVerbose() {
		// Any value other than "verbose", ignoring case, counts as terse.
		String helpMode = ConfigurationManager.getInstance().getConfigVar("api-helpmode");

		if (helpMode.equalsIgnoreCase("verbose"))
			return true;
		else
			return false;
	}

	/** Set or reset verbose mode */
	private boolean setHelpMode(String s) {
		// Null or "verbose" in any case stores verbose; every other value stores terse.
		ConfigurationManager cm = ConfigurationManager.getInstance();
		if (s == null)
			return cm.setConfigVar("api-helpmode", "verbose", false);

		else {
			if (s.equalsIgnoreCase("verbose"))
				return cm.setConfigVar("api-helpmode", "verbose", false);
			else
				return cm.setConfigVar("api-helpmode", "terse", false);
		}
	}

}
