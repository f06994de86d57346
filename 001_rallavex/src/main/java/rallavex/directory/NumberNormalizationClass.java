package rallavex.directory;

import java.util.StringTokenizer;

import rallavex.configuration.ConfigurationChoice;
import rallavex.configuration.ConfigurationManager;
import rallavex.directory.global.GlobalDirectory;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;

/**
 * Single shared instance, obtained through getInstance(). Most methods keep no state, but they
 * read configuration and the global directory on every call.
 */
public final class NumberNormalizationClass
{
private static NumberNormalizationClass ms_theInstance = null;
private static final boolean DEBUG_OUTPUT = false;

	// results will be of format: <networkprefix>.<countrycode>.<areacode>.<number>
	// Pass in empty String values if you wish.
	public String getNormalizedString(
			String userCountryCode,				// Directory Service - directory country code
			String userInternationalCode,		// Directory Service - directory international code
			boolean userIsAreaCodeRequired,		// Directory Service - directory area code required
			boolean userAlwaysUseCntryCode,		// Directory Service - directory use usa country code
			String userAreaCode,				// Directory Service - directory area code
			String userLocalNumber,				// Directory Service - directory local number
			int userExtensionLength,			// Directory Service - directory extension length
			String numCountryCode,				// Country Code associated with the number
			String numAreaCode,				// Area Code associated with the number
			String number,						// isdn a/b, phone or mobile number
			String networkPrefix )				// Network prefix
	{
		// Returned unchanged as "" when any of the number's country code, area code or number is
		// null.
		String strNormalizedNumber = "";

		// safe guard
		if( numCountryCode == null || numAreaCode == null || number == null )
			return( strNormalizedNumber );
		
		// Only digits survive. "555-1234 x9" becomes "55512349", and null or "" gives "". The
		// result is never null, so the null checks below always pass.
		String nospacenumber = cleanNumber( number );
		String nospacelocal = cleanNumber( userLocalNumber );

		// check against our local number
		if( (nospacenumber != null) && (nospacelocal != null) &&
				(userCountryCode != null) && (userCountryCode.length() > 0) &&
				(numCountryCode.length() > 0) &&
				(userCountryCode.equals(numCountryCode)) )
		{
			// Gains "1." only for user country 1 with always-use-country-code set. It is only
			// emitted together with the area code.
			String areacodeprefix = "";
			String userLocalNumberNoExtension = null;
			String nospacenumberNoExtension = null;
			String tempNumber = null;
			
			if( userIsAreaCodeRequired )
			{
				// Strips the trailing userExtensionLength digits. With local "5551234" and length
				// 4 this gives "555". A result of zero or fewer digits leaves null, so a too-short
				// number never matches.
				if( (nospacelocal.length() - userExtensionLength) > 0 )
				{
					userLocalNumberNoExtension = 
						nospacelocal.substring( 0, 
								nospacelocal.length() - 
								 userExtensionLength );
				}
				else
					userLocalNumberNoExtension = null;

				if( (nospacenumber.length() - userExtensionLength) > 0 )
				{
					nospacenumberNoExtension = 
						nospacenumber.substring( 0, 
								nospacenumber.length() - 
								 userExtensionLength );
				}
				else
					nospacenumberNoExtension = null;
				
				// same number apart from the extension: keep only the extension
				if( (userLocalNumberNoExtension != null) && userLocalNumberNoExtension.equals(nospacenumberNoExtension) && (userExtensionLength != 0) )
					strNormalizedNumber = nospacenumber.substring( nospacenumberNoExtension.length(), nospacenumber.length() );
				else
					strNormalizedNumber = nospacenumber;
			}
			else
			{
				userLocalNumberNoExtension = "";
				if( (nospacelocal.length() - userExtensionLength) > 0 )
				{
					userLocalNumberNoExtension = 
						nospacelocal.substring( 0, 
								nospacelocal.length() - 
								 userExtensionLength );
				}

				nospacenumberNoExtension = "";
				if( (nospacenumber.length() - userExtensionLength) > 0 )
				{
					nospacenumberNoExtension = 
						nospacenumber.substring( 0, 
								nospacenumber.length() - 
								 userExtensionLength );
				}

				// Matching prefixes here keep only the extension: "5551234" with length 4 gives
				// "1234", as in the area-code-required branch. A zero extension length never truncates.
				if( userLocalNumberNoExtension.equals(nospacenumberNoExtension) && (userExtensionLength != 0) )
					strNormalizedNumber = nospacenumber.substring( nospacenumberNoExtension.length(), nospacenumber.length() );
				else
					strNormalizedNumber = nospacenumber;
			}
			
			// With an empty area code the local number is returned as is, with no area code and no
			// "1." prefix.
			if( numAreaCode.length() > 0 )
			{
				// add country code if it is req by user or user preference
				if( (userCountryCode != null) && 
						(userCountryCode.equals("1")) && 
						(userAlwaysUseCntryCode) )
				{
					areacodeprefix = "1.";
				}

				// add area code only if it's reqd by protocol
				// or if it's not equal to the user's area code
				if( userIsAreaCodeRequired ||
						((userAreaCode != null) &&
						(userAreaCode.length() > 0) &&
						(!userAreaCode.equals(numAreaCode))) )
				{
					// Example: prefix "1.", area "408", number "5551234" gives "1.408.5551234".
					strNormalizedNumber = 
						areacodeprefix + numAreaCode + "." + strNormalizedNumber;
				}
			}
			
			// The network prefix is added last so that it leads everything. An empty or null
			// prefix adds nothing.
			if( (networkPrefix != null) && (networkPrefix.length() > 0) )
				strNormalizedNumber = networkPrefix + "." + strNormalizedNumber;
		}
		else		
		{
			// number in another country: international prefix, country code, area code without NDD
			String strNDD = null;
			
			// Some country codes have their NDD dropped from the area code, so "0" + "20" becomes
			// "20" when the NDD is "0". Country code 39 is the exception and keeps its leading 0.
			strNDD = truncateNDD( numCountryCode, numAreaCode );

			// An empty configured prefix, or one equal to the user's international code, means the
			// user's code is used. Otherwise the configured prefix wins. userInternationalCode
			// must be non-null here or equals throws.
			if( (ConfigurationManager.getInstance().getConfigVar("dialruleintldialprefix").length() <= 0) ||
					(userInternationalCode.equals(DirectoryServiceManager.getConfigVar("dialruleintldialprefix"))) )
			{
				// Format: international code, country code, area code and digits, for example
				// "011.44.20.71234567". The network prefix is never added in this branch.
				strNormalizedNumber = 
							userInternationalCode + "." +
							numCountryCode + "." +
							strNDD + "." + nospacenumber;
			}
			else
			{
				strNormalizedNumber = 
							ConfigurationManager.getInstance().getConfigVar("dialruleintldialprefix") + "." + numCountryCode + "." +
							strNDD + "." + nospacenumber;
			}
		}

		return( strNormalizedNumber );
	}

	// returns the normalized primary number followed, when present, by the
	// second isdn number (full or truncated)
	public PVector getNormalizedNumber( 
			String networkPrefix,
			String numCntryCode, 					// country code
			String numAreaCode, 					// area code
			String localNumber,						// primary number
			String userLocalNumber,					// second isdn number (may be null)
			boolean makeTruncated2ndISDNNumber )
	{
		String strNormalizedNumber = null;
		String strTruncated2ndISDNNumber = null;
		// Index 0 holds the primary number. Index 1 holds the second number, its truncated form,
		// or "". In the dotted-only branch index 1 may be missing entirely.
		PVector list = new PVector();
		DirectoryServiceManager theDirMgr = DirectoryServiceManager.getInstance();
		GlobalDirectory globalDir = null;

		// Full normalization needs both a country code and an area code. Without them the number
		// is only dotted.
		if( (numCntryCode != null) && (numAreaCode != null) && 
				(numCntryCode.length() > 0) && (numAreaCode.length() > 0) )
		{
			// service 1 is the global directory
			globalDir = (GlobalDirectory) theDirMgr.getService( DirectoryConstList.CATEGORY_GLOBAL );

			// No directory or no primary number yields a one-element list holding "", not the
			// number itself.
			if( (globalDir != null) && (localNumber != null) && (localNumber.length() > 0) )
			{
				String internationalCode 		= globalDir.getInernationalCode();
				String userCountryCode 			= globalDir.getCountryCode();
				String userAreaCode 			= globalDir.getAreaCode();
				String userLocalNumber2 		= globalDir.getLocalNumber();
				boolean userIsAreaCodeRequired 	= globalDir.isAreaCodeRequired();
				boolean userAlwaysUseCntryCode 	= globalDir.isAlwaysUseCntryCodeForUSA();
				int userExtensionLength 		= globalDir.getExtensionLength();

				strNormalizedNumber = this.getNormalizedString(
						userCountryCode,
						internationalCode, 
						userIsAreaCodeRequired,
						userAlwaysUseCntryCode,
						userAreaCode,
						userLocalNumber2,
						userExtensionLength,
						numCntryCode,
						numAreaCode,
						localNumber,
						networkPrefix );
				
				list.add( strNormalizedNumber );
	
				// now deal with isdn b number
				if( (userLocalNumber != null) && (BigBadMama.isValidH320Number( userLocalNumber )) )
				{
					String strNormalizedNumber2ndIsdnNumber = 
						this.getNormalizedString(
								userCountryCode,
								internationalCode, 
								userIsAreaCodeRequired,
								userAlwaysUseCntryCode,
								userAreaCode,
								userLocalNumber2,
								userExtensionLength,
								numCntryCode,
								numAreaCode,
								userLocalNumber,
								networkPrefix );
	
					// Truncation is meant for display as "A / tail". An identical B number gives
					// "" so that it is not shown twice.
					if( makeTruncated2ndISDNNumber )
					{
						// There is awkwardness here in the fact that the truncated string will always be part
						// of the normalized, untruncated ISDN B number.
						if( strNormalizedNumber2ndIsdnNumber.equals(strNormalizedNumber) )
						{
							strTruncated2ndISDNNumber = "";
						}
						else
						{
							strTruncated2ndISDNNumber = this.truncate2ndISDNNumber( 
									strNormalizedNumber,
									strNormalizedNumber2ndIsdnNumber );
	
							if( strTruncated2ndISDNNumber == null )
								strTruncated2ndISDNNumber = "";
						}
						
						list.add( strTruncated2ndISDNNumber );
					}
					else
					{
						list.add( strNormalizedNumber2ndIsdnNumber );
					}
				}
				else
				{
					// blank secondary number
					list.add( "" );
				}
			}
			else
			{
				// no global directory or no number
				list.add( "" );
			}
		}
		else
		{
			// no country or area code: only place dots
			strNormalizedNumber = this.placeDots( networkPrefix, numCntryCode, numAreaCode, localNumber );
			// Dashes become dots, so "555-1234" becomes "555.1234" and matches the dotted
			// separators.
			strNormalizedNumber = strNormalizedNumber.replace( '-', '.');
			
			// there should always be a primary number...
			list.add( strNormalizedNumber );
			
			// This path compares raw numbers, not normalized ones. An equal B number adds no
			// second element.
			if( (userLocalNumber != null) && (BigBadMama.isValidH320Number(userLocalNumber)) )
			{
				if( makeTruncated2ndISDNNumber )
				{
					// There is awkwardness here in the fact that the truncated string will always be part
					// of the normalized, untruncated ISDN B number.
					if( userLocalNumber.equals(localNumber) )
					{
						// do nothing
					}
					else
					{
						strTruncated2ndISDNNumber = this.truncate2ndISDNNumber( 
								localNumber,
								userLocalNumber );

						if( strTruncated2ndISDNNumber == null )
							strTruncated2ndISDNNumber = "";

						list.add( strTruncated2ndISDNNumber );
					}
				}
				else
				{
					strNormalizedNumber = this.placeDots( networkPrefix, numCntryCode, numAreaCode, userLocalNumber );
					strNormalizedNumber = strNormalizedNumber.replace( '-', '.');

					list.add( strNormalizedNumber );
				}
			}
		}

		return( list );
	}

	// builds the display list for an entry:
	// IP address, ISDN number(s), phone, mobile and email
	public PVector normalizeNumberToDisplay( DirectoryEntry fullEntry )
	{	
		// The list always holds six entries in order: IP, ISDN, phone, mobile, email, with "" for
		// any that are absent.
		PVector list = new PVector();

		String strNetwork = "";
		String strIsdnCntryCode = "";
		String strIsdnAreaCode = "";
		String strIsdnNumberA = "";							// aka - local number
		String strIsdnNumberB = "";							// aka - remote number
		String strPhoneCntryCode = "";
		String strPhoneAreaCode = "";
		String strPhoneNumber = "";
		String strMobileCntryCode = "";
		String strMobileAreaCode = "";
		String strMobileNumber = "";
		String strEmail = "";

		String userCountryCode = "";
		String userInternationalCode = "";
		boolean userIsAreaCodeRequired = false;
		boolean userAlwaysUseCntryCode = false;
		String userAreaCode = "";
		String userLocalNumber = "";
		int userExtensionLength = 0;
			
		DirectoryServiceManager theDirMgr = null;
		GlobalDirectory globalDir = null;

		String normalizedNumber = "";
		
		if( fullEntry == null )
			return( list );

		// Every field below is read from the full record, not from the summary entry passed in.
		DirectoryEntry fullDirEntry = fullEntry.getFullEntryInformation();

		strNetwork 		= fullDirEntry.getNetworkPrefix();
		strIsdnCntryCode 	= fullDirEntry.getISDNCountryCode();
		strIsdnAreaCode 	= fullDirEntry.getISDNAreaCode();
		strIsdnNumberA 	= fullDirEntry.getISDNNumberA();
		strIsdnNumberB 	= fullDirEntry.getISDNNumberB();
		strPhoneCntryCode = fullDirEntry.getPhoneCountryCode();
		strPhoneAreaCode 	= fullDirEntry.getPhoneAreaCode();
		strPhoneNumber 	= fullDirEntry.getPhoneNumber();
		strMobileCntryCode = fullDirEntry.getMobileCountryCode();
		strMobileAreaCode = fullDirEntry.getMobileAreaCode();
		strMobileNumber 	= fullDirEntry.getMobileNumber();
		strEmail 			= fullDirEntry.getEmail();

		theDirMgr = DirectoryServiceManager.getInstance();
		// service 1 is the global directory
		globalDir = (GlobalDirectory) theDirMgr.getService( DirectoryConstList.CATEGORY_GLOBAL );

		// Without a global directory the list is returned empty, not with six blanks. Callers must
		// handle size 0.
		if( globalDir != null )
		{
			userInternationalCode = globalDir.getInernationalCode();
			userCountryCode 		= globalDir.getCountryCode();
			userAreaCode			= globalDir.getAreaCode();
			userLocalNumber		= globalDir.getLocalNumber();
			userIsAreaCodeRequired = globalDir.isAreaCodeRequired();
			userAlwaysUseCntryCode = globalDir.isAlwaysUseCntryCodeForUSA();
			userExtensionLength 	= globalDir.getExtensionLength();
		}
		else
		{
			// internal error
			return( list );
		}

		String strIPAddress = "";
		// check if IP extension is present
		if( fullDirEntry.getIPExtension().length() > 0 )
			strIPAddress = fullDirEntry.getIPAddress() + "x" + fullDirEntry.getIPExtension();
		else
			strIPAddress = fullDirEntry.getIPAddress();
		
		// add IP ADDRESS
		list.add( strIPAddress );

		// Country code 1 with always-use-country-code set means a missing country code becomes "1"
		// wherever an area code exists. shouldNormalize can then succeed.
		if( (userAlwaysUseCntryCode) && (rallavex.util.Math.atoi(userCountryCode) == 1) )
		{
			// numbers with an area code but no country code get country code 1

			if( (strIsdnAreaCode != null) && (strIsdnAreaCode.length() > 0) && 
					( (strIsdnCntryCode == null) || (strIsdnCntryCode.length() == 0) ) )
			{
				strIsdnCntryCode = "1";
			}

			if( (strPhoneAreaCode != null) && (strPhoneAreaCode.length() > 0) && 
					( (strPhoneCntryCode == null) || (strPhoneCntryCode.length() == 0) ) )
			{
				strPhoneCntryCode = "1";
			}

			if( (strMobileAreaCode != null) && (strMobileAreaCode.length() > 0) && 
					( (strMobileCntryCode == null) || (strMobileCntryCode.length() == 0) ) )
			{
				strMobileCntryCode = "1";
			}
		}

		// ISDN *****************************************************************
		// isdn number A, with the truncated isdn number B appended when it differs

		if( this.isNumEqualsCountryCode(strIsdnCntryCode, strIsdnNumberA) == false )
		{
			normalizedNumber = this.placeDots( strNetwork, strIsdnCntryCode, strIsdnAreaCode, strIsdnNumberA );
			normalizedNumber = normalizedNumber.replace( '-', '.' );

			if( this.shouldNormalize(strIsdnCntryCode, strIsdnAreaCode, strIsdnNumberA) == true )
			{
				// The validity check runs on the dotted form before normalizing. An invalid dotted
				// number shows as "".
				if( BigBadMama.isValidH320Number(normalizedNumber) )
				{
					// YES we should normalize isdn a number
					normalizedNumber = this.getNormalizedString( 
							userCountryCode, 
							userInternationalCode,
							userIsAreaCodeRequired, 
							userAlwaysUseCntryCode, 
							userAreaCode, 
							userLocalNumber, 
							userExtensionLength, 
							strIsdnCntryCode, 
							strIsdnAreaCode, 
							strIsdnNumberA,
							strNetwork );

					if( (strIsdnNumberB != null) && (BigBadMama.isValidH320Number(strIsdnNumberB) == true) )
					{
						// isdn NUMER B
						String normalizedNumber2 = this.getNormalizedString( 
								userCountryCode, 
								userInternationalCode,
								userIsAreaCodeRequired, 
								userAlwaysUseCntryCode, 
								userAreaCode, 
								userLocalNumber, 
								userExtensionLength, 
								strIsdnCntryCode, 
								strIsdnAreaCode, 
								strIsdnNumberB,
								strNetwork );

						if( !(normalizedNumber2.equals(normalizedNumber)) )
						{
							String strTruncated2ndISDNNumber = 
								this.truncate2ndISDNNumber( 
									normalizedNumber,
									normalizedNumber2 );

							if( strTruncated2ndISDNNumber == null )
							{
								list.add( normalizedNumber );
							}
							else
							{
								// Example: A "9.1.408.5551234" and B "9.1.408.5551235" give
								// "9.1.408.5551234 / 45". The tail starts one character before the
								// first difference.
								normalizedNumber += " / " + strTruncated2ndISDNNumber;
								list.add( normalizedNumber );
							}
						}
						else
						{
							list.add( normalizedNumber );
						}
					}
					else
					{
						list.add( normalizedNumber );
					}
				}
				else
				{
					normalizedNumber = "";
					list.add( normalizedNumber );
				}
			}
			else if( (strIsdnNumberB != null) && BigBadMama.isValidH320Number(strIsdnNumberB) )
			{
				// B is truncated against the dotted A, while B itself is raw. Shared leading
				// characters are therefore counted against the dotted text.
				if( !strIsdnNumberB.equals(strIsdnNumberA) )
				{
					String strTruncated2ndISDNNumber = this.truncate2ndISDNNumber( 
							normalizedNumber,
							strIsdnNumberB );

					if( strTruncated2ndISDNNumber == null )
					{
						list.add( normalizedNumber );
					}
					else
					{
						normalizedNumber = normalizedNumber + " / " + strTruncated2ndISDNNumber;
						list.add( normalizedNumber );
					}
				}
				else
				{
					// don't put up two of the same number...
					list.add( normalizedNumber );
				}
			}
			else if( BigBadMama.isValidH320Number(normalizedNumber) )
			{
				list.add( normalizedNumber );
			}
			else
			{
				// An invalid number with no valid B shows as "", keeping later positions.
				normalizedNumber = "";
				list.add( normalizedNumber );
			}
		}
		else
		{
			normalizedNumber = "";
			list.add( normalizedNumber );
		}

		// PHONE ****************************************************************
		// NOTE: the network prefix is not passed to placeDots here
		if( this.isNumEqualsCountryCode(strPhoneCntryCode, strPhoneNumber) == false )
		{
			// Phone and mobile dotted fallbacks leave out the network prefix. The normalized form
			// below includes it through strNetwork.
			normalizedNumber = this.placeDots( null, strPhoneCntryCode, strPhoneAreaCode, strPhoneNumber );
			normalizedNumber = normalizedNumber.replace( '-', '.' );

			if( this.shouldNormalize(strPhoneCntryCode, strPhoneAreaCode, strPhoneNumber) == true )
			{
				normalizedNumber = this.getNormalizedString( 
						userCountryCode, 
						userInternationalCode,
						userIsAreaCodeRequired, 
						userAlwaysUseCntryCode, 
						userAreaCode, 
						userLocalNumber, 
						userExtensionLength, 
						strPhoneCntryCode, 
						strPhoneAreaCode, 
						strPhoneNumber,
						strNetwork );

				if( BigBadMama.isValidH320Number(normalizedNumber) )
				{
					list.add( normalizedNumber );
				}
				else
				{
					normalizedNumber = "";
					list.add( normalizedNumber );
				}
			}
			else
			{
				list.add( normalizedNumber );
			}
		}
		else
		{
			normalizedNumber = "";
			list.add( normalizedNumber );
		}

		// MOBILE ***************************************************************
		// NOTE: the network prefix is not passed to placeDots here
		if( this.isNumEqualsCountryCode(strMobileCntryCode, strMobileNumber) == false )
		{
			normalizedNumber = this.placeDots( null, strMobileCntryCode, strMobileAreaCode, strMobileNumber );
			normalizedNumber = normalizedNumber.replace( '-', '.' );

			if( this.shouldNormalize(strMobileCntryCode, strMobileAreaCode, strMobileNumber) == true )
			{
				normalizedNumber = this.getNormalizedString( 
						userCountryCode, 
						userInternationalCode,
						userIsAreaCodeRequired, 
						userAlwaysUseCntryCode, 
						userAreaCode, 
						userLocalNumber, 
						userExtensionLength, 
						strMobileCntryCode, 
						strMobileAreaCode, 
						strMobileNumber,
						strNetwork );

				if( BigBadMama.isValidH320Number(normalizedNumber) )
				{
					list.add( normalizedNumber );
				}
				else
				{
					normalizedNumber = "";
					list.add( normalizedNumber );
				}
			}
			else
			{
				list.add( normalizedNumber );
			}
		}
		else
		{
			normalizedNumber = "";
			list.add( normalizedNumber );
		}

		// Email ****************************************************************
		if( strEmail.length() > 0 ) 
		{
			normalizedNumber = strEmail;
			list.add( normalizedNumber );
		}
		else
		{
			normalizedNumber = "";
			list.add( normalizedNumber );
		}

		return( list );
	}

	// determines if we need to normalize the number to call
	// if so, try and normalize it - otherwise it's just the dotted number
	public String normalizeNumberToCall( 
			String strNetwork, 
			String strCntryCode, 
			String strAreaCode, 
			String strNumber )
	{
		String normalizedNumber = "";

		// An empty or null number gives "", regardless of the codes.
		if( (strNumber == null) || (strNumber.length() <= 0) )
			return( normalizedNumber );

		// use the USA country code if only the area code is there
		if( ConfigurationManager.getInstance().getConfigVarBoolean("dialrulegabalwaysdialcntrycode") &&
				(rallavex.util.Math.atoi(ConfigurationManager.getInstance().getConfigVar("countrycode")) == 1) &&
				(strAreaCode != null) && 
				(strAreaCode.length() > 0) && 
				( (strCntryCode == null) || (strCntryCode.length() == 0) ) )
		{
			// Mirrors the display rule but reads configuration directly, so it works without the
			// global directory.
			strCntryCode = "1";
		}

		if( this.isNumEqualsCountryCode(strCntryCode, strNumber) == false )
		{
			// first fill in from location information
			normalizedNumber = this.placeDots( strNetwork, strCntryCode, strAreaCode, strNumber );

			// and now go and correct (hopefully) the number.
			if( this.shouldNormalize(strCntryCode, strAreaCode, strNumber) && (BigBadMama.isValidH320Number(normalizedNumber) == true) )
			{
				// no second number and no truncation here
				PVector nmbs = this.getNormalizedNumber( strNetwork, 
														strCntryCode, strAreaCode, strNumber, 
														null, false );

				// Only the primary number is used. With no global directory this is "", which
				// replaces the dotted form.
				if( (nmbs != null) && (nmbs.size() > 0) )
					normalizedNumber = (String)nmbs.get( 0 );
			}
		}

		return( normalizedNumber );
	}

	// true when country code, area code and number are all present
	public boolean shouldNormalize( String strCntryCode, String strAreaCode, String strNumber )
	{
		boolean bRetval = false;

		if( (strCntryCode != null) && (strCntryCode.length() > 0) &&
				(strAreaCode != null) && (strAreaCode.length() > 0) &&
				(strNumber != null) && (strNumber.length() > 0) )
		{
			bRetval = true;
		}

		return( bRetval );
	}

	// finds difference between the two strings given the first is the full number to dial
	private String truncate2ndISDNNumber( String normalizedNumber, String normalizedNumber2 )
	{
		String bigstring = null;
		String returnstring = null;
		String sub1 = null;

		if( normalizedNumber2 != null )
		{
			// The loop runs to i equal to the length of number2. If number2 is a prefix of the
			// first number, the loop ends without a difference and the method returns null.
			// Callers map null to "" or leave the tail off.
			for( int i = 0; i <= normalizedNumber2.length(); i++ )
			{
				// Once i reaches the length of the first number, sub1 stays at its last value.
				// Comparisons past that length then see a mismatch.
				if( (normalizedNumber != null) && (normalizedNumber.length() > i) )
					sub1 = normalizedNumber.substring( 0, i );

				// sub1 is null when the first number is null or empty, and this call then throws.
				// At i = 0 both substrings are empty and equal, so i - 1 is never negative here.
				if( !sub1.equals(normalizedNumber2.substring(0, i)) )
				{
					// the -1 keeps the last shared character in the returned part
					returnstring = normalizedNumber2.substring( i - 1, normalizedNumber2.length() );
					return( returnstring );
				}
			}
		}

		return( returnstring );
	}

	public boolean isNumEqualsCountryCode( String strCntryCode, String strNumber )
	{
		boolean bRetval = true;

		// true if there is no number, no country code, or the number
		// is just the same as the country code; then don't bother adding
		// in the identical country code, area code, and number
		// (i.e. don't bother adding 1.1.1.1)

		if( (strNumber != null) && (strCntryCode != null) &&
				(strNumber.length() > 0) && (!strCntryCode.equals(strNumber)) )
		{
			bRetval = false;
		}

		return( bRetval );
	}

	private String cleanNumber( String phonenum )
	{
		String newstr = "";

		if( (phonenum != null) && (phonenum.length() > 0) )
		{
			String fragment = null;
			int i = 0;
			int remaining = phonenum.length();

			// keep only the digits
			while( remaining > 0 )
			{
				fragment = phonenum.substring( 0, 1 );
				// A character counts as kept when atoi gives 0 to 9. This relies on atoi returning
				// a value outside that range for non-digits.
				i = rallavex.util.Math.atoi( fragment );

				if( i >= 0 && i <= 9 )
					newstr = newstr + phonenum.substring( 0, 1 );

				phonenum = phonenum.substring( 1, phonenum.length() );
				remaining = phonenum.length();
			}
		}
		return( newstr );
	}

	// returns a normalized string
	// ties pieces in with "."
	public String placeDots( 
			String strNetwork, 
			String strCntryCode, 
			String strAreaCode, 
			String strNumber )
	{
		// Pieces are joined with "." in the order network, country, area, number, skipping blanks.
		// All inputs empty gives "" or just the network prefix.
		String strNormalizedNumber = "";

		if( (strCntryCode != null) && (strCntryCode.length() > 0) )
		{
			// Country Code added in
			strNormalizedNumber = strCntryCode;

			if( (strAreaCode != null) && (strAreaCode.length() > 0) )
			{
				// Area Code added in
				strNormalizedNumber = strNormalizedNumber + "." + strAreaCode;

				if( (strNumber != null) && (strNumber.length() > 0) )
				{
					// Number added in
					strNormalizedNumber = strNormalizedNumber + "." + strNumber;
				}
			}
			else if( (strNumber != null) && (strNumber.length() > 0) )
			{
				strNormalizedNumber = strNormalizedNumber + "." + strNumber;
			}
		}
		else if( (strAreaCode != null) && (strAreaCode.length() > 0) )
		{
			// Area Code added in
			strNormalizedNumber = strAreaCode;

			if( (strNumber != null) && (strNumber.length() > 0) )
			{
				// Number added in
				strNormalizedNumber = strNormalizedNumber + "." + strNumber;
			}
		}
		else if( (strNumber != null) && (strNumber.length() > 0) )
		{
			// Number added in
			strNormalizedNumber = strNumber;
		}

		// prepend network prefix
		if( (strNetwork != null) && (strNetwork.length() > 0) )
		{
			strNormalizedNumber = strNetwork + "." + strNormalizedNumber;
		}

		return( strNormalizedNumber );
	}

	// returns the area code with the NDD of that country dropped.
	public String truncateNDD( String strCntryCode, String strAreaCode )
	{
		String strNDD = "";
		String strNewNumber = "";
		
		if( (strCntryCode == null) || (strAreaCode == null) )
			return( strNewNumber );

		// Codes are trimmed before comparison, so " 44" still matches a configured country.
		strCntryCode = strCntryCode.trim();
		strAreaCode = strAreaCode.trim();
		strNewNumber = strAreaCode;

		// country code 1: area code is kept as it is
		if( strCntryCode.equals("1") )
			return( strNewNumber );

		// country code 39: area code always keeps a leading 0
		if( strCntryCode.equals("39") )
		{
			// An empty area code throws here and in the NDD checks below. Callers pass non-empty
			// area codes on the paths that reach this method.
			if( strAreaCode.substring(0,1).equals("0") )
			{
				// valid NDD - leave it in here
			}
			else
			{
				strAreaCode = "0" + strAreaCode;
			}

			return( strAreaCode );
		}

		if( strCntryCode.length() > 0 )
		{
			strNDD = this.getNDDFromCntryCode( strCntryCode );

			if( (strNDD == null) || (strNDD.length() <= 0) )
			{
				// no NDD known for this country
			}
			else
			{
				// if the NDD starts with 0, make sure the area code does too
				if( strNDD.substring(0,1).equals("0") )
				{
					if( strAreaCode.substring(0,1).equals("0") )
					{
						// NDD valid - takes up 0
					}
					else
					{
						// For a 0-leading NDD a bare area code gets a 0 added, so the strip below
						// always removes it. "20" becomes "020", which becomes "20".
						strAreaCode = "0" + strAreaCode;
					}
				}
				else
				{
					// NDD does not start with 0
				}

				// only drop the NDD when the area code starts with it
				if( strAreaCode.substring(0,strNDD.length()).equals(strNDD) )
					strNewNumber = strAreaCode.substring( strNDD.length() );
			}
		}

		return( strNewNumber );
	}

	public String getNDDFromCntryCode( String countrycode )
	{
		String nddvalue = "";
		String newstr = null;
		StringTokenizer st = null;
		PVector choices = null;

		// Each choice is a comma-separated record. The second field is the country code and the
		// seventh is the NDD.
		choices = ConfigurationChoice.getChoices( "cntrydialing" );

		if( choices != null )
		{
			int numCountries = choices.size();

			for( int i = 0; i < numCountries; i++ )
			{
				newstr = (String) choices.get( i );

				st = new StringTokenizer( newstr, "," );
				// nextToken never returns null. An entry with too few fields throws
				// NoSuchElementException rather than reaching this test.
				newstr = st.nextToken();

				if( newstr != null )
				{
					newstr = st.nextToken();

					// The country code is compared against the trimmed field, but the returned NDD
					// is not trimmed.
					if( countrycode.equals(newstr.trim()) )
					{
						// skip the four fields before the NDD
						st.nextToken();
						st.nextToken();
						st.nextToken();
						st.nextToken();
						if( st.hasMoreTokens() )
						{
							newstr = st.nextToken();
							return( newstr );
						}
						else
						{
							//Internal Error: NDD return doesnt exist
							return( nddvalue );
						}
					}
				}
			}
		}
		else
		{
			//Internal Error: NDD return doesnt exist
		}

		// An unknown country or missing choices gives "", and truncateNDD then keeps the area code
		// unchanged.
		return( nddvalue );
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized NumberNormalizationClass getInstance()
	{
		if( ms_theInstance == null )
			ms_theInstance = new NumberNormalizationClass();

		return( ms_theInstance );
	}
}
