/* Stand-in for the platform's data entity. */
package kd.bos.dataentity.entity;

import java.util.*;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();
    private final DataEntityState state = new DataEntityState();

    public DynamicObject() {
    }

    public DynamicObject(Map<String, Object> loaded) {
        values.putAll(loaded);
    }

    public void set(String name, Object value) {
        if (!Objects.equals(values.put(name, value), value)) {
            state.changed.add(() -> name);
        }
    }

    public String getString(String name) {
        return Objects.toString(values.get(name), null);
    }

    public long getLong(String name) {
        return Long.parseLong(getString(name));
    }

    public DataEntityState getDataEntityState() {
        return state;
    }

    public static class DataEntityState {

        private final List<IDataEntityProperty> changed = new ArrayList<>();

        public Iterable<IDataEntityProperty> getBizChangedProperties() {
            return changed;
        }
    }
}
