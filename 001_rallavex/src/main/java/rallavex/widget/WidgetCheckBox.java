package rallavex.widget;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import rallavex.configuration.ConfigurationManager;
import rallavex.constants.GUIColor;
import rallavex.control.ImageManager;
import rallavex.control.PCheckBox;
import rallavex.message.Message;
import rallavex.message.MessageConstants;
import rallavex.message.MessageFactory;
import rallavex.message.MessageRegistrar;
import rallavex.util.ITimerListener;
import rallavex.util.PFocusEvent;
import rallavex.util.PVector;
import rallavex.util.ThreadTimer;

/**
 * Check box bound to one configuration value held as "True" or "False". Turning it on plays a
 * short frame animation driven by ThreadTimer; turning it off repaints at once.
 */
public class WidgetCheckBox extends Widget implements ITimerListener, ActionListener, FocusListener {
   private final static int MAX_NUMBER_ANIMATION = 4;
   private final static Color
      COLOR_BACKGROUND = GUIColor.asConstant("NoVideoBleed");

   private final static String
      OOB_PREFIX = "";

   private String
      m_strCurrentValue = "True",
      m_strConfiguration = "piptimer";
   private int
      m_nAnimCount = 0,
      m_nTimerID = ThreadTimer.INVALID_ID;

   private Image[] m_imagesAnimation = null;
   /**
    * Both branches of every OOB_PREFIX choice give the same prefix, so this flag only reaches
    * setAlpha on the control.
    */
   private boolean m_oob = ConfigurationManager.isRunningOOB();

   private final static String
      BASE_FILENAME = "checkbox",
      SELECTED_STRING = "selected"
   ;
   private final static int ANIM_TIME_MILLIS = 50;

   /**
    * Gets the type of this widget.
    * 
    * @return
    *    Gets the type constant for this widget.
    */
   public int getType() {
      return 4;
   }

   /**
    * Gets the language tag of this control's language file, which is not used.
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
    * Gets the configuration value.
    * 
    * @return
    *    Gets the configuration value of this widget as the check box either "on" or "off".
    *    Returns "True" or "False" where on is true and off is false, by default.
    */
   public String getConfigValue() {
      return m_strCurrentValue;
   }

   public boolean create(PVector defParams) {
      boolean result = true;
      String strCurrent = null;
      int nIndex = 0;
      PCheckBox chkbox = null;

      chkbox = new PCheckBox();
      if (m_imagesAnimation == null) {
         loadImages(chkbox);
      }

      chkbox.addActionListener(this);
      chkbox.addFocusListener(this);
      // Needs loadImages to have filled the array; the first frame shows until setConfiguration
      // repaints from the real value.
      chkbox.setImage(m_imagesAnimation[0]);
      // The base widget must be created before setConfiguration, which reads getComponent().
      super.create(defParams, chkbox);

      // Zero grid dimensions make the size follow the control's preferred size, matching setSize.
      setGridDim(0,0);

      for (nIndex = 0; nIndex < defParams.size(); ++nIndex) {
         strCurrent = (String)defParams.elementAt(nIndex);
         if (strCurrent != null && strCurrent.length() > 0) {
            switch (nIndex) {

               case 0:
                  //Configuration name.
                  setConfiguration(strCurrent);
                  break;

               default:
                  break;
            }
         }
      }
      if (WidgetVarManager.isDynamicUIEnabled()) {
         WidgetVarManager varMgr = WidgetVarManager.getInstance();
         String strVar = getVariable();
         // Variable attributes are applied after the configuration is set, so visibility or
         // read-only from the manager wins over the defaults.
         setVarAttributes(varMgr.getAttributes(strVar));
         varMgr.register(this, strVar);
      }
      return result;
   }

   /**
    * Loads the unchecked image and the animation images for the checked state.
    * 
    * @param chkbox
    *    A check box, used as the image observer.
    */
   private void loadImages(PCheckBox chkbox) {
      if (m_imagesAnimation == null) {
         int nCount = 0;
         String
            filename = null,
            resourcesHome = null
         ;

         // Slot 0 is the unchecked image and slots 1 to MAX_NUMBER_ANIMATION are the checked
         // frames, so the array holds five images for a count of four.
         m_imagesAnimation = new Image[MAX_NUMBER_ANIMATION + 1];

         resourcesHome = m_oob ? OOB_PREFIX : OOB_PREFIX;
         filename = new StringBuffer(resourcesHome)
            .append(BASE_FILENAME)
            .append("False")
            .append(".png")
            .toString()
         ;

         m_imagesAnimation[0] = ImageManager.getImage(filename, chkbox);

         for (nCount = 0; nCount < MAX_NUMBER_ANIMATION; ++nCount) {
            resourcesHome = m_oob ? OOB_PREFIX : OOB_PREFIX;
            filename = new StringBuffer(resourcesHome)
               .append(BASE_FILENAME)
               .append("True")
               .append(nCount)
               .append(".png")
               .toString()
            ;
            // Frame files are numbered from 0 while the array is offset by one, e.g.
            // checkboxTrue0.png lands in slot 1.
            m_imagesAnimation[nCount + 1] = ImageManager.getImage(filename, chkbox);
         }
         chkbox.setAlpha(m_oob);
      }
   }

   public void reset() {
      // Drops any running animation timer so no tick reaches a reset widget.
      ThreadTimer.getInstance().unsubscribe(this);
      super.reset();
   }

   public String getConfiguration(){
      return m_strConfiguration;
   }
   public void setConfiguration(String strConfig){
      PCheckBox chkbox = (PCheckBox)getComponent();

      // Lower-cased so comparisons against incoming message names match regardless of case in the
      // definition.
      m_strConfiguration = strConfig.toLowerCase();
      m_strCurrentValue = getConfigVar(m_strConfiguration);
      MessageRegistrar
         .getInstance()
         .subscribeConfigUpdate(m_strConfiguration, this)
      ;

      MessageRegistrar
         .getInstance()
         .subscribe(MessageConstants.CONFIGURATION, MessageConstants.CONFIGURATION_SHOW, this)
      ;

      updateImage();
   }

   public void setSize(Dimension d){
      // The passed size is ignored; the widget always takes the control's preferred size.
      super.setSize(getComponent().getPreferredSize());
   }

   public PVector getDefinition() {
      PVector result = super.getDefinition();
      if (!isValid()) {
         return result;
      }
      result.addElement(getConfiguration());
      return result;
   }

   /**
    * Toggles the check box when it is activated.
    */
   public void actionPerformed(ActionEvent evt) {
      onAction();
   }

   /**
    * When the action occurs, the check box changes state.
    * The toggle is applied locally and then posted to other widgets.
    * The message is posted as a config update.
    */
   private void onAction() {
      if (m_strConfiguration != null && m_strConfiguration.length() > 0) {
         Message msg = null;
         // Element 0 is the configuration name and element 1 the toggled value, the layout
         // update(Message) expects.
         String[] aParams = {null, null};
         aParams[0] = getConfiguration();

         if (m_strCurrentValue.equals("True")) {
            aParams[1] = "False";
         }
         else {
            aParams[1] = "True";
         }

         // Message 19 is applied locally first so the image changes without waiting for the
         // registrar round trip; message 18 is then posted for everyone else.
         msg = MessageFactory.instance().getMessage(
            MessageConstants.CONFIGURATION,
            MessageConstants.CONFIGURATION_UPDATE,
            aParams
         );
         update(msg);

         msg = MessageFactory.instance().getMessage(
            MessageConstants.CONFIGURATION,
            MessageConstants.CONFIGURATION_REQUEST,
            aParams
         );
         MessageRegistrar.getInstance().post(msg);
      }
   }

   public void focusGained(FocusEvent fe) {
      updateImage();
   }
   public void focusLost(FocusEvent fe) {
      // Focus moves carried as PFocusEvent do not repaint here; plain AWT focus loss switches the
      // image back from the selected variant.
      if (fe == null || !(fe instanceof PFocusEvent)) {
         updateImage();
      }
   }

   public void updateImage() {
      if (isValid()) {
         PCheckBox chkbox = (PCheckBox)getComponent();
         String resourcesHome = null;
         String
            filename = null,
            strImage = null
         ;

         resourcesHome = m_oob ? OOB_PREFIX : OOB_PREFIX;
         filename = new StringBuffer(resourcesHome)
            .append(BASE_FILENAME)
            .toString()
         ;
         // File name is built as checkbox + True/False + optional "selected" + .png, e.g.
         // checkboxTrueselected.png for a focused, checked box.
         if (rallavex.util.Math.atoiBoolean(m_strCurrentValue)) {
            filename = new StringBuffer(filename)
               .append("True")
               .toString()
            ;
         }
         else {
            filename = new StringBuffer(filename)
               .append("False")
               .toString()
            ;
         }

         if (chkbox.hasFocus()) {
            filename = new StringBuffer(filename)
               .append(SELECTED_STRING)
               .toString()
            ;
         }
         filename = new StringBuffer(filename)
            .append(".png")
            .toString()
         ;
         chkbox.setImage(filename);
      }
   }
   public void setImage(Image img) {
      if (isValid()) {
         ((PCheckBox)getComponent()).setImage(img);
      }
   }

   /**
    * If the message has configuration parts, the message identifier determines
    * the action taken.
    * Changes of this widget's configuration are applied to either visibility or state;
    * changes of other configurations are passed to the variable manager.
    * 
    * @param msg
    *       A message to react to.
    */
   public void update(Message msg) {
      if (isValid()) {
         // Messages with fewer than two parameters carry no name/value pair and are ignored.
         if (msg != null && msg.parameterCount() > 1) {
            String
               strConfigName = msg.parameterAt(0),
               strParam = msg.parameterAt(1)
            ;
            int nMsgID = msg.getIdentifier();

            if (strConfigName.equals(getConfiguration())) {
               switch (nMsgID) {
                  case MessageConstants.CONFIGURATION_UPDATE:
                     updateControl(strParam);
                     break;

                  case MessageConstants.CONFIGURATION_SHOW:
                     getComponent().setVisible(rallavex.util.Math.atoiBoolean(strParam));
                     break;

                  default:
                     break;
               }
            }
            else if (nMsgID == MessageConstants.CONFIGURATION_UPDATE) {
               //notify the manager of an update to any variable.
               //this might update our UI.
               WidgetVarManager.getInstance().onConfigVarChange(
                  this, strConfigName, strParam
               );
            }
         }
      }
   }

   /**
    * Changes the state of this control to the parameter.
    * If the state of the control is the same, no action is taken.
    * When the new state is "on", an animation timer is started for revealing
    * the on state of the control.
    * When the new state is "off", the image is updated immediately.
    * 
    * @param strValue
    *       The new state value.
    */
   public void updateControl(String strValue) {
      // The comparison is exact text, so "true" differs from "True" and still takes the path
      // below, which stores the canonical spelling.
      if (m_strCurrentValue.equals(strValue)) {
         //nothing to do!
         return;
      }

      if (rallavex.util.Math.atoiBoolean(strValue)) {
         m_strCurrentValue ="True";
         // A new timer is started only when none is running; a second "on" while animating clears
         // the ID so the running timer's next tick fails the match and ends the animation.
         if (ThreadTimer.INVALID_ID == m_nTimerID) {
            // Starts at frame 1 because slot 0 is the unchecked image.
            m_nAnimCount = 1;
            m_nTimerID = ThreadTimer.getInstance().subscribe(
               this, ANIM_TIME_MILLIS, true
            );
         }
         else {
            m_nTimerID = ThreadTimer.INVALID_ID;
         }
      }
      else {
         m_strCurrentValue = "False";
         updateImage();
         // Clearing the ID makes any pending animation tick fall to the else branch and stop.
         m_nTimerID = ThreadTimer.INVALID_ID;
      }
   }
   /**
    * Same as updateControl but forces no animation.
    */
   public void updateControlNoAnim(String strValue) {
      if (m_strCurrentValue.equals(strValue)) {
         //nothing to do!
         return;
      }

      if (rallavex.util.Math.atoiBoolean(strValue)) {
         m_strCurrentValue = "True";
         updateImage();
         m_nTimerID = ThreadTimer.INVALID_ID;
      }
      else {
         m_strCurrentValue = "False";
         updateImage();
         m_nTimerID = ThreadTimer.INVALID_ID;
      }
   }


   /**
    * Timer tick that animates the control.
    * The animation only runs while the state is on and the tick comes from
    * this control's timer.
    * The animation counter is checked to see if the index is valid for painting.
    * If no more, the control image is reset to correspond to the current value.
    *
    * @param nTimerID
    *    Timer identifier of the tick.
    * @return
    *    Returns true if an animation frame was painted. Returns false otherwise,
    *    such as if the timer IDs do not match or if the value is not true.
    */
   public boolean update(int nTimerID) {
      boolean result = false;
      // Frames 1 to 4 are painted on successive ticks 50 ms apart; the fifth tick, or any tick
      // after the value turned off or the ID changed, repaints the final image and forgets the
      // timer.
      if (
         m_nAnimCount >= 0 && m_nAnimCount <= MAX_NUMBER_ANIMATION &&
         m_nTimerID == nTimerID && m_strCurrentValue.equals("True")
      ) {
         setImage(m_imagesAnimation[m_nAnimCount]);
         ++m_nAnimCount;
         result = true;
      }
      else {
         if (isValid()) {
            updateImage();
         }
         // The ID is cleared here; returning false makes ThreadTimer drop the subscription.
         m_nTimerID = ThreadTimer.INVALID_ID;
      }
      return result;
   }
   private boolean hasFocus() {
      return
         isValid()
         ? ((PCheckBox)getComponent()).hasFocus()
         : false
      ;
   }

   public void setVarAttributes(WidgetVarAttributes attrib) {
      int mask;
      super.setVarAttributes(attrib);

      if (null != attrib) {
         mask = attrib.getMask();
         // 8: visibility, 4: read-only
         if (0 != (8 & mask)) {
            getComponent().setVisible(attrib.isVisible());
         }
         if (0 != (4 & mask)) {
            setAsReadOnly(attrib.isReadOnly());
         }
      }
   }

   public void setAsReadOnly(boolean bReadOnly) {
      //note the focus traversable is the opposite of read only.
      ((PCheckBox)getComponent()).setFocusTraversabled(!bReadOnly);
   }
}
