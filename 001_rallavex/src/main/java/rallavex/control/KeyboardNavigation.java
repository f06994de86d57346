package rallavex.control;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import rallavex.util.ComponentDistance;
import rallavex.util.PHashtable;
import rallavex.util.trace.Trace;

/**
 * This is the main class for enabling keyboard navigation.
 * It keeps track of all of the components on the framework, and
 * searches for them when fired.
 *
 * A PComponent may name a preferred component for a given arrow key.
 * If that component cannot take the focus, the class will
 * ignore it and continue on down the "get the next
 * component" logic.
 *
 * @see rallavex.control.PComponent#getPreferredNavigation
 */
public final class KeyboardNavigation implements ContainerListener,
                                                 KeyListener {

    /**
     * Set this to true if you want to debug out the
     * directions of the components as they are added
     * to the tree.
     */
    private static final boolean DEBUG_OUTPUT = false;

    /**
     * The factor by which the other direction is weighted.
     * Never less than 1.
     */
    private int m_otherDirectionFactor = 1;  // (1 is the default.)

    /**
     * A hashtable of all of the components in the KeyboardNavigation tree.
     */
    private PHashtable m_hashComponent = new PHashtable();


    /**
     * Create a new navigation handler.
     *
     * @param associateContainer the container that will keep track of
     * the components on this tree.
     */
    protected KeyboardNavigation(Container associateContainer) {
        // Registering the root container attaches a container listener all the way down, so later
        // additions and removals anywhere in the tree keep the table current.
        add(associateContainer);
    }


    /**
     * Set the other direction factor; values below 1 are raised to 1.
     *
     * @param otherDirFactor the new factor
     */
    public void setOtherDirectionFactor(int otherDirFactor) {
        // Clamping keeps the factor at 1 or more, as the field's rule requires; 0 or -3 both
        // become 1.
        m_otherDirectionFactor = Math.max(1, otherDirFactor);
    }///////////////////////////////////////


    //// AddComponent ///////////////////////////////////////////


	/**
	 * Add the passed in component to the list.  If a component
	 * has sub children components, add them as well if they are
	 * a container.
	 *
	 * @param addComponent the component or container to add into the
	 * existing list of child components.
	 */
    public void add(Component addComponent) {
        // Containers have all of their children added as well.
        if (addComponent instanceof Container)
        	addToNav((Container)addComponent);
        else
        	addToNav(addComponent);
    }////////////////////////////////////

    /**
     * Remove the passed in component from the list.
     * If it is a container, then remove all of the subcomponents.
     *
     * @param removeComponent The Component you would like to remove.
     */
    public void remove(Component removeComponent) {

        // Containers have all of their children removed as well.
        if (removeComponent instanceof Container)
        	removeFromNav((Container)removeComponent);
        else
        	removeFromNav(removeComponent);
    }/////////////////////////////////////////////////

	/**
	 * Recursive (and private) method to add in all of the
	 * sub components of a top level container.
	 *
	 * @param container the container to recursively iterate through
	 * in search of sub component that need to be added.
	 */
    private void addToNav(Container container) {
        // Each container gets a container listener but is not itself put in the table or given a
        // key listener. Only leaf components become navigation targets or key sources.
        if (container != null) {
            container.addContainerListener(this);
            Component[] comps = container.getComponents();
            if (comps != null) {
                if (comps.length > 0) {
                    for (int count = 0,len = comps.length; (count < len); count++) {
                        add(comps[count]);
                    }
                }
            }
        }
    }/////////////////////////////////////////////////////

    /**
     * Add a single component to our little list of components.
     *
     * @param addComponent the component to add into this list.
     */
    private void addToNav(Component addComponent) {
        if (addComponent != null) {
            // The component is its own key, so adding it twice leaves one entry. The key listener,
            // though, is attached again on every add.
            m_hashComponent.put(addComponent, addComponent);
            addComponent.addKeyListener(this);
        } else {
            // A null child is traced and skipped rather than thrown, so one bad entry does not
            // stop the recursive walk.
            Trace.traceError(this,"PKeyboardNavigation.add() did not add "+addComponent);
        }
    }//////////////////////////////////


	/**
	 * Remove all of the subcomponents of a given containter.
	 *
	 * @param removeContainer The Container that needs its subcomponents
	 * removed.
	 */
	private void removeFromNav(Container removeContainer) {
        if (removeContainer != null) {
        	// The listener comes off before the children are walked, so removing children during
        	// the walk causes no callbacks back into this object for this container.
        	removeContainer.removeContainerListener(this);
        	Component[] comps = removeContainer.getComponents();
            if (comps != null) {
                if (comps.length > 0) {
                	for (int count = 0,len = comps.length; count < len; count++)
                		remove(comps[count]);
                }
            }
        }
	}//////////////////////////////////////////////////

    /**
     * Removes a single component from the list.
     *
     * @param removeComponent The component to remove from nav list.
     */
    private void removeFromNav(Component removeComponent) {
        if (removeComponent != null) {
            removeComponent.removeKeyListener(this);
            m_hashComponent.remove(removeComponent);
        }
    }//////////////////////////////////

    /**
     * Try to navigate away from our current component.
     *
     * @param keyEvent the keyevent that contains the source component
     * and the direction we want to navigate to.
     */
    public void doNavigation(KeyEvent keyEvent) {

        // If a component has consumed the event, or any modifiers
        // are pressed, don't do anything.
        if (!keyEvent.isConsumed() && keyEvent.getModifiers() == 0) {

	        // Only the four arrow keys navigate. Every other key falls through with no effect, and
	        // a consumed or modified key is ignored before this point.
	        switch (keyEvent.getKeyCode()) {

	            case KeyEvent.VK_DOWN:
				case KeyEvent.VK_UP:
				case KeyEvent.VK_LEFT:
				case KeyEvent.VK_RIGHT:
	                Component newComponent = null;

					// Check to see if we want to navigate to a
					// PComponent specified component.
					newComponent = checkPreferredNavigation(keyEvent);

	                // Otherwise try to find a component accepting
					// co-order components first.
	                if (newComponent == null) {
	                    // The search runs in three stages: the component's own preference, then a
	                    // search that accepts co-order components, then one without them. The
	                    // first non-null result wins.
	                    newComponent = go(keyEvent, true);
	               	 }

	                if (newComponent == null)  {
	                    // Find the nearest component without co-order ones.
	                    newComponent = go(keyEvent, false);
	                }

	                if (newComponent != null) {
	                    // If nothing qualifies, focus stays where it is.
	                    newComponent.requestFocus();
	                }
	                break;
	            default:
	                break;
	        }
        }
    }////////////////////////////////////////////////

    /**
     * Check to see if the current component may have a specified preference
     * where it wants to move to next.
     *
     * @param keyEvent that triggered to see if somewhere else should be
     * navigated to.
     *
     * @return the component that was specified by the user to go to.
     *
     * @see rallavex.control.PComponent#getPreferredNavigation
     */
    private Component checkPreferredNavigation(KeyEvent keyEvent) {
    	Component comp = null;
    	// Check to see if we want to navigate to a
        // PComponent specified component.

        Component current = (Component)keyEvent.getSource();
        // Only PComponent sources can name a preference. A preferred target that cannot take focus
        // is dropped, so the normal search still runs.
        if (current != null && (current instanceof PComponent)) {
			comp = ((PComponent)current).getPreferredNavigation(keyEvent.getKeyCode());
			// Make sure the component is show-able before
			// navigating to it.
			if (comp != null && KeyboardNavigation.isFocusable(comp) == false)
				comp = null;
        }
        return comp;
    }//////////////////////////////////////////////////////

    /**
     * Do the navigation to UP/DOWN/LEFT/RIGHT.
     * This will find the nearest focusable component in the
     * direction of the pressed arrow key.
     *
     * @param keyEvent the original keyevent to get the KeyCode from.
     * @param acceptCoOrderComponents passed on to the distance
     * calculation for each candidate component.
     *
     * @return the found component, or null if there is none.
     *
     * @see #compareComponentDown
     * @see #compareComponentUp
     * @see #compareComponentLeft
     * @see #compareComponentRight
     */
    private Component go(KeyEvent keyEvent, boolean acceptCoOrderComponents) {
        Component foundComponent = null;
        // The table's enumeration order is not defined. Among candidates at the same distance, the
        // one enumerated first is kept, because later ones must be strictly closer.
        Enumeration en = m_hashComponent.elements();
        Component current = (Component)keyEvent.getSource();
        ComponentDistance bestCompSoFar = null;
        ComponentDistance compDist;
        int direction = keyEvent.getKeyCode();

        while (en.hasMoreElements()) {
            Component c = (Component)en.nextElement();

			// Find out if the component can be focused too before
			// we even get started.
            if (isFocusable(c)) {
				// Check to see if the component found is not the same one that
				// is passed in.
               	if (!current.equals(c)) {
            	    // Width and height here are signed offsets from the current component. Their
            	    // sign decides which side of the current component a candidate lies on.
            	    compDist = new ComponentDistance(current,  c,
														direction, acceptCoOrderComponents);

				    switch(direction) {
						case KeyEvent.VK_LEFT:
							bestCompSoFar = compareComponentLeft(compDist, bestCompSoFar, current);
							break;
						case KeyEvent.VK_RIGHT:
							bestCompSoFar = compareComponentRight(compDist, bestCompSoFar, current);
							break;
						case KeyEvent.VK_DOWN:
							bestCompSoFar = compareComponentDown(compDist, bestCompSoFar, current);
							break;
						case KeyEvent.VK_UP:
							bestCompSoFar = compareComponentUp(compDist, bestCompSoFar, current);
							break;
						// Only reached if a non-arrow key event gets here; doNavigation filters
						// those out first.
						default:
							// Weird....
							System.out.println("PKeyboardNavigation.go("+
											keyEvent.toString()+")");
							System.out.println(" not sure what to do with it");
					}
				}
			}
        }

        // Null when no focusable component lies in the pressed direction.
        if (bestCompSoFar != null) {
			foundComponent = bestCompSoFar.getComponent();
		}

        return foundComponent;
    }///////////////////////////////////////


	/**
     * Quick and dirty routine to see
     * if a component is ready for focus.
     */
    public static boolean isFocusable(Component c) {
        // All three conditions are required; a visible but disabled component is not a target.
        if (c != null) {
			if (c.isFocusTraversable() && c.isVisible() && c.isEnabled()) {
                return true;
            }
        }
        return false;
    } /////////////////////////////////////////


    /**
     * Compare a candidate component with the best one found so far
     * and return whichever is the better choice for the direction.
     * Each of the four directions has its own method.
     */

    protected final ComponentDistance compareComponentLeft(
				ComponentDistance compDist, ComponentDistance bestCompSoFar, Component c) {
		ComponentDistance newBestCompSoFar = bestCompSoFar;

		// Check to see if we can check this component
		if (bestCompSoFar != null) {
			//
			// Comparison is calculated by the following:
			// 1) Get the component that is moving left.
			// 2) Get the component that was previously moving left.
			// 3) See which component has the closest origin point that is < the component that
			//    it originally came from.  If both components are > (or equal), then we get
			//    to ask them how the distance was.
			// 4) Compare the distance between the two components.
			//
			if (compDist.width < 0) {
				// Our width off component is Left
				// Check the previous bestComponent
				// If it is > 0, then we win.
				if (bestCompSoFar.width > 0 && compDist.width < 0) {
					newBestCompSoFar = compDist;
				} else if (bestCompSoFar.width < 0 && compDist.width < 0) {
					newBestCompSoFar = getBestLeftRight(bestCompSoFar, compDist);
				} else if (bestCompSoFar.getDistance() > compDist.getDistance()) {
					newBestCompSoFar = compDist;
				}
			}
		}
		else {
			// We are the first component.  Is this our left component?
			if (compDist.width < 0) {
				newBestCompSoFar = compDist;
			}
		}

		return newBestCompSoFar;
    }/////////////////////////////////////////////////////////////
	protected final ComponentDistance compareComponentRight(
				ComponentDistance compDist, ComponentDistance bestCompSoFar, Component c) {
		ComponentDistance newBestCompSoFar = bestCompSoFar;

		// Check to see if we can check this component
		if (bestCompSoFar != null) {
			//
			// Comparison is calculated by the following:
			// 1) Get the component that is moving right.
			// 2) Get the component that was previously moving right.
			// 3) See which component has the closest origin point that is > the component that
			//    it originally came from.  If both components are < (or equal), then we get
			//    to ask them how the distance was.
			// 4) Compare the distance between the two components.
			//
			if (compDist.width > 0) {
				// Our width off component is Right
				// Check the previous bestComponent
				// If it is < 0, then we win.
				if (bestCompSoFar.width < 0 && compDist.width > 0) {
					newBestCompSoFar = compDist;
				} else if (bestCompSoFar.width > 0 && compDist.width > 0) {
					newBestCompSoFar = getBestLeftRight(bestCompSoFar, compDist);
				} else if (bestCompSoFar.getDistance() > compDist.getDistance()) {
					newBestCompSoFar = compDist;
				}
			}
		}
		else {
			// We are the first component.  Is this our right component?
			if (compDist.width > 0) {
				newBestCompSoFar = compDist;
			}
		}

		return newBestCompSoFar;
    }/////////////////////////////////////////////////////////////////
	protected final ComponentDistance compareComponentUp(
							ComponentDistance compDist, ComponentDistance bestCompSoFar, Component c) {
		ComponentDistance newBestCompSoFar = bestCompSoFar;
		// Check to see if we can check this component
		if (bestCompSoFar != null) {
			//
			// Comparison is calculated by the following:
			// 1) Get the component that is moving up.
			// 2) Get the component that was previously moving up.
			// 3) See which component has the closest origin point that is < the component that
			//    it originally came from.  If both components are > (or equal), then we get
			//    to ask them how the distance was.
			// 4) Compare the distance between the two components.
			//
			if (compDist.height >= 0) {
				// The candidate is not above; keep the previous best.
			}
			else if (bestCompSoFar.height > 0 && compDist.height < 0) {
				// If it is > 0, then we win.
				newBestCompSoFar = compDist;
			} else if (bestCompSoFar.height < 0 && compDist.height < 0) {
				newBestCompSoFar = getBestUpDown(bestCompSoFar, compDist);
			} else if (bestCompSoFar.getDistance() > compDist.getDistance()) {
				newBestCompSoFar = compDist;
			}
		}
		else {
			// We are the first component.  Is this our up component?
			if (compDist.height < 0) {
				newBestCompSoFar = compDist;
			}
		}

		return newBestCompSoFar;
    }//////////////////////////////////////////////////////////////////
	protected final ComponentDistance compareComponentDown(
								ComponentDistance compDist, ComponentDistance bestCompSoFar, Component c) {
		ComponentDistance newBestCompSoFar = bestCompSoFar;
		// Check to see if we can check this component

		if (bestCompSoFar != null) {
			//
			// Comparison is calculated by the following:
			// 1) Get the component that is moving down.
			// 2) Get the component that was previously moving down.
			// 3) See which component has the closest origin point that is > the component that
			//    it originally came from.  If both components are < (or equal), then we get
			//    to ask them how the distance was.
			// 4) Compare the distance between the two components.
			//
			if (compDist.height <= 0) {
				// The candidate is not below; keep the previous best.
			}
			else if (bestCompSoFar.height < 0 && compDist.height > 0) {
				// If it is < 0, then we win.
				newBestCompSoFar = compDist;
			} else if (bestCompSoFar.height > 0 && compDist.height > 0) {
				newBestCompSoFar = getBestUpDown(bestCompSoFar, compDist);
			} else if (bestCompSoFar.getDistance() > compDist.getDistance()) {
				newBestCompSoFar = compDist;
			}
		}
		else {
			// We are the first component.  Is this our down component?
			if (compDist.height > 0) {
				newBestCompSoFar = compDist;
			}
		}

		return newBestCompSoFar;
    }/////////////////////////////////////////////////////////////////////////


	private ComponentDistance getBestLeftRight(ComponentDistance c1, ComponentDistance c2) {

		ComponentDistance d = c1;
		// Strictly less than, so on a tie the earlier best, c1, is kept.
		if (c2.getDistance() < d.getDistance()) {
			d = c2;
		}
		return d;
	}////////////////////////////////////////
	private ComponentDistance getBestUpDown(ComponentDistance c1, ComponentDistance c2) {

		ComponentDistance d = c1;
		// Strictly less than, so on a tie the earlier best, c1, is kept.
		if (c2.getDistance() < d.getDistance()) {
			d = c2;
		}
		return d;
	}////////////////////////////////////////////

    // Implementation of ContainerListener ///////////////

    /**
     * Add the newly added child to the navigation list.
     *
     * @param e the event we are interested in...
     */
    public void componentAdded(ContainerEvent e) {
        add(e.getChild());
    }///////////////////////////

    /**
     * Remove the removed child from the navigation list.
     *
     * @param e the event we are interested in...
     */
    public void componentRemoved(ContainerEvent e) {
        remove(e.getChild());
    }////////////////////////////////////

    // Implementation of keylistener....
    public void keyPressed(KeyEvent e) {

    }//////////////////////////
    public void keyTyped(KeyEvent e) {

    }//////////////////////
    /**
     * Navigation runs on key release, so a focus change from the press cannot move twice.
     * Listeners that consume the press do not block it unless they also consume the release.
     */
    public void keyReleased(KeyEvent e) {
        // Navigation happens when the key is released.
        doNavigation(e);

    }////////////////////////////


    /**
     * Returns the absolute value of the given integer.
     */
    public static final int abs(int i) {
        return Math.abs(i);
    }
}
