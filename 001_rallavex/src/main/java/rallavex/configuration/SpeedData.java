/*
 * Builds the list of call speeds offered for a meeting and works out the ceiling that cuts the
 * list off. getSpeedList walks the "speeds" configuration choices in order and keeps each entry up
 * to getMaxMeetingSpeed, plus "Auto". getMaxMeetingSpeed starts from the platform H.323 limit
 * (getMaxH323Speed) and the native H.320 limit. It adjusts them for the 8 MB and 4 MB options and
 * for how the sites split by protocol, then snaps the result through validSpeed and
 * closestValidSpeed. validSpeed checks against getMaxSpeed in turn, so every limit is read fresh
 * from the same system settings through one lazily created shared instance.
 */
package rallavex.configuration;

import rallavex.constants.LanguageBuilder;
import rallavex.constants.SIPRegistrarStatus;
import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.constants.SystemType;
import rallavex.interfaces.IConferenceStats;
import rallavex.interfaces.InterfaceStore;
import rallavex.util.ListSource;
import rallavex.util.trace.Trace;

/**
* This class is used to build the list of speed choices
*/
public final class SpeedData
{

	/**
	 * Base H.323 ceiling for every system type not matched in getMaxH323Speed. The listed types
	 * 17, 18 and 20 to 23 are raised to the 4 MB value only when that option is on.
	 */
	private static final int TRUMAN_MAX_H323_BASE_SPEED = 1920;
	private static final int TRUMAN_MAX_H323_SPEED_WITH_4MB_OPTION = 4096;

	/**
	 * Always used for system types 15, 16, 24 and 25. The 8 MB value instead replaces the H.323
	 * limit inside getMaxMeetingSpeed whenever that option is enabled, whatever the system type.
	 */
	private static final int ROOSEVELT_MAX_H323_BASE_SPEED = 4096;
	private static final int ROOSEVELT_MAX_H323_SPEED_WITH_6MB_OPTION = 6144;
	private static final int ROOSEVELT_MAX_H323_SPEED_WITH_8MB_OPTION = 7168;
	private static final int ROOSEVELT_MAX_H320_SPEED = 1920;
	
	protected static SpeedData ms_instance = null;

	/**
	* Constructor
	*/
	protected SpeedData()
	{
	}

	/**
	* Get SpeedData singleton instance.
	*
	* @return singleton instance.
	*/
	synchronized public static SpeedData getInstance()
	{
		// Creation happens under the class lock, so concurrent first callers all receive the same
		// instance.
		if(ms_instance == null)
		{
			ms_instance = new SpeedData();
		}

		return (ms_instance);
	}


	/**
	* Get speed list source, based on the number of H.323,
	* and Voice and total sites in the meeting.
	*
	* @param nTotalSites	total number of sites.
	* @param nH323Sites	number of H.323 sites.
	* @param nVoiceSites	number of voice sites.
	*
	* @return ListSource object.
	*/
	public ListSource getSpeedList(int nTotalSites, int nH323Sites, int nVoiceSites)
	{
		int 	nMaxMeetingSpeed;
		String	strSpeed;

		// The loop below stops at the first non-Auto entry above this ceiling rather than skipping
		// it, so any entries after it are never listed, even smaller ones.
		nMaxMeetingSpeed = getMaxMeetingSpeed(
			nTotalSites, nH323Sites, nVoiceSites);

		ListSource listSource = new ListSource();

		ConfigurationChoice choice = new ConfigurationChoice("speeds");

		listSource.translatedText(true);
		listSource.writeBegin();

		strSpeed = choice.getFirst();

		// "Auto" passes the ceiling test whatever atoiSpeed makes of it, and it alone gets a
		// translated label. A null from the choice iterator ends the list.
		while(
			strSpeed != null 	&&
				(	rallavex.util.Math.atoiSpeed	(strSpeed)		<=	nMaxMeetingSpeed
				||	strSpeed.equals				("Auto") ) )
		{
			if(strSpeed.equals("Auto"))
			{
				listSource.addData(
					strSpeed, LanguageBuilder.translateTag("SPEEDS_AUTO") );
			}
			else
			{
				listSource.addData(strSpeed);
			}

			strSpeed = choice.getNext();
		}

		listSource.writeFinish();

		return(listSource);
	}


	/** Get Maximum H320 Speed natively.
	*
	* @return Maximum H320 Speed natively.
	*/
	public int getMaxH320Natively()
	{
		// Both getMaxSpeed and getMaxMeetingSpeed read the H.320 limit through here.
		return SystemSetting.getMaxH320Natively();
	}


	/** Get Maximum H323 Speed.
	*
	* @return Maximum H323 Speed.
	*/
	public int getMaxH323Speed()
	{
		// Zero means neither H.323 nor SIP is enabled. getMaxSpeed treats that zero as "no H.323"
		// and falls back to H.320.
		int MaxH323Speed=0;

		if( SystemSetting.isH323Enabled() || SIPRegistrarStatus.isSIPEnabled())
		{
			MaxH323Speed = TRUMAN_MAX_H323_BASE_SPEED;

			// System types not matched here keep the base value.
			switch(SystemType.getType())
			{
				case 15:
				case 16:

					MaxH323Speed = ROOSEVELT_MAX_H323_BASE_SPEED;

					break;


				case 17:
				case 18:
				case 20:
				case 21:
				case 22:
				case 23:

					if(ConfigurationManager.is4MegOptionEnabled())
					{
						MaxH323Speed = TRUMAN_MAX_H323_SPEED_WITH_4MB_OPTION;
					}

					break;

				case 24:
				case 25:

					MaxH323Speed = ROOSEVELT_MAX_H323_BASE_SPEED;

					break;

			}
		}

		return(MaxH323Speed);

	}

	/**
	*
	* Get "Maximum Speed"
	*
	* @return Maximum Speed
	*/
	public int getMaxSpeed()
	{
		int nTotalBandwidth;

		// Precedence is the H.323/SIP limit, then the native H.320 limit if H.320 is enabled, then
		// 64 as a floor. For example, with H.323 and SIP off and H.320 enabled but reporting 0,
		// the result is 64.
		nTotalBandwidth = getMaxH323Speed();

		if(nTotalBandwidth == 0)
		{
			if( SystemSetting.isH320Enabled() )
			{
				nTotalBandwidth = getMaxH320Natively();
			}
		}

		if(nTotalBandwidth == 0)
		{
			nTotalBandwidth = 64;
		}

		return(nTotalBandwidth);
	}

	/**
	* Get maximum meeting speed, based on number of H.323,
	* and Voice and total sites in the meeting.
	*
	* @param nTotalSites	total number of sites.
	* @param nH323Sites	number of H.323 sites.
	* @param nVoiceSites	number of voice sites.
	*
	* @return maximum meeting speed.
	*/
	public int getMaxMeetingSpeed(
		int nTotalSites, int nH323Sites, int nVoiceSites)
	{
		int 	nH323 	= 0,
				nH320 	= 0;

		// The 128 default survives when a table below has no row for the site count, for example
		// eight H.323-only sites with the 8 MB option. It is also used when the mixed branch
		// leaves both limits at zero.
		int		nMaxMeetingSpeed = 128;

		getMaxSpeed();
		nH323  = getMaxH323Speed();
		nH320  = getMaxH320Natively();

		IConferenceStats stats =
			(IConferenceStats) InterfaceStore.getInstance().get(
				"IConferenceStats" );


		// Overrides the platform H.323 limit for every branch below, including the Math.max used
		// when no sites exist yet.
		if (ConfigurationManager.is8MegOptionEnabled())
		{
			nH323  = ROOSEVELT_MAX_H323_SPEED_WITH_8MB_OPTION;
		}

		if (nTotalSites != 0) // A meeting being setup
		{
			boolean bTranscodingEnabled = ConfigurationManager.isTranscodingEnabled();

			boolean bEncryptionEnabled =
				ConfigurationManager.getInstance().getConfigVarBoolean("encryptionenable");

			// All-H.323 meetings use fixed per-site tables when the 8 MB or 4 MB option is on. A
			// single site still gets the whole H.323 limit.
			if (nTotalSites == nH323Sites) // Only H.323 sites
			{
				if (ConfigurationManager.is8MegOptionEnabled())
				{
					// Without transcoding, the six- and seven-site limits depend on encryption:
					// six sites give 640 with encryption and 1024 without. With transcoding they
					// are always 640 and 512.
					if(!bTranscodingEnabled)
					{
						switch (nTotalSites)
						{
							case 1:
								nMaxMeetingSpeed = nH323;
								break;

							case 2:
								nMaxMeetingSpeed = 3072;
								break;

							case 3:
								nMaxMeetingSpeed = 1920;
								break;

							case 4:
								nMaxMeetingSpeed = 1472;
								break;

							case 5:
								nMaxMeetingSpeed = 1024;
								break;

							case 6:
								nMaxMeetingSpeed = bEncryptionEnabled?640:1024;
								break;

							case 7:
								nMaxMeetingSpeed = bEncryptionEnabled?512:1024;
								break;

						}
					}
					else
					{
						switch (nTotalSites)
						{
							case 1:
								nMaxMeetingSpeed = nH323;
								break;

							case 2:
								nMaxMeetingSpeed = 3072;
								break;

							case 3:
								nMaxMeetingSpeed = 1920;
								break;

							case 4:
								nMaxMeetingSpeed = 1472;
								break;

							case 5:
								nMaxMeetingSpeed = 1024;
								break;

							case 6:
								nMaxMeetingSpeed = 640;
								break;

							case 7:
								nMaxMeetingSpeed = 512;
								break;

						}

					}

				}
				else if (ConfigurationManager.is4MegOptionEnabled())
				{
					switch (nTotalSites)
					{
						case 1:
							nMaxMeetingSpeed = nH323;
							break;

						case 2:
							nMaxMeetingSpeed = 1920;
							break;

						case 3:
							nMaxMeetingSpeed = 1344;
							break;

						case 4:
							nMaxMeetingSpeed = 1024;
							break;

						case 5:
							nMaxMeetingSpeed = 768;
							break;

						case 6:
							nMaxMeetingSpeed = 640;
							break;

						case 7:
							nMaxMeetingSpeed = 512;
							break;

					}

				}
				else if (nTotalSites == 1)
				{
					// With neither option, one site gets the H.323 limit minus the conference
					// stats' maximum call rate. Several sites split it evenly, for example 1920
					// over 3 sites gives 640.
					nMaxMeetingSpeed = nH323 - stats.getMaxCallRate();
				}
				else
				{
					nMaxMeetingSpeed = nH323 / nTotalSites;
				}
			}
			else if((nH323Sites == 0) && (nVoiceSites == 0))	// Only H.320 sites
			{
				short nNICType = 0;


				// The enum of interface 0 selects the table column for the listed HDX system
				// types.
				nNICType = SystemSetting.getInterfaceEnum(0);

				// Known NIC types without a table entry keep the default speed;
				// unknown NIC types fall back to the computed H.320 limit below.
				switch(SystemType.getType())
				{
					// A site count above seven matches no case here and keeps the 128 default.
					// Every other system type divides the native H.320 limit evenly, for example
					// 1920 over 4 sites gives 480.
					case SystemType.HDX9004:
					case SystemType.HDX9003:
					case SystemType.HDX9002:
					case SystemType.HDX9001:
					case SystemType.HDX8000HD:
					case SystemType.HDX4000HD:
					case SystemType.HDX8000:
					case SystemType.HDX4000:

						switch(nTotalSites)
						{
							case 1:

								switch(nNICType)
								{
									case 100:
										break;

									case 102:
										nMaxMeetingSpeed = 512;
										break;

									case 103:
										nMaxMeetingSpeed = 1472;
										break;

									case 104:
										nMaxMeetingSpeed = 1920;
										break;

									case 106:
										nMaxMeetingSpeed = 128;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

							case 2:

								switch(nNICType)
								{
									case 100:
									case 106:
										break;

									case 102:
										nMaxMeetingSpeed = 256;
										break;

									case 103:
										nMaxMeetingSpeed = 704;
										break;

									case 104:
										nMaxMeetingSpeed = 960;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

							case 3:

								switch(nNICType)
								{
									case 100:
									case 106:
										break;

									case 102:
										nMaxMeetingSpeed = 128;
										break;

									case 103:
										nMaxMeetingSpeed = 448;
										break;

									case 104:
										nMaxMeetingSpeed = 640;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

							case 4:

								switch(nNICType)
								{
									case 100:
									case 102:
									case 106:
										break;

									case 103:
										nMaxMeetingSpeed = 320;
										break;

									case 104:
										nMaxMeetingSpeed = 448;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

							case 5:

								switch(nNICType)
								{
									case 100:
									case 102:
									case 106:
										break;

									case 103:
										nMaxMeetingSpeed = 256;
										break;

									case 104:
										nMaxMeetingSpeed = 384;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

							case 6:

								switch(nNICType)
								{
									case 100:
									case 102:
									case 106:
										break;

									case 103:
										nMaxMeetingSpeed = 192;
										break;

									case 104:
										nMaxMeetingSpeed = 320;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

							case 7:

								switch(nNICType)
								{
									case 100:
									case 102:
									case 106:
										break;

									case 103:
										nMaxMeetingSpeed =  192;
										break;

									case 104:
										nMaxMeetingSpeed = 256;
										break;

									default:
										nMaxMeetingSpeed = 0;
										break;
								}
								break;

						}

						break;

					default:
						nMaxMeetingSpeed = nH320 / nTotalSites;
						break;
				}

				// Recomputes with the same single-site subtraction and even split as the
				// H.323-only branch, for example 1920 over 2 sites gives 960. If nH320 is smaller
				// than the site count, the division still yields 0, which later becomes 128.
				if(nMaxMeetingSpeed == 0)
				{
					if (nTotalSites == 1)
					{
						nMaxMeetingSpeed = nH320 - stats.getMaxCallRate();
					}
					else
					{
						nMaxMeetingSpeed = nH320 / nTotalSites;
					}
				}
			}
			else // Mixed meeting (H.323+Voice+H.320)
			{
				// Each protocol gets its own per-site limit and the meeting takes the smaller
				// nonzero one. A side left at zero is ignored. Sides with no sites keep the raw
				// platform limit.
				int nH323SpeedLimit, nH320SpeedLimit;

				nH323SpeedLimit = nH323;
				nH320SpeedLimit = nH320;

				if(nH323Sites != 0)
				{
					if (nH323Sites == 1)
					{
						nH323SpeedLimit = nH323 - stats.getMaxCallRate();
					}
					else
					{
						nH323SpeedLimit = nH323 / nH323Sites;
					}
				}

				if((nTotalSites - nH323Sites) != 0)
				{
					// When the H.320 side can also place voice calls, each voice site reserves 64
					// and the rest is split over the pure H.320 sites. For example, limit 1920
					// with 5 sites, 1 of them H.323 and 2 voice, gives (1920 - 128) / 2 = 896. If
					// there are no pure H.320 sites, the limit is split over all sites.
					if (SystemSetting.canDialH320Voice() )
					{
						if ((nTotalSites - nH323Sites - nVoiceSites) > 0)
						{
							nH320SpeedLimit =
							(nH320 - (64*nVoiceSites)) / (nTotalSites-nH323Sites-nVoiceSites);
						}
						else
						{
							nH320SpeedLimit = nH320 / nTotalSites;
						}
					}
					else
					{
						if ((nTotalSites - nH323Sites) > 0)
						{
							nH320SpeedLimit = nH320 / (nTotalSites - nH323Sites);
						}
						else
						{
							nH320SpeedLimit = nH320 / nTotalSites;
						}
					}
				}


				if((nH323SpeedLimit != 0) && (nH320SpeedLimit != 0))
				{
					nMaxMeetingSpeed = Math.min(nH323SpeedLimit, nH320SpeedLimit);
				}
				else if((nH323SpeedLimit == 0) && (nH320SpeedLimit != 0))
				{
					nMaxMeetingSpeed = nH320SpeedLimit;
				}
				else if((nH323SpeedLimit != 0) && (nH320SpeedLimit == 0))
				{
					nMaxMeetingSpeed = nH323SpeedLimit;
				}
			}

			// Zero from any branch becomes 128. A value validSpeed rejects is then rounded by
			// closestValidSpeed, for example 700 (neither a multiple of 64 nor of 56) becomes 640.
			// The rounded value is not checked again.
			if(nMaxMeetingSpeed == 0)
			{
				nMaxMeetingSpeed = 128;
			}

			if(validSpeed(nMaxMeetingSpeed) == false)
			{
				nMaxMeetingSpeed = rallavex.util.Math.atoiSpeed(
					closestValidSpeed("" + nMaxMeetingSpeed));
			}
		}
		else // Setting up first site, or SiteTopology not created yet
		{
			// No sites yet: the higher of the two protocol limits is offered as is, without the
			// snapping applied to meetings being set up.
			nMaxMeetingSpeed = Math.max(nH323, nH320);
		}

		Trace.traceDebug(this, "Max meeting speed for " + nTotalSites +
			" sites is " + nMaxMeetingSpeed);

		return(nMaxMeetingSpeed);
	}


	/**
	*
	* Get "NIC type"
	*
	* @return NIC type
	*/
	private String getNICType()
	{
		// Returns the slot-0 interface as text, unlike the enum from getInterfaceEnum that
		// getMaxMeetingSpeed switches on.
		return(SystemSetting.getInterfaceInSlot(0));
	}


	/**
	 * Runs validSpeed and closestValidSpeed over every value from 0 to 1023; the results are
	 * neither kept nor reported.
	 */
	public void testValidSpeed()
	{
		int i;

		for(i = 0; i < 1024; i++)
		{
			String strValue = "" + i;

			if(validSpeed(strValue) == false)
			{
				strValue = closestValidSpeed(strValue);
			}
		}
	}

	/**
	* Determine if speed is a valid speed
	*
	* @param strSpeed
	*
	* @return true if it's a valid speed, else false
	*/
	public boolean validSpeed(String strSpeed)
	{
		// Parses with the same atoiSpeed used for the choice list, so the string and int forms
		// judge a speed alike.
		return(validSpeed(rallavex.util.Math.atoiSpeed(strSpeed)));
	}

	/**
	* Determine if speed is a valid speed
	*
	* @param nSpeed
	*
	* @return true if it's a valid speed, else false
	*/
	public boolean validSpeed(int nSpeed)
	{
		// A speed is valid when it is at least 56, is a multiple of 64 or of 56, and lies within
		// the system minimum and getMaxSpeed. For example, 384 (6×64) and 336 (6×56) pass the step
		// test while 100 fails it.
		boolean bIsValid = true;

		if(nSpeed < 56)
		{
			bIsValid = false;
		}
		else if((nSpeed % 64) != 0 && (nSpeed % 56) != 0)
		{
			bIsValid = false;
		}

		if(bIsValid == true)
		{
			if(nSpeed < SystemConstraint.getMinSpeed() | nSpeed > getMaxSpeed())
			{
				bIsValid = false;
			}
		}

		return(bIsValid);
	}


	/**
	* Get closest valid speed to given speed.
	*
	* @param strSpeed
	*
	* @return closest valid speed.
	*/
	public String closestValidSpeed(String strSpeed)
	{
		int nResult;
		int nSpeed, nModValue = 64;
		String strResult = "";

		// Inputs below 64 become 64, and larger values round down to a multiple of 64, for example
		// 336 becomes 320. A multiple of 56 that validSpeed would accept is therefore never
		// returned unless it is also a multiple of 64.
		nSpeed = Math.max(64, rallavex.util.Math.atoiSpeed(strSpeed));

		if( (nResult = nSpeed/nModValue) == 0 )
		{
			nResult = nModValue;
		}
		else
		{
			nResult = nResult * nModValue;
		}

		strResult = strResult + nResult;

		return(strResult);
	}
}
