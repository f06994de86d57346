package rallavex.screens.makeacall;

import rallavex.control.PPanel;
import rallavex.framework.ContentPanel;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;

/**
 * The "marquee" screen that MakeACall opens for the number "iwanttorock": a content panel built
 * from its screen definition.
 */
public class MarqueeBackground extends ContentPanel
{
	/**
	 * The game area of the marquee screen.
	 */
	public static class GamePanel extends PPanel
	{
		/**
		 * Ends the game and goes back to the previous screen.
		 *
		 * @param score the final score, -1 when the game was stopped
		 */
		public void gameOver(int score)
		{
			// Every game over, including a stop with score -1, posts the same "back" screen
			// request.
			MessageRegistrar.getInstance().post(MessageFactory.getInstance().getMessage(MessageConstants.SCREEN, MessageConstants.SCREEN_REQUEST, "back"));
		}
	}
}
