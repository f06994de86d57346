/*
 * Builds a URL query string by appending name=value pairs, each encoded with URLEncoder and joined
 * by "&". Synchronized methods keep concurrent add calls from interleaving.
 */
package rallavex.gms;

import java.net.URLEncoder;

public class QueryEncoder {

    private String m_query = null;

    public QueryEncoder() {
        m_query = "";
    }

    public synchronized void add(Object name, Object value) {
        // A query holding only whitespace gets no leading "&". A null name or value throws
        // NullPointerException through toString.
        if (!m_query.trim().equals("")) {
            m_query = new StringBuffer().append(m_query).append("&")
                    .toString();
        }

        m_query = new StringBuffer().append(m_query).append(
                URLEncoder.encode(name.toString())).toString();

        m_query = new StringBuffer().append(m_query).append("=").toString();

        m_query = new StringBuffer().append(m_query).append(
                URLEncoder.encode(value.toString())).toString();
    }

    public synchronized String toString() {
        return m_query;
    }

    public synchronized void clear() {
        m_query = "";
    }

}
