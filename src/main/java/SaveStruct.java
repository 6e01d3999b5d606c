import java.awt.Color;
import java.io.Serializable;

/**
 *
 *Class to facilitate saving of graphs.  Stores a graph
 *and the appearence preferences the user has choosen to save along with the graph itself.
 */

class SaveStruct implements Serializable {

       //The Graph
       public Graph graph;
       
       //Colors of various things the user can change
       public Color background;
       /**
        * Color is Serializable, so these values are written out with the graph; Graph must also be
        * serializable for saving to work.
        */
       public Color ncolor;
       public Color tcolor;
       public Color lcolor;
       
       //The radius of the nodes
       public int radius; 
       
       //Whether or not the edges point in a direction
       public boolean arrows;
       
       //Whether or not to show weights
       public boolean weights;
}
