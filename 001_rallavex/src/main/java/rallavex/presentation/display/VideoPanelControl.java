/*
 * Declares how a caller builds a VideoPanel from a source type, rectangle, background colour and
 * stretch flag, removes a panel by object or stream ID, and moves or resizes it.
 */
package rallavex.presentation.display;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Creates, deletes and resizes video panels.
 */
public interface VideoPanelControl {

    /**
     * As an interface field it is implicitly public static final.
     */
    int PRESENTATION = 0;

    VideoPanel newVideoPanel(int sourceType, Rectangle propRect, int backColor, int StretchFlag);

    VideoPanel newVideoPanel(int sourceType, Rectangle propRect, int backColor, int StretchFlag, int videoFlag);

    VideoPanel newVideoPanel(int sourceType, Rectangle propRect, int backColor, int StretchFlag, int iTye, int videoFlag);

    void deleteVideoPanel(VideoPanel vp);

    void deleteVideoPanel(int streamId);

    void resizePanel(VideoPanel vp, Point position, Dimension panelSize);
}
