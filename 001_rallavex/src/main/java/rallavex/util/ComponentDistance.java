package rallavex.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyEvent;

/**
 * The ComponentDistance class is a helper class intended
 * for order dependent navigation along the x-y axis
 * of the display screen.
 */
public class ComponentDistance extends Dimension {
    /**
     * The target component associated with calculation
     * of distance in this instance of ComponentDistance.
     */
    private Component m_comp;

    /**
     * The distance between source component and target component
     * as calculated by the distanceFormula method.
     */
    private int m_nDistance;

    /**
     * The ComponentDistance constructor builds an element to be used in the
     * navigation process.
     *
     * @param sourceComp The component from which movement is taking place.
     * @param destComp   The component to/from which movement is taking.
     * @param nKeyCode   The keyboard code identifies key pressed
     *                   and direction of navigation.
     * @param coordinatesOnScreen If false, the source position along the
     *                            direction of movement is first moved to
     *                            the opposite screen edge.
     */
    public ComponentDistance(Component sourceComp, Component destComp,
                             int nKeyCode, boolean coordinatesOnScreen) {
        // Both components must be showing, since init reads their screen locations.
        Dimension distance = init(sourceComp, destComp, nKeyCode,
                                  coordinatesOnScreen);

        m_comp = destComp;
        width = distance.width;
        height = distance.height;

        m_nDistance = distanceFormula(this);
    }

    /**
     * The getComponent method returns the target component
     * of the ComponentDistance object.
     *
     * @return Target component in the ComponentDistance object.
     */
    public Component getComponent() {
        return m_comp;
    }

    /**
     * The getDistance method returns the distance value where distance
     * is derived by the distanceFormula method and intended to be used
     * in navigation between adjacent controls (i.e. movement between zones
     * across the x-y axis of the screen).  Lower values indicate closer
     * proximity to the target component and source component.
     *
     * @return Distance between target component and source component.
     */
    public int getDistance() {
        return m_nDistance;
    }

    /**
     * The init method performs the work of mapping comparisons
     * between the source and target component based on the direction
     * of movement desired.
     *
     * @param sourceComp The component from which movement is taking place.
     * @param destComp   The component to/from which movement is taking.
     * @param nKeyCode   The keyboard code identifies key pressed
     *                   and direction of navigation.
     * @param coordinatesOnScreen If false, the source position along the
     *                            direction of movement is first moved to
     *                            the opposite screen edge.
     *
     * @return Dimension value where width and height are distances between
     *         source component and target component based on
     *         direction of movement.
     */
    private static final Dimension init(Component sourceComp, Component destComp, int nKeyCode,
                                        boolean coordinatesOnScreen) {
        Point compStart = sourceComp.getLocationOnScreen();
        Dimension sizeStart = sourceComp.getSize();
        Point compDest = destComp.getLocationOnScreen();
        Dimension sizeDest = destComp.getSize();
        Dimension[] axis = {new Dimension(),
                            new Dimension(),
                            new Dimension()};

        Dimension retval = null;

        // Wraps focus around: moving left starts from x 1280, up from y 1000, right from x 0 and
        // down from y 0, fixed values not taken from the real screen size.
        if (!coordinatesOnScreen) {
            switch (nKeyCode) {
            case KeyEvent.VK_LEFT:
                compStart.x = 1280;
                break;
            case KeyEvent.VK_UP:
                compStart.y = 1000;
                break;
            case KeyEvent.VK_RIGHT:
                compStart.x = 0;
                break;
            case KeyEvent.VK_DOWN:
                compStart.y = 0;
                break;
            default:
                break;
            }
        }

        // For each arrow key the source point is set, then three target points along the target's
        // near edge are measured and the closest one is kept.
        switch (nKeyCode) {
        case KeyEvent.VK_UP:
            compStart.x = compStart.x + (sizeStart.width / 2);
            compStart.y = compStart.y + (sizeStart.height / 2);

            axis[0].width = compDest.x - compStart.x;
            axis[0].height = (compDest.y + sizeDest.height) - compStart.y;

            axis[1].width = (compDest.x + sizeDest.width / 2) - compStart.x;
            axis[1].height = axis[0].height;

            axis[2].width = (compDest.x + sizeDest.width) - compStart.x;
            axis[2].height = axis[0].height;

            break;
        case KeyEvent.VK_RIGHT:
            // The right edge of the source is at x + width - 1; for width 100 at x 20 this is x
            // 119.
            compStart.x = compStart.x + (sizeStart.width - 1);
            compStart.y = compStart.y + (sizeStart.height / 2);

            axis[0].width = compDest.x - compStart.x;
            axis[0].height = compDest.y - compStart.y;

            axis[1].width = axis[0].width;
            axis[1].height = (compDest.y + sizeDest.height / 2) - compStart.y;

            axis[2].width = axis[0].width;
            axis[2].height = (compDest.y + sizeDest.height) - compStart.y;

            break;
        case KeyEvent.VK_DOWN:
            compStart.x = compStart.x + (sizeStart.width / 2);
            compStart.y = compStart.y + (sizeStart.height / 2);

            axis[0].width = compDest.x - compStart.x;
            axis[0].height = compDest.y - compStart.y;

            axis[1].width = (compDest.x + sizeDest.width / 2) - compStart.x;
            axis[1].height = axis[0].height;

            axis[2].width = (compDest.x + sizeDest.width) - compStart.x;
            axis[2].height = axis[0].height;

            break;
        case KeyEvent.VK_LEFT:
            // Left movement measures from just inside the source's left edge to the target's right
            // edge.
            compStart.x = compStart.x + 1;
            compStart.y = compStart.y + (sizeStart.height / 2);

            axis[0].width = (compDest.x + sizeDest.width) - compStart.x;
            axis[0].height = compDest.y - compStart.y;

            axis[1].width = (compDest.x + sizeDest.width) - compStart.x;
            axis[1].height = (compDest.y + sizeDest.height / 2) - compStart.y;

            axis[2].width = (compDest.x + sizeDest.width) - compStart.x;
            axis[2].height = (compDest.y + sizeDest.height) - compStart.y;

            break;
        default:
            // Any other key measures from centre to centre, with no choice among edge points.
            compStart.x = compStart.x + (sizeStart.width / 2);
            compStart.y = compStart.y + (sizeStart.height / 2);

            axis[0].width = (compDest.x + sizeDest.width / 2) - compStart.x;
            axis[0].height = (compDest.y + sizeDest.height / 2) - compStart.y;
            retval = axis[0];

            break;
        }

        if (retval == null) {
            // Ties go to the later candidate: on equal distances axis[2] wins over axis[0].
            if (distanceFormula(axis[0]) < distanceFormula(axis[1])) {
                if (distanceFormula(axis[0]) < distanceFormula(axis[2])) {
                    retval = axis[0];
                } else {
                    retval = axis[2];
                }
            } else {
                if (distanceFormula(axis[1]) < distanceFormula(axis[2])) {
                    retval = axis[1];
                } else {
                    retval = axis[2];
                }
            }
        }

        return retval;
    }

    /**
     * The distanceFormula method figures the distance between
     * the source component and the target component and is intended
     * to be used in navigation between adjacent controls within the
     * x-y axis of the screen.
     *
     * @param axis Maps comparison between the source component and
     *             the target component.
     *
     * @return The distance between the source component and the
     *         target component.
     */
    protected static final int distanceFormula(Dimension axis) {
        // Squared Euclidean distance, with no square root, which is enough for ordering; a width
        // of 3 and height of 4 give 25. Distances above about 46340 pixels overflow int.
        return (axis.width * axis.width) + (axis.height * axis.height);
    }
}
