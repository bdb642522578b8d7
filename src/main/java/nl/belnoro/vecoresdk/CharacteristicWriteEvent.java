/*
 * Empty event posted after a successful characteristic write; it carries no data.
 */
package nl.belnoro.vecoresdk;

public class CharacteristicWriteEvent{

    public CharacteristicWriteEvent() { }
}
