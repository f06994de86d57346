/*
 * Static helpers for a device program: they check the form of system names, passwords, host names,
 * dialing numbers and dotted IPv4 addresses; tokenize, split and CSV-parse strings; copy, write,
 * read and parse files; map calendar values to tags; and convert AWT images to and from int pixel
 * arrays sent through object or data streams. The class keeps no mutable state of its own, only
 * shared constant tables and formats. Several helpers build on each other: isPrivateIPAddress on
 * isDotIPAddress and getTokens, renameFile on copyFile and deleteFile, the stream readers on
 * getPixelCount and convertIntArrayToImage, and getCheckSum on getStringHash. A few methods act
 * outside the process: they run commands, make HTTP requests, post screen messages or send light
 * commands through NativeAccess.
 */
package rallavex.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.PopupScreenData;
import rallavex.constants.SystemSetting;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.nativeaccess.NativeAccess;
import rallavex.nativeaccess.NotificationToParse;
import rallavex.util.trace.Trace;

/**
 * Holds only static members and is final, so it cannot be subclassed.
 */
public final class BigBadMama {

	/** one digit decimal display */
	public static final DecimalFormat ONE_DECIMAL_PLACE = new DecimalFormat("0.0");
	/** two digits decimal display */
	public static final DecimalFormat TWO_DECIMAL_PLACE = new DecimalFormat("0.00");
	/** month names string array */
	public static final String[] MONTH_NAMES = { "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12" };
	/** month days array in case of leap year */
	public static final int[] MONTH_DAYS_LEAP_YEAR = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	/** month days array in case of non leap year */
	public static final int[] MONTH_DAYS_NON_LEAP_YEAR = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * Sizes the buffer in generateHostName and sets the upper length limit in isValidHostName.
	 */
	public static final int MAX_HOSTNAME_LENGTH = 63;

	/**
	 * Result codes of getSystemNameValidation; each path through that method ends in one of these
	 * three values.
	 */
	public static final int SYSTEM_NAME_VALID = 0;
	public static final int SYSTEM_NAME_EMPTY = 1;
	public static final int SYSTEM_NAME_FIRST_CHAR_NOT_VALID = 2;

	/**
	 * Characters that isValidH320Number accepts besides decimal digits.
	 */
	public static final String VALID_H320CHAR = ".,#*";

	/**
	 * Characters that breakChar reports as break points, in addition to whitespace.
	 */
	static final char[] BREAKABLE_CHAR = { '-' };

	/**
	 * Only the first character is inspected, so "a$%" is valid while "_abc" gets
	 * SYSTEM_NAME_FIRST_CHAR_NOT_VALID; null or "" gives SYSTEM_NAME_EMPTY.
	 */
	public static final int getSystemNameValidation(String name) {
		int nameValidation = -1;
		if (name != null && name.length() > 0) {
			char c = name.charAt(0);
			if ((c == '$') || c == '_' || (!Character.isLetterOrDigit(c)))
				nameValidation = SYSTEM_NAME_FIRST_CHAR_NOT_VALID;
			else
				nameValidation = SYSTEM_NAME_VALID;
		} else {
			nameValidation = SYSTEM_NAME_EMPTY;
		}
		return nameValidation;
	}

	/**
	 * Runs the command through Runtime.exec and returns its standard output with blank lines
	 * dropped and the other lines joined with no separator. An IOException comes back as its
	 * toString text instead of being thrown, so an error shows up as ordinary text in the result.
	 */
	public static final String execDirect(String command) {
		Process proc = null;
		String returnValue = "";
		try {
			proc = Runtime.getRuntime().exec(command);
			BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
			String line;
			// Only standard output is read; the error and input streams are closed without being
			// read.
			while ((line = in.readLine()) != null) {
				if (line.trim().length() > 0) {
					returnValue = returnValue + line;
				}
			}
			in.close();
			if (proc.getInputStream() != null)
				proc.getInputStream().close();
			if (proc.getErrorStream() != null)
				proc.getErrorStream().close();
			if (proc.getOutputStream() != null)
				proc.getOutputStream().close();
			// The process is destroyed once standard output reaches end of stream; its exit code
			// is never read.
			proc.destroy();
		} catch (IOException e) {
			returnValue = e.toString();
		}
		return returnValue;
	}

	/**
	 * Accepts only letters, digits and the punctuation in specialChar, so a space or a tab makes a
	 * password invalid. Null and "" both return true because the loop finds no bad character.
	 */
	public static final boolean isValidPassword( String password ) {
		boolean isValid = true;
		if( password != null ) {
			String specialChar = "`~!@#$%^&*()-_=+[{]}\\|;:'\",<.>/?";
			for(int i=0; i<password.length(); i++) {
				char c = password.charAt(i);
				if( !Character.isLetterOrDigit( c ) && specialChar.indexOf( c ) < 0 ) {
					isValid = false;
					break;
				}
			}
		}
		return isValid;
	}

	/**
	 * Turns a system name into a host name: trims it, replaces spaces with '-', keeps ASCII
	 * letters, digits and non-leading hyphens up to MAX_HOSTNAME_LENGTH, then strips trailing
	 * hyphens. Example: " My Box 2 " becomes "My-Box-2"; "__" keeps nothing and yields "ADMIN";
	 * null yields "".
	 */
	public static final String generateHostName(String sysname) {
		String hostName = "";
		if (sysname != null) {
			char[] dest = new char[MAX_HOSTNAME_LENGTH];
			int length = 0;
			sysname = sysname.trim();
			sysname = sysname.replace(' ', '-');
			String temp = sysname.toLowerCase();
			// The lowercase copy is used only for the test; the stored character comes from the
			// original string, so upper case survives.
			for (int ii = 0; (length < MAX_HOSTNAME_LENGTH) && (ii < sysname.length()); ii++) {
				char c = temp.charAt(ii);
				// A hyphen is kept only after at least one accepted character, so dest never
				// starts with '-'.
				if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (c == '-' && length > 0)) {
					dest[length++] = sysname.charAt(ii);
				}
			}
			int endIndex = length - 1;
			// Backs over trailing hyphens. The scan can stop at index 0 because a hyphen is never
			// stored first.
			while (endIndex > 0 && dest[endIndex] == '-') {
				endIndex--;
			}
			length = endIndex + 1;
			if (length > 0) {
				hostName = new String(dest, 0, length);
			} else {
				hostName = "ADMIN";
			}
		} else {
			hostName = "";
		}
		return hostName;
	}

	/**
	 * Requires a length from 1 to MAX_HOSTNAME_LENGTH and that each character is an ASCII letter,
	 * a digit, or a hyphen that is neither first nor last. "a-b" passes; "-ab", "ab-" and "a.b"
	 * fail.
	 */
	public static final boolean isValidHostName(String value) {
		boolean valid = true;
		if (null == value || value.length() <= 0 || value.length() > MAX_HOSTNAME_LENGTH) {
			valid = false;
		} else {
			int length = value.length();
			String temp = value.toLowerCase();
			for (int ii = 0; ii < length; ii++) {
				char c = temp.charAt(ii);
				valid = (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (c == '-' && ii > 0 && ii < (length - 1));
				if (!valid)
					break;
			}
		}
		return valid;
	}

	/**
	 * True only for a non-empty string made of digits and VALID_H320CHAR characters: "9,555#"
	 * passes, "555 1" fails on the space, and null or "" fails.
	 */
	public static final boolean isValidH320Number( String number ) {
		boolean isValid = false;
		if( number != null && number.length() > 0 ) {
			isValid = true;
			// The loop condition stops at the first bad character, so isValid stays false.
			for(int i=0; i<number.length() && isValid; i++) {
				char c = number.charAt(i);
				if( VALID_H320CHAR.indexOf( c ) != -1 )
					isValid = true;
				else
					isValid = Character.isDigit( c );
			}
		}

		return isValid;
	}

/**
 * validIPAddress method declaration
 *
 * @param IPAddress String to validate
 *
 * @return true if in valid IP address format, otherwise false
 *
 */
    public final static boolean validIPAddress( String IPAddress )
    {
        boolean ans = false;

        if( IPAddress != null && IPAddress.length()>0 )
        {
			// A leading letter is taken as a host name and accepted with no further checks.
			if( Character.isLetter( IPAddress.charAt( 0 ) ) )
				ans = true;
			else
			{
				// Otherwise the text must be a dotted quad, or else contain a letter anywhere:
				// "1host" passes, while "1.2.3" fails both tests.
				ans = isDotIPAddress( IPAddress );
				if( !ans )
				{
					int length = IPAddress.length();
					for(int jj=0; (jj<length) && ( ans == false );jj++)
						if( Character.isLetter( IPAddress.charAt( jj ) ) )
							ans = true;
				}
			}
        }
        return ans;
    }


    public final static boolean isDotIPAddress( String IPAddress )
    {
		boolean validIP = false;

		if( IPAddress != null && IPAddress.length()>6 )
		{
			NotificationToParse parser = new NotificationToParse( IPAddress.getBytes(), ".".getBytes() );
			if( parser != null )
			{
				String token = null;
				int value = 0;
				validIP = true;
				for( int ii=0; ii<4 && validIP; ii++ )
				{
					try
					{
						// A parser exception counts as a missing token, which makes the address
						// invalid.
						token = parser.nextTokenItemString();
					}
					catch( Exception e )
					{
						token = null;
					}

					if( token == null || token.length()==0 )
					{
						validIP = false;
						break;
					}

					try
					{
						if( ii == 3 ) // special case, drop port
						{
							int index = token.indexOf( ":" );
							if( index != -1 )
								token = token.substring( 0, index );
						}
						value = Integer.parseInt( token );
						if( value < 0 || value > 255 )
							validIP = false;
						else
						{
							switch( ii )
							{
							case 0:
								{
									if( value == 0 )
										validIP = false;
								}
								break;

							default:
								break;
							}
						}
					}
					catch( NumberFormatException ne )
					{
						validIP = false;
					}
				}
			}
		}
		return validIP;
    }

	public static final boolean isPrivateIPAddress( String ip ) {
		boolean b = false;
		if( isDotIPAddress( ip) ) {
			String[] address = getTokens( ip, "." );
			// The address is split on '.' again here; the length check guards the four reads
			// below.
			if( address != null && address.length == 4 ) {
				int[] checkAddress = new int[4];
				checkAddress[ 0 ] = Math.atoi( address[ 0 ] );
				checkAddress[ 1 ] = Math.atoi( address[ 1 ] );
				checkAddress[ 2 ] = Math.atoi( address[ 2 ] );
				checkAddress[ 3 ] = Math.atoi( address[ 3 ] );

				// Check against private class A
				int[] classAStart = { 10, 0, 0, 0 };
				int[] classAEnd = { 10, 255, 255, 255 };

				// Check against private class B
				int[] classBStart = { 172, 16, 0, 0 };
				int[] classBEnd = { 172, 31, 255, 255 };

				// Check against private class C
				int[] classCStart = { 192, 168, 0, 0 };
				int[] classCEnd = { 192, 168, 255, 255 };

				switch( checkAddress[0] ) {
					case 10:
						b = inIPAddressRange( checkAddress, classAStart, classAEnd );
						break;
					case 172:
						b = inIPAddressRange( checkAddress, classBStart, classBEnd );
						break;
					case 192:
						b = inIPAddressRange( checkAddress, classCStart, classCEnd );
						break;
					case 169:
						b = inIPAddressRange( checkAddress, new int[] { 169, 254, 0, 0 }, new int[] { 169, 254, 255, 255 } );
						break;
				}
			}
		}
		return b;
	}

	/**
	 * Compares octet by octet against per-octet bounds instead of as one 32-bit number. This works
	 * because each range used fixes its leading octets and allows 0..255 in the rest. It stops at
	 * the first octet out of bounds.
	 */
	private static final boolean inIPAddressRange( int[] checkValue, int[] low, int[] high ) {
		boolean found = true;
		for( int i=0; i<4 && found; i++ ) {
			if( checkValue[i] < low[i] || checkValue[i] > high[i] ) {
				found = false;
			}
		}
		return found;
	}

	/**
	 * True for values of at least 56 that are multiples of 64 or of 56: 384 (6*64) and 112 (2*56)
	 * pass; 100 and 48 fail.
	 */
	public static boolean validSpeed( int speed ) {
		boolean b = true;
		if( speed >= 56 ) {
			// The empty branches leave b true; only the final else marks a speed as invalid.
			int i = speed % 64;
			if( i == 0 ) {
			}
			else {
				i = speed % 56;
				if( i == 0 ) {
				}
				else
					b = false;
			}
		}
		else
			b = false;
		return b;
	}

	/**
	 * Finds the first line that starts with type followed by a comma, then splits it on commas and
	 * trims each token; the first token is the type itself. "speed, 64, 128" for type "speed"
	 * gives {"speed","64","128"}. Adjacent commas collapse in getTokens, and the result is null
	 * when no line matches.
	 */
	public static final String[] getTokensFromCommaLine(PVector fileLines, String type) {
		String[] tokens = null;
		if( fileLines != null && fileLines.size() > 0 ) {
			String findThis = type + ",";
			boolean found = false;
			String line = null;
			for (int ii = 0; ii < fileLines.size() && !found; ii++) {
				line = (String) fileLines.get(ii);
				if (line != null) {
					if (line.startsWith(findThis)) {
						found = true;
						tokens = getTokens(line, ",");
						if( tokens != null && tokens.length > 0 ) {
							for(int i=0; i<tokens.length; i++ ) {
								tokens[i] = tokens[i].trim();
							}
						}
					}
				}
			}
		}
		return tokens;
	}

	/**
	 * Fetching the page and extracting the text are both left to WebPageData; this method passes
	 * on whatever it returns, including null.
	 */
	public static final String getWANIPAddress( String url ) {
		String ip = null;
		WebPageData d = new WebPageData( url );
		ip = d.get( null, "Your current IP address is: " );
		return ip;
	}

	/**
	 * True for whitespace or any character listed in BREAKABLE_CHAR.
	 */
	public static final boolean breakChar(char c) {
		boolean breakIt = false;
		if (Character.isWhitespace(c)) {
			breakIt = true;
		} else {
			for (int ii = 0, length = BREAKABLE_CHAR.length; ii < length
					&& !breakIt; ii++) {
				if (BREAKABLE_CHAR[ii] == c) {
					breakIt = true;
				}
			}
		}
		return breakIt;
	}

    /**
     * Resolves fileName against the working directory as a file: URL. With a working directory of
     * C:\app, "a.txt" gives file:/C:/app/a.txt.
     */
    public static String makeAbsoluteURL(String fileName)
        throws MalformedURLException {
        String path = System.getProperty("user.dir");
        String SEPARATOR = System.getProperty("file.separator");
        // Converts platform separators to '/', as URL paths need.
        path = path.replace(SEPARATOR.charAt(0), '/');
        // Without the trailing slash, resolving against the URL would replace the last directory
        // name instead of going inside it.
        path = path + '/';
        // Drive-letter paths such as "C:/app/" get a leading '/' so they form an absolute URL
        // path.
        if (path.charAt(0) != '/') {
            path = "/" + path;
        }
        fileName.replace(':', '/');
        URL fileURL = new URL("file", "", path);
        return new URL(fileURL, fileName).toString();
    }

    /**
     * Writes each element of lines as one text line to fileName, creating or truncating the file;
     * a null lines vector gives an empty file. Returns false for a null or empty name or when an
     * IOException is thrown. PrintWriter does not throw on println, so that path covers opening
     * the file.
     */
    public static final boolean generateFile( String fileName, PVector lines ) {
        boolean gen = false;
        if( null != fileName && fileName.length() > 0 ) {
        	if (null == lines)
        		lines = new PVector();

			gen = true;
			try {
				File destFile = new File(fileName);
				// canWrite is false both for a read-only file and for a missing one. The read-only
				// file is deleted so FileWriter can create a fresh one; for a missing file delete
				// does nothing.
				if( !destFile.canWrite() )
					destFile.delete();
				PrintWriter writer = new PrintWriter(new BufferedWriter(
						new FileWriter(fileName)));
				if (null != writer) {
					String value;
					for (int ii = 0, length = lines.size(); ii < length; ii++) {
						// Elements are cast to String; a non-String element throws a
						// ClassCastException that is not caught here.
						value = (String) lines.elementAt(ii);
						writer.println(value);
					}
					writer.close();
					writer = null;
				}
			} catch (IOException ie) {
				gen = false;
			}
		}
		return gen;
    }

    /**
     * month is 1-based, and after the decrement 0..11 indexes the tables. A month of 0 or less
     * returns 28; a month above 12 throws ArrayIndexOutOfBoundsException. getMaxDay(2, 400) gives
     * 29, getMaxDay(2, 100) gives 28.
     */
    public static final int getMaxDay( int month, int year ) {
        int maxDay = 28;
        month--; // arrays are indexed from 0
        if( month>=0 ) {
            if( isLeapYear( year ) )
                maxDay = MONTH_DAYS_LEAP_YEAR[month];
            else
                maxDay = MONTH_DAYS_NON_LEAP_YEAR[month];
        }
        return maxDay;
    }


    /**
     * isLeapYear method declaration
     *
     * @param year the year to check
     *
     * @return true if the the year is a lear year
     *
     */
    public static final boolean isLeapYear( int year ) {
        // Gregorian rule: divisible by 4 and not by 100, unless also by 400. Year 400 is leap and
        // year 100 is not; negative years are never leap.
        boolean bLeap = false;
        if( ( year >= 0 ) && ( ( ( year % 4 ) == 0 ) && ( ( ( year % 100 ) != 0 ) || ( ( year % 400 ) == 0 ) ) ) )
            bLeap = true;
        return bLeap;
    }


    /**
     * getMonthIndex method declaration
     *
     * @param month
     *
     * @return index of the month in MONTH_NAMES, or -1 if not found
     *
     */
    public static final int getMonthIndex( String month ) {
        // MONTH_NAMES holds "01".."12", so only those strings match: "03" gives 2, while "3" or
        // "Mar" gives -1. A null month throws NullPointerException.
        int monthIndex = -1;
        String monthUC = month.toUpperCase();
        for( int index=0; index<MONTH_NAMES.length; index++ ) {
            if( monthUC.equalsIgnoreCase( MONTH_NAMES[index] ) ) {
                monthIndex = index;
                break;
            }
        }
        return monthIndex;
    }


    /**
     * Each double quote becomes a space before trimming, so outer quotes vanish and an inner one
     * leaves a space: the five characters quote, a, quote, b, quote become "a b".
     */
    public static final String removeQuotes( String quoted ) {
		String ans = quoted;
		if( quoted != null )
			ans = quoted.replace( '\"', ' ' ).trim();
		return ans;
    }


    public static final String parseAddressPort( String addressPort, boolean getAddress ) {
        String ans = addressPort;
        if( addressPort != null && addressPort.length() > 2 ) {
            int index = addressPort.indexOf( ":" );
            if( index != -1 ) {
                if( getAddress )
                    ans = addressPort.substring( 0, index );
                else
                    ans = addressPort.substring( index+1 );
            }
        }
        return ans;
    }

	/**
	 * Returns null, not an empty array, for null, empty or delimiter-only input. A null delim uses
	 * StringTokenizer's default whitespace set, and adjacent delimiters collapse: "a,,b" gives
	 * {"a","b"}.
	 */
	public static final String[] getTokens( String line, String delim ) {
		String[] tokens = null;
		if( line != null && line.length() > 0 ) {
			StringTokenizer st = null;
			if( delim != null )
				st = new StringTokenizer( line, delim );
			else
				st = new StringTokenizer( line );
			if( st.countTokens() > 0 ) {
				tokens = new String[st.countTokens()];
				for( int ii=0; ii<tokens.length; ii++ ) {
					tokens[ii] = st.nextToken();
				}
			}
		}
		return tokens;
	}

	public static final String getToken( String line, int tokenIndex ) {
		return getToken( line, null, tokenIndex );
	}

	/**
	 * Zero-based: getToken("a b c", 1) returns "b". Counting the tokens first means nextToken
	 * never runs out. A null or empty line, a negative index or an index past the end gives null.
	 */
	public static final String getToken( String line, String delim, int tokenIndex ) {
		String currentToken = null;
		if( line != null && line.length() > 0 ) {
			if( tokenIndex >= 0 ) {
				StringTokenizer st = null;
				if( delim != null )
					st = new StringTokenizer( line, delim );
				else
					st = new StringTokenizer( line );
				int count = st.countTokens();
				if( tokenIndex < count ) {
					for( int ii=0; ii<tokenIndex; ii++ ) {
						st.nextToken();
					}
					currentToken = st.nextToken();
				}
			}
		}
		return currentToken;
	}

	/**
	 * A null fileName makes the File constructor throw NullPointerException, which is caught and
	 * returned as false.
	 */
	public static final boolean deleteFile( String fileName ) {
		boolean deleted = true;
		try {
			File oldFile = new File( fileName );
			oldFile.delete();
		}
		catch( Exception e ) {
			deleted = false;
		}
		return deleted;
	}

	/**
	 * Copies, then deletes the source only after a successful copy, so it also works across file
	 * systems. The copy never overwrites an existing destination.
	 */
	public static final boolean renameFile( String source, String destination ) {
		boolean isCopied = copyFile( source, destination );
		if( isCopied )
			deleteFile( source );
		return isCopied;
	}

	public static final boolean copyFile( String source, String destination ) {
		return copyFile( source, destination, false );
	}

	/**
	 * Copies in 1 KB chunks. Equal source and destination strings count as success without
	 * touching the disk. An existing destination is refused unless overwrite is set, and a missing
	 * source or an IOException gives false.
	 */
	public static final boolean copyFile( String source, String destination, boolean overwrite ) {
		boolean isCopied = false;

		if( source != null && destination != null && source.length() > 0  && destination.length() > 0 ) {
			isCopied = true;
			if( !source.equals( destination ) ) {
				File destinationFile = new File( destination );
				File sourceFile = new File( source );

				if( destinationFile.exists() && !overwrite ) {
					isCopied = false;
				} else if (!sourceFile.exists()) {
					isCopied = false;
				} else {
					try {
						FileOutputStream dest = new FileOutputStream(destinationFile);
						FileInputStream source2 = new FileInputStream(sourceFile);
						byte[] buffer = new byte[1024];
						int bytesRead = 0;
						while ((bytesRead = source2.read(buffer)) != -1) {
							dest.write(buffer, 0, bytesRead);
						}
						dest.close();
						source2.close();
					} catch (java.io.IOException e) {
						isCopied = false;
					}
				}
			}
		}
		return isCopied;
	}

	/**
	 * True for exactly these two codes.
	 */
	public static final boolean isNorthAmericanCountry( int countryCode ) {
		boolean isNorthAmerican = false;
		if( countryCode == 1 ||
			countryCode == 52 ) {
			isNorthAmerican = true;
		}
		return isNorthAmerican;
	}

	/**
	 * Case-insensitive substring match on the os.name system property.
	 */
	public static final boolean isRunningOnWindows() {
		boolean ans = false;
		if( System.getProperty( "os.name" ).toLowerCase().indexOf( "windows" ) >= 0 )
			ans = true;
		return ans;
	}

	/**
	 * Same test as isRunningOnWindows, but for the substring "rallavex".
	 */
	public static final boolean isRunningOnSabre() {
		boolean ans = false;
		if( System.getProperty( "os.name" ).toLowerCase().indexOf( "rallavex" ) >= 0 )
			ans = true;
		return ans;
	}

	/**
	 * Works on the bytes of the default encoding and casts each back to char: "1.2.3" becomes
	 * "123". Text without a '.' is returned unchanged.
	 */
	public static final String removeDot(String info) {
		String value = info;
		int length = 0;
		if (info != null && (length = info.length()) > 0 && info.indexOf('.') != -1 ) {
			byte[] b = info.getBytes();
			int jj = 0;
			StringBuffer nsb = new StringBuffer(length);
			for (jj = 0, length = b.length; jj < length; jj++) {
				if (b[jj] != '.') {
					nsb.append((char) b[jj]);
				}
			}
			value = nsb.toString();
		}
		return value;
	}

	/**
	 * Drops each CR LF pair and keeps a lone '\n' or '\r'; it runs only when the text has a '\n'
	 * and at least two characters. Example: "a\r\nb" becomes "ab", while "a\n" stays "a\n".
	 */
	public static final String removeEnter(String info) {
		String value = info;
		int length = 0;
		if (info != null && (length = info.length()) > 1
				&& info.indexOf('\n') != -1) {
			byte[] b = info.getBytes();
			int jj = 0;
			StringBuffer nsb = new StringBuffer(length);
			// Looks at pairs (b[jj-1], b[jj]) and appends only the first byte of a pair; the extra
			// jj++ skips both bytes of a CR LF.
			for (jj = 1, length = b.length; jj < length; jj++) {
				if (b[jj - 1] == '\r' && b[jj] == '\n') {
					jj++;
				} else {
					nsb.append((char) b[jj - 1]);
				}
			}
			// After the loop the last byte has not been handled; it is added unless it ends a CR
			// LF.
			if (b[length - 2] != '\r' || b[length - 1] != '\n') {
				nsb.append((char) b[length - 1]);
			}
			value = nsb.toString();
		}
		return value;
	}

	/**
	 * Parses "[+|-]H:MM" into milliseconds, with the sign applied to the whole offset: "-5:30"
	 * gives -(5*3600000 + 30*60000) = -19800000. Text with no ':' gives 0. Null, an empty hour
	 * part such as ":30", or non-numeric parts throw.
	 */
	public static final int getGMTOffsetMillis(String sGMTOffset) {
		int offsetMilli = 0; // default local time to gmt
		int index = sGMTOffset.indexOf(':');
		if (index >= 0) {
			String sHour = sGMTOffset.substring(0, index);
			String sMinute = sGMTOffset.substring(index + 1);
			boolean positive = true;
			if (sHour.charAt(0) == '-') { // handle negative
				positive = false;
				sHour = sHour.substring(1);
			} else if (sHour.charAt(0) == '+') {
				sHour = sHour.substring(1);
			}
			int hour = Integer.parseInt(sHour)
					* 60 * 60 * 1000;
			int minute = Integer.parseInt(sMinute) * 60 * 1000;
			offsetMilli = hour + minute;
			if (!positive)
				offsetMilli = -1 * offsetMilli;
		}
		return offsetMilli;
	}

	// registration
	public static boolean registerSabre(String regServer, String systemName, String personName, String email, String model, String softwareVersion,
			String country, String language, String switchProtocol, String isdnNumber, String ipAddress, String serialNumber, String registerWithGds) {

		boolean regSucceeded = false;
		try {
			// Every value is URL-encoded so spaces or '&' in it cannot break the query string. A
			// null value makes the encoder throw NullPointerException, which is not caught here.
			Object[] args1 = { systemName, personName, email, model, softwareVersion, country, language, switchProtocol, isdnNumber, ipAddress };
			Object[] args2 = { serialNumber, registerWithGds };

			for (int i = 0; i < args1.length; i++) {
				String arg = (String) args1[i];
				arg = URLEncoder.encode(arg);
				args1[i] = arg;
			}

			for (int i = 0; i < args2.length; i++) {
				String arg = (String) args2[i];
				arg = URLEncoder.encode(arg);
				args2[i] = arg;
			}

			// The pattern has no single quotes, so MessageFormat only substitutes {0}..{9} by
			// position; the second call adds the two trailing fields.
			String regReq1 = MessageFormat.format("product=SABRE&sysname={0}&personname={1}&email={2}&model={3}" +
					"&softversion={4}&country={5}&language={6}&switchprotocol={7}&isdnnum={8}&ipaddress={9}",args1 );

			String regReq2 = MessageFormat.format("&serialnum={0}&regwithgds={1}",args2 );
			String regReq = regReq1 + regReq2;

			// Registration is a GET request with all fields in the query string.
			URL url = new URL(regServer + "?" + regReq);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			if (null != conn) {
				conn.setUseCaches(false);
				conn.setDoInput(true);
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String temp = reader.readLine();

				// Success depends only on the first response line containing the phrase. Any
				// IOException, including one that getInputStream throws for an HTTP error status,
				// leaves the result false.
				if (null != temp && temp.indexOf("Registration successful") >= 0)
					regSucceeded = true;
				reader.close();
				conn.disconnect();
			}
		} catch (IOException ie) {
		}
		return regSucceeded;
	}

	/**
	 * Defaults to the current directory and the "*" pattern, lowercases the extension, and lets
	 * FilesWithExtension filter the names. File.list returns null when the folder does not exist
	 * or cannot be read.
	 */
	public static final String[] getFilesOfFolder(String extension, String folderName) {
		String[] result;
		if (null == folderName || folderName.length() <= 0) {
			folderName = ".";
		}

		if (null == extension || extension.length() <= 0) {
			extension = "*";
		}

		extension = extension.toLowerCase();
		result = new File(folderName).list(new FilesWithExtension(extension));
		return result;
	}

	/**
	 * Catching the interrupt clears the thread's interrupt status, and the sleep simply ends
	 * early.
	 */
	public static final void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ie) {
		}
	}

	/**
	 * Overwrites the file with the string plus a trailing newline; a failure is traced and
	 * returned as false.
	 */
	public static final boolean writeFile(String pathName, String myString) {
		boolean written = false;
		try {
			File file = new File(pathName);
			FileWriter out = new FileWriter(file);
			out.write(myString + "\n");
			out.close();
			written = true;
		} catch (IOException ie) {
			Trace.traceError("BigBadMama.writeFile e = " + ie);
		}

		return written;
	}

	/**
	 * One read call into a 2048-char buffer, so longer content is cut off and an empty file gives
	 * null. A short string saved by writeFile reads back unchanged: "abc" is stored as "abc\n",
	 * and dropping the last character returns "abc".
	 */
	public static final String readFile(String pathName) {
		String myString = null;
		int len = 0;
		try {
			char[] buf = new char[2048];
			File file = new File(pathName);

			FileReader in = new FileReader(file);

			int size = in.read(buf);
			if (size > 0) {
				// the last character read is dropped
				myString = new String(buf, 0, size - 1);
			}

			in.close();

		} catch (IOException ie) {
			Trace.traceError("BigBadMama.readFile e = " + ie);
		}

		return myString;
	}

	public static String stripNonNumeric( String impString ) {
		String parseString = BigBadMama.nullCheck( impString, "---" );
		String v;
		if( !parseString.equals( "---" ) ) {
			if( Character.isLetter( parseString.charAt( 0 ) ) ) {
				int colon = parseString.indexOf( ":" );
				if( colon != -1 ) {
					parseString = parseString.substring( colon + 1 );
				}
			}
			v = parseString;
			int colon = v.indexOf( ":" );
			if( colon != -1 ) {
				v = v.substring( 0, colon );
			}
		}
		else
			v = parseString;
		return v;
	}

	public static String stripNonNumericRate(String impString) {
		String v = BigBadMama.nullCheck(impString, "---");
		if (!v.equals("---")) {
			// Cuts at the first lowercase 'k', so "384kbps" gives "384"; an uppercase 'K' is left
			// in place.
			int k = v.indexOf("k");
			if (k != -1)
				v = v.substring(0, k);
		}
		return v;
	}

	/**
	 * Null, empty, or equal to nullDefault ignoring case returns nullDefault, or "---" when
	 * nullDefault is null or empty. Other values are trimmed, and with allowQuotes they are quoted
	 * when they contain a space and no quote: " my box " gives "\"my box\"". Spaces-only input
	 * comes back as "".
	 */
	public static String nullCheck( String field, String nullDefault, boolean allowQuotes ){
		if(field == null || field.length() <= 0 || field.equals("") || field.equalsIgnoreCase(nullDefault)){
			if( nullDefault != null && nullDefault.length() > 0 )
				return nullDefault;
			else
				return "---";
		}else{
			String result = field.trim();
			if( allowQuotes ) {
				if( result.indexOf( "\"" ) == -1 && result.indexOf( " " ) > -1 ) {
					result = "\"" + result + "\"";
				}
			}
			return result;
		}
	}

	public static String nullCheck( String field ) {
		// The one-argument form uses the "---" placeholder and never adds quotes.
		return nullCheck( field, "---", false );
	}

	public static String nullCheck( String field, String nullDefault ){
		// Unlike the one-argument form, this overload turns quoting on; stripNonNumeric and
		// stripNonNumericRate take that behavior from it.
		return nullCheck( field, nullDefault, true);
	}

	/**
	 * Returns a tag string such as "D_MON" or "D_MONDAY"; any value outside
	 * Calendar.SUNDAY..SATURDAY gives null.
	 */
	public static String formatDay( int day, boolean shortForm ) {
		String format = null;
		switch( day ) {
			case Calendar.SUNDAY:
				format = shortForm ? "D_SUN" : "D_SUNDAY";
				break;
			case Calendar.MONDAY:
				format = shortForm ? "D_MON" : "D_MONDAY";
				break;
			case Calendar.TUESDAY:
				format = shortForm ? "D_TUE" : "D_TUESDAY";
				break;
			case Calendar.WEDNESDAY:
				format = shortForm ? "D_WED" : "D_WEDNESDAY";
				break;
			case Calendar.THURSDAY:
				format = shortForm ? "D_THU" : "D_THURSDAY";
				break;
			case Calendar.FRIDAY:
				format = shortForm ? "D_FRI" : "D_FRIDAY";
				break;
			case Calendar.SATURDAY:
				format = shortForm ? "D_SAT" : "D_SATURDAY";
				break;
		}
		return format;
	}

	/**
	 * The short form returns a plain English abbreviation that formatMonth(String) maps back; the
	 * long form returns an "M_" tag. Values outside Calendar.JANUARY..DECEMBER give null.
	 */
	public static String formatMonth( int month, boolean shortForm ) {
		String format = null;
		switch( month ) {
			case Calendar.JANUARY:
				format = shortForm ? "Jan" : "M_JANUARY";
				break;
			case Calendar.FEBRUARY:
				format = shortForm ? "Feb" : "M_FEBRUARY";
				break;
			case Calendar.MARCH:
				format = shortForm ? "Mar" : "M_MARCH";
				break;
			case Calendar.APRIL:
				format = shortForm ? "Apr" : "M_APRIL";
				break;
			case Calendar.MAY:
				format = shortForm ? "May" : "M_MAY";
				break;
			case Calendar.JUNE:
				format = shortForm ? "Jun" : "M_JUNE";
				break;
			case Calendar.JULY:
				format = shortForm ? "Jul" : "M_JULY";
				break;
			case Calendar.AUGUST:
				format = shortForm ? "Aug" : "M_AUGUST";
				break;
			case Calendar.SEPTEMBER:
				format = shortForm ? "Sep" : "M_SEPTEMBER";
				break;
			case Calendar.OCTOBER:
				format = shortForm ? "Oct" : "M_OCTOBER";
				break;
			case Calendar.NOVEMBER:
				format = shortForm ? "Nov" : "M_NOVEMBER";
				break;
			case Calendar.DECEMBER:
				format = shortForm ? "Dec" : "M_DECEMBER";
				break;
		}
		return format;
	}

	/**
	 * Case-sensitive match to zero-based Calendar month constants: "Mar" gives Calendar.MARCH (2),
	 * while "mar" or "March" gives -1.
	 */
	public static int formatMonth( String month ) {
		int format = -1;
		if( month != null && month.length() > 0 ) {
			if( month.equals( "Jan" ) ) {
				format = Calendar.JANUARY;
			}
			else if( month.equals( "Feb" ) ) {
				format = Calendar.FEBRUARY;
			}
			else if( month.equals( "Mar" ) ) {
				format = Calendar.MARCH;
			}
			else if( month.equals( "Apr" ) ) {
				format = Calendar.APRIL;
			}
			else if( month.equals( "May" ) ) {
				format = Calendar.MAY;
			}
			else if( month.equals( "Jun" ) ) {
				format = Calendar.JUNE;
			}
			else if( month.equals( "Jul" ) ) {
				format = Calendar.JULY;
			}
			else if( month.equals( "Aug" ) ) {
				format = Calendar.AUGUST;
			}
			else if( month.equals( "Sep" ) ) {
				format = Calendar.SEPTEMBER;
			}
			else if( month.equals( "Oct" ) ) {
				format = Calendar.OCTOBER;
			}
			else if( month.equals( "Nov" ) ) {
				format = Calendar.NOVEMBER;
			}
			else if( month.equals( "Dec" ) ) {
				format = Calendar.DECEMBER;
			}
		}
		return format;
	}

	/**
	 * Splits a line on commas and rejoins pieces of a double-quoted value. A field that starts and
	 * ends with '"' loses both quotes. A field that only starts with '"' gathers the following
	 * fields, joined by ',', up to one ending in '"'. Example: a,"b,c",d gives {"a","b,c","d"}.
	 */
	public static String[] parseCSVEntry( String line ) {
		PVector tokens = new PVector();
		String[] fields = null;
		boolean debugOn = false;

		if( line != null && line.length() > 0 ) {
			// reset replaces the constructor's one-byte buffer with the line's bytes before any
			// token is read.
			NotificationToParse parser = new NotificationToParse( new byte[1], new byte[] { ',' } );
			parser.reset( line.getBytes() );

			String token = nextField( parser );
			String longToken = null;
			// The loop ends at the first field that comes back empty, which is also what nextField
			// returns at end of input.
			while( token != null && !token.equals( "" ) ) {
				if( token.startsWith( "\"" ) ) {
					if( !token.endsWith( "\"" ) ) {
						// The opening quote is dropped here; the closing quote goes when the last
						// piece is appended.
						longToken = token.substring( 1, token.length() );
						while( token != null && !token.equals( "" ) ) {
							token = nextField( parser );
							if( token.endsWith( "\"" ) ) {
								tokens.addElement( longToken + "," + token.substring( 0, token.length()-1 ) );
								break;
							}
							else {
								longToken = longToken + "," + token.substring( 0, token.length() );
							}
						}
					}
					else {
						tokens.addElement( token.substring( 1, token.length()-1 ) );
					}
				}
				else {
					tokens.addElement( token );
				}
				token = nextField( parser );
			}
			fields = new String[tokens.size()];
			tokens.copyInto( fields );

			if( debugOn ) {
				for( int ii=0; ii<fields.length; ii++ ) {
				}
			}
		}
		return fields;
	}

	/**
	 * Builds the next field from the parser's item buffer, or returns "" when nextTokenItem
	 * reports failure.
	 */
	public static String nextField( NotificationToParse parser ) {
		String field = "";
		boolean isSuccessful = parser.nextTokenItem();
		if( isSuccessful ) {
			field = new String( parser.getParsedItem(), 0, parser.getParsedSize() );
		}
		return field;
	}

	public static void lightAmber(int index) {
		light(index, "on ", "ledAmber ", 0);
	}

	public static void lightGreen(int index) {
		light(index, "on ", "ledGreen ", 0);
	}

	/**
	 * Builds "light <index> <on><value><cycleCount>". on and value carry their own trailing
	 * spaces, so lightGreen(2) sends "light 2 on ledGreen 0".
	 */
	public static void light(int index, String on, String value, int cycleCount) {
		String message = "light " + index + " " + on + value + cycleCount;
		NativeAccess.getInstance();
		NativeAccess.sendMessage(message);
	}
	/**
	 * Counts the number of non-null elements in an array of objects.
	 **/
	public static final int arrayCount(Object[] array) {
		int count = 0;
		if (array != null && array.length > 0) {
			for (int i=0; i < array.length; i++) {
				if (array[i] != null) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Shows a popup with the translated tag and an OK button that closes after the timeout
	 * (5000 ms if negative).
	 **/
	public static final void showPopupMessage(String tag, int timeout) {
		String localTag = LanguageBuilder.translateTag(tag);
		// The message data holds the command name, the translated text and the raw tag, in that
		// order.
		String[] data = { "showpopup", localTag, tag };
		PopupScreenData popupScreenData = new PopupScreenData();


		if (timeout < 0) {
			timeout = 5000;
		}
		popupScreenData.setButtonText(new String[]{LanguageBuilder.translateTag("OK_PROMPT")});
		popupScreenData.setTimeout(timeout);
		MessageFactory factory = MessageFactory.getInstance();
		MessageRegistrar registrar = MessageRegistrar.getInstance();
		Message msg = factory.getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST,
				data);
		// The popup settings travel as the payload of the SCREEN_REQUEST message.
		msg.setPayload(popupScreenData);
		registrar.post(msg);
	}
	/**
	 * The one-argument form uses a fixed 5000 ms timeout.
	 */
	public static final void showPopupMessage(String tag) {
		showPopupMessage(tag, 5000);
	}

	/**
	 * Grabs height rows from startY at full image width as ints. Returns null for a null image,
	 * for an image whose size is not yet known (getWidth/getHeight report -1), or for an aborted
	 * grab. Any Throwable, such as an InterruptedException from grabPixels, is printed and null is
	 * returned.
	 */
	public static int[] convertImageToIntArray(Image image, int startY, int height) {

		if (image == null)
			return null;

		int w = image.getWidth(null);
		int h = image.getHeight(null);
		int[] pixels = null;
		try {
			if (w < 0 || h < 0)
				return null;

			// forceRGB true makes getPixels return an int array in the default RGB model, which
			// the cast relies on.
			PixelGrabber pg = new PixelGrabber(image, 0, startY, w, height, true);
			pg.grabPixels();
			pixels = (int[]) pg.getPixels();

			if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
				pixels = null;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return pixels;
	}

	/**
	 * Builds an image from a width-by-height raster whose scan size equals its width, then draws
	 * it into an offscreen image made by component, which becomes the result. Returns null for an
	 * empty raster or a non-positive size.
	 */
	public static Image convertIntArrayToImage(Component component, int[] theRaster, int iconWidth, int iconHeight) {
		Image iconImg = null;
		if (theRaster != null && theRaster.length > 0 && iconWidth > 0 && iconHeight > 0) {
			ColorModel model = ColorModel.getRGBdefault();
			MemoryImageSource mis = new MemoryImageSource(iconWidth, iconHeight, model, theRaster, 0, iconWidth);
			iconImg = Toolkit.getDefaultToolkit().createImage(mis);
			// draw the image into an offscreen image created by the component
			Image blankImg = component.createImage(iconWidth, iconHeight);

			Graphics g = blankImg.getGraphics();
			if (null != g) {
				g.drawImage(iconImg, 0, 0, iconWidth, iconHeight, null);
				g.dispose();
			}
			iconImg = blankImg;
		}
		return iconImg;
	}

	/**
	 * Optionally writes a header (description, width, height, os.name), then writes the pixels as
	 * raw ints from top to bottom. The object-stream reader expects exactly iconWidth*iconHeight
	 * ints, so the image should be iconWidth wide and at least iconHeight tall for the counts to
	 * match.
	 */
	public static boolean saveImageToStream(ObjectOutputStream oos, Image image, boolean saveDesc, String desc, int iconWidth, int iconHeight) {
		boolean success = true;
		try {
			if (saveDesc) {
				oos.writeObject(desc);
				oos.writeInt(iconWidth);
				oos.writeInt(iconHeight);
				oos.writeObject(System.getProperty("os.name"));
			}

			int[] pixels = null;

			int height = image.getHeight(null);

			// Rows past iconHeight are not written.
			if (height > iconHeight)
				height = iconHeight;

			// if large image, break it into chunks
			if (height > 25) {
				int ii = 0;
				int amount = 25;
				while (ii < height) {

					if ((height - ii) < 25) {
						amount = height - ii;
					}

					pixels = convertImageToIntArray(image, ii, amount);
					// A failed band ends the loop; bands already written stay in the stream.
					if (pixels == null) {
						success = false;
						break;
					}
					ii += amount;

					for (int jj = 0; jj < pixels.length; jj++) {
						oos.writeInt(pixels[jj]);
					}
				}
			} else {
				pixels = convertImageToIntArray(image, 0, height);
				if (pixels == null) {
					success = false;
				}
				for (int jj = 0; pixels != null && jj < pixels.length; jj++) {
					oos.writeInt(pixels[jj]);
				}
			}

		} catch (IOException ie) {
			ie.printStackTrace();
			success = false;
		}

		return success;
	}

	/**
	 * Reads the header that saveImageToStream writes with saveDesc set, then width*height pixels.
	 * On success desc is replaced with the stored description; any other exception is printed,
	 * leaves desc unchanged and returns null.
	 */
	public static Image readImageFromStream(ObjectInputStream ois, Component comp, StringBuffer desc) {
		Image image = null;
		{
			try {
				String sValue = (String) ois.readObject();
				int iconWidth = ois.readInt();
				int iconHeight = ois.readInt();
				String trackValue = (String) ois.readObject();

				// getPixelCount throws an IOException for a non-positive or overflowing size
				// before the array is allocated; 70000 x 70000 exceeds Integer.MAX_VALUE.
				int[] pixels = new int[getPixelCount(iconWidth, iconHeight)];
				int ii = 0;
				int restartCount = 0;

				while (ii < pixels.length) {
					try {
						pixels[ii] = ois.readInt();
						ii++;
					} catch (EOFException e) {
						// Up to 49 waits of 500 ms (24.5 s in all). After that the pixels not read
						// stay 0, which is fully transparent in the default RGB model.
						if (++restartCount < 50) {
							// the writer may not be done yet, wait and try again
							sleep(500);
							continue;
						}
						e.printStackTrace();
						break;
					}
				}

				image = convertIntArrayToImage(comp, pixels, iconWidth, iconHeight);

				desc.setLength(0);
				desc.append(sValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return image;
	}

	/**
	 * Same layout with readUTF strings. Unlike the object-stream reader, a failure after the pixel
	 * array exists still yields an image, and the trace reports how many pixels were read.
	 */
	public static Image readImageFromStream(DataInputStream dis, Component comp, StringBuffer desc) {
		Image image = null;
		String sValue = "";
		int ii = 0;
		int jj = 0;
		int restartCount = 0;
		int iconWidth = 0;
		int iconHeight = 0;
		int[] pixels = null;
		try {
			sValue = dis.readUTF();
			iconWidth = dis.readInt();
			iconHeight = dis.readInt();
			String osValue = dis.readUTF();
			jj = getPixelCount(iconWidth, iconHeight);
			pixels = new int[jj];

			while (ii < jj) {
				try {
					pixels[ii] = dis.readInt();
					ii++;
				} catch (EOFException e) {
					if (++restartCount < 50) {
						// the writer may not be done yet, wait and try again
						sleep(500);
						continue;
					}
					e.printStackTrace();
					break;
				}
			}

			image = convertIntArrayToImage(comp, pixels, iconWidth, iconHeight);

			desc.setLength(0);
			desc.append(sValue);
		} catch (Exception e) {
			Trace.traceError("exception reading " + ii + " out of " + jj + " pixels");
			e.printStackTrace();
		}

		// pixels is non-null only once the header was read and its size checked, so a partial
		// image can be rebuilt with the unread pixels set to 0.
		if (null == image && null != pixels) {
			for (int kk = ii; kk < jj; kk++) {
				pixels[kk] = 0;
			}

			image = convertIntArrayToImage(comp, pixels, iconWidth, iconHeight);
			desc.setLength(0);
			desc.append(sValue);
		}

		return image;
	}

	private static int getPixelCount(int width, int height) throws IOException {
		// The product is computed as a long so an overflowing size is caught before the int
		// multiply.
		if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE) {
			throw new IOException("invalid image size " + width + "x" + height);
		}
		return width * height;
	}

	/**
	 * Writes the values as "0x..," hex text, not zero-padded, so -1 prints as 0xffffffff. A line
	 * break follows indexes 8, 16, 24..., so the first line holds nine values and each later line
	 * eight.
	 */
	public static boolean saveIntArray(int[] array, String filename) {

		if (array == null) {

			return false;
		}

		boolean success = true;
		PrintWriter pr;
		try {
			pr = new PrintWriter(new FileOutputStream(filename));

			int max = array.length;
			for (int ii = 0; ii < max; ii++) {

				pr.print("0x" + Integer.toHexString(array[ii]) + ",");
				if (ii > 0 && ii % 8 == 0)
					pr.println("");
			}
			pr.close();
			pr = null;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;

	}

	public static PHashtable buildHashFromFile(String fileName) {
		// Defaults to ':' as delimiter; the next overload adds lowercasing and no key list.
		return buildHashFromFile(fileName, ':');
	}
	public static PHashtable buildHashFromFile(String fileName, char delimiter) {
		return buildHashFromFile(fileName, delimiter, true, null);
	}

	/**
	 * Reads lines through FileAccess and, when asked, lowercases each whole line, keys and values
	 * alike. Skips empty lines and lines starting with '#', splits at the first delimiter, trims
	 * both sides, and stores the pair only if both are non-empty: "Speed : 384" becomes speed ->
	 * 384. Returns null when the name is empty or the file yields no lines.
	 */
	public static PHashtable buildHashFromFile(String fileName, char delimiter, boolean toLowerCase, PVector keys) {
		PHashtable table = null;
		if (fileName != null && fileName.length() > 0) {
			PVector lines = FileAccess.getInstance().readTextFile(fileName);
			if (null != lines && lines.size() > 0) {
				try {
					String property, value;
					String line;
					int index;
					int size = lines.size();
					table = new PHashtable( size );
					boolean storeKeys = keys != null;
					for (int i=0; i < size; i++) {
						line = (String) lines.elementAt(i);
						if (toLowerCase) {
							line = line.toLowerCase();
						}
						// The '#' test looks only at the first character, so a line like " #x" is
						// not skipped.
						if (line.length() <= 0 || line.charAt(0) == '#')
							continue;

						index = line.indexOf(delimiter);
						if (index >= 0 ) {
							property = line.substring(0, index).trim();
							if (index+1 < line.length()) {
								value = line.substring(index + 1).trim();
							} else {
							    value = "";
							}
							if (property.length() > 0 && value.length() > 0) {
								table.put(property, value);
								if (storeKeys) {
									// A key that appears on several lines is added to keys once
									// for each line.
									keys.add(property);
								}
							}
						}
					}
				} catch (Throwable t) {
					// Any Throwable, such as a null line, is printed and the table built so far is
					// returned.
					t.printStackTrace();
				}
			}
		}

		return table;
	}

	/**
	 * Strings under 16 characters use a full polynomial hash with multiplier 37: "ab" gives
	 * 97*37+98 = 3687. Longer strings sample every length/8-th character from index 0 with
	 * multiplier 39, which is 8 to 12 characters. Strings that differ only at unsampled positions
	 * hash alike, and overflow wraps silently.
	 */
	public static int getStringHash(String string) {
		int hash = 0;
		if (null != string) {
			int index = 0;
			char[] chars = string.toCharArray();
			int length = chars.length;
			if (length < 16) {
				for (int ii = length; ii > 0; ii--) {
					hash = (hash * 37) + chars[index++];
				}
			} else {
				// sample every step-th character
				int step = length / 8;
				int ii = length;
				while (ii > 0) {
					hash = (hash * 39) + chars[index];
					ii -= step;
					index += step;
				}
			}
		}
		return hash;
	}

	public static long getCheckSum(PHashtable table) {
		long checkSum = 0;
		if (null != table) {
			// Only values are hashed, not keys. Addition is order-free, so the enumeration order
			// does not change the sum, and a null value adds 0.
			Enumeration e = table.keys();
			String key;
			String string;
			try {
				while (e.hasMoreElements()) {
					key = (String) e.nextElement();
					string = (String) table.get(key);
					checkSum += getStringHash(string);
				}

				// make it positive
				if (checkSum < 0) {
					checkSum = -checkSum;
				}
			} catch (ArithmeticException ae) {
				checkSum = -1;
			}
		}
		return checkSum;
	}

	/**
	 * Replaces non-overlapping matches from left to right, resuming after each one: "aaa" with
	 * "aa" -> "b" gives "ba". An empty pattern is refused because indexOf("") would keep matching
	 * at the same position.
	 */
	public static String replaceString(String source, String oldChar, String newChar) {
		StringBuffer dest = null;
		if (oldChar == null || oldChar.equals("")) {
			throw new IllegalArgumentException( "Old pattern must have content." );
		}
		dest = new StringBuffer();
		int oldCharIndex = 0;
		int oldIndex = 0;
		int newIndex = 0;
		// Cycle through replacing each instance of oldChar w/ newChar
		while( (oldCharIndex = source.indexOf(oldChar, newIndex)) >= 0 ) {
			// Append stuff up to the current index
			dest.append(source.substring(oldIndex, oldCharIndex));
			// Append the replacement
			dest.append(newChar);
			// Note the old index
			oldIndex = oldCharIndex + oldChar.length();
			// and the new index to search from
			newIndex = oldIndex;
		}
		// When we run off, just stick it on the end
		dest.append( source.substring(oldIndex) );
		return dest.toString();
	}

	/** Return the count of the char c in the String str
	  * @param line The String to search for the char c
	  * @param c The char to find in the String line
	  * @return The number of times char c occurs in line
	  **/
	public static int getCount(String line, char c) {
		// getCount("a,b,,c", ',') gives 3; a null line throws NullPointerException.
		int count = 0;
		int index = line.indexOf( c );
		int length = line.length();
		while( index >= 0 && index < length ) {
			count += 1;
			index = line.indexOf( c, index+1 );
		}
		return count;
	}

	/** same as getCount(String, char) except there CAN
	  * be a substring in line
	  **/
	public static int getCount(String line, String pattern) {
		// The search resumes after each match, so matches don't overlap: "aaaa" with "aa" gives 2.
		int count =  0;
		int index = line.indexOf( pattern );
		int length = line.length();
		int plen = pattern.length();
		while( index >= 0 && index < length ) {
			count += 1;
			index = line.indexOf( pattern, index+plen );
		}
		return count;
	}

	/** Return String array that is similar to Perl's
	  * split(//) builtin function split.
	  * @param line The line to split
	  * @param splitChar The character to split the line on
	  * @return String array of line split on splitChar
	  **/
	public static String[] split(String line, char splitChar) {
		// Unlike getTokens it keeps empty fields: there are always getCount+1 of them, so "a,,b"
		// gives {"a","","b"}, "a," gives {"a",""}, and "" gives {""}.
		String[] rets = null;

		if (null == line)
			return rets; // nothing to split.

		int length = line.length();
		int col = getCount(line, splitChar) + 1;
		rets = new String[col];

		// optimization for the common case of
		// ONLY one col in line.
		if (1 == col) {
			rets[0] = line;
			return rets;
		}

		int index = 0;
		int lastIndex = 0;

		// index points at the first character of the current field; a field that starts on the
		// separator is empty, and index moves past just that one separator.
		for (int i = 0; i < col; i++) {
			// check to make sure that the first char
			// of this line's column isn't a splitChar
			if (line.charAt(index) == splitChar) {
				rets[i] = "";
			} else {
				lastIndex = index;
				index = line.indexOf( splitChar, index );
				if (index >= 0) {
					rets[i] = line.substring( lastIndex, index );
				} else {
					rets[i] = line.substring(lastIndex, length);
				}
			}
			// advance the index as long as we won't
			// run off the end of the line
			if (index + 1 < length)
				index += 1;
		}
		return rets;
	}

	/** Return the String line centered in a field width wide using the char pad
	*
	* NOTE: if line is wider than field width, line widened to fit line with no padding.
	*       line WILL NOT be shortened to be squeezed into the width of field.
	*
	* @param line The String to center withing field
	* @param pad The char to fill field with to pad line out to field
	* @param width The width of field for centering line
	* @return centered String line in field wide w/ pad char(s)
	**/
	public static String centerInFieldOfChar(String line, char pad, int width) {
		// The left padding is width/2 minus half the length rounded up, and the right padding
		// fills to width, so any extra pad goes on the right. "abc" in width 10 gets 5-2 = 3 left
		// pads and 10-6 = 4 right pads: "***abc****".
		int width0 = width;
		int length = line.length();
		if(width <= length ) return line; // line is as wide as field, return line

		StringBuffer strBuf = new StringBuffer(width);

		length = (length/2) + (length&0x1);
		width = width/2 - length;
		for(int i =0; i < width; i++) { strBuf.append(pad); }
		strBuf.append(line);
		// add rest of padding
		width = width0 - strBuf.length();
		for(int i = 0; i < width; i++) { strBuf.append(pad); }
		return strBuf.toString();
	}

	/**
	 * The separator goes only between elements; an empty array gives "", and a null element
	 * appears as the text "null".
	 */
	public static String join(String[] list, char separator){
		StringBuffer sb = new StringBuffer(80);
		for(int i = 0; i < list.length; i++){
			sb.append(list[i]);
			if(i+1 < list.length){
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Posts a SCREEN_REQUEST for the "home" screen only when SystemSetting reports the system is
	 * asleep.
	 */
	public static void wakeSystem(){
		boolean sleeping = SystemSetting.isSystemAsleep();
		if(sleeping){
			Message msg = MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "home");
			MessageRegistrar.getInstance().post(msg);
		}
	}
}
