/*
 * Callback contract that receives a single BlueKai argument string.
 */
package lorveto.com.il.sport5.interfaces;

public interface BlueKaiListener {
	
	public void sendBlueKaiArguments(String blueKaiArguments);

}
