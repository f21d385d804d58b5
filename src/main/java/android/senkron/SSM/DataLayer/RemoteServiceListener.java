/*
 * Callback pair for remote calls: success receives a WcfQeryTag and may throw SQLException, while
 * failure receives an error string.
 */
package android.senkron.SSM.DataLayer;

import java.sql.SQLException;

public class RemoteServiceListener  {

    public interface SuccessListener {
        void onResponse(WcfQeryTag response) throws SQLException;
    }

    public interface ErrorListener {
        public void onErrorResponse(String error);
    }
}
