/*
 * Fetches small pieces of text from web pages over HTTP and formats them for display: stock
 * quotes, temperatures, local time, currency and mortgage rates, RSS item texts and a status line.
 * Every fetch goes through get, which reads from m_address plus an optional page suffix. With a
 * null token it keeps every non-empty line in m_lines; otherwise it returns the text after the
 * first match of a token. Each fetching getter sets m_address first, so one instance can serve
 * many requests in turn. parseWebData turns an '@'-separated user string into parallel type, item
 * and description arrays, and fetchWebData walks them, dispatching on the type letter.
 */
package rallavex.util;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.StringTokenizer;

import rallavex.constants.SystemConstraint;
import rallavex.constants.SystemSetting;
import rallavex.nativeaccess.NotificationToParse;

public final class WebPageData {
	private static final boolean DEBUG_DATA = false;
	/**
	 * Type letters matched against the first character of each type entry in fetchWebData; a
	 * letter not listed here falls to the stock case.
	 */
	public static final char TOKEN_STOCK = 'S';
	public static final char TOKEN_WEATHER = 'W';
	public static final char TOKEN_TIME = 'T';
	public static final char TOKEN_MORTAGE = 'M';
	public static final char TOKEN_CURRENCY = 'C';
	public static final char TOKEN_SQA_STATUS = 'P';
	public static final int DEFAULT_PORT = 80;
	/**
	 * '@' both marks the start of user data and separates its entries in parseWebData.
	 */
	public static final String PARSE_USER_DATA_TOKEN = "@";
	/**
	 * Marker for a value that could not be fetched; fetchWebData keeps an older value whenever a
	 * new one contains it.
	 */
	public static final String UNKNOWN_VALUE = "-?-";
	/**
	 * Characters that end a token in getFirstToken: a tag start or a line break.
	 */
	protected static final String HTML_DONE_CHAR = "<\n\r";
	private static final String STOCK_URL = "http://finance.yahoo.com/";
	private static final String STOCK_PAGE_A = "d/quotes.csv?s=";
	private static final String STOCK_PAGE_B = "&f=sl1d1t1c1ohgv&e=.csv";
	private static final String STOCK_UNKNOWN_VALUE = "-";
	private static final int STOCK_INDEX_SYMBOL = 0;
	private static final int STOCK_INDEX_PRICE = 1;
	private static final int STOCK_INDEX_CHANGE_PRICE = 4;
	/**
	 * getStockTicker reads the field at this index, so a parsed quote must have more than four
	 * fields.
	 */
	private static final int STOCK_INDEX_MIN_REQUIRED =
		STOCK_INDEX_CHANGE_PRICE;
	public static final String WEATHER_URL_A = "http://www.weather.com";
	public static final String WEATHER_PAGE_A = "/outlook/travel/local/";
	public static final String WEATHER_TOKEN_A = "CLASS=obsTempTextA>";
	public static final String WEATHER_URL_B = "http://weather.unisys.com";
	public static final String WEATHER_PAGE_B = "/forecast.cgi?Name=";
	public static final String WEATHER_TOKEN_B = "</b><br>Temp: <b>";
	public static final String WEATHER_URL_C = "http://www.srh.noaa.gov/zipcity.php";
	public static final String WEATHER_PAGE_C = "?inputstring=";
	public static final String WEATHER_TOKEN_C = "A Few Clouds<br><br>";
	private static final String CURRENCY_RATE_URL_A =
		"http://finance.yahoo.com/d/quotes.csv?s=";
	private static final String CURRENCY_RATE_URL_B = "=X&f=sl1d1t1ba&e=.csv";
	private static final String MORTAGE_RATE_URL_A =
		"http://www.bankrate.com/brm/rate/brm_mtg_avg.asp";
	private static final String MORTAGE_RATE_30Y =
		"30 Yr Fixed Mtg</a></td><td align=\"center\"><a href=\"/brm/graphs/graph_trend.asp?product=1&amp;prodtype=M&amp;ad=mtg\" class=\"sidebar-link\"><img src=\"/brm/images/brm_nd/graph.gif\" border=\"0\" width=\"29\" height=\"11\" alt=\"Graph the three month trend\" /></a></td><td height=\"10\" class=\"sidebar\" align=\"center\" bgcolor=\"#FFFFE6\">";
	private static final String MORTAGE_RATE_15Y =
		"15 Yr Fixed Mtg</a></td><td align=\"center\"><a href=\"/brm/graphs/graph_trend.asp?product=2&amp;prodtype=M&amp;ad=mtg\" class=\"sidebar-link\"><img src=\"/brm/images/brm_nd/graph.gif\" border=\"0\" width=\"29\" height=\"11\" alt=\"Graph the three month trend\" /></a></td><td height=\"10\" class=\"sidebar\" align=\"center\" bgcolor=\"#FFFFE6\">";
	private static final char START_REPLACEMENT_CHAR = '&';
	/**
	 * Current nesting depth of replaceHTMLCode, shared by all callers and guarded by that method's
	 * synchronization.
	 */
	private static int ms_recursiveReplaceHTMLCount = 0;
	public static final String VSX_STATUS_WEBSTATUS =
		"http://203.0.113.10/vsxScreensaver.php";
	/**
	 * Base address that get appends a page to; each fetching method overwrites it before calling
	 * get.
	 */
	private String m_address = "";
	private int m_port = DEFAULT_PORT;
	/**
	 * Non-null only after a get with a null token, holding each non-empty line read; cleared by
	 * init at the start of the next get.
	 */
	private PVector m_lines = null;

	public WebPageData() {
		this("", DEFAULT_PORT);
	}

	public WebPageData(String address) {
		this(address, DEFAULT_PORT);
	}

	public WebPageData(String address, int port) {
		m_address = address;
		m_port = port;
	}

	/**
	 * Drops lines kept by an earlier fetch so a token search never reads stale lines; get calls
	 * this first.
	 */
	public void init() {
		if (null != m_lines) {
			m_lines.removeAllElements();
			m_lines = null;
		}
	}

	/**
	 * Returns null without connecting when the LAN port is inactive on an embedded system. With a
	 * null token the whole page goes into m_lines and null is returned; otherwise the first line
	 * containing the token yields its result through getFirstToken, e.g. "...Temp: <b>72 F</b>"
	 * with token "Temp: <b>" gives "72 F". Any exception is caught and yields null, with m_lines
	 * keeping what was read before it.
	 */
	public String get(String file, String token) {
		String result = null;
		String address = m_address;
		init();
		if (!SystemSetting.isLANPortActive() && SystemConstraint.checkRunningEmbedded()) {
			return result;
		}
		// Creating the list here is what switches the loop below into collect-all mode.
		if (null == token) {
			m_lines = new PVector();
		}
		if (null != file && file.length() > 0) {
			address += file;
		}
		try {
			HttpURLConnection connection =
				(HttpURLConnection) new URL(address).openConnection();
			if (null != connection) {
				connection.setUseCaches(false);
				connection.setDoInput(true);
				BufferedReader br =
					new BufferedReader(
						new InputStreamReader(connection.getInputStream()));
				// Reading ends at end of stream or once a match produced a result, even an empty
				// string, since only null keeps the loop going.
				for (String thisLine =
					br.readLine(); null != thisLine && null == result; thisLine =
					br.readLine()) {
					if (thisLine.length() > 0) {
						if (null != m_lines) {
							m_lines.add(thisLine);
						} else {
							int index = thisLine.indexOf(token);
							if (index >= 0) {
								String next =
									thisLine.substring(index + token.length());
								result = getFirstToken(next);
							}
						}
					}
				}
				br.close();
				connection.disconnect();
			}
		} catch (Exception e) {
		}
		return result;
	}

	// Returns the trimmed text before the first HTML tag or line end.
	protected String getFirstToken(String data) {
		String result = "";
		if (null != data && data.length() > 0) {
			boolean found = false;
			int index;
			for (index = 0; index < data.length() && !found; index++) {
				if (HTML_DONE_CHAR.indexOf(data.charAt(index)) != -1) {
					found = true;
				}
			}
			// The loop's last increment leaves index one past the terminator, so it is stepped
			// back: in "72F<br>" the '<' at 3 gives index 4, then 3, and "72F". With no terminator
			// index equals the length and the whole trimmed string is kept.
			if (found && index > 1) {
				index--;
			}
			result = data.substring(0, index).trim();
		}
		return result;
	}

	/**
	 * Fetches the quote file for one symbol and splits its first line into fields by turning
	 * commas into spaces before NotificationToParse reads it; returns null for a null symbol or
	 * when nothing was read.
	 */
	private String[] getStockPrice(String stockSymbol) {
		String[] result = null;
		if (null != stockSymbol) {
			String stock =
				STOCK_PAGE_A + stockSymbol + STOCK_PAGE_B;
			m_address = STOCK_URL;
			get(stock, null);
			if (null != m_lines) {
				if (m_lines.size() > 0) {
					if (stock.length() > 0) {
						String thisLine = m_lines.elementAt(0).toString();
						NotificationToParse parser =
							new NotificationToParse(
								thisLine.replace(',', ' ').getBytes());
						result = parser.getArray();
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds "name price change percent", using the quoted symbol when no name is given; returns
	 * the symbol followed by the unknown marker when the quote is missing or has too few fields.
	 */
	public String getStockTicker(String symbol, String name) {
		String result = symbol + UNKNOWN_VALUE;
		String[] data = getStockPrice(symbol);
		if (null != data && data.length > STOCK_INDEX_MIN_REQUIRED) {
			double prevPrice = 0.00;
			String first = data[STOCK_INDEX_SYMBOL];
			if (null != name && name.length() > 0) {
				first = name;
			}
			first += (" " + data[STOCK_INDEX_PRICE] + " ");
			// An exponent in the change field shows as 0.0 and leaves prevPrice at zero, so the
			// percentage becomes "0.00%"; the -999999 prefix below likewise shows "-" with
			// "0.00%".
			if (data[STOCK_INDEX_CHANGE_PRICE].indexOf('e') != -1) {
				result = first + "0.0";
			} else if (data[STOCK_INDEX_CHANGE_PRICE].startsWith("-999999")) {
				result = first + STOCK_UNKNOWN_VALUE;
			} else {
				// Longer values are cut to six characters both for display and for the arithmetic.
				if (data[STOCK_INDEX_CHANGE_PRICE].length() > 6) {
					String hack = data[STOCK_INDEX_CHANGE_PRICE].substring(0, 6);
					result = first + hack;
					prevPrice = Math.atof(hack);
				} else {
					result = first + data[STOCK_INDEX_CHANGE_PRICE];
					prevPrice = Math.atof(data[STOCK_INDEX_CHANGE_PRICE]);
				}
			}
			result += " ";
			if (prevPrice == 0.00) {
				result += "0.00%";
			} else {
				double curPrice = Math.atof(data[STOCK_INDEX_PRICE]);
				double diff = curPrice - prevPrice;
				if (diff != 0.00) {
					// With price 10.00 and change field 0.50, diff is 9.5 and percent is 0.5 / 9.5
					// * 100, printed as "+5.26%", so the result is "ABC 10.00 0.50 +5.26%".
					double percent = ((prevPrice / diff) * 100.0);
					PrintfFormat pf = new PrintfFormat("%3.2f%%");
					if (percent >= 0.00) {
						result += "+" + pf.sprintf(percent);
					} else {
						result += pf.sprintf(percent);
					}
				} else {
					result += "-";
				}
			}
		}
		return result;
	}

	/**
	 * Labels the reading with the city when one is given, else with the country with underscores
	 * shown as spaces. Only the second site is queried, with spaces and underscores turned into
	 * '+', so "New_York" is shown as "New York" and sent as "New+York". A failed fetch shows "New
	 * York: -?-".
	 */
	public String getCurrentTemperature(String country, String city) {
		String result = null;
		String title = null;
		if (null != city && city.length() > 0) {
			title = city;
		} else {
			title = country.replace('_', ' ');
		}
		String data =
			getCurrentTemperatureSiteB(
				country.replace(' ', '+').replace('_', '+'));
		if (null == data) {
			data = UNKNOWN_VALUE;
		}
		result = title + ": " + data;
		return result;
	}

	/**
	 * Keeps the text around an entity and drops the entity itself: "72&deg;F" becomes "72" plus
	 * "F", giving "72F". Results of five characters or fewer, or with no '&', give null.
	 */
	protected String getCurrentTemperatureSiteA(String Location) {
		String result = null;
		String loc = null;
		m_address = WEATHER_URL_A;
		loc = WEATHER_PAGE_A + Location;
		String data = get(loc, WEATHER_TOKEN_A);
		if (null != data && data.length() > 5) {
			int index = data.indexOf('&');
			if (index != -1) {
				result = data.substring(0, index);
				index = data.indexOf(';');
				if (index != -1) {
					result += data.substring(index + 1);
				}
			}
		}
		return result;
	}

	/**
	 * A match shorter than five characters counts as no reading and gives null.
	 */
	protected String getCurrentTemperatureSiteB(String country) {
		String result = null;
		m_address = WEATHER_URL_B;
		result = get(WEATHER_PAGE_B + country, WEATHER_TOKEN_B);
		if (null != result && result.length() < 5) {
			result = null;
		}
		return result;
	}

	/**
	 * Same length rule as the second site, against the third site with the given code appended to
	 * its query.
	 */
	protected String getCurrentTemperatureSiteC(String zipcode) {
		String result = null;
		m_address = WEATHER_URL_C;
		result =
			get(WEATHER_PAGE_C + zipcode, WEATHER_TOKEN_C);
		if (null != result && result.length() < 5) {
			result = null;
		}
		return result;
	}

	public String getTime(int adjust, String name) {
		String result = "";
		Calendar now = PCalendar.getCalendar();
		// The hour offset is clamped to the range -24 to 24, so 30 acts as 24 and -40 as -24.
		adjust = java.lang.Math.max(java.lang.Math.min(adjust, 24), -24);
		if (null != name && name.length() > 0) {
			result += name + " ";
		}
		if (adjust != 0) {
			now.add(Calendar.HOUR, adjust);
		}
		result += PCalendar.getCalendarString(now);
		return result;
	}

	/**
	 * An empty or null first code gives "-". A three-letter first code is joined with the first
	 * three letters of the second, and the rate is field one of the first quote line. It stays "-"
	 * when that line has fewer than three fields.
	 */
	public String getCurrencyRates(String currencyA, String currencyB) {
		String result = null;
		String rate = STOCK_UNKNOWN_VALUE;
		if (null != currencyA && currencyA.length() != 0) {
			String currency = currencyA;
			if ((currencyA.length() == 3) && (null != currencyB)
				&& (currencyB.length() >= 3)) {
				currency += currencyB.substring(0, 3);
			}
			m_address = CURRENCY_RATE_URL_A + currency + CURRENCY_RATE_URL_B;
			// Only a six-character pair is fetched; any other length, such as a lone "USD", gives
			// null.
			if (null != currency && currency.length() == 6) {
				get(null, null);
				if (null != m_lines && m_lines.size() > 0) {
					String thisLine = m_lines.elementAt(0).toString();
					NotificationToParse parser =
						new NotificationToParse(
							thisLine.replace(',', ' ').getBytes());
					String[] data = parser.getArray();
					if (null != data && data.length > 2) {
						if (null != data[1]) {
							rate = data[1];
						}
					}
				}
				// E.g. "1 USD to 0.91 EUR".
				result =
					"1 " + currency.substring(0, 3) + " to " + rate + " "
						+ currency.substring(3);
			}
		} else {
			result = rate;
		}
		return result;
	}

	/**
	 * Any days value other than 15 selects the 30-year row.
	 */
	public String getMortgageRates(int days) {
		String result = null;
		int year = 30;

		String Token = null;
		m_address = MORTAGE_RATE_URL_A;
		if (days == 15) {
			Token = MORTAGE_RATE_15Y;
			year = 15;
		} else {
			Token = MORTAGE_RATE_30Y;
			year = 30;
		}
		result = get(null, Token);
		// A one-character result counts as no rate; a null result gets the label with the
		// unknown marker.
		if (null != result && result.length() < 2) {
			result = null;
		} else {
			result = year + " Yr Mortgage " + ((null == result) ? UNKNOWN_VALUE : result);
		}
		return result;
	}

	/**
	 * Reads the whole feed from the given address and returns one text per item, each as "title:
	 * description" with HTML references decoded. An exception on a line is caught and that line's
	 * work is skipped. Input of four characters or fewer gives an empty list.
	 */
	public final PVector getRSSData(String inHTML) {
		PVector result = new PVector();
		if (null != inHTML && inHTML.length() > 4) {
			m_address = inHTML.trim();
			String Token = null;
			get(null, Token);
			if (null != m_lines && m_lines.size() > 0) {
				int Maximum = m_lines.size();
				String[] customTokens = {
					"<title>",
					"<description>",
					"</a>",
					"<rss version"
				};
				String[] customEndTokens = {"</title>", "</description>", "</p>"};
				String thisValue = null;
				String thisTitle = null;
				boolean getLink = false;
				int iDataChunk = 0;
				for (int i = 0; i < Maximum; i++) {
					String thisLine = m_lines.toString(i);
					try {
						if (null != thisLine && thisLine.length() > 0) {
							if (thisLine.indexOf(customTokens[0]) >= 0) {
								// the first title belongs to the channel, not to an item
								if (iDataChunk > 0) {
									// Titles may span lines, so following lines are appended until
									// the closing tag appears.
									if (thisLine.indexOf(customEndTokens[0]) < 0) {
										while (thisLine.indexOf(customEndTokens[0]) < 0) {
											i++;
											thisLine += m_lines.toString(i);
										}
									}
									thisTitle =
										thisLine.substring(thisLine.indexOf(customTokens[0])
											+ customTokens[0].length(), thisLine.indexOf(customEndTokens[0]));
								}
								iDataChunk++;
							} else {
								// A description start sets getLink so that following lines are
								// gathered until the closing tag; if the tag closes on the same
								// line the value is complete at once.
								int Index = thisLine.indexOf(customTokens[1]);
								if (Index != -1) {
									thisLine = thisLine.substring(Index);
									getLink = true;
									if (thisLine.length() > customTokens[1].length()) {
										thisValue =
											thisLine.substring(customTokens[1].length());
										if (thisValue.indexOf(customEndTokens[1]) != -1) {
											thisValue =
												thisValue.substring(0, thisValue
													.indexOf(customEndTokens[1]));
											getLink = false;
										}
										// A trailing space is kept so the next gathered line joins
										// with a separating space.
										if (thisValue.charAt(thisValue.length() - 1) == ' ') {
										} else {
											thisValue += ' ';
										}
										// Clearing the line stops the continuation checks below
										// from adding its text a second time.
										thisLine = null;
									} else {
										thisValue = "";
										thisLine = null;
									}
								}
								// A continuation line holding the closing tag adds only the text
								// before it and ends the item.
								if (null != thisLine
									&& thisLine.indexOf(customEndTokens[1]) != -1) {
									String l =
										thisLine.substring(0, thisLine
											.indexOf(customEndTokens[1]));
									thisValue += l;
									getLink = false;
								}
								if (getLink && null != thisLine && thisLine.length() > 0) {
									if (thisLine.charAt(thisLine.length() - 1) == ' ') {
										thisValue += thisLine;
									} else {
										thisValue += thisLine + ' ';
									}
								}
								if (!getLink) {
									if (null != thisValue && thisValue.length() > 0) {
										// For CDATA content the text between the first link end
										// and the paragraph end is used, or just the title when
										// there is no link.
										if (thisValue.indexOf("CDATA") >= 0) {
											if (thisValue.indexOf(customTokens[2]) >= 0) {
												thisValue =
													thisTitle + ": "
														+ thisValue.substring(thisValue
															.indexOf(customTokens[2])
															+ customTokens[2].length(), thisValue
															.indexOf(customEndTokens[2]));
											} else {
												thisValue = thisTitle;
											}
										} else {
											if (null != thisTitle && thisTitle.length() > 0) {
												thisValue = thisTitle + ": " + thisValue;
											}
										}
										thisValue = thisValue.replace('\n', ' ');
										thisValue = thisValue.replace('\r', ' ');
										thisValue = thisValue.replace('\t', ' ');
										result.add(replaceHTMLCode(thisValue.trim()));
										thisValue = null;
									} else {
										thisValue = null;
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
			// The page lines are released after parsing so they are not kept between calls.
			if (null != m_lines) {
				m_lines.removeAllElements();
				m_lines = null;
			}
		}
		return result;
	}

	public void getLocationBasedonIP() {
	}

	// Replaces HTML character references; numeric ones are resolved up to two nested levels.
	public final static synchronized String replaceHTMLCode(String inText) {
		// Only characters after an '&' are buffered as a pending reference; a ';' (char 59) closes it,
		// and the scan may run on up to seven more characters to a second ';' so doubled forms such as
		// "&amp;#151;" reach findSpecialTag as one tag.
		String result = inText;
		if (result.indexOf(START_REPLACEMENT_CHAR) != -1) {
			char[] dataBytes = inText.toCharArray();
			int length = dataBytes.length;
			int space = -1;
			StringBuffer sb = new StringBuffer(length / 8 * 7);
			char c = 0;
			int loop = 0;
			for (loop = 0; loop < length; loop++) {
				c = dataBytes[loop];
				if (c == START_REPLACEMENT_CHAR) {
					// A second '&' before any ';' flushes the earlier pending text unchanged and
					// starts a new reference.
					if (space != -1) {
						sb.append(dataBytes, space, loop - space);
					}
					space = loop;
				} else if (space != -1) {
					if (dataBytes[loop] == 59) {
						for (int j = loop + 1; j < length; j++) {
							if (dataBytes[j] == 59) {
								if (j + 1 <= length) {
									loop = j;
								} else {
									loop = length;
								}
								break;
							}
							if (j == (loop + 7)) {
								break;
							}
						}
						// The tag spans from the '&' through the chosen ';', e.g. "&amp;" in "A
						// &amp; B", which findSpecialTag turns into "&" for "A & B".
						String special = findSpecialTag(new String(dataBytes,
							space, loop - space + 1));
						// A tag findSpecialTag does not know returns null, so the whole reference
						// is left out of the output.
						if (null != special && special.length() > 0) {
							sb.append(special);
						}
						// An '&' with no later ';' is kept as plain text together with everything
						// after it, appended once the scan ends.
						space = -1;
					}
				} else {
					sb.append(dataBytes[loop]);
				}
			}
			if (space != -1) {
				sb.append(dataBytes, space, length - space);
			}
			result = sb.toString();
			if (result.indexOf("&#") != -1) {
				// The static counter limits nesting to two extra passes, so "&amp;#38;#38;"
				// resolves at most twice; the method is synchronized because the counter is shared
				// by every caller.
				if (ms_recursiveReplaceHTMLCount < 2) {
					ms_recursiveReplaceHTMLCount++;
					result = replaceHTMLCode(result);
					ms_recursiveReplaceHTMLCount =
						java.lang.Math.max(0, ms_recursiveReplaceHTMLCount - 1);
				}
			}
		}
		return result;
	}

	/**
	 * Maps a whole reference, '&' through ';', to replacement text, or null when it is unknown or
	 * shorter than three characters; matching ignores case and surrounding spaces.
	 */
	public final static String findSpecialTag(String Tag) {
		String result = null;
		if (null != Tag && Tag.length() > 2) {
			String c = Tag.toLowerCase().trim();
			if ("&quot;".equals(c)) {
				result = "'";
			} else if ("&amp;".equals(c)) {
				result = "&";
			} else if ("&amp;&amp;".equals(c)) {
				result = "&";
			} else if ("&amp;nbsp;".equals(c)) {
				result = " ";
			} else if ("&amp;#151;".equals(c)) {
				result = "-- ";
			} else if (c.startsWith("&#")) {
				int iNumber = 0;
				if (c.startsWith("&#x") || c.startsWith("&#0x")) {
					// Hex digits are read right to left from the character before the last, which
					// skips the closing ';'; the loop stops at the 'x', so "&#x41;" gives 1 + 4*16
					// = 65.
					int Count = c.length() - 2;
					long lHexBase = 1;
					for (int spStart = Count; spStart > 0; spStart--) {
						char ch = c.charAt(spStart);
						if (ch == 'x') {
							break;
						} else {
							iNumber += (Math.atoi(ch) * lHexBase);
							lHexBase *= 16;
						}
					}
				} else {
					// Decimal form drops "&#" and the ';', so "&#65;" gives 65.
					iNumber =
						Math.atoi(c.substring(2).replace(';', ' ').trim());
				}
				// Codes from 1 to 253 outside 130 to 159 become that character directly, so 65
				// gives "A"; other codes go through the table below, e.g. 8217 gives "'", and
				// codes not listed give null.
				if (iNumber > 0 && iNumber < 254 && (iNumber <= 129 || iNumber >= 160)) {
					result = "" + ((char) iNumber);
				} else if (iNumber > 0) {
					switch (iNumber) {
						case 130:
						case 8218:
							result = ",";
							break;
						case 139:
						case 8249:
							result = "<";
							break;
						case 146:
						case 147:
						case 8216:
						case 8217:
							result = "'";
							break;
						case 150:
						case 151:
						case 8211:
						case 8212:
							result = "-";
							break;
						case 155:
						case 8250:
							result = ">";
							break;
						case 8220:
						case 8221:
						case 8222:
							result = "\"";
							break;
						default:
							break;
					}
				}
			}
		}
		return result;
	}

	public final static Color getStockColor(boolean isPositive) {
		return ((isPositive) ? Color.green : Color.red);
	}

	/**
	 * Colors a ticker line by the sign of its second-to-last token, which in getStockTicker output
	 * is the change value: "ABC 10.00 0.50 +5.26%" is green. A zero change or fewer than three
	 * tokens leaves white.
	 */
	public final static Color getStockColor(String Item) {
		Color result = Color.white;
		String[] values = BigBadMama.getTokens(Item, null);
		if (values.length > 2) {
			float num =
				Math.atof(values[values.length - 2]);
			if (num > 0.00f) {
				result = Color.green;
			} else if (num < 0.00f) {
				result = Color.red;
			}
		}
		return result;
	}

	/**
	 * Fetches the status page and returns the line at the given index among its non-empty lines,
	 * or null when the fetch read nothing or the index is past the end.
	 */
	public final String getRallavexSqaStatus(int index) {
		String result = null;
		m_address = VSX_STATUS_WEBSTATUS;
		get(null, null);
		if (null != m_lines && index < m_lines.size()) {
			result = m_lines.toString(index);
		}
		return result;
	}

	/**
	 * Alternates white for even indexes and orange for odd ones.
	 */
	public final static Color getDefaultColor(int index) {
		Color result = Color.white;
		if (index % 2 != 0) {
			result = Color.orange;
		}
		return result;
	}

	public final static PVector parseWebData(String strData) {
		PVector result = null;
		if (null != strData && strData.length() > 1) {
			if (strData.charAt(0) == PARSE_USER_DATA_TOKEN.charAt(0)) {
				StringTokenizer tokenizer =
					new StringTokenizer(strData, PARSE_USER_DATA_TOKEN);
				int Count = tokenizer.countTokens();
				if (Count > 0) {
					String[] symbols = new String[Count];
					String[] names = new String[Count];
					String[] descriptions = new String[Count];
					int index = 0;
					while (tokenizer.hasMoreElements()) {
						StringTokenizer parser =
							new StringTokenizer(tokenizer.nextToken());
						// A segment of one word is skipped and leaves a null slot at the end of
						// each array.
						if (parser.countTokens() > 1) {
							symbols[index] = parser.nextToken().toUpperCase();
							names[index] = parser.nextToken().toUpperCase();
							descriptions[index] = null;
							while (parser.hasMoreElements()) {
								if (null == descriptions[index]) {
									descriptions[index] = parser.nextToken();
								} else {
									descriptions[index] += " " + parser.nextToken();
								}
							}
							index++;
						}
					}
					result = new PVector();
					result.add(symbols);
					result.add(names);
					result.add(descriptions);
				}
			}
		}
		return result;
	}

	public final static String[] fetchWebData(PVector WebData) {
		return fetchWebData(WebData, null);
	}

	/**
	 * Expects the three arrays built by parseWebData and runs one lookup per entry on a single
	 * page object. Weather takes item as country and description as city; time takes the item as
	 * an hour offset; mortgage takes it as a term; status takes it as a line index; currency takes
	 * item and description as the two codes.
	 */
	public final static String[] fetchWebData(PVector WebData, String[] oldData) {
		String[] result = null;
		if (null != WebData && WebData.size() > 0) {
			if (WebData.size() == 3) {
				WebPageData page = new WebPageData();
				String[] types = (String[]) WebData.get(0);
				String[] items = (String[]) WebData.get(1);
				String[] descriptions = (String[]) WebData.get(2);
				int count = types.length;
				// An old array of matching length is updated in place, so earlier values survive a
				// failed lookup.
				if (null != oldData && oldData.length == count) {
					result = oldData;
				} else {
					result = new String[count];
				}
				for (int i = 0; i < count; i++) {
					String temp = null;
					// Entries with no type, such as the null slots left by skipped segments,
					// become empty strings.
					if (null != types[i] && types[i].length() > 0) {
						switch (types[i].charAt(0)) {
							case TOKEN_STOCK :
							default :
								temp =
									page.getStockTicker(items[i], descriptions[i]);
								break;

							case TOKEN_WEATHER :
								temp =
									page.getCurrentTemperature(items[i], descriptions[i]);
								break;

							case TOKEN_TIME :
								int adjust = Math.atoi(items[i]);
								temp = page.getTime(adjust, descriptions[i]);
								break;

							case TOKEN_MORTAGE :
								temp =
									page
										.getMortgageRates(Math.atoi(items[i]));
								break;

							case TOKEN_CURRENCY :
								temp = page.getCurrencyRates(items[i], descriptions[i]);
								break;
							case TOKEN_SQA_STATUS :
								temp =
									page
										.getRallavexSqaStatus(Math.atoi(items[i]));
								break;
						}
						// keep the previous value when the new one is unknown
						if (result[i] == null) {
							result[i] = temp;
						} else {
							if (null != temp && temp.indexOf(UNKNOWN_VALUE) == -1) {
								result[i] = temp;
							}
						}
					} else {
						result[i] = "";
					}
				}
			}
		}
		return result;
	}

	/**
	 * Adds up element lengths until the running total reaches the limit. If it has passed the
	 * limit, every element after the one that crossed it is removed. Lengths 4, 5, 6 with limit 8
	 * reach 9 at the second element, so the third is removed and 9 is returned. A total exactly
	 * equal to the limit removes nothing.
	 */
	public int limitText(PVector text, int limit) {
		int result = 0;
		if (null != text && text.size() > 0) {
			int count = text.size();
			int total = 0;
			int i = 0;
			for (i = 0; i < count && total < limit; i++) {
				String line = null;
				Object object = text.get(i);
				if (null != object) {
					line = object.toString();
				}
				if (null != line) {
					total += line.length();
				}
			}
			if (total > limit) {
				if (i < count) {
					while (i < text.size()) {
						text.removeElementAt(i);
					}
				}
			}
			result = total;
		}
		return result;
	}
}
