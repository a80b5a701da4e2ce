/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package app.error;

public class AppCheckedException extends Exception {

	public AppCheckedException(String msg) {
	
		super(msg);
	}
}
