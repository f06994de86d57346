/*
 * One shared client for a text-based slide server over TCP. login opens a socket, reads a greeting
 * and sends the credentials; after that each command is a set of semicolon-terminated fields, and
 * each reply is one chunk of bytes that parseResponse splits. startSlideShow, which can also run
 * on its own thread, requests a show and reports each slide to an ISlideResponse. It also sets the
 * slide count that bounds later getSlide, getThumb and ftpSlide calls. Fetched files are named by
 * slide index, recorded in a list and deleted by close(), and any read or write failure ends the
 * session and resets every field through init().
 */
package rallavex.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.StringTokenizer;

import rallavex.util.trace.Trace;

public class SlideServerClient 
{
    /**
     * Separates and terminates every field of a command, as in "dir;<path>;", and is the delimiter
     * parseResponse splits replies on.
     */
    public static final String COMMAND_TOKEN = ";";

    /**
     * Suffix of the local file names built by getSlide, ftpSlide and getThumb, as in
     * "Slide_3.png".
     */
    public static final String SLIDE_EXTENSION = ".png";

    /**
     * Holds the single instance handed out by getInstance, created on the first call.
     */
    private static SlideServerClient ms_instance = null;

    private static final boolean DEBUG = true;

	/**
	 * Names of files fetched in this session; fileDownloaded checks it to skip a second request,
	 * and close() deletes every listed file.
	 */
	private PVector m_vectorFileName = new PVector();

    /**
     * One 1024-byte array serves as both the receive buffer and the lock for read() and
     * saveFile(), so a text reply and a file transfer never fill it at the same time.
     */
    private byte[] m_byteStreamBuffer = new byte[1024];

    /**
     * Non-null only while a session is open; isConnected() tests only this reference, and every
     * failure path sets it to null.
     */
    private Socket m_socket;

    private InputStream m_streamInput;
    private OutputStream m_streamOutput;

    /**
     * Slide count from the last show reply; getSlide and ftpSlide accept indices from 0 to this
     * minus one, getThumb needs it above zero, and init() resets it to 0.
     */
    private int m_nSlideCount;

    /**
     * Text of a rejected login reply, kept for getLastResponse(); init() sets it back to null.
     */
    private String m_strLastResponce;

	/**
	 * private Constructor: SlideServerClient
	 */
	private SlideServerClient()
	{
		// The field initializers have already built the empty list, so init() here only sets the
		// same start state that a later close() restores.
		init();
        Trace.traceDebug(this, "SlideServerClient.SlideServerClient()");
	} // SlideServerClient()

    /**
     * Method: getInstance
     */
    public static final synchronized SlideServerClient getInstance()
    {
        // The method is synchronized, so threads that race on the first call still get one shared
        // instance.
        if (ms_instance == null)
            ms_instance = new SlideServerClient();

        return ms_instance;
    } // getInstance()

	/**
	 * Method: init
	 */
	private void init()
	{
        // Restores the disconnected state; close() ends by calling this, so after any failure the
        // slide count, the last response and the file list are all empty again.
        m_socket = null;
        m_streamInput = null;
        m_streamOutput = null;
        m_strLastResponce = null;
        m_nSlideCount = 0;
        // Only forgets the names; close() deletes the files themselves before it calls init().
        m_vectorFileName.removeAllElements();
    } // private void init()

    /**
     * Method: login
     *
     * This is the starting point for a session
     */
    public boolean login(String strAddress, int nPort, 
            String strUserName, String strPassword)
    {
        boolean bRet = false;

        // Ends any earlier session first, which also deletes its downloaded files and clears the
        // stored response.
        close();

        // Connect to the slide server on the RX
        if (strAddress != null && strAddress.length() > 0 &&
                nPort > 0 &&
                strUserName != null && strUserName.length() > 0)
        {
            // new Socket blocks until it connects or fails; on failure the reference stays null,
            // so the exchange below is skipped and login returns false.
            try
            {
                m_socket = new Socket(strAddress, nPort);
                m_streamInput = m_socket.getInputStream();
                m_streamOutput = m_socket.getOutputStream();
            }
            catch(Exception e)
            {
                Trace.traceDebug(this, "SlideServerClient.login()");
                Trace.traceDebug(this, "   error = " + e);
                m_socket = null;
                close();
            }
        }
        
        if (m_socket != null)
        {
            String strIn = null;
		    // The first reply is the server's greeting, read here only to consume it. If this read
		    // fails it tears the session down, and the send and read that follow return false and
		    // null, which leads to the rejection branch.
		    read();

            // reply with name;password;
            send(strUserName + COMMAND_TOKEN + strPassword + COMMAND_TOKEN);

            // Login succeeds only when this reply starts with "Login;"; any other text, or null,
            // is treated as a rejection.
            strIn = read();

            if (strIn != null && strIn.startsWith("Login;") == true)
            {
                Trace.traceDebug(this, "SlideServerClient.login() logged in");
                bRet = true;
            }

            // RX answered
            else if (strIn != null && strIn.startsWith("Max client reached") == true)
            {
                close();
                // Stored after close(), because close() ends in init(), which would otherwise wipe
                // the reply.
                m_strLastResponce = strIn;
                bRet = false;
            }

            // RX answered
            else
            {
                close();
                m_strLastResponce = strIn;
                bRet = false;
            }
        }

        return bRet;
    } // login()

    /**
     * Method: finalize
     *
     * Called by the garbage collector, closes the session
     */
    protected void finalize()
    {
        // Closes the socket and deletes the listed files if the instance is collected; any error
        // from Object.finalize is ignored.
        close();

        try
        {
		    super.finalize();
        }
        catch(Throwable e)
        {
        }
    } // finalize()
        
    /**
     * Method: getLastResponse
     */
    public String getLastResponse()
    {
        // Null unless the last login was rejected with a reply, since close() and init() clear it.
        return m_strLastResponce;
    } // getLastResponse()

    /**
     * Method: isConnected()
     */
    public boolean isConnected()
    {
        // Reports only whether a socket reference is held and does not probe the connection, so a
        // lost peer is noticed only when a read or a write fails.
        int nConnected = 0;

        if (m_socket == null)
            nConnected = 0;
        else
            nConnected = 1;

        return nConnected != 0;
    } // isConnected()

	/**
	 * Method: read
	 *
	 * Reads from the socket the slide server.<BR>
     * it is important that this this be blocking for unknown
     * objects like a serial port
	 */
	private String read()
	{
        String strRc = null;
		
		Trace.traceDebug(this, "SlideServerClient.read() waiting");

        if (isConnected())
		{
		    synchronized(m_byteStreamBuffer)
		    {
                int nRead = 0;

                if (m_streamInput != null)
                {
                    try
                    {
                        // One read call blocks until data arrives, the stream ends or an error
                        // occurs, and returns whatever bytes are available, at most 1024; that
                        // single chunk is taken as the whole reply.
                        nRead = m_streamInput.read(m_byteStreamBuffer);

                        if (nRead > 0)
                        {
                            // Decodes with the platform default charset; a result of -1 at end of
                            // stream leaves the reply null.
                            strRc = new String(m_byteStreamBuffer, 0, nRead);
                        }
                    }
                    catch(Exception e)
                    {
                        Trace.traceDebug(this, "SlideServerClient.read()");
                        Trace.traceDebug(this, "  error = " + e);
                    }
                }
		    }
        }

        // Trimming strips surrounding whitespace such as a line end, so startsWith and
        // Integer.parseInt see bare text.
        if (strRc != null)
        {
            strRc = strRc.trim();
        }
        else
        {
            // A null reply, whether from end of stream, an exception or having no session, ends
            // the session: the socket reference is cleared and close() resets all state.
            m_socket = null;
            close();
        }

		Trace.traceDebug(this, "SlideServerClient.read() = " + strRc);	

		return strRc;
	} // read

    /**
     * Method: send
     *
     * Writes a command to the slide server
     */
    public boolean send(String strCmd)
    {
        boolean bRet = false;

        if (isConnected())
        {
            // A null command is refused without touching the connection.
            if (strCmd == null)
                return false;

            // An empty command is sent as a lone separator, ";", so something is always written.
            if (strCmd.length() == 0)
                strCmd = COMMAND_TOKEN;

            try
            {

                // getBytes uses the platform default charset; the caller supplies the trailing
                // separator, as every command built in this class does.
                m_streamOutput.write(strCmd.getBytes());
                bRet = true;
            }
            catch(Exception e)
            {
                Trace.traceDebug(this, "SlideServerClient.getReply()");
                Trace.traceDebug(this, "  error = " + e);
                bRet = false;
                // A failed write ends the session the same way a failed read does.
                m_socket = null;
                close();
            }
        }

        return bRet;
    } // send()

	/**
	 * Method: shutDown
	 */
	public void shutDown()
	{
        // "exit;" is sent only while connected; close() runs either way, so the listed files are
        // deleted even without a session.
        if (isConnected())
            send("exit" + COMMAND_TOKEN);

        close();

	} // shutDown()

    /**
	 * Method: close
     * <P>
     * <BR>Closes all streams and the socket and deletes the downloaded files<BR>
     * <BR>
     * </BR>
     */
	private  void close()
	{

        // The two streams and the socket are each closed in their own try, so a failure on one
        // still lets the others close and lets the file deletion and init() run.
        try
        {
            if (m_streamOutput != null)
                m_streamOutput.close();
        }
        catch(Exception e)
        {
            Trace.traceDebug(this, "SlideServerClient.close()");
            Trace.traceDebug(this, "   error = " + e);
        }

        try
        {
            if (m_streamInput != null)
                m_streamInput.close();
        }
        catch(Exception e)
        {
            Trace.traceDebug(this, "SlideServerClient.close()");
            Trace.traceDebug(this, "   error = " + e);
        }

        try
        {
            if (m_socket != null)
                m_socket.close();
        }
        catch(Exception e)
        {
            Trace.traceDebug(this, "SlideServerClient.close()");
            Trace.traceDebug(this, "   error = " + e);
        }

        // Deletes every recorded file from disk; the names built by getSlide, getThumb and
        // ftpSlide are relative, so they resolve against the current working directory.
        if (m_vectorFileName != null && m_vectorFileName.size() > 0)
        {
            String strFileName = null;
            int nSize = m_vectorFileName.size();
            int nCount = 0;
            Object objFile = null;
            File fileObj = null;
            for(int i = 0; i < nSize; i++)
            {
                strFileName = (String)m_vectorFileName.elementAt(i);
                if (strFileName != null && strFileName.length() > 0)
                {
                    fileObj = new File(strFileName);
                    if (fileObj != null)
                    {
                        Trace.traceDebug(this, "SlideServerClient.close() deleting file");
                        fileObj.delete();
                    }
                    else
                    {
                        Trace.traceDebug(this, "SlideServerClient.close() could get File deleting file");
                    }

                    fileObj = null;
                }
            }
        }

        // Runs last, so the file list is cleared only after its files have been deleted.
        init();

    } // private void close()

    /**
     * Method: parseResponse
     *
     * Takes a strinbg reply frol the salleservr and parses its out into
     * the array of strings. <p>
     * This does not parse the result of a data string reply noe the ascii
     * representation of binary data. <p>
     * It's used to parse, thereby retrieving tokens of any server reply<p>
     */
    public static String[] parseResponse(String strInput)
    {
        StringTokenizer strtokOut = null;

        String[] strArrayRet = null;

        // Null input returns null, so a caller that passes a failed read() gets null back.
        if (strInput != null)
        {
            // StringTokenizer treats each ';' as a delimiter and drops empty fields, so
            // "SlideExport;3;" gives ["SlideExport", "3"] and ";;a;" gives ["a"].
            strtokOut = new StringTokenizer(strInput, SlideServerClient.COMMAND_TOKEN);

            int nCount = 0;

            nCount = strtokOut.countTokens();

            if (nCount > 0)
            {
                int nIndex = 0;

                strArrayRet = new String[nCount];

                while(strtokOut.hasMoreTokens())
                {
                    strArrayRet[nIndex] = strtokOut.nextToken();
                    nIndex++;
                }
            }
            else if (nCount == 0)
            {
                // When there are no tokens, as for "" or ";;", the raw input becomes the only
                // element, so non-null input never yields an empty array.
                strArrayRet = new String[1];
                strArrayRet[0] = strInput;
            }
        }

        return strArrayRet;

    } // parseResponse

    /**
     * Method: directory
     *
     * Sends a direcory request to the slide server, and parses the response
     * into its tokens. A null array indicates the request could not be made
     * or no response was read
     */
    public String[] directory(String strPath)
    {
        String strOut = null;

        String[] strArrayTokens = null;

        if (isConnected())
        {
            // If the send fails, it closes the session; read() then returns null and so does this
            // method.
            send("dir" + COMMAND_TOKEN + strPath + COMMAND_TOKEN);

            strOut = read();

            strArrayTokens = parseResponse(strOut);
        }

        return strArrayTokens;

    } // directory(

    /**
     * Method: startSlideShowThread
     */
    public boolean startSlideShowThread(String strRemoteSlideURL,
                    int nSlideWidth,
                    int nSlideHeight,
                    ISlideResponse slideResponse)
    {
        // The same instance is passed for both client arguments; the thread calls startSlideShow
        // on it and shares this client's socket and streams with every other caller.
        StartSlideShowThread showThread = 
                new StartSlideShowThread(this, this, 
                        strRemoteSlideURL,
                        nSlideWidth,
                        nSlideHeight,
                        slideResponse);

        showThread.start();

        // Returns true as soon as the thread starts; the outcome of the show is seen only through
        // the slideResponse callbacks.
        return true;

    } // startSlideShowThread(...)

    /**
     * Method: startSlideShow
     *
     * Sends a startslideshow to the slide server
     */
    public boolean startSlideShow(String strRemoteSlideURL,
                                    int nSlideWidth,
                                    int nSlideHeight,
                                    ISlideResponse slideResponse)
    {
        boolean bRet = false;

        // Resets the count and the list up front, so a failed show leaves no slide index valid and
        // earlier downloads are no longer treated as already fetched.
        m_nSlideCount = 0;

        m_vectorFileName.removeAllElements();

        if (strRemoteSlideURL != null && strRemoteSlideURL.length() > 0)
        {
            if (isConnected())
            {
                // The request has the form "show;<url>;<width>;<height>;PNG;", for example
                // "show;deck;800;600;PNG;".
                send("show" + COMMAND_TOKEN + strRemoteSlideURL + COMMAND_TOKEN +
                    nSlideWidth + COMMAND_TOKEN +
                    nSlideHeight + COMMAND_TOKEN +
                    "PNG" + COMMAND_TOKEN);
                
                if (isConnected())
                {
                    // The first reply carries the slide count as its second token, so a reply
                    // "x;12;" gives 12; a reply with fewer than two tokens, or null, ends the
                    // method with the count at 0.
                    String[] strArrayTokens = parseResponse(read());

                    if (strArrayTokens != null && 
                            strArrayTokens.length > 1 && 
                            isConnected() == true)
                    {
                        // atoi returns 0 for text that is not a number, which skips the progress
                        // loop.
                        m_nSlideCount = SlideServerClient.atoi(strArrayTokens[1]);

                        if (m_nSlideCount > 0)
                        {
                            int nSlideCount = 0;
                            boolean bShowIsDone = false;
                            String[] strArraySlideToken = null;

                            Trace.traceDebug(this, "SlideServerClient.startSlideShow(" + 
                                    strRemoteSlideURL + ") has " + m_nSlideCount + " Slides");

                            // Progress replies are then read until the server reports the end, a
                            // read fails or the connection drops; a failed read gives null, which
                            // stops the loop.
                            strArraySlideToken = parseResponse(read());

                            while(bShowIsDone == false && 
                                            strArraySlideToken  != null &&
                                            isConnected() == true)
                            {
                                // replies come as name;value pairs
                                for(int i = 0; i < strArraySlideToken.length && bShowIsDone == false; i+=2)
                                {
                                    // Tokens are taken as name/value pairs, stepping by two, so a
                                    // chunk holding "SlideExport;0;SlideExport;1;" reports slides
                                    // 0 and 1.
                                    if (strArraySlideToken[i] != null && 
                                            strArraySlideToken[i].length() > 0)
                                    {
                                        // This test must come before the "SlideExport" one,
                                        // because "SlideExportDone" also starts with
                                        // "SlideExport"; once it matches, both loops end.
                                        if (strArraySlideToken[i].startsWith("SlideExportDone") == true)
                                        {
                                            // slideResponse is called without a null check, so it
                                            // must not be null once slide or end replies arrive.
                                            slideResponse.handleResponse("done");
                                            Trace.traceDebug(this, "SlideShowDone");
                                            bShowIsDone = true;
                                        }
                                        else if (strArraySlideToken[i].startsWith("SlideExport") == true &&
                                                i+1 < strArraySlideToken.length)
                                        {
                                            nSlideCount = SlideServerClient.atoi(strArraySlideToken[i+1]);

                                            // Only indices from 0 to the announced count minus one
                                            // are passed on, as their text, so "4" is reported for
                                            // a count of 12 and "12" is silently dropped.
                                            if (nSlideCount >= 0 && nSlideCount < m_nSlideCount)
                                            {
                                                slideResponse.handleResponse(strArraySlideToken[i+1]);

                                                Trace.traceDebug(this, "SlideServerClient.startSlideShow(" + strRemoteSlideURL + ")");
                                                Trace.traceDebug(this, "    Slides " + (nSlideCount+1) + " of " + m_nSlideCount + " Done");
                                            }
                                        }
                                    }
                                }

                                // A new chunk is read only while the show is still running, so
                                // nothing after the end reply is consumed.
                                if (bShowIsDone == false)
                                {
                                    strArraySlideToken = parseResponse(read());
                                }
                            }
                        }
                    }
                }
            }
        }

        return bRet;

    } // startSlideShow

    /**
     * 0 until a show reply announces slides, and 0 again after any close().
     */
    public int slideCount()
    {
        return m_nSlideCount;
    } 

    /** 
     * Method: saveFile()
     *
     * Saves the file from the socket to the local machine
     */
    public boolean saveFile(String strFileName)
	{
        Object objFile = null;
        boolean bRet = false;
        // The first chunk read is taken as the file length in text, for example "2500"; if this
        // read fails it has already closed the session.
        String strRemoteSize = read();

        if (strRemoteSize != null && strRemoteSize.length() > 0 &&
                isConnected() == true)
        {
            int nRemoteSize = SlideServerClient.atoi(strRemoteSize);

            // A length of 0 or less, including text that is not a number, returns false without
            // closing the session.
            if (nRemoteSize > 0)
            {
                int nBytesRead = 0;
                int nReads = 0;
                Trace.traceDebug(this, "SlideServerClient.saveFile(" + 
                        strFileName + ") with a length " + nRemoteSize);

		        synchronized(m_byteStreamBuffer)
		        {
			        try
			        {
				        // Set before the transfer and reset on any IOException, including a
				        // failure to create the local file, so true means every announced byte was
				        // written.
				        bRet = true;

				        // read the socket input stream
				        OutputStream streamFile = 
    		                        new FileOutputStream(strFileName, false);

                        // Reads exactly the announced length, each request capped at the buffer
                        // size and at the bytes still due, so 2500 bytes are asked for as 1024,
                        // 1024 and then 452 when every read is filled.
                        while(nBytesRead < nRemoteSize)
                        {
                            nReads = m_streamInput.read(m_byteStreamBuffer, 0,
                                    java.lang.Math.min(m_byteStreamBuffer.length, nRemoteSize - nBytesRead));

                            // End of stream before the full length arrives is treated as an error,
                            // which ends the session.
                            if (nReads < 0)
                                throw new IOException("end of stream");

                            nBytesRead += nReads;

                            streamFile.write(m_byteStreamBuffer, 0, nReads);
                        }

					    // The name is recorded only after a complete transfer, so fileDownloaded
					    // and close() see only finished files.
					    streamFile.close();

						// Add the file name to the internal list
						m_vectorFileName.add(strFileName);
			        }
			        catch(IOException e)
			        {
				        Trace.traceDebug(this, "  error = " + e);
                    
                        bRet = false;
                        // Any transfer error ends the session, which clears the slide count and
                        // deletes earlier downloads through close().
                        m_socket = null;
                        nBytesRead = 0;
                        close();
				    }

		        } // synchronized

                Trace.traceDebug(this, " Server size = " + nRemoteSize +
                        " read = " + nBytesRead);

            } // if
        } // if
        return bRet;
    } // saveFile()

    /**
     * Method: getThumb
     * @param nIndex
     */
    public String getThumb(int nIndex)
    {

        String strFileName = null;
        String strOut = "";
        Object objFile = null;

        if (m_nSlideCount > 0 && isConnected())
        {
            // Sends "getthumb;<n>;" and saves the reply to "Thumb_<n>.png"; the file list is not
            // checked first, so a thumbnail is fetched again on every call.
            send("getthumb" + COMMAND_TOKEN + nIndex + COMMAND_TOKEN);

            strFileName = "Thumb_" + nIndex + SLIDE_EXTENSION;

            if (saveFile(strFileName) == false)
                strFileName = null;

        } // if

        return strFileName;
    } // getThumb()

    /**
     * Method: fileDownloaded
     */
    private boolean fileDownloaded(String strFileName)
    {
        String strTmp;
        boolean bFound = false;
        int nSize = m_vectorFileName.size();
        Object objFile = null;

        // Linear search with String.equals; strFileName must not be null, and every caller passes
        // a built name.
        for(int i = 0; i < nSize && bFound == false; i++)
        {
            strTmp = (String)m_vectorFileName.elementAt(i);
            if (strFileName.equals(strTmp))
                bFound = true;
        } // for

        return bFound;
    } // private boolean fileDownloaded(String

    /**
     * Method: ftpSlide
     * <p>
     * Asks the slide server to transfer a slide by ftp
     * <p>
     */
    public String ftpSlide(String strRemoteHost, String strFilePathRemote, int nIndex)
    {
        String strFileName = null;

        // An index outside the announced slide count, or having no session, returns null before
        // anything is sent.
        if (nIndex < 0 || nIndex >= m_nSlideCount || isConnected() == false)
            return strFileName;

        // build the file name
        strFileName = "Slide_" + nIndex + SLIDE_EXTENSION;

        // A name already recorded is returned at once, without contacting the server.
        if (fileDownloaded(strFileName) == true)
            return strFileName;

        Object objFile = null;
        boolean bFileSaved = false;

        // A null or empty remote path is replaced by a single space, so the command always carries
        // a non-empty field there.
        if (strFilePathRemote == null || strFilePathRemote.length() == 0)
            strFilePathRemote = " ";

        // The command has the form "ftpslide;<host>;<path>;<n>;", and only one status reply is
        // read back; no file bytes pass through this client.
        String strOut = "ftpslide" + COMMAND_TOKEN + 
                strRemoteHost + COMMAND_TOKEN + 
                strFilePathRemote + COMMAND_TOKEN + nIndex + COMMAND_TOKEN;

        Trace.traceDebug(this, "SlideServerClient.ftpSlide() is waiting");
        // send the command to the server
        send(strOut);

        Trace.traceDebug(this, "SlideServerClient.ftpSlide() is done");

        // grab the response
        String[] strArrayTokens = parseResponse(read());

        if (strArrayTokens != null && strArrayTokens.length > 0)
        {
            // The first reply token is read as a number, and any value above 0 counts as success;
            // a null reply, text or 0 counts as failure.
            int nServerResult = SlideServerClient.atoi(strArrayTokens[0]);

            if (nServerResult > 0)
                bFileSaved = true;
        } // fi

        Trace.traceDebug(this, "SlideServerClient.ftpSlide() = " + 
                ((bFileSaved == true) ? "True" : "False"));

        // On success the name is recorded, so later calls return it without a request and close()
        // deletes a local file of that name.
        if (bFileSaved == true)
        {
            // add the next file name to the internal list
            m_vectorFileName.add(strFileName);
        }
        else
        {
            strFileName = null;
        }

        return strFileName;

    } // ftpSlide(

    /**
     * Method: getSlide
     * @param nIndex
     */
    public String getSlide(int nIndex)
    {
        String strFileName = null;
        String strOut = "";
        Object objFile = null;

        // Only indices within the announced slide count are served, and a name already in the list
        // is returned without a request.
        if (nIndex >= 0 && nIndex < m_nSlideCount)
        {
            // build the file name
            strFileName = "Slide_" + nIndex + SLIDE_EXTENSION;

            if (fileDownloaded(strFileName) == false)
            {
                if (m_nSlideCount > 0 && nIndex < m_nSlideCount)
                {
                    if (isConnected() == true)
                    {
                        // Sends "getslide;<n>;" and saves the reply into "Slide_<n>.png"; a failed
                        // save makes the result null.
                        send("getslide" + COMMAND_TOKEN + nIndex + COMMAND_TOKEN);

                        if (saveFile(strFileName) == false)
                            strFileName = null;

                    } // if
                }

            } // if
        } // fi

        return strFileName;
    } // getSlide()

    /**
     * Method: atoi
     *
     * This method takes a possible null pointer into and out of
     * the parseResponse method. This is the preferred way of
     * using the method as opposed to a simple data members
     * due to the risk of getting a null pointer getting pass
     * the default Integer.parseInt(String) method
     */
    public static int atoi(String strIn)
    {
        String[] strArrayTokens = null;

        int nRet = 0;

        // Null or empty input returns 0 without parsing.
        if (strIn != null && strIn.length() > 0)
        {
            // Only the first token is parsed, so "12;x;" gives 12; text that is not a number, a
            // value outside int range, or a lone ";" gives 0 with an error trace.
            strArrayTokens = SlideServerClient.parseResponse(strIn);
            try
            {
                nRet = Integer.parseInt(strArrayTokens[0]);
            } // try
            catch(NumberFormatException e)
            {
                Trace.traceError("SlideServerClient.atoi(" + strIn + ")");
                Trace.traceError("  error = " + e);
                nRet = 0;
            } // catch 
        } // if

        return nRet;
    } // atoi

    /**
     * Thread that makes one startSlideShow call with the values captured at construction, then
     * ends.
     */
    public static class StartSlideShowThread extends Thread
    {
        SlideServerClient m_client;

        String m_strSlideShowPath;

        int m_nSlideWidth;
        int m_nSlideHeight;

        ISlideResponse m_response;

        StartSlideShowThread(SlideServerClient client, 
                SlideServerClient parent, 
                String strSlideShowPath, 
                int nSlideWidth, 
                int nSlideHeight, 
                ISlideResponse response)
        {
            // Every show thread gets the name "SHOW".
            super("SHOW");

            m_client = null;

            m_strSlideShowPath = null;

            m_nSlideWidth = 800;
            m_nSlideHeight = 600;

            m_response = null;

            m_client = parent;

            m_strSlideShowPath = strSlideShowPath;

            m_nSlideWidth = nSlideWidth;
            m_nSlideHeight = nSlideHeight;

            m_response = response;

        } // StartSlideShowThread(

        /**
         * Blocks inside startSlideShow for the whole show, so every slideResponse callback is made
         * on this thread.
         */
        synchronized public void run()
        {
            Trace.traceDebug(this, "ClientThread.run() begin");

            m_client.startSlideShow(m_strSlideShowPath, 
                        m_nSlideWidth, 
                        m_nSlideHeight,
                        m_response);
            Trace.traceDebug(this, "ClientThread.run() end");

        } // run()

    } // class StartSlideShowThread

} // class SlideServerClient
