// Stand-in for Jade's IServerDataProvider: writes on the server what a tooltip needs.
package snownee.jade.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;

public interface IServerDataProvider<T> {
    void appendServerData(CompoundTag data, T accessor);

    Identifier getUid();
}
