/*
 * Holds no state, and its constructor and update method do nothing.
 */
package rallavex.presentation.display;

public class VideoPanelListener {

    public VideoPanelListener() {
    }

    public void update() {

    }
}
