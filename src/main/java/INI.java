import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Reads and writes plain key=value lines of graph display options. The static fields only hold the
 * values from the last save.
 */
class INI {
    private static int bcolor;
    private static int ncolor;
    private static int lcolor;
    private static int tcolor;
    private static int radius;
    private static boolean weight;
    private static boolean arrows;
    
    /**
     * Saves information about .ini file
     */
    public static void save(JGraph graph, File write) {
	
	// get all options from graph
	bcolor = graph.getBackground().getRGB();
	// getRGB includes the alpha byte, so an opaque color is stored as a negative number; for
	// example, opaque white is stored as -1.
	ncolor = graph.getNodeColor().getRGB();
	lcolor = graph.getLineColor().getRGB();
	tcolor = graph.getTextColor().getRGB();
	weight = graph.getWeights();
	arrows = graph.getArrows();
	radius = graph.getRadius();
	
	// save to file
	// FileWriter replaces any existing content of the file.
	try (BufferedWriter output = new BufferedWriter(new FileWriter(write))) {
	    
	    output.write("background=" + bcolor);
	    output.newLine();
	    output.write("node=" + ncolor);
	    output.newLine();
	    output.write("line=" + lcolor);
	    output.newLine();
	    output.write("text=" + tcolor);
	    output.newLine();
	    output.write("weight=" + weight);
	    output.newLine();
	    output.write("arrows=" + arrows);
	    output.newLine();
	    // The last line has no line break, but readLine still returns it when loading.
	    output.write("radius=" + radius);
	    output.flush();
	    output.close();
	    
	    JOptionPane.showMessageDialog(new JFrame(),
					  "Default Settings Saved",
					  ".gmapper.ini",
					  JOptionPane.INFORMATION_MESSAGE);
	}
	catch(Exception e) {
	    JOptionPane.showMessageDialog(new JFrame(),
					  "Error Writing Setup file",
					  "Input/Ouput Error",
					  JOptionPane.ERROR_MESSAGE);
	}   
    }
    
    /**
     * Load information about .init file and apply
     */
    public static void load(JGraph graph, File file) {
	String line;
	
	// open file and read contents
	// initiate reader
	try (BufferedReader input = new BufferedReader(new FileReader(file))) {
	    // Lines are applied in file order and unknown keys are skipped. Any exception stops
	    // reading and leaves the earlier settings already applied.
	    line = input.readLine();
	    
	    // read until reached end fo file
	    while (line != null) {
		// check the line prefix to see option name
		// get option
		if (line.startsWith("background=")) {
		    // Offset 11 is the length of "background=". new Color(int) drops the alpha byte, so
		    // colors load opaque.
		    int result = Integer.parseInt(line.substring(11));
		    // set color of graph
		    graph.setBackground(new Color(result));
		}
		else if (line.startsWith("node=")) {
		    // Offset 5 skips "node=", and the same offset skips "line=" and "text=" below.
		    int result = Integer.parseInt(line.substring(5));
		    // set color of nodes
		    graph.setNodeColor(new Color(result));
		}
		else if (line.startsWith("line=")) {
		    int result = Integer.parseInt(line.substring(5));
		    // set color of line
		    graph.setLineColor(new Color(result));
		}
		else if (line.startsWith("text=")) {
		    int result = Integer.parseInt(line.substring(5));
		    // set color of text
		    graph.setTextColor(new Color(result));
		}
		// set displaying weights in graph
		else if (line.startsWith("weight=")) {
		    // Takes exactly four characters after "weight=". "true" gives true, "false" reads as
		    // "fals" and gives false, and a shorter value throws and ends loading.
		    boolean result = line.substring(7,11).equals("true");
		    graph.setWeights(result);
		}
		// set displaying arrows in graph
		else if (line.startsWith("arrows=")) {
		    boolean result = line.substring(7,11).equals("true");
		    graph.setArrows(result);
		}
		// set size of nodes of graph
		else if (line.startsWith("radius=")) {
		    // Offset 7 skips "radius=", and the value is passed on as read.
		    int result = Integer.parseInt(line.substring(7));
		    graph.setRadius(result);
		}
		
		// get next line
		line = input.readLine();
	    }
	}
	catch(Exception e) {
	    // display errror message
	    System.err.println(e);
	    JOptionPane.showMessageDialog(new JFrame(),
					  "Error Reading .gmapper.ini",
					  "Input/Ouput Error",
					  JOptionPane.ERROR_MESSAGE);
	}
    }
}
