// Stand-in for the translation endpoint, which a test run cannot reach: a local HTTP server that
// answers GET /translate_a/single in the reply's shape. It cannot translate, so each line of q
// comes back marked with the target language tl.
package translateserver

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class TranslateServer private constructor(private val server: HttpServer) {
    /** What the system property "translate.endpoint" is set to. */
    val endpoint get() = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    companion object {
        fun start(): TranslateServer {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
            server.createContext("/translate_a/single") { exchange ->
                val query = exchange.requestURI.rawQuery.orEmpty().split("&").associate {
                    it.substringBefore("=") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
                }
                val segments = JSONArray()
                query["q"].orEmpty().lines().forEach { segments.put(JSONArray().put("[${query["tl"]}] $it").put(it)) }
                // sl is echoed as given, so "auto" comes back as "auto" rather than as a detected
                // language.
                val body = JSONArray().put(segments).put(query["sl"]).toString().toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            server.start()
            return TranslateServer(server)
        }
    }
}
