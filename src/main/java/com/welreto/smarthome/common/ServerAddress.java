package com.welreto.smarthome.common;

import java.net.URI;

/**
 * The one setting that points the app's fixed addresses (REST roots, the timelapse URL, the
 * device's setup address, the stream relay) at another server: the Java system property
 * welreto.server, e.g. "http://127.0.0.1:8080". Unset, every address stays as the code names it.
 */
public final class ServerAddress {

    public static final String PROPERTY = "welreto.server";

    private ServerAddress() {
    }

    /**
     * Property unset: url unchanged. Set: the url's scheme://host:port replaced by the property's,
     * keeping the path, query and fragment.
     */
    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        URI target = URI.create(url);
        URI base = URI.create(server);
        StringBuilder result = new StringBuilder();
        result.append(base.getScheme()).append("://").append(base.getHost());
        if (base.getPort() != -1) {
            result.append(':').append(base.getPort());
        }
        if (target.getRawPath() != null) {
            result.append(target.getRawPath());
        }
        if (target.getRawQuery() != null) {
            result.append('?').append(target.getRawQuery());
        }
        if (target.getRawFragment() != null) {
            result.append('#').append(target.getRawFragment());
        }
        return result.toString();
    }

    /**
     * Property unset: defaultHost. Set: the property's host.
     */
    public static String host(String defaultHost) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultHost;
        }
        return URI.create(server).getHost();
    }

    /**
     * Property unset: defaultPort. Set: the property's port, or 80/443 by its scheme when it
     * names none.
     */
    public static int port(int defaultPort) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultPort;
        }
        URI base = URI.create(server);
        if (base.getPort() != -1) {
            return base.getPort();
        }
        return "https".equalsIgnoreCase(base.getScheme()) ? 443 : 80;
    }
}
