/*
 * Unchecked exception that carries only a message, passed straight to RuntimeException.
 */
package app.error;

public class AppRuntimeException extends RuntimeException {

	public AppRuntimeException(String msg) {
	
		super(msg);
	}
}
