// Stand-in for the global property service that Forge's launcher gives Mixin: a plain map.
package net.minecraftforge.fml.loading.mixin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IPropertyKey;

public class GlobalProperties implements IGlobalPropertyService {
    record Key(String name) implements IPropertyKey {}

    private final Map<IPropertyKey, Object> map = new ConcurrentHashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { map.put(key, value); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) { return (T) map.get(key); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T def) { return (T) map.getOrDefault(key, def); }

    @Override
    public String getPropertyString(IPropertyKey key, String def) {
        Object value = map.get(key);
        return value == null ? def : value.toString();
    }
}
