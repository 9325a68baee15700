/*
 * Holds the two hosts that init sets and derives request hosts from them. It also reads the splash
 * delay and the stats switch from other stores.
 */
package unnamed

/**
 * The hosts that the app talks to. A host that the app's hidden strings leave empty falls back to the
 * one setting, the system property `game.server`, which points at this machine.
 */
object AppConfig {
    private const val DEFAULT_SERVER = "http://localhost:8080"

    private var cdnHost = ""
    private var apiHost = ""

    fun init(cdnHost: String, apiHost: String) {
        this.cdnHost = cdnHost
        this.apiHost = apiHost
    }

    private fun orServer(host: String): String =
        host.ifEmpty { System.getProperty("game.server", DEFAULT_SERVER) }.trimEnd('/')

    fun primaryHost(): String = orServer(apiHost)

    fun secondaryHost(): String = orServer(cdnHost)

    /** Seconds in the background after which a return shows the second splash; negative: never. */
    fun splashDelaySeconds(): Int {
        val minutes = GameUrlConfig.INSTANCE.getRecoveryMinute()
        // Minutes become seconds, so 5 gives 300. The stored default of -1 means no time was set,
        // and any negative value maps to -1.
        return if (minutes < 0) -1 else minutes * 60
    }

    /** Stats are not uploaded in test mode. */
    fun isDisabled(): Boolean = AppGate.instance.isTestMode()
}
