/*
 * Exception carrying an undefined status variable name and argument, which toString renders as
 * "error: status:NAME argument:ARG undefined".
 */
package rallavex.api;

/**
 * Exception thrown when a parameter undefined
 */
public final class ExceptionParamUndefined extends RuntimeException
{
   static final long serialVersionUID = 1L;

   private String m_sVar = null;
   private String m_sArg = null;
   public ExceptionParamUndefined(String sVar, String sArg)
   {
      m_sVar = sVar;
      m_sArg = sArg;
   }

   public String toString()
   {
      StringBuffer sMsg = new StringBuffer(40);
      sMsg.append("error: status:");
      sMsg.append(m_sVar);
      sMsg.append(" argument:");
      sMsg.append(m_sArg);
      sMsg.append(" undefined");
      return sMsg.toString();
   }
   
   public String getVariable() { return m_sVar; }
   public String getArg() { return m_sArg; }

   protected ExceptionParamUndefined() {}

   /**
    * The message is discarded, so after this constructor or the no-argument one both fields stay
    * null and toString prints "null" for each.
    */
   protected ExceptionParamUndefined(String sMsg) {}
}
