/*
 * Fetches a backend resource with a blocking HttpURLConnection GET on the IO dispatcher and
 * decodes the whole body with kotlinx.serialization. get throws on any failure, and getCatching
 * wraps it in a Result while still letting coroutine cancellation propagate. Each call builds its
 * Json from the caller's SerializersModule, so every screen registers only its own polymorphic
 * items. LocalApiClient carries one client down the composition and has no default.
 */
package com.valvorix.common.common_data.api

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Reads the app's content from its backend: GET `<baseUrl><path>`, JSON decoded into UI models.
 * [module] registers the polymorphic list items (`type` discriminator) that the content holds.
 */
class ApiClient(private val baseUrl: String) {
    suspend fun <T> get(
        path: String,
        deserializer: DeserializationStrategy<T>,
        module: SerializersModule = EmptySerializersModule(),
    ): T =
        withContext(Dispatchers.IO) {
            val json = Json {
                ignoreUnknownKeys = true
                serializersModule = module
            }
            // Plain string concatenation: no slash is added, so either baseUrl or path has to
            // carry it.
            val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
            try {
                // Any status but 200, including other 2xx codes such as 204, becomes an
                // IOException naming the path and the code.
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IOException("GET $path: HTTP ${connection.responseCode}")
                }
                json.decodeFromString(deserializer, connection.inputStream.bufferedReader().readText())
            } finally {
                // Runs on success and on every thrown error, so the connection is released either
                // way.
                connection.disconnect()
            }
        }

    /**
     * [get] as a Result, the one way that the state holders load: a failed fetch (no connection, an
     * HTTP error, an unreadable reply) is a failure, while cancellation still ends the caller.
     */
    suspend fun <T> getCatching(
        path: String,
        deserializer: DeserializationStrategy<T>,
        module: SerializersModule = EmptySerializersModule(),
    ): Result<T> =
        try {
            Result.success(get(path, deserializer, module))
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Result.failure(error)
        }
}

val LocalApiClient = staticCompositionLocalOf<ApiClient> { error("No ApiClient provided") }
