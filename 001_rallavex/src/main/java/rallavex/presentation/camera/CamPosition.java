/*
 * Holds one camera position as three integers (pan, tilt and zoom) that can be set one at a time,
 * all at once, or parsed from a space-separated string. toString writes the same "pan tilt zoom"
 * order that the String constructor and setPosition(String) read back, so a position can be turned
 * into text and restored.
 */
package rallavex.presentation.camera;

import rallavex.util.BigBadMama;

public class CamPosition
{
  private int      m_pan;
  private int      m_tilt;
  private int      m_zoom;
    
  protected
  CamPosition(){}
  
  protected
  CamPosition(int pan, int tilt, int zoom){
    m_pan = pan;    
    m_tilt = tilt;
    m_zoom = zoom;
  }

  protected
  CamPosition(String pos){
    // Tokens 0, 1 and 2 of the space-separated string map to pan, tilt and zoom, so "10 -5 3"
    // gives pan 10, tilt -5 and zoom 3.
    String pm = BigBadMama.getToken(pos, " ", 0);
    String tl = BigBadMama.getToken(pos, " ", 1);
    String zm = BigBadMama.getToken(pos, " ", 2);
    m_pan = rallavex.util.Math.atoi(pm);
    m_tilt = rallavex.util.Math.atoi(tl);
    m_zoom = rallavex.util.Math.atoi(zm);
  }
  
 
  protected void
  setPan(int pan){
    m_pan = pan;
  }
  
  protected int
  getPan(){
    return m_pan;
  }
  
  protected void
  setTilt(int tilt){
    m_tilt = tilt;
  }

  protected int 
  getTilt(){
    return m_tilt;
  }
  
  protected int
  getZoom(){
    return m_zoom;
  }

  protected void
  setZoom(int zoom){
    m_zoom = zoom;
  }

  protected void
  setPosition(int pan, int tilt, int zoom){
    m_pan = pan;    
    m_tilt = tilt;
    m_zoom = zoom;
  }

  public String
  toString(){
    String loc = "";
    loc = m_pan + " " + m_tilt + " " + m_zoom;
    return loc;
  }

  // pos is in the format of:  "pan tilt zoom"
  protected void
  setPosition(String pos){
    String pm = BigBadMama.getToken(pos, " ", 0);
    String tl = BigBadMama.getToken(pos, " ", 1);
    String zm = BigBadMama.getToken(pos, " ", 2);
    m_pan = rallavex.util.Math.atoi(pm);
    m_tilt = rallavex.util.Math.atoi(tl);
    m_zoom = rallavex.util.Math.atoi(zm);
  }      
}
