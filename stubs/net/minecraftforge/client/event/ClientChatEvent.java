// Stand-in for Forge's ClientChatEvent (no Forge here): a line the player is about to send.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * No setMessage here; Forge's event lets a listener replace the line.
 */
public class ClientChatEvent extends Event {
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
