/*
 * Context menu for a single node of a JGraph. The constructor assembles the Edges, Search, color
 * and radius submenus, preselects each radio item from the node's current values, and shows itself
 * at the given point on the graph. Edge creation, edge removal and shortest path only arm the
 * JGraph with this node and a reason, so the next node the user clicks completes the action.
 * Searches and node removal run at once. Color and radius changes edit the node directly, then
 * mark the graph modified and repaint it.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 *
 * GraphPopup
 *
 * Creates a popup that allows quick access to
 * node specific functions.
 */

public class GraphPopup extends JPopupMenu implements ActionListener 
{
  //Menu Items
    private JMenu edges = new JMenu("Edges");
       private JMenuItem edge = new JMenuItem("Create",KeyEvent.VK_C);
       private JMenuItem uedge = new JMenuItem("Remove",KeyEvent.VK_R);
    private JMenuItem del = new JMenuItem("Remove Node",KeyEvent.VK_N);
    private JMenu search = new JMenu("Search");
      private JMenuItem path = new JMenuItem("Shortest Path",KeyEvent.VK_P);
      private JMenuItem bfs = new JMenuItem("Breadth First Search",KeyEvent.VK_B);
      private JMenuItem dfs = new JMenuItem("Depth First Search",KeyEvent.VK_D);
    private JMenu n_color = new JMenu("Node Color");
      private JRadioButtonMenuItem n_chose = new JRadioButtonMenuItem("custom...");
      private JRadioButtonMenuItem n_default = new JRadioButtonMenuItem("default");
    private JMenu s_color = new JMenu("Text Color");
      private JRadioButtonMenuItem s_chose = new JRadioButtonMenuItem("custom...");
      private JRadioButtonMenuItem s_default = new JRadioButtonMenuItem("default");
    private JMenu radius = new JMenu("Radius");
      private JRadioButtonMenuItem r_chose = new JRadioButtonMenuItem("custom...");
      private JRadioButtonMenuItem r_default = new JRadioButtonMenuItem("default");

  /**
   * This is the graph the popup is shown on and edits through; node is the node it was opened for.
   */
  private JGraph c;
  GraphNode node;

  /**
   * Creates Popup for JGraph
   *
   * @param c Current JGraph
   * @param x x location of mouse (for placing popup)
   * @param y y location of mouse (for placing popup)
   * @param node GraphNode the popup is being created for
   *
   */

  public GraphPopup(JGraph c,int x, int y, GraphNode node)
  {
    this.c = c;
    this.node = node;

    edges.add(edge);
    edges.add(uedge);
    search.add(bfs);
    search.add(dfs);
    search.add(path);
    n_color.add(n_chose);
    n_color.add(n_default);
    s_color.add(s_chose);
    s_color.add(s_default);
    radius.add(r_chose);
    radius.add(r_default);
    edges.setMnemonic(KeyEvent.VK_E);
    search.setMnemonic(KeyEvent.VK_S);
    n_color.setMnemonic(KeyEvent.VK_C);
    s_color.setMnemonic(KeyEvent.VK_T);
    radius.setMnemonic(KeyEvent.VK_R);
    add(edges);
    addSeparator();
    add(search);
    add(n_color);
    add(s_color);
    add(radius);
    addSeparator();
    add(del);
    uedge.addActionListener(this);
    del.addActionListener(this);
    edge.addActionListener(this);
    n_color.addActionListener(this);
    n_chose.addActionListener(this);
    s_color.addActionListener(this);
    s_chose.addActionListener(this);
    r_chose.addActionListener(this);
    r_default.addActionListener(this);
    s_default.addActionListener(this);
    n_default.addActionListener(this);
    bfs.addActionListener(this);
    dfs.addActionListener(this);
    path.addActionListener(this);

    // A radius of zero or less means the default, matching the -1 that Radius > default stores.
    // Likewise, a null node or text color selects the default item.
    if (node.getRadius() <= 0)
      r_default.setSelected(true);
    else
      r_chose.setSelected(true);

    if (node.getColor() == null)
      n_default.setSelected(true);
    else
      n_chose.setSelected(true);

    if (node.getTextColor() == null)
      s_default.setSelected(true);
    else
      s_chose.setSelected(true);

    // The popup displays itself as soon as it is built, so callers need only construct it.
    show(c, x, y);
  }

  /**
   * Popup Listener
   *
   */

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == uedge)
    {
      // These steps record the source node and the pending action; nothing changes until the user
      // clicks a destination node.
      c.setClickHot(true);
      c.setClickHotNode(node);
      c.setHotReason(JGraph.UNLINK);  //remove edge on next node click
      c.setStatus("Select Destination Node");
    }

    if (e.getSource() == del)
      c.removeNode(node);

    if (e.getSource() == edge)
    {
      c.setClickHot(true);
      c.setClickHotNode(node);
      c.setHotReason(JGraph.LINK);  //create edge on next node click
      c.setStatus("Select Destination Node");
    }

    if (e.getSource() == path)
    {
      c.setClickHot(true);
      c.setClickHotNode(node);
      c.setHotReason(JGraph.SHORT);  //shortest path to next clicked node
      c.setStatus("Select Destination Node");
    }

    // bfs and dfs run immediately, starting from this node.
    if (e.getSource() == bfs)
      c.bfs(node);

    // The checks above are separate ifs and the else-if chain starts here. Each source matches one
    // item, so one branch runs per event.
    if (e.getSource() == dfs)
      c.dfs(node);
    else if (e.getSource() == n_default)
    {
      // Null marks the node as using the default, matching the null check in the constructor.
      node.setColor(null);
      c.setModified(true);
      c.repaint();
    }
    else if (e.getSource() == n_chose)
    {
      Color col = JColorChooser.showDialog(
        c,
        "Node Color",
        node.getColor());
      // Cancelling the chooser returns null and leaves the node unchanged and the graph unmarked.
      if (col != null)
      {
        node.setColor(col);
        c.setModified(true);
        c.repaint();
      }
    }
    else if (e.getSource() == s_default)
    {
      node.setTextColor(null);
      c.setModified(true);
      c.repaint();
    }
    else if (e.getSource() == s_chose)
    {
      Color col = JColorChooser.showDialog(
        c,
        "Text Color",
        node.getTextColor());
      if (col != null)
      {
        node.setTextColor(col);
        c.setModified(true);
        c.repaint();
      }
    }
    else if (e.getSource() == r_default)
    {
      node.setRadius(-1);
      c.setModified(true);
      c.repaint();
    }
    else if (e.getSource() == r_chose)
    {
      boolean flag = false;
      String s;
      // The prompt is prefilled with the custom radius, or left blank when the node uses the
      // default.
      if (node.getRadius() > 0)
        s = new Integer(node.getRadius()).toString();
      else
        s = "";
      while (flag == false)
      {
        Object objstring = JOptionPane.showInputDialog(c,"Radius of Node","Radius",JOptionPane.QUESTION_MESSAGE,null,null,s);
        if (objstring == null)
          flag = true;
        else
        {
          try
          {
            // Non-numbers and values of zero or less show an error and reopen the prompt. Cancel
            // ends the loop with the radius unchanged.
            int result = Integer.parseInt((String)objstring);
            if (result > 0)
            {
              node.setRadius(result);
              c.setModified(true);
              c.repaint();
              flag = true;
            }
            else
              throw new NumberFormatException("Invalid radius");
          }
          catch (NumberFormatException ex)
          {
            JOptionPane.showMessageDialog(c,"Invalid Radius","Error",JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    }
  }
}
