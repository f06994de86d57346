/*
 * An empty public class with no fields, constructors or methods.
 */
package rallavex.presentation;

public class PlaceHolder {
}
