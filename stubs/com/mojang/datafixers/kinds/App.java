// Stand-in for DataFixerUpper's com.mojang.datafixers.kinds.App: a value of kind F holding an A.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
