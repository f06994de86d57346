package rallavex.interfaces;

import java.awt.event.ComponentListener;

/**
 * Asks the user a question with a set of possible answers.
 */
public interface IUserQuestion
{
	public int getDefaultTimeout();
	public void addListener(ComponentListener listener);
	/**
	 * The timeout is a long here, while getDefaultTimeout returns an int.
	 */
	public int ask(String question, String[] answers, long timeout);
	public String getQuestion();
	public String[] getPossibleAnswers();
	public String getAnswer();
	public String answer(int level);
}
