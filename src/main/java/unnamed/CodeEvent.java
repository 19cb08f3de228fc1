/*
 * Tells the host's screens that a device was added: 2 for a zone detector, 3 for another wireless
 * device, so that they reload the matching list.
 */
package unnamed;

public class CodeEvent {
    public final int code;

    public CodeEvent(int code) {
        this.code = code;
    }
}
