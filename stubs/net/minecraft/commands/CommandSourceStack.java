// Stand-in for Minecraft's CommandSourceStack: who runs a command, in which level, with which
// permissions, and where its feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.permissions.PermissionSet;

public record CommandSourceStack(ServerLevel getLevel, PermissionSet permissions, Consumer<Component> feedback) {
    /** Feedback goes to the source; broadcasting it to operators has no one else to reach here. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        feedback.accept(message.get());
    }
}
