// Stand-in for Just Enough Resources' jeresources.api.IJERPlugin.
package jeresources.api;

public interface IJERPlugin {
    void receive(IJERAPI api);
}
