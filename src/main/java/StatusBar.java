import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 *
 * Simple JPanel that extends Runnable so it can constantly look to update the JLabel
 * that displays informatation about what is going on in the program.
 * 
 * Includes informaton such as status the last event changed, and the mouse co-ords.
 */

public class StatusBar extends JPanel implements Runnable {

   //Status Being Displayed in the Status Bar
   private JLabel status = new JLabel("",SwingConstants.CENTER);
   //Panel which is in the east of the Status Bar
   private JPanel xy = new JPanel();
   //Label which displays the current x co-ordinates of the mouse
   private JLabel xco = new JLabel() {
           // A fixed width keeps the labels from resizing as the number of digits in the
           // coordinates changes.
           public Dimension getPreferredSize() {
                  return new Dimension(60,15);
           }           
   };
   //Label which displays the current y co-ordinates of the mouse
   private JLabel yco = new JLabel() {
           public Dimension getPreferredSize() {
                  return new Dimension(60,15);
           }           
   }; 
   //The graph being watched
   private JGraph graph;
   //Set once the window holding the bar is disposed, ending the Thread
   private volatile boolean closed;
   
   //Simple constructor, the use being passed in is to allow the Thread method to modify it by
   //querying it
   public StatusBar(JGraph graph) {
          this.graph=graph;
          setLayout(new BorderLayout());
          add(status,BorderLayout.CENTER);
          xy.setLayout(new GridLayout(1,2));
          xy.add(xco);xy.add(yco);
          add(xy,BorderLayout.EAST);
          // The update thread starts from the constructor, so the bar starts polling before the
          // constructor returns.
          start();
   }
   public void start() {
          Thread x = new Thread(this);
          x.start();
   }
   //Disposing the window removes the bar's peer, which ends the update Thread
   public void removeNotify() {
          super.removeNotify();
          closed = true;
   }
   //Thread Method to update the status bar constantly,
   //sleeping briefly between updates
   public void run() {
          // Every 10 ms, until the window is disposed, has the event dispatch thread read mx, my and
          // status from the graph and show them.
          while(!closed) {
                     SwingUtilities.invokeLater(() -> {
                        xco.setText("X: "+graph.mx+"   ");
                        yco.setText("Y: "+graph.my);
                        status.setText(graph.status);
                     });
                     // An interrupt is only logged; updating continues.
                     try { Thread.sleep(10); } catch (InterruptedException e) {
                         System.err.println("Status Thread Just Died");
                         System.err.println(e);
                     }
          }
   }
}
