package rallavex.widget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import rallavex.control.CustomAdapter;
import rallavex.control.ICustom;
import rallavex.control.PButton;
import rallavex.message.Message;
import rallavex.util.PVector;

/**
 * Widget wrapping an ICustom control; without one it shows a green "Custom" placeholder button
 * that displays the variable name.
 */
public class WidgetCustom extends Widget {
   private final static String CUSTOM_STRING = "Custom";

   private ICustom m_iCustomComponent = null;
   private String m_backgroundImage = "null";

   public WidgetCustom() {
      super();
      m_iCustomComponent = getDefaultCustom();
   }
   public WidgetCustom(ICustom iCustom) {
      super();
      m_iCustomComponent = iCustom;
   }

   /**
    * Gets the widget type constant, a Custom widget.
    * 
    * @return
    *    Gets the type constant for this widget.
    */
   public int getType() {
      return 6;
   }

   /**
    * The language file is ignored.
    *
    * @return
    *    Returns the string "null".
    */
   public String getLanguageTag() {
      return "null";
   }
   public void setLanguageTag(String lpszTag) {
   }

   /**
    * The concept of a configuration value is meaningless.
    *
    * @return
    *    Returns null.
    */
   public String getConfiguration() {
      return null;
   }
   public void setConfiguration(String strConfiguration){
   }

   /**
    * This method gets the configuration value, which is meaningless in this
    * context.
    *
    * @return
    *    Always returns null.
    */
   public String getConfigValue() {
      return null;
   }

   /**
    * Gets the common custom control.
    *
    * @return
    *    Returns the custom component created for this implementation.
    */
   public static final ICustom getDefaultCustom() {
      PButton button = new PButton(CUSTOM_STRING);
      CustomAdapter adapt;

      button.setPreferredNumberLines(3);
      button.setFocusTraversabled(false);
      button.setBackground(Color.green);

      adapt = new CustomAdapter(button);
      // Marking the adapter as default lets isDefaultComponent tell the placeholder from a real
      // custom control.
      adapt.setDefaultComponent(true);
      return adapt;
   }

   /**
    * Creates the custom widget with the given definition.
    *
    * @param defParams
    *    A vector describing the necessary areas for this widget.
    *
    * @return
    *    Returns a boolean value as  true for success, false for failure.
    */
   public boolean create(PVector defParams) {
      int i = 1;
      String strCurrent = null;
      boolean ok = true;
      // Parameters are only read when the base create succeeds; parameter 0 is the background
      // image and "null" means none.
      ok = super.create(defParams, m_iCustomComponent.getComponent());

      for (i = 0; i < defParams.size() && ok; ++i) {
         strCurrent = (String)defParams.get(i);
         if (strCurrent != null && strCurrent.length() > 0 && !"null".equals(strCurrent)) {
            switch (i) {
               case 0:
                  setBackgroundStr(strCurrent);
                  break;

               default:
                  break;
            }
         }
      }
      return ok;
   }

   /**
    * Checks whether the given custom component is the default component.
    * 
    * @param custom
    *    A handle to a custom component that may be the default custom component.
    * @return
    *    Returns a boolean value as true if the parameter is the default component.
    *    Otherwise, return false.
    */
   private static final boolean isDefaultComponent(ICustom custom) {
      boolean result = false;
      if (custom != null && custom instanceof CustomAdapter) {
         result = ((CustomAdapter)custom).defaultComponent();
      }
      return result;
   }

   /**
    * This overridden instance sets this variable name as the text of the
    * default button.  If the component is not the default, does nothing extra.
    */
   public void setVariable(String strVariable) {
      super.setVariable(strVariable);
      // Only the placeholder button shows the variable name; a real custom control is left
      // untouched.
      if (isDefaultComponent(m_iCustomComponent)) {
         ((PButton)m_iCustomComponent.getComponent()).setText(strVariable);
      }
   }

   public boolean isOwner(Component subject) {
      boolean result = false;
      // The placeholder uses the base ownership test; a real custom control owns only the exact
      // component it returns.
      if (isDefaultComponent(m_iCustomComponent)) {
         result = super.isOwner(subject);
      }
      else if (m_iCustomComponent != null) {
         Component custom = m_iCustomComponent.getComponent();
         if (custom != null) {
            result = custom.equals(subject);
         }
      }
      return result;
   }

   /**
    * Gets the background string defining the background.
    *
    * @return
    *    Returns a string describing the background. This may be null.
    */
   public String getBackgroundStr() {
      return m_backgroundImage;
   }

   /**
    * Sets the background string,
    *
    * @param strBackground
    *    Sets the background image string.
    */
   public void setBackgroundStr(String strBackground) {
      m_backgroundImage = strBackground;
      if (isDefaultComponent(m_iCustomComponent)) {
         PButton button = (PButton)m_iCustomComponent.getComponent();
         button.setImage(m_backgroundImage);
         button.repaint();
      }
   }

   public PVector getDefinition() {
      PVector vect = super.getDefinition();
      // A null background is written as "null" so the definition always has a background entry,
      // which create reads back as none.
      if (m_backgroundImage == null) {
         vect.add("null");
      }
      else {
         vect.add(m_backgroundImage);
      }
      return vect;
   }

   public Dimension getPreferredSize() {
      if (m_iCustomComponent != null) {
         return m_iCustomComponent.getComponentSize();
      }
      return super.getPreferredSize();
   }

   public void reset() {
      if (m_iCustomComponent != null) {
         m_iCustomComponent.removeAll();
      }
      // Cleared before super.reset so the base reset does not act on a drawing component that
      // belongs to the custom control.
      m_compDrawing = null;
      super.reset();
   }

   /**
    * Every message is forwarded to the custom control; no validity check or configuration filter
    * is applied here.
    */
   public void update(Message msg) {
      if (m_iCustomComponent != null) {
         m_iCustomComponent.update(msg);
      }
   }
}
