/*
 * Hooks spell damage; the event is an Object, so each implementation checks its type.
 */
package gvop.sarox.done;

public interface ISpellDamageModifier {
    void modifySpellDamage(Object event);
}
