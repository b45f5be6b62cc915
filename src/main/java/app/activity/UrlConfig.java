/*
 * Process-wide address fields, empty until SplashActivity fills them from the server reply.
 */
package app.activity;

public class UrlConfig {
    public static String baseUrl = "";
    public static String fullUrl = "";
    public static String region  = "";
}
