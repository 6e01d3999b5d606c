/*
 * Drives each job of the graph editor through real Swing windows. GraphGUI frames are built and
 * shown on the event thread, and models are filled directly through the Graph that Ui.model pulls
 * out of JGraph. Menus, popups and mouse clicks are then fired through Ui, which answers each
 * dialog in order. The test checks the model, titles, status texts and pixels painted by JGraph.
 * Helpers block until the frame is laid out before acting, and every window is disposed after each
 * test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test for each job of the program, run in real windows as a user runs it.
 */
public class JobsTest
{
  /**
   * Each test gets a fresh directory for its graph files, removed when the test ends.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * These are answers for confirm and message dialogs; Ui passes an Integer answer straight to the
   * option pane as its value.
   */
  private static final int OK = JOptionPane.OK_OPTION, NO = JOptionPane.NO_OPTION, CANCEL = JOptionPane.CANCEL_OPTION;

  @After
  public void closeWindows() throws Exception
  {
    // Disposing every window, including dialogs left by a failed test, keeps the isShowing filters
    // in later tests from finding frames of an earlier one.
    EventQueue.invokeAndWait(() -> {
      for (Window w : Window.getWindows())
        w.dispose();
    });
  }

  private GraphGUI open(boolean weighted, boolean directed) throws Exception
  {
    // A one-slot array lets the lambda hand the new frame back. Building it inside Ui.run with no
    // answers also asserts that the constructor raised no dialog.
    GraphGUI[] gui = new GraphGUI[1];
    Ui.run(() -> gui[0] = new GraphGUI(weighted, directed));
    return show(gui[0]);
  }

  private GraphGUI show(GraphGUI gui) throws Exception
  {
    // The size of 640 is what lets graph() see a JGraph wider than 600.
    EventQueue.invokeAndWait(() -> {
      gui.setSize(640, 480);
      gui.setVisible(true);
    });
    graph(gui);
    return gui;
  }

  private static JGraph graph(GraphGUI gui) throws Exception
  {
    // Returns only once the JGraph is showing and wider than 600 pixels, so callers act on a
    // laid-out frame. A graph that stays narrower makes Ui.waitFor fail after ten seconds.
    return Ui.waitFor(() -> {
      JGraph g = Ui.find(gui, JGraph.class);
      return g != null && g.isShowing() && g.getWidth() > 600 ? g : null;
    });
  }

  private static JMenuItem menu(GraphGUI gui, String... path)
  {
    // Follows menu texts from the menu bar; a missing text throws an AssertionError naming it.
    return Ui.item(Ui.find(gui, JMenuBar.class), path);
  }

  /** A, B, C and D at the corners of a square, with the given directed edges. */
  private static JGraph square(GraphGUI gui, String... edges) throws Exception
  {
    JGraph g = graph(gui);
    Graph m = Ui.model(g);
    m.addVertex(new GraphNode("A", 100, 100));
    m.addVertex(new GraphNode("B", 300, 100));
    m.addVertex(new GraphNode("C", 300, 300));
    m.addVertex(new GraphNode("D", 100, 300));
    // Each edge string holds the source and target letters, then the weight. "AC10" adds A to C
    // with weight 10.0, and on an unweighted graph "AB" adds A to B with no weight.
    for (String e : edges)
      if (g.isWeighted())
        m.addEdge(e.substring(0, 1), e.substring(1, 2), Double.parseDouble(e.substring(2)));
      else
        m.addEdge(e.substring(0, 1), e.substring(1, 2));
    // The nodes and edges went straight into the model, so the component is asked to paint them.
    g.repaint();
    return g;
  }

  private static List<String> names(Vector v)
  {
    // Node names in model order, for comparing with expected lists.
    List<String> names = new ArrayList<>();
    for (Object o : v)
      names.add(o.toString());
    return names;
  }

  private static List<String> panel(GraphGUI gui) throws Exception
  {
    // Waits for a SearchPanel with a real width in the content pane, then reads its first JList
    // entry by entry.
    SearchPanel p = Ui.waitFor(() -> {
      SearchPanel s = Ui.find(gui.getContentPane(), SearchPanel.class);
      return s != null && s.getWidth() > 0 ? s : null;
    });
    JList list = Ui.find(p, JList.class);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getModel().getSize(); i++)
      names.add(list.getModel().getElementAt(i).toString());
    return names;
  }

  private static boolean menuEnabled(GraphGUI gui, String item) throws Exception
  {
    // The View menu is opened around the read and closed again, so the item's enabled state is
    // read while its menu is open.
    JMenu view = (JMenu) menu(gui, "View");
    EventQueue.invokeAndWait(() -> view.setSelected(true));
    boolean on = menu(gui, "View", item).isEnabled();
    EventQueue.invokeAndWait(() -> view.setSelected(false));
    return on;
  }

  @Test
  public void job01StartWithNoArgumentAsksTheKind() throws Exception
  {
    GraphGUI[] gui = new GraphGUI[1];
    // With no file, the constructor asks for the graph kind. Ui matches the String answer against
    // the dialog's choices and hands back the matching choice, so the frame is weighted and
    // undirected.
    List<String> seen = Ui.run(() -> gui[0] = new GraphGUI((File) null), "Undirected/Weighted");
    assertTrue(seen.get(0).startsWith("Graph Type"));
    JGraph g = graph(show(gui[0]));
    assertTrue(g.isWeighted());
    assertFalse(g.isDirected());
  }

  @Test
  public void job02StartOnSavedGraph() throws Exception
  {
    File file = tmp.newFile("saved.gnp");
    JGraph first = square(open(true, true), "AB2");
    first.setNodeColor(Color.orange);
    first.setRadius(25);
    // The file records the graph's node colour and radius as well as its nodes and edges, as the
    // loaded window shows below.
    Ui.run(first::saveAs, file);

    // The program's own entry point opens the file; the new frame is found by the title built from
    // the file name.
    Ui.run(() -> GraphMapper.main(new String[] {file.getPath()}));
    GraphGUI gui = Ui.waitFor(() -> {
      for (Window w : Window.getWindows())
        if (w instanceof GraphGUI && w.isShowing() && "GraphMapper saved.gnp".equals(((GraphGUI) w).getTitle()))
          return (GraphGUI) w;
      return null;
    });
    JGraph g = graph(gui);
    assertEquals(4, Ui.model(g).numVertices());
    assertEquals(2.0, Ui.model(g).getWeight("A", "B"), 0);
    assertEquals(Color.orange, g.getNodeColor());
    assertEquals(25, g.getRadius());

    File bad = tmp.newFile("bad.gnp");
    // Three bytes are no graph file. The constructor shows a single error dialog, answered OK.
    Files.write(bad.toPath(), new byte[] {1, 2, 3});
    List<String> seen = Ui.run(() -> new GraphGUI(bad), OK);
    assertEquals("Error: Error loading file", seen.get(0));
  }

  @Test
  public void job03TooManyArguments() throws Exception
  {
    String classes = new File(GraphMapper.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    // A separate JVM is used because the call must end with exit status 3. The classpath is the
    // location GraphMapper was loaded from.
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes, "GraphMapper", "a", "b")
        .redirectErrorStream(true).start();
    // All output is read before waiting, so a full pipe cannot stall the child. stderr is merged
    // in, so the usage text is found whichever stream carries it.
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(3, p.waitFor());
    assertTrue(out, out.contains("Usage: java GraphMapper"));
  }

  @Test
  public void job04AddNode() throws Exception
  {
    JGraph g = graph(open(true, true));
    Ui.click(g, 100, 100, "A");
    GraphNode a = Ui.model(g).getVertex("A");
    assertEquals(100, a.getX());
    assertEquals(100, a.getY());
    // The pixel 12 left of the centre lies inside the filled circle.
    assertTrue(Ui.shows(g, g.getNodeColor(), new Rectangle(88, 99, 1, 1)));

    // A blank name and a cancelled input both add nothing.
    Ui.click(g, 300, 300, "  ");
    Ui.click(g, 300, 300, (Object) null);
    assertEquals(1, Ui.model(g).numVertices());
    // The answers are the input "A", then OK for the error; so the error is the second dialog
    // seen.
    List<String> seen = Ui.click(g, 300, 300, "A", OK);
    assertEquals("Error: Duplicate Node", seen.get(1));
    assertEquals(1, Ui.model(g).numVertices());
  }

  @Test
  public void job05MoveNode() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB1");
    EventQueue.invokeAndWait(() -> {
      Ui.mouse(g, MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1);
      Ui.mouse(g, MouseEvent.MOUSE_DRAGGED, 900, 700, MouseEvent.BUTTON1);
    });
    // The pause splits the drag into two bursts of events before the release.
    Thread.sleep(200);
    EventQueue.invokeAndWait(() -> {
      Ui.mouse(g, MouseEvent.MOUSE_DRAGGED, 901, 701, MouseEvent.BUTTON1);
      Ui.mouse(g, MouseEvent.MOUSE_RELEASED, 901, 701, MouseEvent.BUTTON1);
    });
    GraphNode a = Ui.model(g).getVertex("A");
    assertEquals(901, a.getX());
    assertEquals(701, a.getY());
    // The component grows to hold the moved node: at least 901 + 20 wide and 701 + 20 high.
    Ui.waitFor(() -> g.getWidth() >= 921 && g.getHeight() >= 721);
    // The line from A at (901, 701) to B at (300, 100) has slope 601 / 601 = 1. At x = 600 it is
    // at y = 100 + 300 = 400, so that pixel is line-coloured.
    assertTrue(Ui.shows(g, g.getLineColor(), new Rectangle(600, 400, 1, 1)));
  }

  @Test
  public void job06CreateEdge() throws Exception
  {
    JGraph g = square(open(true, true));
    Ui.run(Ui.popup(g, 100, 100, "Edges", "Create")::doClick);
    // A negative weight and a non-number are both refused; each time the error is the dialog after
    // the input.
    assertEquals("Error: Invalid Weight", Ui.click(g, 300, 100, "-1", OK).get(1));
    assertEquals("Error: Invalid Weight", Ui.click(g, 300, 100, "x", OK).get(1));
    Ui.click(g, 300, 100, "2");
    assertEquals(2.0, Ui.model(g).getWeight("A", "B"), 0);
    // The graph is directed, so only A to B exists and the reverse weight stays infinite.
    assertEquals(Double.POSITIVE_INFINITY, Ui.model(g).getWeight("B", "A"), 0);

    Ui.run(Ui.popup(g, 100, 100, "Edges", "Create")::doClick);
    // Choosing the source itself as target gives a message dialog with an empty title and no
    // weight prompt.
    assertEquals(": Self Loops Not Allowed", Ui.click(g, 100, 100, OK).get(0));

    JGraph u = square(open(false, false), "AB");
    Ui.run(Ui.popup(u, 100, 100, "Edges", "Create")::doClick);
    // On an unweighted graph no weight is asked; the duplicate is reported with a message only.
    assertEquals(": Edge All Ready Exists", Ui.click(u, 300, 100, OK).get(0));
    // Edge creation is still armed after the refused target, so a plain click on D adds A to D and
    // the count becomes 2.
    Ui.click(u, 100, 300);
    assertEquals(2, Ui.model(u).numEdges());
  }

  @Test
  public void job07RemoveEdge() throws Exception
  {
    JGraph g = square(open(true, true), "AB2", "BA3");
    Ui.run(Ui.popup(g, 100, 100, "Edges", "Remove")::doClick);
    Ui.click(g, 300, 100);
    // Only A to B goes; the reverse edge B to A keeps weight 3.
    assertEquals(Double.POSITIVE_INFINITY, Ui.model(g).getWeight("A", "B"), 0);
    assertEquals(3.0, Ui.model(g).getWeight("B", "A"), 0);
    Ui.run(Ui.popup(g, 100, 100, "Edges", "Remove")::doClick);
    // A second removal of the same edge reports that nothing links the nodes.
    assertEquals(": No existing link to delete", Ui.click(g, 300, 100, OK).get(0));

    JGraph u = square(open(false, false), "CD");
    Ui.run(Ui.popup(u, 300, 300, "Edges", "Remove")::doClick);
    // On an undirected graph the edge C–D goes when removal runs from C toward D, leaving no
    // edges.
    Ui.click(u, 100, 300);
    assertEquals(0, Ui.model(u).numEdges());
  }

  @Test
  public void job08RemoveNode() throws Exception
  {
    JGraph g = square(open(true, true), "AB1", "AC2", "CA3", "DA4", "CD5", "BD6");
    // Removing B drops AB and BD. The four edges between A, C and D keep their weights, although C
    // and D now hold lower places in the model.
    Ui.run(Ui.popup(g, 300, 100, "Remove Node")::doClick);
    Graph m = Ui.model(g);
    assertEquals(Arrays.asList("A", "C", "D"), names(m.items));
    assertEquals(4, m.numEdges());
    assertEquals(2.0, m.getWeight("A", "C"), 0);
    assertEquals(3.0, m.getWeight("C", "A"), 0);
    assertEquals(4.0, m.getWeight("D", "A"), 0);
    assertEquals(5.0, m.getWeight("C", "D"), 0);
  }

  @Test
  public void job09BreadthFirstSearch() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB1", "AD1", "BC1", "DC1");
    // the panel is filled on the event thread, not on its polling thread
    assertEquals(Arrays.asList(), Ui.offEventThread(SearchPanel.class, () -> {
      Ui.run(Ui.popup(g, 100, 100, "Search", "Breadth First Search")::doClick);
      return panel(gui);
    }));
    // A breadth first search from A reaches both neighbours B and D before C.
    assertEquals(Arrays.asList("A", "B", "D", "C"), panel(gui));
    assertEquals("Breadth First Search", g.getSearchType());
  }

  @Test
  public void job10DepthFirstSearch() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB1", "AD1", "BC1", "DC1");
    Ui.run(Ui.popup(g, 100, 100, "Search", "Depth First Search")::doClick);
    // On the same edges, the depth first order puts D before B, unlike the breadth first order A,
    // B, D, C.
    assertEquals(Arrays.asList("A", "D", "B", "C"), panel(gui));
  }

  @Test
  public void job11ShortestPath() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB2", "BC3", "AC10", "CD1");
    Ui.run(Ui.popup(g, 100, 100, "Search", "Shortest Path")::doClick);
    // The path A, B, C, D costs 2 + 3 + 1 = 6, less than A, C, D at 10 + 1 = 11.
    Ui.click(g, 100, 300);
    assertEquals(Arrays.asList("A", "B", "C", "D"), panel(gui));
    assertEquals("Distance of Shortest Path: 6.0", g.status);
    // The point (150, 100) lies on the A–B segment of the path, painted in the highlight hue.
    assertTrue(Ui.shows(g, Color.getHSBColor(0.03f, 1, 1), new Rectangle(150, 100, 1, 1)));

    Ui.run(Ui.popup(g, 100, 300, "Search", "Shortest Path")::doClick);
    // D has no outgoing edge, so from D no path to A exists and a message dialog says so.
    assertEquals("No Path: No shortest path possible", Ui.click(g, 100, 100, OK).get(0));

    JGraph u = square(open(false, true), "AB", "BC", "AC");
    Ui.run(Ui.popup(u, 100, 100, "Search", "Shortest Path")::doClick);
    // Unweighted, the direct edge A to C wins, and the status counts edges instead of a distance.
    Ui.click(u, 300, 300);
    assertEquals("Number of Edges for Shortest Path: 1", u.status);
  }

  @Test
  public void job12ClearSearch() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB1");
    // Nothing has been searched yet, so Clear Search is disabled.
    assertFalse(menuEnabled(gui, "Clear Search"));
    // One popup item is fetched once and clicked on each round.
    JMenuItem bfs = Ui.popup(g, 100, 100, "Search", "Breadth First Search");
    // from the View menu, the graph menu and the search panel's button
    for (int i = 0; i < 3; i++)
    {
      Ui.run(bfs::doClick);
      panel(gui);
      if (i == 0)
      {
        assertTrue(menuEnabled(gui, "Clear Search"));
        Ui.run(menu(gui, "View", "Clear Search")::doClick);
      }
      else if (i == 1)
        Ui.run(Ui.popup(g, 400, 400, "Clear Search")::doClick);
      else
        EventQueue.invokeAndWait(() -> Ui.button(Ui.find(gui, SearchPanel.class), "Clear Search").doClick(0));
      // Whichever way it is cleared, the graph drops its search result.
      assertNull(g.getSearchVector());
      // the panel is gone and the graph has the whole width again
      graph(gui);
    }
  }

  @Test
  public void job13OneNodesLook() throws Exception
  {
    JGraph g = square(open(true, true));
    GraphNode a = Ui.model(g).getVertex("A");
    Ui.run(Ui.popup(g, 100, 100, "Node Color", "custom...")::doClick, Color.red);
    Ui.run(Ui.popup(g, 100, 100, "Text Color", "custom...")::doClick, Color.blue);
    // The answers are "0" refused, OK, "2.5" refused, OK, then "35". So the fourth dialog is the
    // error for the non-integer.
    List<String> seen = Ui.run(Ui.popup(g, 100, 100, "Radius", "custom...")::doClick, "0", OK, "2.5", OK, "35");
    assertEquals("Error: Invalid Radius", seen.get(3));
    assertEquals(35, a.getRadius());
    assertEquals(Color.blue, a.getTextColor());
    // The point 30 right of A lies inside A's own radius of 35, painted red.
    assertTrue(Ui.shows(g, Color.red, new Rectangle(130, 100, 1, 1)));
    // B at (300, 100) keeps the graph's colour; the point 12 left of its centre is inside its
    // circle.
    assertTrue(Ui.shows(g, g.getNodeColor(), new Rectangle(288, 100, 1, 1)));

    Ui.run(Ui.popup(g, 100, 100, "Node Color", "default")::doClick);
    Ui.run(Ui.popup(g, 100, 100, "Text Color", "default")::doClick);
    Ui.run(Ui.popup(g, 100, 100, "Radius", "default")::doClick);
    assertNull(a.getColor());
    assertNull(a.getTextColor());
    assertTrue(a.getRadius() <= 0);
    // With A back on the graph's radius, the point 30 right of its centre shows no node colour.
    assertFalse(Ui.shows(g, g.getNodeColor(), new Rectangle(130, 100, 1, 1)));
  }

  @Test
  public void job14GraphColours() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui);
    // Each colour job below has its first answer refused for clashing with a colour set before,
    // then OK for the error, then a third colour that is kept. Here white is refused and blue is
    // kept.
    List<String> seen = Ui.run(menu(gui, "Options", "Colors", "Background")::doClick, Color.white, OK, Color.blue);
    assertEquals("Error: Background color can not be the same as node, line or text color", seen.get(1));
    // The empty area at (500, 400) shows the new background.
    assertTrue(Ui.shows(g, Color.blue, new Rectangle(500, 400, 1, 1)));

    seen = Ui.run(menu(gui, "Options", "Colors", "Text")::doClick, Color.gray, OK, Color.yellow);
    // Gray is refused and yellow is kept.
    assertEquals("Error: Text color can not be the same as background or node color", seen.get(1));
    assertEquals(Color.yellow, g.getTextColor());

    // A right click on empty space opens the graph's popup, not a node's. Yellow clashes with the
    // text colour just set.
    seen = Ui.run(Ui.popup(g, 500, 400, "Colors", "Nodes")::doClick, Color.yellow, OK, Color.orange);
    assertEquals("Error: Node color can not be the same as background or text color", seen.get(1));
    assertTrue(Ui.shows(g, Color.orange, new Rectangle(88, 100, 1, 1)));

    // Blue clashes with the background set first.
    seen = Ui.run(Ui.popup(g, 500, 400, "Colors", "Lines")::doClick, Color.blue, OK, Color.pink);
    assertEquals("Error: Line color can not be the same as background color", seen.get(1));
    assertEquals(Color.pink, g.getLineColor());
  }

  @Test
  public void job15GraphNodeRadius() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui);
    Ui.model(g).getVertex("B").setRadius(10);
    // Zero, negative and non-numeric radii are each refused, so the sixth dialog is the third
    // error and 30 is kept.
    List<String> seen = Ui.run(menu(gui, "Options", "Set Node Radius")::doClick, "0", OK, "-3", OK, "abc", OK, "30");
    assertEquals("Error: Invalid Radius", seen.get(5));
    assertEquals(30, g.getRadius());
    // The point 25 right of A lies inside the new graph radius of 30.
    assertTrue(Ui.shows(g, g.getNodeColor(), new Rectangle(125, 100, 1, 1)));
    // B keeps its own radius of 10, so the point 15 left of its centre stays uncovered.
    assertFalse(Ui.shows(g, g.getNodeColor(), new Rectangle(285, 100, 1, 1)));

    Ui.run(Ui.popup(g, 500, 400, "Set Node Radius")::doClick, "12");
    assertEquals(12, g.getRadius());
  }

  @Test
  public void job16RestoreDefaultsAndRemoveCustomization() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui);
    g.setBackground(Color.blue);
    g.setRadius(40);
    // Answering NO to the confirmation leaves the settings untouched.
    Ui.run(menu(gui, "Options", "Restore Defaults")::doClick, NO);
    assertEquals(Color.blue, g.getBackground());
    Ui.run(menu(gui, "Options", "Restore Defaults")::doClick, OK);
    assertEquals(Color.darkGray, g.getBackground());
    // OK resets the background to dark gray and the radius to 20.
    assertEquals(20, g.getRadius());

    GraphNode a = Ui.model(g).getVertex("A"), d = Ui.model(g).getVertex("D");
    a.setColor(Color.red);
    d.setRadius(30);
    d.setTextColor(Color.red);
    // NO keeps every node's own settings.
    Ui.run(Ui.popup(g, 500, 400, "Remove Customization")::doClick, NO);
    assertEquals(Color.red, a.getColor());
    Ui.run(menu(gui, "Options", "Remove Customization")::doClick, OK);
    assertNull(a.getColor());
    assertNull(d.getTextColor());
    // The per-node colours return to null and the radius to 0 or less, which makes each node use
    // the graph's settings again.
    assertTrue(d.getRadius() <= 0);
  }

  @Test
  public void job17DisplayWeightsAndDirection() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB2");
    // The two areas sit on and just above the middle of the A–B line, where the arrow and the
    // weight label are drawn.
    Rectangle arrow = new Rectangle(180, 102, 16, 10), weight = new Rectangle(179, 70, 24, 14);
    assertTrue(menuEnabled(gui, "Display Direction"));
    assertTrue(Ui.shows(g, g.getLineColor(), arrow));
    assertTrue(Ui.shows(g, g.getLineColor(), weight));
    Ui.run(menu(gui, "View", "Display Direction")::doClick);
    assertFalse(Ui.shows(g, g.getLineColor(), arrow));
    // The graph popup's item turns the weights off, and the menu item turns them back on.
    Ui.run(Ui.popup(g, 500, 400, "Display Weights")::doClick);
    assertFalse(Ui.shows(g, g.getLineColor(), weight));
    Ui.run(menu(gui, "View", "Display Weights")::doClick);
    assertTrue(g.getWeights());

    GraphGUI u = open(false, false);
    // A graph that is neither directed nor weighted offers neither toggle.
    assertFalse(menuEnabled(u, "Display Direction"));
    assertFalse(menuEnabled(u, "Display Weights"));
    assertFalse(Ui.popup(graph(u), 500, 400, "Display Weights").isEnabled());
  }

  @Test
  public void job18SaveSaveAsAndLoad() throws Exception
  {
    File one = new File(tmp.getRoot(), "one.gnp"), two = new File(tmp.getRoot(), "two.gnp");
    GraphGUI gui = open(true, true);
    JGraph g = square(gui, "AB2");
    Ui.model(g).getVertex("A").setColor(Color.red);
    g.setLineColor(Color.pink);
    // Saving a graph with no file asks for one. Saving clears the modified flag and puts the file
    // name in the title.
    Ui.run(menu(gui, "File", "Save")::doClick, one);
    assertTrue(one.exists());
    assertFalse(g.getModified());
    Ui.waitFor(() -> "GraphMapper one.gnp".equals(gui.getTitle()));
    Ui.run(menu(gui, "File", "Save As...")::doClick, two);
    Ui.waitFor(() -> "GraphMapper two.gnp".equals(gui.getTitle()));

    GraphGUI other = open(false, false);
    JGraph h = graph(other);
    // Loading into a window of another kind takes the file's kind, edges, node colours and line
    // colour.
    Ui.run(menu(other, "File", "Load")::doClick, two);
    assertTrue(h.isWeighted());
    assertEquals(2.0, Ui.model(h).getWeight("A", "B"), 0);
    assertEquals(Color.red, Ui.model(h).getVertex("A").getColor());
    assertEquals(Color.pink, h.getLineColor());
    Ui.waitFor(() -> "GraphMapper two.gnp".equals(other.getTitle()));

    // a graph file whose node list holds a class from outside the program and java.*
    File foreign = tmp.newFile("foreign.gnp");
    SaveStruct s = new SaveStruct();
    s.graph = new Graph(true);
    // The node list holds a Swing model object instead of graph nodes.
    s.graph.items.add(new DefaultBoundedRangeModel());
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign)))
    {
      out.writeObject(s);
    }
    List<String> seen = Ui.run(menu(other, "File", "Load")::doClick, foreign, OK);
    // The file chooser is the first dialog and the load error the second. The window keeps its
    // four nodes.
    assertEquals("Error: Error loading file", seen.get(1));
    assertEquals(4, Ui.model(h).numVertices());
  }

  @Test
  public void job19SaveSettings() throws Exception
  {
    File ini = new File("./.gmapper.ini");
    // Settings go to the working directory. The test refuses to run over an existing file, and its
    // own file is deleted afterwards.
    assertFalse("a ./.gmapper.ini is in the way", ini.exists());
    try
    {
      GraphGUI gui = open(true, true);
      JGraph g = graph(gui);
      g.setBackground(Color.blue);
      g.setNodeColor(Color.orange);
      g.setLineColor(Color.pink);
      g.setTextColor(Color.black);
      g.setRadius(33);
      g.setWeights(false);
      g.setArrows(false);
      // The confirmation's title is the settings file name.
      assertEquals(".gmapper.ini: Default Settings Saved", Ui.run(menu(gui, "Options", "Save Settings")::doClick, OK).get(0));
      assertTrue(ini.exists());

      Ui.run(menu(gui, "File", "New", "Directed/Weighted")::doClick);
      GraphGUI[] start = new GraphGUI[1];
      Ui.run(() -> start[0] = new GraphGUI((File) null), "Directed/Unweighted");
      // The saved settings apply both to a window opened by File > New and to one started from
      // scratch, and neither starts out modified.
      for (JGraph n : new JGraph[] {graph(newest(gui)), graph(show(start[0]))})
      {
        assertEquals(Color.blue, n.getBackground());
        assertEquals(Color.orange, n.getNodeColor());
        assertEquals(Color.pink, n.getLineColor());
        assertEquals(Color.black, n.getTextColor());
        assertEquals(33, n.getRadius());
        assertFalse(n.getWeights());
        assertFalse(n.getArrows());
        assertFalse(n.getModified());
      }
    }
    finally
    {
      ini.delete();
    }
  }

  /** The showing GraphGUI other than the given ones, opened last. */
  private static GraphGUI newest(GraphGUI... known) throws Exception
  {
    // Keeps the last match in the array Window.getWindows returns, skipping the frames already
    // known.
    return Ui.waitFor(() -> {
      GraphGUI last = null;
      for (Window w : Window.getWindows())
        if (w instanceof GraphGUI && w.isShowing() && !Arrays.asList(known).contains(w))
          last = (GraphGUI) w;
      return last;
    });
  }

  @Test
  public void job20NewWindow() throws Exception
  {
    GraphGUI gui = open(true, true);
    String[] kinds = {"Directed/Weighted", "Directed/Unweighted", "Undirected/Weighted", "Undirected/Unweighted"};
    List<GraphGUI> known = new ArrayList<>(Arrays.asList(gui));
    for (int i = 0; i < kinds.length; i++)
    {
      Ui.run(menu(gui, "File", "New", kinds[i])::doClick);
      GraphGUI n = newest(known.toArray(new GraphGUI[0]));
      known.add(n);
      JGraph g = graph(n);
      // The order of kinds makes the first two directed and the even-numbered ones weighted.
      assertEquals(kinds[i], i < 2, g.isDirected());
      assertEquals(kinds[i], i % 2 == 0, g.isWeighted());
      assertEquals(0, Ui.model(g).numVertices());
    }
    // Opening new windows leaves the first one open.
    assertTrue(gui.isShowing());
  }

  @Test
  public void job21ExitAndClose() throws Exception
  {
    GraphGUI stays = open(true, true);
    GraphGUI gui = open(true, true);
    square(gui);
    graph(gui).setModified(true);
    // The static count of open frames must drop by one when a frame closes.
    int count = GraphGUI.instances;
    // Closing a modified graph asks whether to save; CANCEL keeps the frame open.
    Ui.run(() -> gui.dispatchEvent(new WindowEvent(gui, WindowEvent.WINDOW_CLOSING)), CANCEL);
    assertTrue(gui.isShowing());
    // NO discards the changes and closes only this frame.
    Ui.run(menu(gui, "File", "Exit")::doClick, NO);
    assertFalse(gui.isShowing());
    assertEquals(count - 1, GraphGUI.instances);

    File saved = new File(tmp.getRoot(), "exit.gnp");
    graph(stays).setModified(true);
    GraphGUI third = open(true, true);
    // OK saves through a file chooser before closing. Exit closes only its own frame, so the third
    // window stays.
    Ui.run(menu(stays, "File", "Exit")::doClick, OK, saved);
    assertTrue(saved.exists());
    assertFalse(stays.isShowing());
    assertTrue(third.isShowing());
  }

  @Test
  public void job22About() throws Exception
  {
    GraphGUI gui = open(true, true);
    // The dialog's title and message come from GraphMapper.
    assertEquals("GraphMapper: " + GraphMapper.ABOUT, Ui.run(menu(gui, "Help", "About")::doClick, OK).get(0));
  }

  @Test
  public void job23StatusBar() throws Exception
  {
    GraphGUI gui = open(true, true);
    JGraph g = square(gui);
    // Moving the mouse shows its coordinates in the status bar.
    EventQueue.invokeAndWait(() -> Ui.mouse(g, MouseEvent.MOUSE_MOVED, 123, 45, 0));
    StatusBar bar = Ui.find(gui, StatusBar.class);
    Ui.waitFor(() -> text(bar).contains("X: 123") && text(bar).contains("Y: 45"));
    Ui.run(Ui.popup(g, 100, 100, "Edges", "Create")::doClick);
    // After Edges > Create, the status bar prompts for the target.
    Ui.waitFor(() -> text(bar).contains("Select Destination Node"));
  }

  private static String text(StatusBar bar)
  {
    // The '|' between label texts keeps the contains checks from matching text that runs across
    // two labels.
    StringBuilder s = new StringBuilder();
    for (JLabel l : labels(bar, new ArrayList<>()))
      s.append(l.getText()).append('|');
    return s.toString();
  }

  private static List<JLabel> labels(java.awt.Container c, List<JLabel> found)
  {
    for (java.awt.Component k : c.getComponents())
    {
      // Labels are gathered from all depths, because the status bar may nest them in inner
      // containers.
      if (k instanceof JLabel)
        found.add((JLabel) k);
      if (k instanceof java.awt.Container)
        labels((java.awt.Container) k, found);
    }
    return found;
  }
}
