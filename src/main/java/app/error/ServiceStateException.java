/*
 * Unchecked exception with no message, thrown by the process refresh pass when a system service is
 * missing.
 */
package app.error;

public class ServiceStateException extends RuntimeException {

}
