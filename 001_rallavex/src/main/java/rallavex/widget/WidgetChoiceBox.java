/*
 * A combo box edits one configuration value: setConfiguration loads that configuration's choice
 * list and shows the stored value, while subscribeToConfigMsgs registers for its config, show and
 * choice-update messages. A user selection does not change the shown value directly;
 * actionPerformed posts a CONFIGURATION_REQUEST, and the resulting CONFIGURATION_UPDATE arrives
 * through update(Message), which records it in m_currentValue and sets the text. The definition
 * vector read by create and written by getDefinition uses the same slot order, so the two must
 * change together.
 */
package rallavex.widget;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rallavex.constants.GUIFont;
import rallavex.constants.SystemPath;
import rallavex.control.PComboListBox;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ListSource;
import rallavex.util.PHashtable;
import rallavex.util.PVector;

/**
 * A combo box holding the possible choices of a single configuration value.
 * The choices are loaded from the configuration's choice file.
 * Selecting a choice posts a config update; config and language updates
 * refresh the control.
 */
public class WidgetChoiceBox extends Widget implements ActionListener {
   private static final boolean DEBUG_OUTPUT = false;
   //configurations to NOT translate
   private static final String[] CONFIGURATION_DO_NOT_TRANSLATE = {
      "year", "month", "day",
      "hour", "minute",
      "country", "gmttimedifference"
   };
   /**
    * Shared by all instances; a configuration name present here means its choices are shown
    * untranslated, so keys map to themselves and only presence matters.
    */
   private static PHashtable ms_doTranslateConfigName = null;


   private String m_strConfiguration = "year";
   private boolean m_bUseChoiceFile = true;
   /**
    * Last value confirmed by a config update; actionPerformed compares against it so reselecting
    * the current choice posts nothing.
    */
   private String m_currentValue = null;
   /**
    * True while subscriptions for m_strConfiguration are held, so a later configuration change
    * knows to drop them first.
    */
   private boolean m_subscribed = false;

   /**
    * Base constructor
    */
   public WidgetChoiceBox() {
      super();
      // Built once, by the first instance constructed, from CONFIGURATION_DO_NOT_TRANSLATE.
      if (ms_doTranslateConfigName == null) {
         ms_doTranslateConfigName = new PHashtable();
         for (int i = 0; i < CONFIGURATION_DO_NOT_TRANSLATE.length; i++) {
            ms_doTranslateConfigName.put(CONFIGURATION_DO_NOT_TRANSLATE[i], CONFIGURATION_DO_NOT_TRANSLATE[i]);
         }
      }
   }

   /**
    * Gets the widget type constant, a Choice Box.
    * 
    * @return
    *    Gets the type constant for this widget.
    */
   public int getType() {
      return 5;
   }

   /**
    * Gets the language tag of this control's language file, which is not used.
    * The Choice Box gets its strings from its configuration.
    * 
    * @return
    *    Returns the language tag for this control.
    */
   public String getLanguageTag() {
      return "null";
   }
   /**
    * This setter is semantically disabled for this control.
    * It does not use a language file.
    */
   public void setLanguageTag(String lpszLang) {
   }

   /**
    * Translation is switched off around getText so the raw stored value is returned rather than
    * its displayed translation, then switched back on. Returns null before the control is valid.
    */
   public String getConfigValue() {
      String str = null;
      if (isValid()) {
         ListSource src = ((PComboListBox)getComponent()).getListDataSource();
         if (src.isTranslated()) {
            src.translatedText(false);
            str = ((PComboListBox)getComponent()).getText();
            src.translatedText(true);
         }
         else {
            str = ((PComboListBox)getComponent()).getText();
         }
      }
      return str;
   }

   public boolean create(PVector defParams) {
      return create(defParams, null);
   }
   /**
    * A caller may pass its own PComboListBox; otherwise a plain one is made. super.create must run
    * before the loop because setConfiguration reads the component through getComponent.
    */
   public boolean create(PVector defParams, PComboListBox choice) {
      boolean result = true;
      String strCurrent = null;
      int i = 0;

      if (choice == null) {
         choice = new PComboListBox();
      }
      choice.setFocusTraversabled(true);
      super.create(defParams, choice);
      for (i = 0; i < defParams.size(); ++i) {
         strCurrent = (String)defParams.elementAt(i);
         if (strCurrent != null && strCurrent.length() > 0) {
            switch (i) {
               case 0:
                  //Configuration name.
                  subscribeToConfigMsgs(strCurrent);
                  setConfiguration(strCurrent);
                  break;

               case 1:
                  setForeground(strCurrent);
                  break;

               case 2:
                  setBackground(strCurrent);
                  break;

               case 3:
                  //determine whether to use the choice file.
                  if (strCurrent.equals("True")) {
                     m_bUseChoiceFile = true;
                  }
                  else {
                     //don't check for false, just make it false.
                     m_bUseChoiceFile = false;
                  }
                  break;

               case 4:
                  // Font slots only store the style and size; updateFont below applies them once
                  // all slots are read.
                  m_nFontStyle = GUIFont.asConstant(strCurrent);
                  break;

               case 5:
                  m_nFontSize = GUIFont.convertSize(strCurrent);
                  break;

               default:
                  break;
            }
         }
      }
      choice.addActionListener(this);
      updateFont();
      //do this last - deliberately.
      setAttributesFromVarManager();
      return result;
   }

   public void reset() {
      if (isValid()) {
         ((PComboListBox)getComponent()).removeActionListener(this);
      }
      super.reset();
   }

   public void setConfiguration(String strConfig) {
      // Resolves the choice list from the lowercased name, then pushes the stored value through
      // update as a synthetic CONFIGURATION_UPDATE so the text and m_currentValue match the
      // configuration. This is also how CONFIGURATION_CHOICE_UPDATE reloads the list under the
      // same name.
      PComboListBox choice = (PComboListBox)getComponent();
      ListSource src = null;

      String[] aParams = new String[2];

      m_strConfiguration = strConfig.toLowerCase();
      src = new ListSource(null, SystemPath.resolveChoicePath(m_strConfiguration));
      src.removeDefaultChoice();

      // translate unless the configuration is listed as not translated
      if (ms_doTranslateConfigName.get(m_strConfiguration) != null) {
         src.translatedText(false);
      }
      else {
         src.translatedText(true);
      }
      choice.setListDataSource(src);

      aParams[0] = m_strConfiguration;
      aParams[1] = getConfigVar(aParams[0]);
      m_currentValue = aParams[1];
      update(MessageFactory.instance().getMessage(
         MessageConstants.CONFIGURATION,
         MessageConstants.CONFIGURATION_UPDATE,
         aParams
      ));
   }

   public String getConfiguration(){
      return m_strConfiguration;
   }

   public PVector getDefinition() {
      // Slots follow create's order: configuration, foreground, background, choice-file flag
      // "True"/"False", then font; an invalid widget returns only the base definition.
      PVector result = super.getDefinition();
      if (!isValid()) {
         return result;
      }
      result.addElement(getConfiguration());
      result.addElement(getForeground());
      result.addElement(getBackground());
      result.addElement(m_bUseChoiceFile ? "True" : "False");
      addFontToDefinition(result);
      return result;
   }

   public void actionPerformed(ActionEvent evt){
      PComboListBox choice = (PComboListBox) getComponent();
      // The literal string "null" counts as no configuration, as does an empty or null name.
      if (
         choice != null &&
         m_strConfiguration != null &&
         m_strConfiguration.length() > 0 &&
         !m_strConfiguration.equals("null")
      ) {
         String strText = choice.getValue();
         Message msg = null;
         String[] aParams = {null, null};
         // Example: with m_currentValue "2", choosing "3" posts the request {"year", "3"};
         // choosing "2" posts nothing.
         if (strText != null && !strText.equals(m_currentValue)) {
            aParams[0] = m_strConfiguration;
            aParams[1] = strText;

            msg = MessageFactory.instance().getMessage(
               MessageConstants.CONFIGURATION,
               MessageConstants.CONFIGURATION_REQUEST,
               aParams
            );
            MessageRegistrar.getInstance().post(msg);
         }
      }
   }


   /**
    * Subscribes to visibility, language and config updates for the given
    * configuration, dropping the subscriptions of a previous configuration.
    *
    * @param strConfig
    *    String configuration value
    */
   public final void subscribeToConfigMsgs(String strConfig) {
      MessageRegistrar registrar = MessageRegistrar.getInstance();
      // Old subscriptions are dropped only when switching to a different name; calling again with
      // the same name subscribes again without unsubscribing.
      if (m_subscribed && !strConfig.equals(m_strConfiguration)) {
         registrar.unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_SHOW, this);
         registrar.unsubscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_CHOICE_UPDATE, this);
         registrar.unsubscribeConfigUpdate( m_strConfiguration, this );
         m_subscribed = false;
      }
      registrar.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_SHOW, this);
      registrar.subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_CHOICE_UPDATE, this);
      registrar.subscribeConfigUpdate( strConfig, this );
      m_subscribed = true;
   }

   public void update(Message msg) {
      if (isValid()) {
         String
            strConfigName = msg.parameterAt(0),
            strValue = null
         ;
         int nMsgID = msg.getIdentifier();
         // SHOW and CHOICE_UPDATE for other configurations are ignored; only updates of other
         // configurations are forwarded.
         if (strConfigName.equals(m_strConfiguration)) {
            switch (nMsgID) {
               case MessageConstants.CONFIGURATION_UPDATE:
               {
                  strValue = msg.parameterAt(1);
                  PComboListBox choice = (PComboListBox)getComponent();
                  ListSource src = choice.getListDataSource();
                  m_currentValue = strValue;
                  // The text is set with translation off so the raw value is matched against the
                  // list, then the list returns to showing translated text.
                  if (src.isTranslated()) {
                     src.translatedText(false);
                     choice.setText(m_currentValue);
                     src.translatedText(true);
                  }
                  else {
                     choice.setText(m_currentValue);
                  }
                  // A hidden control is not repainted; its text is still updated for when it is
                  // shown.
                  if (isVisible()) {
                     choice.repaint();
                  }
               }
               break;

               case MessageConstants.CONFIGURATION_SHOW:
                  strValue = msg.parameterAt(1);
                  getComponent().setVisible(rallavex.util.Math.atoiBoolean(strValue));
                  break;

               case MessageConstants.CONFIGURATION_CHOICE_UPDATE:
                  setConfiguration(m_strConfiguration);
                  break;


               default:
                  break;
            }
         }
         else if (nMsgID == MessageConstants.CONFIGURATION_UPDATE) {
            //notify the manager of an update to any variable.
            //this might update our UI.
            WidgetVarManager.getInstance().onConfigVarChange(
               this, strConfigName, msg.parameterAt(1)
            );
         }
      }
   }

   public void setVarAttributes(WidgetVarAttributes attrib) {
      int mask;
      super.setVarAttributes(attrib);

      // With a null attribute set only the base class is updated; the visible component is left as
      // is.
      if (null != attrib) {
         mask = attrib.getMask();
         // 8: visibility, 4: read-only
         if (0 != (8 & mask)) {
            getComponent().setVisible(attrib.isVisible());
         }
         // Both the visibility and read-only bits are applied when both are set.
         if (0 != (4 & mask)) {
            PComboListBox choice = (PComboListBox)getComponent();
            if (choice != null) {
               choice.setReadOnly(attrib.isReadOnly());
            }
         }
      }
   }

   public void setCurrentValue(String currentValue) {
      // Sets the text directly, without the translation toggling update uses, and posts no
      // request.
      m_currentValue = currentValue;
      ((PComboListBox)getComponent()).setText(m_currentValue);
   }
}
