package com.valredex.foundation.networking

/**
 * Base URLs of the company servers. One setting, the system property `evcl.backend` (or the
 * environment variable `EVCL_BACKEND`), e.g. `http://127.0.0.1`, points them and every other
 * outside host the app names at `<backend>:8090/<prefix>`; when it is not set the remote URL is
 * used.
 */
enum class Server(private val remote: () -> String, private val localPrefix: String) {
    ChargeHub({ "https://apiv2.$domain/api/" }, "api/"),
    PassportV3({ "https://passport.$domain/api/v3/" }, "passport/"),
    Adyen({ "https://payment.$domain/api/" }, "payment/");

    val value: String
        get() = backend?.let { "$it:$LOCAL_PORT/$localPrefix" } ?: remote()

    companion object {
        private const val LOCAL_PORT = 8090

        /** The company domain, from the main server's name. */
        private val domain get() = "${ChargeHub.name.lowercase()}.com"

        /** The setting, without a trailing slash, or null when it is not set. */
        @JvmStatic
        val backend: String?
            get() = (System.getProperty("evcl.backend") ?: System.getenv("EVCL_BACKEND"))
                ?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }

        /** Remote URL prefixes and the local path prefix that replaces each one. */
        private val hosts: List<Pair<String, String>>
            get() = values().map { it.remote() to it.localPrefix } + listOf(
                "https://api.tomtom.com/" to "tomtom/",
                "https://api.mapbox.com/" to "mapbox/",
                "https://preprod.sockets.example/" to "",
                "https://sockets.example/" to "",
                "https://api.evstations.example/api/" to "api/",
                "https://api.stations.example/api/" to "api/",
            )

        /**
         * The URL to call for [url]: unchanged when the setting is off or the host is not one of
         * the outside hosts, else the same path on this machine, e.g.
         * `https://api.tomtom.com/routing/1/x` gives `http://127.0.0.1:8090/tomtom/routing/1/x`.
         */
        @JvmStatic
        fun local(url: String): String {
            val backend = backend ?: return url
            val (remote, prefix) = hosts.firstOrNull { url.startsWith(it.first) } ?: return url
            return "$backend:$LOCAL_PORT/$prefix${url.removePrefix(remote)}"
        }
    }
}
