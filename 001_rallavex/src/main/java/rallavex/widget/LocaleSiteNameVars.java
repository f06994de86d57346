/*
 * Sets the read-only or visibility flag for three widget keys from the locale extra that
 * LanguageBuilder reports, which must equal "zh" exactly to make a widget editable or visible.
 */
package rallavex.widget;

import rallavex.constants.LanguageBuilder;

final class LocaleSiteNameVars extends DefaultVarHandler {

	@Override 
	public WidgetVarAttributes get(String theWidget ){
		WidgetVarAttributes attr = new WidgetVarAttributes();
		String locale=LanguageBuilder.getLocaleExtra();

		if (theWidget.equals("readonlyiflocaleisnotsimplifiedchinese")) {

			boolean readonly = true;
			if (locale.equals("zh"))
				readonly = false;

			attr.setReadOnly(readonly);
		} 

		else if (theWidget.equals("showifinsimplifiedchinese1")) {

			boolean visible = false;
			if (locale.equals("zh"))
				visible = true;

			attr.setVisible(visible);
		} 

		else if (theWidget.equals("showifinsimplifiedchinese2")) {

			boolean visible = false;
			if (locale.equals("zh"))
				visible = true;

			attr.setVisible(visible);
		} 


		return attr;
	}  




	/**
	 * Returns true for every key, known or not; each of the three known keys watches the language
	 * config var, although get reads the locale from LanguageBuilder and not through getConfigVar.
	 */
	public boolean register(Widget theWidget, String theKey) {

		if (theKey.equals("readonlyiflocaleisnotsimplifiedchinese")) {
			theWidget.monitorConfigVar("language");
		} 

		else if (theKey.equals("showifinsimplifiedchinese1")) {
			theWidget.monitorConfigVar("language");
		} 

		else if (theKey.equals("showifinsimplifiedchinese2")) {
			theWidget.monitorConfigVar("language");
		} 


		return true;
	}

}
