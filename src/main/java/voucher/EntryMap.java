/*
 * Map view of an Entry that copies its key and value under "key" and "value" when it is built.
 */
package voucher;

import java.util.HashMap;

class EntryMap extends HashMap<String, Object> {
    final Entry source;

    EntryMap(Entry entry) {
        this.source = entry;
        this.put("key", this.source.getKey());
        this.put("value", this.source.getValue());
    }
}
