/*
 * Pairs a caller-chosen tag with the response body, which is filled in before the success listener
 * runs.
 */
package android.senkron.SSM.DataLayer;

/**
 * Sorguyu farklılaştırmak için tanımlanan sınıf
 */

public class WcfQeryTag
{
    public String queryResponse = null;
    public String queryTag;

    public WcfQeryTag()
    {
    }

    public WcfQeryTag(String queryTag)
    {
        this.queryTag = queryTag;
    }
}
