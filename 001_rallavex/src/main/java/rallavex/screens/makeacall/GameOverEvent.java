package rallavex.screens.makeacall;

import rallavex.nativeaccess.AsyncEvent;

/**
 * Game over event. This just calls the game over method of the game panel that is the event source.
 */
class GameOverEvent extends AsyncEvent {
    private final MarqueeBackground.GamePanel gamePanel;

    GameOverEvent(MarqueeBackground.GamePanel src, Object eventSrc) {
        super(eventSrc);
        gamePanel = src;
    }

    public void processAsynchEvent() {
        ((MarqueeBackground.GamePanel) getSource()).gameOver(-1);
    }

}
