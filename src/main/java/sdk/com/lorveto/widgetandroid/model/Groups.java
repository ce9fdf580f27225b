/*
 * Mutable holder of five string values: user id, group id, own id, __v and an owner flag. Each
 * value has a getter and a setter, and no input is checked.
 */
package sdk.com.lorveto.widgetandroid.model;

public class Groups{
    private String _userId;

    private String _groupId;

    private String _id;

    private String __v;

    /**
     * Kept as a String rather than a boolean, so any text, including null, is stored exactly as
     * given.
     */
    private String isOwner;

    public String getIsOwner() {
        return isOwner;
    }

    public String get__v ()
    {
        return __v;
    }

    public String get_groupId ()
    {
        return _groupId;
    }

    public String get_id ()
    {
        return _id;
    }

    public String get_userId ()
    {
        return _userId;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public void set__v (String __v)
    {
        this.__v = __v;
    }

    public void set_groupId (String _groupId)
    {
        this._groupId = _groupId;
    }

    public void set_id (String _id)
    {
        this._id = _id;
    }

    public void set_userId (String _userId)
    {
        this._userId = _userId;
    }

    /**
     * Concatenates the fields in declared order; null values appear as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [_userId = "+_userId+", _groupId = "+_groupId+", _id = "+_id+", __v = "+__v+", isOwner = "+isOwner+"]";
    }
}
