/*
 * Validates and reacts to call-forwarding and coverage settings, picking rules by variable name:
 * names containing h323 use the H.323 tables, and names containing sip use the SIP table. isValid
 * refuses to enable a forwarding check box whose destination number is empty; in the
 * GatekeeperStatus-dependent variant, the feature's access code must also be set. onChange keeps
 * options consistent: it clears a check box when its number or code is emptied, and it makes
 * forward-all exclusive of the other forwarding modes. The variant is chosen on each call from
 * GatekeeperStatus and SIPRegistrarStatus.
 */
package rallavex.configuration;

import rallavex.constants.GatekeeperStatus;
import rallavex.constants.SIPRegistrarStatus;

public final class ConfigTelephoneFeature extends ConfigDefaultItem  {
	
	
	/**
	 * Each row holds an enable flag, a destination number, and an optional second number. Only
	 * coverage has a second number, and it counts as having a destination if either number is set.
	 */
	private static final String MS_H323FEATURES[][] = {
			{"enableh323forwardallcalls", 		"h323forwardallcallsnumber", null},
			{"enableh323forwardonnoanswer", 	"h323forwardonnoanswernumber", null},
			{"enableh323forwardwhenbusy", 	   	"h323forwardwhenbusynumber", null},
			{"enableh323coverage", 				"h323coveragenumber", "h323coveragenumber1"}
	};

	/**
	 * Each row holds an access-code variable and the enable flag it gates, or null where no flag
	 * is tied to it.
	 */
	private static final String MS_AVAYA_ONLY_FEATURE[][] = {
			{"h323forwardallcallsaccess", 	"enableh323forwardallcalls"},
			{"h323forwardonnoansweraccess", "enableh323forwardonnoanswer"},
			{"h323forwardwhenbusyaccess", 	"enableh323forwardwhenbusy"},
			{"h323coverageaccess", 			"enableh323coverage"},
			{"h323conferenceaccess", 		null},
			{"h323dropaccess", 				null},
			{"h323transferaccess", 			null},
			{"h323holdaccess", 				null},
	};

	
	/**
	 * Each row holds an enable flag and its destination number.
	 */
	private static final String MS_NORTEL_ONLY_FEATURE[][] = {
			{"enablesipforwardallcalls", 	"sipforwardallcallsnumber"},
			{"enablesipforwardonnoanswer", 	"sipforwardonnoanswernumber"},
			{"enablesipforwardwhenbusy", 	"sipforwardwhenbusynumber"},
	};

	

	/**
	 * Matches only the access-code column. So in isValidH323, an access-code variable whose value
	 * parses as true is rejected.
	 */
	private boolean isAvayaOnly(String name) {
		boolean results=false;
		
		for (int pos=0;pos<MS_AVAYA_ONLY_FEATURE.length && !results;pos++) {
			if (name.equals(MS_AVAYA_ONLY_FEATURE[pos][0])) {
				results = true;
			}
		}
		
		return results;
	}
		
	
	/**
	 * h323 is tested before sip. A name containing neither keeps the base result.
	 */
	public boolean isValid(String name, String value, IConfigUserFeedback feedback) {
		boolean results = super.isValid(name, value, feedback);
	
		if (results) {
			if (name.indexOf("h323") != -1) {
				if (GatekeeperStatus.isAvayaAvailable()) {
					results = isValidH323Avaya(name, value, feedback);
				} else {
					results = isValidH323(name, value, feedback);
				}
			} else if (name.indexOf("sip") != -1) {
				if (SIPRegistrarStatus.isNortelAvailable()) {
					results = isValidSIPNortel(name, value, feedback);
				} else {
					results = isValidSIP(name, value, feedback);
				}
				
			}
		}
		return results;
	}


	
	
	/**
	 * Matches the enable flags. So in isValidSIP, enabling any SIP forwarding flag is rejected
	 * when isNortelAvailable is false.
	 */
	private boolean isNortelOnly(String name) {
	
		boolean results = false;

		for (int pos = 0;pos < MS_NORTEL_ONLY_FEATURE.length && ! results; pos++) {
			
			results = name.equals(MS_NORTEL_ONLY_FEATURE[pos][0]);

		}

		return results;
	}
	

	/**
	 * Enabling a flag is rejected while its number is empty; disabling, or any other name, passes.
	 */
	private boolean isValidSIPNortel(String name, String value, IConfigUserFeedback feedback) {
	
		boolean enabling = rallavex.util.Math.atoiBoolean(value);
		boolean results = true;

		if (enabling) {

			for (int pos = 0;pos < MS_NORTEL_ONLY_FEATURE.length; pos++) {
				if (name.equals(MS_NORTEL_ONLY_FEATURE[pos][0])) {
					if (getConfigVar(MS_NORTEL_ONLY_FEATURE[pos][1]).length() <= 0) {
						results = false;
					}
					break;
				}				
			}
		}

		return results;
	}
	
	
	private boolean isValidSIP(String name, String value, IConfigUserFeedback feedback) {
		boolean enabling = rallavex.util.Math.atoiBoolean(value);
		boolean results = true;
		
		if (enabling && isNortelOnly(name)) {
			results = false;
		}

		return results;
	}
	
	private boolean isValidH323(String name, String value, IConfigUserFeedback feedback) {
		
		boolean enabling = rallavex.util.Math.atoiBoolean(value);
		boolean results = true;

		if (enabling) {

			if (isAvayaOnly(name) && enabling) {
				results = false;
			}
			
			if (results) {

				int max = MS_H323FEATURES.length;
				int pos;
				boolean found = false;
				
				// Example: enabling enableh323coverage with h323coveragenumber empty and
				// h323coveragenumber1 set is valid; with both empty it is rejected. A name not in
				// the table keeps true.
				for (pos=0;pos<max && !found;pos++) {

					if (MS_H323FEATURES[pos][0].equals(name)) {
						found = true;
						results = getConfigVar(MS_H323FEATURES[pos][1]).length() > 0;
						if ( ! results && MS_H323FEATURES[pos][2] != null) {	
							results = getConfigVar(MS_H323FEATURES[pos][2]).length() > 0;
						}
					}
				}
			}	
		}
		

		return results;
	}

	/**
	 * Both checks must pass. For example, enabling enableh323forwardallcalls needs
	 * h323forwardallcallsaccess set here, and then h323forwardallcallsnumber set in isValidH323.
	 */
	private boolean isValidH323Avaya(String name, String value, IConfigUserFeedback feedback) {

		boolean enabling = rallavex.util.Math.atoiBoolean(value);
		boolean results = true;
		boolean found = false;

		
		if (enabling) {

			// first check that the feature's access code is set
			for (int pos = 0;pos < MS_AVAYA_ONLY_FEATURE.length && !found; pos++) {

				if (name.equals(MS_AVAYA_ONLY_FEATURE[pos][1])) {

					results = getConfigVar(MS_AVAYA_ONLY_FEATURE[pos][0]).length() > 0;
					found = true;
				}
			}
		}

		// then call the default
		if (results) {
			results = isValidH323(name, value, feedback);
		}	
		
		return results;
	}
	
	public boolean onChange(String name, String value, IConfigUserFeedback feedback) {

		// Feature handling runs only when the base onChange succeeds.
		boolean results = super.onChange(name, value, feedback);

		if (results) {
			
			if (name.indexOf("h323") != -1) {
				if (GatekeeperStatus.isAvayaAvailable()) {
					results = onChangeH323Avaya(name, value, feedback);
				} else {
					results = onChange323(name, value, feedback);
				}
			} else if (name.indexOf("sip") != -1) {
				if (SIPRegistrarStatus.isNortelAvailable()) {
					results = onChangeSIPNortel(name, value, feedback);
				} else {
					results = onChangeSIP(name, value, feedback);
				}
				
			}
		}
		return results;
	}
	
	

	/**
	 * value is parsed as a boolean even when name is a number field. For such fields, only the
	 * emptiness test below matters.
	 */
	public boolean onChange323(String name, String value, IConfigUserFeedback feedback) {
		
		
		boolean enabling = rallavex.util.Math.atoiBoolean(value);
		boolean results = true;
		
		// If the destination is empty, then turn off the associated check box
		if (value.length() <=0) {
			
			for (int pos=0;pos<MS_H323FEATURES.length;pos++) {
				
				if (name.equals(MS_H323FEATURES[pos][1])) {
					
					boolean turnOff = true;
					
					// check the second coverage number as well
					if (MS_H323FEATURES[pos][2] != null) {
						// Coverage is turned off only if the second coverage number is empty too.
						turnOff = getConfigVar(MS_H323FEATURES[pos][2]).length() <= 0;
					}
					
					if (turnOff) {
						setConfigVar(MS_H323FEATURES[pos][0], "False", true, feedback);
					}
					
					break;
					
					// handle the second coverage number being cleared
				} else if (name.equals(MS_H323FEATURES[pos][2])) {
					
				
					// When the second coverage number is cleared, the check box is turned off only
					// if the first number is empty too.
					if (getConfigVar(MS_H323FEATURES[pos][1]).length() <= 0) {
						setConfigVar(MS_H323FEATURES[pos][0], "False", true, feedback);
					}		
					
					break;
				
				}
			}
		}
		
		
		// turn off the other ones
		if (results && enabling) {
			
			// Forward-all excludes busy, no-answer and coverage; enabling any of those three
			// clears forward-all.
			if (name.equals("enableh323forwardallcalls")) {
				
				setConfigVar("enableh323forwardwhenbusy", "False", true, feedback);
				setConfigVar("enableh323forwardonnoanswer", "False", true, feedback);
				setConfigVar("enableh323coverage", "False", true, feedback);
				
			} else if (name.equals("enableh323forwardwhenbusy") || name.equals("enableh323forwardonnoanswer") || name.equals("enableh323coverage")) {
				
				setConfigVar("enableh323forwardallcalls", "False", true, feedback);
			}
		}
		
		
		return results;
	}
	
	/**
	 * Clearing an access code clears the flag it gates, and onChange323 then applies the generic
	 * rules as well.
	 */
	public boolean onChangeH323Avaya(String name, String value, IConfigUserFeedback feedback) {
		
		rallavex.util.Math.atoiBoolean(value);
		boolean results = true;
		boolean found = false;
		
		// If the access code is empty, then turn off the associated check box
		if (value.length() <=0) {
			
			for (int pos=0;pos<MS_AVAYA_ONLY_FEATURE.length && !found;pos++) {
				
				if (name.equals(MS_AVAYA_ONLY_FEATURE[pos][0])) {
					
					found = true;
					setConfigVar(MS_AVAYA_ONLY_FEATURE[pos][1], "False", true, feedback);
				}
			}
		}
		
		// then run the default handling
		if (results) {
			results = onChange323(name, value, feedback);
		}
	
		return results;
	}


	public boolean onChangeSIPNortel(String name, String value, IConfigUserFeedback feedback) {
		// Registrar status does not change the handling; both branches share onChangeSIP.
		return onChangeSIP(name,value,feedback);
	}	

	
	/**
	 * An emptied SIP number turns its flag off. Forward-all excludes busy and no-answer, and the
	 * SIP table has no coverage entry.
	 */
	public boolean onChangeSIP(String name, String value, IConfigUserFeedback feedback) {
		
		boolean enabling = rallavex.util.Math.atoiBoolean(value);
		boolean results = true;
	
		for (int pos = 0;pos < MS_NORTEL_ONLY_FEATURE.length; pos++) {
			
			if (name.equals(MS_NORTEL_ONLY_FEATURE[pos][1])) {
				
				if (value.length() <= 0) {
					setConfigVar(MS_NORTEL_ONLY_FEATURE[pos][0], "False", true, feedback);
				}
				
				break;
			}				
		}

	
		// turn off the other ones
		if (results && enabling) {
			
			if (name.equals("enablesipforwardallcalls")) {
				
				setConfigVar("enablesipforwardwhenbusy", "False", true, feedback);
				setConfigVar("enablesipforwardonnoanswer", "False", true, feedback);
				
			} else if (name.equals("enablesipforwardwhenbusy") || name.equals("enablesipforwardonnoanswer")) {
				
				setConfigVar("enablesipforwardallcalls", "False", true, feedback);
			}
		}
		return results;
	}
		
    
}
