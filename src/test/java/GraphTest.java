/*
 * Checks two rules of Graph. It refuses self loops, unknown keys, and weights or weight lookups
 * that do not fit the kind it was built as, each by throwing a GraphException with a fixed
 * message. Its edge matrix grows from 50 to 100 slots when a fifty-first vertex arrives, keeping
 * the old edges for shortest paths.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * The rules of the graph model that the program's windows rest on.
 */
public class GraphTest
{
  /**
   * Passes only when r throws a GraphException with exactly this message. The AssertionError from
   * fail cannot be a GraphException, so it escapes the catch.
   */
  private static void refused(Runnable r, String message)
  {
    try
    {
      r.run();
      fail("not refused: " + message);
    }
    catch (GraphException e)
    {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void refusesSelfLoopsUnknownNodesAndWeightsOnAnUnweightedGraph()
  {
    Graph w = new Graph(true, false);
    w.addVertex(new GraphNode("A"));
    w.addVertex(new GraphNode("B"));
    refused(() -> w.addEdge("A", "A", 1), "Self Loops not allowed");
    refused(() -> w.addEdge("A", "A"), "Self Loops not allowed");
    refused(() -> w.removeEdge("B", "B"), "Self Loops not allowed");
    refused(() -> w.addEdge("A", "Z", 1), "Search Key(s) Invalid");
    refused(() -> w.removeVertex("Z"), "Search Key Invalid");
    // An edge added from A to B reads back from B to A with the same weight and counts as one
    // edge.
    w.addEdge("A", "B", 4);
    assertEquals(4.0, w.getWeight("B", "A"), 0);
    assertEquals(1, w.numEdges());

    Graph u = new Graph(false, true);
    u.addVertex(new GraphNode("A"));
    u.addVertex(new GraphNode("B"));
    refused(() -> u.addEdge("A", "B", 2), "Originally constructed as unweighted. Weighted graph unusable");
    refused(() -> u.getWeight("A", "B"), "Originally constructed as undirected. Cannot getWeight()");
    assertEquals(0, u.numEdges());
  }

  @Test
  public void growsPastFiftyVerticesKeepingItsEdges()
  {
    Graph g = new Graph(true);
    for (int i = 0; i < 50; i++)
      g.addVertex(new GraphNode("n" + i));
    g.addEdge("n0", "n49", 7);
    assertEquals(50, g.edges.length);
    g.addVertex(new GraphNode("n50"));
    // The fifty-first vertex doubles the matrix to 100 slots.
    assertEquals(100, g.edges.length);
    g.addEdge("n50", "n0", 3);
    assertEquals(7.0, g.getWeight("n0", "n49"), 0);
    assertEquals(3.0, g.getWeight("n50", "n0"), 0);
    assertEquals(2, g.numEdges());
    // The path runs n50, n0, n49, using the edge made after the growth and the one made before it,
    // so the distance is 3 + 7 = 10.
    assertTrue(g.shortestPath("n50", "n49").size() == 3);
    assertEquals(10.0, g.getDistance(), 0);
  }
}
