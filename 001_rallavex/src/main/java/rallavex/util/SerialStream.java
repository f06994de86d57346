package rallavex.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Collects written bytes into lines and passes each finished line to write(String).
 */
public class SerialStream extends OutputStream
{
    /**
     * This member collects the text written up to the next line feed<br>
     * any subsequent text written will be added to this field<br>
     */
    String m_line = "";

    /**
     * Set to True to trace the written lines
     */
    boolean m_traceDebug = false;

    /**
     * This stream implementation ignores carriage returns in the output stream
     */
    public SerialStream(boolean traceDebug)
    {
        m_traceDebug = traceDebug;
    }

    /**
     *
     * Method: write<P>
     *
     * This override buffers all the sent octets until a line feed
     * and then calls write(String).<BR>
     * <BR>
     *
     */
    public void write(int ch)
    throws IOException
    {
        // Each byte is taken as one char, so multi-byte encodings are not decoded. Carriage
        // returns are dropped, so CRLF and LF end lines the same way.
        switch((char)ch)
        {
        case '\r':
            break;

        case '\n':
            // The line is passed without its terminator. Text after the last line feed stays in
            // m_line until another line feed arrives.
            write(m_line);
            m_line = "";
            break;

        default:
            m_line += (char)ch;
            break;
        } // switch
    } // write()

    /**
     * Method: write
     *
     * This is the line flush routine
     *
     * @param text
     */
    public void write(String text)
    {
        // With tracing off nothing happens to the line. This is an overload, not an override of an
        // OutputStream method.
        if (m_traceDebug)
        {
        }
    } // write()

} // class SerialStream
