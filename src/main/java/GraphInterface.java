/**
 * The graph type that Graph implements; nothing is called through it.
 */
public interface GraphInterface
{
}
