package android.senkron.SSM.DataLayer;

/**
 * Constants that reference the different HTTP methods.
 */
public class Methods {
	/**
	 * Integer codes for HTTP methods. The values must stay distinct, and -1 is reserved for the
	 * legacy GET-or-POST request.
	 */
	public interface Method {
		/**
		 * Legacy value for a request that is either GET or POST.
		 */
		final int DEPRECATED_GET_OR_POST = -1;

		/** HTTP GET method */
		final int GET = 0;

		/** HTTP POST method */
		final int POST = 1;

		/** HTTP PUT method */
		final int PUT = 2;

		/** HTTP DELETE method */
		final int DELETE = 3;

		/** HTTP HEAD method */
		final int HEAD = 4;

		/** HTTP OPTIONS method */
		final int OPTIONS = 5;

		/** HTTP TRACE method */
		final int TRACE = 6;

		/** HTTP PATCH method */
		final int PATCH = 7;
	}
}
