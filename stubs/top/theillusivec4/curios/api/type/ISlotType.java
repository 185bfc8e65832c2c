// Stand-in for the Curios API (not served here): only what the mod calls.
package top.theillusivec4.curios.api.type;

public interface ISlotType {
    String getIdentifier();

    int getSize();
}
