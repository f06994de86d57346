/*
 * Presents multi-valued configuration variables as single delimited strings and parses such
 * strings back. get joins the scheduler tasks with '|' for "schedulestranslated", and joins a
 * choice list with '~' for "speedstranslated" or for names of the form "<choice>_<suffix>".
 * onChange splits these strings again, stores the parts through the manager and posts update
 * messages. set stores nothing, so values for these names take effect only in onChange.
 */
package rallavex.configuration;

import java.util.StringTokenizer;

import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.PVector;

final class ConfigMultiLineHandler extends ConfigDefaultItem
{
   /**
    * Ignores the value and reports success; onChange does the real update.
    */
   public boolean set(String sConfigVar, String sValue)
   {
      return true;
   } // end set() method

   public String get(String sConfigVar, boolean bMultiConfigVar)
   {
      String sValue = "";

      // Example: stored tasks "a" and "b" give "a|b"; a missing or empty vector leaves the result
      // "".
      if (sConfigVar.equals("schedulestranslated"))
      {
         PVector pv = getManager().getMultiConfigVar("schedulertask");
         if (null != pv)
         {
            for (int d=0; d < pv.size(); d++)
               if (d == 0)
                  sValue = pv.toString(d);
               else
                  sValue = sValue + '|' + pv.toString(d);
         }
      }
      else // check for choice option variables
      {
         String strChoiceOptionNoName = null;

         // Name mapping: "speedstranslated" becomes "speeds", and "x_y" becomes "x", the text
         // before the last underscore. A name with no underscore, or with one only at position 0,
         // maps to no choice and returns "".
         if (sConfigVar.equalsIgnoreCase("speedstranslated"))
            strChoiceOptionNoName = "speeds";
         else
         {
            int location = sConfigVar.lastIndexOf('_');
            if (location > 0)
               strChoiceOptionNoName = sConfigVar.substring(0, location);
         }

         if (null != strChoiceOptionNoName)
         {
            PVector pvChoices = ConfigurationChoice.getChoices(strChoiceOptionNoName);
            if (null != pvChoices)
            {
               // Choices are joined with '~'; for example "p", "q" and "r" give "p~q~r".
               for (int d=0; d < pvChoices.size(); d++)
               {
                  if (d == 0)
                     sValue = pvChoices.toString(d);
                  else
                     sValue = sValue + '~' + pvChoices.toString(d);
               }
            }

         }
      }

      return sValue;
   }


   public boolean onChange(String sConfigVar, String sValue, IConfigUserFeedback iUserFeedback)
   {
      boolean bResult = true;

      if (null != sConfigVar)
      {
         if (sConfigVar.length() > 0)
         {

            // Removes every '<' and '>' from each stored task, for example "<a>b" becomes "ab". It
            // writes the cleaned vector back and posts UPDATE_SCHEDULER.
            if (sConfigVar.equals("schedulertask"))
            {
               // Strip '<' and '>' from every scheduler task
               PVector pv = ConfigurationManager.getInstance().getMultiConfigVar(sConfigVar);
               PVector nv = new PVector();
               int d = 0;
               for (d=0; d < pv.size(); d++)
               {
                  String tmp = (String)pv.get(d);
                  String newString = "";
                  for (int i = 0; i < tmp.length(); i++)
                  {
                     if ((tmp.charAt(i) != '<') && (tmp.charAt(i) != '>'))
                        newString+=tmp.charAt(i);
                  }
                  nv.add(d,newString);
               }
               ConfigurationManager.getInstance().setMultiConfigVar(sConfigVar, nv);
               Message cMsg = MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "UPDATE_SCHEDULER");
               MessageRegistrar.getInstance().post(cMsg);
            }

            if (sConfigVar.equals("schedulestranslated"))
            {
               // StringTokenizer drops empty tokens, so "a||b" yields two tasks. An empty or
               // all-delimiter value leaves the stored tasks untouched, because the store and the
               // message happen only when at least one token exists.
               StringTokenizer st = new StringTokenizer(sValue, "|\n\r"); // scheduler tasks are separated by a pipe
               PVector pv = new PVector(32);

               while (st.hasMoreTokens())
                  pv.add(st.nextToken());

               if (pv.size() > 0)
               {
                  getManager().setMultiConfigVar("schedulertask", pv);
                  MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.VARIABLE, MessageConstants.VARIABLE_UPDATE, "UPDATE_SCHEDULER"));
               }
            }

            else
            {
               // "schedulertask" also reaches this branch, but it has no underscore, so nothing
               // more happens for it.
               String strChoiceOptionNoName = null;

               if (sConfigVar.equalsIgnoreCase("speedstranslated"))
               {
                  strChoiceOptionNoName = "speeds";
               }
               else
               {
                  int location = sConfigVar.lastIndexOf('_');
                  if (location > 0)
                     strChoiceOptionNoName = sConfigVar.substring(0, location);
               }

               if (null != strChoiceOptionNoName)
               {
                  // Splits on '~', CR and LF. "speeds" goes through handleSpeedChoice, and any
                  // other choice is stored directly, followed by a choice update message. An empty
                  // value changes nothing.
                  StringTokenizer st = new StringTokenizer(sValue, "~\n\r"); // generic choices are separated by a tilde
                  PVector pv = new PVector(32);

                  while (st.hasMoreTokens())
                     pv.add(st.nextToken());

                  if (pv.size() > 0)
                  {
                     if (strChoiceOptionNoName.equalsIgnoreCase("speeds"))
                        getManager().handleSpeedChoice(pv);
                     else
                        getManager().setMultiConfigVar(strChoiceOptionNoName, pv);

                     getManager().postChoiceUpdateMsg(strChoiceOptionNoName);
                  }
               }
            }
         } // end sConfigVar non-null positive-length block
      } // end sConfigVar non-null block

      // Always true; input that cannot be parsed is simply ignored.
      return bResult;
   }
}
