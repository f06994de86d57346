/*
 * Holds an event number and its parameter array, built from the raw values, from a number plus an
 * encoded parameter string, or from one string carrying both. Parameters are encoded as a sequence
 * of "type, one separator char, data, '|'" entries, and their data may use '+' and %XX escapes,
 * which decodeData undoes. Number format errors while decoding become InstantiationException in
 * the constructors.
 */
package rallavex.nativeaccess;

import rallavex.util.trace.Trace;

public final class DispatchDefaultData
{
  int m_n;

  Object[] m_p;

  public DispatchDefaultData(int n, Object[] p)
  {
    m_n = n;
    m_p = p;
  }

  public DispatchDefaultData(int n, String p) throws InstantiationException
  {
    m_n = n;
    try
    {
      m_p = decodeParams(p);
    }
    catch (NumberFormatException nfe)
    {
      throw new InstantiationException(nfe.getMessage());
    }
  }

  /**
   * The first five characters (or the whole string, if shorter) are the event number, so
   * "12345i:7|" gives 12345 and one Integer 7.
   */
  public DispatchDefaultData(String n) throws InstantiationException
  {
    if (null != n)
    {
      int len = n.length();
      if (len > 5)
      {
        len = 5;
      }
      try
      {
        m_n = Integer.parseInt(n.substring(0, len));
      }
      catch (NumberFormatException nfe)
      {
        throw new InstantiationException("Bad cmdID!");
      }
      String p = n.substring(len);
      // An empty remainder gives null parameters, while decodeParams on text without any '|' would
      // give an empty array.
      if (p.length() == 0)
      {
        m_p = null;
      }
      else
      {
        p = p.trim();
        try
        {
          m_p = decodeParams(p);
        }
        catch (NumberFormatException nfe)
        {
          throw new InstantiationException(nfe.getMessage());
        }
      }
    }
    else
    {
      throw new InstantiationException("Unspecified cmdID!");
    }
  }

  /**
   * Each '|' ends one argument, so "i:42|B:T|" counts two: the type is char 0, data starts at char
   * 2, giving Integer 42, then data "T" gives Boolean true.
   */
  public static Object[] decodeParams(String pd)
  {
    Object[] rc = null;
    int pc = 0;
    if (null != pd)
    {
      // How many arguments are there?
      for (int i = 0; i < pd.length(); i++)
      {
        if (pd.charAt(i) == '|')
        {
          pc++;
        }
      }
      int i = 0;
      try
      {
        rc = new Object[pc];
        for (i = 0; i < pc; i++)
        {
          char c = pd.charAt(0);
          String data = pd.substring(2, pd.indexOf('|'));
          // After the final '|' nothing follows, so pd is left as is; the loop ends because the
          // count is used up.
          if (pd.indexOf('|') + 1 < pd.length())
          {
            pd = pd.substring(pd.indexOf('|') + 1);
          }
          // An unknown type letter leaves that slot null.
          switch (c)
          {
            case 'b':
              rc[i] = new Byte((byte)(Integer.parseInt(data)));
              break;
            case 's':
              rc[i] = new Short((short)(Integer.parseInt(data)));
              break;
            case 'i':
              rc[i] = new Integer(Integer.parseInt(data));
              break;
            case 'B':
              if (data.charAt(0) == 'T')
                rc[i] = new Boolean(true);
              else
                rc[i] = new Boolean(false);
              break;
            case 'a':
              rc[i] = decodeData(data).getBytes();
              break;
          }
        }
      }
      catch (NumberFormatException nfe)
      {
        // Reports the 1-based position of the argument whose number failed to parse.
        throw new NumberFormatException("Bad encoding for argument " + (i + 1));
      }
    }
    return rc;
  }

  /**
   * '+' becomes a space and %XX becomes the character with that hex code, so "a%41+b" gives "aA
   * b".
   */
  public static String decodeData(final String n)
  {
    StringBuffer sb = new StringBuffer(n.length());
    String s = n.replace('+', ' ');
    char c;
    int i = 0;
    final int endPoint = s.length();
    while (i < endPoint)
    {
      c = s.charAt(i);
      switch (c)
      {
        case '%':
        {
          // The two chars after '%' are hex digits.
          if (i + 2 < endPoint)
          {
            i++;
            sb.append((char)Integer.parseInt(s.substring(i, i + 2), 16));
            i += 2;
          }
          else
          {
            // Fail on bad input.
            Trace.traceWarning("malformed string in decodeData");
            Trace.traceWarning("bad Input: " + s);
            Trace.traceWarning("Data tossed!!!!");
            // Malformed input discards everything decoded so far and returns an empty string.
            sb.setLength(0);
            i = endPoint;
          }
          break;
        }
        case '+':
        {
          sb.append(' ');
          i++;
          break;
        }
        default:
        {
          sb.append(c);
          i++;
          break;
        }
      }
    }
    return sb.toString();
  }
}
