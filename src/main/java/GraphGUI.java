/*
 * Hosts one graph editor window. Each instance owns a JGraph, shows it in a scroll pane under a
 * menu bar with a StatusBar below, and routes menu choices through actionPerformed to calls on
 * that graph. The constructors that build a new graph apply the ./.gmapper.ini settings when that
 * file exists. Every constructor then starts a background polling thread and creates a
 * SearchPanel, and only after that builds the menus in construct. The polling thread in run
 * reinstalls the graph in the scroll pane whenever the graph reports its view stale, and keeps the
 * window title in step with the current file. A static counter tracks open windows so that closing
 * the last one ends the process.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 *
 * GUI container for the JGraph <-> JScrollPane pair
 * 
 * GUI creates a JGraph object and will rapidly poll the JGraph to see if its JScrollPane
 * is in need of refreshing.
 *
 * @see JGraph
 *
 */

public class GraphGUI extends JFrame implements ActionListener, Runnable, MenuListener
{
  //File Menu Items
  private JMenuBar mb_top = new JMenuBar();
    private JMenu m_file = new JMenu("File");
    private JMenu m_new = new JMenu("New"); 
      /**
       * The four New items each open a separate window of one graph type; construct gives them the
       * Ctrl+1 to Ctrl+4 accelerators in this order.
       */
      private JMenuItem mi_new_d = new JMenuItem("Directed/Weighted",KeyEvent.VK_W);
      private JMenuItem mi_new_du = new JMenuItem("Directed/Unweighted",KeyEvent.VK_U);
      private JMenuItem mi_new_uw = new JMenuItem("Undirected/Weighted",KeyEvent.VK_E);
      private JMenuItem mi_new_u = new JMenuItem("Undirected/Unweighted",KeyEvent.VK_N);
    /**
     * Save, Save As and Load map directly to the graph's save, saveAs and load calls in
     * actionPerformed.
     */
    private JMenuItem mi_sav = new JMenuItem("Save",KeyEvent.VK_S);
    private JMenuItem mi_sava = new JMenuItem("Save As...",KeyEvent.VK_A);
    private JMenuItem mi_load = new JMenuItem("Load",KeyEvent.VK_L);
    private JMenuItem mi_exit = new JMenuItem("Exit",KeyEvent.VK_X);
  //Options Menu Items
    private JMenu m_options = new JMenu("Options");
      private JMenu m_color = new JMenu("Colors");
        private JMenuItem mi_bcolor = new JMenuItem("Background",KeyEvent.VK_G);
        private JMenuItem mi_ncolor = new JMenuItem("Nodes",KeyEvent.VK_O);
        private JMenuItem mi_lcolor = new JMenuItem("Lines",KeyEvent.VK_L);
        private JMenuItem mi_tcolor = new JMenuItem("Text",KeyEvent.VK_T);
      /**
       * Prompts for a graph-wide radius and accepts only a positive integer.
       */
      private JMenuItem mi_radius = new JMenuItem("Set Node Radius",KeyEvent.VK_R);
      /**
       * Restore Defaults calls resetDefaults and Remove Customization calls resetAllNodes, each
       * only after a Yes confirmation.
       */
      private JMenuItem mi_original = new JMenuItem("Restore Defaults",KeyEvent.VK_D);
      private JMenuItem mi_custom = new JMenuItem("Remove Customization",KeyEvent.VK_C);
      /**
       * Writes the current settings to ./.gmapper.ini, the file the constructors read back when
       * opening a new graph.
       */
      private JMenuItem mi_settings = new JMenuItem("Save Settings",KeyEvent.VK_S);
  private JMenu m_view = new JMenu("View");
    /**
     * Enabled or disabled by menuSelected each time the View menu opens, depending on whether the
     * graph holds a search result.
     */
    private JMenuItem mi_clear = new JMenuItem("Clear Search",KeyEvent.VK_S);
    /**
     * The ticks on both checkboxes are reset from the graph whenever the View menu opens, so a
     * click only flips the graph setting and the menu then mirrors it.
     */
    private JCheckBoxMenuItem mi_weight = new JCheckBoxMenuItem("Display Weights");
    private JCheckBoxMenuItem mi_direction = new JCheckBoxMenuItem("Display Direction");
  //Help Menu Items
    private JMenu m_help = new JMenu("Help");
      private JMenuItem mi_about = new JMenuItem("About",KeyEvent.VK_A);
  //Tracker for number of open GraphGUI's
    protected static int instances = 0;
  //Instance of JGraph which GraphGUI monitors
    private JGraph graph;
  //JScrollPane of JGraph
    private JScrollPane jsp_graph = new JScrollPane(graph);
  //Title of GraphGUI
    private String title="";
  //Set when the window is disposed, ending its polling thread
    private volatile boolean closed = false;

  /**
   * Instantiates a GraphGUI with a graph type
   *
   * @param weighted weighted and directed graph
   *
   */

  public GraphGUI(boolean weighted)
  {
    // This single-flag form backs both New > Directed/Weighted (true) and New >
    // Undirected/Unweighted (false).
    graph = new JGraph(weighted);
    //Check for existance of program configuration file
      File file = new File("./.gmapper.ini");
      // The modified flag is cleared after the settings are applied, so loading them never counts
      // as an unsaved change and closing an untouched window does not prompt to save.
      if (file.exists())
      {
        INI.load(graph,file);
        graph.setModified(false);
      }
    // The polling thread is started before construct builds the menus and works on the graph
    // assigned above.
    start();
    new SearchPanel(graph,this);
    construct();
  }

  /**
   * Instantiates a GraphGUI with a graph type
   *
   * @param weighted weighted graph
   * @param directed directed graph
   *
   */

  public GraphGUI(boolean weighted,boolean directed)
  {
    // Follows the same sequence as the one-flag constructor, but chooses weighted and directed
    // separately.
    graph = new JGraph(weighted,directed);
    //Check for existance of program configuration file
      File file = new File("./.gmapper.ini");
      if (file.exists())
      {
        INI.load(graph,file);
        graph.setModified(false);
      }
    start();
    new SearchPanel(graph,this);
    construct();
  }

  /**
   * Instantiates a GraphGUI with a graph type and possibly serialized graph
   *
   * @param file serialized graph to load.  If null, the user is asked for the graph type
   *
   */

  public GraphGUI(File file)
  {
    // A null file means no graph was named on the command line, so the user picks one of four
    // types.
    if (file == null)
    {
      String[] possibilities = {"Directed/Weighted","Directed/Unweighted","Undirected/Weighted","Undirected/Unweighted"};
      String s = (String)JOptionPane.showInputDialog(new JFrame(),"What type of graph would you like?","Graph Type",JOptionPane.QUESTION_MESSAGE,null,possibilities,possibilities[0]);
      // The identity comparisons work because showInputDialog returns the chosen element of
      // possibilities itself, or null on cancel. Cancelling ends the program with status 2. Any
      // unmatched result falls back to the no-argument JGraph, the same call used for
      // Directed/Weighted.
      if (s == possibilities[3])
        graph = new JGraph(false);
      else if (s == possibilities[0])
        graph = new JGraph();
      else if (s == null)
        System.exit(2);
      else if (s == possibilities[1])
        graph = new JGraph(false,true);
      else if (s == possibilities[2])
        graph = new JGraph(true,false);
      else
        graph = new JGraph();
      //Check for existance of program configuration file
      File inif = new File("./.gmapper.ini");
      // Only a freshly chosen graph gets the saved settings. When a file is named, the graph is
      // loaded from it and the configuration file is not read.
      if (inif.exists())
      {
        INI.load(graph,inif);
        graph.setModified(false);
      }
    }
    else if (file != null)
    {
      graph = new JGraph();
      graph.load(file);
    }
    else
      graph = new JGraph();
    start();
    new SearchPanel(graph,this);
    construct();
  }

  /**
   * Created and organizes menu interface for program
   *
   */

  private void construct()
  {
    //Construct menubars
    getContentPane().setLayout(new BorderLayout());
      // This plain title is replaced by one naming the file at the end of construct when a file is
      // already set, and later by run whenever the current file changes.
      setTitle("Graph Mapper");
      mb_top.add(m_file);
      //File Menu
        m_file.setMnemonic(KeyEvent.VK_F);
        m_file.add(m_new);
          /**
           * New Sub-Menu
           */
            m_new.setMnemonic(KeyEvent.VK_N);
            m_new.add(mi_new_d);
            mi_new_d.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1,InputEvent.CTRL_MASK));
            m_new.add(mi_new_du);
            mi_new_du.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2,InputEvent.CTRL_MASK));
            m_new.add(mi_new_uw);
            mi_new_uw.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3,InputEvent.CTRL_MASK));
            m_new.add(mi_new_u);
            mi_new_u.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4,InputEvent.CTRL_MASK));
          m_file.add(mi_load);
          mi_load.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L,InputEvent.CTRL_MASK));
          m_file.add(mi_sav);
          mi_sav.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.CTRL_MASK));
          m_file.add(mi_sava);
          mi_sava.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_MASK));
          m_file.addSeparator();
          m_file.add(mi_exit);
          mi_exit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK));
      //Options Menu
        mb_top.add(m_options);
        m_options.setMnemonic(KeyEvent.VK_O);
          m_options.add(m_color);
            m_color.setMnemonic(KeyEvent.VK_C);
            m_color.add(mi_bcolor);
            m_color.add(mi_ncolor);
            m_color.add(mi_lcolor);
            m_color.add(mi_tcolor);
          m_options.add(mi_radius);
          m_options.addSeparator();
          m_options.add(mi_original);
          m_options.add(mi_custom);
          m_options.addSeparator();
          m_options.add(mi_settings);
    
      mb_top.add(m_view);
        m_view.setMnemonic(KeyEvent.VK_V);
        m_view.add(mi_clear);
        m_view.addSeparator();
        m_view.add(mi_weight);
        m_view.add(mi_direction);

      mb_top.add(m_help);
        m_help.setMnemonic(KeyEvent.VK_H);
        m_help.add(mi_about);
      //Add action listeners
        mi_new_du.addActionListener(this);
        mi_new_uw.addActionListener(this);
        mi_sava.addActionListener(this);
        mi_new_d.addActionListener(this);
        mi_new_u.addActionListener(this);
        m_view.addMenuListener(this);
        mi_clear.addActionListener(this);
        mi_exit.addActionListener(this);
        mi_bcolor.addActionListener(this);
        mi_tcolor.addActionListener(this);
        mi_ncolor.addActionListener(this);
        mi_lcolor.addActionListener(this);
        mi_original.addActionListener(this);
        mi_radius.addActionListener(this);
        mi_settings.addActionListener(this);
        mi_weight.addActionListener(this);
        mi_direction.addActionListener(this);
        mi_about.addActionListener(this);
        mi_custom.addActionListener(this);
        mi_load.addActionListener(this);
        mi_sav.addActionListener(this);

      //Add a window listener to watch for windows closing - prompt saving if necessary
        addWindowListener(new WindowAdapter(){
            // This flag lives on the listener. It becomes true only when a save succeeds, the user
            // declines to save, or nothing was modified. On Cancel or a failed save it stays false
            // and the window stays open.
            private boolean exit = false;
            public void windowClosing(WindowEvent e)
            {
              if (graph.getModified())
              {
                int ret = JOptionPane.showConfirmDialog(new JFrame(),
                  "Your graph has been modified. Would you like to save your work?",
                  "Save Work",
                  JOptionPane.YES_NO_CANCEL_OPTION);
                if (ret == JOptionPane.YES_OPTION)
                {
                  if (graph.save())
                    exit = true;
                }
                else if (ret == JOptionPane.NO_OPTION)
                  exit = true;
              }
              else
                exit = true;

              if (exit)
              {
                // The count is decremented before it is checked below, so closing the last of two
                // open windows sees zero and exits the process.
                delInstance();
                closed = true;
                ((JFrame)e.getSource()).dispose();
                // The polling threads stop on their next pass; this call ends the process at once
                // when the last window closes.
                if (getInstances() == 0)
                  System.exit(0);  //Exit if no more GUI instances are opened
              }
            }
        });

      //Add all components to contentpane
        getContentPane().add(mb_top,BorderLayout.NORTH);
        // The StatusBar is given the same graph that the scroll pane shows.
        getContentPane().add(new StatusBar(graph),BorderLayout.SOUTH);
        getContentPane().add(jsp_graph,BorderLayout.CENTER);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);  //GraphGUI must watch for program exit
        // Covers the File constructor, where load has already set a current file. Otherwise the
        // plain title stays until run sees a file.
        if (graph.getCurrentFile() != null)
          setTitle("GraphMapper "+graph.getCurrentFile().getName());
    
      //Increase instance count
        addInstance();
  }

  /**
   * Increments the number of open GraphGUIs        
   *
   */

  private static void addInstance()
  {
    // Only construct increments the count and only the closing listener decrements it, so the
    // count equals windows built minus windows closed.
    instances++;
  }

  /**
   * Decrements the number of open GraphGUIs
   *
   */

  private static void delInstance()
  {
    instances--;
  }

  /**
   * Determines the number of open GraphGUIs
   *
   * @return The number of open GraphGUIs
   *
   */

  private static int getInstances()
  {
    // The closing listener reads this to decide whether to exit the process.
    return instances;
  }

  /**
   * Listener for JMenu selections
   * 
   */
  public void actionPerformed(ActionEvent e)
  {
    // This check stands apart from the else-if chain below. No later branch matches mi_sava, so
    // Save As still runs alone.
    if (e.getSource() == mi_sava)
      graph.saveAs();
    if (e.getSource() == mi_about)
      JOptionPane.showMessageDialog(new JFrame(),
        GraphMapper.ABOUT,
        "GraphMapper",
        JOptionPane.PLAIN_MESSAGE);
    else if (e.getSource() == mi_new_d)
    {
      // Each New item opens an independent 640x480 window with its own graph and polling thread;
      // the current window stays open.
      GraphGUI n = new GraphGUI(true);
      n.setSize(640,480);
      n.show();
    }
    else if (e.getSource() == mi_new_u)
    {
      GraphGUI n = new GraphGUI(false);
      n.setSize(640,480);
      n.show();
    }
    else if (e.getSource() == mi_new_du)
    {
      GraphGUI n = new GraphGUI(false,true);
      n.setSize(640,480);
      n.show();
    }
    else if (e.getSource() == mi_new_uw)
    {
      GraphGUI n = new GraphGUI(true,false);
      n.setSize(640,480);
      n.show();
    }
    else if (e.getSource() == mi_settings)
    {
      // Writes this window's settings to the same ./.gmapper.ini file that windows opened later
      // read at startup.
      INI.save(graph,new File("./.gmapper.ini"));
    }
    else if (e.getSource() == mi_clear)
    {
      graph.clearSearch();
    }
    else if (e.getSource() == mi_weight)
    {
      // Flips the weight display on the graph. The checkbox's own tick is overwritten from the
      // graph in menuSelected the next time the menu opens.
      if (graph.getWeights())
        graph.setWeights(false);
      else if (!graph.getWeights())
        graph.setWeights(true);
    }
    else if (e.getSource() == mi_direction)
    {
      if (graph.getArrows())
        graph.setArrows(false);
      else if (!graph.getArrows())
        graph.setArrows(true);
    }
    else if (e.getSource() == mi_exit)
    {
      // Routing Exit through a synthetic closing event sends it through the same save prompt and
      // instance bookkeeping as the window's close button.
      this.dispatchEvent( new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
    }
    else if (e.getSource() == mi_bcolor)
    {
      // Re-prompts until the chosen color differs from the text, node and line colors, or the
      // dialog is cancelled. Cancel returns null, which leaves the background unchanged and ends
      // the loop. For example, picking the current node color shows the error and reopens the
      // chooser.
      boolean flag = true;
      while (flag == true)
      {
        Color c = JColorChooser.showDialog(
        new JFrame(),
        "Background Color",
        graph.getBackground());
        if (c != null && (c.equals(graph.getTextColor()) || 
            c.equals(graph.getNodeColor()) || c.equals(graph.getLineColor())))
        {
          JOptionPane.showMessageDialog(new JFrame(),
            "Background color can not be the same as node, line or text color",
            "Error",
            JOptionPane.ERROR_MESSAGE);
        }
        else
        {
          if (c != null)
            graph.setBackground(c);
          flag = false;
        }
      }
    }
    else if (e.getSource() == mi_ncolor)
    {
      boolean flag = true;
      while (flag == true)
      {
        Color c = JColorChooser.showDialog(
        new JFrame(),
        "Node Color",
        graph.getNodeColor());
        // Nodes are checked only against text and background, so a node color may equal the line
        // color.
        if (c != null && (c.equals(graph.getTextColor()) || c.equals(graph.getBackground())))
        {
          JOptionPane.showMessageDialog(new JFrame(),
            "Node color can not be the same as background or text color",
            "Error",
            JOptionPane.ERROR_MESSAGE);
        }
        else
        {
          if (c != null)
            graph.setNodeColor(c);
          flag = false;
        }
      }
    }
    else if (e.getSource() == mi_tcolor)
    {
      boolean flag = true;
      while (flag == true)
      {
        Color c = JColorChooser.showDialog(
          new JFrame(),
          "Text Color",
          graph.getTextColor());
        // Cancel returns null and stops the loop without changing the text color.
        if (c == null)
          flag = false;
        else
        {
          if (c.equals(graph.getBackground()) || c.equals(graph.getNodeColor()))
            JOptionPane.showMessageDialog(new JFrame(),
              "Text color can not be the same as background or node color",
              "Error",
              JOptionPane.ERROR_MESSAGE);
          else
          {
            graph.setTextColor(c);
            flag = false;
          }
        }
      }
    }
    else if (e.getSource() == mi_lcolor)
    {
      boolean flag = true;
      while (flag == true)
      {
        Color c = JColorChooser.showDialog(
          new JFrame(),
          "Line Color",
          graph.getLineColor());
        if (c==null)
          flag = false;
        else
        {
          // Lines are checked only against the background, so they may share the node or text
          // color.
          if (c.equals(graph.getBackground()))
            JOptionPane.showMessageDialog(new JFrame(),
              "Line color can not be the same as background color",
              "Error",
              JOptionPane.ERROR_MESSAGE);
          else
          {
            graph.setLineColor(c);
            flag = false;
          }
        }
      }
    }
    else if (e.getSource() == mi_radius)
    {
      boolean flag = false;
      // The dialog is prefilled with the current graph-wide radius.
      Integer s = new Integer(graph.getRadius());
      while (flag == false)
      {
        Object objstring = JOptionPane.showInputDialog(new JFrame(),"Radius of Node","Radius",JOptionPane.QUESTION_MESSAGE,null,null,s);
        if (objstring == null)
          flag = true;
        else
        {
          try
          {
            // Parse failures and values of zero or less both land in the catch, show an error and
            // loop back. For example, entering 0 or abc reprompts, while 12 sets the radius and
            // ends the loop.
            int result = Integer.parseInt((String)objstring);
            if (result > 0)
            {
              graph.setRadius(result);
              flag = true;
            }
            else
              throw new NumberFormatException("Invalid radius");
          }
          catch (NumberFormatException ex)
          {
            JOptionPane.showMessageDialog(new JFrame(),"Invalid Radius","Error",JOptionPane.ERROR_MESSAGE);
          }
        }
      }
    }
    else if (e.getSource() == mi_custom)
    {
      // Both resets act only on a Yes answer; No or closing the dialog does nothing.
      if (JOptionPane.showConfirmDialog(new JFrame(),"Are you sure you want to remove all custom colors from the nodes and reset their radii?","Reset Custom Nodes",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        graph.resetAllNodes();
    }
    else if (e.getSource() == mi_original)
    {
      if (JOptionPane.showConfirmDialog(new JFrame(),"Are you sure you want to restore the default colors and radii","Reset Default Options",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        graph.resetDefaults();
    }
    else if (e.getSource() == mi_sav)
    {
      graph.save();
    }
    else if (e.getSource() == mi_load)
    {
      // Here load is called with no file argument, unlike the command-line path, which passes a
      // File to the graph.
      graph.load();
    }
  }

  /**
   * Listener for JMenu state menu change to enable appropriate functions
   *
   * @param e Current MenuEvent
   *
   */

  public void menuSelected(MenuEvent e)
  {
    // Runs each time any listened menu opens, but only the View menu is adjusted, so its items
    // reflect the graph's state at that moment.
    if (e.getSource() == m_view)
    {
      // Clear Search is enabled only when the graph holds a search result vector.
      if (graph.getSearchVector()==null)
        mi_clear.setEnabled(false);
      else
        mi_clear.setEnabled(true);
      if (graph.isWeighted())
        mi_weight.setEnabled(true);
      else
        mi_weight.setEnabled(false);
      if (graph.isDirected())
        mi_direction.setEnabled(true);
      else
        mi_direction.setEnabled(false);
      // A checkbox is ticked only when its display is on and the graph supports it. For example,
      // an unweighted graph leaves Display Weights unticked even when getWeights returns true.
      if (graph.getArrows() && graph.isDirected())
        mi_direction.setSelected(true);
      else
        mi_direction.setSelected(false);
      if (graph.getWeights() && graph.isWeighted())
        mi_weight.setSelected(true);
      else
        mi_weight.setSelected(false);
    }
  }

  public void menuDeselected(MenuEvent e)
  {
  }

  public void menuCanceled(MenuEvent e)
  {
  }

  /**
   * Polling thread used to check for the need to reset the JGraph's JScrollPane
   *
   */

  public void run()
  {
    // Checks about every 10 ms until the window is disposed.
    while (!closed)
    {
      // When the graph flags its view as stale, it is set again as the viewport view. Marking it
      // fresh stops it from being reinstalled on every pass.
      if (!(graph.isScrollFresh()))
      {
        jsp_graph.setViewportView(graph);
        graph.setScrollFresh(true);
      }
      //Update Title if frame value name current file has been modified
      if (graph.getCurrentFile() != null && !title.equals(graph.getCurrentFile().getName()))
      {
        // The cached title keeps setTitle from running every 10 ms. It changes only when the
        // current file's name differs, for example after Save As to a new name.
        title = graph.getCurrentFile().getName();
        setTitle("GraphMapper "+title);
      }
      try 
      {
        // An interrupt only prints a message; the loop keeps going until closed is set.
        Thread.sleep(10);
      }
      catch(InterruptedException e)
      {
        System.err.println("Scroll Panel Thread in trouble");
      }
    }
  }

  /**
   * Starts auto-refresh thread
   *
   */

  public void start()
  {
    // Each call starts another thread on this window; each constructor calls it once.
    Thread t = new Thread(this);
    t.start();
  }
}
