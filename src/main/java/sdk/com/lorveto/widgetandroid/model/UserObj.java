/*
 * Holds the user part of a widget message, which WidgetMessage copies after new Gson() parses it,
 * so each field's name must match its JSON key; renaming one leaves it null.
 */
package sdk.com.lorveto.widgetandroid.model;

/**
 * The signed-in user in a widget message. Plain holder: unset fields stay null.
 */
public class UserObj{
    private String firstName;

    private String lastName;

    private Img img;

    private String connectionType;

    public String getFirstName ()
    {
        return firstName;
    }

    public String getLastName ()
    {
        return lastName;
    }

    public Img getImg ()
    {
        return img;
    }

    /**
     * Passed through unchanged to WidgetMessage.getConnectionType.
     */
    public String getConnectionType ()
    {
        return connectionType;
    }

    public void setFirstName (String firstName)
    {
        this.firstName = firstName;
    }

    public void setLastName (String lastName)
    {
        this.lastName = lastName;
    }

    public void setImg (Img img)
    {
        this.img = img;
    }

    public void setConnectionType (String connectionType)
    {
        this.connectionType = connectionType;
    }

    /**
     * Text for logs only; the shown code never parses it back.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [firstName = "+firstName+", lastName = "+lastName+", img = "+img+", connectionType = "+connectionType+"]";
    }
}
