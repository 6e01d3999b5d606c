package queue;

import java.util.Vector;

/**
 * First-in first-out queue of objects.
 */
public class Queue {

    // Oldest item first
    private Vector items = new Vector();

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void enqueue(Object newItem) {
        items.add(newItem);
    }

    /** Removes and returns the oldest item; an empty queue throws QueueException. */
    public Object dequeue() {
        if (items.isEmpty())
            throw new QueueException("QueueException on dequeue: queue empty");
        return items.remove(0);
    }
}
