/*
 * Displays a graph as an AWT component and lets the mouse edit it. Clicks on empty space add named
 * nodes and dragging moves nodes. A pending action armed from outside (clickhot, clickhotnode,
 * hotreason) turns the next left click into linking, unlinking or a shortest-path query. paint
 * reads the Graph's adjacency matrix and node list directly, draws edges with midpoint arrowheads,
 * then the highlighted path, then the nodes, and records the extent that the size methods report.
 * Colours, radius, flags and the graph are saved to and loaded from .gnp files as a serialized
 * SaveStruct, and most changes set the modified flag.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * This Component class provides a rich GUI interface to
 * manipulating graphs.
 * 
 * Since this class is a Component, you can add it to your
 * window as you like. It supports all the methods of Component
 */

public class JGraph extends Component implements MouseMotionListener
{

	// --------------^ CONSTANTS AND; GLOBAL VARIABLES ^-----------------------------
	// graph representation related variables
	private Graph graph; // main graph object
	/**
	 * Defaults come from the constructor and resetDefaults. The background is kept in this field
	 * rather than in Component, because setBackground and getBackground are overridden to use it.
	 */
	private Color background, ncolor, text, lcolor; // main colors
	/**
	 * Default node radius in pixels. It is used for drawing, and by getNode for nodes whose own
	 * radius is zero or less. setRadius rejects values at or below zero.
	 */
	private int radius; // main radius of nodes
	/**
	 * Refers to this object so the anonymous mouse adapter can hand the component to the popups.
	 */
	private JGraph component; // access to outside
	// class control booleans and variables
	private boolean clickhot;
	/**
	 * Node where the pending action started. It must be set before clickhot is turned on, because
	 * paint and mouseClicked dereference it whenever clickhot is true.
	 */
	private GraphNode clickhotnode;
	/**
	 * Last mouse position, updated by mouseMoved and mouseDragged. While an action is pending,
	 * paint draws the rubber-band line to it.
	 */
	protected int mx, my;
	/**
	 * Message stored by setStatus and cleared by clearSearch and several click paths; this class
	 * never draws it.
	 */
	protected String status;
	/**
	 * Values for hotreason; mouseClicked compares them only for equality.
	 */
	public static final int LINK = 1, SHORT = 8, UNLINK = 1001;
	/**
	 * Selects which pending action the next left click completes. Any value other than the three
	 * constants makes such a click do nothing.
	 */
	private int hotreason;
	/**
	 * Cleared when a node is dragged or a file loads; read and set from outside through
	 * isScrollFresh and setScrollFresh.
	 */
	private boolean scroll_fresh;
	/**
	 * Right and bottom extent of the nodes as of the last paint, returned by all three size
	 * methods. Both start at zero.
	 */
	private int px = 0, py = 0;
	// saving retlated variables
	private JFileChooser saver = new JFileChooser();
	// display related variables
	private Vector svector;
	/**
	 * Node under the mouse when the button was pressed, or null. paint skips it in the main loop
	 * and draws it last so it stays on top while moving.
	 */
	private GraphNode dragnode;
	/**
	 * Display flags for weight labels and arrowheads; both are saved with the graph.
	 */
	private boolean weights, arrows;
	/**
	 * Name of the search whose result is in svector. paint only draws a highlight when this equals
	 * "Shortest Path".
	 */
	private String searchtype;
	// check if graph is modified since last update
	private boolean modified;
	// get the current file supporting this graph
	private File currentfile;

	// ------------^ END CONSTANTS AND; VARIABLES DECLARATION ^----------------------

	public JGraph()
	{
		// These values match resetDefaults; keep the two in step.
		background = Color.darkGray;
		ncolor = Color.gray;
		text = Color.white;
		lcolor = Color.green;
		radius = 20;
		clickhot = false;
		// Directed by default. The other constructors replace this graph after this constructor
		// runs, so the listeners and the chooser are set up only here.
		graph = new Graph(true);
		this.addMouseListener(ma);
		this.addMouseMotionListener(this);
		svector = null;
		weights = true;
		arrows = true;
		modified = false;
		component = this;

		saver.setFileFilter(new FileFilter()
		{
			public boolean accept(File filex)
			{
				// Directories pass so the user can browse. Otherwise only names ending in .gnp in
				// any letter case pass, so "MAP.GNP" is accepted.
				if (!filex.isDirectory() && filex.toString().toLowerCase().endsWith(".gnp"))
					return true;
				if (filex.isDirectory())
				{
					return true;
				}
				return false;
			}
			public String getDescription()
			{
				return "Graph Node Map (*.gnp)";
			}
		});
		saver.setFileSelectionMode(JFileChooser.FILES_ONLY);
		saver.setMultiSelectionEnabled(false);
	}

	/**
	 * @param dir tells if the graph is directed or not
	 */
	public JGraph(boolean dir)
	{
		this();
		// Shares the no-argument setup, then swaps the default graph for one with the requested
		// direction.
		graph = new Graph(dir);
	}

	public JGraph(boolean weight, boolean dir)
	{
		this();
		// Same as above, also choosing whether edges carry weights.
		graph = new Graph(weight, dir);
	}

	public void clearSearch()
	{
		// Dropping the result and status stops paint from drawing the path highlight.
		svector = null;
		status = "";
		this.repaint();
	}

	public File getCurrentFile()
	{
		return currentfile;
	}

	public boolean isDirected()
	{
		// Read straight from the current Graph, so it follows whatever graph a load put in place.
		return graph.DIRECTED;
	}

	public boolean isWeighted()
	{
		return graph.WEIGHTED;
	}

	/**
	 * 
	 * @param tf If arrows are drawn for directed graph
	 */
	public void setArrows(boolean tf)
	{
		// Display flags count as changes, so they mark the graph modified and are written by the
		// next save.
		arrows = tf;
		this.repaint();
		modified = true;
	}

	/**
	 * @return String The type of search the graph is currently displaying
	 */
	public String getSearchType()
	{
		return searchtype;
	}

	/**
	 * 
	 * @return boolean if arrows show
	 */
	public boolean getArrows()
	{
		return arrows;
	}

	/**
	 * 
	 * @return boolean if weights show
	 */
	public boolean getWeights()
	{
		return weights;
	}

	/**
	 * 
	 * @param tf if weights show
	 */
	public void setWeights(boolean tf)
	{
		weights = tf;
		this.repaint();
		modified = true;
	}

	/**
	 * The background color of the screen
	 * @param c
	 */
	public void setBackground(Color c)
	{
		background = c;
		modified = true;
		this.repaint();
	}

	/**
	 * To keep track of search method used (it will only draw if not null) 
	 * @return Vector
	 */
	public Vector getSearchVector()
	{
		return svector;
	}

	/**
	 * Node Color
	 * @param c
	 */
	public void setNodeColor(Color c)
	{
		ncolor = c;
		modified = true;
		this.repaint();
	}

	/**
	 * Change color of text
	 * @param c
	 */
	public void setTextColor(Color c)
	{
		text = c;
		modified = true;
		this.repaint();
	}

	/**
	 * @param c
	 */
	public void setLineColor(Color c)
	{
		lcolor = c;
		modified = true;
		this.repaint();
	}

	/**
	 * @param x
	 */
	public void setRadius(int x)
	{
		// Zero is rejected too, since a radius of zero or less means "use the default" in getNode.
		if (x <= 0)
			throw new NumberFormatException("You can't have a negative radius you stupid person");
		radius = x;
		modified = true;
		this.repaint();
	}

	/**
	 * @return int Radius of nodes of graph
	 */
	public int getRadius()
	{
		return radius;
	}

	/**
	 * @return Color Background of JGraph
	 */
	public Color getBackground()
	{
		return background;
	}

	/**
	 * @return Color Node color of JGraph
	 */
	public Color getNodeColor()
	{
		return ncolor;
	}

	/**
	 * @return Color Text color of JGraph
	 */
	public Color getTextColor()
	{
		return text;
	}

	/**
	 * @return Color Color of line (when drawing only)
	 */
	public Color getLineColor()
	{
		return lcolor;
	}

	/**
	 * Reset all properties back to default
	 */
	public void resetDefaults()
	{
		background = Color.darkGray;
		ncolor = Color.gray;
		text = Color.white;
		lcolor = Color.green;
		radius = 20;
		modified = true;
		this.repaint();
	}

	/**
	 * Reset Color, Radius properties back to default for all nodes
	 */
	public void resetAllNodes()
	{
		for (int i = 0; i < graph.numVertices(); i++)
		{
			GraphNode temp = graph.getVertex(i);
			// A node radius of 0 sends getNode back to the component radius for that node.
			temp.setRadius(0);
			temp.setColor(null);
			temp.setTextColor(null);
			modified = true;
			this.repaint();
		}
	}

	/**
	 * Remove a particular node
	 * @param n
	 */
	public void removeNode(GraphNode n)
	{
		graph.removeVertex(n.getKey());
		modified = true;
		this.repaint();
	}

	/**
	 * Save to a newly chosen file
	 * @return boolean If saved successfully
	 */
	public boolean saveAs()
	{
		// Clearing currentfile forces save to show the dialog. On a cancel or a write error the
		// previous file is restored, so a failed Save As leaves the old target in place.
		File tmpf = currentfile;
		currentfile = null;
		boolean b = this.save();
		if (!b)
			currentfile = tmpf;
		return b;
	}

	/**
	 * Save this graph to a file (Serialized)
	 * @return boolean If saved successfully
	 */
	public boolean save()
	{
		int x;
		File file;
		// With a current file, saving is silent and reuses it; only the first save or a saveAs
		// asks for a name.
		if (currentfile == null)
		{
			x = saver.showSaveDialog(new JFrame());
			file = saver.getSelectedFile();
		} else
		{
			file = currentfile;
			x = JFileChooser.APPROVE_OPTION;
		}
		// A cancelled dialog returns false with nothing written.
		if (x == JFileChooser.APPROVE_OPTION)
		{
			try (FileOutputStream fout = new FileOutputStream(file))
			{
				ObjectOutputStream oo = new ObjectOutputStream(fout);
				// SaveStruct carries the colours, radius, flags and the Graph itself, so every
				// object reachable from the Graph must be serializable.
				SaveStruct s = new SaveStruct();
				synchronized (s)
				{
					s.background = background;
					s.ncolor = ncolor;
					s.lcolor = lcolor;
					s.tcolor = text;
					s.graph = graph;
					s.radius = radius;
					s.arrows = arrows;
					s.weights = weights;
					oo.writeObject(s);
				}
				oo.flush();
				fout.close();
				// Reached only after the object is written and flushed, so an IOException leaves
				// modified and currentfile unchanged.
				modified = false;
				currentfile = file;
			} catch (IOException io)
			{
				JOptionPane.showMessageDialog(new JFrame(), "Error writing to disk", "Error", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Load a graph from a file (*.gnp)
	 * @return File File that was selected
	 */
	public File load()
	{
		// The return value is the chooser's selection, whether or not the dialog was approved or
		// the read succeeded.
		int x = saver.showOpenDialog(new JFrame());
		if (x == JFileChooser.APPROVE_OPTION)
		{
			try (FileInputStream fin = new FileInputStream(saver.getSelectedFile()))
			{
				ObjectInputStream oo = openGraphStream(fin);
				// Any failure lands in the catch below, including a file holding something other
				// than a SaveStruct. In that case the cast in the first assignment fails before
				// any field changes.
				Object o = oo.readObject();
				synchronized (o)
				{
					background = ((SaveStruct) o).background;
					ncolor = ((SaveStruct) o).ncolor;
					text = ((SaveStruct) o).tcolor;
					lcolor = ((SaveStruct) o).lcolor;
					graph = ((SaveStruct) o).graph;
					radius = ((SaveStruct) o).radius;
					arrows = ((SaveStruct) o).arrows;
					weights = ((SaveStruct) o).weights;
					modified = false;
					// The old search result holds nodes of the replaced graph, so it is dropped.
					svector = null;
				}
				currentfile = saver.getSelectedFile();
				this.repaint();
				scroll_fresh = false;
			} catch (Exception e)
			{
				JOptionPane.showMessageDialog(new JFrame(), "Error loading file", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		return saver.getSelectedFile();
	}

	/**
	 * Load a graph from the given file (*.gnp)
	 * @return File The loaded file, or null if loading failed
	 */
	public File load(File file)
	{
		// Unlike load(), this shows no chooser and returns null on any failure. currentfile is set
		// only on success.
		try (FileInputStream fin = new FileInputStream(file))
		{
			ObjectInputStream oo = openGraphStream(fin);
			Object o = oo.readObject();
			synchronized (o)
			{
				background = ((SaveStruct) o).background;
				ncolor = ((SaveStruct) o).ncolor;
				text = ((SaveStruct) o).tcolor;
				lcolor = ((SaveStruct) o).lcolor;
				graph = ((SaveStruct) o).graph;
				radius = ((SaveStruct) o).radius;
				arrows = ((SaveStruct) o).arrows;
				weights = ((SaveStruct) o).weights;
				modified = false;
				svector = null;
			}
			this.repaint();
			scroll_fresh = false;
			currentfile = file;
			return file;
		} catch (Exception e)
		{
			JOptionPane.showMessageDialog(new JFrame(), "Error loading file", "Error", JOptionPane.ERROR_MESSAGE);
		}
		return null;
	}

	/**
	 * Opens a stream for reading a graph file that only resolves the
	 * program's own classes and the standard java.* classes
	 */
	private static ObjectInputStream openGraphStream(InputStream in) throws IOException
	{
		// resolveClass is called for each class descriptor in the stream, so every name is checked
		// before its class is loaded.
		return new ObjectInputStream(in)
		{
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				String name = desc.getName();
				// Array names are unwrapped to their element type. "[[LGraphNode;" loses its
				// brackets to give "LGraphNode;", then its L and semicolon to give "GraphNode";
				// "[D" becomes "D".
				String element = name.replace("[", "");
				if (name.startsWith("[") && element.startsWith("L") && element.endsWith(";"))
					element = element.substring(1, element.length() - 1);
				// Only undotted names and names under java. pass. "java.awt.Color" is accepted,
				// while any other dotted name raises InvalidClassException, which the load methods
				// report as an error.
				if (element.indexOf('.') >= 0 && !element.startsWith("java."))
					throw new InvalidClassException(name, "Unexpected class in graph file");
				return super.resolveClass(desc);
			}

			protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
			{
				// Dynamic proxy descriptors are refused outright.
				throw new InvalidClassException("Unexpected proxy class in graph file");
			}
		};
	}

	// --------^ SEARCH METHODS FOR THIS CLASS ^--------------------------

	/**
	 * Search using Depth-First
	 * @param gn
	 */
	public void dfs(GraphNode gn)
	{
		// The result is kept for getSearchVector; paint draws no highlight for this search type.
		svector = graph.dfs(gn.getKey());
		searchtype = "Depth First Search";
		this.repaint();
	}

	/**
	 * Search using Breadth-First
	 * @param gn
	 */
	public void bfs(GraphNode gn)
	{
		svector = graph.bfs(gn.getKey());
		searchtype = "Breadth First Search";
		this.repaint();
	}

	// --------^ END SEARCH METHODS FOR THIS CLASS ^--------------------------

	/**
	 * 
	 * @param c
	 */
	public void setClickHot(boolean c)
	{ // hot to show
		// Arms or cancels the pending action; set clickhotnode and hotreason before arming.
		clickhot = c;
	}

	/**
	 * 
	 * @param k
	 */
	public void setClickHotNode(GraphNode k)
	{// current selected node
		clickhotnode = k;
	}

	/**
	 * @return boolean If this graph has undergone scrolling since last selected
	 */
	public boolean isScrollFresh()
	{
		return scroll_fresh;
	}

	/**
	 * 
	 * @param tf If scrolling is undergoing
	 */
	public void setScrollFresh(boolean tf)
	{
		scroll_fresh = tf;
	}

	/**
	 * Set the status of a selected node (it will not display on its own)
	 */
	public void setStatus(String s)
	{
		status = s;
	}

	// --------^ PAINT METHODS FOR THIS CLASS ^--------------------------
	public void paint(Graphics g)
	{
		// The whole area is filled first, since this component paints every pixel itself.
		g.setColor(background);
		g.fillRect(0, 0, getWidth(), getHeight());
		// edges is indexed by position in graph.items. An entry of POSITIVE_INFINITY means there
		// is no edge from node i to node j; any other value is its weight.
		double m[][] = graph.edges;
		for (int i = 0; i < m.length; i++)
		{
			for (int j = 0; j < m[i].length; j++)
			{
				if (m[i][j] != Double.POSITIVE_INFINITY)
				{
					// These locals shadow the mouse-position fields only inside this loop; the
					// rubber-band line at the end still uses the fields.
					int x1, x2, y1, y2, mx, my;
					x1 = ((GraphNode) graph.items.elementAt(i)).getX();
					y1 = ((GraphNode) graph.items.elementAt(i)).getY();
					x2 = ((GraphNode) graph.items.elementAt(j)).getX();
					y2 = ((GraphNode) graph.items.elementAt(j)).getY();
					mx = (x1 + x2) / 2;
					my = (y1 + y2) / 2;
					g.setColor(lcolor);
					g.drawLine(x1, y1, x2, y2);
					// The four branches split by line direction. Each draws two 25-pixel arms at
					// PI/6 either side of the line, meeting at the midpoint, so the arrow points
					// toward node j. For a line from (0,100) to (100,0), the midpoint is (50,50)
					// and the arms end at (44,74) and (26,56), both back toward node i.
					if (x1 < x2 && y1 > y2)
					{
						double adjx = x2 - x1;
						double adjy = y1 - y2;
						double hyp = Math.sqrt(adjx * adjx + adjy * adjy);
						double rad = Math.PI / 6;
						int cx1 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) + rad));
						int cy1 = my + (int) (25 * Math.sin(Math.asin(adjy / hyp) + rad));
						int cx2 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) - rad));
						int cy2 = my + (int) (25 * Math.sin(Math.asin(adjy / hyp) - rad));
						// In this branch and the next, weight labels appear only on directed
						// graphs.
						if (graph.WEIGHTED && weights && graph.DIRECTED)
							g.drawString(new Double(m[i][j]).toString(), cx1, cy1 + 15);
						if (arrows & graph.DIRECTED)
						{
							g.drawLine(cx1, cy1, mx, my);
							g.drawLine(cx2, cy2, mx, my);
						}
					} else if (x1 <= x2 && y1 <= y2)
					{
						double adjx = x2 - x1;
						double adjy = y2 - y1;
						double hyp = Math.sqrt(adjx * adjx + adjy * adjy);
						double rad = Math.PI / 6;
						int cx1 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) - rad));
						int cy1 = my - (int) (25 * Math.sin(Math.asin(adjy / hyp) - rad));
						int cx2 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) + rad));
						int cy2 = my - (int) (25 * Math.sin(Math.asin(adjy / hyp) + rad));
						if (graph.WEIGHTED && weights && graph.DIRECTED)
							g.drawString(new Double(m[i][j]).toString(), cx2, cy2 - 5);
						if (arrows && graph.DIRECTED)
						{
							g.drawLine(cx1, cy1, mx, my);
							g.drawLine(cx2, cy2, mx, my);
						}
					} else if (x1 > x2 && y1 <= y2)
					{
						double adjx = x2 - x1;
						double adjy = y1 - y2;
						double hyp = Math.sqrt(adjx * adjx + adjy * adjy);
						double rad = Math.PI / 6;
						int cx1 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) - rad));
						int cy1 = my + (int) (25 * Math.sin(Math.asin(adjy / hyp) - rad));
						int cx2 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) + rad));
						int cy2 = my + (int) (25 * Math.sin(Math.asin(adjy / hyp) + rad));
						// Undirected weighted edges get one label just above and left of the
						// midpoint.
						if (graph.WEIGHTED && weights && graph.DIRECTED)
							g.drawString(new Double(m[i][j]).toString(), cx2, cy2 + 15);
						else if (graph.WEIGHTED && weights)
							g.drawString(new Double(m[i][j]).toString(), mx - 5, my - 10);
						if (arrows && graph.DIRECTED)
						{
							g.drawLine(cx1, cy1, mx, my);
							g.drawLine(cx2, cy2, mx, my);
						}
					} else if (x1 >= x2 && y1 >= y2)
					{
						double adjx = x2 - x1;
						double adjy = y1 - y2;
						double hyp = Math.sqrt(adjx * adjx + adjy * adjy);
						double rad = Math.PI / 6;
						int cx1 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) + rad));
						int cy1 = my + (int) (25 * Math.sin(Math.asin(adjy / hyp) - rad));
						int cx2 = mx - (int) (25 * Math.cos(Math.acos(adjx / hyp) - rad));
						int cy2 = my + (int) (25 * Math.sin(Math.asin(adjy / hyp) + rad));
						if (graph.WEIGHTED && weights && graph.DIRECTED)
							g.drawString(new Double(m[i][j]).toString(), cx2, cy2 + 15);
						else if (graph.WEIGHTED && weights)
							g.drawString(new Double(m[i][j]).toString(), mx - 5, my - 10);
						if (arrows && graph.DIRECTED)
						{
							g.drawLine(cx1, cy1, mx, my);
							g.drawLine(cx2, cy2, mx, my);
						}
					}
				}
			}
		}
		// Only a shortest-path result is drawn over the edges; DFS and BFS results are kept but
		// not painted.
		if (svector != null)
		{
			if (searchtype.equals("Shortest Path"))
			{
				// Hue starts at 0.03 and grows by 0.03 per segment. A five-node path draws four
				// segments with hues 0.03, 0.06, 0.09 and 0.12.
				int change = 30;
				int rc = 30;
				for (int i = 0; i < svector.size() - 1; i++)
				{
					g.setColor(Color.getHSBColor((float) (rc * .001), 1, 1));
					g.drawLine(((GraphNode) svector.elementAt(i)).getX(), ((GraphNode) svector.elementAt(i)).getY(), ((GraphNode) svector.elementAt(i + 1)).getX(), ((GraphNode) svector.elementAt(i + 1)).getY());
					rc += change;
				}
			}
		}
		// The extent is rebuilt on every paint from each node's position plus its own radius plus
		// the default radius. A node at (300,200) with own radius 0 and default 20 pushes px to at
		// least 320.
		px = 0;
		py = 0;
		for (int i = 0; i < graph.items.size(); i++)
		{
			GraphNode n = (GraphNode) graph.items.elementAt(i);
			if (n != dragnode)
				n.drawNode(g, ncolor, text, radius);
			if (n.getX() + n.getRadius() + radius >= px)
				px = n.getX() + n.getRadius() + radius;
			if (n.getY() + n.getRadius() + radius >= py)
				py = n.getY() + n.getRadius() + radius;
		}
		if (dragnode != null)
		{
			dragnode.drawNode(g, ncolor, text, radius);
		}
		// Rubber-band line from the starting node to the last mouse position, shown while an
		// action waits for its second click.
		if (clickhot)
		{
			g.setColor(lcolor);
			g.drawLine(clickhotnode.getX(), clickhotnode.getY(), mx, my);
		}
	}

	// --------^ END PAINT METHODS FOR THIS CLASS ^--------------------------

	public Dimension getMinimumSize()
	{
		// All three sizes are the extent from the last paint, so a layout that asks before the
		// first paint gets 0 by 0.
		return new Dimension(px, py);
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(px, py);
	}

	public Dimension getMaximumSize()
	{
		return new Dimension(px, py);
	}

	/**
	 * 
	 * @param tf
	 */
	public void setModified(boolean tf)
	{
		modified = tf;
	}

	/**
	 * 
	 * @return boolean If this graph has undergone modification since last save
	 */
	public boolean getModified()
	{
		return modified;
	}

	/**
	 * 
	 * @param x
	 */
	public void setHotReason(int x)
	{
		hotreason = x;
	}

	/**
	 * Handles press, release and click; drag motion itself is handled by mouseDragged.
	 */
	private MouseAdapter ma = new MouseAdapter()
	{
		public void mousePressed(MouseEvent e)
		{
			// A press on empty space leaves dragnode null, so a following drag moves nothing.
			dragnode = getNode(e.getX(), e.getY());
		}
		public void mouseReleased(MouseEvent e)
		{
			dragnode = null;
			repaint();
		}
		public void mouseClicked(MouseEvent e)
		{
			if (SwingUtilities.isLeftMouseButton(e))
			{
				if (!clickhot)
				{
					// With nothing pending, a left click on empty space creates a node there; a
					// click on an existing node does nothing.
					if (getNode(e.getX(), e.getY()) == null)
					{
						String name = JOptionPane.showInputDialog(new JFrame(), "Please Type In A Name For Your New Node", "New Node", JOptionPane.QUESTION_MESSAGE);
						// Cancel returns null and blank names are ignored. A name already in the
						// graph makes addVertex throw GraphException.
						if (name != null)
							if (name.trim().compareTo("") != 0)
							{
								try
								{
									graph.addVertex(new GraphNode(name, e.getX(), e.getY()));
									modified = true;
									repaint();
								} catch (GraphException ge)
								{
									JOptionPane.showMessageDialog(new JFrame(), "Duplicate Node", "Error", JOptionPane.ERROR_MESSAGE);
								}
							}
					}

				} else
				{ // a node is already selected; finish the pending action
					if (hotreason == JGraph.LINK)
					{
						GraphNode cn = getNode(e.getX(), e.getY());
						if (cn == null)
						{
							JOptionPane.showMessageDialog(new JFrame(), "Please Select A Node", "", JOptionPane.WARNING_MESSAGE);
						} else if (cn == clickhotnode)
						{
							JOptionPane.showMessageDialog(new JFrame(), "Self Loops Not Allowed", "", JOptionPane.WARNING_MESSAGE);
						} else
						{
							// Weighted graphs ask for a weight, prefilled with the current one
							// when the edge already exists, so linking twice edits the weight.
							if (graph.WEIGHTED)
							{
								double weight = graph.getWeight(clickhotnode.getKey(), cn.getKey());
								String x;
								if (weight == Double.POSITIVE_INFINITY)
									x = JOptionPane.showInputDialog(new JFrame(), "What is the weight of this edge?", "Weight", JOptionPane.QUESTION_MESSAGE);
								else
									x = (String) JOptionPane.showInputDialog(new JFrame(), "What is the weight of this edge?", "Weight", JOptionPane.QUESTION_MESSAGE, null, null, new Double(weight));
								try
								{
									// On cancel the string is null and parseDouble throws
									// NullPointerException, caught below. Zero, negative or
									// non-numeric input leaves the action armed, so another node
									// can be clicked.
									double weightvalue = Double.parseDouble(x);
									if (weightvalue <= 0)
										JOptionPane.showMessageDialog(new JFrame(), "Invalid Weight", "Error", JOptionPane.ERROR_MESSAGE);
									else
									{
										graph.addEdge(clickhotnode.getKey(), cn.getKey(), weightvalue);
										clickhot = false;
										modified = true;
										repaint();
									}
								} catch (NumberFormatException num)
								{
									JOptionPane.showMessageDialog(new JFrame(), "Invalid Weight", "Error", JOptionPane.ERROR_MESSAGE);
								} catch (NullPointerException nx)
								{
									// dialog was cancelled
									clickhot = false;
									clickhotnode = null;
								}
							} else if (!graph.WEIGHTED)
							{
								// Unweighted graphs refuse a second identical link instead of
								// prompting.
								if (graph.edges[graph.items.indexOf(clickhotnode)][graph.items.indexOf(cn)] != Double.POSITIVE_INFINITY)
								{
									JOptionPane.showMessageDialog(new JFrame(), "Edge All Ready Exists", "", JOptionPane.WARNING_MESSAGE);
								} else
								{
									graph.addEdge(clickhotnode.getKey(), cn.getKey());
									clickhot = false;
									modified = true;
									repaint();
								}
							}
						}
						// Status is cleared after every LINK click, whether or not an edge was
						// added.
						status = "";
					}else if(hotreason == JGraph.SHORT){

						GraphNode endnode = getNode(e.getX(), e.getY());
						if (endnode == null)
						{
							JOptionPane.showMessageDialog(new JFrame(), "Please click on a node", "", JOptionPane.WARNING_MESSAGE);
						} else if (endnode == clickhotnode)
						{
							JOptionPane.showMessageDialog(new JFrame(), "No self looping paths allowed", "Self Loop", JOptionPane.WARNING_MESSAGE);
						} else
						{
							try
							{
								// paint joins the returned nodes segment by segment. getDistance
								// then gives the total, cast to a whole edge count when the graph
								// is unweighted.
								svector = graph.shortestPath(clickhotnode.getKey(), endnode.getKey());
								if (graph.WEIGHTED)
									setStatus("Distance of Shortest Path: " + graph.getDistance());
								else
									setStatus("Number of Edges for Shortest Path: " + (int) graph.getDistance());
								searchtype = "Shortest Path";
								clickhot = false;
								clickhotnode = null;
								repaint();
							} catch (GraphException x)
							{
								// A GraphException here means no path exists; the action is ended
								// and the status cleared.
								JOptionPane.showMessageDialog(new JFrame(), "No shortest path possible", "No Path", JOptionPane.INFORMATION_MESSAGE);
								clickhot = false;
								clickhotnode = null;
								repaint();
								setStatus("");
							}
						}
					
					} else if (hotreason == JGraph.UNLINK)
					{
						// Unlike LINK, clicking the starting node itself is not refused here; only
						// a missing edge is.
						GraphNode cn = getNode(e.getX(), e.getY());
						if (cn == null)
						{
							JOptionPane.showMessageDialog(new JFrame(), "Please click on a node", "", JOptionPane.WARNING_MESSAGE);
						} else if (graph.WEIGHTED)
						{
							if (graph.getWeight(clickhotnode.getKey(), cn.getKey()) == Double.POSITIVE_INFINITY)
							{
								JOptionPane.showMessageDialog(new JFrame(), "No existing link to delete", "", JOptionPane.WARNING_MESSAGE);
							} else
							{
								graph.removeEdge(clickhotnode.getKey(), cn.getKey());
								modified = true;
								clickhot = false;
								clickhotnode = null;
								repaint();
							}
						} else if (!graph.WEIGHTED)
						{
							if (graph.edges[graph.items.indexOf(clickhotnode)][graph.items.indexOf(cn)] == Double.POSITIVE_INFINITY)
							{
								JOptionPane.showMessageDialog(new JFrame(), "No existing link to delete", "", JOptionPane.WARNING_MESSAGE);
							} else
							{
								graph.removeEdge(clickhotnode.getKey(), cn.getKey());
								modified = true;
								clickhot = false;
								clickhotnode = null;
								repaint();
							}
							setStatus("");
						}
					}
				}
			} else if (SwingUtilities.isRightMouseButton(e))
			{
				// A right click opens the node menu or the background menu. While an action is
				// pending it cancels the action instead.
				if (!clickhot)
				{
					GraphNode n = getNode(e.getX(), e.getY());
					if (n != null)
					{
						new GraphPopup(component, e.getX(), e.getY(), n);
					} else
					{
						new GraphRPop(component, e.getX(), e.getY());
					}
				} else
				{
					clickhot = false;
					clickhotnode = null;
					setStatus("");
					repaint();
				}
			}
		}
	};

	/**
	 * Returns the first node in graph.items order whose circle strictly contains the point, so
	 * overlapping nodes resolve to the earlier one. With default radius 20, a node at (100,100)
	 * without its own radius and a click at (112,116) give a distance of exactly 20, which misses.
	 */
	private GraphNode getNode(int x, int y)
	{
		double dist;
		for (Enumeration e = graph.items.elements(); e.hasMoreElements();)
		{
			GraphNode gn = (GraphNode) e.nextElement();
			dist = Math.sqrt(Math.pow(gn.getX() - x, 2) + Math.pow(gn.getY() - y, 2));
			// nodes without their own radius use the default one
			if (gn.getRadius() <= 0)
			{
				if (dist < radius)
				{
					return gn;
				}
			} else
			{
				if (dist < gn.getRadius())
				{
					return gn;
				}
			}
		}
		return null;
	}

	public void mouseMoved(MouseEvent e)
	{
		// Position is always tracked, but repainting happens only while the rubber-band line is
		// shown.
		if (clickhot)
		{
			mx = e.getX();
			my = e.getY();
			repaint();
		} else
		{
			mx = e.getX();
			my = e.getY();
		}
	}

	public void mouseDragged(MouseEvent e)
	{
		if (dragnode != null)
		{
			// Positions with x or y of zero or less are ignored, so the node stays at its last
			// valid spot.
			if (e.getX() > 0 && e.getY() > 0)
			{
				dragnode.setX(e.getX());
				dragnode.setY(e.getY());
				repaint();
				modified = true;
				scroll_fresh = false;
				mx = e.getX();
				my = e.getY();
			}
		}
	}

	// -----------------------^ END MOUSE LISTENER ^-------------------------
}
