package rallavex.api;

import rallavex.util.PVector;

/**
 * Lists a client's notify-only registrations in one response. Each event name is translated
 * through the command processor, and the raw name is kept when no translation exists. The count
 * and the colon-joined list fill the command's response format, so events "a" and "b" give the
 * arguments {"2", ":a:b"}.
 */
final class NotificationListCmd implements IAPICmdHandler {
	public NotificationListCmd() {
	}

	public boolean onCommand(CommandProcessor processor, CommandInfo ci, IAPIClient source) {
		PVector eventList = processor.getEventRegistrar().getOnlyNotifyRegistrations(source);
		int sz = eventList.size();
		int j = 0;
		String outStr = "";
		String responsefmt = ci.getResponse();
		String translatedEventStr = null;
		
		for (int i = 0; i < sz; ++i) {
		    translatedEventStr = eventList.toString(i);
		    translatedEventStr = processor.translateResult(ci.getMainCommand(), translatedEventStr);

		    if (null == translatedEventStr) {
		        translatedEventStr =
		                eventList.toString(i);
		    }
			outStr += ":" + translatedEventStr;
			// j always ends equal to sz, since each loop pass adds exactly one entry.
			++j;
		}

		outStr = APIFormatter.format(responsefmt, new String [] {String.valueOf(j), outStr});

		source.writeResponse(ci, outStr);
		
		return true;
	}
}
