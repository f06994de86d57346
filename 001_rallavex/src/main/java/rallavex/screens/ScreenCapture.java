/*
 * Runs a socket client that connects to a configured host and port, reads line commands and, on
 * CAPTURE, paints the application's background panel off-screen and streams the result back over
 * the same socket. run must execute on its own thread; it loops until a STOP command or any
 * exception sets m_bStop, then closes the connection. onCommandOptimized paints the screen in
 * horizontal strips and writes raw pixel ints after a small header, while onCommand writes the
 * whole image through a GZIP object stream.
 */
package rallavex.screens;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.zip.GZIPOutputStream;

import rallavex.control.PopupFrame;
import rallavex.framework.BackgroundDBPanel;
import rallavex.framework.ContentPanel;
import rallavex.util.BigBadMama;
import rallavex.util.PVector;
import rallavex.util.trace.Trace;

final class ScreenCapture implements Runnable
{
  /**
   * Target as "host:port" or a bare host; setServer only affects the next run.
   */
  private String m_sClient = null;
  private Socket m_sockConnection = null;
  private BufferedReader m_in = null;
  private OutputStream m_out = null;
  /**
   * Read by the run loop and set by STOP or by any exception while handling a command.
   */
  private boolean m_bStop = false;
  private boolean m_bIsRunning = false;
  public ScreenCapture(String sClient) {m_sClient = sClient;}
  public boolean isRunning() {return m_bIsRunning;}
  public void setServer(String sClient) {m_sClient = sClient;}
  public void run()
  {
    // A null or empty target returns at once without marking the capture as running.
    if (null == m_sClient || m_sClient.length() <= 0) return;
    m_bIsRunning = true;
    String sHost = m_sClient; int nPort = 8080;
    // The last colon splits host from port, e.g. "box:9000" gives host box and port 9000, while
    // "box" keeps port 8080; a parsed port of zero or less also falls back to 8080.
    int nPos = m_sClient.lastIndexOf(':');
    if (nPos >= 0) {
      sHost = m_sClient.substring(0, nPos);
      nPort = rallavex.util.Math.atoi(m_sClient.substring(nPos + 1));
      if (nPort <= 0) nPort = 8080;
    }
    if (initConnection(sHost, nPort)) {
      while (m_bStop != true) {
        // At end of stream readLine returns null, startsWith then throws, and the catch ends the
        // loop.
        try {onCommandOptimized(m_in.readLine());}
        catch (Exception ex) {m_bStop = true;}
      }
      closeConnection();
    }
    m_bIsRunning = false;
  }

  /**
   * Returns false on any IOException, in which case run skips the command loop and
   * closeConnection.
   */
  protected boolean initConnection(String sHost, int nPort)
  {
    boolean bResult = true;
    try {
      m_sockConnection = new Socket(sHost, nPort);
      if (null != m_sockConnection) {
        m_in = new BufferedReader(new InputStreamReader(m_sockConnection.getInputStream()));
        m_out = m_sockConnection.getOutputStream();
      }
      if (null == m_in || null == m_out) bResult = false;
    } catch (IOException ioex) {bResult = false;}
    return bResult;
  }

  /**
   * All closes share one try, so an exception from an earlier close leaves the later resources
   * open.
   */
  protected void closeConnection()
  {
    try {
      if (null != m_in) {m_in.close(); m_in = null;}
      if (null != m_out) {m_out.close(); m_out = null;}
      if (null != m_sockConnection) {m_sockConnection.close(); m_sockConnection = null;}
    } catch (Throwable ee) {ee.printStackTrace();}
  }

  /**
   * Paints the whole background panel into one image and sends it with the screen name through an
   * ObjectOutputStream layered on GZIP.
   */
  protected boolean onCommand(String sCommand)
  {
    boolean bResult = true;
    if (sCommand.startsWith("CAPTURE")) {
      try {
        ScreenManager sm = ScreenManager.getInstance();
        ContentPanel cp = sm.getContentPanel();
        BackgroundDBPanel bp = sm.getBackPanel();
        Rectangle rDim = bp.getBounds();
        Image imgInMem = bp.createImage(rDim.width, rDim.height);
        if (null != imgInMem) {
          Graphics aGraphics = imgInMem.getGraphics();
          if (null != aGraphics) {
            GZIPOutputStream gzout = new GZIPOutputStream(m_out);
            ObjectOutputStream oos = new ObjectOutputStream(gzout);
            bp.paintAll(aGraphics);
            String sName = cp.getDefName();
            if (null == sName || sName.length() <= 0) sName = "capturedscreen";
            BigBadMama.saveImageToStream(oos, imgInMem, true, sName, rDim.width, rDim.height);
            oos.flush();
            // finish writes the GZIP trailer without closing m_out, so the socket stays usable for
            // the next command.
            gzout.finish();
            aGraphics.dispose();
            aGraphics = null;
            imgInMem.flush();
            imgInMem = null;
          } else bResult = false;
        } else bResult = false;
      } catch (Throwable tt) {bResult = false; tt.printStackTrace();}
    }
    else if (sCommand.equalsIgnoreCase("STOP")) m_bStop = true;
    return bResult;
  }

  /**
   * Captures the content panel's area strip by strip, collects each strip's pixels, then writes a
   * header and every pixel int in strip order.
   */
  protected boolean onCommandOptimized(String sCommand)
  {
    boolean bResult = true;
    if (sCommand.startsWith("CAPTURE")) {
      Graphics aGraphics = null;
      Graphics aPopupGraphics = null;
      try {
        ScreenManager sm = ScreenManager.getInstance();
        ContentPanel cp = sm.getContentPanel();
        BackgroundDBPanel bp = sm.getBackPanel();
        Rectangle rDim = cp.getBounds();
        // The screen is painted in horizontal strips of a twentieth of its height
        int nInc = rDim.height / 20;
        int w = rDim.width; int h = nInc;
        Image imgInMem = bp.createImage(w, h);
        if (null != imgInMem) {
          aGraphics = imgInMem.getGraphics();
          if (null != aGraphics) {
            int nCnt = 0; int y = 0;
            PVector pixelArray = new PVector(20);
            PopupFrame pf = PopupFrame.getInstance();
            Rectangle popR = null;
            if (pf.isShowing()) {
              Point p = pf.getPopupWindow().getLocationOnScreen();
              Point q = bp.getLocationOnScreen();
              p.translate(-q.x, -q.y);
              popR = pf.getPopupWindow().getBounds();
              // A child graphics placed at the popup's offset from the back panel lets the popup
              // be painted over each strip at its on-screen position.
              aPopupGraphics = aGraphics.create(p.x, p.y, popR.width, popR.height);
              aPopupGraphics.setClip(0, 0, popR.width, popR.height);
            }
            while (y < rDim.height) {
              // For a height of 610, nInc is 30, so after twenty strips y is 600 and the last
              // strip shrinks to 10 rows, giving 21 strips in all.
              if ((rDim.height - y) < nInc) {h = rDim.height - y; nInc = h;}
              aGraphics.setClip(0, y, w, h);
              bp.paintAll(aGraphics);
              if (pf.isShowing() && null != aPopupGraphics) {
                aPopupGraphics.setClip(0, 0, popR.width, popR.height);
                pf.getPopupWindow().paintAll(aPopupGraphics);
              }
              int[] pix = BigBadMama.convertImageToIntArray(imgInMem, 0, h);
              pixelArray.add(pix);
              y += h;
              // Shifting up by h makes the next band of the panel land at row 0 of the strip
              // image, matching the clip set from y.
              aGraphics.translate(0, -h);
              if (null != aPopupGraphics) {
                // The popup graphics keeps its own transform, so it must be shifted by the same
                // amount separately.
                aPopupGraphics.translate(0, -h);
              }
            }
            aGraphics.dispose();
            aGraphics = null;
            if (null != aPopupGraphics) {aPopupGraphics.dispose(); aPopupGraphics = null;}
            imgInMem.flush();
            imgInMem = null;
            nCnt = 0;
            String sName = cp.getDefName();
            // Wire format: UTF screen name, int width, int height, UTF OS name, then the pixel
            // ints.
            BufferedOutputStream bos = new BufferedOutputStream(m_out, 65536);
            DataOutputStream dout = new DataOutputStream(bos);
            dout.writeUTF(sName);
            dout.writeInt(rDim.width);
            dout.writeInt(rDim.height);
            dout.writeUTF(System.getProperty("os.name"));
            for (int i = 0; i < pixelArray.size(); i++) {
              int[] p = (int[])pixelArray.elementAt(i);
              if (null != p) {
                for (int j = 0; j < p.length; j++) dout.writeInt(p[j]);
                nCnt += p.length;
              }
              // Each strip is released once written, so the collected pixels do not all stay held
              // until the end.
              pixelArray.setElementAt(null, i);
              dout.flush();
            }
            pixelArray.removeAllElements();
            pixelArray = null;
            dout.flush();
            bos.flush();
            m_out.flush();
            Trace.traceInfo("Captured the screen "+sName+" successfully");
          } else bResult = false;
        } else bResult = false;
      } catch (Throwable tt) {
        Trace.traceError(ScreenCapture.this, "Unable to capture current screen, Got exception");
        tt.printStackTrace(); bResult = false;
      } finally {
        // Disposes the graphics here only when an exception skipped the normal dispose.
        if (null != aGraphics) {aGraphics.dispose(); aGraphics = null;}
        if (null != aPopupGraphics) {aPopupGraphics.dispose(); aPopupGraphics = null;}
      }
    }
    else if (sCommand.equalsIgnoreCase("STOP")) m_bStop = true;
    return bResult;
  }
}
