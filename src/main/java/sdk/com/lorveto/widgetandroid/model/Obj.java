/*
 * Mutable single-field wrapper around an id string, with a getter, a setter and a toString that
 * shows it.
 */
package sdk.com.lorveto.widgetandroid.model;

public class Obj{
    private String _id;

    public String get_id ()
    {
        return _id;
    }

    public void set_id (String _id)
    {
        this._id = _id;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [_id = "+_id+"]";
    }
}
