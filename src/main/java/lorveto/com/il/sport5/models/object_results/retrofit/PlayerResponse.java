/*
 * Carries a single message string, exposed only through its setter.
 */
package lorveto.com.il.sport5.models.object_results.retrofit;

public class PlayerResponse {
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }
}
