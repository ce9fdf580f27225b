package lorveto.com.il.sport5.interfaces;

/**
 * Listener to be called when a request to taboola is added and completed (does not necessarily require a response)
 */
public interface TaboolaRequestListener {

   void onTaboolaRequestAdded();

   /**
    * Called when a request ends; didSucceed is false when it failed.
    */
   void onTaboolaRequestCompleted(boolean didSucceed);
}
