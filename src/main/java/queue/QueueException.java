package queue;

/**
 * Thrown to indicate that an exceptional condition has occured for a queue
 */
public class QueueException extends RuntimeException {
    
	/** New QueueException with the specified detailed message. */
    public QueueException(String str) {
        // RuntimeException is unchecked, so callers need not declare or catch it.
        super(str);
    }
}
