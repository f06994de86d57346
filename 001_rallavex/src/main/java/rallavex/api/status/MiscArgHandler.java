package rallavex.api.status;

// anything that is a argument ie 'quote.Hello World' goes here.
final class MiscArgHandler extends DefaultHandler
{
    /**
     * Splits "tag.arg"; the tag is lowercased but the argument keeps its case, so "QUOTE.Hi" gives
     * "\"Hi\"".
     */
    public String getValue(String sTag)
    {
        String sOut = "";
        int iFirst = sTag.indexOf('.');
        // With no dot, or a leading dot, the whole input is the tag and the argument stays empty.
        if(iFirst > 0)
        {
            if(iFirst + 1 < sTag.length())
                sOut = sTag.substring(iFirst + 1);

            sTag = sTag.substring(0, iFirst);
            sTag = sTag.toLowerCase();
        }

        // at this point:
        //   variable name = sTag;
        //   variable arg = sOut.

        int iLength = sOut.length();
        if(sTag.equals("quote"))
        {
            if(iLength <= 0)
            {
                sOut = "\"\""; // return two ""s for the empty string;
            }
            else if(sOut.charAt(0) != '"' && sOut.charAt(iLength - 1) != '"')
            {
                sOut = '"'+ sOut + '"' ;
            }
        }
        else if(sTag.equals("quoteif"))
        {
            if(iLength <= 0)
            {
                sOut = "\"\""; // return two ""s for the empty string;
            }
            else if(sOut.charAt(0) != '"' && sOut.charAt(iLength - 1) != '"'
                && sOut.indexOf(' ') >= 0)
            {
                sOut = '"'+ sOut + '"' ;
            }
        }

        return sOut;

    }

}
