import java.io.Serializable;

/**
 * This class is included so that you can store a 
 * given key in each node that represents it.
 */
public abstract class KeyedItem implements Serializable{
	private Comparable searchKey;

	public KeyedItem(Comparable newKey){
		searchKey = newKey;
	}

	public Comparable getKey(){
		return searchKey;
	}

	/**
	 * Throws NullPointerException if the key passed to the constructor was null.
	 */
	public String toString(){
		return searchKey.toString();
	}


}
