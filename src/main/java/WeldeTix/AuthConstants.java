/*
 * Collects lower-case string keys for authentication settings: user, password, method, roles,
 * token, script, IP address, the allow lists for users, roles and methods, and the error code and
 * message. It also names three alternative HTTP headers for an auth token. The fields are plain
 * static strings with no behaviour.
 */
package WeldeTix;

class AuthConstants {

    public static String USER = "user";
    public static String PASSWORD = "password";
    public static String AUTH_METHOD = "authmethod";
    public static String ROLES = "roles";
    public static String AUTH_TOKEN = "authtoken";
    public static String AUTH_TOKEN_HEADER = "x-cdata-authtoken";
    public static String SECONDARY_AUTH_TOKEN_HEADER = "x-rssbus-authtoken";
    public static String TERTIARY_AUTH_TOKEN_HEADER = "x-arcesb-authtoken";
    public static String SCRIPT = "script";
    public static String METHOD = "method";
    public static String IP_ADDRESS = "ipaddress";
    public static String AUTH_TOKEN_FROM_URL = "authtokenfromurl";
    public static String ALLOWED_USERS = "allowedusers";
    public static String ALLOWED_ROLES = "allowedroles";
    public static String ALLOWED_METHODS = "allowedmethods";
    public static String IS_WEB_SERVER_USER = "iswebserveruser";
    public static String ALLOW = "allow";
    public static String ERROR_MESSAGE = "errormessage";
    public static String ERROR_CODE = "errorcode";


}
