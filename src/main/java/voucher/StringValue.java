/*
 * Wraps a string that may be null so it can be written as a JSON value and round-tripped through
 * Bukkit configuration serialization under the "stringValue" key.
 */
package voucher;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

final class StringValue implements Serializable, ConfigurationSerializable {
    @Getter private String value;

    /**
     * A null input stays null; any other CharSequence is copied into a String.
     */
    public StringValue(CharSequence value) {
        this.value = value == null ? null : value.toString();
    }

    @Override
    public void writeTo(JsonWriter jsonWriter) throws IOException {
        jsonWriter.value(this.getValue());
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = new HashMap<>();
        map.put("stringValue", this.value);
        return map;
    }

    public static StringValue fromMap(Map<String, Object> map) {
        // Calls toString on the stored entry, so a map without "stringValue" throws
        // NullPointerException.
        return new StringValue(map.get("stringValue").toString());
    }

    @Override
    public String toString() {
        return this.value;
    }
}
