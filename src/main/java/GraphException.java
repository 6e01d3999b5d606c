/**
 * Unchecked exception that the graph throws for unknown vertices, self loops and bad indices;
 * callers need not declare it.
 */
public class GraphException extends RuntimeException
{
	public GraphException()
	{
	}

	public GraphException(String m)
	{
		super(m);
	}

}
