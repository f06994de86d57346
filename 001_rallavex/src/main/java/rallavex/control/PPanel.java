package rallavex.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.FocusListener;

/**
 * A container to manage a set of child components
 * this is really just a way to keep all of our panels
 * in an easily graspable little glob.
 */

public class PPanel extends Container
{
   private Color           m_background     = null;
   private KeyboardNavigation  m_keyboardNav      = null;
   private boolean         m_doNotRepaintParent = false;
   
   private static final boolean DEBUG_OUTPUT = false;
   
   /**
    Constructor
    */
   public PPanel() 
   {
      //
      // components are always enabled so users can tab to
      // disabled components.
      //   
      setEnabled(true);
   }

   public PPanel(LayoutManager layout)
   {
      // Runs the no-argument constructor first so the panel is enabled before the layout is
      // installed.
      this();
      
      setLayout(layout);
   }
   
   /**
    * The background color is stored on a PPanel specific basis,
    * so different panels can have different colors.
    * 
    * @param color Color
    */
   public void setBackground(Color color) 
   {
      // Only this field is written; the inherited Component background is left untouched, so
      // getBackground() here may return null even when an ancestor has a color.
      m_background = color;
   }
    
   public boolean doNotRepaintParent()
   {
      return m_doNotRepaintParent;
   }
   
   public void setDoNotRepaintParent(boolean flag)
   {
      m_doNotRepaintParent = flag;
   }

  /**
    * Calls removeAll() on the child components first, then removes
    * them from this panel.
    */     
   public void removeAll()
   {
      // Children are emptied recursively before this panel drops them, so nested containers
      // release their own children too.
      removeAll(this);
      
      super.removeAll();
   }
   
   public static final void removeAll(Container container)
   {
      if (container != null)
      {
         Component[] components = container.getComponents();
         if (components != null)
         {
            for (int i = 0; i < components.length; i++)
            {
               if ((components[i] != null))
               {
                  // A child that is both a Container and a PComponent takes this branch, so
                  // PComponent.removeAll() is reached only for non-container children.
                  if (components[i] instanceof Container)
                  {
                     ((Container)components[i]).removeAll();
                  }
                  else if (components[i] instanceof PComponent)
                  {
                     PComponent comp = (PComponent)components[i];
                     comp.removeAll();
                  }
               }
            }
         } // end if components
      }
   }
   
   public static final void addFocusListener(FocusListener listener, Component[] components)
   {
      if ( components != null  &&  components.length > 0  &&  listener != null )
      {
         for (int i = 0; i < components.length; i++) 
         {
            if ((components[i] != null))
            {
               // The listener is added to every level, the containers themselves as well as their
               // descendants.
               components[i].addFocusListener(listener);
               // Recursion depth follows the nesting depth of the component tree; an empty array
               // or a null listener ends the walk without change.
               if (components[i] instanceof Container)
               {
                  addFocusListener(listener, ((Container)components[i]).getComponents());
               }
            }
         } // end for
      } // end if
   } // end of addFocusListener()
      
   public static final void removeFocusListener(FocusListener listener, Component[] components)
   {
      if ( components != null  &&  components.length > 0  &&  listener != null )
      {
         for (int i = 0; i < components.length; i++) 
         {
            if ((components[i] != null))
            {
               // Mirrors addFocusListener, so the same tree walk removes exactly what that call
               // added.
               components[i].removeFocusListener(listener);
               
               if (components[i] instanceof Container)
               {
                  removeFocusListener(listener, ((Container)components[i]).getComponents());
               }
            }
         } // end for
      } // end if
   } // end of removeFocusListener()
      
   /**
    Call this to set up the keyboard focus navigation for this component.
    */
   public void turnOnKeyboardNavigation()
   {
      // Guarded so repeated calls create at most one KeyboardNavigation for this panel.
      if( m_keyboardNav == null )
      {
         m_keyboardNav = new KeyboardNavigation( this );
      }
   }

   /**
    @return the background color for this panel
    */
   public Color getBackground()
   {
      return m_background;
   }

   /**
    * Called whenever repaint was called in one of the children.
    * 
    * @param graphics Graphics
    */
   public void update(Graphics graphics)
   {
      super.update(graphics);
   }

   /**
    * If "do not repaint parent" is set and the panel is visible, we
    * repaint ourselves immediately; otherwise the normal repaint is used.
    */
   public void repaint()
   {
      // With the flag set, painting happens synchronously on the calling thread instead of being
      // queued; a hidden panel always takes the queued path.
      if (m_doNotRepaintParent && isVisible())
      {
         // force it right now
         repaintNow();
      }
      else
      {
         super.repaint();
      }
   }

   /**
   * Paints the given area of this component immediately.
   * @param x X co-ordinate
   * @param y Y co-ordinate
   * @param width component width.
   * @param height component height
   */
   public void repaintNow(int x, int y, int width, int height)
   {
      Graphics g = getGraphics();

      // if you can't get a graphics object right away go
      // ahead and use repaint() instead
      if (g != null)
      {
         g.setFont(getFont());
         // The clip is in this panel's coordinates, so the (x, y, width, height) rectangle limits
         // what paint() below draws.
         g.setClip(x, y, width, height);
         
         paint(g); // paint it immediately
         // The Graphics came from getGraphics(), so it is disposed here; the queued path below
         // needs no disposal.
         g.dispose();
      }
      else
      {
         // No Graphics is available, for example before the panel is displayable, so the same area
         // is queued for a normal repaint.
         super.repaint(x, y, width, height);
      }
   }

   /**
    This repaint variant draws the whole panel immediately.
    */
   public void repaintNow()
   {
      Dimension size = getSize();
      // Covers the whole panel from its own origin, e.g. a 320x240 panel repaints (0, 0, 320,
      // 240).
      repaintNow(0, 0, size.width, size.height);
   }


   /**
   * Paints the children of this panel when it is visible.
   * @param g Graphics
   */
   public void paint(Graphics g)
   {
      if(isVisible())
      {   
         paintChildern(g);
      }
   } // end of paint()
   
   public final void paintChildern(Graphics g)
   {  
      // capture the clipping rect.
      Component[] components = getComponents();
      // A null clip means the whole panel is treated as dirty, both for the fill below and for the
      // child intersection test.
      Rectangle r = g.getClipRect();
      
      // first clear the intersected area...
      Color paintBG = getBackground();
      
      // first fill with the background color
      int numComponents = components == null ? 0: components.length;
      
      Graphics[] graphics = null;
   
      // A second array is fetched because the loop below writes into it, leaving the order in
      // components unchanged.
      Component[] allComponents = getComponents();
   
      // With no background set, nothing is cleared and children paint over whatever is already
      // there.
      if( paintBG != null )
      {
         Color color = g.getColor();
         g.setColor(paintBG);
         if( r != null )
         {
            g.fillRect(r.x, r.y, r.width, r.height);
         }
         else
         {
            Dimension size = getSize();
            g.fillRect(0, 0, size.width, size.height);
         }
         // The caller's color is restored so the fill does not leak into the children's drawing.
         g.setColor(color);
      }
   
      // first set compliment components to make sure they don't get lost between
      // paint and other calls
      for (int i = numComponents - 1; i >= 0; i--)
      {
         if(components[i] instanceof PListCtrl.PCustomLabel)
         {
            // A PCustomLabel at index i is swapped with the mirrored slot; with 5 children, index 1
            // goes to slot 3 and the child from slot 3 goes to slot 1 for this pass.
            allComponents[numComponents - 1 - i] = components[i];
            allComponents[i] = components[numComponents - 1 - i];
         }
      }
      
      // Walking from the last index down paints higher indices first, so lower-index children end
      // up drawn on top.
      for (int i = numComponents - 1; i >= 0; i--)
      {
         Component comp = allComponents[i];
         if (comp != null)
         {
            if (comp.isVisible())
            {
               paintChildern(g, comp);
            }
         }
      }
   }
   
   public void paintChildern(Graphics g, Component comp)
   {
      // do not bother painting components
      // that aren't within our clipping rectangle
      Rectangle childRect = comp.getBounds();
      // A null clip disables the intersection test, so every visible child is painted.
      Rectangle clipRect = g.getClipRect();
      
      if (comp.isVisible() && (clipRect == null || 
         childRect.intersects(clipRect)))
      {
         // The child draws in its own coordinates: the copy's origin is the child's top-left
         // corner and it is clipped to the child's bounds.
         Graphics copyG = g.create(childRect.x, 
                                   childRect.y, 
                                   childRect.width,
                                   childRect.height);
      
         copyG.setFont(comp.getFont());
      
      
         // An exception from one child is swallowed so the remaining children still paint; the
         // finally block still releases the Graphics copy.
         try
         {
            comp.paint(copyG);
   
         }
         catch (Exception ex)
         {
         }
         finally
         {
            copyG.dispose();
         }
      } //end if(comp.isVisible() && (clipRect == null || ...
   }
   
   /**
    This method quickly repaints the PVideoComponents of this PPanel.
    Those components must be visible and be contained in this PPanel or a nested PPanel.
    */
   public void repaintVideoComponents ()
   {
      int numComponents = getComponentCount();
      // The count is read before the array, so a child added between the two calls could make the
      // count larger than the array.
      Component[] allComponents = getComponents();
   
      for (int i = numComponents - 1; i >= 0; i--)
      {
         Component comp = allComponents[i];
   
         if( comp != null &&  comp.isVisible() )
         {
            if( comp instanceof PVideoComponent )
            {
               ((PVideoComponent)comp).videoIsReady();
               // videoIsReady() is called before the repaint is queued, so the component knows its
               // video is ready when it paints.
               comp.repaint();
            }
            else if ( comp instanceof PPanel )
            {
               ((PPanel)comp).repaintVideoComponents();
            }
         } //end if( comp != null &&  comp.isVisible() )
      } //end for (int i = numComponents - 1; i >= 0; i--)
   } //end of repaintVideoComponents()
   
   /**
   * This method quickly repaints the PVideoComponents of this PPanel.
   * It actually paints them immediately, when repaintVideoComponents() 
   * call repaint() on them. 
   * Those components must be visible and be contained in this PPanel or a nested PPanel.
   */
   public void quickPaintVideoComponents ()
   {
      int numComponents = getComponentCount();
      Component[] allComponents = getComponents();

      // Same traversal as repaintVideoComponents, but each video component paints synchronously
      // instead of queueing a repaint.
      for (int i = numComponents - 1; i >= 0; i--)
      {
         Component comp = allComponents[i];

         if( comp != null  && comp.isVisible() )
         {
            if( comp instanceof PVideoComponent )
            {
               ((PVideoComponent)comp).repaintNow();
            }
            else if( comp instanceof PPanel )
            {
               ((PPanel)comp).quickPaintVideoComponents();
            }
         }
      } 
   } 

}
