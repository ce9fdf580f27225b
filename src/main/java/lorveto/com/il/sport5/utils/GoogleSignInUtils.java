package lorveto.com.il.sport5.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import lorveto.com.il.sport5.R;
import lorveto.com.il.sport5.interfaces.SignInListener;
import lorveto.com.il.sport5.logging.S5Logger;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 *
 * Call the Google SignIn API
 *
 * Init the Class with initGoogleSignIn()
 *
 * Call googleSignIn to get the sign-in intent
 *
 * Get return values from listener callback
 *
 * Dispose the user with googleSignOut
 *
 */

public class GoogleSignInUtils {
    /**
     * Eager singleton. initGoogleSignIn must run before disconnect, googleSignIn or googleSignOut,
     * and setListener before any callback.
     */
    private static final GoogleSignInUtils ourInstance = new GoogleSignInUtils();
    private GoogleApiClient mGoogleApiClient;
    private FragmentActivity mManagingActivity;
    private SignInListener mListener;

    private GoogleSignInUtils() {
    }
    public static GoogleSignInUtils getInstance() {
        return ourInstance;
    }

    public void disconnect(Context context){
        // The context must be the FragmentActivity the client was auto-managed with.
        mGoogleApiClient.stopAutoManage((FragmentActivity) context);
        mGoogleApiClient.disconnect();
    }

    /**
     * Passes the Google sign-in intent to the listener.
     */
    public void googleSignIn(){
        // The caller starts the intent; its result goes back through handleSignInResult.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        mListener.googleSignInIntent(signInIntent);
    }

    /**
     * Signs the user out of Google; an IllegalStateException from the client is logged.
     */
    public void googleSignOut(){
        try {

            Auth.GoogleSignInApi.signOut(mGoogleApiClient);
        }catch (IllegalStateException e){
            S5Logger.e(e);
        }

    }
    /**
     * Sends the signed-in account details as JSON to the listener,
     * or reports a failed sign-in.
     * @param result
     */
    public void handleSignInResult(GoogleSignInResult result) {
        // A successful result without an account produces no callback at all.
        if (result.isSuccess()) {
           GoogleSignInAccount acct = result.getSignInAccount();
           if(acct !=null){
               HashMap<String, String> userDetails = new HashMap<>();
               userDetails.put("displayName", acct.getDisplayName());
               userDetails.put("email", acct.getEmail());
               userDetails.put("familyName", acct.getFamilyName());
               userDetails.put("givenName", acct.getGivenName());
               userDetails.put("idToken", acct.getIdToken());
               Uri photoUrl = acct.getPhotoUrl();
               userDetails.put("imageUrl", photoUrl != null ? photoUrl.toString() : null);
               userDetails.put("serverAuthCode", acct.getServerAuthCode());
               userDetails.put("userId", acct.getId());

               Gson gson = new Gson();
               // Gson leaves out map entries whose value is null by default, so missing fields are
               // absent from the JSON.
               String googleUserInfo = gson.toJson(userDetails);
               mListener.googlesSignInResult(googleUserInfo);

           }

        } else {
            mListener.signInFailed();
        }
    }

    public void initGoogleSignIn(Context context){
        // The same server client id is used for both the ID token and the server auth code.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.google_server_client_id))
                .requestServerAuthCode(context.getString(R.string.google_server_client_id))
                .requestProfile()
                .requestEmail()
                .build();
       // The first call from each activity builds the client, auto-managed by that activity. Later
       // calls from the same activity only reconnect, and the new options are not used.
       if(mGoogleApiClient ==null || mManagingActivity != context){
           if(mGoogleApiClient != null){
               mGoogleApiClient.disconnect();
           }
           mManagingActivity = (FragmentActivity) context;
           mGoogleApiClient = new GoogleApiClient.Builder(context)
                   .enableAutoManage((FragmentActivity)context,result -> {
        // connection failures are ignored
    })  .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
    .build();
       }else {
           mGoogleApiClient.connect();
       }


    }
    public void setListener(SignInListener listener){
        mListener = listener;
    }

}
