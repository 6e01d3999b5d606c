import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Right click menu for a graph. It is built, synced with the graph and shown as soon as it is
 * constructed, and it handles every item's action itself.
 */
public class GraphRPop extends JPopupMenu implements ActionListener {
	// initiate menu items of right click menu
    private JMenu m_color = new JMenu("Colors");
    private JMenuItem mi_bcolor = new JMenuItem("Background", 
	   					KeyEvent.VK_G);
    private JMenuItem mi_ncolor = new JMenuItem("Nodes", 
						KeyEvent.VK_O);
    private JMenuItem mi_lcolor = new JMenuItem("Lines", 
						KeyEvent.VK_L);
    private JMenuItem mi_tcolor = new JMenuItem("Text", 
						KeyEvent.VK_T);
    private JMenuItem mi_radius = new JMenuItem("Set Node Radius", 
						KeyEvent.VK_R);
    private JMenuItem mi_original = new JMenuItem("Restore Defaults", 
						  KeyEvent.VK_D);
    private JMenuItem mi_custom = new JMenuItem("Remove Customization", 
						KeyEvent.VK_C);
    private JMenuItem mi_clear = new JMenuItem("Clear Search",
					       KeyEvent.VK_S);
    /**
     * These check boxes start out matching the graph's current flags, and they are only enabled
     * when the graph is weighted or directed.
     */
    private JCheckBoxMenuItem mi_weight = new JCheckBoxMenuItem("Display Weights");
    private JCheckBoxMenuItem mi_direction = new JCheckBoxMenuItem("Display Direction");
    
    private JGraph graph;
    
    /**
     * Generate popup menu for graph
     */
    public GraphRPop(JGraph graph, int x, int y) {
	// The graph is read throughout the constructor, so it must not be null.
	this.graph = graph;
	
	// add items and seperate them
	m_color.add(mi_bcolor);
	m_color.add(mi_ncolor);
	m_color.add(mi_lcolor);
	m_color.add(mi_tcolor);
	
	add(mi_direction);
	add(mi_weight);
	addSeparator();
	
	add(mi_clear);
	addSeparator();
	add(m_color);
	add(mi_radius);
	addSeparator();
	add(mi_original);
	add(mi_custom);
	
	// ad action listeners
	mi_clear.addActionListener(this);
	mi_bcolor.addActionListener(this);
	mi_tcolor.addActionListener(this);
	mi_ncolor.addActionListener(this);
	mi_lcolor.addActionListener(this);
	mi_original.addActionListener(this);
	mi_radius.addActionListener(this);
	mi_weight.addActionListener(this);
	mi_direction.addActionListener(this);
	mi_custom.addActionListener(this);
	
	// disable clear search if nothing is searched
	if (graph.getSearchVector() == null)
	    mi_clear.setEnabled(false);
	else
	    mi_clear.setEnabled(true);
	
	// disable displating weights if graph is unweighted
	if ( graph.isWeighted() )
	    mi_weight.setEnabled(true);
	else
	    mi_weight.setEnabled(false);
	
	// disable displaying direction if graph is undirectional
	if ( graph.isDirected() )
	    mi_direction.setEnabled(true);
	else
	    mi_direction.setEnabled(false);
	
	// check display direction box if graph is drawing arrows and is directional
	if ( graph.getArrows() && graph.isDirected() )
	    mi_direction.setSelected(true);
	else
	    mi_direction.setSelected(false);
	
	// check display weights if graph is drawing weights and is weighted
	if ( graph.getWeights() && graph.isWeighted() )
	    mi_weight.setSelected(true);
	else
	    mi_weight.setSelected(false);
	
	// display popup over graph
	this.show(graph, x, y);
    }
    
    /**
     * Performs Action requested by menu item
     */
    public void actionPerformed(ActionEvent ae) {
	// display or not display weights
	if (ae.getSource() == mi_weight) {
	    // Toggles from the graph's own flag rather than the check box state, so the two agree only
	    // because the box was synced when the menu opened.
	    if (graph.getWeights())
		graph.setWeights(false);
	    else if (!graph.getWeights())
		graph.setWeights(true);
	}
	// clear search results
	else if (ae.getSource() == mi_clear) {
	    graph.clearSearch();
	}
	// display or not display arrows
	else if (ae.getSource() == mi_direction) {
	    if (graph.getArrows())
		graph.setArrows(false);
	    else if (!graph.getArrows())
		graph.setArrows(true);
	}
	// change background color
	else if (ae.getSource() == mi_bcolor) {
	    // loop incase illegal color is chosen
	    boolean loop = true;
	    // Repeats until an allowed color is picked or the chooser is cancelled, which returns
	    // null.
	    while (loop) {
		// The chooser opens on the current background. Background must differ from the text, node
		// and line colors.
		Color col = JColorChooser.showDialog(new JFrame(), 
						     "Background Color", 
						     graph.getBackground());

		// check that color isn't the same as another element
		if ((col != null) && 
		    (col.equals(graph.getTextColor()) || 
		     col.equals(graph.getNodeColor()) ||
		     col.equals(graph.getLineColor()))) {
		    // display error
		    JOptionPane.showMessageDialog(new JFrame(),
						  "Background color can not be the same as node, line or text color",
						  "Error",
						  JOptionPane.ERROR_MESSAGE);
		}
		// set color to graph
		else if (col != null) {
		    graph.setBackground(col);
		    loop = false;
		}
		// close dialog if cancel pressed
		else
		    loop = false;
	    }
	}
	// change node color
	else if (ae.getSource() == mi_ncolor) {
	    // loop in case wrong color chosen
	    boolean loop = true;
	    while (loop) {
		// Nodes must differ only from the background and text, so nodes may share the line color.
		Color col = JColorChooser.showDialog(new JFrame(), 
						     "Node Color", 
						     graph.getNodeColor());

		// check color isnt same as backgrond or text
		if ((col != null) && 
		    (col.equals(graph.getTextColor()) || 
		     col.equals(graph.getBackground()))) {
		    JOptionPane.showMessageDialog(new JFrame(),
						  "Node color can not be the same as background or text color",
						  "Error",
						  JOptionPane.ERROR_MESSAGE);
		}
		// set color of nodes
		else if (col != null) {
		    graph.setNodeColor(col);
		    loop = false;
		}
		// close dialog
		else
		    loop = false;
	    }
	}
	// change text color
	else if (ae.getSource() == mi_tcolor) {
	    // loop in case of invalid color
	    boolean loop = true;
	    while (loop) {
		// Text must differ from the background and node colors, but it may match the line color.
		Color col = JColorChooser.showDialog(new JFrame(), 
						     "Text Color", 
						     graph.getTextColor());

		// check its isnt same as background or node
		if ((col != null) &&
		    (col.equals(graph.getBackground()) || 
		     col.equals(graph.getNodeColor())))
		    JOptionPane.showMessageDialog(new JFrame(),
						  "Text color can not be the same as background or node color",
						  "Error",
						  JOptionPane.ERROR_MESSAGE);
		// set color of text
		else if (col != null) {
		    graph.setTextColor(col);
		    loop = false;
		}
		// close dialog
		else
		    loop = false;
	    }
	}
	// change color of line
	else if (ae.getSource() == mi_lcolor) {
	    // loop incase invalid color
	    boolean loop = true;
	    while (loop) {
		// Lines are checked only against the background, so they may match the node or text color.
		Color col = JColorChooser.showDialog(new JFrame(), 
						     "Line Color", 
						     graph.getLineColor());

		// check its isnt same as background
		if (col != null) {
		    if (col.equals(graph.getBackground())) {
			JOptionPane.showMessageDialog(new JFrame(),
						      "Line color can not be the same as background color",
						      "Error",
						      JOptionPane.ERROR_MESSAGE);
		    }
		    // set color of lines
		    else {
			graph.setLineColor(col);
			loop = false;
		    }
		}
		// close dialog
		else
		    loop = false;
	    }
	}
	// change radius of nodes
	else if (ae.getSource() == mi_radius) {
	    // loop in case invalid value
	    boolean loop = false;
	    // default value the current radius
	    Integer value = new Integer(graph.getRadius());
	    
	    // Here the flag is inverted: false keeps asking, and true ends the loop after a valid
	    // radius or a cancel.
	    while (!loop) {
		// The field is prefilled with the current radius. With no choice list the dialog returns
		// the typed text, or null on cancel.
		String stringResult = 
		    (String)JOptionPane.showInputDialog(new JFrame(),
							"Radius of Node",
							"Radius",
							JOptionPane.QUESTION_MESSAGE, null, null, value);
		
		// get inputed value
		if (stringResult != null) {
		    // Non-positive numbers are rethrown as NumberFormatException, so "0", "-3" and "abc"
		    // all reach the same error message and ask again.
		    try {
			// convert to int
			int result = Integer.parseInt(stringResult);
			// invalid if not positive
			if (result > 0) {
			    // set radius of nodes
			    graph.setRadius(result);
			    loop = true;
			}
			// thrown error for non-positive radius
			else
			    throw new NumberFormatException("Invalid radius");
		    } 
		    catch (NumberFormatException ne) {
			// thrown error for non numbers
			JOptionPane.showMessageDialog(new JFrame(),
						      "Invalid Radius",
						      "Error",
						      JOptionPane.ERROR_MESSAGE);
		    }
		}
		// close dialog
		else
		    loop = true;
	    }
	}
	// reset all custom nodes
	else if (ae.getSource() == mi_custom) {
	    // No, or closing the dialog, leaves the nodes unchanged.
	    int result = JOptionPane.showConfirmDialog(new JFrame(),
						  "Are you sure you want to remove all custom colors from the nodes and reset their radii?",
						  "Reset Custom Nodes",
						  JOptionPane.YES_NO_OPTION,
						  JOptionPane.QUESTION_MESSAGE);
	    
	    // delete all custom changes to nodes
	    if (result == JOptionPane.YES_OPTION)
		graph.resetAllNodes();
	}
	// reset all defaults to original
	else if (ae.getSource() == mi_original) {
	    // Same yes check as above, but this resets the graph-wide defaults rather than per-node
	    // custom values.
	    int result = JOptionPane.showConfirmDialog(new JFrame(),
						  "Are you sure you want to restore the default colors and radii",
						  "Reset Default Options",
						  JOptionPane.YES_NO_OPTION,
						  JOptionPane.QUESTION_MESSAGE);
	    
	    // delete all customization in graph
	    if (result == JOptionPane.YES_OPTION)
		graph.resetDefaults();
	}
    }
}
