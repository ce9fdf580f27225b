/*
 * Mutable record of five values: a UserObj, an Obj, and three strings for from-state, user status
 * and action. Each value is reached through a plain getter and setter pair, and LoginRes carries
 * one of these records as its data.
 */
package sdk.com.lorveto.widgetandroid.model;

public class Data{
    private UserObj userObj;

    private String fromState;

    private String userStatus;

    private String action;

    private Obj obj;

    public String getAction ()
    {
        return action;
    }

    public String getFromState ()
    {
        return fromState;
    }

    public Obj getObj ()
    {
        return obj;
    }

    public UserObj getUserObj ()
    {
        return userObj;
    }

    public String getUserStatus ()
    {
        return userStatus;
    }

    public void setAction (String action)
    {
        this.action = action;
    }

    public void setFromState (String fromState)
    {
        this.fromState = fromState;
    }

    public void setObj (Obj obj)
    {
        this.obj = obj;
    }

    public void setUserObj (UserObj userObj)
    {
        this.userObj = userObj;
    }

    public void setUserStatus (String userStatus)
    {
        this.userStatus = userStatus;
    }

    /**
     * Builds the text by concatenation, so null fields print as null, while userObj and obj
     * contribute their own toString output.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [userObj = "+userObj+", fromState = "+fromState+", userStatus = "+userStatus+", action = "+action+", obj = "+obj+"]";
    }
}
