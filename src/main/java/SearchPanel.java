import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 *This is the panel which keeps information about the current search on the
 *screen.  It is a JPanel with a JLabel used to display what kind of search is
 *currently being performed and a JList which contains the current vector which is
 *being used in the search process.
 *<p>
 *When the class is instansiated a Thread is start which continously looks to update
 *the JList as the current search vector changes.  If the search vector is null than the 
 *panel simply removes itself from the parent container.
 *@see JPanel
 *@see JLabel
 *@see JList
 */



public class SearchPanel extends JPanel implements Runnable, ActionListener {  
                 
    private JLabel title = new JLabel();                //The Label
    private JList  searchlist = new JList();            //the list of the search vector
    private JButton clear = new JButton("Clear Search");//Button For Clearing Search
    private JGraph  graph;                              //The JGraph the Search Panel is monitoring
    private JFrame  frame;                              //The parent JFRame the Search Panel is attached to
    private boolean up;                                 //A boolean varible checking if the panel is currently attached to the JFrame
    private JScrollPane scroller = new JScrollPane(searchlist);
    private volatile boolean closed;                    //Set once the parent JFrame is disposed, ending the Thread
    
    
    /**Simple constructor, the use passed in is to allow for the Thread to access it, and to
     *determine when it has been attached or set visble
     *@param graph The JGraph being monitored
     *@param frame The Parent JFrame attached too
     *@see Thread
     */
    public SearchPanel(JGraph graph, JFrame frame) {
           this.graph=graph;
           this.frame = frame;
           setLayout(new BorderLayout());
           add(title,BorderLayout.NORTH);
           add(scroller,BorderLayout.CENTER);
           add(clear,BorderLayout.SOUTH);
           // Records whether this panel is in the frame's content pane, so each add or remove
           // happens only once per change.
           up=false;
           clear.addActionListener(this);
           // Ends the polling thread once the parent JFrame is disposed.
           frame.addWindowListener(new WindowAdapter() {
                 public void windowClosed(WindowEvent e) { closed = true; }
           });
           // Called last, so the thread starts only after the layout is built; polling begins
           // before the constructor returns.
           start();
    }
    /**Implementation of Runnable
     *@see Runnable
     */
    public void run() {
           // Polls every 100 ms until the parent JFrame is disposed; the Swing changes themselves
           // run on the event dispatch thread.
           while (!closed) {
                 //get the search vector
                 Vector x = graph.getSearchVector();
                 //Checking if title and list need to be updated, or if the panel needs to be removed from the parent JFrame
                 if (x!=null && up == false) {
                                        // A vector has just appeared: fill the title and list,
                                        // then attach on the east side.
                                        up=true;
                                        SwingUtilities.invokeLater(() -> {
                                           title.setText(graph.getSearchType());
                                           searchlist.setListData(x);
                                           frame.getContentPane().add(this,BorderLayout.EAST);
                                           frame.getRootPane().revalidate();
                                        });
                 } 
                 else {
                      // The vector became null while attached: detach once; later null passes do
                      // nothing.
                      if(x==null && up==true) {
                                        up = false;
                                        SwingUtilities.invokeLater(() -> {
                                           frame.getContentPane().remove(this);
                                           frame.getRootPane().revalidate();
                                        });
                      } else {
                             // Already attached: refresh the title and list on every pass.
                             if (x!=null) {
                                        SwingUtilities.invokeLater(() -> {
                                           title.setText(graph.getSearchType());
                                           searchlist.setListData(x);
                                        });
                             }
                      }
                 }
                 // An interrupt is only logged; the loop goes on polling.
                 try { Thread.sleep(100); } catch (InterruptedException e) {
                       System.err.println("Search panel thread Interrupted");
                 }
           } 
    }
    /**
     *Starts a new Thread running this panel, allowing it to monitor current
     *search changes, and display them in the JFrame when active and remove it
     *from the JFrame when not active
     *@see Thread
     */
    public void start() {
           (new Thread(this)).start();
    }
    /**
     * Clearing goes through the graph; the panel changes only when the polling loop next reads the
     * search vector.
     */
    public void actionPerformed(ActionEvent event) {
       if(event.getSource() == this.clear) {
           graph.clearSearch();
       }
    }
}
