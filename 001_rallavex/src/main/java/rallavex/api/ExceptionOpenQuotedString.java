package rallavex.api;

/**
 * Thrown when a quoted string is not closed
 */
public class ExceptionOpenQuotedString extends RuntimeException
{
   static final long serialVersionUID = 1L;
   
   /**
    * the unterminated fragment
    */
   private String m_fragment;
   
   /**
    * @param fragment the unterminated fragment
    */
   public ExceptionOpenQuotedString(String fragment)
   {
      m_fragment = fragment;
   }
   
   /**
    * @return m_fragment
    */
   public String getData()
   {
      return m_fragment;
   } 
}
