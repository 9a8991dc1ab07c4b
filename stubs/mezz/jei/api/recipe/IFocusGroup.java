// Stand-in for JEI's mezz.jei.api.recipe.IFocusGroup: what the player is looking up (nothing, here).
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {
    };
}
