import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Test helper: runs the program's actions on the event thread, answers the modal dialogs they
 * show, and finds the program's windows, menus and drawing.
 */
class Ui
{
  /**
   * Runs the action on the event thread and answers the dialogs it shows, in order: a String for
   * an input dialog, an Integer option for a confirm or message dialog, a Color for a colour
   * chooser, a File for a file chooser; null cancels. Returns "title: message" of each dialog.
   */
  static List<String> run(Runnable action, Object... answers) throws Exception
  {
    List<String> seen = new ArrayList<>();
    AtomicReference<Throwable> error = new AtomicReference<>();
    AtomicReference<Boolean> over = new AtomicReference<>(false);
    EventQueue.invokeLater(() -> {
      try { action.run(); } catch (Throwable t) { error.set(t); }
      over.set(true);
    });
    long end = System.currentTimeMillis() + 20000;
    while (!over.get())
    {
      if (System.currentTimeMillis() > end)
        fail("action did not end; dialogs so far: " + seen);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          Object a = seen.size() < answers.length ? answers[seen.size()] : null;
          seen.add(answer((JDialog) w, a));
        }
      Thread.sleep(20);
    }
    if (error.get() != null)
      throw new AssertionError(error.get());
    assertEquals("dialogs shown: " + seen, answers.length, seen.size());
    return seen;
  }

  private static String answer(JDialog d, Object a) throws Exception
  {
    JOptionPane pane = find(d, JOptionPane.class);
    JColorChooser chooser = find(d, JColorChooser.class);
    JFileChooser files = find(d, JFileChooser.class);
    String seen = d.getTitle() + ": " + (pane != null ? pane.getMessage() : "");
    EventQueue.invokeAndWait(() -> {
      if (pane != null)
      {
        if (a instanceof String)
        {
          Object input = a;
          if (pane.getSelectionValues() != null)
            for (Object v : pane.getSelectionValues())
              if (v.equals(a))
                input = v;
          pane.setInputValue(input);
          pane.setValue(JOptionPane.OK_OPTION);
        }
        else
          pane.setValue(a == null ? JOptionPane.CLOSED_OPTION : a);
      }
      else if (chooser != null)
      {
        if (a != null)
          chooser.setColor((Color) a);
        button(d, UIManager.getString(a != null ? "ColorChooser.okText" : "ColorChooser.cancelText")).doClick(0);
      }
      else if (files != null)
      {
        if (a != null)
        {
          files.setSelectedFile((File) a);
          files.approveSelection();
        }
        else
          files.cancelSelection();
      }
      else
        d.dispose();
    });
    return seen;
  }

  static AbstractButton button(Container c, String text)
  {
    for (Component k : c.getComponents())
    {
      if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
        return (AbstractButton) k;
      AbstractButton b = k instanceof Container ? button((Container) k, text) : null;
      if (b != null)
        return b;
    }
    return null;
  }

  /** The first component of the type in the tree, or null. */
  static <T> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
      {
        T t = find(k, type);
        if (t != null)
          return t;
      }
    return null;
  }

  /** Waits up to ten seconds for the value to be non-null and true where it is a Boolean. */
  static <T> T waitFor(Callable<T> value) throws Exception
  {
    long end = System.currentTimeMillis() + 10000;
    while (true)
    {
      T t = value.call();
      if (t != null && !Boolean.FALSE.equals(t))
        return t;
      if (System.currentTimeMillis() > end)
        fail("waited in vain");
      Thread.sleep(20);
    }
  }

  /** The menu item under the root, down the path of item texts. */
  static JMenuItem item(MenuElement root, String... path)
  {
    MenuElement e = root;
    for (String name : path)
      e = child(e, name);
    return (JMenuItem) e;
  }

  private static MenuElement child(MenuElement e, String name)
  {
    for (MenuElement k : e.getSubElements())
    {
      if (k instanceof JPopupMenu)
        return child(k, name);
      if (k instanceof JMenuItem && name.equals(((JMenuItem) k).getText()))
        return k;
    }
    throw new AssertionError("no menu item " + name);
  }

  /** Right clicks the point and returns the item of the popup that opens there, closing it. */
  static JMenuItem popup(Component c, int x, int y, String... path) throws Exception
  {
    run(() -> mouse(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON3));
    MenuElement[] open = MenuSelectionManager.defaultManager().getSelectedPath();
    JMenuItem item = item(open[0], path);
    EventQueue.invokeAndWait(() -> MenuSelectionManager.defaultManager().clearSelectedPath());
    return item;
  }

  /** Left clicks the point, answering the dialogs that it shows. */
  static List<String> click(Component c, int x, int y, Object... answers) throws Exception
  {
    return run(() -> mouse(c, MouseEvent.MOUSE_CLICKED, x, y, MouseEvent.BUTTON1), answers);
  }

  static void mouse(Component c, int id, int x, int y, int button)
  {
    int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
    c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mask, x, y, 1, false, button));
  }

  /** Runs the action and returns the components inside one of the type repainted meanwhile off the event thread. */
  static List<Component> offEventThread(Class<? extends Component> type, Callable<?> action) throws Exception
  {
    List<Component> seen = Collections.synchronizedList(new ArrayList<>());
    RepaintManager.setCurrentManager(new RepaintManager()
    {
      @Override
      public void addDirtyRegion(JComponent c, int x, int y, int w, int h)
      {
        if (!EventQueue.isDispatchThread() && SwingUtilities.getAncestorOfClass(type, c) != null)
          seen.add(c);
        super.addDirtyRegion(c, x, y, w, h);
      }
    });
    try
    {
      action.call();
    }
    finally
    {
      RepaintManager.setCurrentManager(null);
    }
    return seen;
  }

  /** The graph model behind the component. */
  static Graph model(JGraph g) throws Exception
  {
    Field f = JGraph.class.getDeclaredField("graph");
    f.setAccessible(true);
    return (Graph) f.get(g);
  }

  /** Whether the component, painted now, shows the colour anywhere in the area. */
  static boolean shows(Component g, Color c, Rectangle r) throws Exception
  {
    BufferedImage img = new BufferedImage(g.getWidth(), g.getHeight(), BufferedImage.TYPE_INT_RGB);
    EventQueue.invokeAndWait(() -> g.paint(img.getGraphics()));
    for (int x = r.x; x < r.x + r.width; x++)
      for (int y = r.y; y < r.y + r.height; y++)
        if (img.getRGB(x, y) == c.getRGB())
          return true;
    return false;
  }
}
