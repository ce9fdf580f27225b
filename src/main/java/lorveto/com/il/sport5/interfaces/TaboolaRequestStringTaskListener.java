/*
 * Callback contract that receives one result string once it is ready.
 */
package lorveto.com.il.sport5.interfaces;

public interface TaboolaRequestStringTaskListener {
	
	public void onStringReady(String result);

}
