package rallavex.util;

/**
 * Callback that receives the text response of a slide query.
 */
public interface ISlideResponse {
   /**
    * handleResponse interface method passes query response.
    *
    * @param qresponse
    *
    * @return void
    */
    void handleResponse(String qresponse);
}
