/*
 * Joins Callbacks and WindowListener into one listener type and adds no methods.
 */
package plugin.webview;

public abstract interface ExtendedCallbacks extends Callbacks, WindowListener
{
}
