/*
 * Types that write themselves to a Gson JsonWriter; unrelated to java.io.Serializable.
 */
package voucher;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface Serializable {
    void writeTo(JsonWriter jsonWriter) throws IOException;
}
