/*
 * Contract for turning a BaseObject subtype into JSON and back.
 */
package android.senkron.SSM.business;

public interface IBaseObject<T extends BaseObject>
{
    String toJson();

    T fromJson(String json);
}
