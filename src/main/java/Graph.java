import java.io.Serializable;
import java.util.Stack;
import java.util.Vector;

import queue.Queue;

/**
 * Directed or undirected graph stored as an adjacency matrix over the vertices in items.
 */
public class Graph implements GraphInterface, Serializable
{
  /**
   * Cell [i][j] holds the weight of the edge from vertex i to vertex j, and POSITIVE_INFINITY
   * means no edge. Row and column i belong to items element i, so the two must shift together.
   */
  protected double [][] edges;
  protected Vector items;
  protected final boolean DIRECTED; //used for 'this' Only
  protected final boolean WEIGHTED ; //used for 'this' Only

  private final int INITIAL_SIZE = 50;  //used for 'this' Only

  private final int RESIZE_FACTOR = 50;
  
  private  Stack depthStack; //used for certain methods only
  private  Vector depthVector; //used for certain methods only

  private double distance = -1;

  /**
   * Creates a Graph that is UNdirected and UNweighted
   */
  public Graph()
  {
    // Passing false makes the graph both undirected and unweighted.
    this(false);
  }//end constructor

  /**
   * Direction the Graph will be
   * @param direction true for do, false for not
   */
  public Graph(boolean direction)
  {
    DIRECTED = direction;

    // This constructor ties weight to direction: a directed graph is weighted and an undirected
    // one is not.
    if(DIRECTED)
      WEIGHTED = true;
    else
      WEIGHTED = false;

    items = new Vector();
    edges = new double[INITIAL_SIZE][INITIAL_SIZE];
    fillEmpty(edges);
  }

  /**
   *
   * @param weighted - true for weights, false for not
   * @param direction - true for directed, false for not
   */
  public Graph(boolean weighted, boolean direction)
  {
    DIRECTED = direction;

    WEIGHTED = weighted;

    items = new Vector();
    edges = new double[INITIAL_SIZE][INITIAL_SIZE];
    fillEmpty(edges);
  }

  /**
   * Capacity goes back to 50 and all edges are dropped.
   */
  public void makeEmpty()
  {
    items = new Vector();
    edges = new double[INITIAL_SIZE][INITIAL_SIZE];
    fillEmpty(edges);
  }
  public boolean isEmpty()
  {
    return items.isEmpty();
  }
  public int numVertices()
  {
    return items.size();
  }

  public int numEdges()
  {
    int count = 0;
    // Scans the full capacity, not just numVertices(). Unused rows and columns hold infinity, so
    // they add nothing.
    for(int x = 0; x < edges.length;x++)
    {
      for(int y = 0; y < edges.length; y++)
      {

        if(edges[x][y] != Double.POSITIVE_INFINITY)
        {
          count++;
        }

      }

    }

    // An undirected edge fills both of its cells, so it was counted twice.
    if(!DIRECTED)
      count = count / 2;
    return count;
  }

  /**
   * Duplicates are found with equals(). Once the vertex count passes the matrix size, the matrix
   * grows by 50; the 51st vertex grows it from 50 to 100.
   */
  public void addVertex(GraphNode newVertex)throws GraphException
  {

    // if its already in the graph throw exception
    if(items.contains(newVertex))
      throw new GraphException("Duplicate Item");
    else//else add it
      items.add(newVertex);

    // test if resize is needed
    if(items.size() > edges.length)
      edges = resize(edges,edges.length+RESIZE_FACTOR);


  }

  public void addEdge(Comparable vertex1, Comparable vertex2)throws GraphException
  {
    // Keys must be Strings, or this cast throws ClassCastException.
    int v1 = items.indexOf( new GraphNode((String)vertex1) );
    int v2 = items.indexOf( new GraphNode((String)vertex2) );

    //see if both are in the graph
    if(v1 == -1 || v2 == -1)
        throw new GraphException("Search Key Invalid");
    else if( v1 == v2 )//see if there is a self loop
      throw new GraphException("Self Loops not allowed");//its not allowed


    if(DIRECTED)
    {
      // An unweighted edge is stored as weight 1, so shortestPath counts hops.
      edges[v1][v2] = 1;
    }
    else
    {
      // Undirected edges set both cells so the matrix stays symmetric.
      edges[v1][v2] = 1;
      edges[v2][v1] = 1;
    }


  }

  /**
   * Only allowed on weighted graphs.
   */
  public void addEdge(Comparable vertex1, Comparable vertex2, double weight)throws GraphException
  {
    //if you are trying to add a weight when they said graph is unweighted
    if(!WEIGHTED)
      throw new GraphException("Originally constructed as unweighted. Weighted graph unusable");


    int v1 = items.indexOf( new GraphNode((String)vertex1) );
    int v2 = items.indexOf( new GraphNode((String)vertex2) );

    //see if both are in the graph
    if(v1 == -1 || v2 == -1)
      throw new GraphException("Search Key(s) Invalid");
    else if( v1 == v2 )//see if there is a self loop
      throw new GraphException("Self Loops not allowed");//its not allowed



    if(DIRECTED)
    {
      edges[v1][v2] = weight;
    }
    else
    {
      edges[v1][v2] = weight;
      edges[v2][v1] = weight;
    }

  }
  
  public double getWeight(Comparable v1, Comparable v2)throws GraphException
  {


    //if you are trying to get a weight when they said graph is unweighted
    if(!WEIGHTED)
      throw new GraphException("Originally constructed as undirected. Cannot getWeight()");

    
    int vertex1 = items.indexOf( new GraphNode((String)v1) );
    int vertex2 = items.indexOf( new GraphNode((String)v2) );


    if(vertex1 == -1 || vertex2 == -1)
      throw new GraphException("Search Key(s) Invalid");

    
    // Returns POSITIVE_INFINITY when the two vertices have no edge.
    return  edges[vertex1][vertex2];

    
  }

  public void removeEdge(Comparable vertex1, Comparable vertex2)throws GraphException
  {

      int v1 = items.indexOf( new GraphNode((String)vertex1) );
    int v2 = items.indexOf( new GraphNode((String)vertex2) );

    //see if both are in the graph
    if(v1 == -1 || v2 == -1)
        throw new GraphException("Search Key(s) Invalid");
    else if( v1 == v2 )//see if there is a self loop
      throw new GraphException("Self Loops not allowed");//its not allowed


    if(DIRECTED)
    {
      // Restores the no-edge marker.
      edges[v1][v2] = Double.POSITIVE_INFINITY;
    }
    else
    {
      edges[v1][v2] = Double.POSITIVE_INFINITY;
      edges[v2][v1] = Double.POSITIVE_INFINITY;
    }



  }
  public GraphNode removeVertex(Comparable vertex)throws GraphException
  {
    int index = items.indexOf( new GraphNode((String)vertex) );

     if(index == -1)
      throw new GraphException("Search Key Invalid");

    // Shift the matrix before removing the item, so index i still names the same vertex in both.
    delElement(edges,index);

    return  (GraphNode)items.remove(index);
  }
  public GraphNode getVertex(Comparable vertex)throws GraphException
  {
     int index = items.indexOf( new GraphNode((String)vertex) );

     if(index == -1)
      throw new GraphException("Search Key Invalid");


     return (GraphNode)items.elementAt(index);
  }
  public GraphNode getVertex(int index)throws GraphException
  {
     //if an invalid is attempted
     if(index >= items.size())
      throw new GraphException("Index out of bounds: " + index);

     return (GraphNode)items.elementAt(index);
  }
  /**
   * Returns only the vertices reachable from v, in reverse postorder, with v first.
   */
  public Vector dfs(Comparable v) throws GraphException
  {
    clearAllMarks();
    depthVector = new Vector();
    depthStack = new Stack();

    goDeep(getVertex(v));

    while(!depthStack.empty())
    {
      // goDeep pushed each vertex after its descendants, so popping reverses that order.
      depthVector.add(depthStack.pop());
    }

    return depthVector;
  }
  
  private void goDeep(GraphNode v)
  {
    // Marking before the recursive calls keeps cycles from being visited again.
    v.mark();

    for(int x = 0; x < items.size(); x++)
    {
      // if there is an edge and the neighbor is not marked
      if(  (edges[items.indexOf(v)][x] < Double.POSITIVE_INFINITY) &&  !getVertex(x).isMarked()  )
      {
          goDeep(getVertex(x));
      }

    }//end inner for
      // Pushed only after every unmarked neighbour has finished.
      depthStack.push(v);
  }
  public Vector bfs(Comparable v)throws GraphException
  {
    clearAllMarks();
    //now for BFS
    Vector visited = new Vector();
    Queue q =  new Queue();

    q.enqueue(getVertex(v));
    // Vertices are marked when enqueued, so none enters the queue twice.
    getVertex(v).mark();

    while(!q.isEmpty())
    {
      // A fresh node is rebuilt from the name, and indexOf finds the stored one by equality.
      GraphNode tempV = new GraphNode(((GraphNode)q.dequeue()).toString());
      visited.add( tempV ) ;

      for(int x =0; x < items.size(); x++)
      {
          // if there is an edge and the neighbor is not marked
          if( (edges[items.indexOf(tempV)][x] < Double.POSITIVE_INFINITY) &&  !getVertex(x).isMarked() )
          {
            getVertex(x).mark();
            q.enqueue( getVertex( x) );

          }
      }//end inner for
    
    }//end while

    while(!q.isEmpty())
    {
      visited.add( q.dequeue() ) ;
    
    }


  return visited;
  }

  /**
   * Gets the distance of the last shortest path found
   * @return the distance, or -1 if no path was computed yet
   */
  public double getDistance()
  {
    return distance;
  }

  /**
   * Dijkstra over the marks. With A-B weight 2, B-C weight 3 and A-C weight 10, the path from A to
   * C is [A, B, C] and getDistance() gives 5.
   */
  public Vector shortestPath(Comparable src, Comparable dest)throws GraphException
  {
    
    if( src.equals( dest) )
      throw new GraphException("Self Loop Not Allowed");
    //now for shortest path
    clearAllMarks();
    // The source is settled first.
    getVertex(src).mark();


    //how big a list of distances needed? -- number of vertices!
    int dis = numVertices();
    double currDistance[] = new double[dis];
    for(int x=0; x < dis;x++)
     currDistance[x] = Double.POSITIVE_INFINITY;

    double minDistance= Double.POSITIVE_INFINITY;
    GraphNode currentPreN [] = new GraphNode[dis];
    // Each predecessor starts as the vertex itself, and relaxation overwrites it.
    for(int x=0; x < dis;x++)
     currentPreN[x] = (GraphNode)items.elementAt(x);


    Stack shortVec = new Stack();
    Vector toRet = new Vector();
    int count = 0;

    //get the index of src
    int index = items.indexOf( new GraphNode((String)src) );
    //the source is at distance 0
    currDistance[ index ] = 0 ;
    int tempIndex;
    do
    {

          minDistance = Double.POSITIVE_INFINITY;

        // tempIndex is the vertex settled in this round.
        tempIndex = index;

        //sets the loop to a new index that is not the one we just went to
        //loop it thru all its neighbors and itself
        // should get a lower index than infiniuty and an adjcent neighbor
       GraphNode neighbor = getVertex(tempIndex); 
         neighbor.mark();

       for(int x=0; x < dis; x++)
        {
          neighbor = getVertex(x);

         //if not marked and current is greater than distance +weight then change it and update that vertex
         if((!( neighbor.isMarked() ) ) && (currDistance[x] > currDistance[tempIndex] + edges[tempIndex][x] ))
         {

          // A missing edge adds infinity, so it never lowers a distance.
          currDistance[x] = currDistance[tempIndex] + edges[tempIndex][x];
          currentPreN[x] = (GraphNode)items.elementAt(tempIndex);


         }

         // Pick the nearest unsettled vertex. If none has a finite distance, index stays at
         // tempIndex and the loop ends.
         if(!( neighbor.isMarked() )  && (currDistance[x] < minDistance))
         {
          minDistance = currDistance[x];
          index = x;


         }

       }//end for

    //if we are not going anywhere, we should be done
    }while(tempIndex != index );


    //build the actual path vector
    //instantly where to start on the "backward" path
    GraphNode x = new GraphNode((String)dest);
    GraphNode y =  new GraphNode ((String)src);
    // The destination is pushed first, so the stack holds the path backwards.
    shortVec.push( getVertex( x.toString() ) );


    if(currDistance[items.indexOf(x)] == Double.POSITIVE_INFINITY)
      throw new GraphException("No Route To Host");

    // Updated only when a route exists. On failure the previous value stays.
    distance = currDistance[items.indexOf(x)];
      
     // Follow predecessors from dest back to the source.
     while(!x.equals(y))
     {

       int c = items.indexOf(x);

        //take minDistances to takeout proper path
        shortVec.push( currentPreN[c] );

      x = currentPreN[c];

     }//end while


     // Popping yields the path in source-to-destination order.
     while(!shortVec.empty())
      toRet.add(shortVec.pop());

    
    return toRet;
  }//end shortestPath

  
  
  /**
   * Sets all marks to false
   */
  private void clearAllMarks()
  {
    for(int x =0; x < items.size(); x++)
      ((GraphNode)items.elementAt(x)).unmark();
  }
  
  /**
   * Marks every cell as having no edge.
   */
  private static void fillEmpty(double[][] m)
  {
    for(int x = 0; x < m.length; x++)
    {

      for(int y = 0; y < m[x].length; y++)
      {
          m[x][y] = Double.POSITIVE_INFINITY;
      }
    }

  }//end fill empty
  
  
  /**
   * Copies the old square into the top-left corner and sets the new cells to infinity; 50 becomes
   * 100.
   */
  private static double[][] resize(double[][] smaller, int newSize)
  {
    double[][] temp = new double[newSize][newSize];
    fillEmpty(temp);
 

    //while you can, copy values in
    for(int x = 0; x < smaller.length; x++)
    {
      for(int y =0; y < smaller.length; y++)
      {
        
        temp[x][y] = smaller[x][y];


      }//end inner for
        
    }//end outer for

    return temp;
  }//end resize


           /**
            * Removes row and column elem and moves later rows up and later columns left by one.
            * Removing index 1 moves old cell [2][2] to [1][1].
            */
           private static void delElement(double a[][],int elem)
           {
                int j;
                if(elem> a.length){throw new GraphException("Index of removal: " + elem +" is out of bounds of this matrix moron!");}
                //fill the col of the element removed with infinty ( empyt marker )
                for(int x = 0; x < a.length; x++)
                    a[elem][x] = Double.POSITIVE_INFINITY;
                //and do it agin for the row
                for(int x = 0; x < a.length; x++)
                 a[x][elem] = Double.POSITIVE_INFINITY;

                //now "skip" the row and col we know is marked empty then copy the rest over
                   for(int x = 0; x < a.length-1;x++)
                   {
                            for (j = 0; j < a.length-1;j++)
                            {

                            if(x >= elem && j >= elem)    // if the row AND coloum are gretaer than the removed elment
                                    a[x][j] = a[x+1][j+1];
                            else if(x>=elem && j<elem) // if the row IS but the coloum is not
                                    a[x][j] = a[x+1][j];
                            else if(j>=elem && x<elem)
                                    a[x][j] = a[x][j+1];

                            }
                    }


                // The last row and column were copied inward, so they are reset to empty.
                int t2 = a.length-1;

                // clear the last row and column
                for (j = a.length-1; j >= 0 ; j--  )
                {

                a[j][t2] = Double.POSITIVE_INFINITY;

                a[t2][j] = Double.POSITIVE_INFINITY;

                }

            }



}// end class graph
