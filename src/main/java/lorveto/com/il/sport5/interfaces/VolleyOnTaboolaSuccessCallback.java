/*
 * Callback contract with one no-argument method that signals a successful response.
 */
package lorveto.com.il.sport5.interfaces;

public interface VolleyOnTaboolaSuccessCallback {

  void onTaboolaResponse();
}
