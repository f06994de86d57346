/*
 * Declares an empty public class with no fields or methods.
 */
package rallavex.screens;

public class ScreenFocusListener
{}
