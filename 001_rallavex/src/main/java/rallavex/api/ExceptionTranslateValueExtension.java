package rallavex.api;

/**
 * Thrown when evaluating an expression that includes an extension
 * of the form NAME.VALUE
 *   (NAME in {transparam|transresult|transparamifexist|transresultifexist|transvalue})
 */
public final class ExceptionTranslateValueExtension extends RuntimeException
{
   static final long serialVersionUID = 1L;
   private String m_sVarName = null;
   public ExceptionTranslateValueExtension(String sToTranslate)
   {
      m_sVarName = sToTranslate;
   }

   /**
    * Assumes param sToTranslate passed on ctor
    * is in the format *.*
    * @param sCommand name of command being handled
    * @param xlator the command processor
    * @return string - value evaluated (as the value of) the embedded expression
    */
   public String getTranslatedValue(String sCommand,
                                    IValueTranslator xlator)
   {
      String sRet = null;
      String sExpression = null;
      String sValue = null;
      if (null != m_sVarName)
      {
         int iDotPos = m_sVarName.indexOf('.');
         // Splits at the first dot; a leading dot, a trailing dot or no dot yields null.
         if (   (iDotPos > 0)
            &&  ((iDotPos+1) < m_sVarName.length()))
         {
            sValue = m_sVarName.substring(iDotPos+1);
            sExpression = m_sVarName.substring(0, iDotPos);
         }
      }
      // A null translator, malformed input or an unrecognized NAME returns null.
      if (   (null != xlator)
          && (null != sExpression)
          && (null != sValue)
          && (sValue.length() > 0))
      {                  
         if (sExpression.equalsIgnoreCase("transparam"))
         {
            sRet = xlator.translateParam(sCommand, sValue);
         }
         else if (sExpression.equalsIgnoreCase("transresult"))
         {
            sRet = xlator.translateResult(sCommand, sValue);
         }
         else if (sExpression.equalsIgnoreCase("transparamifexist"))
         {
            sRet = xlator.translateParam(sCommand, sValue);
            if (null == sRet)
            {
               sRet = sValue;
            }
         }
         else if (sExpression.equalsIgnoreCase("transresultifexist"))
         {
            sRet = xlator.translateResult(sCommand, sValue);
            if (null == sRet)
            {
               sRet = sValue;
            }
         }
         else if (sExpression.equalsIgnoreCase("transvalue"))
         {
            sRet = APIUtils.evalExpression(sValue);
         }
      }
      return sRet;   
   }  // end getTranslatedValue

}
