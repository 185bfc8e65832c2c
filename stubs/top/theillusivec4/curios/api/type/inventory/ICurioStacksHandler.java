// Stand-in for the Curios API (not served here): only what the mod calls.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    int getSlots();
}
