import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A vertex of the graph, keyed by its name. Its fields are of java.* types only, so it can be
 * read back from a graph file.
 */
public class GraphNode extends KeyedItem
{
	// centre of the node
	private int x, y;
	// own radius; 0 or less means the graph's default
	private int radius;
	// own fill and text colours; null means the graph's
	private Color color, textColor;
	// visit mark of the searches
	private boolean marked;

	public GraphNode(String name)
	{
		super(name);
	}

	public GraphNode(String name, int x, int y)
	{
		super(name);
		this.x = x;
		this.y = y;
	}

	/**
	 * Nodes are equal when their keys are, so a node rebuilt from a name finds the stored one.
	 */
	public boolean equals(Object o)
	{
		return (o instanceof GraphNode) && getKey().equals(((GraphNode) o).getKey());
	}

	public int hashCode()
	{
		return getKey().hashCode();
	}

	public void mark()
	{
		marked = true;
	}

	public void unmark()
	{
		marked = false;
	}

	public boolean isMarked()
	{
		return marked;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getRadius()
	{
		return radius;
	}

	public void setRadius(int r)
	{
		radius = r;
	}

	public Color getColor()
	{
		return color;
	}

	public void setColor(Color c)
	{
		color = c;
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public void setTextColor(Color c)
	{
		textColor = c;
	}

	/**
	 * Draws a filled circle around the centre with the name inside; the node's own radius and
	 * colours are used where set, else the ones given.
	 */
	public void drawNode(Graphics g, Color ncolor, Color text, int radius)
	{
		int r = (this.radius > 0) ? this.radius : radius;
		g.setColor((color != null) ? color : ncolor);
		g.fillOval(x - r, y - r, 2 * r, 2 * r);
		g.setColor((textColor != null) ? textColor : text);
		FontMetrics fm = g.getFontMetrics();
		g.drawString(toString(), x - fm.stringWidth(toString()) / 2, y + fm.getAscent() / 2 - 1);
	}
}
