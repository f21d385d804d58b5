package android.senkron.SSM.app;

public final class Config {

	public static final String serverurl = "http://mobile-api.example";

	public static final String SecretKey = "SECRET_KEY_PLACEHOLDER";
	public static final String serverUsername = "service_user";
	public static final String serverPassword = "PASSWORD_PLACEHOLDER";
	public static final String serviceport = "83";

	public static final String ServisTag = "/MobileService/Rest/";

	public static int appID;

	// System property "senkron.sunucu" (scheme://host:port) points every service URL at another server; the hosts above stay the defaults.
	public static String sunucu(String varsayilan) {
		return System.getProperty("senkron.sunucu", varsayilan);
	}

}
