/*
 * Unchecked, so ExceptionLogger can throw it from overrides of Logger methods that declare no
 * exceptions.
 */
package zenmefen.util.logging;

public class ZenmeFenException extends RuntimeException {
    public ZenmeFenException(String message) {
        super(message);
    }

    public ZenmeFenException(String message, Throwable cause) {
        super(message, cause);
    }
}
