/*
 * Starts the program. With one command-line argument it opens that file in a 640x480 window. With
 * none it opens a window whose constructor asks for the graph type. With more it prints usage and
 * exits with status 3.
 */
import java.io.File;

/**
 *
 * GraphMapper main class - coordinates startup settings and initialization
 * of GraphGUI.
 *
 * @see GraphGUI
 *
 */

public class GraphMapper 
{
  /**
   * This text is shown by Help > About in GraphGUI.
   */
  public static final String ABOUT = "GraphMapper\nv1.0\nDeveloped by Alex Sample and Jordan Example for a CSC 202 project.\nSpecial thanks to Taylor Placeholder for his trig calculations.\n100% GNU GPL.";
  
  public static void main(String args[])
  {
    GraphGUI g;
    if (args.length == 1)
    {
      g = new GraphGUI(new File(args[0]));
      g.setSize(640,480);
      g.show();
    }
    else if (args.length > 1)
    {
      System.out.println("\n\nGraphMapper v1.0\n\nUsage: java GraphMapper < file>\n\n");
      System.exit(3);
    }
    else
    {
      g = new GraphGUI(null);
      g.setSize(640,480);
      g.show();
    }
  }
}
