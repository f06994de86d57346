package rallavex.api;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.SystemPath;
import rallavex.util.BigBadMama;
import rallavex.util.FileAccess;
import rallavex.util.PVector;

final class MiscCmdHandler implements IAPICmdHandler
{
	final ConfigurationManager mCfgMgr = ConfigurationManager.getInstance();

	public boolean onCommand(CommandProcessor processor, CommandInfo info, IAPIClient client)
	{
		boolean success = true;

		String handler = info.getCustomCommand();

		// Any other custom command fails with false.
		if (handler.equals("pauseapi"))
		{
			success = handlePause(processor, info, client);
		} 
		else if (handler.equals("dump"))
		{
			success = handleFileDump(processor, info, client);
		} 
		else
		{
			success = false;
		}

		return success;
	}


	/**
	* Handles the pause command. This command tells the system
	* to pause for the param number of seconds and only then return
	* the response.
	*
	* @return <b>true</b>
	*/
	public boolean handlePause(CommandProcessor processor, CommandInfo info, IAPIClient client)
	{
		// See if there are any params
		boolean success = false;

		String []params = info.getParamsArray();

		// With no parameters nothing is written, yet true is still returned.
		if (null != params && params.length > 0)
		{
			// Sleep for the indicated number of seconds.
			BigBadMama.sleep(rallavex.util.Math.atoi(params[0])*1000);

			client.writeResponse(info, APIFormatter.format(info.getResponse(), params));
		}

		success = true;

		return success;
	}

	/**
	* Attempts to open, read and dump a file. Response begin and end
	* statements surround the file contents. Each line in the file is
	* its own line in the response.
	* 
	* @param processor CommandProcessor A reference to the command processor
	* @param info CommandInfo A reference to the command that caused the dump
	* @param client IAPIClient A reference to the client to send the response to
	*/
	public boolean handleFileDump(CommandProcessor processor, CommandInfo info, IAPIClient client)
	{
		boolean success = true;
		String []params = info.getParamsArray();

		int i;
		PVector vect;

		// Each name is handled on its own. A missing file writes an error line and processing
		// moves on to the next name; the result is always true.
		for (i = 0; i < params.length; i++)
		{

			String finName = params[i];

			// Names are resolved through SystemPath, not used as raw paths.
			String currPath = SystemPath.getPath(finName);

			vect = FileAccess.getInstance().readTextFile(currPath);

			if (vect == null)
			{
				client.writeResponse(info, APIFormatter.format(
					"error: file \"{0}\" not found",
					finName));
			} 
			else
			{
				client.writeResponse(info, APIFormatter.format(
					"dump begin {0}", finName));

				// One response is written for each line in the file.
				for (int j = 0; j < vect.size(); j++)
				{
					client.writeResponse(info, vect.toString(j));
				}
					
				client.writeResponse(info, APIFormatter.format(
					"dump end {0}", 
					finName));
			}
		}

		return success;
	}
}
