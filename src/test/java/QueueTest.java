/*
 * Checks that items leave the queue in first-in first-out order across mixed enqueues and
 * dequeues, and that dequeuing an empty queue throws QueueException.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import queue.Queue;
import queue.QueueException;

public class QueueTest
{
  @Test
  public void givesItemsBackFirstInFirstOutAndRefusesAnEmptyDequeue()
  {
    Queue q = new Queue();
    q.enqueue("a");
    q.enqueue("b");
    assertEquals("a", q.dequeue());
    q.enqueue("c");
    assertEquals("b", q.dequeue());
    assertEquals("c", q.dequeue());
    assertTrue(q.isEmpty());
    try
    {
      q.dequeue();
      // Reached only if dequeue returned. The AssertionError is no QueueException, so it escapes
      // the catch.
      throw new AssertionError("empty queue gave an item");
    }
    catch (QueueException expected)
    {
    }
  }
}
