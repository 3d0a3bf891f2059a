// Stand-in: values under keys in file order, reached by dotted paths such as "voucher.item.name". A section
// taken from a configuration keeps its values when that configuration later loads another file.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();

    /** The section that holds the last key of the path, made on the way when create is set. */
    private ConfigurationSection parentOf(String path, boolean create) {
        ConfigurationSection section = this;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1 && section != null; i++) {
            Object child = section.map.get(keys[i]);
            if (!(child instanceof ConfigurationSection) && create) {
                child = new ConfigurationSection();
                section.map.put(keys[i], child);
            }
            section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
        }
        return section;
    }

    private static String lastKey(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Object get(String path) {
        ConfigurationSection parent = parentOf(path, false);
        return parent == null ? null : parent.map.get(lastKey(path));
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    /** The list's entries as text; empty when the path holds no list. */
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object entry : (List<?>) get(path)) {
                list.add(String.valueOf(entry));
            }
        }
        return list;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** The keys in order; with deep, the paths of everything below them too. */
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    /** Null removes the path; a section is stored as a copy of its values. */
    public void set(String path, Object value) {
        ConfigurationSection parent = parentOf(path, true);
        if (value == null) {
            parent.map.remove(lastKey(path));
        } else if (value instanceof ConfigurationSection) {
            ConfigurationSection copy = parent.createSection(lastKey(path));
            for (String key : ((ConfigurationSection) value).getKeys(false)) {
                copy.set(key, ((ConfigurationSection) value).get(key));
            }
        } else {
            parent.map.put(lastKey(path), value);
        }
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        parentOf(path, true).map.put(lastKey(path), section);
        return section;
    }
}
