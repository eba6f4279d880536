// Stand-in for Jade's IPluginConfig: the player's plugin settings; none are read here.
package snownee.jade.api.config;

public interface IPluginConfig {
}
